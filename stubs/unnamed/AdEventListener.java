package unnamed;

/**
 * Stand-in for AdMob's ad listener, which the app implements.
 */
public abstract class AdEventListener {
    public abstract void onAdLoaded();

    public abstract void onAdFailed();
}
