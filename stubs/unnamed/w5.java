/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * where a native ad's AdChoices icon goes.
 */
package unnamed;

public enum w5 {
    TOP_RIGHT
}
