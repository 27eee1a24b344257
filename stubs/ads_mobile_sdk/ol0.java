/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a provider of one of the SDK's objects.
 */
package ads_mobile_sdk;

public abstract class ol0 {
    public abstract Object get();
}
