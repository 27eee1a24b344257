/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class y91 {
    public static final List c = Collections.emptyList();

    private y91() {
    }
}
