/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a native request: its ad types (j), custom format ids (k) and banner size (s).
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class t53 extends q6 {
    public final List<j53> j;
    public final List<String> k;
    public final w6 s;

    public t53(String adUnitId, LinkedHashSet<?> keywords, Object contentUrl, LinkedHashMap<?, ?> customTargeting,
               Bundle extras, HashSet<?> neighboringContentUrls, HashSet<?> categoryExclusions,
               LinkedHashMap<?, ?> networkExtras, Object requestAgent, List<j53> nativeAdTypes,
               List<String> customFormatIds, boolean startVideoMuted, k53 mediaAspectRatio, w5 adChoicesPlacement,
               Object videoOptions, Object swipeGesture, boolean disableImageDownloading, boolean multipleImages,
               w6 adSize, List<w6> adSizes, boolean manualImpressions, boolean customClickGesture) {
        super(adUnitId, keywords, contentUrl, customTargeting, extras, neighboringContentUrls, categoryExclusions,
                networkExtras, requestAgent);
        this.j = nativeAdTypes;
        this.k = customFormatIds;
        this.s = adSize;
    }
}
