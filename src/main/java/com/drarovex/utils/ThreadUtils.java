package com.drarovex.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadUtils {

    private static Handler sGlHandler;

    // The engine's GL thread: with no renderer here, one HandlerThread stands for it.
    public static synchronized void runOnGlThread(Runnable runnable) {
        if (sGlHandler == null) {
            HandlerThread glThread = new HandlerThread("GLThread");
            glThread.start();
            sGlHandler = new Handler(glThread.getLooper());
        }
        sGlHandler.post(runnable);
    }
}
