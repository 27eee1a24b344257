/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the initializer, whose scope runs the SDK's work on its own thread.
 */
package ads_mobile_sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.fo0;
import unnamed.jr1;

public final class cm1 {
    public final fo0 b;

    cm1() {
        HandlerThread thread = new HandlerThread("AdsSdk");
        thread.start();
        b = new fo0(new Handler(thread.getLooper())::post);
    }

    /** Launches a task in the SDK's scope. */
    public void a(jr1 task) {
        b.launch(task);
    }

    /** Initializes the SDK; the only adapter here is the SDK itself. */
    pe initialize() {
        long start = SystemClock.elapsedRealtime();
        Map<String, ke> adapters = new LinkedHashMap<>();
        int latency = (int) (SystemClock.elapsedRealtime() - start);
        adapters.put("com.google.android.gms.ads.MobileAds", new ke("Ready", latency));
        return new pe(latency, adapters);
    }
}
