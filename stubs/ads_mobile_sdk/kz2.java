/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the interstitial ad loader.
 */
package ads_mobile_sdk;

import unnamed.q6;

public final class kz2 extends AdLoader {
    kz2(q6 request, j53 format) {
        super(request, format);
    }
}
