/*
 * Wraps one MBridge banner view placed over the activity content. createAdView builds the hidden
 * view, attaches it, registers load callbacks and adds a layout listener on the window. load()
 * then requests an ad, show() and hide() switch visibility and pause state, and destroy() releases
 * the view. Placement is recomputed from a position code or dp offsets when the position changes,
 * when the banner is shown, or when the window layout changes while it is visible. createAdView
 * must run first; load, hide, pause and resume do nothing while the view is null.
 */
package com.obralix.admob;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class MBBanner {
    private BannerSize mAdSize;
    private final Activity mActivity;
    private MBBannerView mAdView;
    /**
     * mIsLoading and mIsLoaded together gate load(): a request is sent only while both are false.
     */
    private boolean mIsLoading;
    private boolean mIsLoaded;
    private final String mPlaceId;
    private final String mUnitId;
    /**
     * createAdView sets this to 1; -1 selects placement by mHorizontalOffset and mVerticalOffset
     * in dp, and any other code is turned into a gravity by Utils.
     */
    private int mPositionCode;
    private int mHorizontalOffset;
    private int mVerticalOffset;
    /**
     * Set by hide() and cleared by show(); while it is set, layout changes and position calls
     * leave the layout params untouched.
     */
    private boolean mHidden;
    private View.OnLayoutChangeListener mLayoutChangeListener;

    public MBBanner(Activity activity, String placeId, String unitId) {
        this.mActivity = activity;
        this.mPlaceId = placeId;
        this.mUnitId = unitId;
    }

    public void createAdView() {
        // The layout height is later derived from this size through dip2px.
        mAdSize = new BannerSize(BannerSize.STANDARD_TYPE, 0, 0);
        mPositionCode = 1;
        mAdView = new MBBannerView(mActivity);
        mAdView.setBackgroundColor(Color.TRANSPARENT);
        // The view starts GONE and is added over the content at once, so it already has layout
        // params before any ad arrives; show() makes it visible.
        mAdView.setVisibility(View.GONE);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mActivity.addContentView(mAdView, getLayoutParams());

        // Binds the size and both ids to the view before the listener is set and before load() can
        // send a request.
        mAdView.init(mAdSize, mPlaceId, mUnitId);
        mAdView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                Utils.log("MBBanner load successed");
                // mIsLoading stays set after a success, so load() succeeds only once per instance;
                // a failure clears it so that a later load() tries again.
                mIsLoaded = true;
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String message) {
                Utils.logError("MBBanner load failed: " + message);
                mIsLoading = false;
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                Utils.log("MBBanner impression");
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                Utils.log("MBBanner clicked");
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

        // Fires on any change to the bounds of the window's root view. A change while hidden is
        // skipped and picked up when show() recomputes the params.
        mLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            boolean sizeChanged =
                    !(left == oldLeft
                            && right == oldRight
                            && bottom == oldBottom
                            && top == oldTop);
            if (sizeChanged && !mHidden) {
                updateSizeAndPosition();
            }
        };
        mActivity.getWindow().getDecorView().getRootView().addOnLayoutChangeListener(mLayoutChangeListener);
    }

    public void load() {
        // Before createAdView the view is null and nothing is requested. The flag is set right
        // after posting, so a second call made before the post runs is still rejected.
        if (!mIsLoading && !mIsLoaded && mAdView != null) {
            mActivity.runOnUiThread(() -> mAdView.load());
            mIsLoading = true;
        }
    }

    public void show() {
        // Before onLoadSuccessed fires, this call is dropped, not queued.
        if (mIsLoaded) {
            mActivity.runOnUiThread(() -> {
                mHidden = false;
                mAdView.setVisibility(View.VISIBLE);
                // Params are refreshed here because position calls and layout changes made while
                // hidden were skipped.
                updateSizeAndPosition();
                mAdView.onResume();
            });
        }
    }

    public void hide() {
        if (mAdView != null) {
            mActivity.runOnUiThread(() -> {
                mHidden = true;
                mAdView.setVisibility(View.GONE);
                mAdView.onPause();
            });
        }
    }

    public void pause() {
        if (mAdView != null) {
            // Unlike hide(), this runs on the calling thread and leaves visibility unchanged.
            mAdView.onPause();
        }
    }

    public void resume() {
        if (mAdView != null) {
            mAdView.onResume();
        }
    }

    public void destroy() {
        mActivity.runOnUiThread(() -> {
            if (mAdView != null) {
                mAdView.release();
                ViewParent parent = mAdView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mAdView);
                }
            }
        });
        // The listener is removed right away, so no layout change reaches updateSizeAndPosition
        // while the release is still queued.
        mActivity.getWindow().getDecorView().getRootView().removeOnLayoutChangeListener(mLayoutChangeListener);
    }

    public void setPosition(int positionCode) {
        mActivity.runOnUiThread(() -> {
            mPositionCode = positionCode;
            updateSizeAndPosition();
        });
    }

    public void setPosition(int x, int y) {
        mActivity.runOnUiThread(() -> {
            // -1 switches getLayoutParams to the offset branch; x and y are in dp and converted to
            // pixels there.
            mPositionCode = -1;
            mHorizontalOffset = x;
            mVerticalOffset = y;
            updateSizeAndPosition();
        });
    }

    public int getHeightInPixels() {
        // Reports a fixed 50 dp in pixels once loaded, and 0 before that.
        if (!mIsLoaded) return 0;
        return Utils.dip2px(50.0f);
    }

    private void updateSizeAndPosition() {
        if (mAdView != null && !mHidden) {
            // Activity.runOnUiThread runs the block at once when already on the UI thread, so
            // calls from the other posted blocks apply immediately.
            mActivity.runOnUiThread(() -> mAdView.setLayoutParams(getLayoutParams()));
        }
    }

    private FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Utils.getLayoutGravityForPositionCode(mPositionCode);

        // A new Insets has all four fields at zero, so each inset below is 0 and the clamps only
        // keep the margins from falling below 0.
        Insets insets = new Insets();
        int insetLeft = insets.left;
        int insetTop = insets.top;
        int insetBottom = insets.bottom;
        int insetRight = insets.right;

        layoutParams.bottomMargin = insetBottom;
        layoutParams.rightMargin = insetRight;

        // In offset mode each dp offset is converted to pixels and raised to the inset if it falls
        // below it.
        if (mPositionCode == -1) {
            int marginLeft = Utils.dip2px(mHorizontalOffset);
            if (marginLeft < insetLeft) {
                marginLeft = insetLeft;
            }
            int marginTop = Utils.dip2px(mVerticalOffset);
            if (marginTop < insetTop) {
                marginTop = insetTop;
            }
            layoutParams.leftMargin = marginLeft;
            layoutParams.topMargin = marginTop;
        } else {
            layoutParams.leftMargin = insetLeft;
            // Only codes 0, 2 and 3 use the top inset as the top margin; other codes keep
            // topMargin at 0.
            if (mPositionCode == 0
                    || mPositionCode == 2
                    || mPositionCode == 3) {
                layoutParams.topMargin = insetTop;
            }
        }
        // Width matches the parent while the height is fixed from the banner size, replacing
        // WRAP_CONTENT.
        layoutParams.height = Utils.dip2px(mAdSize.getHeight());
        return layoutParams;
    }

    /**
     * Holds the four edge insets used as minimum margins; every field keeps its zero default.
     */
    private static class Insets {
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;
    }

}
