/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a banner view's renderer.
 */
package unnamed;

public final class h90 {
}
