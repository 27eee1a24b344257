/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a native ad's event callback.
 */
package unnamed;

public interface n53 {
    void onAdClicked();

    void onAdDismissedFullScreenContent();

    void onAdFailedToShowFullScreenContent(er1 error);

    void onAdImpression();

    void onAdPaid(a7 value);

    void onAdShowedFullScreenContent();

    void onAdSwipeGestureClicked();
}
