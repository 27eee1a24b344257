/*
 * Stand-in for the Mintegral SDK object, an ad service not served as a usable jar here: only what
 * the project calls. It keeps its configuration once initialized, and the consent status.
 */
package com.mbridge.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private Map<String, String> mConfiguration;
    private int mConsentStatus = -1;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        mConfiguration = configuration;
    }

    public void setConsentStatus(Context context, int status) {
        mConsentStatus = status;
    }
}
