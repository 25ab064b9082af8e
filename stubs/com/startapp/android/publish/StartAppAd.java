package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK: no ad network is reachable here. A load completes on the main
 * looper with a placeholder ad, and a show shows a loaded ad only. Each step is logged under
 * "StartApp".
 */
public class StartAppAd {
    private static final String TAG = "StartApp";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded = false;

    public StartAppAd(Context context) {
    }

    public static void init(Activity activity, String developerId, String appId) {
        Log.i(TAG, "init: developer " + developerId + ", app " + appId);
    }

    public static void showSlider(Activity activity) {
        Log.i(TAG, "slider shown");
    }

    public void loadAd() {
        Log.i(TAG, "loading ad");
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                Log.i(TAG, "ad loaded");
            }
        });
    }

    public void showAd() {
        if (!loaded) {
            Log.i(TAG, "no ad loaded");
            return;
        }
        loaded = false;
        Log.i(TAG, "ad shown");
    }

    /**
     * Shows the exit ad.
     */
    public void onBackPressed() {
        Log.i(TAG, "exit ad");
        showAd();
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }
}
