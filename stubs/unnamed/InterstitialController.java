package unnamed;

import android.content.Context;

/**
 * Stand-in for AdMob's interstitial ad: it holds its manager.
 */
public class InterstitialController {
    public final InterstitialManager manager;

    public InterstitialController(Context context) {
        manager = new InterstitialManager(context);
    }
}
