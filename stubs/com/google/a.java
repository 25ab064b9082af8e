package com.google;

import android.app.Activity;

/**
 * Stand-in for the game runtime's activity, MainActivity's base class. The runtime is not rebuilt
 * here: this is a plain Activity.
 */
public class a extends Activity {
}
