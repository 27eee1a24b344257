/*
 * Stand-in for Cocos2d-x's game view, which is not served as a library. It renders nothing: it
 * owns the game's GL thread, where queueEvent runs each event in order, as the engine's view does.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;
    private final Handler mGLThreadHandler;

    public Cocos2dxGLSurfaceView(final Context context) {
        super(context);
        HandlerThread glThread = new HandlerThread("GLThread");
        glThread.start();
        mGLThreadHandler = new Handler(glThread.getLooper());
        mCocos2dxGLSurfaceView = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mCocos2dxGLSurfaceView;
    }

    public void queueEvent(final Runnable runnable) {
        mGLThreadHandler.post(runnable);
    }
}
