package unnamed;

/**
 * Stand-in for AdMob's bridge that hands the remote ad manager's answers to an AdEventListener.
 */
public final class AdListenerBridge {
    private final AdEventListener listener;

    public AdListenerBridge(AdEventListener listener) {
        this.listener = listener;
    }

    public void onAdLoaded() {
        listener.onAdLoaded();
    }
}
