/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a dispatcher over an executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public class d23 {
    final Executor executor;

    public d23(Executor executor) {
        this.executor = executor;
    }
}
