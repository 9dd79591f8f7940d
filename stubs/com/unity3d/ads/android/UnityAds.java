// Stand-in for the Unity Ads video network, which no registry serves. A fetch completes later;
// show plays a placeholder video at once to the current listener.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {

	private static final String TAG = "UnityAds";
	private static IUnityAdsListener listener;
	private static boolean fetched;
	private static boolean showing;

	public static void init(Activity activity, String gameId, IUnityAdsListener l) {
		listener = l;
		fetched = false;
		showing = false;
		Log.i(TAG, "init " + gameId);
		new Handler(Looper.getMainLooper()).post(() -> {
			fetched = true;
			Log.i(TAG, "video fetched");
			listener.onFetchCompleted();
		});
	}

	public static void setListener(IUnityAdsListener l) {
		listener = l;
		Log.i(TAG, "listener set");
	}

	public static void changeActivity(Activity activity) {
		Log.i(TAG, "activity changed");
	}

	public static boolean canShow() {
		return fetched && !showing;
	}

	/**
	 * Unity Ads plays its video asynchronously; this stub fires all four callbacks before
	 * returning.
	 */
	public static void show() {
		showing = true;
		Log.i(TAG, "placeholder video plays");
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted("placeholder", false);
		listener.onHide();
		showing = false;
	}
}
