/*
 * Hosts the game and drives StartApp, Chartboost and the AdApplication banner and interstitial
 * from its lifecycle. onCreate starts the SDKs and remote config, then after 2 s creates the
 * banner and loads an interstitial. Static fields let AdApplication and the exit listeners reach
 * the activity, the AdApplication instance and the SDK objects. Back presses go to Chartboost
 * first; when no Chartboost view is open, an interstitial is shown with quitRequested set, and the
 * delegate opens the quit dialog when that ad is dismissed or fails to load. Lifecycle and focus
 * changes post codes to messageHandler, which shows or hides the banner.
 */
package com.lorlazo.cheid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.startapp.android.publish.StartAppAd;

import java.util.Random;

import unnamed.ConfigListener;
import unnamed.RemoteConfig;

public class MainActivity extends com.google.a {
	public static boolean canShowAd = false;
	public static boolean isAdReady = false;
	public static boolean adsPaused = false;
	/**
	 * showInterstitialOrMoreApps resets this to true after every call, so clearing it suppresses
	 * the more-apps fallback for one call only.
	 */
	public static boolean canShowMoreApps = true;
	public static boolean pendingInterstitial = false;
	public static Handler uiHandler = null;
	public static AdApplication adApp = null;
	public static MainActivity activityInstance = null;
	public static ProgressDialog loadingDialog = null;
	public static StartAppAd startAppAd = null;

	public static Chartboost chartboost = null;
	/**
	 * Set by onBackPressed and cleared by the delegate when it opens the quit dialog.
	 */
	public static boolean quitRequested = false;

	/**
	 * Handles code 1 (hide banner), code 2 (show banner) and code 6 (show an ad); other codes are
	 * dropped.
	 */
	public static Handler messageHandler = new ActivityMessageHandler();

	public ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
		/**
		 * Called after an interstitial has been loaded and cached.
		 */
		public void didCacheInterstitial(String location) {}

		/**
		 * Called after an interstitial has failed to load.
		 */
		public void didFailToLoadInterstitial(String location) {
			// The quit dialog opens here only after a back press, and only when no interstitial is
			// cached. Clearing quitRequested first keeps a repeated failure from opening a second
			// dialog.
			if(quitRequested){
				if(!chartboost.hasCachedInterstitial()){
					quitRequested = false;
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
					dialogBuilder.setMessage("Are you sure to quit");

					dialogBuilder.setPositiveButton("End", new ExitEndListener(MainActivity.this));

					dialogBuilder.setNeutralButton("More", new ExitMoreListener(MainActivity.this));

					dialogBuilder.setNegativeButton("Play", new ExitPlayListener(MainActivity.this));

					dialogBuilder.show();
					chartboost.cacheInterstitial();
				}
			}
		}

		/**
		 * Called after a more apps page has failed to load.
		 */
		public void didFailToLoadMoreApps() {
			chartboost.hasCachedMoreApps();
		};

		/**
		 * Called after the user has clicked an interstitial.
		 */
		public void didClickInterstitial(String location) {};

		/**
		 * Called after the user has clicked a more apps page.
		 */
		public void didClickMoreApps() {};

		/**
		 * Called after an interstitial has been dismissed.
		 */
		public void didDismissInterstitial(String location) {
			// Re-caching on every dismissal keeps an ad ready; the quit dialog follows only if the
			// dismissed ad came from a back press.
			chartboost.cacheInterstitial();
			if(quitRequested){
				quitRequested = false;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
				dialogBuilder.setMessage("Are you sure to quit");

				dialogBuilder.setPositiveButton("End", new ExitEndListener(MainActivity.this));

				dialogBuilder.setNeutralButton("More", new ExitMoreListener(MainActivity.this));

				dialogBuilder.setNegativeButton("Play", new ExitPlayListener(MainActivity.this));

				dialogBuilder.show();
			}
		};

		/**
		 * Called after a more apps page has been dismissed.
		 */
		public void didDismissMoreApps() {
			// Caches another more-apps page after each dismissal.
			chartboost.cacheMoreApps();
		};

		/**
		 * Called after an interstitial has been closed.
		 */
		public void didCloseInterstitial(String location) {};

		/**
		 * Called after a more apps page has been closed.
		 */
		public void didCloseMoreApps() {};

		public void didCacheMoreApps(){

		};

		public void didFailToLoadUrl(String url){

		};

		public void didShowInterstitial(String url){

		};

		public void didShowMoreApps(){

		};

		// These should callbacks all return true, so Chartboost is allowed to request and show
		// every kind of ad.
		public boolean shouldDisplayInterstitial(String url) {
			return true;
		};

		public boolean shouldDisplayLoadingViewForMoreApps() {
			return true;
		};

		public boolean shouldRequestInterstitial(String location) {
			return true;
		};

		public boolean shouldRequestInterstitialsInFirstSession() {
			return true;
		};

		public boolean shouldRequestMoreApps(){
			return true;
		};

