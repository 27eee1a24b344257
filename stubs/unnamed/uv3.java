/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the request configuration: content rating, test device ids and tag.
 */
package unnamed;

import java.util.List;

public final class uv3 {
    public final qv3 a;
    public final List<String> b;
    public final rv3 c;

    public uv3(qv3 maxAdContentRating, List<String> testDeviceIds, rv3 tag) {
        this.a = maxAdContentRating;
        this.b = testDeviceIds;
        this.c = tag;
    }
}
