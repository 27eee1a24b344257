/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a full-screen ad's show error.
 */
package unnamed;

public final class er1 {
    public final int a;
    public final String b;

    public er1(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
