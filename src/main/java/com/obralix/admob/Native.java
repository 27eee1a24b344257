/*
 * Places one Google native ad view at a pixel rectangle over the activity and passes its events to
 * a native-code object identified by a pointer. create() chooses a layout by index, maps the index
 * to a shared NativeAdWrapper slot in AdmobHelper.sNAWrappers and registers load and failure
 * callbacks there. Indices 0, 6 and 7 share slot 0 and all others share slot 1. When a slot loads
 * an ad, every registered native fills its view and reports to native code on the GL thread.
 * create() must run before the other calls, because they use the slot it sets. destroy()
 * unregisters the callbacks and removes the view.
 */
package com.obralix.admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.obralix.AdmobHelper;
import com.obralix.ninja.shadow.fighter.R;

public class Native {

	/**
	 * These index values are passed to create(); each one picks both the layout and the wrapper
	 * slot.
	 */
	private static final int NATIVE_IDX_SPLASH = 0;
	private static final int NATIVE_IDX_GAME = 1;
	private static final int NATIVE_IDX_SAVE = 2;
	private static final int NATIVE_IDX_RESULT = 3;
	private static final int NATIVE_IDX_PAUSE = 4;
	private static final int NATIVE_IDX_QUIT = 5;
	private static final int NATIVE_IDX_DAILY = 6;
	private static final int NATIVE_IDX_SPECIAL = 7;
	private static final int NATIVE_IDX_BANNER = 8;

	/**
	 * Opaque handle passed back unchanged to every native callback.
	 */
	private final long mNativeObjectPtr;
	private NativeAdView mAdView;
	private int mIdx;
	/**
	 * Slot in AdmobHelper.sNAWrappers, always 0 or 1 after create().
	 */
	private int mNaIdx;
	/**
	 * Set by hide() and cleared by show(); while it is set, updatePosition leaves the layout
	 * params untouched.
	 */
	private boolean mHidden;
	/**
	 * Pixel size, 0 until setSize or setSizeAndPosition runs.
	 */
	private int mWidth;
	private int mHeight;
	private int mHorizontalOffset;
	private int mVerticalOffset;
	private NativeAdWrapper.MyAdCallback<NativeAd> onAdLoaded;
	private NativeAdWrapper.MyAdCallback<Integer> onAdFailedToLoad;
	private Runnable onAdClicked;

	/**
	 * The activity argument is not stored; views are built from AdmobHelper.getActivity().
	 */
	public Native(Activity activity, long nativeObjectPtr) {
		mNativeObjectPtr = nativeObjectPtr;
	}

	public void create(String unitId, int idx) {
		mIdx = idx;
		// Any index other than 0, 6 or 7 stays on slot 1; for example, index 4 maps to slot 1 and
		// index 6 to slot 0.
		mNaIdx = NATIVE_IDX_GAME;
		if (mIdx == NATIVE_IDX_SPLASH)
			mNaIdx = NATIVE_IDX_SPLASH;
		if (mIdx == NATIVE_IDX_DAILY)
			mNaIdx = NATIVE_IDX_SPLASH;
		if (mIdx == NATIVE_IDX_SPECIAL)
			mNaIdx = NATIVE_IDX_SPLASH;
		// The view is built later on the UI thread, so the callbacks registered below can fire
		// before mAdView exists.
		AdmobHelper.runOnUiThread(() -> createAdView());
		// Runs for every load of the shared wrapper, so all natives in the slot repopulate with
		// the same ad; a native whose view is not created yet is left out.
		onAdLoaded = ad -> {
			if (mAdView == null)
				return;
			populateAdView(ad, mAdView, true);
			AdmobHelper.runOnGLThread(() -> onLoaded(mNativeObjectPtr));
		};
		// Failures pass on the SDK's error code. Clicks reach native code only while show() has
		// the callback registered.
		onAdFailedToLoad = errorCode -> {
			AdmobHelper.runOnGLThread(() -> onFailedToLoad(mNativeObjectPtr, errorCode));
		};
		onAdClicked = () -> {
			AdmobHelper.runOnGLThread(() -> onClicked(mNativeObjectPtr));
		};
		// wrappers are shared between natives using the same slot
		if (AdmobHelper.sNAWrappers.get(mNaIdx) == null)
			AdmobHelper.sNAWrappers.set(mNaIdx, new NativeAdWrapper(unitId));
		// destroy() removes these callbacks from the slot again.
		AdmobHelper.sNAWrappers.get(mNaIdx).onLoadedCallbacks.add(onAdLoaded);
		AdmobHelper.sNAWrappers.get(mNaIdx).onFailedCallbacks.add(onAdFailedToLoad);
	}

