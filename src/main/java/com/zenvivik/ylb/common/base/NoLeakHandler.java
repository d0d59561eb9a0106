/*
 * Generic Handler that holds an object weakly and passes it, with each message, to the subclass's
 * processMessage; messages that arrive after the object has been collected are ignored.
 */
package com.zenvivik.ylb.common.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 窗体handler，使用弱引用避免内存泄露
 * 
 * @param <T>
 */
public abstract class NoLeakHandler<T> extends Handler {
    private final WeakReference<T> mContext;

    public NoLeakHandler(T context) {
        mContext = new WeakReference<T>(context);
    }

    protected abstract void processMessage(T context, Message msg);

    @Override
    public void handleMessage(Message msg) {
        final T context = mContext.get();
        if (null != context) {
            // 处理业务
            processMessage(context, msg);
        }
    }
}
