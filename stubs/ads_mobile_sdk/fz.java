/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a factory of the loader's reporter. The stand-in needs nothing from it.
 */
package ads_mobile_sdk;

public final class fz extends ol0 {
    public fz(ol0 dependency, ol0 reporter, int kind) {
    }

    @Override
    public Object get() {
        return null;
    }
}
