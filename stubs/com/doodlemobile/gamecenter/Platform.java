// Stand-in for the game-center platform (ads, cross-promotion and the game server's clock), which
// no registry serves. It keeps plain state, logs what it does and shows no ad.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

/**
 * Keeps all state in static fields shared by every handler that getHandler returns: message 9 or
 * 17 marks an ad shown only while none is, and 16 clears it and then calls the close listener, so
 * a second 16 does nothing.
 */
public class Platform {

	private static final String TAG = "Platform";
	private static Activity activity;
	private static Resources.GetServerTimeListener serverTimeListener;
	private static Resources.FullScreenCloseListener fullScreenCloseListener;
	/** Code of the full-screen small ad that shows (9 or 17), or 0 while none shows. */
	private static int fullScreenShowing;

	public static void setFull_Admob_ID(String id) {
		Log.i(TAG, "full-screen ad id " + id);
	}

	public static void setGoogleAnalyticsID(String id) {
		Log.i(TAG, "analytics id " + id);
	}

	public static void onCreate(Activity a, boolean b) {
		activity = a;
		fullScreenShowing = 0;
		Log.i(TAG, "onCreate");
	}

	public static void onStart() {
		Log.i(TAG, "onStart");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy() {
		activity = null;
		Log.i(TAG, "onDestroy");
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
		serverTimeListener = listener;
	}

	public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
		fullScreenCloseListener = listener;
	}

	/** Answers later, with this machine's clock in seconds. */
	public static void getServerTime() {
		Log.i(TAG, "server time asked");
		new Handler(Looper.getMainLooper()).post(() -> {
			if (serverTimeListener != null) {
				serverTimeListener.onServerTimeRecived(System.currentTimeMillis() / 1000);
			}
		});
	}

	public static Handler getHandler(Activity a) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Log.i(TAG, "message " + msg.what + (msg.obj == null ? "" : " " + msg.obj));
				if ((msg.what == 9 || msg.what == 17) && fullScreenShowing == 0) {
					fullScreenShowing = msg.what;
				} else if (msg.what == 16 && fullScreenShowing != 0) {
					fullScreenShowing = 0;
					if (fullScreenCloseListener != null) {
						fullScreenCloseListener.onFullSCreenClosed();
					}
				}
			}
		};
	}

	public static boolean isFullScreenSmallShowing() {
		return fullScreenShowing != 0;
	}

	public static boolean isFullScreenShowing() {
		return fullScreenShowing != 0;
	}

	public static boolean isFullScreenSmallIsReady() {
		return activity != null && fullScreenShowing == 0;
	}
}
