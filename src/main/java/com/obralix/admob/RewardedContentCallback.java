/*
 * Reports the end of a rewarded ad to native code. A failed show and a dismissal both call the
 * owner's onClosed on the GL thread with its pointer and the amount recorded in mRewardedAmount.
 * The ad itself is kept only to give its unit id in the log lines.
 */
package com.obralix.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.obralix.AdmobHelper;

class RewardedContentCallback extends FullScreenContentCallback {
	final Rewarded owner;
	final RewardedAd ad;

	RewardedContentCallback(final Rewarded owner, final RewardedAd ad) {
		this.owner = owner;
		this.ad = ad;
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		Utils.logError("reward %s show failed: %s", ad.getAdUnitId(), adError.getMessage());
		AdmobHelper.runOnGLThread(() -> owner.onClosed(owner.mNativeObjectPtr, owner.mRewardedAmount));
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		Utils.log("reward dismissed: %s", ad.getAdUnitId());
		AdmobHelper.runOnGLThread(() -> owner.onClosed(owner.mNativeObjectPtr, owner.mRewardedAmount));
	}
}
