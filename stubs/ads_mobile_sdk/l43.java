/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the configuration store, which keeps the request configuration.
 */
package ads_mobile_sdk;

public final class l43 {
    public static final Object[] b = {"requestConfiguration"};
    public final Delegate a = new Delegate();
}
