/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * makes scopes.
 */
package unnamed;

public final class xq5 {
    private xq5() {
    }

    public static fo0 c(yc1 element) {
        return new fo0(element.a.executor);
    }
}
