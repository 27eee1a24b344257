/*
 * Loads and shows one Google rewarded ad at a time, and reports load, failure and close to native
 * code on the GL thread together with the pointer given at construction. The instance is its own
 * load callback. A shown ad is dropped at once, so load() can request the next one. The close
 * report carries the amount set by the reward listener, which RewardedContentCallback reads.
 */
package com.obralix.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.obralix.AdmobHelper;

public class Rewarded extends RewardedAdLoadCallback {
	private final Activity mActivity;
	private RewardedAd mRewardedAd;
	private boolean mIsLoading;
	final long mNativeObjectPtr;
	/**
	 * Reset to 0 right after show() starts and set by the reward listener; it is read when the ad
	 * closes.
	 */
	int mRewardedAmount;

	public Rewarded(Activity activity, long nativeObjectPtr) {
		mActivity = activity;
		mNativeObjectPtr = nativeObjectPtr;
	}

	public void load(String unitId) {
		if (mIsLoading) return;
		// A held ad blocks new requests until show() takes it.
		if (hasAd()) return;

		mIsLoading = true;
		mActivity.runOnUiThread(() -> {
			AdRequest adRequest = new AdRequest.Builder().build();
			RewardedAd.load(mActivity, unitId, adRequest, this);
		});
	}

	public void show() {
		if (hasAd()) {
			mActivity.runOnUiThread(() -> {
				// A second show posted before the first one ran finds the ad already taken.
				if (mRewardedAd == null)
					return;
				mRewardedAd.show(mActivity, rewardItem -> {
					Utils.log("reward earned: %d", rewardItem.getAmount());
					mRewardedAmount = rewardItem.getAmount();
				});
				// The ad is dropped right after show(), so hasAd turns false and a new load can
				// start while this one is on screen.
				mRewardedAd = null;
				mRewardedAmount = 0;
			});
		} else {
			// With no ad, the close is reported at once with amount 0.
			AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, 0));
		}
	}

	public boolean hasAd() {
		return mRewardedAd != null;
	}

	@Override
	public void onAdLoaded(RewardedAd rewardedAd) {
		Utils.log("reward successed");
		mIsLoading = false;
		mRewardedAd = rewardedAd;
		// Each ad gets its own content callback, and that callback reports the close.
		mRewardedAd.setFullScreenContentCallback(new RewardedContentCallback(this, rewardedAd));
		AdmobHelper.runOnGLThread(() -> onLoaded(mNativeObjectPtr));
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		Utils.logError("reward load failed: %s", loadAdError.getMessage());
		mIsLoading = false;
		AdmobHelper.runOnGLThread(() -> onFailedToLoad(mNativeObjectPtr, loadAdError.getCode()));
	}

	final native void onClosed(long nativeObjectPtr, int rewardedAmount);

	private native void onLoaded(long nativeObjectPtr);

	private native void onFailedToLoad(long nativeObjectPtr, int errorCode);
}
