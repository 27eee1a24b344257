/*
 * Stand-in for the Mintegral SDK (MBBannerView), an ad service not served as a usable jar here. A
 * load for a non-empty unit id shows a test banner in the view and reports success, then an
 * impression; for an empty one it fails with a message. A click on the view is reported. Answers
 * come later on the main thread; a released view answers nothing.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BannerAdListener mListener;
    private MBridgeIds mIds;
    private String mUnitId;
    private boolean mPaused;
    private boolean mReleased;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(view -> answer(() -> mListener.onClick(mIds)));
    }

    public void init(BannerSize size, String placementId, String unitId) {
        mUnitId = unitId;
        mIds = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void load() {
        answer(() -> {
            if (mUnitId == null || mUnitId.isEmpty()) {
                mListener.onLoadFailed(mIds, "EXCEPTION_UNIT_ID_EMPTY");
                return;
            }
            removeAllViews();
            View creative = new View(getContext());
            creative.setBackgroundColor(Color.rgb(255, 112, 67));
            creative.setClickable(false);
            addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mListener.onLoadSuccessed(mIds);
            mListener.onLogImpression(mIds);
        });
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
    }

    public void release() {
        mReleased = true;
        removeAllViews();
    }

    private void answer(Runnable callback) {
        mMainHandler.post(() -> {
            if (!mReleased && mListener != null) {
                callback.run();
            }
        });
    }
}
