/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * collection helpers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class jg5 {
    private jg5() {
    }

    /** A mutable list of the given elements. */
    public static ArrayList<String> m(String[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    /** A list of the one ad size. */
    public static List<w6> K(w6 adSize) {
        return Collections.singletonList(adSize);
    }
}
