/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the SDK's process-wide state: the component holder and the web view warm-up flag.
 */
package ads_mobile_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.mb2;

public final class zz0 {
    public static final AtomicBoolean d = new AtomicBoolean(false);
    public static final fa b = new fa();

    private zz0() {
    }

    /** The SDK component; it must have been made first. */
    public static Object a() {
        synchronized (b) {
            if (b.a == null) {
                mb2.Y("backingField");
            }
            return b.a;
        }
    }
}
