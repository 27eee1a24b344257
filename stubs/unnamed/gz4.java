/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the unit value.
 */
package unnamed;

public final class gz4 {
    public static final gz4 a = new gz4();

    private gz4() {
    }
}
