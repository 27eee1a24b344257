/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a banner ad's event callback.
 */
package unnamed;

public interface kv {
    void onAdPaid(a7 value);

    void onAdClicked();

    void onAdFailedToShowFullScreenContent(er1 error);

    void onAdImpression();

    void onAdShowedFullScreenContent();

    void onAdDismissedFullScreenContent();

    void onAppEvent(String name, String data);
}
