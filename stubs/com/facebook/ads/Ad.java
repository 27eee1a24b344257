/*
 * Stand-in for Facebook Audience Network (Ad), an ad service not served as a usable jar here:
 * only what the project calls. See RewardedVideoAd.
 */
package com.facebook.ads;

public interface Ad {
    void destroy();
}
