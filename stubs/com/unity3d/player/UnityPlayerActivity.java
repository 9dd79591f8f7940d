// Stand-in for the Unity engine's activity, which no registry serves: a plain Activity.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unlike Unity's, hosts no player view.
 */
public class UnityPlayerActivity extends Activity {
}