	public void load() {
		// Nothing happens if create() has not set up the slot.
		if (AdmobHelper.sNAWrappers.get(mNaIdx) != null) {
			// A slot that already holds a fresh ad loads nothing, so this native takes that ad.
			if (AdmobHelper.sNAWrappers.get(mNaIdx).hasAd()) {
				NativeAd ad = AdmobHelper.sNAWrappers.get(mNaIdx).getNativeAd();
				AdmobHelper.runOnUiThread(() -> onAdLoaded.call(ad));
			}
			// loadAd(false) returns early while the slot is loading or still holds an unexpired
			// ad, so natives sharing a slot do not send overlapping requests.
			AdmobHelper.sNAWrappers.get(mNaIdx).loadAd(false);
		}
	}

	public void show() {
		// mAdView is checked on the UI thread, after the view creation that create() posted.
		AdmobHelper.runOnUiThread(() -> {
			if (mAdView == null)
				return;
			// The contains check keeps a repeated show() from registering the click callback
			// twice, which would report one click twice.
			if (!AdmobHelper.sNAWrappers.get(mNaIdx).onClickedCallbacks.contains(onAdClicked))
				AdmobHelper.sNAWrappers.get(mNaIdx).onClickedCallbacks.add(onAdClicked);
			mHidden = false;
			// Params are refreshed before the view becomes visible, since size and position
			// changes made while hidden were skipped.
			updatePosition();
			mAdView.setVisibility(View.VISIBLE);
		});
	}

	public void hide() {
		if (mAdView != null) {
			// mHidden is set on the calling thread before the post, so position blocks already
			// queued behind it skip their update.
			mHidden = true;
			AdmobHelper.runOnUiThread(() -> {
				// Removed on the UI thread, where show() adds and the wrapper runs the list.
				AdmobHelper.sNAWrappers.get(mNaIdx).onClickedCallbacks.remove(onAdClicked);
				mAdView.setVisibility(View.GONE);
			});
		}
	}

	/**
	 * Width and height are in pixels and are used as given, without conversion.
	 */
	public void setSize(int width, int height) {
		AdmobHelper.runOnUiThread(() -> {
			mWidth = width;
			mHeight = height;
			updatePosition();
		});
	}

	public void setPosition(int x, int y) {
		AdmobHelper.runOnUiThread(() -> {
			mHorizontalOffset = x;
			mVerticalOffset = y;
			updatePosition();
		});
	}

	public void setSizeAndPosition(int width, int height, int x, int y) {
		AdmobHelper.runOnUiThread(() -> {
			mWidth = width;
			mHeight = height;
			mHorizontalOffset = x;
			mVerticalOffset = y;
			updatePosition();
		});
	}

	public boolean hasAd() {
		// Reflects the shared slot, so it returns true when any native in the slot has an ad
		// loaded within the last hour.
		if (AdmobHelper.sNAWrappers.get(mNaIdx) != null)
			return AdmobHelper.sNAWrappers.get(mNaIdx).hasAd();
		else
			return false;
	}

	public void destroy() {
		AdmobHelper.runOnUiThread(() -> {
			// A native whose view was never created, or was already destroyed, skips all of this,
			// so a second destroy() does nothing.
			if (mAdView != null) {
				AdmobHelper.sNAWrappers.get(mNaIdx).onLoadedCallbacks.remove(onAdLoaded);
				AdmobHelper.sNAWrappers.get(mNaIdx).onFailedCallbacks.remove(onAdFailedToLoad);
				AdmobHelper.sNAWrappers.get(mNaIdx).onClickedCallbacks.remove(onAdClicked);
				mAdView.destroy();
				ViewParent parent = mAdView.getParent();
				if (parent instanceof ViewGroup) {
					ViewGroup viewGroup = (ViewGroup) parent;
					viewGroup.removeView(mAdView);
				}
				// Clearing the reference makes later show(), hide() and load callbacks skip this
				// native.
				mAdView = null;
			}
		});
	}

