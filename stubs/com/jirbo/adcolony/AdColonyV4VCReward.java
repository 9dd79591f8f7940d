// Stand-in for AdColony's rewarded-video reward, which no registry serves.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {

	private final boolean success;

	public AdColonyV4VCReward(boolean success) {
		this.success = success;
	}

	public boolean success() {
		return success;
	}
}
