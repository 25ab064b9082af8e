/*
 * Each test starts the launcher activity through AppStart.launch, then drives lifecycle calls,
 * keys, touches, game messages and stub callbacks. Results are read from the messages the ad stubs
 * write to ShadowLog, from the dialogs Robolectric recorded and from the window manager's views.
 * Main looper time is advanced by hand, so posted stub work and the delayed banner run only when a
 * test idles. The static fields that reset restores are read and set directly by the tests, so
 * each test relies on reset to start them again from their defaults.
 */
package com.lorlazo.cheid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests and reset can drive pause, resume, stop and destroy on the same activity that
     * was set up.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        controller = AppStart.launch();
        activity = (MainActivity) controller.get();
        // Runs the work the stubs post at startup, such as the Chartboost caches, the StartApp
        // load and RemoteConfig's ready callback. At 100 ms this stays well short of the banner's
        // delay.
        idle(100);
    }

    @After
    public void reset() {
        // Destroy runs here only while activityInstance is set, which lets tests that end with the
        // activity already destroyed skip a second pass through the controller.
        if (MainActivity.activityInstance != null) {
            controller.pause().stop().destroy();
        }
        // Clears the properties that the RemoteConfig stub reads as config values, so a later
        // test's session sees none of them.
        System.clearProperty("ADMOB_BANNER_ID");
        System.clearProperty("ADMOB_FULL_ID");
        // Puts back the ad unit IDs and flags that tests overwrite or that the app's callbacks
        // change, such as pendingInterstitial and quitRequested.
        AdApplication.bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
        AdApplication.fullAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        AdApplication.interstitialAd = null;
        MainActivity.canShowMoreApps = true;
        MainActivity.pendingInterstitial = false;
        MainActivity.quitRequested = false;
    }

    private static void idle(long millis) {
        // idleFor moves the fake clock forward and runs every task due by then, delayed ones
        // included. With 0, only tasks that are already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Counts exact matches since the log was last cleared, so counts add up over a test. For
     * example, the menu test expects 2 interstitial shows: one at start and one after the reload.
     */
    private static int count(String tag, String message) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.equals(message) ? 1 : 0;
        }
        return n;
    }

    private static List<AlertDialog> quitDialogs() {
        List<AlertDialog> dialogs = new ArrayList<>();
        // getShownDialogs also lists dialogs that were later dismissed. That is why the Play/More
        // test takes the second quit dialog with index 1.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "Are you sure to quit".equals(shadowOf((AlertDialog) dialog).getMessage())) {
                dialogs.add((AlertDialog) dialog);
            }
        }
        return dialogs;
    }

    /**
     * Leaves Chartboost with no interstitial cached until the main looper runs.
     */
    private static void showAndCloseCachedInterstitial() {
        // Showing empties the cached flag, and the stub's onBackPressed closes the showing
        // interstitial and calls its dismiss and close callbacks. This stops a later back key from
        // being spent on closing it.
        MainActivity.showInterstitialOrMoreApps();
        MainActivity.chartboost.onBackPressed();
        // Clearing makes later counts start from zero.
        ShadowLog.clear();
    }

    private void back() {
        // Only a key-down is sent, and that alone is enough to trigger the back handling.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startShowsLoadingAndAdsThenBannerAndInterstitialAfterTwoSeconds() {
        assertTrue(MainActivity.loadingDialog.isShowing());
        assertSame(activity, MainActivity.activityInstance);
        assertEquals(1, count("Chartboost", "session started"));
        assertEquals(1, count("StartApp", "slider shown"));
        // 100 ms from setup plus 1800 gives 1900 ms, still before the banner's delay, so no
        // container exists yet.
        idle(1800);
        assertNull(MainActivity.adApp.adContainer);
        assertTrue(MainActivity.chartboost.hasCachedInterstitial());
        assertTrue(MainActivity.chartboost.hasCachedMoreApps());
        assertTrue(MainActivity.loadingDialog.isShowing());
        // With 200 ms more, 2100 ms in all, the delay has passed: the loading dialog is gone, the
        // banner is added and the interstitial has been shown once.
        idle(200);
        assertFalse(MainActivity.loadingDialog.isShowing());
        assertNotNull(MainActivity.adApp.adContainer);
        assertEquals(1, count("AdMob", "interstitial shown: YOUR_INTERSTITIAL_AD_UNIT_ID"));
    }

    @Test
    public void destroyBeforeLoadedDismissesLoadingDialog() {
        controller.pause().stop().destroy();
        assertFalse(MainActivity.loadingDialog.isShowing());
    }

    @Test
    public void bannerWindowHoldsLoadedAdViewAndIsReplacedOnSecondCreate() {
        // 2100 ms runs past the banner delay and also runs the posted banner load.
        idle(2100);
        View first = MainActivity.adApp.adContainer;
        RelativeLayout ads = first.findViewById(com.arthurscheidtr.stickmanprisondeath.R.id.ads);
        AdView adView = (AdView) ads.getChildAt(0);
        assertTrue(AppStart.windows().contains(first));
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, AdApplication.layoutParams.type);
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Masks to the two flags, so any other flags that are set do not fail the test.
        assertEquals(flags, AdApplication.layoutParams.flags & flags);
        assertEquals(0.8f, AdApplication.layoutParams.alpha, 0f);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, AdApplication.layoutParams.gravity);
        assertEquals(1, count("AdMob", "banner loaded: YOUR_BANNER_AD_UNIT_ID"));
        // The AdView stub measures to 320 by 50 dp times density, so a positive size shows the
        // window was laid out.
        assertTrue(adView.getWidth() > 0 && adView.getHeight() > 0);

        // A second create removes the old window before adding a new one, so only the new
        // container stays registered.
        MainActivity.adApp.createBanner(activity);
        assertFalse(AppStart.windows().contains(first));
        assertTrue(AppStart.windows().contains(MainActivity.adApp.adContainer));
    }

    @Test
    public void bannerGravityCodesAndCreatesMissingBanner() {
        // Codes 0 to 5 run top-left, top-center, top-right, then the same three along the bottom.
        // Code 9 is outside that range and comes out as center-top.
        int[] expected = {Gravity.LEFT | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.TOP, Gravity.RIGHT | Gravity.TOP,
                Gravity.LEFT | Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP};
        int[] codes = {0, 1, 2, 3, 4, 5, 9};
        AdApplication adApp = MainActivity.adApp;
        // The first setBannerGravity runs with no banner yet, so it has to create one before its
        // layout params can be read.
        assertNull(adApp.adContainer);
        for (int i = 0; i < codes.length; i++) {
            adApp.setBannerGravity(activity, codes[i]);
            assertEquals("code " + codes[i], expected[i], ((WindowManager.LayoutParams) adApp.adContainer.getLayoutParams()).gravity);
        }
    }

    @Test
    public void bannerHidesOnPauseAndFocusLossShowsOnResumeAndFocusGainGoesOnDestroy() {
        idle(2100);
        View banner = MainActivity.adApp.adContainer;
        controller.pause();
        // Lets posted work run before the visibility is read.
        idle(0);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        controller.resume();
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.onWindowFocusChanged(false);
        idle(0);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        activity.onWindowFocusChanged(true);
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        controller.pause().stop().destroy();
        assertFalse(AppStart.windows().contains(banner));
        assertNull(MainActivity.adApp.adContainer);
        // After destroy, adContainer is null; these calls pass only if they don't throw.
        MainActivity.adApp.showBanner();
        MainActivity.adApp.hideBanner();
    }

    @Test
    public void hideBannerBeforeItHasASizeDoesNothing() {
        // Without idling, the new container is never laid out and has no size, which is why
        // hideBanner leaves it visible.
        MainActivity.adApp.createBanner(activity);
        MainActivity.adApp.hideBanner();
        assertEquals(View.VISIBLE, MainActivity.adApp.adContainer.getVisibility());
    }

    @Test
    public void menuReloadsTheSameInterstitialWhichShowsWhenLoaded() {
        idle(2100);
        Object first = AdApplication.interstitialAd;
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", AdApplication.interstitialAd.manager.adUnitId);
        // The dispatch returns true, which shows the menu key is consumed. The reload keeps the
        // same interstitial object, and once idle(0) lets the stub's loaded callback run, that
        // object shows its ad a second time.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        idle(0);
        assertSame(first, AdApplication.interstitialAd);
        assertEquals(2, count("AdMob", "interstitial shown: YOUR_INTERSTITIAL_AD_UNIT_ID"));
    }

    @Test
    public void failedInterstitialFallsBackToChartboost() {
        idle(2100);
        // The listener is called directly to simulate a failed AdMob load. The Chartboost ad shows
        // at once and empties the cache, which refills only after idle(0) runs the posted recache.
        AdApplication.interstitialListener.onAdFailed();
        assertEquals(1, count("Chartboost", "interstitial shown"));
        assertTrue(MainActivity.pendingInterstitial);
        assertFalse(MainActivity.chartboost.hasCachedInterstitial());
        idle(0);
        assertTrue(MainActivity.chartboost.hasCachedInterstitial());
    }

    @Test
    public void shortInterstitialIdTakesChartboostPath() {
        // A one-character ID goes down the Chartboost path without creating an AdMob interstitial.
        // The first call shows the cached ad. The second finds the cache empty and sets
        // pendingInterstitial, so the show count stays at 1.
        AdApplication.fullAdUnitId = "x";
        AdApplication.loadInterstitial();
        assertNull(AdApplication.interstitialAd);
        assertEquals(1, count("Chartboost", "interstitial shown"));
        assertFalse(MainActivity.pendingInterstitial);
        AdApplication.loadInterstitial();
        assertTrue(MainActivity.pendingInterstitial);
        assertEquals(1, count("Chartboost", "interstitial shown"));
    }

    @Test
    public void remoteConfigReplacesIdsAndEmptyValueKeepsOne() throws Exception {
        System.setProperty("ADMOB_BANNER_ID", "remote-banner");
        // An empty value reads the same as a missing one from the stub's getString, so the default
        // interstitial ID stays.
        System.setProperty("ADMOB_FULL_ID", "");
        // Pausing and resuming starts a session, and the stub copies the system properties at that
        // moment.
        controller.pause().resume();
        idle(2100);
        assertEquals("remote-banner", AdApplication.bannerAdUnitId);
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", AdApplication.fullAdUnitId);
        assertEquals(1, count("AdMob", "banner loaded: remote-banner"));
    }

    @Test
    public void remoteConfigAfterDestroyIsIgnored() {
        System.setProperty("ADMOB_FULL_ID", "remote-full");
        controller.pause().resume();
        ShadowLog.clear();
        // The ready callback still runs after destroy, as the count shows, but the ID it would set
        // is left unchanged.
        controller.pause().stop().destroy();
        idle(0);
        assertEquals(1, count("RemoteConfig", "config ready"));
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", AdApplication.fullAdUnitId);
    }

    @Test
    public void backShowsInterstitialThenQuitDialogOnceItIsClosed() {
        // With an interstitial cached from startup, the first back shows it instead of the quit
        // dialog. The second back closes it, and only then does the dialog appear.
        back();
        assertTrue(MainActivity.quitRequested);
        assertEquals(1, count("Chartboost", "interstitial shown"));
        assertTrue(quitDialogs().isEmpty());
        back();
        assertEquals(1, quitDialogs().size());
        assertFalse(MainActivity.quitRequested);
    }

    @Test
    public void quitDialogShowsOnceWhenNothingIsCached() {
        showAndCloseCachedInterstitial();
        back();
        assertEquals(1, quitDialogs().size());
        // Once the dialog is up, late Chartboost fail and dismiss callbacks must not open a second
        // one.
        activity.chartboostDelegate.didFailToLoadInterstitial("Default");
        activity.chartboostDelegate.didDismissInterstitial("Default");
        assertEquals(1, quitDialogs().size());
    }

    @Test
    public void quitDialogEndFinishesAndEndsTheProcess() {
        showAndCloseCachedInterstitial();
        back();
        quitDialogs().get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(1, count("StartApp", "exit ad"));
        // The process is ended between 2400 and 2500 ms after the click.
        idle(2400);
        assertFalse(activity.isFinishing());
        idle(100);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void quitDialogPlayCancelsAndMoreShowsRandomAd() {
        showAndCloseCachedInterstitial();
        back();
        AlertDialog dialog = quitDialogs().get(0);
        // The negative button cancels the dialog. The neutral button shows a random ad, which uses
        // the StartApp ad loaded at startup.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        showAndCloseCachedInterstitial();
        back();
        quitDialogs().get(1).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertEquals(1, count("StartApp", "ad shown"));
    }

    @Test
    public void gameMessageShowsInterstitialOrMoreAppsWhileAlive() {
        // Message 6 shows an ad only while the activity lives. After destroy, the count stays at
        // 1.
        MainActivity.messageHandler.sendEmptyMessage(6);
        idle(0);
        assertEquals(1, count("Chartboost", "interstitial shown"));

        controller.pause().stop().destroy();
        idle(0);
        MainActivity.messageHandler.sendEmptyMessage(6);
        idle(0);
        assertEquals(1, count("Chartboost", "interstitial shown"));
    }

    @Test
    public void canShowMoreAppsFalseSuppressesFallbackForOneCall() {
        showAndCloseCachedInterstitial();
        MainActivity.canShowMoreApps = false;
        MainActivity.showInterstitialOrMoreApps();
        // The flag turns itself back to true after blocking one fallback, so the next call shows
        // something.
        assertTrue(MainActivity.canShowMoreApps);
        assertEquals(0, count("StartApp", "ad shown") + count("Chartboost", "more apps shown"));
        MainActivity.showInterstitialOrMoreApps();
        assertTrue(count("StartApp", "ad shown") + count("Chartboost", "more apps shown") > 0);
    }

    @Test
    public void randomAdIsStartAppOrMoreAppsAndDismissedMoreAppsIsRecached() {
        int startApp = 0;
        int moreApps = 0;
        for (int i = 0; i < 40; i++) {
            // Lets the StartApp reload and any pending more-apps recache finish before each call.
            idle(0);
            MainActivity.showRandomAd();
            int shownMoreApps = count("Chartboost", "more apps shown");
            int shownStartApp = count("StartApp", "ad shown");
            moreApps += shownMoreApps;
            startApp += shownStartApp;
            // StartApp follows a more-apps page whose next one is not cached yet.
            assertEquals(1, shownStartApp);
            if (shownMoreApps == 1) {
                ShadowLog.clear();
                // Closing the more-apps page triggers its dismiss callback, and that starts a new
                // cache request.
                assertTrue(MainActivity.chartboost.onBackPressed());
                assertEquals(1, count("Chartboost", "caching more apps"));
            }
            ShadowLog.clear();
        }
        // StartApp runs every round (40 in all), so a result in this range means that some rounds,
        // but not all, also showed the more-apps page.
        assertTrue(moreApps > 0 && moreApps < startApp);
    }

    @Test
    public void touchDownMoveAndUpAreConsumed() {
        int[] consumed = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : consumed) {
            assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0)));
        }
        // ACTION_CANCEL is the one action from this set that is not consumed.
        assertFalse(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0)));
    }
}
