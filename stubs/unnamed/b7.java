/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a banner view, which shows its loaded ad (c) at the ad's size.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class b7 extends FrameLayout {
    public v5 c;
    public h90 e;

    public b7(Context context) {
        super(context);
    }

    /** Clears the shown ad. */
    public void a() {
        removeAllViews();
    }

    /** Destroys the view's ad. */
    public void b() {
        if (c != null) {
            c.destroy();
        }
    }
}
