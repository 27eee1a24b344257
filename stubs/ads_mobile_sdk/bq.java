/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the factory of a full-screen ad's loader, for the request and format it is given.
 */
package ads_mobile_sdk;

public final class bq extends ol0 {
    private final ol0 request;
    private final ol0 format;

    /** The app open ad's form. */
    public bq(ol0 c4, ol0 u, ol0 defaults, ol0 t, ol0 g, ol0 source, ol0 format, ol0 d, ol0 flag, ol0 options,
              ol0 request, ol0 k1, ol0 reporter, ol0 e0, int kind) {
        this.request = request;
        this.format = format;
    }

    /** The interstitial ad's form. */
    public bq(ol0 c4, ol0 u, ol0 request, ol0 defaults, ol0 t, ol0 g, ol0 source, ol0 format, ol0 d, ol0 flag,
              ol0 options, ol0 d4, ol0 reporter, ol0 e0) {
        this.request = request;
        this.format = format;
    }

    @Override
    public Object get() {
        return AdLoader.forFormat(request, format);
    }
}
