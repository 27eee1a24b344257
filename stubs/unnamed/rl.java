/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * an app open ad.
 */
package unnamed;

public interface rl {
}
