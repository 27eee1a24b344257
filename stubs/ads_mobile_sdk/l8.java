/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the ad inspector task; the inspector opens and closes at once, with no error.
 */
package ads_mobile_sdk;

import java.util.function.Consumer;

import unnamed.g6;
import unnamed.jr1;

public final class l8 implements jr1 {
    private final Consumer<g6> callback;

    public l8(cm1 initializer, Consumer<g6> callback, Object continuation, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.accept(null);
    }
}
