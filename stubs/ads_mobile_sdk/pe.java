/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the initialization status: its latency in ms and each adapter's status.
 */
package ads_mobile_sdk;

import java.util.Map;

import unnamed.h92;

public final class pe implements h92 {
    public final long a;
    public final Map<String, ke> b;

    public pe(long latency, Map<String, ke> adapterStatuses) {
        this.a = latency;
        this.b = adapterStatuses;
    }
}
