// Stand-in for the game-center billing's product, which no registry serves.
package com.doodlemobile.gamecenter.billing;

public abstract class Goods {

	final String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public abstract void onPurchaseSuccess();
}
