/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the task that loads a banner into its view.
 */
package ads_mobile_sdk;

import unnamed.b7;
import unnamed.h6;
import unnamed.jr1;

public final class qo implements jr1 {
    private final hg1 component;
    private final h6 callback;

    public qo(hg1 component, h6 callback, b7 view, Object continuation, int kind) {
        this.component = component;
        this.callback = callback;
    }

    @Override
    public void run() {
        component.loader.load(callback);
    }
}
