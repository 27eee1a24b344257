/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the presenter of a full-screen ad. Shown over a live activity, the ad reports shown, an
 * impression with its paid value, then dismissal; over a finishing one, or a second time, it fails
 * to show.
 */
package ads_mobile_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import unnamed.a7;
import unnamed.er1;

public final class as {
    public boolean o;
    public boolean p;
    private final Delegate callbacks;
    private boolean shown;

    as(Delegate callbacks) {
        this.callbacks = callbacks;
    }

    /** Shows the ad over the activity. */
    public void a(Activity activity) {
        FullScreenCallback callback = (FullScreenCallback) callbacks.getValue(this, null);
        boolean canShow = !shown && activity != null && !activity.isFinishing();
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (!canShow) {
                callback.onAdFailedToShowFullScreenContent(new er1(1, "The ad can't be shown now."));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdPaid(eq.impressionValue());
            callback.onAdDismissedFullScreenContent();
        });
    }

    /** The full-screen callbacks that every full-screen ad's event callback has. */
    public interface FullScreenCallback {
        void onAdShowedFullScreenContent();

        void onAdImpression();

        void onAdPaid(a7 value);

        void onAdFailedToShowFullScreenContent(er1 error);

        void onAdDismissedFullScreenContent();
    }
}
