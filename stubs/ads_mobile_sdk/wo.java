/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a loaded banner ad, of the size it was requested at.
 */
package ads_mobile_sdk;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.b7;
import unnamed.jv;
import unnamed.kv;
import unnamed.mv;
import unnamed.v5;
import unnamed.vw3;
import unnamed.w6;

public final class wo extends eq implements jv, v5 {
    private final w6 size;
    private kv callback;

    wo(mv request, vw3 responseInfo) {
        super(request, responseInfo);
        this.size = request.s;
    }

    @Override
    public void setAdEventCallback(kv callback) {
        this.callback = callback;
    }

    /** The banner's render state; m() is its size. */
    public wo b() {
        return this;
    }

    public w6 m() {
        return size;
    }

    /** Places the ad in its view, where a click is reported, and records an impression. */
    public void place(b7 view) {
        View creative = new View(view.getContext());
        creative.setBackgroundColor(Color.rgb(2, 157, 224));
        creative.setOnClickListener(v -> {
            if (!destroyed && callback != null) {
                callback.onAdClicked();
            }
        });
        view.addView(creative, new FrameLayout.LayoutParams(w6.a(view.getContext(), size.a), w6.a(view.getContext(), size.b)));
        view.c = this;
        mainHandler.post(() -> {
            if (!destroyed && callback != null) {
                callback.onAdImpression();
                callback.onAdPaid(impressionValue());
            }
        });
    }
}
