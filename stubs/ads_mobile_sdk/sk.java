/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a loaded app open ad.
 */
package ads_mobile_sdk;

import unnamed.q6;
import unnamed.rl;
import unnamed.vw3;

public final class sk extends eq implements rl {
    public static final Object[] e = {"adEventCallback"};
    public final Delegate c = new Delegate();
    public final as b = new as(c);

    sk(q6 request, vw3 responseInfo) {
        super(request, responseInfo);
    }
}
