// Stand-in for AdColony's rewarded-video listener interface, which no registry serves.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
