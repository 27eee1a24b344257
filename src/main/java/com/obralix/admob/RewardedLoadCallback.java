/*
 * Handles a rewarded-ad load result for its Rewarded owner and reports outcomes to native code
 * through the owner's mNativeObjectPtr. A loaded ad is stored on the owner before native code is
 * notified, and only then gets a paid-event listener and a dismissal callback.
 */
package com.obralix.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.obralix.AdmobHelper;

class RewardedLoadCallback extends RewardedAdLoadCallback {
  private final Rewarded rewarded;

  RewardedLoadCallback(Rewarded rewarded) {
    this.rewarded = rewarded;
  }

  @Override
  public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
    rewarded.mRewardedAd = rewardedAd;
    rewarded.onLoaded(rewarded.mNativeObjectPtr);
    rewardedAd.setOnPaidEventListener(value -> AdmobHelper.onPaidEvent(rewardedAd, value));
    rewarded.mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
      @Override
      public void onAdDismissedFullScreenContent() {
        // The close report carries whatever mRewardedAmount the owner holds at dismissal, and the
        // ad is then cleared from the owner.
        rewarded.onClosed(rewarded.mNativeObjectPtr, rewarded.mRewardedAmount);
        rewarded.mRewardedAd = null;
      }
    });
  }

  @Override
  public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    rewarded.onFailedToLoad(rewarded.mNativeObjectPtr, loadAdError.getCode());
  }
}
