/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a lock.
 */
package unnamed;

public final class j00 {
    public static final Object c = new Object();

    private j00() {
    }
}
