/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * collection helpers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ke0 {
    private ke0() {
    }

    /** A copy of the list. */
    public static <T> List<T> X0(List<T> list) {
        return new ArrayList<>(list);
    }
}
