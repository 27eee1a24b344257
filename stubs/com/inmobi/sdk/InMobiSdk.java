/*
 * Stand-in for the InMobi SDK, an ad service not served as a usable jar here: only what the
 * project calls. Nothing in this program starts InMobi, so it reports itself not initialized; a
 * consent update is kept.
 */
package com.inmobi.sdk;

import org.json.JSONObject;

public final class InMobiSdk {
    private static boolean sInitialized = false;
    private static JSONObject sGdprConsent;

    private InMobiSdk() {
    }

    public static boolean isSDKInitialized() {
        return sInitialized;
    }

    public static void updateGDPRConsent(JSONObject consent) {
        sGdprConsent = consent;
    }
}
