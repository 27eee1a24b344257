/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * Kotlin's intrinsics: reading a property before it was set.
 */
package unnamed;

public final class mb2 {
    private mb2() {
    }

    public static void Y(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}
