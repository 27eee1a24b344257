/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the initialization config: the app id, the request configuration and extras.
 */
package unnamed;

import android.os.Bundle;

public final class i91 {
    public final int a;
    public final String b;
    public final uv3 c;
    public final Bundle d;

    public i91(int flags, String applicationId, uv3 requestConfiguration, Bundle extras) {
        this.a = flags;
        this.b = applicationId;
        this.c = requestConfiguration;
        this.d = extras;
    }
}
