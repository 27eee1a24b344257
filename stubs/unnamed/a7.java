/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * an ad value: its precision, micros and currency.
 */
package unnamed;

public final class a7 {
    public final dk3 a;
    public final long b;
    public final String c;

    public a7(dk3 precision, long valueMicros, String currencyCode) {
        this.a = precision;
        this.b = valueMicros;
        this.c = currencyCode;
    }
}
