/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a native ad type.
 */
package unnamed;

public enum j53 {
    NATIVE, CUSTOM_NATIVE, BANNER
}
