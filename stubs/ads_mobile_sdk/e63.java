/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a factory of the loader's defaults. The stand-in needs nothing from it.
 */
package ads_mobile_sdk;

import unnamed.cm5;
import unnamed.ss5;

public final class e63 extends ol0 {
    public e63(cm5 a, cm5 b, ss5 c, int kind) {
    }

    @Override
    public Object get() {
        return null;
    }
}
