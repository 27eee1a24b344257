/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a native ad's media aspect ratio.
 */
package unnamed;

public enum k53 {
    UNKNOWN
}
