/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the dispatchers; c is the main thread's.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class t91 {
    public static final d23 c = new d23(new Handler(Looper.getMainLooper())::post);

    private t91() {
    }
}
