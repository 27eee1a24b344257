/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * an ad size in dp: a wide, b high.
 */
package unnamed;

import android.content.Context;

public final class w6 {
    public final int a;
    public final int b;

    public w6(int width, int height) {
        this.a = width;
        this.b = height;
    }

    /** dp in whole pixels for the context's density. */
    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
