/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * an ad inspector error: its code and message.
 */
package unnamed;

public final class g6 {
    public final int h;
    public final String i;

    public g6(int code, String message) {
        this.h = code;
        this.i = message;
    }
}
