/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the component of one banner load: its loader, and (i) the view's renderer.
 */
package ads_mobile_sdk;

import unnamed.h90;

public final class hg1 {
    public final ol0 i = vh1.a(new h90());
    final AdLoader loader;

    hg1(AdLoader loader) {
        this.loader = loader;
    }
}
