/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a custom native ad.
 */
package unnamed;

public interface dq0 {
}
