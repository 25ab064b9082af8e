package com.google.android.gms.internal;

/**
 * Stand-in for AdMob's ad size as the remote ad manager takes it: an interstitial's, which has no
 * size of its own.
 */
public class ab {
}
