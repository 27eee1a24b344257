/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the SDK component, made once per process from the Application, and its providers.
 */
package ads_mobile_sdk;

import android.app.Application;

public final class vf0 {
    public final vf0 c = this;
    public final ol0 d;
    public final ol0 J0;
    public final ol0 q3;
    // Providers of SDK internals that the stand-in's loaders do not need.
    public final ol0 u = vh1.a(null);
    public final ol0 c4 = u;
    public final ol0 t = u;
    public final ol0 G = u;
    public final ol0 w0 = u;
    public final ol0 P0 = u;
    public final ol0 h = u;
    public final ol0 k1 = u;
    public final ol0 e0 = u;
    public final ol0 d4 = u;
    public final ol0 B0 = u;

    vf0(Application application) {
        d = vh1.a(new ja1());
        J0 = vh1.a(new l43());
        q3 = vh1.a(new cm1());
    }
}
