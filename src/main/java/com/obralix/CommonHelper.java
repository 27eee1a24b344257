/*
 * Reports the device's total memory in megabytes and the app's package name from the running
 * Cocos2d-x activity, for native callers through the jni methods. The private constructor is what
 * stores the activity in sActivity, so each jni method calls getInstance first; the plain getters
 * rely on that call having happened once.
 */
package com.obralix;

import android.app.ActivityManager;
import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CommonHelper {
    static private Cocos2dxActivity sActivity;

    private static CommonHelper instance = null;

    private CommonHelper() {
        sActivity = (Cocos2dxActivity) (Cocos2dxActivity.getContext());
    }

    public static CommonHelper getInstance() {
        if (instance == null) {
            instance = new CommonHelper();
        }
        return instance;
    }

    public static int getDeviceMemorySize() {
        ActivityManager actManager = (ActivityManager) sActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        long totalMemory = memInfo.totalMem;
        // totalMem is in bytes, and dividing by 1024 twice gives mebibytes: 4294967296 bytes gives
        // 4096. The cast truncates any remainder.
        return (int) (totalMemory / 1024 / 1024); //MB
    }

    public static String getAndroidPackageName() {
        return sActivity.getPackageName();
    }

    // JNI
    public static int jniGetDeviceMemorySize() {
        getInstance();
        return getDeviceMemorySize();
    }

    public static String jniGetAndroidPackageName() {
        getInstance();
        return getAndroidPackageName();
    }

}
