package unnamed;

import android.util.Log;

/**
 * Stand-in for AdMob's log: warnings go to android.util.Log under "AdMob".
 */
public final class AdLog {
    private AdLog() {
    }

    public static void warn(String message, Throwable error) {
        Log.w("AdMob", message, error);
    }
}
