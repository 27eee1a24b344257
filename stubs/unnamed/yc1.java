/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the dispatcher element of a scope.
 */
package unnamed;

public final class yc1 {
    final d23 a;

    public yc1(d23 dispatcher) {
        this.a = dispatcher;
    }
}
