/*
 * Stand-in for Facebook Audience Network (RewardedVideoAd), an ad service not served as a usable
 * jar here. A load for a non-empty placement id delivers this ad; for an empty one, an error. A
 * loaded ad plays at once when shown: an impression, the video completed, then closed. Every
 * answer comes later on the main thread, and a destroyed ad answers nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final String mPlacementId;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private S2SRewardedVideoAdListener mListener;
    private boolean mLoaded;
    private boolean mDestroyed;

    public RewardedVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(S2SRewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(boolean failOnCacheFailure) {
        post(() -> {
            if (mPlacementId == null || mPlacementId.isEmpty()) {
                mListener.onError(this, new AdError("Invalid placement id"));
            } else {
                mLoaded = true;
                mListener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        post(() -> {
            mListener.onLoggingImpression(this);
            mListener.onRewardedVideoCompleted();
            mListener.onRewardedVideoClosed();
        });
        return true;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
    }

    private void post(Runnable answer) {
        mMainHandler.post(() -> {
            if (!mDestroyed && mListener != null) {
                answer.run();
            }
        });
    }
}
