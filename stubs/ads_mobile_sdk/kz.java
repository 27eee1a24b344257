/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a factory of the ad source. The stand-in needs nothing from it.
 */
package ads_mobile_sdk;

public final class kz extends ol0 {
    public kz(ol0 dependency, int kind) {
    }

    @Override
    public Object get() {
        return null;
    }
}
