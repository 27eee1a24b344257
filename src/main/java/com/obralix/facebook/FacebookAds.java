/*
 * Lazily creates a single instance that initializes the Audience Network SDK for the running
 * Cocos2d-x activity and owns one RewardVideo. The private static jni methods each forward to that
 * instance. init must run before load or show, since until then rewardVideo is null and both calls
 * do nothing. Load and show are posted to the activity's UI thread rather than run on the caller's
 * thread.
 */
package com.obralix.facebook;

import com.facebook.ads.AudienceNetworkAds;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FacebookAds {
    private static FacebookAds instance;
    public static FacebookAds getInstance() {
        if(instance==null){
            instance = new FacebookAds();
        }
        return instance;
    }

    private RewardVideo rewardVideo = null;
    Cocos2dxActivity _cocosActivity = null;

    private FacebookAds() {
    }

    public void init(String idRewardVideo,String idInterstitial, String idBanner) {
        // The cast throws ClassCastException if the current Cocos2d-x context is not a
        // Cocos2dxActivity.
        _cocosActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        if (!AudienceNetworkAds.isInitialized(_cocosActivity)) {
            AudienceNetworkAds.initialize(_cocosActivity);
        }
        // Each init call replaces any earlier RewardVideo with a new one that starts in the
        // not-loaded state.
        rewardVideo = new RewardVideo(idRewardVideo);
    }

    public void showRewardVideo() {
        if (rewardVideo != null) {
            // The null check runs on the calling thread, and the actual show runs later on the UI
            // thread.
            _cocosActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardVideo.showRewardVideo();
                }
            });
        }
    }
    public void loadRewardVideo() {
        if (rewardVideo != null) {
            _cocosActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardVideo.loadAds();
                }
            });
        }
    }

    //------------------------------------------------------------------------------//
    //************************************* Game ***************************************//

    private static void jniInit(String idRewardVideo,String idInterstitial, String idBanner) {
        getInstance().init(idRewardVideo,idInterstitial,idBanner);
    }

    private static void jniShowRewardVideo() {
        getInstance().showRewardVideo();
    }

    private static void jniLoadRewardVideo() {
        getInstance().loadRewardVideo();

    }



}
