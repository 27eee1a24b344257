/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a banner ad.
 */
package unnamed;

public interface jv {
    void setAdEventCallback(kv callback);
}
