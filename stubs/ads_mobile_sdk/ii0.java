/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the builder of a banner load's component.
 */
package ads_mobile_sdk;

import unnamed.q6;

public final class ii0 {
    public j53 d;
    public q6 b;
    public q6 c;
    public q6 g;
    public q6 h;
    public Boolean f;

    public ii0(vf0 component, int kind) {
    }

    public void b(boolean flag) {
    }

    public hg1 a_4() {
        return new hg1(new AdLoader(b, d) {
        });
    }
}