		public boolean shouldDisplayMoreApps() {
			return true;
		};
	};

	/**
	 * Shows a cached Chartboost interstitial, or otherwise a random ad when canShowMoreApps allows
	 * it, then caches the next interstitial. This is reached through message code 6.
	 */
	public static void showInterstitialOrMoreApps(){
		if(chartboost != null ){
			if(chartboost.hasCachedInterstitial()){
				chartboost.showInterstitial();
			}else if(canShowMoreApps){
				showRandomAd();
			}

			chartboost.cacheInterstitial();
		}

		canShowMoreApps = true;
	}

	/**
	 * nextInt(3) yields 0, 1 or 2: 0 shows StartApp (one chance in three), and 1 or 2 shows
	 * Chartboost more apps. If no more-apps page is cached afterwards, StartApp is shown as well.
	 * The Chartboost branch needs chartboost already set by onCreate.
	 */
	public static void showRandomAd(){
		Random rand = new Random();
		int  n = rand.nextInt(3);
		if(n == 0){
			showStartAppAd();
		}else {
			chartboost.showMoreApps();
			chartboost.cacheMoreApps();
			if (!chartboost.hasCachedMoreApps()) {
				showStartAppAd();
			}
		}
	}

	/**
	 * Ends the app's process; ExitEndListener calls it after finishing the activity.
	 */
	public static void exitApp(){
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Loads the next ad right after showing one, so a later call has one ready; does nothing
	 * before onCreate creates startAppAd.
	 */
	private static void showStartAppAd(){
		if(startAppAd != null) {
			startAppAd.showAd();
			startAppAd.loadAd();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Indeterminate and not cancelable; only the delayed startup task or onDestroy dismisses
		// it.
		loadingDialog =  ProgressDialog.show(this, "Loading...", "", true, false);

		// Set before the SDKs start, because AdApplication and the remote config listener read it.
		activityInstance = this;

		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		// Created with new, so this is a separate object from any Application the system creates;
		// it holds the banner state that the handler and lifecycle methods use.
		adApp = new AdApplication();
		RemoteConfig.init(this);
		// IDs are refreshed only while the activity exists; the result is ignored, so a changed
		// banner ID applies at the next createBanner.
		RemoteConfig.setListener(new ConfigListener() {
			public final void onConfigReady() {
				if (activityInstance != null) {
					AdApplication.updateAdIds();
				}
			}
		});

		chartboost = Chartboost.sharedChartboost();
		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		// The delegate is registered before the session starts, so the cache calls below report
		// back to it; caching here readies an interstitial for the first back press.
		chartboost.onCreate(this, appId, appSignature, chartboostDelegate);
		chartboost.startSession();
		chartboost.cacheInterstitial();
		chartboost.cacheMoreApps();

		startAppAd = new StartAppAd(activityInstance);
		startAppAd.loadAd();

		StartAppAd.showSlider(this);

		// Show a banner ad
		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				// Skipped when the activity was destroyed within the 2 s.
				if (activityInstance != null) {
					loadingDialog.dismiss();
					adApp.createBanner(activityInstance);
					AdApplication.loadInterstitial();
				}
			}
		}, 2000);

	}

	public void onStart() {
		super.onStart();

		if (chartboost != null)
			chartboost.onStart(this);
	}

	public void onResume() {
		super.onResume();

		RemoteConfig.startSession(this, "YOUR_APP_KEY");
		messageHandler.sendEmptyMessageDelayed(2, 0L);
		if ((isAdReady) && (canShowAd))
			messageHandler.sendEmptyMessageDelayed(4, 0L);

		// Null until the 2 s startup task has created the banner.
		if (adApp.adContainer != null) {
			adApp.showBanner();
		}

		if (startAppAd != null) {
			startAppAd.onResume();
		}
	}

	public void onPause() {
		RemoteConfig.endSession(this);
		super.onPause();

		if (startAppAd != null) {
			startAppAd.onPause();
		}

		// Code 1 hides the banner, unless it has not yet been laid out.
		messageHandler.sendEmptyMessageDelayed(1, 0L);
		if (canShowAd) {
			messageHandler.sendEmptyMessageDelayed(3, 0L);
		}
	}

	public void onStop() {
		super.onStop();

		if ((isAdReady) && (canShowAd))
			messageHandler.sendEmptyMessageDelayed(4, 0L);

		if (chartboost != null)
			chartboost.onStop(this);
	}

	public void onDestroy() {
		// The overlay window lives outside the activity's view hierarchy, so it is removed
		// explicitly. activityInstance is cleared last, so the delayed startup task and the config
		// listener skip their work.
		adApp.removeBanner();
		loadingDialog.dismiss();

		if (chartboost != null)
			chartboost.onDestroy(this);

		super.onDestroy();
		activityInstance = null;
	}

	private static final class ActivityMessageHandler extends Handler {
		public void handleMessage(Message message) {
			if (message.what == 1) {
				adApp.hideBanner();
				return;
			}

			if (message.what == 2) {
				adApp.showBanner();
				return;
			}

			if (message.what == 6) {
				if(MainActivity.activityInstance == null){
					return;
				}

				showInterstitialOrMoreApps();
			}
		}
	}

	@Override
	public void onBackPressed() {

		if (!chartboost.onBackPressed()) {
			// If a chartboost view exists, close it and return
			// If no chartboost view exists, show an ad
			quitRequested = true;
			// quitRequested is set before the interstitial is shown, so the delegate's dismiss or
			// load-failure callback can open the quit dialog.
			chartboost.showInterstitial();
			chartboost.cacheInterstitial();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The menu key loads an interstitial, which onAdLoaded then shows; the back key goes
		// through onBackPressed. Both are consumed.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			AdApplication.loadInterstitial();
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK){
			onBackPressed();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();
		// Move, down and up are consumed here and never reach the superclass; other actions such
		// as cancel pass through.
		if (action == MotionEvent.ACTION_MOVE
				|| action == MotionEvent.ACTION_DOWN
				|| action == MotionEvent.ACTION_UP) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Gaining focus posts code 2 to show the banner; losing it posts code 1 to hide it.
		if (hasFocus) {
			messageHandler.sendEmptyMessageDelayed(2, 0L);
			if ((isAdReady) && (canShowAd))
				messageHandler.sendEmptyMessageDelayed(4, 0L);
		} else {
			messageHandler.sendEmptyMessageDelayed(1, 0L);
			if (canShowAd)
				messageHandler.sendEmptyMessageDelayed(3, 0L);
		}
	}
}
