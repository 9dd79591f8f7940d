/*
 * Runs the Unity game's Android activity and connects it to ads, in-app billing, analytics and a
 * few values saved in preferences. Most private internal* methods only post a what code to
 * myHandler, and its handleMessage calls the matching _internal* method on the main thread, which
 * then drives Platform handler messages, views or preference writes. Results go back to the Unity
 * object named by unityBillingObjectName through UnitySendMessage. onCreate restores the saved
 * flags and counters, then picks one of two video ad networks at random, and isUnityAds then
 * steers lifecycle, show and readiness calls. Purchases go through the Store built during field
 * initialization, and onActivityResult hands results back to it first.
 */
package com.brasazo.zombieroadkill;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.sponsorpay.SponsorPay;
import com.tapjoy.TapjoyConnect;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ZombieRoadkillActivity extends UnityPlayerActivity implements
		IUnityAdsListener, AdColonyAdAvailabilityListener, AdColonyV4VCListener, AdColonyAdListener
{

	/**
	 * Key for the Flurry session opened in onStart and ended in onStop.
	 */
	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";

	/**
	 * All four rects share the vertical band from 394 to 480 and differ only in horizontal span.
	 */
	private static final Rect FEATURE_VIEW_RECT_MIDDLE = new Rect(135, 394, 665, 480);
	/**
	 * internalShowFeatureView compares featureViewRect to these constants by reference, so the
	 * current rect must be one of these instances.
	 */
	private static final Rect FEATURE_VIEW_RECT_LEFT = new Rect(0, 394, 600, 480);
	private static final Rect FEATURE_VIEW_RECT_RIGHT = new Rect(200, 394, 800, 480);
	private static final Rect FEATURE_VIEW_RECT_MIDDLE_LONG = new Rect(70, 394, 730, 480);

	/**
	 * Loading overlay inside the layout added in onCreate, hidden through
	 * HANDLER_FAKE_LOADING_HIDE.
	 */
	private RelativeLayout fakeLoading;

	/**
	 * Rect last requested by internalShowFeatureView. Null means hidden or never shown. A non-null
	 * value both blocks repeat shows and is the rect handed to Platform.
	 */
	private Rect featureViewRect;

	/**
	 * Wall-clock millis at onCreate, used by internalGetLeftTime.
	 */
	private long startTime;

	/**
	 * Loaded from the AdFree preference, stored as "0" or "1". When true, feature view and small
	 * full-screen shows are skipped.
	 */
	private boolean mIsAdFree;

    /**
     * Millis at which the current limited-time offer began, persisted under
     * TIME_LIMITED_OFFER_START_TIME. It is 0 when nothing was ever saved.
     */
    private long timeLimitedOfferStartTime;

	/**
	 * Preferences named "Zombie". Writes to it happen only in the _internalSave* methods and
	 * _internalSetAdFree, all reached through myHandler.
	 */
	private SharedPreferencesHelper mSph;

	private View mainLayout;

	private final String ADFREE_NAME = "AdFree";
	private final String FALSE_STRING = "0";
	private final String TRUE_STRING = "1";

	private final String GOLD_AMOUNTS_NAME = "gold_amounts";
	/**
	 * In-memory gold count. internalSaveGoldAmounts sets it at once, and the preference write
	 * follows through the handler.
	 */
	private int goldAmounts = 0;
	/**
	 * Name of the Unity object that receives every UnitySendMessage in this class.
	 */
	private String unityBillingObjectName = "Platform";
	private String unityPurcaseSuccessFunName = "onPurcaseSuccess";
	/* base64EncodedPublicKey is the application's Google Play public key */
	private String base64EncodedPublicKey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

	/**
	 * Server time in millis. It stays 0 until the Platform callback delivers it.
	 */
	private long currentServerTime = 0;

	private final String LAST_SERVER_TIME_NAME = "last_server_time";
	private final String DAILY_BONUS_DAY_NAME = "daily_bonus_day";
	/**
	 * Length of the current streak of consecutive days. It is saved together with lastServerTime
	 * in _internalSaveDailyBonus.
	 */
	private int dailyBonusDay = 0;
	private long lastServerTime = 0;

    /**
     * 24 hours in seconds (86,400), the length of the limited-time offer.
     */
    private final int LIMITED_TIME = 60 * 60 * 24 ;
	private final String TIME_LIMITED_OFFER_START_TIME = "time_limited_offer_start_time";

	/**
	 * Chosen at random in onCreate. True routes video ads to Unity Ads and false to AdColony, for
	 * the rest of this activity's life.
	 */
	private boolean isUnityAds = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.i("zombie","onCreate java");
		super.onCreate(savedInstanceState);

		Platform.setFull_Admob_ID("YOUR_ADMOB_FULLSCREEN_AD_UNIT_ID");
		Platform.setGoogleAnalyticsID("YOUR_GOOGLE_ANALYTICS_ID");
		Platform.onCreate(this, true);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  
	            RelativeLayout.LayoutParams.MATCH_PARENT);             
		// The loading layout is added on top of the content the superclass set, so fakeLoading can
		// only be found after addContentView.
		mainLayout=getLayoutInflater().inflate(R.layout.loading,null);
	    addContentView(mainLayout,layoutParams);
		fakeLoading = findViewById(R.id.fake_loading);

		startTime = System.currentTimeMillis();
		mSph = new SharedPreferencesHelper(this, "Zombie");
		String strAdFree = mSph.getValue(ADFREE_NAME, FALSE_STRING);
		// Any value other than "1" means not ad-free, including the "0" default returned for a
		// missing key.
		mIsAdFree = TRUE_STRING.equals(strAdFree);
		if (!mIsAdFree)
		{

		}
		
        // Restores the persisted counters; each one defaults to 0 on a first run.
        goldAmounts = mSph.getInt(GOLD_AMOUNTS_NAME,0);
        dailyBonusDay = mSph.getInt(DAILY_BONUS_DAY_NAME,0);
        lastServerTime = mSph.getLong(LAST_SERVER_TIME_NAME,0);
        timeLimitedOfferStartTime = mSph.getLong(TIME_LIMITED_OFFER_START_TIME,0);
        Log.i("zombie","timeLimitedOfferStartTime oncreate:"+timeLimitedOfferStartTime);
		// Keeps the screen on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  

		Platform.getServerTime();
		// The callback value is multiplied by 1000 so currentServerTime uses the millisecond units
		// that getIntervalDay divides by. Until it arrives, internalCanShowBonus returns false.
		Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {
			@Override
			public void onServerTimeRecived(long servertime) {
				//server time
				currentServerTime = servertime * 1000;
			}
		});

		// When Platform reports its full-screen ad closed, Unity gets onFullScreenSmallClosed with
		// an empty argument.
		Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {
			@Override
			public void onFullSCreenClosed() {
				Log.e("FullScreenCallBack", "FullScreen Closed!");
				UnityPlayer.UnitySendMessage(unityBillingObjectName,
						"onFullScreenSmallClosed", "");
			}
		});

		String tapjoy_appID = "YOUR_TAPJOY_APP_ID";
		String tapjoy_secretKey = "YOUR_TAPJOY_SECRET_KEY";

		TapjoyConnect.requestTapjoyConnect(this, tapjoy_appID, tapjoy_secretKey);

		// Tells the Unity object that the Android side is created, passing "1".
		UnityPlayer.UnitySendMessage(unityBillingObjectName, "onAndroidCreate","1");

		//init some ads
		Random r = new Random();

		// nextBoolean gives each network an even chance on each launch, and only the chosen one is
		// initialized.
		isUnityAds = r.nextBoolean();

		if(isUnityAds)
		{
			UnityAds.init(this, "YOUR_UNITY_ADS_GAME_ID", this);
			UnityAds.setListener(this);
		}
		else
		{
			Log.e("AdColony","AdColony.configure");
			AdColony.configure(this, "version:1.0,store:google", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
			AdColony.addAdAvailabilityListener(this);
			AdColony.addV4VCListener(this);
		}

	}

	/**
	 * Writes lastServerTime and dailyBonusDay as a pair. It runs from the handler after
	 * internalCanShowBonus has updated both fields.
	 */
	private void _internalSaveDailyBonus() {
		mSph.putLong(LAST_SERVER_TIME_NAME,lastServerTime);
		mSph.putInt(DAILY_BONUS_DAY_NAME,dailyBonusDay);
	}

	/**
	 * Returns true at most once per server-time value, because lastServerTime is overwritten before
	 * the branch and a repeat call with the same time returns false. Until the server time
	 * callback fires, currentServerTime stays 0, so no bonus is offered.
	 */
	private boolean internalCanShowBonus() {
		boolean showBonus = false;
		//only once the server time is known and has changed
		if( currentServerTime !=0 && lastServerTime != currentServerTime )
		{
			// A negative interval, such as a server time earlier than the saved one, matches
			// neither 0 nor 1. It falls to the last branch, which restarts the streak at 1 and
			// offers a bonus.
			int intervalDay = getIntervalDay(lastServerTime,currentServerTime);
			
			lastServerTime = currentServerTime;

			// While lastServerTime is still 0 on a first run, the interval is thousands of days. So
			// the first known server time always takes the reset branch and starts the streak at
			// day 1.
			if(intervalDay == 0)
			{
				//Not a new day
				myHandler.sendEmptyMessage(HANDLER_SAVE_DAILY_BONUS);
			}
			else if(intervalDay == 1)
			{
				//next day
				dailyBonusDay++;
				// For example, day 3 saved yesterday and an interval of 1 gives day 4 and a bonus.
				myHandler.sendEmptyMessage(HANDLER_SAVE_DAILY_BONUS);
				showBonus = true;
			}
			else 
			{
				//lose one day 
				dailyBonusDay = 1;
				myHandler.sendEmptyMessage(HANDLER_SAVE_DAILY_BONUS);
				showBonus = true;
			}
		}

		return showBonus;
	}

	private int internalGetDailyBonusDay()
	{
		return dailyBonusDay;
	}

	/**
	 * Counts UTC calendar-day boundaries between two millisecond times, not elapsed 24-hour spans.
	 * With m2d = 86,400,000, the times 86,399,999 and 86,400,001 are 2 ms apart yet give 1, while
	 * 0 and 86,399,999 give 0.
	 */
	private int getIntervalDay(long lastTimeMillis,long currentTimeMillis)
	{
		int m2d = 1000*60*60*24; 
		return (int)(currentTimeMillis/m2d - lastTimeMillis/m2d);
	}

	private void _internalSaveTimeLimitedOffer() {
		mSph.putLong(TIME_LIMITED_OFFER_START_TIME, timeLimitedOfferStartTime);
	}

	/**
	 * Passing 1 moves the start back a full LIMITED_TIME, so internalGetRemainLimitedTime returns
	 * about 0 at once and the offer reads as finished. Any other value starts a fresh
	 * 86,400-second window from now.
	 */
	private void internalSaveTimeLimitedOffer(int isCompleteCurrentTimeLimitedOffer) {
		timeLimitedOfferStartTime = System.currentTimeMillis();
		if(isCompleteCurrentTimeLimitedOffer == 1) {
			timeLimitedOfferStartTime -= 1000*LIMITED_TIME;
		}
		myHandler.sendEmptyMessage(HANDLER_SAVE_TIME_LIMITED_OFFER);
		Log.i("zombie", "save LTO:" + timeLimitedOfferStartTime);
	}

	/**
	 * Seconds left in the offer. An offer started 3,600 s ago gives 86,400 - 3,600 = 82,800. After
	 * the window the result goes negative. With no saved start (0), the elapsed term is all epoch
	 * seconds, so the result is far below zero.
	 */
	private int internalGetRemainLimitedTime() {
		Log.i("zombie", "timeLimitedOfferStartTime:" + timeLimitedOfferStartTime/1000);
		Log.i("zombie", "current time:" + System.currentTimeMillis()/1000);
		return LIMITED_TIME - (int)((System.currentTimeMillis() - timeLimitedOfferStartTime)/1000);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		FlurryAgent.onStartSession(this, FLURRY_ID);
		Platform.onStart();
		Log.i("zombie","onStart java");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Platform.onPause();

		// Only the network chosen in onCreate is paused or resumed, since only that one was
		// configured.
		if(isUnityAds)
		{

		}
		else
		{
			AdColony.pause();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Platform.onResume();
		if(isUnityAds)
		{
			// Unity Ads is pointed back at this activity and listener on each resume.
			UnityAds.changeActivity(this);
			UnityAds.setListener(this);
		}
		else
		{
			AdColony.resume(this);
		}

		// SponsorPay is started on each resume. A RuntimeException is only logged, so the resume
		// still completes.
		try {
			SponsorPay.start("YOUR_SPONSORPAY_APP_ID", null, null, this);
		} catch (RuntimeException e) {

			// SponsorPay failed to start, log the error.
			Log.d(getClass().getSimpleName(), String.valueOf(e.getLocalizedMessage()));
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		FlurryAgent.onEndSession(this);
		Platform.onStop();
		Log.i("zombie","onStop java");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Platform.onDestroy();
	}

	/**
	 * The store sees the result first, and only results it returns false for reach the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the store for handling
		if (!store.onActivityResult(requestCode, resultCode, data)) {
			// not handled by the store, so let the superclass handle it
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Built during field initialization. base64EncodedPublicKey is declared above, so it is
	 * already set here, and SKU_ID is static, so it is ready before any instance field. Each Goods
	 * sends its SKU string to Unity's onPurcaseSuccess and logs its index to Flurry.
	 */
	private Store store = new Store(base64EncodedPublicKey,
			new Goods(SKU_ID[0]) {
				@Override
				public void onPurchaseSuccess() {
					UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[0]);
					flurryEvent_onPurcaseSuccess(0);
				}
			}, new Goods(SKU_ID[1]) {

		@Override
		public void onPurchaseSuccess() {
			UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[1]);
			flurryEvent_onPurcaseSuccess(1);
		}
	}, new Goods(SKU_ID[2]) {

		@Override
		public void onPurchaseSuccess() {
			UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[2]);
			flurryEvent_onPurcaseSuccess(2);
		}
	}, new Goods(SKU_ID[3]) {

		@Override
		public void onPurchaseSuccess() {
			UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[3]);
			flurryEvent_onPurcaseSuccess(3);
		}
	}, new Goods(SKU_ID[4]) {

		@Override
		public void onPurchaseSuccess() {
			UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[4]);
			flurryEvent_onPurcaseSuccess(4);
		}
	}, new Goods(SKU_ID[5]) {

		@Override
		public void onPurchaseSuccess() {
			UnityPlayer.UnitySendMessage(unityBillingObjectName,unityPurcaseSuccessFunName,SKU_ID[5]);
			flurryEvent_onPurcaseSuccess(5);
		}
	});
	/**
	 * Declared after store so that store is already built when getBillingHandler is called; moving
	 * this line above store would dereference null.
	 */
	public final Handler billHandler = store.getBillingHandler();
	// Product ids
	private static final String[] SKU_ID = { 
		"product_1",
		"product_2",
		"product_3",
		"product_4",
		"product_5",
		"product_6",
		};

	// Coins Addition
	private static final int[] COINS_ADD = { 
		50000,
		130000,
		300000,
		650000,
		1700000,
		3500000,
		};

	/**
	 * Attaches the store to this activity. IAP_CREATE_BILLING reaches it through myHandler.
	 */
	public void creatBilling() {
		Log.i("zombie","billing create:");
		store.onCreate(this);
	}
	
	private void disposeIAP(){
		Log.i("zombie","dispose");
		store.onDestroy();
	}
	
	/**
	 * sku_id is posted unchanged as the what code of the store's billing handler.
	 */
	public void callBilling(int sku_id){
		Log.i("zombie","callBilling");
		billHandler.sendEmptyMessage(sku_id);
	}

	private void _internalQuitGame() {
		Log.i("zombie","_internalQuitGame");
	}

	private void _internalDirectToMarket() {
		Intent intent = new Intent("android.intent.action.VIEW");
		String marketUri = "market://details?id=" + getPackageName();
		intent.setData(Uri.parse(marketUri));
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast toast = Toast.makeText(this, "Market Not Work",
					Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
    private void _internalShowFullScreenSmall() {
        // Each Platform handler call in these methods skips posting while Platform.getActivity()
        // is null.
        if(Platform.getActivity() != null) {
            // platform message: show the small full-screen ad
            Message msg = Platform.getHandler(this).obtainMessage(9, false);
            Platform.getHandler(this).sendMessage(msg);
        }
    }

	private void _internalShowFullScreenSmallExit() {
		if(Platform.getActivity() != null) {
			// platform message: show the small full-screen exit ad
			Message msg = Platform.getHandler(this).obtainMessage(17, true);
			Platform.getHandler(this).sendMessage(msg);
		}
	}

	private void _internalHideFullScreenSmall() {
		if(Platform.getActivity() != null) {
			// platform message: hide the small full-screen ad
			Platform.getHandler(this).sendEmptyMessage(16);
		}
	}

	private void _internalShowFeatureView() {
		Log.i("zombie","_internalShowFeatureView");
		// A hide clears featureViewRect, so a show message still queued behind a hide does
		// nothing.
		if (featureViewRect != null && Platform.getActivity() != null) {
			// platform message: show the feature view in the given rect
			Message msg = Message.obtain(Platform.getHandler(this),
					5, featureViewRect);
			Platform.getHandler(this).sendMessage(msg);
		}
	}

	private void _internalHideFeatureView() {
		if (Platform.getActivity() != null) {
			// platform message: hide the feature view
			Platform.getHandler(this).sendEmptyMessage(
					6);
		}
	}

	private void _internalDisableFeatureScreen() {
		// Skipped while a Platform full-screen ad is showing.
		if (!Platform.isFullScreenShowing()) {
			if (Platform.getActivity() != null) {
				// platform message: disable the feature screen
				Platform.getHandler(this).sendEmptyMessage(
						1);
			}
		}
	}

	private void _internalHideFakeLoading() {
		Log.i("zombie", "hide fake loading");
		fakeLoading.setVisibility(View.GONE);
	}

	private void _internalMoreGames() {
		if (Platform.getActivity() != null) {
			// platform message: show the more-games screen
			Platform.getHandler(this).sendEmptyMessage(
					2);
		}
	}

	/**
	 * Persists ad-free and then hides the feature view. The hide is posted to the handler again,
	 * so it runs after this message finishes.
	 */
	private void _internalSetAdFree() {
		mIsAdFree = true;
		mSph.putValue(ADFREE_NAME, TRUE_STRING);
		internalHideFeatureView();
	}

	private void _internalSaveGoldAmounts() {
		mSph.putInt(GOLD_AMOUNTS_NAME,goldAmounts);
	}

	/**
	 * pos 1 selects the left rect, 2 the right, 3 middle-long, and any other value, such as 0 or
	 * -1, the middle rect. Asking for the rect already current returns without posting, so
	 * repeated calls don't queue extra shows.
	 */
	private void internalShowFeatureView(int pos) {
		if (!mIsAdFree) {
			if (pos == 1) {
				if (featureViewRect == FEATURE_VIEW_RECT_LEFT)
					return;
				featureViewRect = FEATURE_VIEW_RECT_LEFT;
			} else if (pos == 2) {
				if (featureViewRect == FEATURE_VIEW_RECT_RIGHT)
					return;
				featureViewRect = FEATURE_VIEW_RECT_RIGHT;
			} else if (pos == 3) {
				if (featureViewRect == FEATURE_VIEW_RECT_MIDDLE_LONG)
					return;
				featureViewRect = FEATURE_VIEW_RECT_MIDDLE_LONG;
			} else {
				if (featureViewRect == FEATURE_VIEW_RECT_MIDDLE)
					return;
				featureViewRect = FEATURE_VIEW_RECT_MIDDLE;
			}
			myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_SHOW);
		}
	}

	/**
	 * Clearing featureViewRect before posting lets the next show for the same position post again.
	 */
	private void internalHideFeatureView() {
		featureViewRect = null;
		myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_HIDE);
	}

	private void internalShowFullScreenSmall() {
		if (!mIsAdFree) {
			myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_SHOW);
		}
	}

	private void internalShowFullScreenExitSmall() {
		if (!mIsAdFree) {
			myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALLEXIT_SHOW);
		}
	}

	private void internalHideFullScreenSmall() {
		myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_HIDE);
	}

	private boolean internalIsFullScreenSmallShowing()
	{
		Log.i("zombie", "Platform.isFullScreenSmallShowing:" + Platform.isFullScreenSmallShowing());
		return Platform.isFullScreenSmallShowing();
	}

	private boolean internalIsFulScreenSmallReady()
	{
		Log.i("zombie", "Platform.isFullScreenSmallIsReady()" + Platform.isFullScreenSmallIsReady());
		return Platform.isFullScreenSmallIsReady();
	}

	private void internalDirectToMarket() {
		myHandler.sendEmptyMessage(HANDLER_RATING);
	}

	private void internalDisableFeatureScreen() {
		myHandler.sendEmptyMessage(HANDLER_FEATURE_SCREEN_DISABLE);
	}

	private void internalHideFakeLoading() {
		myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
	}

	private void internalMoreGames() {
		myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
	}

	/**
	 * Milliseconds since onCreate, widened to float. For example, 2.5 s after onCreate it returns
	 * 2500.0.
	 */
	private float internalGetLeftTime() {
		return System.currentTimeMillis() - startTime;
	}

	private boolean internalGetAdFree() {
		return mIsAdFree;
	}

	private void internalSetAdFreeTrue() {
		myHandler.sendEmptyMessage(HANDLER_SETADFREE);
	}

	private void internalQuitGame() {
		myHandler.sendEmptyMessage(HANDLER_QUITGAME);
	}

	private boolean isUnityAndroidConnectSuccess() {
		return true;
	}

	private void internalSaveGoldAmounts(int count) {
		goldAmounts = count;
		myHandler.sendEmptyMessage(HANDLER_SAVEGOLDAMOUNTS);
	}
	private int internalGetGoldAmounts() {
		return goldAmounts;
	}
	
	private void flurryEvent_onBuyCar(int index)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("Car", "car" + index);
		FlurryAgent.logEvent("Buy", map);
	}
	
	private void flurryEvent_onBuyGun(int index)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("Gun", "gun" + index);
		FlurryAgent.logEvent("Buy", map);
	}
	
	private void flurryEvent_onBuyRocket(int index)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("Rocket", "rocket" + index);
		FlurryAgent.logEvent("Buy", map);
	}
	
	private void flurryEvent_onEnterGunner(int missionIndex)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("MissionEnter", "mission" + missionIndex);
		map.put("MissionGunnerEnter", "mission" + missionIndex);
		FlurryAgent.logEvent("Mission", map);
	}
	
	/**
	 * isPassed 0 adds the Fail key and any other value adds the Pass key. Both exit keys are
	 * always present.
	 */
	private void flurryEvent_onExitGunner(int missionIndex, int isPassed)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("MissionExit", "mission" + missionIndex);
		map.put("MissionGunnerExit", "mission" + missionIndex);
		if(isPassed == 0)
			map.put("MissionGunnerFail", "mission" + missionIndex);
		else
			map.put("MissionGunnerPass", "mission" + missionIndex);
		FlurryAgent.logEvent("Mission", map);
	}
	
	private void flurryEvent_onEnterGunnerEndless()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("EndlessModeEnter", "gunner");
		FlurryAgent.logEvent("Mission", map);
	}
	
	private void flurryEvent_onEnterHighway(int missionIndex)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("MissionEnter", "mission" + missionIndex);
		map.put("MissionHighwayEnter", "mission" + missionIndex);
		FlurryAgent.logEvent("Mission", map);
	}
	
	private void flurryEvent_onExitHighway(int missionIndex, int isPassed)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("MissionExit", "mission" + missionIndex);
		map.put("MissionHighwayExit", "mission" + missionIndex);
		if(isPassed == 0)
			map.put("MissionHighwayFail", "mission" + missionIndex);
		else
			map.put("MissionHighwayPass", "mission" + missionIndex);
		FlurryAgent.logEvent("Mission", map);
	}
	
	private void flurryEvent_onEnterHighwayEndless()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("EndlessModeEnter", "highway");
		FlurryAgent.logEvent("Mission", map);
	}
	
	/**
	 * The quality type becomes part of the key. Mission 5 with type 2 logs
	 * UnlockMission_deviceType_2 = mission5 alongside UnlockMission = mission5.
	 */
	private void flurryEvent_onUnlockMission(int missionIndex, int qualityType)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("UnlockMission", "mission" + missionIndex);
		map.put("UnlockMission_deviceType_" + qualityType, "mission" + missionIndex);
		FlurryAgent.logEvent("Mission", map);
	}
	
	private void flurryEvent_onDailyBonus(int day)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("Day", "day" + day);
		FlurryAgent.logEvent("DailyBonus", map);
	}
	
	/**
	 * index is the position in SKU_ID, logged as product0 through product5.
	 */
	private void flurryEvent_onPurcaseSuccess(int index)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("Product", "product" + index);
		FlurryAgent.logEvent("Buy", map);
	}
	
	/**
	 * What codes for myHandler, each mapped to one _internal* method in handleMessage. A code with
	 * no case is ignored.
	 */
	private final int HANDLER_RATING = 0;
	private final int HANDLER_FEATURE_VIEW_SHOW = 1;
	private final int HANDLER_FEATURE_VIEW_HIDE = 2;
	private final int HANDLER_FEATURE_SCREEN_DISABLE = 3;
	private final int HANDLER_FAKE_LOADING_HIDE = 5;
	private final int HANDLER_MOREGAMES = 6;
	private final int HANDLER_SETADFREE = 7;
	private final int HANDLER_QUITGAME = 8;
	private final int HANDLER_SAVEGOLDAMOUNTS = 9;
	private final int HANDLER_SAVE_DAILY_BONUS = 10;
	private final int HANDLER_SAVE_TIME_LIMITED_OFFER = 11;


	private final int IAP_DISPOSE = 17;
	
	private final int IAP_CREATE_BILLING = 18;
	
	private final int HANDLER_FULL_SCREEN_SMALL_SHOW = 20;
	private final int HANDLER_FULL_SCREEN_SMALLEXIT_SHOW = 21;
	private final int HANDLER_FULL_SCREEN_SMALL_HIDE = 22;
	private final int HANDLER_UNITY_ADS = 23;


	/**
	 * Created with the no-argument Handler constructor during field initialization, so it is bound
	 * to the looper of the thread that builds the activity, the Android main thread. The internal*
	 * methods post here so that view, preference and Platform work runs on that thread.
	 */
	private MyHandler myHandler = new MyHandler();

	private class MyHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case HANDLER_RATING:
				_internalDirectToMarket();
				break;
			case HANDLER_FEATURE_VIEW_SHOW:
				_internalShowFeatureView();
				break;
			case HANDLER_FEATURE_VIEW_HIDE:
				_internalHideFeatureView();
				break;
			case HANDLER_FEATURE_SCREEN_DISABLE:
				_internalDisableFeatureScreen();
				break;
			case HANDLER_FAKE_LOADING_HIDE:
				_internalHideFakeLoading();
				break;
			case HANDLER_MOREGAMES:
				_internalMoreGames();
				break;
			case HANDLER_SETADFREE:
				_internalSetAdFree();
				break;
			case HANDLER_QUITGAME:
				_internalQuitGame();
				break;
			case HANDLER_SAVEGOLDAMOUNTS:
				_internalSaveGoldAmounts();
				break;
			case HANDLER_SAVE_DAILY_BONUS:
				_internalSaveDailyBonus();
				break;
			case HANDLER_SAVE_TIME_LIMITED_OFFER:
				_internalSaveTimeLimitedOffer();
				break;
			case IAP_DISPOSE:
				disposeIAP();
				break;
			case IAP_CREATE_BILLING:
				creatBilling();
				break;
			case HANDLER_FULL_SCREEN_SMALL_SHOW:
				_internalShowFullScreenSmall();
				break;
            case HANDLER_FULL_SCREEN_SMALLEXIT_SHOW:
                _internalShowFullScreenSmallExit();
                break;
			case HANDLER_FULL_SCREEN_SMALL_HIDE:
				_internalHideFullScreenSmall();
				break;
			case HANDLER_UNITY_ADS:
				_internalShowUnityAds();
			}
		}
	}

	//ADS
	private void _internalShowUnityAds()
	{
		// Unity Ads shows only when canShow is true. The AdColony branch shows a new V4VC ad
		// directly, and its reward comes back through onAdColonyV4VCReward.
		if(isUnityAds)
		{
			if(UnityAds.canShow())
			{
				UnityAds.show();
			}
		}
		else
		{
			AdColonyV4VCAd ad = new AdColonyV4VCAd();

			ad.show();
		}
	}

	private void internalShowUnityAds(){
		myHandler.sendEmptyMessage(HANDLER_UNITY_ADS);
	}

	/**
	 * On the AdColony path this always returns false. AdColony readiness reaches Unity through
	 * onAdColonyAdAvailabilityChange instead.
	 */
	public boolean checkAdsCanShow()
	{
		if(isUnityAds)
		{
			return UnityAds.canShow();
		}
		else
		{
			return false;
		}
	}

	/* Unity Ads for video */
	@Override
	public void onFetchCompleted() {
		// Both networks use the same Unity callback names, so the game side handles them alike.
		UnityPlayer.UnitySendMessage(unityBillingObjectName, "onUnityAdsFetchCompleted","");
	}

	@Override
	public void onFetchFailed() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onShow() {

	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		UnityPlayer.UnitySendMessage(unityBillingObjectName, "onUnityAdsVideoCompleted", "");
	}

	@Override
	public void onVideoStarted() {

	}
	
	
	/* Ad Colony */
	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {

	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {

	}

	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
		// Only a successful reward tells Unity that the video completed, using the same callback
		// name as Unity Ads.
		if(reward.success())
		{
			UnityPlayer.UnitySendMessage(unityBillingObjectName, "onUnityAdsVideoCompleted", "");
		}
	}


	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone) {
		// An available zone maps to onUnityAdsFetchCompleted and an unavailable one to
		// onAdsFetchFailed, whichever zone reported.
		if(available)
		{
			UnityPlayer.UnitySendMessage(unityBillingObjectName, "onUnityAdsFetchCompleted", "");
		}
		else
		{
			UnityPlayer.UnitySendMessage(unityBillingObjectName, "onAdsFetchFailed", "");
		}
	}


	/**
	 * Reports which network onCreate picked.
	 */
	public boolean CheckIsUnityAds() {
		return isUnityAds;
	}
}
