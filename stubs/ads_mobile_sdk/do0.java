/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a provider that asks its factory once and keeps the answer.
 */
package ads_mobile_sdk;

public final class do0 extends ol0 {
    private final ol0 factory;
    private Object instance;
    private boolean made;

    public do0(ol0 factory) {
        this.factory = factory;
    }

    @Override
    public synchronized Object get() {
        if (!made) {
            instance = factory.get();
            made = true;
        }
        return instance;
    }
}
