/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the stand-in's own name for the loader of one ad request. A request with an ad unit id
 * gets an ad of the requested format from the stand-in's network; one without fails as an
 * invalid request.
 */
package ads_mobile_sdk;

import unnamed.h6;
import unnamed.mv;
import unnamed.q6;
import unnamed.vw3;
import unnamed.yn2;
import unnamed.zn2;

public abstract class AdLoader {
    static final String NETWORK = "AdMob Network";
    final q6 request;
    final j53 format;

    AdLoader(q6 request, j53 format) {
        this.request = request;
        this.format = format;
    }

    /** The loaded ad, or the load error (zn2). */
    public Object load() {
        String adUnitId = request.getAdUnitId();
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new zn2(yn2.INVALID_REQUEST, "Invalid request: the ad unit id is empty.", null);
        }
        vw3 responseInfo = new vw3(NETWORK);
        switch (format) {
            case APP_OPEN:
                return new sk(request, responseInfo);
            case INTERSTITIAL:
                return new mo1(request, responseInfo);
            case NATIVE:
                return new l12(request, responseInfo);
            default:
                return new wo((mv) request, responseInfo);
        }
    }

    /** Loads and answers the callback with the ad or the load error. */
    @SuppressWarnings("unchecked")
    void load(h6 callback) {
        Object result = load();
        if (result instanceof zn2) {
            callback.onAdFailedToLoad((zn2) result);
        } else {
            callback.onAdLoaded(result);
        }
    }

    static AdLoader forFormat(ol0 request, ol0 format) {
        q6 adRequest = (q6) request.get();
        j53 adFormat = (j53) format.get();
        switch (adFormat) {
            case APP_OPEN:
                return new zx2(adRequest, adFormat);
            case INTERSTITIAL:
                return new kz2(adRequest, adFormat);
            default:
                return new px2(adRequest, adFormat);
        }
    }
}
