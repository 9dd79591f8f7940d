/*
 * Checks how the activity drives Unity Ads, AdColony, SponsorPay and Flurry when the game calls it
 * by name. Each test builds an activity, makes the calls the game's scripts would make, and
 * compares the lines that the logging stubs wrote under each tag. A change to a message sent to
 * Unity, a log line or an event map makes a test fail.
 */
package com.brasazo.zombieroadkill;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jirbo.adcolony.AdColonyV4VCReward;
import com.sponsorpay.SponsorPay;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

public class AdsTest extends GameScripts {

	/** Creates activities until onCreate picks the wanted network. */
	private void startOn(boolean unityAds) throws Exception {
		// Each start() clears the log, so once the wanted pick appears the log holds only that
		// activity's lines; after 64 tries the test fails.
		for (int i = 0; i < 64; i++) {
			start();
			if ((Boolean) call("CheckIsUnityAds") == unityAds) {
				return;
			}
		}
		throw new AssertionError("network never picked");
	}

	/**
	 * After start() the fetch the stub posted has reached Unity. A show makes
	 * onUnityAdsVideoCompleted the third Unity line. setup() already resumed once, so one resume
	 * here gives two 'activity changed' lines.
	 */
	@Test
	public void unityAdsFetchesPlaysAndIsReboundOnResume() throws Exception {
		startOn(true);
		assertEquals(List.of("Platform.onAndroidCreate(1)", "Platform.onUnityAdsFetchCompleted()"), unity());
		assertEquals(true, call("checkAdsCanShow"));
		call("internalShowUnityAds");
		assertEquals("Platform.onUnityAdsVideoCompleted()", unity().get(2));
		controller.pause().resume();
		assertEquals(2, logs("UnityAds", "activity changed").size());
		assertEquals(List.of(), logs("AdColony", ""));
	}

	/**
	 * With AdColony the game gets the Unity Ads method names. The zone turning available gives
	 * onUnityAdsFetchCompleted and the rewarded video gives onUnityAdsVideoCompleted. A failed
	 * reward gives nothing, and the zone turning unavailable gives onAdsFetchFailed.
	 */
	@Test
	public void adColonyAvailabilityAndRewardsReachUnity() throws Exception {
		startOn(false);
		assertEquals(false, call("checkAdsCanShow"));
		call("internalShowUnityAds");
		activity.onAdColonyV4VCReward(new AdColonyV4VCReward(false));
		activity.onAdColonyAdAvailabilityChange(false, "YOUR_ADCOLONY_ZONE_ID");
		assertEquals(List.of("Platform.onAndroidCreate(1)", "Platform.onUnityAdsFetchCompleted()",
				"Platform.onUnityAdsVideoCompleted()", "Platform.onAdsFetchFailed()"), unity());
		controller.pause().resume();
		// setup() resumed once already, so one pause and two resumes are expected.
		assertEquals(1, logs("AdColony", "pause").size());
		assertEquals(2, logs("AdColony", "resume").size());
	}

	@Test
	public void sponsorPayStartsOnEveryResume() throws Exception {
		start();
		controller.pause().resume();
		// The prefix matches because the stub's token begins with the app id.
		assertEquals(2, logs("SponsorPay", "start YOUR_SPONSORPAY_APP_ID").size());
	}

	/**
	 * A Robolectric shadow that makes SponsorPay.start throw in the test configured with it.
	 */
	@Implements(SponsorPay.class)
	public static class RefusingSponsorPay {
		@Implementation
		protected static String start(String appId, String userId, String token, Activity activity) {
			throw new RuntimeException("refused");
		}
	}

	@Test
	@Config(shadows = RefusingSponsorPay.class)
	public void aSponsorPayRefusalIsLoggedAndTheActivityGoesOn() throws Exception {
		start();
		// The exception's message is the only line under the activity's tag, and the later call
		// still sends message 2.
		assertEquals(List.of("refused"), logs("ZombieRoadkillActivity", ""));
		call("internalMoreGames");
		assertEquals(List.of("message 2"), messages());
	}

	@Test
	public void everyFlurryEventLogsItsMap() throws Exception {
		start();
		call("flurryEvent_onBuyCar", 1);
		call("flurryEvent_onBuyGun", 2);
		call("flurryEvent_onBuyRocket", 3);
		call("flurryEvent_onEnterGunner", 4);
		call("flurryEvent_onExitGunner", 5, 0);
		call("flurryEvent_onExitGunner", 6, 1);
		call("flurryEvent_onEnterGunnerEndless");
		call("flurryEvent_onEnterHighway", 7);
		call("flurryEvent_onExitHighway", 8, 0);
		call("flurryEvent_onExitHighway", 9, 1);
		call("flurryEvent_onEnterHighwayEndless");
		call("flurryEvent_onUnlockMission", 10, 2);
		call("flurryEvent_onDailyBonus", 3);
		call("flurryEvent_onPurcaseSuccess", 4);
		// The stub logs each map as a TreeMap, so keys come out sorted. A second argument of 0
		// adds the Fail key and 1 adds the Pass key, and onUnlockMission(10, 2) adds
		// UnlockMission_deviceType_2.
		assertEquals(List.of("event Buy {Car=car1}", "event Buy {Gun=gun2}", "event Buy {Rocket=rocket3}",
				"event Mission {MissionEnter=mission4, MissionGunnerEnter=mission4}",
				"event Mission {MissionExit=mission5, MissionGunnerExit=mission5, MissionGunnerFail=mission5}",
				"event Mission {MissionExit=mission6, MissionGunnerExit=mission6, MissionGunnerPass=mission6}",
				"event Mission {EndlessModeEnter=gunner}",
				"event Mission {MissionEnter=mission7, MissionHighwayEnter=mission7}",
				"event Mission {MissionExit=mission8, MissionHighwayExit=mission8, MissionHighwayFail=mission8}",
				"event Mission {MissionExit=mission9, MissionHighwayExit=mission9, MissionHighwayPass=mission9}",
				"event Mission {EndlessModeEnter=highway}",
				"event Mission {UnlockMission=mission10, UnlockMission_deviceType_2=mission10}",
				"event DailyBonus {Day=day3}", "event Buy {Product=product4}"), logs("Flurry", "event"));
	}
}
