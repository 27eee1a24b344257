/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a factory of the loader's options. The stand-in needs nothing from it.
 */
package ads_mobile_sdk;

public final class pd1 extends ol0 {
    public pd1(ol0 a, ol0 format, ol0 request, ol0 source, ol0 flag, ol0 h, ol0 t, ol0 defaults) {
    }

    @Override
    public Object get() {
        return null;
    }
}
