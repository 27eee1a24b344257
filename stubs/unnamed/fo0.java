/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a scope, which runs its tasks on its executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public class fo0 {
    private final Executor executor;

    public fo0(Executor executor) {
        this.executor = executor;
    }

    public void launch(Runnable task) {
        executor.execute(task);
    }
}
