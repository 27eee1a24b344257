/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * error helpers.
 */
package unnamed;

import ads_mobile_sdk.i01;

public final class iw2 {
    private iw2() {
    }

    /** The message of a failed request check. */
    public static String i(i01 failure) {
        return failure.message;
    }
}
