/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * warning logging.
 */
package ads_mobile_sdk;

import android.util.Log;

public final class f01 {
    private f01() {
    }

    public static void c(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
