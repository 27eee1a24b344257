/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * durations: m gives an amount of the unit in whole seconds.
 */
package unnamed;

public final class w51 {
    private w51() {
    }

    public static long m(long amount, z51 unit) {
        return amount;
    }
}
