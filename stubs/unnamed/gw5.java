/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * an empty provider.
 */
package unnamed;

import ads_mobile_sdk.vh1;

public final class gw5 {
    public static final vh1 a = vh1.a(null);

    private gw5() {
    }
}
