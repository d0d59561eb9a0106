/*
 * Abstract broadcast receiver with an empty onReceive; a subclass that does not override it
 * ignores every broadcast.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
