/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * an interstitial ad.
 */
package unnamed;

public interface jb2 {
}
