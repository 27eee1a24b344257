/*
 * Forwards the loader's failure and click events to the owning wrapper, whose package-private
 * handlers run the callback lists.
 */
package com.obralix.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class NativeAdWrapperListener extends AdListener {
	final NativeAdWrapper owner;

	NativeAdWrapperListener(final NativeAdWrapper owner) {
		this.owner = owner;
	}

	@Override
	public void onAdFailedToLoad(final LoadAdError error) {
		owner.onAdFailedToLoad(error);
	}

	@Override
	public void onAdClicked() {
		owner.onAdClicked();
	}
}
