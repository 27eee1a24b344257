/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the web view warm-up task; there is no web view to prepare here.
 */
package ads_mobile_sdk;

import android.app.Application;

import unnamed.jr1;

public final class lm implements jr1 {
    public lm(Application application, Object continuation, int kind) {
    }

    @Override
    public void run() {
    }
}
