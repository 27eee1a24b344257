/*
 * Stand-in for the Mintegral SDK's factory, an ad service not served as a usable jar here: it gives
 * the one SDK object.
 */
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK sSdk = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return sSdk;
    }
}
