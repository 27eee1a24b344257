/*
 * Stand-in for the Google Mobile Ads SDK's (next-gen) native ad view, not served as a usable jar
 * here: the view that shows a native ad. Registered with an ad, it lets the ad record its
 * impression and report clicks on it.
 */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.m53;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerNativeAd(m53 nativeAd) {
        nativeAd.registerView(this);
    }
}
