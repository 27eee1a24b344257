/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the factory of the native ad loader, for the request and format it is given.
 */
package ads_mobile_sdk;

public final class cb2 extends ol0 {
    private final ol0 request;
    private final ol0 format;

    public cb2(ol0 c4, ol0 u, ol0 request, ol0 defaults, ol0 t, ol0 g, ol0 source, ol0 format, ol0 d, ol0 flag,
               ol0 options, ol0 b0, ol0 count, ol0 reporter, ol0 e0) {
        this.request = request;
        this.format = format;
    }

    @Override
    public Object get() {
        return AdLoader.forFormat(request, format);
    }
}
