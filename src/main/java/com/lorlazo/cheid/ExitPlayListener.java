/*
 * Handles the quit dialog's Play button by cancelling the dialog, which leaves the game running.
 */
package com.lorlazo.cheid;

import android.content.DialogInterface;

final class ExitPlayListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    ExitPlayListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
