package com.google.android.gms.internal;

import android.content.Context;

import unnamed.AdRequestData;

/**
 * Stand-in for AdMob's ad request as it is sent to the remote ad manager.
 */
public class z {
    public final Context context;
    public final AdRequestData requestData;

    public z(Context context, AdRequestData requestData) {
        this.context = context;
        this.requestData = requestData;
    }
}
