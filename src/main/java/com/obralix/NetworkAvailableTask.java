/*
 * Runnable that AdHelper posts to the GL thread whenever a network becomes available.
 */
package com.obralix;

// Call `nativeOnNetworkAvailable()`.
public final class NetworkAvailableTask implements Runnable {
    @Override
    public void run() {
        AdHelper.notifyNetworkAvailable();
    }
}
