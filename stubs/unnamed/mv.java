/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a banner request, with its size (s).
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class mv extends q6 {
    public final w6 s;

    public mv(String adUnitId, LinkedHashSet<?> keywords, Object contentUrl, LinkedHashMap<?, ?> customTargeting,
              Bundle extras, HashSet<?> neighboringContentUrls, HashSet<?> categoryExclusions,
              LinkedHashMap<?, ?> networkExtras, Object requestAgent, w6 adSize, List<w6> adSizes, Object adListener,
              boolean collapsible) {
        super(adUnitId, keywords, contentUrl, customTargeting, extras, neighboringContentUrls, categoryExclusions,
                networkExtras, requestAgent);
        this.s = adSize;
    }
}
