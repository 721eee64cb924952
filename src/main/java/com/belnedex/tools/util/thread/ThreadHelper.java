/*
 * One shared instance posts runnables to a Handler bound to the main looper, so work from any
 * thread runs later on the main thread. post returns false if that looper is quitting.
 */
package com.belnedex.tools.util.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class ThreadHelper {
    private static final ThreadHelper instance = new ThreadHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ThreadHelper getInstance() {
        return instance;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
