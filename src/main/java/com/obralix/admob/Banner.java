/*
 * Wraps one AdMob banner view for a native caller identified by a pointer, and forwards load
 * results to native methods. Public calls do their work on the UI thread through runOnUiThread,
 * and any that run before create's posted task find mAdView null and leave the view untouched.
 * Placement is rebuilt from a position code or dp offsets, with display-cutout insets as minimum
 * margins. This happens on show, on setPosition and on any bounds change of the window's root
 * view. The size getters block their caller until the UI thread answers.
 */
package com.obralix.admob;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.obralix.AdmobHelper;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class Banner {
  /**
   * Pixel insets taken from the display cutout, and all zero whenever getSafeInsets finds nothing
   * to avoid; getLayoutParams uses them as minimum margins.
   */
  private static class Insets {
    int top = 0;
    int bottom = 0;
    int left = 0;
    int right = 0;
  }

  /**
   * Opaque handle passed back unchanged to the native onLoaded and onFailedToLoad callbacks.
   */
  private final long mNativeObjectPtr;
  private final Activity mActivity;
  private AdView mAdView;
  /**
   * Set by hide and cleared by show; while set, updatePosition and the layout listener skip
   * repositioning. It starts false even though the view is created GONE.
   */
  private boolean mHidden;
  /**
   * Passed to Utils to pick gravity; -1 selects the dp offsets below instead. Defaults to 0, which
   * is one of the codes given the top inset.
   */
  private int mPositionCode;
  /**
   * Offsets in dp, converted to pixels in getLayoutParams and read only while mPositionCode is -1.
   */
  private int mHorizontalOffset;
  private int mVerticalOffset;
  /**
   * Kept so destroy can unregister the same listener instance that createAdView added.
   */
  private View.OnLayoutChangeListener mLayoutChangeListener;

  public Banner(Activity activity, long nativeObjectPtr) {
    mActivity = activity;
    mNativeObjectPtr = nativeObjectPtr;
  }

  /**
   * The AdView is built later on the UI thread. load and show check it there, after it; until
   * then, hide sees mAdView as null and does nothing.
   */
  public void create(String adUnitId) {
    mActivity.runOnUiThread(() -> createAdView(adUnitId));
  }

  public void load() {
    mActivity.runOnUiThread(
        () -> {
          if (mAdView != null) {
            mAdView.loadAd(new AdRequest.Builder().build());
          }
        });
  }

  public void show() {
    mActivity.runOnUiThread(
        () -> {
          if (mAdView != null) {
            // Cleared before updatePosition, which would otherwise skip the new layout while
            // hidden.
            mHidden = false;
            mAdView.setVisibility(View.VISIBLE);
            updatePosition();
            mAdView.resume();
          }
        });
  }

  public void hide() {
    if (mAdView != null) {
      mActivity.runOnUiThread(
          () -> {
            mHidden = true;
            mAdView.setVisibility(View.GONE);
            mAdView.pause();
          });
    }
  }

  public void destroy() {
    mActivity.runOnUiThread(
        () -> {
          if (mAdView != null) {
            // Destroyed first, then detached from its content parent so the activity stops laying
            // it out.
            mAdView.destroy();
            ViewParent viewParent = mAdView.getParent();
            if (viewParent instanceof ViewGroup) {
              ((ViewGroup) viewParent).removeView(mAdView);
            }
          }
          // Runs even when mAdView is null, removing whatever listener createAdView registered.
          mActivity
              .getWindow()
              .getDecorView()
              .getRootView()
              .removeOnLayoutChangeListener(mLayoutChangeListener);
        });
  }

  public void setPosition(int positionCode) {
    mActivity.runOnUiThread(
        () -> {
          mPositionCode = positionCode;
          updatePosition();
        });
  }

  /**
   * x and y are in dp. For example, a y whose pixel value is below the top cutout inset is raised
   * to that inset by getLayoutParams.
   */
  public void setPosition(int x, int y) {
    mActivity.runOnUiThread(
        () -> {
          // -1 marks a custom position given by offsets
          mPositionCode = -1;
          mHorizontalOffset = x;
          mVerticalOffset = y;
          updatePosition();
        });
  }

  public float getHeightInPixels() {
    // Blocks the calling thread until the UI thread computes the height. When called on the UI
    // thread itself, runOnUiThread runs the task at once, so get does not wait on the queue.
    FutureTask<Integer> task =
        new FutureTask<Integer>(
            () -> {
              // A null mAdView or ad size throws here; FutureTask keeps the exception and get
              // rethrows it as ExecutionException.
              return Objects.requireNonNull(mAdView.getAdSize()).getHeightInPixels(mActivity);
            });
    mActivity.runOnUiThread(task);
    // Returned unchanged as -1 when the task fails or the wait is interrupted.
    float value = -1;
    try {
      value = task.get();
    } catch (InterruptedException | ExecutionException e) {
      Log.e("AdsToh", String.format("Failed to get ad view height: %s", e.getLocalizedMessage()));
    }
    return value;
  }

  /**
   * Same blocking pattern as getHeightInPixels, also returning -1 on failure.
   */
  public float getWidthInPixels() {
    FutureTask<Integer> task =
        new FutureTask<Integer>(
            () -> {
              return Objects.requireNonNull(mAdView.getAdSize()).getWidthInPixels(mActivity);
            });
    mActivity.runOnUiThread(task);
    float value = -1;
    try {
      value = task.get();
    } catch (InterruptedException | ExecutionException e) {
      Log.e("AdsToh", String.format("Failed to get ad view width: %s", e.getLocalizedMessage()));
    }
    return value;
  }

  private void createAdView(String adUnitId) {
    // Standard banner size with a transparent background, kept GONE until show is called.
    mAdView = new AdView(mActivity);
    mAdView.setBackgroundColor(Color.TRANSPARENT);
    mAdView.setAdUnitId(adUnitId);
    mAdView.setAdSize(AdSize.BANNER);
    mAdView.setVisibility(View.GONE);

    // Added as an extra content view over the activity's layout, already carrying margins for the
    // current position.
    mActivity.addContentView(mAdView, getLayoutParams());
    AdListener adListener =
        new AdListener() {
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Only the numeric error code crosses to native code.
            onFailedToLoad(mNativeObjectPtr, loadAdError.getCode());
          }

          @Override
          public void onAdLoaded() {
            onLoaded(mNativeObjectPtr);
          }
        };
    mAdView.setAdListener(adListener);
    // Revenue events for this view go to the shared AdmobHelper handler.
    mAdView.setOnPaidEventListener((adValue) -> AdmobHelper.onPaidEvent(mAdView, adValue));
    mLayoutChangeListener =
        (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
          // Repositions only when the root view's bounds actually change, and never while hidden.
          if (left != oldLeft || right != oldRight || bottom != oldBottom || top != oldTop) {
            if (!mHidden) {
              updatePosition();
            }
          }
        };
    mActivity
        .getWindow()
        .getDecorView()
        .getRootView()
        .addOnLayoutChangeListener(mLayoutChangeListener);
  }

  private void updatePosition() {
    // The posted task builds params when it runs, so it reads the position fields current at that
    // moment.
    if (mAdView != null && !mHidden) {
      mActivity.runOnUiThread(() -> mAdView.setLayoutParams(getLayoutParams()));
    }
  }

  private FrameLayout.LayoutParams getLayoutParams() {
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    // Gravity comes from Utils for the code; the margins below only keep the view clear of the
    // cutout.
    params.gravity = Utils.getLayoutGravityForPositionCode(mPositionCode);
    Insets insets = getSafeInsets();
    int left = insets.left;
    int top = insets.top;
    int right = insets.right;
    int bottom = insets.bottom;
    // Bottom and right margins always equal the cutout insets, whatever the position.
    params.bottomMargin = bottom;
    params.rightMargin = right;
    // For a custom position, the offsets become the left and top margins, each raised to at least
    // its inset. For example, 20 px against an 80 px left inset gives leftMargin 80.
    if (mPositionCode == -1) {
      int marginLeft = (int) Utils.convertDpToPixel(mHorizontalOffset);
      if (marginLeft < left) {
        marginLeft = left;
      }
      int marginTop = (int) Utils.convertDpToPixel(mVerticalOffset);
      if (marginTop < top) {
        marginTop = top;
      }
      params.leftMargin = marginLeft;
      params.topMargin = marginTop;
    } else {
      params.leftMargin = left;
      // Only codes 0, 2 and 3 get the top inset; every other code keeps topMargin at 0.
      switch (mPositionCode) {
        case 0:
        case 2:
        case 3:
          params.topMargin = top;
          break;
      }
    }
    return params;
  }

  private Insets getSafeInsets() {
    Insets result = new Insets();
    // Display cutout APIs exist from API 28 (P), so older versions get zero insets.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      return result;
    }
    Window window = mActivity.getWindow();
    // Zero insets when there is no window or the window uses short-edges cutout mode.
    if (window == null
        || window.getAttributes().layoutInDisplayCutoutMode
            == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
      return result;
    }
    // Root insets are null while the decor view is not attached to a window.
    WindowInsets insets = window.getDecorView().getRootWindowInsets();
    if (insets == null) {
      return result;
    }
    DisplayCutout displayCutout = insets.getDisplayCutout();
    if (displayCutout == null) {
      return result;
    }
    // Each side takes the cutout's safe inset in pixels.
    result.top = displayCutout.getSafeInsetTop();
    result.left = displayCutout.getSafeInsetLeft();
    result.bottom = displayCutout.getSafeInsetBottom();
    result.right = displayCutout.getSafeInsetRight();
    return result;
  }

  /**
   * Implemented natively; receives the pointer given to the constructor.
   */
  public native void onLoaded(long nativeObjectPtr);

  public native void onFailedToLoad(long nativeObjectPtr, int errorCode);
}
