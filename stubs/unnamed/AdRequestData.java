package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the data of an AdMob ad request: its network extras.
 */
public final class AdRequestData {
    private final Bundle extras = new Bundle();

    public Bundle getExtras() {
        return extras;
    }
}
