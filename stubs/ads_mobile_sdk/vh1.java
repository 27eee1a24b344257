/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a provider of one given instance.
 */
package ads_mobile_sdk;

import unnamed.cm5;
import unnamed.ss5;

public final class vh1 extends ol0 implements cm5, ss5 {
    private final Object instance;

    private vh1(Object instance) {
        this.instance = instance;
    }

    public static vh1 a(Object instance) {
        return new vh1(instance);
    }

    @Override
    public Object get() {
        return instance;
    }
}
