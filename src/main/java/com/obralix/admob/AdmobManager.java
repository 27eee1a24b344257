/*
 * Wraps the Google Mobile Ads SDK for one activity: a single banner plus numbered slots of
 * interstitial and rewarded ads, with each load, close and reward outcome reported to static
 * AdmobHelper callbacks by slot index. The constructor sets up AppLovin and then MobileAds, and
 * builds the shared AdRequest only in the MobileAds completion callback, just before
 * AdmobHelper.onInitialized fires. Every view or ad call is posted through runOnUiThread, which
 * runs at once when already on the UI thread. The host forwards its lifecycle through pause,
 * resume and destroy.
 */
package com.obralix.admob;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.obralix.AdmobHelper;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class AdmobManager {

    private static final String TAG = "AdmobManager";
    private Activity mActivity;
    private FrameLayout mAdParent;
    private AdView mBanner;
    /**
     * Grows by one ad per unit id on every initInterstitials call and is never cleared, so a slot
     * index is simply a position in this list.
     */
    private List<InterstitialAd> mInterstitialAds = new ArrayList<>();
    /**
     * One slot per rewarded unit id; a null slot means no ad object exists yet or the last one was
     * closed or failed to show, and loadRewarded then builds a fresh one from mRewardedIds.
     */
    private RewardedAd[] mRewardedAds;
    private String[] mRewardedIds;
    private AdRequest mAdRequest;
    /**
     * Amount from the latest reward event of the ad now showing; it is reset to 0 at each show, so
     * closing without earning reports 0.
     */
    private int mRewardedAmount;

    public AdmobManager(Activity activity, FrameLayout adParent) {
        mActivity = activity;
        mAdParent = adParent;

        // AppLovin is set up before MobileAds, with consent and age-restricted flags both set to
        // true on every construction.
        AppLovinSdk.initializeSdk(activity);
        AppLovinPrivacySettings.setHasUserConsent(true, mActivity);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, mActivity);

        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The request exists only from here on; loads read mAdRequest when their runnable
                // runs, not when they are called.
                mAdRequest = new AdRequest.Builder().build();

                AdmobHelper.onInitialized();
            }
        });
    }

    /**
     * Forwards the pause to IronSource as well, and skips the banner if initBanner's runnable has
     * not created it yet.
     */
    public void pause() {
        IronSource.onPause(mActivity);

        if (mBanner != null) {
            mBanner.pause();
        }
    }

    public void resume() {
        IronSource.onResume(mActivity);

        if (mBanner != null) {
            mBanner.resume();
        }
    }

    /**
     * Only the banner is destroyed; interstitial and rewarded objects are left as they are.
     */
    public void destroy() {
        if (mBanner != null) {
            mBanner.destroy();
        }
    }

    /**
     * Each call adds another cover layout to mAdParent and replaces mBanner, so only the newest
     * banner is controlled by the other banner methods.
     */
    public void initBanner(String adUnitId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBanner = new AdView(mActivity);
                mBanner.setAdUnitId(adUnitId);
                mBanner.setAdSize(AdSize.BANNER);
                // Starts hidden, so loading does not display it; showBanner controls visibility
                // separately.
                mBanner.setVisibility(View.GONE);

                // The cover fills the whole ad parent, so the bottom and center rules below place
                // the banner at the bottom center of that parent.
                RelativeLayout adCover = new RelativeLayout(mActivity);
                adCover.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                mAdParent.addView(adCover);

                adCover.addView(mBanner);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                mBanner.setLayoutParams(params);

                // Results are only reported; no retry happens here, so reloading after a failure
                // is the caller's call to loadBanner.
                mBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        AdmobHelper.onBannerLoaded(true);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        AdmobHelper.onBannerLoaded(false);
                    }
                });

                // Called after mBanner is assigned, and since this already runs on the UI thread
                // the nested runnable executes immediately.
                loadBanner();
            }
        });
    }

    public void loadBanner() {
        // The null check runs on the calling thread, so a call made before initBanner's runnable
        // has run is silently dropped.
        if (mActivity != null && mBanner != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Avoids starting a second request while one is in flight; the pending one
                    // still reports through the listener.
                    if (mBanner.isLoading()) {
                        Log.d(TAG, "load banner: the ad is loading");
                    } else {
                        mBanner.loadAd(mAdRequest);
                    }
                }
            });
        }
    }

    public void showBanner() {
        if (mActivity != null && mBanner != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Visibility changes regardless of whether an ad has loaded.
                    mBanner.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void hideBanner() {
        if (mActivity != null && mBanner != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBanner.setVisibility(View.GONE);
                }
            });
        }
    }

    public void initInterstitials(String[] adUnitIds) {
        if (mActivity == null) return;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call appends, so a second init puts its ads at indices after the existing
                // ones; an ad's index in mInterstitialAds is the one passed to AdmobHelper
                // callbacks and loaded.
                for (int i = 0; i < adUnitIds.length; i++) {
                    InterstitialAd interstitialAd = new InterstitialAd(mActivity);
                    interstitialAd.setAdUnitId(adUnitIds[i]);
                    mInterstitialAds.add(interstitialAd);

                    // A final copy fixes this ad's slot number for the anonymous listener.
                    final int index = mInterstitialAds.size() - 1;

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdmobHelper.onInterstitialClosed(index);
                        }

                        @Override
                        public void onAdLoaded() {
                            AdmobHelper.onInterstitialLoaded(index, true);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            AdmobHelper.onInterstitialLoaded(index, false);
                        }
                    });

                    // Each ad starts loading as soon as it is created, inside the same UI
                    // runnable, so the list bound check in loadInterstitial already passes.
                    loadInterstitial(index);
                }
            }
        });
    }

    public void loadInterstitial(final int index) {
        // The bound is checked on the calling thread; an index for ads whose init runnable has not
        // yet run is ignored without a log.
        if (index >= 0 && index < mInterstitialAds.size()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAds.get(index).isLoading()) {
                        Log.d(TAG, "load interstitial: the ad is loading");
                    } else {
                        mInterstitialAds.get(index).loadAd(mAdRequest);
                    }
                }
            });
        }
    }

    public void showInterstitial(final int index) {
        if (index >= 0 && index < mInterstitialAds.size()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An unloaded ad is only logged; nothing is reported to AdmobHelper, so the
                    // caller sees no close event in that case.
                    if (mInterstitialAds.get(index).isLoaded()) {
                        mInterstitialAds.get(index).show();
                    } else {
                        Log.d(TAG, "show interstitial: the ad is not loaded");
                    }
                }
            });
        }
    }

    /**
     * Unlike interstitials, a new call replaces both arrays, dropping all earlier rewarded slots
     * and their ads.
     */
    public void initRewardeds(String[] adUnitIds) {
        if (mActivity == null) return;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardedIds = new String[adUnitIds.length];
                mRewardedAds = new RewardedAd[adUnitIds.length];

                for (int i = 0; i < adUnitIds.length; i++) {
                    mRewardedIds[i] = adUnitIds[i];
                    mRewardedAds[i] = null;

                    // mRewardedIds[i] is set just above, and this runs immediately on the UI
                    // thread, so the slot has its id before loadRewarded reads it.
                    loadRewarded(i);
                }
            }
        });
    }

    public void loadRewarded(final int index) {
        // mRewardedAds is null until initRewardeds's runnable has run, and calls before that are
        // dropped.
        if (mRewardedAds != null && index >= 0 && index < mRewardedAds.length) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RewardedAd rewardedAd = mRewardedAds[index];

                    // An existing ad object is reused for reloads; a new one is built only for an
                    // empty slot, e.g. after slot 2 closes and is nulled, loadRewarded(2) creates
                    // a new RewardedAd from mRewardedIds[2].
                    if (rewardedAd == null) {
                        rewardedAd = new RewardedAd(mActivity, mRewardedIds[index]);
                        mRewardedAds[index] = rewardedAd;
                    }

                    // A new callback per load captures this slot's index so AdmobHelper can tell
                    // which ad finished.
                    RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
                        @Override
                        public void onRewardedAdLoaded() {
                            AdmobHelper.onRewardedLoaded(index, true);
                        }

                        @Override
                        public void onRewardedAdFailedToLoad(int i) {
                            AdmobHelper.onRewardedLoaded(index, false);
                        }
                    };

                    rewardedAd.loadAd(mAdRequest, callback);
                }
            });
        }
    }

    public void showRewarded(final int index) {
        if (mRewardedAds != null && index >= 0 && index < mRewardedAds.length) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RewardedAd rewardedAd = mRewardedAds[index];

                    if (rewardedAd != null && rewardedAd.isLoaded()) {
                        // With two rewards of 5 and then 10 before closing, the amount reported on
                        // close is 10, since each reward overwrites rather than adds.
                        mRewardedAmount = 0;

                        RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                mRewardedAmount = rewardItem.getAmount();
                            }

                            @Override
                            public void onRewardedAdClosed() {
                                AdmobHelper.onRewardedClosed(index, mRewardedAmount);

                                // The slot is cleared after reporting so the next loadRewarded for
                                // it creates a fresh ad instead of reusing the shown one.
                                mRewardedAds[index] = null;
                            }

                            @Override
                            public void onRewardedAdFailedToShow(int i) {
                                // A show failure is reported as a close with 0 reward, and the
                                // slot is cleared the same way as a normal close.
                                AdmobHelper.onRewardedClosed(index, 0);

                                mRewardedAds[index] = null;
                            }
                        };
                        rewardedAd.show(mActivity, rewardedAdCallback);
                    } else {
                        // Covers both an empty slot and an ad that has not finished loading;
                        // nothing is reported to AdmobHelper.
                        Log.d(TAG, "show rewarded: the ad is not loaded");
                    }
                }
            });
        }
    }
}
