/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the holder of the initialization config.
 */
package ads_mobile_sdk;

import unnamed.i91;

public final class ja1 {
    public i91 a;
}
