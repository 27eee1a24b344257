/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a native ad: its assets, and registerView, which lets the ad record its impression and
 * report clicks on the view that shows it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface m53 {
    String getHeadline();

    String getBody();

    Drawable getIcon();

    String getCallToAction();

    String getStore();

    void registerView(View adView);
}
