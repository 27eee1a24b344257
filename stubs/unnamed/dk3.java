/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * an ad value's precision.
 */
package unnamed;

public enum dk3 {
    UNKNOWN, ESTIMATED, PUBLISHER_PROVIDED, PRECISE
}
