/*
 * Stand-in for Facebook Audience Network (AudienceNetworkAds), an ad service not served as a usable
 * jar here: it only remembers that the SDK was initialized.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean sInitialized = false;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return sInitialized;
    }

    public static void initialize(Context context) {
        sInitialized = true;
    }
}
