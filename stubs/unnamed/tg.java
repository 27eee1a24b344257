/*
 * Stand-in for the Google Mobile Ads SDK (next-gen), not served as a usable jar here:
 * the task that loads a native ad and answers its listener.
 */
package unnamed;

import ads_mobile_sdk.AdLoader;

public final class tg implements jr1 {
    private final AdLoader loader;
    private final r53 listener;

    public tg(AdLoader loader, r53 listener, Object continuation) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void run() {
        Object result = loader.load();
        if (result instanceof zn2) {
            listener.onAdFailedToLoad((zn2) result);
        } else {
            listener.onNativeAdLoaded((m53) result);
            listener.onAdLoadingCompleted();
        }
    }
}
