/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * ad size helpers, and (k) a provider of a loader's reporting.
 */
package unnamed;

import ads_mobile_sdk.ol0;
import ads_mobile_sdk.vh1;

import android.content.Context;

public final class x92 {
    public static final ol0 k = vh1.a(null);

    private x92() {
    }

    /** The anchored adaptive banner size for a width in dp: 50 dp high. */
    public static w6 f(Context context, int widthDp, int kind) {
        return new w6(widthDp, 50);
    }
}
