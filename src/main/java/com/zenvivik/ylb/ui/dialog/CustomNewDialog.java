package com.zenvivik.ylb.ui.dialog;

import android.content.Context;

/**
 * DialogNewManage 用的对话框，即 CustomDialog（CustomNewDialog.Builder 就是 CustomDialog.Builder）
 */
public class CustomNewDialog extends CustomDialog {

	public CustomNewDialog(Context context) {
		super(context);
	}
}
