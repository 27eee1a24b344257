/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * an ad request; only its ad unit id counts here.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class q6 {
    private final String adUnitId;

    public q6(String adUnitId, LinkedHashSet<?> keywords, Object contentUrl, LinkedHashMap<?, ?> customTargeting,
              Bundle extras, HashSet<?> neighboringContentUrls, HashSet<?> categoryExclusions,
              LinkedHashMap<?, ?> networkExtras, Object requestAgent) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
