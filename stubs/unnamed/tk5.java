/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * error logging.
 */
package unnamed;

import android.util.Log;

public final class tk5 {
    private tk5() {
    }

    public static void g(String message) {
        Log.e("Ads", message);
    }
}
