package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.z;

/**
 * Stand-in for AdMob's remote interstitial manager: no ad network is reachable here. A load
 * completes on the main looper with a placeholder ad and answers through the ad listener; show()
 * shows a loaded ad. Each step is logged under "AdMob".
 */
public class RemoteAdManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private AdListenerBridge adListener = null;
    private boolean loading = false;
    private boolean loaded = false;

    RemoteAdManager(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Returns false, refusing the request, while another load runs.
     */
    public boolean loadAd(z request) throws RemoteException {
        if (loading) {
            Log.i("AdMob", "interstitial load refused: one is running");
            return false;
        }
        loading = true;
        Log.i("AdMob", "loading interstitial " + adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                Log.i("AdMob", "interstitial loaded: " + adUnitId);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
        return true;
    }

    public void show() throws RemoteException {
        if (!loaded) {
            Log.i("AdMob", "no interstitial loaded");
            return;
        }
        loaded = false;
        Log.i("AdMob", "interstitial shown: " + adUnitId);
    }

    public void setAdListener(AdListenerBridge adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public void setEventListener(EventListenerBridge eventListener) throws RemoteException {
        Log.i("AdMob", "event listener set");
    }
}
