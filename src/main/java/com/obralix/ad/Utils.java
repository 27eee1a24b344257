/*
 * Layout helpers for the ads laid over the game: banner position codes, dp to pixels, and the
 * window's safe insets.
 */
package com.obralix.ad;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.obralix.AdHelper;

public class Utils {
    /**
     * The safe insets of the running activity's window in pixels, zero where the window has no
     * display cutout or lays itself out into the short edges.
     */
    public static class Insets {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Insets() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return;
            }
            Activity activity = AdHelper.getActivity();
            Window window = activity == null ? null : activity.getWindow();
            if (window == null
                    || window.getAttributes().layoutInDisplayCutoutMode
                    == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                return;
            }
            WindowInsets insets = window.getDecorView().getRootWindowInsets();
            if (insets == null) {
                return;
            }
            DisplayCutout displayCutout = insets.getDisplayCutout();
            if (displayCutout == null) {
                return;
            }
            top = displayCutout.getSafeInsetTop();
            left = displayCutout.getSafeInsetLeft();
            bottom = displayCutout.getSafeInsetBottom();
            right = displayCutout.getSafeInsetRight();
        }
    }

    /**
     * -1 custom offsets (top left), 0 top centre, 1 bottom centre, 2 top left, 3 top right,
     * 4 bottom left, 5 bottom right, 6 centre; any other code is bottom centre, the default.
     */
    public static int getLayoutGravityForPositionCode(int positionCode) {
        switch (positionCode) {
            case -1:
            case 2:
                return Gravity.TOP | Gravity.LEFT;
            case 0:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 3:
                return Gravity.TOP | Gravity.RIGHT;
            case 4:
                return Gravity.BOTTOM | Gravity.LEFT;
            case 5:
                return Gravity.BOTTOM | Gravity.RIGHT;
            case 6:
                return Gravity.CENTER;
            default:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }

    /** dp in whole pixels for the running activity's density, rounded. */
    public static int dip2px(float dp) {
        float density = AdHelper.getActivity().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
