/*
 * Loads a full-screen interstitial ad, keeps the loaded ad and shows it once. load() posts loadAd
 * to the UI thread, which builds a request and a loader from the SDK's shared component graph and
 * submits them to the manager with a listener. That listener forwards results to onAdFailedToLoad
 * or onAdLoaded. onAdLoaded stores the ad in mInterAd, reports the load, and attaches full-screen
 * callbacks that map dismissal to callOnClosed(1) and show failure to callOnClosed(0). show()
 * posts showAd, which displays the stored ad and clears the reference, so each load allows one
 * show.
 */
package com.obralix.ad.admob;

import ads_mobile_sdk.as;
import ads_mobile_sdk.bq;
import ads_mobile_sdk.cm1;
import ads_mobile_sdk.do0;
import ads_mobile_sdk.e63;
import ads_mobile_sdk.eq;
import ads_mobile_sdk.fz;
import ads_mobile_sdk.j53;
import ads_mobile_sdk.kz;
import ads_mobile_sdk.kz2;
import ads_mobile_sdk.md0;
import ads_mobile_sdk.mo1;
import ads_mobile_sdk.nk;
import ads_mobile_sdk.pd1;
import ads_mobile_sdk.vf0;
import ads_mobile_sdk.vh1;
import ads_mobile_sdk.zz0;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.obralix.AdHelper;
import com.obralix.ad.BaseAd;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.a7;
import unnamed.cm5;
import unnamed.er1;
import unnamed.gw5;
import unnamed.h6;
import unnamed.jb2;
import unnamed.jr1;
import unnamed.kb2;
import unnamed.q6;
import unnamed.ss5;
import unnamed.x92;
import unnamed.zn2;

public class Interstitial extends BaseAd {
    /**
     * Null until a load succeeds and again once showAd hands the ad off; a later successful load
     * overwrites it.
     */
    private jb2 mInterAd;

    public Interstitial(long nativeObjectPtr) {
        super(nativeObjectPtr);
    }

    /**
     * Only reached through load(), so it always runs on the UI thread.
     */
    private void loadAd(String id) {
        // Only forwards to the outer methods, so every load result goes through the same public
        // handlers.
        h6<jb2> listener = new h6<jb2>() {
            @Override
            public void onAdFailedToLoad(@NonNull zn2 adError) {
                Interstitial.this.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdLoaded(@NonNull jb2 ad) {
                Interstitial.this.onAdLoaded(ad);
            }
        };
        // The request carries only the ad unit id; the other sets, maps and the bundle are empty,
        // and the nullable slots are null.
        q6 param = new q6(id, new LinkedHashSet<>(), null, new LinkedHashMap<>(), new Bundle(), new HashSet<>(), new HashSet<>(), new LinkedHashMap<>(), null);
        cm1 manager = (cm1) ((vf0) zz0.a()).q3.get();

        // build the interstitial loader from the SDK's component graph
        vf0 component = ((vf0) zz0.a()).c;
        vh1 defaultInstance = gw5.a;
        do0 cachedDefaults = new do0(new e63((cm5) defaultInstance, (cm5) defaultInstance, (ss5) defaultInstance, 3));
        do0 cachedConfig = new do0(new kz(component.w0, 5));
        vh1 format = vh1.a(j53.INTERSTITIAL);
        // The same param and cachedConfig feed both the options and the loader, so both see one
        // request and one config.
        do0 cachedOptions = new do0(new pd1(component.P0, format, new md0(vh1.a(param)), cachedConfig, vh1.a(Boolean.FALSE), component.h, component.t, defaultInstance));
        do0 cachedReporter = new do0(new fz(component.u, new do0(x92.k), 5));
        kz2 loader = (kz2) new do0(new bq(component.c4, component.u, vh1.a(param), cachedDefaults, component.t, component.G, cachedConfig, format, component.d, vh1.a(Boolean.FALSE), cachedOptions, component.d4, cachedReporter, component.e0)).get();
        // Submission returns at once; the outcome arrives later through the listener's callbacks.
        manager.a((jr1) new nk(loader, listener, null, 2));
    }

    private void showAd() {
        // With no stored ad, this reports closed with 0 at once, the same code a show failure
        // uses.
        if (mInterAd != null) {
            Cocos2dxActivity activity = AdHelper.getActivity();
            ((mo1) mInterAd).b.a(activity);
            // Cleared right after the show call, so a second show() without a new load goes to the
            // closed-with-0 branch.
            mInterAd = null;
        } else callOnClosed(0);
    }

    @Override
    public void load(String adId) {
        // Returns immediately; loading starts later on the UI thread.
        AdHelper.runOnUiThread(() -> {
            loadAd(adId);
        });
    }

    public void onAdFailedToLoad(@NonNull zn2 adError) {
        // Passes the code field of adError.r0() on to BaseAd.
        this.callOnFailedToLoad(adError.r0().c);
    }

    public void onAdLoaded(@NonNull jb2 interAd) {
        as state = ((mo1) interAd).b;
        // Both flags are set before the ad is stored, so they are already in place when showAd
        // reads mInterAd.
        state.o = true;
        state.p = true;
        mInterAd = interAd;

        this.callOnLoaded();
        eq ad = (eq) interAd;
        mo1 mad = (mo1) interAd;
        kb2 listener = new kb2() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // 1 is used only when the ad was shown and then dismissed; every other close path
                // reports 0.
                Interstitial.this.callOnClosed(1);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull er1 adError) {
                Interstitial.this.callOnClosed(0);
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAppEvent(@NotNull String name, @Nullable String info) {

            }

            @Override
            public void onAdPaid(@NonNull a7 adValue) {
                // The ad unit id and response info are read from the same ad object when the paid
                // event fires.
                AdHelper.onPaidEvent(ad.a().getAdUnitId(), ad.getResponseInfo(), adValue);
            }
        };
        // Installed through the ad's c property holder, keyed by the first entry of mo1.e, after
        // callOnLoaded has already run.
        mad.c.setValue(mad, mo1.e[0], listener);
    }

    @Override
    public void show() {
        AdHelper.runOnUiThread(this::showAd);
    }
}
