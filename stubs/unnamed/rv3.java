/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the request configuration's tag.
 */
package unnamed;

public enum rv3 {
    DEFAULT
}
