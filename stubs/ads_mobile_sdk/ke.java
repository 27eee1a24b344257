/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * one adapter's initialization status: its description and latency.
 */
package ads_mobile_sdk;

public final class ke {
    public final String b;
    public final int c;

    public ke(String description, int latency) {
        this.b = description;
        this.c = latency;
    }
}
