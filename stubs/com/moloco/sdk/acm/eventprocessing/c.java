/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here, under the
 * name the code uses: the banner load callback that places a loaded ad in its view, on the main
 * thread, before it answers the project's callback.
 */
package com.moloco.sdk.acm.eventprocessing;

import ads_mobile_sdk.wo;

import android.os.Handler;
import android.os.Looper;

import unnamed.b7;
import unnamed.h6;
import unnamed.zn2;

public final class c implements h6<Object> {
    private final h6<Object> callback;
    private final b7 view;

    @SuppressWarnings("unchecked")
    public c(int kind, h6 callback, b7 view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onAdLoaded(Object ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            view.a();
            ((wo) ad).place(view);
            callback.onAdLoaded(ad);
        });
    }

    @Override
    public void onAdFailedToLoad(zn2 error) {
        callback.onAdFailedToLoad(error);
    }
}
