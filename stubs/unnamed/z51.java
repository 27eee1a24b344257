/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a duration unit.
 */
package unnamed;

public enum z51 {
    SECONDS
}
