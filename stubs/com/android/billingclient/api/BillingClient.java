/*
 * Stand-in for Google Play Billing Library 8 (BillingClient), which is not served as a usable jar
 * here: only what the project calls. It talks to the store in PlayConsole. Setup always succeeds,
 * and the client is ready until endConnection. Like the real library's, every answer arrives later
 * on the main thread, never inside the call. The store answers unpaid: a purchase flow ends in
 * USER_CANCELED unless the store holds a purchase of that product, which it then delivers. That
 * answer comes when the user leaves the purchase screen, a moment after the game resumes.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final long PURCHASE_SCREEN_MILLIS = 1000;
    private final PurchasesUpdatedListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return mReady;
    }

    public void startConnection(BillingClientStateListener listener) {
        mMainHandler.post(() -> {
            mReady = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        mReady = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails details = PlayConsole.sProducts.get(product.productId);
            if (details != null) {
                found.add(details);
            }
        }
        mMainHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK),
                new QueryProductDetailsResult(found)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>(PlayConsole.sPurchases);
        mMainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Purchase bought = null;
        for (Purchase purchase : PlayConsole.sPurchases) {
            if (purchase.getProducts().contains(productId)) {
                bought = purchase;
            }
        }
        final Purchase delivered = bought;
        mMainHandler.postDelayed(() -> {
            if (delivered == null) {
                mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(delivered));
            }
        }, PURCHASE_SCREEN_MILLIS);
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mMainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        mMainHandler.post(() -> {
            PlayConsole.sPurchases.removeIf(purchase -> purchase.getPurchaseToken().equals(params.getPurchaseToken()));
            listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.getPurchaseToken());
        });
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }
}
