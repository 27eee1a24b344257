/*
 * Reports whether the device has a connected active network. init must run first because
 * isNetworkConnected uses the cached activity without a null check.
 */
package com.obralix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ObralixHelper {
    private static Cocos2dxActivity sActivity;
    
    public static void init() {
        sActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as disconnected.
        return info != null && info.isConnected();
    }
}
