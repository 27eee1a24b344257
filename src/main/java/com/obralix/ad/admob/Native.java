/*
 * Loads native ads and shows them in NativeView instances keyed by view id. load() builds a
 * NATIVE-only request, checks it, and either fails through its own listener or submits a loader to
 * the SDK manager. A loaded ad moves to the UI thread through notifyAdLoaded into onAdLoaded. That
 * method drops the ad if the activity is gone, or else replaces the previous ad, reports the load,
 * attaches click and paid callbacks and hands the ad to every registered view. setViewIds must run
 * before views exist, and setCurViewIdx picks the view that show, hide and setSizeAndPosition act
 * on.
 */
package com.obralix.ad.admob;

import ads_mobile_sdk.cb2;
import ads_mobile_sdk.cm1;
import ads_mobile_sdk.do0;
import ads_mobile_sdk.e63;
import ads_mobile_sdk.eq;
import ads_mobile_sdk.f01;
import ads_mobile_sdk.fz;
import ads_mobile_sdk.i01;
import ads_mobile_sdk.kz;
import ads_mobile_sdk.l12;
import ads_mobile_sdk.m01;
import ads_mobile_sdk.md0;
import ads_mobile_sdk.pd1;
import ads_mobile_sdk.px2;
import ads_mobile_sdk.q01;
import ads_mobile_sdk.vf0;
import ads_mobile_sdk.vh1;
import ads_mobile_sdk.zz0;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.obralix.AdHelper;
import com.obralix.ad.BaseAd;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import unnamed.a7;
import unnamed.cm5;
import unnamed.dq0;
import unnamed.er1;
import unnamed.gw5;
import unnamed.gz4;
import unnamed.iw2;
import unnamed.j53;
import unnamed.jr1;
import unnamed.jv;
import unnamed.k53;
import unnamed.ke0;
import unnamed.m53;
import unnamed.n53;
import unnamed.r53;
import unnamed.ss5;
import unnamed.t53;
import unnamed.tg;
import unnamed.w5;
import unnamed.w6;
import unnamed.x92;
import unnamed.y91;
import unnamed.yn2;
import unnamed.zn2;

public class Native extends BaseAd {
    /**
     * At most one ad is held; onAdLoaded destroys the previous one before storing the next.
     */
    private m53 mNativeAd;
    /**
     * A key into mViews, not a position; -1 matches no view, so show, hide and setSizeAndPosition
     * do nothing until a registered id is set.
     */
    private int mCurViewId = -1;
    /**
     * Filled only by setViewIds; registering an id that already exists replaces its entry with a
     * fresh NativeView.
     */
    private final Map<Integer, NativeView> mViews = new HashMap<>();

    public Native(long nativeObjectPtr) {
        super(nativeObjectPtr);
    }

    @Override
    public void load(String id) {
        // The load itself is not posted to the UI thread; only the native-ad callback moves there,
        // while a failure calls callOnFailedToLoad on the thread that delivers it.
        r53 listener = new r53() {
            @Override
            public void onAdFailedToLoad(@NonNull zn2 adError) {
                callOnFailedToLoad(adError.r0().c);
            }

            @Override
            public void onAdLoadingCompleted() {
            }

            @Override
            public void onCustomNativeAdLoaded(@NotNull dq0 ad) {
            }

            @Override
            public void onNativeAdLoaded(@NonNull m53 ad) {
                AdHelper.runOnUiThread(() -> {
                    notifyAdLoaded(Native.this, ad);
                });
            }

            @Override
            public void onBannerAdLoaded(@NotNull jv ad) {
            }
        };
        // The type list holds exactly one entry, NATIVE.
        t53 param = new t53(id, new LinkedHashSet<>(), null, new LinkedHashMap<>(), new Bundle(), new HashSet<>(), new HashSet<>(), new LinkedHashMap<>(), null, ke0.X0(Collections.singletonList(j53.NATIVE)), y91.c, false, k53.UNKNOWN, w5.TOP_RIGHT, null, null, false, false, null, y91.c, false, false);

        // validate the request before loading
        List adTypes = param.j;
        List customFormatIds = param.k;
        Object result;
        // Checks run in order, so an empty list fails before any type-specific rule, and a
        // banner-only list fails before the missing-size check.
        if (adTypes.isEmpty()) {
            result = new m01("Native ad types cannot be empty.", 2);
        } else if (adTypes.contains(j53.CUSTOM_NATIVE) && customFormatIds.isEmpty()) {
            result = new m01("When requesting custom native ads, you must set at least one custom format ID.", 2);
        } else if (adTypes.contains(j53.BANNER) && adTypes.size() == 1) {
            result = new m01("A native ad request for banner ads only is not allowed. Suggested action: Use BannerAd to request banner ads.",
                    2);
        } else {
            // A banner alongside another type passes here, but it still needs a non-null adSize.
            boolean wantsBanner = adTypes.contains(j53.BANNER);
            w6 adSize = param.s;
            if (wantsBanner && adSize == null) {
                result = new m01("When requesting a banner ad, you must set at least one AdSize. Suggested action: Call NativeRequest.setAdSizes() with at least one ad size.",
                        2);
            } else {
                // These mismatches are only logged; they never fail the request.
                if (!customFormatIds.isEmpty() && !adTypes.contains(j53.CUSTOM_NATIVE)) {
                    f01.c("Custom native ad format IDs were provided, but custom native ads were not requested.",
                            null);
                }
                if (adSize != null && !adTypes.contains(j53.BANNER)) {
                    f01.c("AdSize was provided, but banner ads were not requested. Suggested action: Update NativeRequest.nativeAdTypes to add NativeAdType.BANNER.",
                            null);
                }
                result = new q01(gz4.a);
            }
        }
        // An error result fails through the same listener with INVALID_REQUEST and returns before
        // the manager or loader is touched.
        if (result instanceof i01) {
            listener.onAdFailedToLoad(new zn2(yn2.INVALID_REQUEST, iw2.i((i01) result), null));
            return;
        }

        cm1 manager = (cm1) ((vf0) zz0.a()).q3.get();

        // build the native loader from the SDK's component graph
        vf0 component = ((vf0) zz0.a()).c;
        vh1 defaultInstance = gw5.a;
        do0 cachedDefaults = new do0(new e63((cm5) defaultInstance, (cm5) defaultInstance, (ss5) defaultInstance, 3));
        do0 cachedConfig = new do0(new kz(component.w0, 5));
        vh1 format = vh1.a(ads_mobile_sdk.j53.NATIVE);
        do0 cachedOptions = new do0(new pd1(component.P0, format, new md0(vh1.a(param)), cachedConfig, vh1.a(Boolean.FALSE), component.h, component.t, defaultInstance));
        do0 cachedReporter = new do0(new fz(component.u, new do0(x92.k), 5));
        // Built like the interstitial loader, but with the NATIVE format, component.B0 and the
        // integer 1 as extra inputs.
        px2 loader = (px2) new do0(new cb2(component.c4, component.u, vh1.a(param), cachedDefaults, component.t, component.G, cachedConfig, format, component.d, vh1.a(Boolean.FALSE), cachedOptions, component.B0, vh1.a(Integer.valueOf(1)), cachedReporter, component.e0)).get();
        manager.a((jr1) new tg(loader, listener, null));
    }

