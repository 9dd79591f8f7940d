// Stand-in for the game-center billing store, which no registry serves. It answers unpaid: a
// purchase only goes out; nothing here reports it paid. Only a result delivered to
// onActivityResult (RESULT_OK for the store's request, with the product's SKU) pays it.
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class Store {

	private static final String TAG = "Store";
	private static final int REQUEST_CODE = 10001;
	private static final String EXTRA_SKU = "sku";
	private final Goods[] goods;
	private final Handler billingHandler;
	private Activity activity;
	private Goods pending;

	public Store(String publicKey, Goods... goods) {
		this.goods = goods;
		billingHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				purchase(msg.what);
			}
		};
	}

	public Handler getBillingHandler() {
		return billingHandler;
	}

	public void onCreate(Activity a) {
		activity = a;
		Log.i(TAG, "created");
	}

	public void onDestroy() {
		activity = null;
		pending = null;
		Log.i(TAG, "disposed");
	}

	private void purchase(int index) {
		if (activity == null) {
			Log.i(TAG, "no store: purchase " + index + " dropped");
			return;
		}
		pending = goods[index];
		Log.i(TAG, "purchase " + pending.sku + " sent, unpaid");
		Intent purchase = new Intent("com.doodlemobile.gamecenter.billing.PURCHASE");
		activity.startActivityForResult(purchase.putExtra(EXTRA_SKU, pending.sku),
				REQUEST_CODE);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		Goods goods = pending;
		pending = null;
		if (goods != null && resultCode == Activity.RESULT_OK && data != null
				&& goods.sku.equals(data.getStringExtra(EXTRA_SKU))) {
			Log.i(TAG, "purchase " + goods.sku + " paid");
			goods.onPurchaseSuccess();
		} else {
			Log.i(TAG, "purchase unpaid");
		}
		return true;
	}
}
