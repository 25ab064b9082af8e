/*
 * Handles the quit dialog's More button by calling showRandomAd, which picks a StartApp ad or a
 * Chartboost more-apps page.
 */
package com.lorlazo.cheid;

import android.content.DialogInterface;

final class ExitMoreListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    ExitMoreListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        // showing more apps
        MainActivity.showRandomAd();
    }
}
