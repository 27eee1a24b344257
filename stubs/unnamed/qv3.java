/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the maximum ad content rating.
 */
package unnamed;

public enum qv3 {
    MAX_AD_CONTENT_RATING_UNSPECIFIED
}
