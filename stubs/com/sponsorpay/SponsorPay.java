// Stand-in for the SponsorPay SDK, which no registry serves. start returns a token made from its
// arguments, and refuses an empty app id.
package com.sponsorpay;

import android.app.Activity;
import android.util.Log;

public class SponsorPay {

	public static String start(String appId, String userId, String securityToken, Activity activity) {
		if (appId == null || appId.isEmpty()) {
			throw new RuntimeException("SponsorPay: no app id");
		}
		String token = appId + ":" + userId + ":" + securityToken;
		Log.i("SponsorPay", "start " + token);
		return token;
	}
}
