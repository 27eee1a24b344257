/*
 * Handles an interstitial load result for its Interstitial owner, whose mNativeObjectPtr tags
 * every native notification. On success, the ad is stored on the owner and native code is told it
 * loaded; only after that are the paid-event and full-screen listeners attached. On dismissal,
 * native code hears of the close and the stored ad is cleared, so a new load is needed. A failed
 * load forwards only the error code.
 */
package com.obralix.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obralix.AdmobHelper;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
  private final Interstitial interstitial;

  InterstitialLoadCallback(Interstitial interstitial) {
    this.interstitial = interstitial;
  }

  @Override
  public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
    interstitial.mInterstitialAd = interstitialAd;
    interstitial.onLoaded(interstitial.mNativeObjectPtr);
    interstitialAd.setOnPaidEventListener(value -> AdmobHelper.onPaidEvent(interstitialAd, value));
    interstitial.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
      @Override
      public void onAdDismissedFullScreenContent() {
        interstitial.onClosed(interstitial.mNativeObjectPtr);
        interstitial.mInterstitialAd = null;
      }

      @Override
      public void onAdShowedFullScreenContent() {
        interstitial.onOpened(interstitial.mNativeObjectPtr);
      }
    });

  }

  @Override
  public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    interstitial.onFailedToLoad(interstitial.mNativeObjectPtr, loadAdError.getCode());
  }
}
