// Stand-in for AdColony's rewarded video, which no registry serves: show rewards success later.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class AdColonyV4VCAd {

	public void show() {
		Log.i("AdColony", "placeholder rewarded video plays");
		new Handler(Looper.getMainLooper()).post(() -> {
			for (AdColonyV4VCListener listener : new ArrayList<>(AdColony.v4vcListeners)) {
				// Always rewards success, whereas AdColony rewards only completed views.
				listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
			}
		});
	}
}
