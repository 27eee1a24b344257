/*
 * Wraps a Mintegral MBBannerView as a BaseAd tied to a native instance. create builds the view on
 * the UI thread, adds it hidden to the activity content, initialises it and routes SDK callbacks
 * to the base class's loaded, failed and clicked notifications. show, hide, load, setPosition and
 * destroy move to the UI thread before touching the view. Placement is kept in the position code
 * and offset fields, which getLayoutParams turns into gravity and margins. A root layout listener
 * re-applies them whenever the window bounds change.
 */
package com.obralix.ad.mintegral;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.obralix.AdHelper;
import com.obralix.ad.BaseAd;
import com.obralix.ad.Utils;

public class Banner extends BaseAd {

    private MBBannerView mAdView;
    /**
     * Position code 1 is the default; -1 means custom offsets.
     */
    private int mPositionCode = 1;
    private int mHorizontalOffset;
    private int mVerticalOffset;
    /**
     * Stays 0 until the first successful load, so getHeightInPixels reports 0 before that.
     */
    private int mHeightPx;
    private BannerSize mAdSize;
    private View.OnLayoutChangeListener mLayoutChangeListener;

    public Banner(long nativeObjectPtr) {
        super(nativeObjectPtr);
    }

    public int getHeightInPixels() {
        return mHeightPx;
    }

    public void create(final String unitId, final String placementId) {
        AdHelper.runOnUiThread(() -> createOnUiThread(unitId, placementId));
    }

    private void createOnUiThread(final String unitId, final String placementId) {
        createAdView(unitId, placementId);
    }

    public void createAdView(final String unitId, final String placementId) {
        // getLayoutParams reads this size for the banner height, so it must be set before the view
        // is added below.
        mAdSize = new BannerSize(BannerSize.STANDARD_TYPE, 0, 0);
        //create ad view
        mAdView = new MBBannerView(AdHelper.getActivity());
        mAdView.setBackgroundColor(Color.TRANSPARENT);
        // Starting GONE makes updatePosition ignore the view until show makes it visible.
        mAdView.setVisibility(View.GONE);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // Added with layout params built from whatever position fields are already set.
        AdHelper.getActivity().addContentView(mAdView, getLayoutParams());
        mAdView.init(mAdSize, placementId, unitId);

        mAdView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                // The reported height is a fixed 50dp converted to pixels, whatever ad size the
                // SDK delivered.
                mHeightPx = Utils.dip2px(50.0F);
                callOnLoaded();
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String message) {
                AdHelper.logError("[Mintegral] banner load failed: " + message);
                // The SDK's reason text is only logged; the native side always receives code -1.
                callOnFailedToLoad(-1);
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                callOnClicked();
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {

            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {

            }
        });

        //setup listeners
        mLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Re-places the banner only when the root bounds really change, not on every layout
            // pass.
            if (left != oldLeft || right != oldRight || bottom != oldBottom || top != oldTop) {
                updatePosition();
            }
        };

        // The listener sits on the decor root, so rotations and window resizes move the banner
        // with the new insets.
        View root = AdHelper.getActivity().getWindow().getDecorView().getRootView();
        root.addOnLayoutChangeListener(mLayoutChangeListener);
    }

    @Override
    public void destroy() {
        if (mAdView != null) {
            // Release and removal are posted, but the listener removal below runs at once on the
            // calling thread.
            AdHelper.runOnUiThread(() -> destroyOnUiThread());
        }
        View root = AdHelper.getActivity().getWindow().getDecorView().getRootView();
        root.removeOnLayoutChangeListener(mLayoutChangeListener);
    }

    private void destroyOnUiThread() {
        mAdView.release();
        ViewParent parent = mAdView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mAdView);
        }
    }

    @Override
    public void show() {
        if (mAdView != null) {
            AdHelper.runOnUiThread(() -> showOnUiThread());
        }
    }

    private void showOnUiThread() {
        mAdView.setVisibility(View.VISIBLE);
        // Visibility is set first because updatePosition skips views that are not visible.
        updatePosition();
        mAdView.onResume();
    }

    @Override
    public void hide() {
        if (mAdView != null) {
            AdHelper.runOnUiThread(() -> hideOnUiThread());
        }
    }

    private void hideOnUiThread() {
        mAdView.setVisibility(View.GONE);
        // Pausing while hidden pairs with the onResume call in showOnUiThread.
        mAdView.onPause();
    }

    /**
     * Requests a new ad for the already created banner view.
     */
    @Override
    public void load(String unitId) {
        // Checked on the UI thread, after a create posted earlier has run; a no-op without create.
        AdHelper.runOnUiThread(() -> loadOnUiThread());
    }

    private void loadOnUiThread() {
        if (mAdView != null) mAdView.load();
    }

    @Override
    public void pause() {
        // Unlike the other calls, pause and resume run on the calling thread with no UI-thread
        // hop.
        if (mAdView != null) mAdView.onPause();
    }

    @Override
    public void resume() {
        if (mAdView != null) mAdView.onResume();
    }

    public void setPosition(int positionCode) {
        AdHelper.runOnUiThread(() -> setPositionCodeOnUiThread(positionCode));
    }

    private void setPositionCodeOnUiThread(int positionCode) {
        mPositionCode = positionCode;
        updatePosition();
    }

    public void setPosition(int hOffset, int vOffset) {
        AdHelper.runOnUiThread(() -> setPositionWithOffsetsOnUiThread(hOffset, vOffset));
    }

    private void setPositionWithOffsetsOnUiThread(int hOffset, int vOffset) {
        // -1 means a custom position given by offsets
        mPositionCode = -1;
        mHorizontalOffset = hOffset;
        mVerticalOffset = vOffset;
        updatePosition();
    }

    private void updatePosition() {
        // While the banner is hidden, position changes are only stored; showOnUiThread applies
        // them later.
        if (mAdView != null && mAdView.getVisibility() == View.VISIBLE) {
            AdHelper.runOnUiThread(() -> updateLayoutParamsOnUiThread());
        }
    }

    private void updateLayoutParamsOnUiThread() {
        mAdView.setLayoutParams(getLayoutParams());
    }

    private FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Utils.getLayoutGravityForPositionCode(mPositionCode);

        Utils.Insets insets = new Utils.Insets();
        int iLeft = insets.left;
        int iTop = insets.top;
        int iRight = insets.right;
        int iBottom = insets.bottom;
        // The bottom and right insets apply to every position.
        params.bottomMargin = iBottom;
        params.rightMargin = iRight;

        if (mPositionCode == -1) {
            int tempLeft = Utils.dip2px(mHorizontalOffset);
            // Offsets are in dp and never go inside the insets; for example, an hOffset of 0 with
            // a left inset of 24 gives a leftMargin of 24.
            int leftMargin = tempLeft < iLeft ? iLeft : tempLeft;
            int tempTop = Utils.dip2px(mVerticalOffset);
            int topMargin = tempTop < iTop ? iTop : tempTop;
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
        } else {
            // Position codes other than 0, 2 and 3 keep a top margin of 0.
            params.leftMargin = iLeft;
            // position codes 0, 2 and 3 get the top inset
            if (mPositionCode == 0 || mPositionCode == 2 || mPositionCode == 3)
                params.topMargin = iTop;
        }

        // A fixed height from mAdSize replaces WRAP_CONTENT.
        params.height = Utils.dip2px(mAdSize.getHeight());
        return params;
    }
}
