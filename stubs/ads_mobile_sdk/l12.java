/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a loaded native ad: a test creative with a headline, body, icon and call to action.
 * Once registered with a view, it records its one impression with its paid value; a click on
 * that view is reported to its event callback.
 */
package ads_mobile_sdk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import unnamed.m53;
import unnamed.n53;
import unnamed.q6;
import unnamed.vw3;

public final class l12 extends eq implements m53 {
    public static final Object[] q = {"adEventCallback"};
    public final Delegate c = new Delegate();
    private boolean impressionRecorded;

    l12(q6 request, vw3 responseInfo) {
        super(request, responseInfo);
    }

    @Override
    public String getHeadline() {
        return "Test Ad: " + a().getAdUnitId();
    }

    @Override
    public String getBody() {
        return "A native ad from the stand-in's network.";
    }

    @Override
    public Drawable getIcon() {
        return new ColorDrawable(Color.rgb(2, 157, 224));
    }

    @Override
    public String getCallToAction() {
        return "Install";
    }

    @Override
    public String getStore() {
        return null;
    }

    @Override
    public void registerView(View adView) {
        adView.setOnClickListener(view -> {
            n53 callback = (n53) c.getValue(this, q[0]);
            if (!destroyed && callback != null) {
                callback.onAdClicked();
            }
        });
        if (impressionRecorded) {
            return;
        }
        impressionRecorded = true;
        mainHandler.post(() -> {
            n53 callback = (n53) c.getValue(this, q[0]);
            if (!destroyed && callback != null) {
                callback.onAdImpression();
                callback.onAdPaid(impressionValue());
            }
        });
    }
}
