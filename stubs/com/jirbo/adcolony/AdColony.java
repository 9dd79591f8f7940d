// Stand-in for the AdColony video network, which no registry serves. After configure, each zone
// turns available later for the availability listeners.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdColony {

	private static final String TAG = "AdColony";
	private static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<>();
	static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<>();

	/**
	 * AdColony loads zones from its servers; this stub marks every zone available on the next
	 * main-looper turn.
	 */
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		availabilityListeners.clear();
		v4vcListeners.clear();
		Log.i(TAG, "configure " + appId);
		new Handler(Looper.getMainLooper()).post(() -> {
			for (String zone : zoneIds) {
				Log.i(TAG, "zone " + zone + " available");
				for (AdColonyAdAvailabilityListener listener : new ArrayList<>(availabilityListeners)) {
					listener.onAdColonyAdAvailabilityChange(true, zone);
				}
			}
		});
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		availabilityListeners.add(listener);
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		v4vcListeners.add(listener);
	}

	public static void pause() {
		Log.i(TAG, "pause");
	}

	public static void resume(Activity activity) {
		Log.i(TAG, "resume");
	}
}
