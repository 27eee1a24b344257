/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the holder of the SDK component.
 */
package ads_mobile_sdk;

public final class fa {
    public Object a;
}
