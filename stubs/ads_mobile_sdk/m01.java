/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a failed request check with its message.
 */
package ads_mobile_sdk;

public final class m01 extends i01 {
    public m01(String message, int kind) {
        super(message);
    }
}
