/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * an interstitial ad's event callback.
 */
package unnamed;

import ads_mobile_sdk.as;

public interface kb2 extends as.FullScreenCallback {
    void onAdClicked();

    void onAppEvent(String name, String info);
}