    private void onAdLoaded(m53 ad) {
        // An ad arriving after the activity is destroyed is released at once, with no loaded or
        // failed callback to BaseAd.
        if (AdHelper.getActivity().isDestroyed()) {
            ((eq)ad).destroy();
            return;
        }

        // Releases the old ad before the new one is stored and reported.
        destroyAd();
        mNativeAd = ad;
        callOnLoaded();

        l12 mad = (l12)ad;
        n53 listener = new n53() {
            @Override
            public void onAdClicked() {
                // Clicks are the only interaction forwarded to BaseAd; the other callbacks do
                // nothing.
                callOnClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {

            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NotNull er1 error) {

            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdPaid(@NonNull a7 adValue) {
                // Reads the ad unit id and response info from the captured ad when the paid event
                // fires.
                AdHelper.onPaidEvent(((eq)ad).a().getAdUnitId(), ((eq)ad).getResponseInfo(), adValue);
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdSwipeGestureClicked() {
            }

            public void onCustomMuteThisAdReported() {
            }
        };
        // Installed on the ad's c property holder, keyed by the first entry of l12.q, before any
        // view receives the ad.
        mad.c.setValue(mad, l12.q[0], listener);

        // Every registered view gets the same ad, not only the current one. Views added later
        // through setViewIds get nothing until the next load.
        for (NativeView v : mViews.values()) {
            v.setNativeAd(ad);
        }
    }

    public void setCurViewIdx(int curViewId) {
        mCurViewId = curViewId;
    }

    public void setViewIds(int[] viewIds) {
        // Each id becomes both the map key and the id given to its NativeView; setCurViewIdx must
        // later use one of these ids.
        for (int viewId: viewIds) {
            mViews.put(viewId, new NativeView(viewId));
        }
    }

    public void setSizeAndPosition(int x, int y, int width, int height) {
        // Ignored when no view is registered under mCurViewId.
        if (!mViews.containsKey(mCurViewId)) return;
        NativeView view = mViews.get(mCurViewId);
        Objects.requireNonNull(view).setSizeAndPosition(x, y, width, height);
    }

    private void destroyAd() {
        if (mNativeAd != null) {
            ((eq)mNativeAd).destroy();
            mNativeAd = null;
        }
    }
    /**
     * Static entry point the load listener's UI-thread lambda uses to reach the private
     * onAdLoaded.
     */
    public static void notifyAdLoaded(Native adNative, m53 ad){
        adNative.onAdLoaded(ad);
    }
    @Override
    public void show() {
        // Shows only the view selected by mCurViewId and does nothing when none matches.
        if (!mViews.containsKey(mCurViewId)) return;
        NativeView view = mViews.get(mCurViewId);
        Objects.requireNonNull(view).show();
    }

    @Override
    public void hide() {
        if (!mViews.containsKey(mCurViewId)) return;
        NativeView view = mViews.get(mCurViewId);
        Objects.requireNonNull(view).hide();
    }

    @Override
    public void destroy() {
        // Releases the ad and every view but leaves the map entries and mCurViewId as they are.
        destroyAd();
        for (NativeView view : mViews.values()) {
            view.destroy();
        }
    }
}
