/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a provider type.
 */
package unnamed;

public interface cm5 {
    Object get();
}
