/*
 * One place where the game shows a native ad: a native ad view laid over the activity content,
 * hidden until shown, filled from the ad Native hands it, and placed at a size and position given
 * in pixels. The view is made and changed on the UI thread.
 */
package com.obralix.ad.admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.obralix.AdHelper;
import com.obralix.ad.Utils;
import com.obralix.ninja.shadow.fighter.R;

import unnamed.m53;

public class NativeView {
    private final int mViewId;
    private NativeAdView mAdView;
    private boolean mHidden = true;
    private int mWidth;
    private int mHeight;
    private int mHorizontalOffset;
    private int mVerticalOffset;

    public NativeView(int viewId) {
        mViewId = viewId;
        AdHelper.runOnUiThread(this::createAdView);
    }

    private void createAdView() {
        Activity activity = AdHelper.getActivity();
        mAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_view, null, false);
        mAdView.setId(mViewId);
        mAdView.setVisibility(View.GONE);
        activity.addContentView(mAdView, getLayoutParams());
    }

    public void setNativeAd(m53 nativeAd) {
        AdHelper.runOnUiThread(() -> {
            if (mAdView != null) {
                populateAdView(nativeAd, mAdView);
            }
        });
    }

    public void setSizeAndPosition(int x, int y, int width, int height) {
        AdHelper.runOnUiThread(() -> {
            mHorizontalOffset = x;
            mVerticalOffset = y;
            mWidth = width;
            mHeight = height;
            updatePosition();
        });
    }

    public void show() {
        AdHelper.runOnUiThread(() -> {
            if (mAdView != null) {
                mHidden = false;
                updatePosition();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hide() {
        AdHelper.runOnUiThread(() -> {
            mHidden = true;
            if (mAdView != null) {
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    public void destroy() {
        AdHelper.runOnUiThread(() -> {
            if (mAdView != null) {
                ViewParent parent = mAdView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mAdView);
                }
                mAdView = null;
            }
        });
    }

    private void updatePosition() {
        if (mAdView != null && !mHidden) {
            mAdView.setLayoutParams(getLayoutParams());
        }
    }

    /**
     * Size and offsets are pixels; negative offsets clamp to 0, and the size stays 0 until one is
     * given.
     */
    private FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidth, mHeight);
        layoutParams.gravity = Utils.getLayoutGravityForPositionCode(-1);
        layoutParams.leftMargin = Math.max(mHorizontalOffset, 0);
        layoutParams.topMargin = Math.max(mVerticalOffset, 0);
        return layoutParams;
    }

    /**
     * Store ads show no body; an asset the ad lacks hides its view.
     */
    private static void populateAdView(m53 nativeAd, NativeAdView adView) {
        boolean isWeb = nativeAd.getStore() == null || nativeAd.getStore().isEmpty();

        TextView headlineView = adView.findViewById(R.id.ad_headline);
        headlineView.setText(truncateAfter(nativeAd.getHeadline(), 30));

        TextView bodyView = adView.findViewById(R.id.ad_body);
        if (nativeAd.getBody() == null || !isWeb) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(truncateAfter(nativeAd.getBody(), 90));
        }

        ImageView iconView = adView.findViewById(R.id.ad_app_icon);
        if (nativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(nativeAd.getIcon());
        }

        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        if (nativeAd.getCallToAction() == null) {
            callToActionView.setVisibility(View.GONE);
        } else {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(nativeAd.getCallToAction());
            callToActionView.setBackgroundColor(0xFF029DE0);
        }

        adView.registerNativeAd(nativeAd);
    }

    /** Cuts to numOfChars and adds "..."; a limit of 0 or less leaves the text as it is. */
    private static String truncateAfter(String text, int numOfChars) {
        if (numOfChars > 0 && text.length() > numOfChars) {
            return text.substring(0, numOfChars) + "...";
        }
        return text;
    }
}
