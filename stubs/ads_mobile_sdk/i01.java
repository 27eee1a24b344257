/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a failed request check.
 */
package ads_mobile_sdk;

public abstract class i01 {
    public final String message;

    i01(String message) {
        this.message = message;
    }
}
