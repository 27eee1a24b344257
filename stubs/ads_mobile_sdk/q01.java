/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a passed request check.
 */
package ads_mobile_sdk;

public final class q01 {
    public q01(Object value) {
    }
}
