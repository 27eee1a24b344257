/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * launches tasks: H in a scope (or on the given dispatcher), S on the calling thread until done.
 */
package unnamed;

public final class m4 {
    private m4() {
    }

    public static Object H(fo0 scope, Object context, Object start, jr1 block, int flags) {
        if (context instanceof d23) {
            ((d23) context).executor.execute(block);
        } else {
            scope.launch(block);
        }
        return null;
    }

    public static void S(jr1 block) {
        block.run();
    }
}
