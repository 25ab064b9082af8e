package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ab;

/**
 * Stand-in for AdMob's factory of remote ad managers.
 */
public final class AdManagerFactory {
    private AdManagerFactory() {
    }

    public static RemoteAdManager create(Context context, ab adSize, String adUnitId, AdapterFactory adapterFactory) {
        return new RemoteAdManager(adUnitId);
    }
}
