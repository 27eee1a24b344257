/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * an app open ad's event callback.
 */
package unnamed;

import ads_mobile_sdk.as;

public interface sl extends as.FullScreenCallback {
    void onAdClicked();
}
