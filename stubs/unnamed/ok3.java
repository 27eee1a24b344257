/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a job that runs a task.
 */
package unnamed;

public final class ok3 implements jr1 {
    private final jr1 block;

    public ok3(jr1 block, Object continuation, int kind) {
        this.block = block;
    }

    @Override
    public void run() {
        block.run();
    }
}
