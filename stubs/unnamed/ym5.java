/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * error logging.
 */
package unnamed;

import android.util.Log;

public final class ym5 {
    private ym5() {
    }

    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
