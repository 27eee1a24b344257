/*
 * Checks the reward-video flow of FacebookAds by calling the game's JNI entry points and comparing
 * the ordered callback strings that GameHost records. Each test first clears the FacebookAds
 * singleton and starts a new host, so tests never share state. The game helper calls one entry
 * point and then GameHost.settle(), so each call's answer is recorded before the next call.
 */
package com.obralix.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.obralix.example.GameHost;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsTest {
    @Before
    public void setUp() throws Exception {
        // A new game process: no FacebookAds yet.
        Field instance = FacebookAds.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static field named "instance" by reflection. Without it, a FacebookAds left
        // by an earlier test would carry into this one. The field name must match the class.
        instance.set(null, null);
        GameHost.start(new Intent());
    }

    private static void game(String entryPoint, Object... args) {
        GameHost.callJni(FacebookAds.class, entryPoint, args);
        GameHost.settle();
    }

    @Test
    public void loadAnswersOnceWhileLoadingOrLoaded() {
        game("jniInit", "placement", "", "");
        // This load is not settled, so the next load arrives while it is still pending. All three
        // loads together must give one response.
        GameHost.callJni(FacebookAds.class, "jniLoadRewardVideo");
        game("jniLoadRewardVideo");
        game("jniLoadRewardVideo");
        assertEquals(Collections.singletonList("nativeLoadVideoResponse(true, )"), GameHost.CALLBACKS);
    }

    @Test
    public void watchedVideoIsRewardedAndAllowsANewLoad() {
        game("jniInit", "placement", "", "");
        game("jniLoadRewardVideo");
        game("jniShowRewardVideo");
        // A second show after the video was watched adds no callback. Only the reload that follows
        // does.
        game("jniShowRewardVideo");
        game("jniLoadRewardVideo");
        assertEquals(Arrays.asList("nativeLoadVideoResponse(true, )", "nativeWatchVideoResponse(true)",
                "nativeLoadVideoResponse(true, )"), GameHost.CALLBACKS);
    }

    @Test
    public void failedLoadIsReportedAndMayBeRetried() {
        // An empty placement fails every load with the same message, and a failure still allows
        // another try.
        game("jniInit", "", "", "");
        game("jniLoadRewardVideo");
        game("jniLoadRewardVideo");
        assertEquals(Arrays.asList("nativeLoadVideoResponse(false, Invalid placement id)",
                "nativeLoadVideoResponse(false, Invalid placement id)"), GameHost.CALLBACKS);
    }

    @Test
    public void nothingHappensBeforeInitOrWithNothingLoaded() {
        game("jniLoadRewardVideo");
        game("jniShowRewardVideo");
        game("jniInit", "placement", "", "");
        game("jniShowRewardVideo");
        assertTrue(GameHost.CALLBACKS.isEmpty());
    }

    @Test
    public void staleAdsAreIgnored() {
        RewardVideo rewardVideo = new RewardVideo("placement");
        // This ad is not the one rewardVideo holds, so its loaded and error events must be
        // dropped.
        Ad stale = () -> { };
        rewardVideo.loadAds();
        rewardVideo.onAdLoaded(stale);
        rewardVideo.onError(stale, null);
        GameHost.settle();
        // The held ad's own answer is the only one reported.
        assertEquals(Collections.singletonList("nativeLoadVideoResponse(true, )"), GameHost.CALLBACKS);
    }

    @Test
    public void closingEarlyAfterAnEarlierRewardIsNotRewarded() {
        RewardVideo rewardVideo = new RewardVideo("placement");
        rewardVideo.loadAds();
        GameHost.settle();
        rewardVideo.showRewardVideo();
        GameHost.settle();
        rewardVideo.loadAds();
        GameHost.settle();
        // The reward from the first show must not carry over after the reload, so this close
        // reports false.
        rewardVideo.onRewardedVideoClosed();
        GameHost.settle();
        assertEquals(Arrays.asList("nativeLoadVideoResponse(true, )", "nativeWatchVideoResponse(true)",
                "nativeLoadVideoResponse(true, )", "nativeWatchVideoResponse(false)"), GameHost.CALLBACKS);
    }
}