	private void createAdView() {
		// Indices 6 and 7 use ad_unified_1, index 8 uses ad_unified_1_1, and the rest use
		// ad_unified.
		int layoutId = R.layout.ad_unified;
		if (mIdx == NATIVE_IDX_DAILY || mIdx == NATIVE_IDX_SPECIAL)
			layoutId = R.layout.ad_unified_1;
		if (mIdx == NATIVE_IDX_BANNER)
			layoutId = R.layout.ad_unified_1_1;
		Activity activity = AdmobHelper.getActivity();
		// Inflated without a parent, then added as a content view with params built from the
		// current size and offsets.
		mAdView = (NativeAdView) activity.getLayoutInflater().inflate(layoutId, null, false);
		mAdView.setVisibility(View.GONE);
		activity.addContentView(mAdView, getLayoutParams());

		// save and pause natives get a bordered, padded background
		if (mIdx == NATIVE_IDX_SAVE || mIdx == NATIVE_IDX_PAUSE) {
			// Relies on the root's first child being a LinearLayout; the padding is 5 dp left and
			// right and 3 dp top and bottom.
			LinearLayout layout = (LinearLayout) mAdView.getChildAt(0);
			layout.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.border, null));
			layout.setPadding(Utils.dip2px(5.0f), Utils.dip2px(3.0f), Utils.dip2px(5.0f), Utils.dip2px(3.0f));
		}
	}

	private void updatePosition() {
		if (mAdView != null && !mHidden) {
			AdmobHelper.runOnUiThread(() -> mAdView.setLayoutParams(getLayoutParams()));
		}
	}

	private FrameLayout.LayoutParams getLayoutParams() {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		// Code -1 is the gravity MBBanner also uses for its offset placement, with position coming
		// from the left and top margins below.
		layoutParams.gravity = Utils.getLayoutGravityForPositionCode(-1);

		layoutParams.bottomMargin = 0;
		layoutParams.rightMargin = 0;

		// Offsets are pixels clamped at 0; for example, x = -20 and y = 100 give leftMargin 0 and
		// topMargin 100.
		int marginLeft = mHorizontalOffset;
		if (marginLeft < 0) {
			marginLeft = 0;
		}
		int marginTop = mVerticalOffset;
		if (marginTop < 0) {
			marginTop = 0;
		}
		layoutParams.leftMargin = marginLeft;
		layoutParams.topMargin = marginTop;

		// These replace the WRAP_CONTENT values set above, and are 0 until a size is set.
		layoutParams.width = mWidth;
		layoutParams.height = mHeight;

		return layoutParams;
	}

	/**
	 * Each lookup returns null when the chosen layout lacks that id, and the fill step for that
	 * view is then skipped.
	 */
	private static void populateAdView(NativeAd nativeAd, NativeAdView adView, boolean isSetColor) {
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

		// ads without a store are shown with their body, store ads with their star rating
		boolean isWeb = (null == nativeAd.getStore() || nativeAd.getStore().isEmpty());

		// populate the headline view
		TextView headlineView = (TextView) adView.getHeadlineView();
		if (headlineView != null) {
			// Headlines longer than 30 characters are cut; for example, 45 characters become the
			// first 30 plus three dots.
			headlineView.setText(TruncateAfter(nativeAd.getHeadline(), 30));
		}

		// populate the body view
		TextView bodyView = (TextView) adView.getBodyView();
		if (bodyView != null) {
			if (null == nativeAd.getBody() || !isWeb) {
				bodyView.setVisibility(View.GONE);
			} else {
				bodyView.setVisibility(View.VISIBLE);
				bodyView.setText(TruncateAfter(nativeAd.getBody(), 90));
			}
		}

		// populate the icon view, hidden if the ad has no icon
		ImageView iconView = (ImageView) adView.getIconView();
		if (iconView != null) {
			if (null == nativeAd.getIcon()) {
				iconView.setVisibility(View.GONE);
			} else {
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
			}
		}

		// populate the call to action button, that's not always present.
		Button callToActionView = (Button) adView.getCallToActionView();
		if (callToActionView != null) {
			if (null == nativeAd.getCallToAction()) {
				callToActionView.setVisibility(View.GONE);
			} else {
				callToActionView.setVisibility(View.VISIBLE);
				callToActionView.setText(nativeAd.getCallToAction());
				// The only caller passes true, so the fixed button color is always applied here.
				if (isSetColor)
					callToActionView.setBackgroundColor(0xFF029DE0);
			}
		}

		LinearLayout layout = adView.findViewById(R.id.star_layout);
		if (layout != null) {
			if (null == nativeAd.getStarRating() || isWeb) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
				int rating = nativeAd.getStarRating().intValue();
				// Shows as many stars as the rating, e.g. 5 stars with rating 3.7 leaves 3 visible;
				// stars hidden for an earlier ad are shown again.
				for (int i = layout.getChildCount() - 1; i >= 0; i--)
					layout.getChildAt(i).setVisibility(i >= rating ? View.GONE : View.VISIBLE);
			}
		}

		// Called last, after every asset view is bound and filled.
		adView.setNativeAd(nativeAd);
	}

	private static String TruncateAfter(String text, int numOfChars) {
		// A limit of 0 or less returns the text untouched, and text exactly at the limit is kept;
		// for example, a 90-character body with limit 90 stays whole.
		if (numOfChars > 0 && text.length() > numOfChars)
			return text.substring(0, numOfChars) + "...";
		return text;
	}

	/**
	 * Implemented in native code; each call receives the pointer given to the constructor.
	 */
	public native void onLoaded(long nativeObjectPtr);

	public native void onFailedToLoad(long nativeObjectPtr, int errorCode);

	public native void onClicked(long nativeObjectPtr);
}
