/*
 * Handler that passes each message to a MessageHandler it holds only weakly, so a pending message
 * does not keep that receiver reachable. Once the receiver has been collected, incoming messages
 * are dropped without notice.
 */
package com.zenvivik.ylb.common.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * handler弱引用MessageHandler对象, 防止内存泄漏
 */
public class CommonHandler extends Handler {
	/**
	 * 处理Message回调接口
	 */
	public interface MessageHandler {
		public void handleMessage(Message msg);
	}

	private WeakReference<MessageHandler> mMessageHandler;

	public CommonHandler(MessageHandler messageHandler) {
		mMessageHandler = new WeakReference<MessageHandler>(messageHandler);
	}

	/**
	 * Use this form to run handleMessage on a given looper's thread instead of the current
	 * thread's looper.
	 */
	public CommonHandler(Looper looper, MessageHandler messageHandler) {
		super(looper);
		mMessageHandler = new WeakReference<MessageHandler>(messageHandler);
	}

	@Override
	public void handleMessage(Message msg) {
		MessageHandler messageHandler = mMessageHandler.get();

		if (messageHandler != null) {
			messageHandler.handleMessage(msg);
		}
	}
}
