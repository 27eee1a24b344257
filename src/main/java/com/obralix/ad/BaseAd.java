/*
 * Holds a native object pointer and forwards ad load, failure, close and click events to native
 * callbacks with that pointer. Each public callOn* method wraps its native call in a lambda and
 * hands it to AdHelper.runOnGLThread. Subclasses must supply load and show, while resume, pause,
 * hide and destroy do nothing unless overridden.
 */
package com.obralix.ad;

import com.obralix.AdHelper;

public abstract class BaseAd {
    /**
     * Set once in the constructor and passed unchanged as the first argument of every native
     * callback.
     */
    private final long mNativeObjectPtr;

    public BaseAd(long nativeObjectPtr) {
        mNativeObjectPtr = nativeObjectPtr;
        // Because this runs in the base constructor, every subclass instance is handed to
        // AdHelper.addCommonAd before its own constructor body runs.
        AdHelper.addCommonAd(this);
    }

    public abstract void load(String adUnitId);

    public abstract void show();

    public void resume() {
    }

    public void pause() {
    }

    public void hide() {
    }

    public void destroy() {
    }

    private void dispatchLoaded() {
        onLoaded(mNativeObjectPtr);
    }

    public void callOnLoaded() {
        AdHelper.runOnGLThread(() -> dispatchLoaded());
    }

    private void dispatchFailedToLoad(int error) {
        onFailedToLoad(mNativeObjectPtr, error);
    }

    public void callOnFailedToLoad(int error) {
        AdHelper.runOnGLThread(() -> dispatchFailedToLoad(error));
    }

    private native void onLoaded(long nativeObjectPtr);

    private native void onFailedToLoad(long nativeObjectPtr, int error);

    private void dispatchClosed(int errorCode) {
        onClosed(mNativeObjectPtr, errorCode);
    }

    public void callOnClosed(int errorCode) {
        AdHelper.runOnGLThread(() -> dispatchClosed(errorCode));
    }

    private native void onClosed(long nativeObjectPtr, int errorCode);

    private void dispatchClicked() {
        onClicked(mNativeObjectPtr);
    }

    public void callOnClicked() {
        AdHelper.runOnGLThread(() -> dispatchClicked());
    }

    private native void onClicked(long nativeObjectPtr);
}
