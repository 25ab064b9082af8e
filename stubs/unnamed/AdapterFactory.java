package unnamed;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for AdMob's mediation adapter factory: it takes the network extras of an accepted
 * request.
 */
public class AdapterFactory {
    public void addExtras(Bundle extras) {
        Log.i("AdMob", "request extras: " + extras);
    }
}
