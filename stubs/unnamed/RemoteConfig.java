package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Properties;

/**
 * Remote config replacement: the config server can't be had here, so its values are the JVM's
 * system properties, a value being the property named by its key (run with -DADMOB_BANNER_ID=...).
 * startSession fetches them and calls the listener's onConfigReady on the main looper. Each step
 * is logged under "RemoteConfig".
 */
public final class RemoteConfig {
    private static final String TAG = "RemoteConfig";
    private static ConfigListener listener = null;
    private static Properties values = new Properties();

    private RemoteConfig() {
    }

    public static void init(Context appContext) {
        Log.i(TAG, "init");
    }

    public static void setListener(ConfigListener configListener) {
        listener = configListener;
    }

    public static void startSession(Context sessionContext, String appKey) {
        Log.i(TAG, "session started: app key " + appKey);
        final Properties fetched = (Properties) System.getProperties().clone();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                values = fetched;
                Log.i(TAG, "config ready");
                if (listener != null) {
                    listener.onConfigReady();
                }
            }
        });
    }

    public static void endSession(Context sessionContext) {
        Log.i(TAG, "session ended");
    }

    /**
     * Returns the fetched value of the key, or "" when it has none.
     */
    public static String getString(Context sessionContext, String key) {
        return values.getProperty(key, "");
    }
}
