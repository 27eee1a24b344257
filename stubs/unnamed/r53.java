/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a native load listener.
 */
package unnamed;

public interface r53 {
    void onAdFailedToLoad(zn2 error);

    void onAdLoadingCompleted();

    void onCustomNativeAdLoaded(dq0 ad);

    void onNativeAdLoaded(m53 ad);

    void onBannerAdLoaded(jv ad);
}
