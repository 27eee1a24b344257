/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the base of every loaded ad: its request, its response info, and destroy.
 */
package ads_mobile_sdk;

import android.os.Handler;
import android.os.Looper;

import unnamed.a7;
import unnamed.dk3;
import unnamed.q6;
import unnamed.vw3;

public abstract class eq {
    private final q6 request;
    private final vw3 responseInfo;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    boolean destroyed;

    eq(q6 request, vw3 responseInfo) {
        this.request = request;
        this.responseInfo = responseInfo;
    }

    /** The request that loaded this ad. */
    public q6 a() {
        return request;
    }

    public vw3 getResponseInfo() {
        return responseInfo;
    }

    public void destroy() {
        destroyed = true;
    }

    /** What the ad earned for an impression. */
    static a7 impressionValue() {
        return new a7(dk3.ESTIMATED, 1200, "USD");
    }
}
