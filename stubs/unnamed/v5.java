/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a banner view's current ad.
 */
package unnamed;

public interface v5 {
    void destroy();
}
