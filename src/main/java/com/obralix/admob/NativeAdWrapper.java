/*
 * Holds one Google native ad for a unit id and fans its load, failure and click events out to
 * callback lists, so several views can share the ad. loadAd builds an AdLoader on the UI thread. A
 * loaded ad destroys and replaces the previous one and is handed to every onLoadedCallbacks entry.
 * A failure hands its error code to onFailedCallbacks, and a click starts a reload before running
 * onClickedCallbacks. mIsLoading blocks a second request until the first one succeeds or fails.
 */
package com.obralix.admob;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.obralix.AdmobHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NativeAdWrapper {
	public interface MyAdCallback<T> {
		void call(T obj);
	}

	private final String mAdUnitId;
	private NativeAd mNativeAd;
	/**
	 * True from the start of loadAd until the loader reports success or failure.
	 */
	private boolean mIsLoading;
	/**
	 * Epoch millis of the last successful load; hasAd measures expiry from it.
	 */
	private long mLoadedTime;

	public final List<MyAdCallback<NativeAd>> onLoadedCallbacks = new ArrayList<>();
	public final List<MyAdCallback<Integer>> onFailedCallbacks = new ArrayList<>();
	public final List<Runnable> onClickedCallbacks = new ArrayList<>();

	public NativeAdWrapper(String unitId) {
		mAdUnitId = unitId;
	}

	public boolean hasAd() {
		// an ad counts as expired one hour after loading
		int secondsSinceLoaded = (int) ((Calendar.getInstance().getTimeInMillis() - mLoadedTime) / 1000f + 0.5f);
		return mNativeAd != null && secondsSinceLoaded < 3600;
	}

	public NativeAd getNativeAd() {
		return mNativeAd;
	}

	public void destroyAd() {
		if (mNativeAd != null) {
			mNativeAd.destroy();
			mNativeAd = null;
		}
	}

	public void loadAd(boolean reload) {
		if (mIsLoading) return;
		// reload = true skips the freshness check but still waits for a running request.
		if (!reload && hasAd()) return;

		mIsLoading = true;
		// The old ad stays until the new one arrives, since the views still show it.
		AdmobHelper.runOnUiThread(() -> {
			AdLoader adLoader = new AdLoader.Builder(AdmobHelper.getActivity(), mAdUnitId)
					.forNativeAd(NativeAdWrapper.this::onAdLoaded)
					.withAdListener(new NativeAdWrapperListener(this))
					.withNativeAdOptions(new NativeAdOptions.Builder()
							.setRequestCustomMuteThisAd(false)
							.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
							.setRequestMultipleImages(false)
							.setReturnUrlsForImageAssets(false)
							.build())
					.build();

			adLoader.loadAd(new AdRequest.Builder().build());
		});
	}

	private void onAdLoaded(NativeAd nativeAd) {
		Utils.log("native %s load successed", mAdUnitId);
		mIsLoading = false;
		// The previous ad is destroyed before the callbacks switch the views to the new one.
		destroyAd();
		mNativeAd = nativeAd;
		mLoadedTime = Calendar.getInstance().getTimeInMillis();
		for (MyAdCallback<NativeAd> callback : onLoadedCallbacks)
			callback.call(nativeAd);
	}

	final void onAdFailedToLoad(LoadAdError loadAdError) {
		Utils.logError("native %s load failed: %s", mAdUnitId, loadAdError.getMessage());
		mIsLoading = false;
		for (MyAdCallback<Integer> callback : onFailedCallbacks)
			callback.call(loadAdError.getCode());
	}

	final void onAdClicked() {
		// request the next ad right after a click
		loadAd(true);
		for (Runnable callback : onClickedCallbacks)
			callback.run();
	}
}
