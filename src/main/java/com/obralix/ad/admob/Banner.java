/*
 * Manages a banner view laid over the activity content and reports its events to native code.
 * create must come first: it builds the view sized to the screen width in dp, adds it hidden with
 * addContentView and registers a listener on the root view. Every public method hops to the UI
 * thread. show makes the view visible and applies layout params built from either a position code
 * or explicit offsets, adjusted by Utils.Insets, and those params are re-applied whenever the root
 * view's bounds change. After a load, the ad's width and height are cached for the getters, and
 * destroy tears the view down and removes the listener.
 */
package com.obralix.ad.admob;

import ads_mobile_sdk.cm1;
import ads_mobile_sdk.eq;
import ads_mobile_sdk.hg1;
import ads_mobile_sdk.ii0;
import ads_mobile_sdk.j53;
import ads_mobile_sdk.qo;
import ads_mobile_sdk.vf0;
import ads_mobile_sdk.wo;
import ads_mobile_sdk.zz0;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.moloco.sdk.acm.eventprocessing.c;
import com.obralix.AdHelper;
import com.obralix.ad.BaseAd;
import com.obralix.ad.Utils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.a7;
import unnamed.b7;
import unnamed.er1;
import unnamed.h6;
import unnamed.h90;
import unnamed.jg5;
import unnamed.jr1;
import unnamed.jv;
import unnamed.kv;
import unnamed.mv;
import unnamed.v5;
import unnamed.w6;
import unnamed.x92;
import unnamed.zn2;

public class Banner extends BaseAd {
    private w6 mAdSize;
    private String mAdUnitId;
    private b7 mAdView;

    /**
     * Volatile because the getters read them without a UI-thread hop; both stay 0 until a banner
     * loads with a non-null size.
     */
    private volatile int mWidthPx;
    private volatile int mHeightPx;
    /**
     * Defaults to 1; -1 means placement comes from the two offsets, and codes 0, 2 and 3 also
     * receive the top inset as top margin.
     */
    private int mPositionCode = 1;
    /**
     * Offsets are kept in dp and converted with Utils.dip2px only when layout params are built.
     */
    private int mHorizontalOffset;
    private int mVerticalOffset;

    /**
     * Kept so destroyOnUiThread can remove the same listener instance that createAdView added.
     */
    private View.OnLayoutChangeListener mLayoutChangeListener;

    public Banner(long nativeObjectPtr) {
        super(nativeObjectPtr);
    }

    public void create(String adUnitId) {
        AdHelper.runOnUiThread(() -> createOnUiThread(adUnitId));
    }

    @Override
    public void load(String adUnitId) {
        // mAdView is checked on the UI thread, after a create posted earlier has run; a load with
        // no create before it is dropped. The adUnitId argument is not used, and the id given to
        // create is used instead.
        AdHelper.runOnUiThread(this::loadOnUiThread);
    }

    @Override
    public void show() {
        AdHelper.runOnUiThread(this::showOnUiThread);
    }

    @Override
    public void hide() {
        AdHelper.runOnUiThread(this::hideOnUiThread);
    }

    @Override
    public void destroy() {
        AdHelper.runOnUiThread(this::destroyOnUiThread);
    }

    public int getWidthInPixels() {
        return mWidthPx;
    }

    public int getHeightInPixels() {
        return mHeightPx;
    }

    public void setPosition(int positionCode) {
        // Choosing a preset code replaces any offsets, while the two-argument overload switches
        // the code to -1.
        AdHelper.runOnUiThread(() -> setPositionOnUiThread(positionCode));
    }

    public void setPosition(int horizontalOffset, int verticalOffset) {
        AdHelper.runOnUiThread(() -> setPositionOffsetsOnUiThread(horizontalOffset, verticalOffset));
    }

    private void createOnUiThread(String adUnitId) {
        createAdView(adUnitId);
    }

