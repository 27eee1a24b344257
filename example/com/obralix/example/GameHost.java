/*
 * The game's C++ side, played under Robolectric for the example and the tests: it opens the game's
 * activity, lets the main and GL threads run their queued work, and receives the native callbacks
 * through shadows of the classes that declare them.
 */
package com.obralix.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obralix.AdHelper;
import com.obralix.IapHelper;
import com.obralix.ad.BaseAd;
import com.obralix.facebook.RewardVideo;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GameHost {
    /** Every native callback received, in order, as "name(arg, arg)". */
    public static final List<String> CALLBACKS = Collections.synchronizedList(new ArrayList<>());
    public static boolean print = false;

    private GameHost() {
    }

    public static ActivityController<AppActivity> start(Intent intent) {
        CALLBACKS.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        settle();
        return controller;
    }

    /**
     * Runs what the main thread and every other looper thread (the GL thread among them) have
     * queued until now.
     */
    public static void runQueued() {
        boolean busy = true;
        while (busy) {
            busy = false;
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                ShadowLooper shadow = shadowOf(looper);
                if (!shadow.isIdle()) {
                    shadow.idle();
                    busy = true;
                }
            }
        }
    }

    /** Runs what is queued, letting the clock run on to the main thread's delayed work too. */
    public static void settle() {
        runQueued();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (main.getNextScheduledTaskTime().toMillis() > 0) {
            main.runToEndOfTasks();
            runQueued();
        }
    }

    /**
     * Waits, running what is queued, until a native callback that starts with the given text has
     * arrived; work on the SDKs' own background threads ends there.
     */
    public static void await(String callback) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            settle();
            synchronized (CALLBACKS) {
                for (String received : CALLBACKS) {
                    if (received.startsWith(callback)) {
                        return;
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("No " + callback + " in " + CALLBACKS);
    }

    /** Calls a static entry point as JNI does, private ones included. */
    public static Object callJni(Class<?> owner, String name, Object... args) {
        for (Method method : owner.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    return method.invoke(null, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No entry point " + name);
    }

    @Implements(IapHelper.class)
    public static class IapHelperNatives {
        @Implementation
        protected static void nativeOnProductsFetched(String json) {
            received("nativeOnProductsFetched", json);
        }

        @Implementation
        protected static void nativeOnPurchaseUpdated(String productId, int responseCode, String estimatedPrice) {
            received("nativeOnPurchaseUpdated", productId, responseCode, estimatedPrice);
        }
    }

    @Implements(AdHelper.class)
    public static class AdHelperNatives {
        @Implementation
        protected static void nativeOnInitialized() {
            received("nativeOnInitialized");
        }

        @Implementation
        protected static void nativeOnConsentFinished() {
            received("nativeOnConsentFinished");
        }

        @Implementation
        protected static void nativeOnPrivacyOptionsClosed() {
            received("nativeOnPrivacyOptionsClosed");
        }

        @Implementation
        protected static void nativeOnNetworkAvailable() {
            received("nativeOnNetworkAvailable");
        }

        @Implementation
        protected static void nativeOnPaidEvent(String adUnitId, double valueMicros, String currencyCode, int precision,
                                                String adNetwork, String adSource) {
            received("nativeOnPaidEvent", adUnitId, valueMicros, currencyCode, precision, adNetwork, adSource);
        }
    }

    @Implements(BaseAd.class)
    public static class BaseAdNatives {
        @Implementation
        protected void onLoaded(long nativeObjectPtr) {
            received("onLoaded", nativeObjectPtr);
        }

        @Implementation
        protected void onFailedToLoad(long nativeObjectPtr, int error) {
            received("onFailedToLoad", nativeObjectPtr, error);
        }

        @Implementation
        protected void onClosed(long nativeObjectPtr, int errorCode) {
            received("onClosed", nativeObjectPtr, errorCode);
        }

        @Implementation
        protected void onClicked(long nativeObjectPtr) {
            received("onClicked", nativeObjectPtr);
        }
    }

    @Implements(RewardVideo.class)
    public static class RewardVideoNatives {
        @Implementation
        protected void nativeLoadVideoResponse(boolean isSuccess, String errorMsg) {
            received("nativeLoadVideoResponse", isSuccess, errorMsg);
        }

        @Implementation
        protected void nativeWatchVideoResponse(boolean isSuccess) {
            received("nativeWatchVideoResponse", isSuccess);
        }
    }

    static void received(String name, Object... args) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i == 0 ? "" : ", ").append(args[i]);
        }
        String callback = line.append(')').toString();
        CALLBACKS.add(callback);
        if (print) {
            System.out.println("  native <- " + callback);
        }
    }
}
