/*
 * Follows one activity from setup() to destroy, checking what it tells Unity and the stubs and
 * that every lifecycle step reaches Platform.
 */
package com.brasazo.zombieroadkill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.gamecenter.Platform;

import org.junit.Test;

import java.util.List;

public class StartTest extends GameScripts {

	@Test
	public void startShowsTheOverlayTellsUnityAndSetsUpOneNetwork() throws Exception {
		start();
		assertTrue(activity.findViewById(R.id.fake_loading).isShown());
		assertEquals("Platform.onAndroidCreate(1)", unity().get(0));
		assertSame(activity, Platform.getActivity());
		boolean unityAds = (Boolean) call("CheckIsUnityAds");
		// Exactly one of the two networks is set up, as CheckIsUnityAds reports.
		assertEquals(unityAds ? 1 : 0, logs("UnityAds", "init").size());
		assertEquals(unityAds ? 0 : 1, logs("AdColony", "configure").size());

		controller.pause().stop().destroy();
		assertEquals(List.of("session start YOUR_FLURRY_API_KEY", "session end"), logs("Flurry", "session"));
		// The prefix "on" keeps the lifecycle lines and drops the message and id lines.
		assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"),
				logs("Platform", "on"));
		// The Platform stub clears its activity in onDestroy.
		assertNull(Platform.getActivity());
	}
}
