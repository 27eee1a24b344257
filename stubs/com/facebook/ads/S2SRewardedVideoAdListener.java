/*
 * Stand-in for Facebook Audience Network (S2SRewardedVideoAdListener), an ad service not served as
 * a usable jar here: the callbacks a rewarded video ad reports.
 */
package com.facebook.ads;

public interface S2SRewardedVideoAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();

    void onRewardServerSuccess();

    void onRewardServerFailed();
}
