/*
 * Checks the values the activity keeps in the Zombie preferences and times it reports. A test
 * writes or changes a value, calls start() again so that a fresh activity reads it, and reads the
 * file directly through prefs().
 */
package com.brasazo.zombieroadkill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.List;

public class StateTest extends GameScripts {

	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000.
	 */
	private static final long DAY = 86_400_000L;

	@Test
	public void hideFakeLoadingHidesTheOverlay() throws Exception {
		start();
		call("internalHideFakeLoading");
		assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
	}

	@Test
	public void goldIsKeptAcrossARestart() throws Exception {
		start();
		call("internalSaveGoldAmounts", 1200);
		assertEquals(1200, call("internalGetGoldAmounts"));
		start();
		assertEquals(1200, call("internalGetGoldAmounts"));
	}

	@Test
	public void adFreeIsSavedHidesTheFeatureViewAndStopsLaterShowsOnly() throws Exception {
		start();
		assertEquals(false, call("internalGetAdFree"));
		call("internalShowFeatureView", 1);
		call("internalSetAdFreeTrue");
		assertEquals(true, call("internalGetAdFree"));
		// The flag is stored as the string 1.
		assertEquals("1", prefs().getString("AdFree", null));
		assertEquals(List.of("message 5 Rect(0, 394 - 600, 480)", "message 6"), messages());

		start();
		assertEquals(true, call("internalGetAdFree"));
		call("internalShowFeatureView", 2);
		call("internalShowFullScreenSmall");
		call("internalShowFullScreenExitSmall");
		call("internalHideFullScreenSmall");
		call("internalHideFeatureView");
		// With ad-free on, only the hides still send messages: 16 for the full screen and 6 for
		// the feature view.
		assertEquals(List.of("message 16", "message 6"), messages());
	}

	@Test
	public void dailyBonusFollowsTheServerDay() throws Exception {
		start();
		assertEquals(true, call("internalCanShowBonus"));
		assertEquals(1, call("internalGetDailyBonusDay"));
		assertEquals(false, call("internalCanShowBonus"));
		long serverTime = prefs().getLong("last_server_time", 0);
		// The saved server time is in milliseconds, within a minute of this machine's clock, which
		// is what the Platform stub reports.
		assertTrue(Math.abs(System.currentTimeMillis() - serverTime) < 60_000);
		assertEquals(1, prefs().getInt("daily_bonus_day", 0));

		// A last time one day back continues the streak from 3 to 4, and two days back resets it
		// to 1.
		assertBonus(serverTime - DAY, 3, true, 4);
		// Flooring gives midnight UTC of the same day. For example, 1,000,000,000,000 / 86,400,000
		// = 11,574, and that times DAY is 999,993,600,000, so there is no bonus and the day stays
		// 3.
		assertBonus(serverTime / DAY * DAY, 3, false, 3);
		assertBonus(serverTime - 2 * DAY, 3, true, 1);
	}

	private void assertBonus(long lastServerTime, int day, boolean shows, int dayAfter) throws Exception {
		prefs().edit().putLong("last_server_time", lastServerTime).putInt("daily_bonus_day", day).commit();
		start();
		assertEquals(shows, call("internalCanShowBonus"));
		assertEquals(dayAfter, call("internalGetDailyBonusDay"));
		assertEquals(dayAfter, prefs().getInt("daily_bonus_day", 0));
		// Each start asks for the server time again and saves a later value.
		assertTrue(prefs().getLong("last_server_time", 0) > lastServerTime);
	}

	@Test
	public void timeLimitedOfferRunsADayAndIsReadBack() throws Exception {
		start();
		call("internalSaveTimeLimitedOffer", 0);
		// A day is 86,400 seconds, so an offer just started leaves more than 86,390.
		assertTrue((int) call("internalGetRemainLimitedTime") > 86_390);
		start();
		assertTrue((int) call("internalGetRemainLimitedTime") > 86_390);
		call("internalSaveTimeLimitedOffer", 1);
		start();
		assertTrue((int) call("internalGetRemainLimitedTime") <= 0);
	}

	@Test
	public void leftTimeCountsSinceCreateAndQuitOnlyLogs() throws Exception {
		start();
		Thread.sleep(50);
		// The value counts milliseconds since create, so a 50 ms sleep gives at least 50.
		assertTrue((float) call("internalGetLeftTime") >= 50);
		assertEquals(true, call("isUnityAndroidConnectSuccess"));
		call("internalQuitGame");
		assertEquals(List.of("_internalQuitGame"), logs("zombie", "_internalQuitGame"));
		assertEquals(false, activity.isFinishing());
	}
}
