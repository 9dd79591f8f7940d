/*
 * Checks the platform calls the game makes for the feature view, full-screen ads, more games and
 * rating. The Platform stub's handler logs each message's what and obj, and messages() reads those
 * lines back. The full-screen checks also rely on the stub setting its showing code on messages 9
 * and 17 and clearing it on 16.
 */
package com.brasazo.zombieroadkill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PlatformTest extends GameScripts {

	@Test
	public void featureViewShowsInThePickedRectOnceAndHides() throws Exception {
		start();
		call("internalShowFeatureView", 1);
		call("internalShowFeatureView", 1);
		call("internalShowFeatureView", 2);
		call("internalShowFeatureView", 3);
		call("internalShowFeatureView", 0);
		call("internalHideFeatureView");
		// Six calls give five messages. The repeated show(1) sends nothing, every other kind sends
		// its own rect, and the hide sends message 6.
		assertEquals(List.of("message 5 Rect(0, 394 - 600, 480)", "message 5 Rect(200, 394 - 800, 480)",
				"message 5 Rect(70, 394 - 730, 480)", "message 5 Rect(135, 394 - 665, 480)", "message 6"),
				messages());
	}

	@Test
	public void aShowQueuedBehindAHideDoesNothing() throws Exception {
		start();
		// With no idle between the two calls, the show's work is still queued when the hide
		// arrives, so only message 6 is handled.
		Start.invoke(activity, "internalShowFeatureView", 1);
		Start.invoke(activity, "internalHideFeatureView");
		idle();
		assertEquals(List.of("message 6"), messages());
	}

	@Test
	public void fullScreenSmallShowsUntilHiddenAndItsCloseReachesUnity() throws Exception {
		start();
		assertEquals(true, call("internalIsFulScreenSmallReady"));
		call("internalShowFullScreenSmall");
		assertEquals(true, call("internalIsFullScreenSmallShowing"));
		assertEquals(false, call("internalIsFulScreenSmallReady"));
		call("internalHideFullScreenSmall");
		assertEquals(false, call("internalIsFullScreenSmallShowing"));
		// Message 16 clears the stub's showing code and fires its close listener, which sends this
		// line.
		assertEquals("Platform.onFullScreenSmallClosed()", unity().get(unity().size() - 1));
		call("internalShowFullScreenExitSmall");
		assertEquals(true, call("internalIsFullScreenSmallShowing"));
		assertEquals(List.of("message 9 false", "message 16", "message 17 true"), messages());
	}

	@Test
	public void featureScreenIsDisabledUnlessAFullScreenShowsAndMoreGamesOpens() throws Exception {
		start();
		call("internalDisableFeatureScreen");
		call("internalMoreGames");
		call("internalShowFullScreenSmall");
		call("internalDisableFeatureScreen");
		// Disabling sends message 1 only while no full screen shows; once the small ad shows it
		// sends nothing.
		assertEquals(List.of("message 1", "message 2", "message 9 false"), messages());
	}

	@Test
	public void rateOpensTheMarketOrToastsWhereNoAppTakesIt() throws Exception {
		start();
		call("internalDirectToMarket");
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.brasazo.zombieroadkill", market.getDataString());

		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// no activity resolves, and the activity answers with the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		call("internalDirectToMarket");
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}
}