    private void createAdView(String adUnitId) {
        DisplayMetrics displayMetrics = AdHelper.getActivity().getResources().getDisplayMetrics();
        // The screen width is converted to dp and truncated; for example, 1080 px at density 2.75
        // gives 392.7, so 392 is passed to x92.f.
        int sizeInDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
        mAdSize = x92.f(AdHelper.getActivity(), sizeInDp, 0);
        mAdUnitId = adUnitId;
        mAdView = new b7(Objects.requireNonNull(AdHelper.getActivity()));
        mAdView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        // Added hidden, and updatePosition skips views that are not visible, so the params from
        // this first getLayoutParams call stay in place until show.
        mAdView.setVisibility(View.GONE);
        // Blocks the banner's child views from taking focus.
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        AdHelper.getActivity().addContentView(mAdView, getLayoutParams());

        mLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            onRootLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        };
        // Registered on the decor root view so that changes to the window's bounds re-position the
        // banner.
        AdHelper.getActivity().getWindow().getDecorView().getRootView().addOnLayoutChangeListener(mLayoutChangeListener);
    }

    private void destroyOnUiThread() {
        if (mAdView != null) {
            // Field c is saved and cleared before the view's own teardown calls, then destroyed
            // afterwards if it was set.
            v5 adListener = mAdView.c;
            mAdView.c = null;
            mAdView.removeAllViews();
            mAdView.a();
            mAdView.b();

            if (adListener != null) {
                adListener.destroy();
            }

            // Undoes addContentView; the instanceof check skips removal when the view has no
            // ViewGroup parent.
            ViewParent parent = mAdView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(mAdView);
            }
        }
        // Runs whether or not a view exists.
        AdHelper.getActivity().getWindow().getDecorView().getRootView().removeOnLayoutChangeListener(mLayoutChangeListener);
    }

    private void hideOnUiThread() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }

    private void loadOnUiThread() {
        if (mAdView == null) return;
        // Uses the unit id and size cached by createAdView rather than any value given to load.
        String adUnitId = mAdUnitId;
        w6 adSize = mAdSize;
        mv adRequest = new mv(adUnitId, new LinkedHashSet<>(), null,
                new LinkedHashMap<>(), new Bundle(), new HashSet<>(),
                new HashSet<>(), new LinkedHashMap<>(), null,
                adSize, jg5.K(adSize), null, false);
        h6 loadCallback = new h6() {
            @Override
            public void onAdLoaded(@NonNull Object ad) {
                Banner.this.onBannerLoaded((jv) ad);
            }

            @Override
            public void onAdFailedToLoad(@NonNull zn2 loadAdError) {
                Banner.this.callOnFailedToLoad(loadAdError.r0().c);
            }
        };
        mAdView.a();
        // Wraps loadCallback together with the view; this wrapper, not loadCallback, is what the
        // load task receives.
        c bannerListener = new c(2, loadCallback, mAdView);
        cm1 loadScope = (cm1) ((vf0) zz0.a()).q3.get();
        ii0 requestBuilder = new ii0(((vf0) zz0.a()).c, 1);
        // The same request object fills all four request slots of the builder.
        requestBuilder.d = j53.BANNER;
        requestBuilder.b = adRequest;
        requestBuilder.c = adRequest;
        requestBuilder.g = adRequest;
        requestBuilder.h = adRequest;
        requestBuilder.b(false);
        requestBuilder.f = Boolean.FALSE;
        hg1 adComponent = requestBuilder.a_4();
        // The load task is submitted before mAdView.e is assigned, and both draw on the same
        // adComponent.
        loadScope.a((jr1) new qo(adComponent, bannerListener, mAdView, null, 0));
        mAdView.e = (h90) adComponent.i.get();
    }

    private void showOnUiThread() {
        if (mAdView != null) {
            mAdView.setVisibility(View.VISIBLE);
            updatePosition();
        }
    }

    private void setPositionOnUiThread(int positionCode) {
        mPositionCode = positionCode;
        updatePosition();
    }

    private void setPositionOffsetsOnUiThread(int horizontalOffset, int verticalOffset) {
        // -1 tells getLayoutParams to place the banner by offsets.
        mPositionCode = -1;
        mHorizontalOffset = horizontalOffset;
        mVerticalOffset = verticalOffset;
        updatePosition();
    }

    /**
     * Calculates the layout params for ad view based on position / offsets and device insets.
     */
    private FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Utils.getLayoutGravityForPositionCode decides the gravity; the code below only adjusts
        // margins.
        layoutParams.gravity = Utils.getLayoutGravityForPositionCode(mPositionCode);

        Utils.Insets insets = new Utils.Insets();
        // Left, bottom and right margins always start at the insets; the top inset is added only
        // in the cases below.
        layoutParams.leftMargin = insets.left;
        layoutParams.bottomMargin = insets.bottom;
        layoutParams.rightMargin = insets.right;

        // -1: the position is given by offsets
        if (mPositionCode == -1) {
            // Offsets never push the banner into the inset area: if Utils.dip2px(10) gives 30 and
            // insets.left is 48, the left margin becomes 48.
            int marginLeft = Utils.dip2px(mHorizontalOffset);
            if (marginLeft < insets.left) {
                marginLeft = insets.left;
            }

            int marginTop = Utils.dip2px(mVerticalOffset);
            if (marginTop < insets.top) {
                marginTop = insets.top;
            }

            layoutParams.leftMargin = marginLeft;
            layoutParams.topMargin = marginTop;
        } else if (mPositionCode == 0
                || mPositionCode == 2
                || mPositionCode == 3) {
            // Other preset codes keep a top margin of 0.
            layoutParams.topMargin = insets.top;
        }

        return layoutParams;
    }

    private void applyLayoutParams() {
        mAdView.setLayoutParams(getLayoutParams());
    }

    private void onBannerLoaded(@NonNull jv ad) {
        // Only clicks and paid events reach native code; no close event is ever posted for a
        // banner.
        ad.setAdEventCallback(new kv() {
            @Override
            public void onAdPaid(@NonNull a7 value) {
                AdHelper.onPaidEvent(((eq)ad).a().getAdUnitId(), ((eq)ad).getResponseInfo(), value);
            }
            @Override
            public void onAdClicked() {
                callOnClicked();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NotNull er1 adError) {
                // Do Nothing
            }
            @Override
            public void onAdImpression() {
                // Do Nothing
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Do Nothing
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Do Nothing
            }

            @Override
            public void onAppEvent(@NotNull String name, @Nullable String data) {
                // Do Nothing
            }
        });
        // The size comes from the loaded ad and is cached before callOnLoaded, so native code
        // reading the size in its loaded handler sees the new values.
        cacheWidthAndHeight(((wo)ad).b().m());

        callOnLoaded();
    }

    private void updatePosition() {
        // The layout params are applied on the UI thread.
        if (mAdView == null || mAdView.getVisibility() != View.VISIBLE) return;

        AdHelper.runOnUiThread(this::applyLayoutParams);
    }

    private void onRootLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout passes that leave the root's bounds unchanged, including those caused by applying
        // new params, return early.
        if ((left == oldLeft) && (right == oldRight) && (bottom == oldBottom) && (top == oldTop)) return;
        updatePosition();
    }

    private void cacheWidthAndHeight(w6 adSize) {
        // A null size leaves the previous width and height in place.
        if (adSize != null) {
            // adSize.a and adSize.b are each converted through w6.a with the current activity.
            mWidthPx = w6.a(AdHelper.getActivity(), adSize.a);
            mHeightPx = w6.a(AdHelper.getActivity(), adSize.b);
        }
    }
}
