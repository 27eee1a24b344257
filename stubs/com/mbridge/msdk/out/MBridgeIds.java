/*
 * Stand-in for the Mintegral SDK (MBridgeIds), an ad service not served as a usable jar here: the
 * ids of the ad a callback is about.
 */
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
