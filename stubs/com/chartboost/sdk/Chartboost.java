/*
 * One shared instance keeps its cache and showing flags for the whole JVM, across activities, and
 * the delegate given to the latest onCreate is the one every callback reaches. Any cache or show
 * call made before onCreate has set a delegate fails when it calls back into it.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Chartboost ad SDK: no ad network is reachable here. A cache request completes
 * on the main looper and caches a placeholder ad; a show with an ad cached shows it and empties
 * the cache, with none cached it fails through the delegate. Each step is logged under
 * "Chartboost".
 */
public class Chartboost {
    private static final String TAG = "Chartboost";
    private static final String LOCATION = "Default";
    private static Chartboost sharedChartboost = null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity = null;
    private ChartboostDelegate delegate = null;
    private boolean cachedInterstitial = false;
    private boolean cachedMoreApps = false;
    private boolean showingInterstitial = false;
    private boolean showingMoreApps = false;

    public static Chartboost sharedChartboost() {
        if (sharedChartboost == null) {
            sharedChartboost = new Chartboost();
        }
        return sharedChartboost;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        Log.i(TAG, "onCreate: app " + appId);
    }

    public void startSession() {
        Log.i(TAG, "session started");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    /**
     * The views shown in the activity go with it.
     */
    public void onDestroy(Activity activity) {
        if (activity == this.activity) {
            showingInterstitial = false;
            showingMoreApps = false;
            this.activity = null;
        }
        Log.i(TAG, "onDestroy");
    }

    public void cacheInterstitial() {
        Log.i(TAG, "caching interstitial");
        handler.post(new Runnable() {
            @Override
            public void run() {
                cachedInterstitial = true;
                Log.i(TAG, "interstitial cached");
                delegate.didCacheInterstitial(LOCATION);
            }
        });
    }

    public void cacheMoreApps() {
        Log.i(TAG, "caching more apps");
        handler.post(new Runnable() {
            @Override
            public void run() {
                cachedMoreApps = true;
                Log.i(TAG, "more apps cached");
                delegate.didCacheMoreApps();
            }
        });
    }

    public boolean hasCachedInterstitial() {
        return cachedInterstitial;
    }

    public boolean hasCachedMoreApps() {
        return cachedMoreApps;
    }

    public void showInterstitial() {
        if (!cachedInterstitial) {
            Log.i(TAG, "no interstitial cached");
            delegate.didFailToLoadInterstitial(LOCATION);
            return;
        }
        cachedInterstitial = false;
        showingInterstitial = true;
        Log.i(TAG, "interstitial shown");
        delegate.didShowInterstitial(LOCATION);
    }

    public void showMoreApps() {
        if (!cachedMoreApps) {
            Log.i(TAG, "no more apps cached");
            delegate.didFailToLoadMoreApps();
            return;
        }
        cachedMoreApps = false;
        showingMoreApps = true;
        Log.i(TAG, "more apps shown");
        delegate.didShowMoreApps();
    }

    /**
     * Closes a showing interstitial or more-apps page and returns true; returns false when none
     * shows.
     */
    public boolean onBackPressed() {
        if (showingInterstitial) {
            showingInterstitial = false;
            Log.i(TAG, "interstitial closed");
            delegate.didDismissInterstitial(LOCATION);
            delegate.didCloseInterstitial(LOCATION);
            return true;
        }
        if (showingMoreApps) {
            showingMoreApps = false;
            Log.i(TAG, "more apps closed");
            delegate.didDismissMoreApps();
            delegate.didCloseMoreApps();
            return true;
        }
        return false;
    }
}
