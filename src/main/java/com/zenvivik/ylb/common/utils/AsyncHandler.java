/*
 * Shares one HandlerThread and its Handler; posted tasks run one at a time, in posting order, on
 * that thread.
 */
package com.zenvivik.ylb.common.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 后台线程的Handler：在一个独立的工作线程上按顺序执行（延迟）任务，不占用主线程
 */
public class AsyncHandler {
    private static final HandlerThread sThread = new HandlerThread("AsyncHandler");
    private static final Handler sHandler;

    static {
        // The thread is started before its Looper is read, because a Looper exists only after
        // start().
        sThread.start();
        sHandler = new Handler(sThread.getLooper());
    }

    public static void post(Runnable r) {
        sHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        sHandler.postDelayed(r, delayMillis);
    }
}
