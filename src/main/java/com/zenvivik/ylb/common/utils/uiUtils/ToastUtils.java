/*
 * Shows toasts. toastType0 uses the platform text toast. The toastType1 overloads turn a string
 * resource (parsed as HTML) or an icon resource into a Drawable, then inflate view_toast with that
 * icon drawn left of the text.
 */
package com.zenvivik.ylb.common.utils.uiUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivik.ylb.R;

public class ToastUtils {
	public static Toast toastType0(Context ctx, CharSequence message, int duration) {
		// Uses Toast.LENGTH_SHORT whatever duration is passed, unlike the resource overload below.
		Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	public static Toast toastType0(Context ctx, int resId, int duration) {
		Toast toast = Toast.makeText(ctx, resId, duration);
		toast.show();
		return toast;
	}

	public static void toastType1(Context ctx, int msgId, int duration) {
		// Ids of 0 or below are skipped, so no toast appears.
		if (msgId > 0) {
			toastType1(ctx, Html.fromHtml(ctx.getString(msgId)), duration);
		}
	}

	public static void toastType1(Context ctx, CharSequence msg, int duration) {
		toastType1(ctx, null, msg, duration);
	}

	public static void toastType1(Context ctx, int icon, CharSequence msg, int duration) {
		Drawable d = ctx.getResources().getDrawable(icon);
		// Bounds are required because setCompoundDrawables draws the drawable using its own
		// bounds.
		if (d != null) d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		toastType1(ctx, d, msg, duration);
	}

	public static void toastType1(Context ctx, Drawable icon, CharSequence msg, int duration) {
		Toast toast = new Toast(ctx);
		toast.setDuration(duration);
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View view = inflater.inflate(R.layout.view_toast, null);
		TextView tv = (TextView)view.findViewById(R.id.text);
		if (icon != null) tv.setCompoundDrawables(icon, null, null, null);
		tv.setText(msg);
		toast.setView(view);
		toast.show();
	}
}
