/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a factory of the request holder. The stand-in needs nothing from it.
 */
package ads_mobile_sdk;

public final class md0 extends ol0 {
    public md0(vh1 request) {
    }

    @Override
    public Object get() {
        return null;
    }
}
