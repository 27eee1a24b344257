/*
 * Wraps one Audience Network rewarded video placement and reports load and watch results back
 * through two native methods. loadAds starts a load only from the not-loaded status, and SDK
 * callbacks then move the status to loaded or back to not-loaded. Completion is recorded when
 * playback finishes and reported only when the ad closes, so a video counts as watched only if it
 * completed first. Load results are delivered on the UI thread, and watch results on the GL
 * thread's event queue.
 */
package com.obralix.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class RewardVideo implements S2SRewardedVideoAdListener {

    public static final int STATUS_NOT_LOADED = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    /**
     * Moves from NOT_LOADED to LOADING in loadAds, then to LOADED in onAdLoaded, and back to
     * NOT_LOADED on close or error; while LOADING or LOADED, loadAds does nothing.
     */
    private int _status = STATUS_NOT_LOADED;


    private String placementId;
    private Cocos2dxActivity cocosActivity;
    private RewardedVideoAd rewardedVideoAd;
    private boolean watchFinished;

    RewardVideo(String placement) {
        placementId = placement;
        cocosActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
    }

    public void loadAds() {
        if(_status == STATUS_NOT_LOADED) {
            _status = STATUS_LOADING;
            watchFinished = false;
            // The previous ad is destroyed first, so only the newest ad object is held; callbacks
            // from older ads are filtered by the identity checks in onError and onAdLoaded.
            if (rewardedVideoAd != null) {
                rewardedVideoAd.destroy();
                rewardedVideoAd = null;
            }
            rewardedVideoAd = new RewardedVideoAd(cocosActivity, placementId);
            rewardedVideoAd.setAdListener(this);
            rewardedVideoAd.loadAd(true);
        }
    }

    public void showRewardVideo() {
        // If no ad is loaded, nothing is shown and no watch result is ever sent to native code.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        }
    }

    private void onLoadVideoCallback(final boolean isSuccess, final String errorMsg) {
        cocosActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeLoadVideoResponse(isSuccess,errorMsg);
            }
        });
    }

    private void onShowVideoCallback(final boolean isSuccess) {
        // Unlike the load result, the watch result is queued on the GL thread rather than the UI
        // thread.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                nativeWatchVideoResponse(isSuccess);
            }
        });
    }

    @Override
    public void onRewardedVideoCompleted() {
        watchFinished = true;
    }

    @Override
    public void onRewardedVideoClosed() {
        // For example, closing before completion leaves watchFinished false, so native code
        // receives false; resetting the status afterwards lets the next loadAds call start a new
        // load.
        onShowVideoCallback(watchFinished);
        _status = STATUS_NOT_LOADED;
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onRewardServerSuccess() {

    }

    @Override
    public void onRewardServerFailed() {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The status resets on any error, but only an error from the currently held ad is reported
        // to native code.
        _status = STATUS_NOT_LOADED;
        if (ad == rewardedVideoAd) {
            onLoadVideoCallback(false, adError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad currently held counts as loaded; anything else is stale
        if(ad == rewardedVideoAd) {
            _status = STATUS_LOADED;
            onLoadVideoCallback(true, "");
        }else{
            _status = STATUS_NOT_LOADED;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    private native void nativeLoadVideoResponse(boolean isSuccess, String errorMsg);
    private native void nativeWatchVideoResponse(boolean isSuccess);
}
