/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the initialization task, which hands the status to the callback.
 */
package ads_mobile_sdk;

import java.util.function.Consumer;

import unnamed.h92;
import unnamed.jr1;

public final class nl1 implements jr1 {
    private final cm1 initializer;
    private final Consumer<h92> callback;

    public nl1(cm1 initializer, Consumer<h92> callback, Object continuation, int kind) {
        this.initializer = initializer;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.accept(initializer.initialize());
    }
}
