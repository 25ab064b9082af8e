/*
 * Handles the quit dialog's End button: it forwards a back press to StartApp when present, then
 * after 2500 ms finishes the activity and kills the process.
 */
package com.lorlazo.cheid;

import android.content.DialogInterface;
import android.os.Handler;

final class ExitEndListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    ExitEndListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        if(MainActivity.startAppAd != null) {
            MainActivity.startAppAd.onBackPressed();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                MainActivity.activityInstance.finish();
                MainActivity.exitApp();
            }
        }, 2500);
    }
}
