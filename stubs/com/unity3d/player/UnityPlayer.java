// Stand-in for the Unity engine's player, which no registry serves: a message to the game is
// only logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String object, String method, String arg) {
		// Unity calls the GameObject's method; this stub only logs.
		Log.i("Unity", object + "." + method + "(" + arg + ")");
	}
}
