/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the app open ad loader.
 */
package ads_mobile_sdk;

import unnamed.q6;

public final class zx2 extends AdLoader {
    zx2(q6 request, j53 format) {
        super(request, format);
    }
}
