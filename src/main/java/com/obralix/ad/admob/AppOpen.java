/*
 * Loads and shows a full-screen app open ad on behalf of native code, with load and show both
 * running on the UI thread. A successful load stores the ad in mAppOpenAd, posts the loaded event
 * and attaches a full-screen content callback. A failed load posts the failure with an int taken
 * from the load error. show presents the stored ad on the current activity once and then clears
 * it. Dismissal and failure to show both post callOnClosed(0), and paid events go to
 * AdHelper.onPaidEvent.
 */
package com.obralix.ad.admob;

import ads_mobile_sdk.bq;
import ads_mobile_sdk.cm1;
import ads_mobile_sdk.do0;
import ads_mobile_sdk.e63;
import ads_mobile_sdk.eq;
import ads_mobile_sdk.fz;
import ads_mobile_sdk.j53;
import ads_mobile_sdk.kz;
import ads_mobile_sdk.md0;
import ads_mobile_sdk.nk;
import ads_mobile_sdk.ol0;
import ads_mobile_sdk.pd1;
import ads_mobile_sdk.sk;
import ads_mobile_sdk.vf0;
import ads_mobile_sdk.vh1;
import ads_mobile_sdk.zx2;
import ads_mobile_sdk.zz0;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.obralix.AdHelper;
import com.obralix.ad.BaseAd;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import unnamed.a7;
import unnamed.cm5;
import unnamed.er1;
import unnamed.gw5;
import unnamed.h6;
import unnamed.jr1;
import unnamed.q6;
import unnamed.rl;
import unnamed.sl;
import unnamed.ss5;
import unnamed.x92;
import unnamed.zn2;

public class AppOpen extends BaseAd {
    /**
     * Null until a load succeeds, and null again after show uses it; showOnUiThread decides
     * between presenting and reporting a close by this value.
     */
    private rl mAppOpenAd;

    public AppOpen(long nativeObjectPtr) {
        super(nativeObjectPtr);
    }

    @Override
    public void load(String adUnitId) {
        AdHelper.runOnUiThread(() -> loadOnUiThread(adUnitId));
    }

    @Override
    public void show() {
        AdHelper.runOnUiThread(this::showOnUiThread);
    }

    private void loadOnUiThread(String adUnitId) {
        // The request carries only the ad unit id; every other argument is an empty collection, an
        // empty Bundle or null.
        q6 adRequest = new q6(adUnitId, new LinkedHashSet<>(), null,
                new LinkedHashMap<>(), new Bundle(), new HashSet<>(),
                new HashSet<>(), new LinkedHashMap<>(), null);
        // Load results come back through this callback to this instance; the success path casts
        // the result to rl, so any other type delivered here would throw.
        h6 loadCallback = new h6() {
            @Override
            public void onAdLoaded(@NonNull Object ad) {
                AppOpen.this.onAdLoaded((rl) ad);
            }

            @Override
            public void onAdFailedToLoad(@NonNull zn2 loadAdError) {
                AppOpen.this.onAdFailedToLoad(loadAdError);
            }
        };
        // Builds the app open ad loader from the SDK component and starts loading
        cm1 loadScope = (cm1) ((vf0) zz0.a()).q3.get();
        vf0 component = ((vf0) zz0.a()).c;
        vh1 emptyFactory = gw5.a;
        do0 emptyProvider = new do0(new e63((cm5) emptyFactory, (cm5) emptyFactory, (ss5) emptyFactory, 3));
        do0 sourceProvider = new do0(new kz(component.w0, 5));
        vh1 adFormatFactory = vh1.a(j53.APP_OPEN);
        vh1 flagFactory = vh1.a(Boolean.FALSE);
        do0 configProvider = new do0(new pd1(component.P0, adFormatFactory, new md0(vh1.a(adRequest)),
                sourceProvider, vh1.a(Boolean.FALSE), component.h, component.t, emptyFactory));
        vh1 requestFactory = vh1.a(adRequest);
        ol0 sharedDependency = component.u;
        do0 combinedProvider = new do0(new fz(sharedDependency, new do0(x92.k), 5));
        zx2 adLoader = (zx2) new do0(new bq(component.c4, sharedDependency, emptyProvider, component.t,
                component.G, sourceProvider, adFormatFactory, component.d, flagFactory, configProvider,
                requestFactory, component.k1, combinedProvider, component.e0, 1)).get();
        // The task built from adLoader and loadCallback is handed to loadScope, and results
        // arrive only through loadCallback.
        loadScope.a((jr1) new nk(adLoader, loadCallback, null, 0));
    }

    private void showOnUiThread() {
        // An ad is shown at most once: the reference is cleared right after presenting, so a
        // second show without a new load takes the else branch and reports a close with code 0.
        if (mAppOpenAd != null) {
            ((sk) mAppOpenAd).b.a(AdHelper.getActivity());
            mAppOpenAd = null;
        } else {
            callOnClosed(0);
        }
    }

    public void onAdLoaded(@NonNull rl ad) {
        ((sk)ad).b.o = true;
        ((sk)ad).b.p = true;
        // Stored before the loaded event is posted, so a show issued in response to that event
        // finds the ad.
        mAppOpenAd = ad;
        callOnLoaded();
        ((sk)ad).c.setValue((sk)ad, sk.e[0], new sl() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull er1 adError) {
                callOnClosed(0);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callOnClosed(0);
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdPaid(@NonNull a7 value) {
                // Reports the ad unit id and response info of this ad together with the paid
                // value.
                AdHelper.onPaidEvent(((eq)ad).a().getAdUnitId(), ((eq)ad).getResponseInfo(), value);
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
    }

    public void onAdFailedToLoad(@NonNull zn2 loadAdError) {
        // Only the int in field c of loadAdError.r0() reaches native code, as the error argument
        // of onFailedToLoad.
        callOnFailedToLoad(loadAdError.r0().c);
    }
}
