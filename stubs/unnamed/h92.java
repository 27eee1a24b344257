/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the initialization status.
 */
package unnamed;

public interface h92 {
}
