package unnamed;

import android.content.Context;

/**
 * Stand-in for the state of an AdMob interstitial: its ad unit ID, remote ad manager and
 * listeners.
 */
public class InterstitialManager {
    public final Context context;
    public String adUnitId = null;
    public RemoteAdManager adManager = null;
    public final AdapterFactory adapterFactory = new AdapterFactory();
    public AdEventListener adListener = null;
    public EventListener eventListener = null;

    InterstitialManager(Context context) {
        this.context = context;
    }

    public void requireAdUnitId(String call) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before " + call + " is called.");
        }
    }
}
