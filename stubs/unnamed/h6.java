/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a load callback.
 */
package unnamed;

public interface h6<T> {
    void onAdLoaded(T ad);

    void onAdFailedToLoad(zn2 error);
}
