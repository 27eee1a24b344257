/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the factory of the SDK component, which takes an Application.
 */
package ads_mobile_sdk;

import android.app.Application;
import android.content.Context;

public final class ad2 {
    private final Application application;

    public ad2(int kind, Context context, Application application) {
        this.application = application;
    }

    public Object invoke() {
        return new vf0(application);
    }
}
