/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the task that loads a full-screen ad and answers its load callback.
 */
package ads_mobile_sdk;

import unnamed.h6;
import unnamed.jr1;

public final class nk implements jr1 {
    private final AdLoader loader;
    private final h6 callback;

    public nk(AdLoader loader, h6 callback, Object continuation, int kind) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        loader.load(callback);
    }
}
