/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * an ad format.
 */
package ads_mobile_sdk;

public enum j53 {
    APP_OPEN, INTERSTITIAL, BANNER, NATIVE
}
