// Stand-in for the Flurry analytics SDK, which no registry serves: sessions and events are logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class FlurryAgent {

	private static final String TAG = "Flurry";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end");
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		// Flurry's SDK reports events; this stub only logs them, keys sorted.
		Log.i(TAG, "event " + eventId + " " + new TreeMap<>(parameters));
	}
}
