/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * a thread factory that names its threads.
 */
package ads_mobile_sdk;

import java.util.concurrent.ThreadFactory;

public final class fr3 implements ThreadFactory {
    private final String name;

    public fr3(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
