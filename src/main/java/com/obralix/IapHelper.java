/*
 * Bridges native code and BillingManager for in-app purchases. init caches the activity and
 * creates the manager from a default price and product IDs. fetchProducts, purchase, resume and
 * destroy forward to the manager and do nothing before init. Results come back through
 * onProductsFetched and onPurchaseUpdated, which post to the GL thread, while
 * notifyProductsFetched and reportPurchaseUpdated call native code on the current thread.
 */
package com.obralix;

import android.annotation.SuppressLint;

import com.obralix.iap.BillingManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;

public class IapHelper {
    private static Cocos2dxActivity sActivity;
    @SuppressLint("StaticFieldLeak")
    private static BillingManager sBillingManager;

    private static native void nativeOnProductsFetched(String json);
    private static native void nativeOnPurchaseUpdated(String productId, int responseCode, String estimatedPrice);

    public static void init(String defaultPrice, String[] skuList) {
        sActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        // The array is copied into a new mutable list, so later changes to skuList don't reach the
        // manager.
        sBillingManager = new BillingManager(sActivity, defaultPrice, new ArrayList<>(Arrays.asList(skuList)));
    }

    public static void destroy() {
        if (sBillingManager != null) {
            sBillingManager.destroy();
        }
    }

    public static void fetchProducts() {
        if (sBillingManager != null) {
            sBillingManager.querySkuDetails();
        }
    }

    public static void purchase(String id) {
        if (sBillingManager != null) {
            sBillingManager.initiatePurchaseFlow(id);
        }
    }

    public static void resume() {
        if (sBillingManager != null) {
            sBillingManager.resume();
        }
    }

    public static void notifyProductsFetched(String json) {
        nativeOnProductsFetched(json);
    }

    /**
     * Takes responseCode before productId, unlike the native method and onPurchaseUpdated.
     */
    public static void reportPurchaseUpdated(int responseCode, String productId, String estimatedPrice) {
        nativeOnPurchaseUpdated(productId, responseCode, estimatedPrice);
    }

    /**
     * Needs init to have run, since sActivity is used without a null check.
     */
    public static void onProductsFetched(String json) {
        sActivity.runOnGLThread(() -> nativeOnProductsFetched(json));
    }

    public static void onPurchaseUpdated(String productId, int responseCode, String estimatedPrice) {
        sActivity.runOnGLThread(() -> nativeOnPurchaseUpdated(productId, responseCode, estimatedPrice));
    }

    /**
     * Passes an empty estimated price.
     */
    public static void onPurchaseUpdated(String productId, int responseCode) {
        onPurchaseUpdated(productId, responseCode, "");
    }
}
