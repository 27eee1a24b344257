/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a loaded interstitial ad.
 */
package ads_mobile_sdk;

import unnamed.jb2;
import unnamed.q6;
import unnamed.vw3;

public final class mo1 extends eq implements jb2 {
    public static final Object[] e = {"adEventCallback"};
    public final Delegate c = new Delegate();
    public final as b = new as(c);

    mo1(q6 request, vw3 responseInfo) {
        super(request, responseInfo);
    }
}
