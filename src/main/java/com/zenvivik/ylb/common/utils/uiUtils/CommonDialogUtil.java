package com.zenvivik.ylb.common.utils.uiUtils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.widget.CommonDialog;
import com.zenvivik.ylb.common.widget.CommonDialog.OnBtnClickListener;
import com.zenvivik.ylb.common.widget.SelectionWindow;
import com.zenvivik.ylb.common.widget.SelectionWindow.OnSelectListener;

import java.util.ArrayList;

public class CommonDialogUtil {

	public static CommonDialog showMsg(Context ctx, boolean titleCenter, int title, int msgId, boolean hasOkBtn, int btnOkRes, int btnCancleRes, OnBtnClickListener listenerOk, OnBtnClickListener listenerCancle){
		// A resource id of 0 or less becomes null, so callers pass 0 to mean "no text / use the
		// dialog's default".
		return showMsg(ctx, titleCenter, title>0?ctx.getResources().getString(title):null, msgId>0?ctx.getResources().getString(msgId):null, hasOkBtn, btnOkRes>0?ctx.getResources().getString(btnOkRes):null, btnCancleRes>0?ctx.getResources().getString(btnCancleRes):null, listenerOk, listenerCancle);
	}
	public static CommonDialog showMsg(Context ctx, boolean titleCenter, String title, String msg, boolean hasOkBtn, String btnOk, String btnCancle, OnBtnClickListener listenerOk, OnBtnClickListener listenerCancle){
		// Two-button footer only when hasOkBtn; otherwise the one-button footer carries just the
		// cancel button.
		CommonDialog m = new CommonDialog(ctx, titleCenter? R.layout.common_window_head_center : R.layout.common_window_head_left, R.layout.window_common_msg, hasOkBtn? R.layout.common_window_foot_two_button : R.layout.common_window_foot_one_button);
		View rootView = m.getDlgView();
		//set title
		m.setTitle(title);
		//set msg
		TextView tvMsg = (TextView)rootView.findViewById(R.id.msg);
		if(msg != null){
			// Blank lines around the message pad it vertically; a null msg leaves the layout's
			// text and gravity untouched.
			tvMsg.setText("\n"+msg+"\n");
			tvMsg.setGravity(Gravity.CENTER);
		}
		if(hasOkBtn)
			m.setBtnOk(btnOk, new OnBtnClickListener(){
				@Override
				public boolean onClick(View v) {
					if (listenerOk != null) {
						return listenerOk.onClick(v);
					}
					return true;
				}});
		// The cancel button is always set, even in the one-button layout, where it is the only
		// button.
		m.setBtnCancel(btnCancle, new OnBtnClickListener(){
			@Override
			public boolean onClick(View v) {
				if (listenerCancle != null) {
					return listenerCancle.onClick(v);
				}
				return true;
			}});
		//show
		m.show();
		return m;
	}

	/**
	 * 显示对话框
	 * @param title 标题
	 * @param msg 提示正文
	 * @param listenerOk 确定按钮监听器
	 */
	public static CommonDialog showMsgTwoBtnTitleCenter(Context ctx, String title, String msg, OnBtnClickListener listenerOk, OnBtnClickListener listenerCancle) {
		return showMsg(ctx, true, title, msg, true, null, null, listenerOk, listenerCancle);
	}
	/**
	 * 显示对话框
	 * @param title 标题
	 * @param msg 提示正文
	 * @param listenerOk 确定按钮监听器
	 */
	public static CommonDialog showMsgTwoBtnTitleCenter(Context ctx, String title, String msg, OnBtnClickListener listenerOk) {
		return showMsg(ctx, true, title,msg, true, null, null, listenerOk, null);
	}
	/**
	 * 显示对话框(默认两个按钮 ok cancle)
	 * @param title 标题
	 * @param msg 提示正文
	 * @param listenerOk 确定按钮监听器
	 */
	public static CommonDialog showMsgTwoBtnTitleCenter(Context ctx, int title, int msg, OnBtnClickListener listenerOk, OnBtnClickListener listenerCancle) {
		return showMsg(ctx, true, title, msg, true, 0, 0, listenerOk, listenerCancle);
	}
	/**
	 * 显示对话框(默认两个按钮 ok cancle)
	 * @param title 标题
	 * @param msg 提示正文
	 * @param listenerOk 确定按钮监听器
	 */
	public static CommonDialog showMsgTwoBtnTitleCenter(Context ctx, int title, int msg, OnBtnClickListener listenerOk) {
		return showMsg(ctx, true, title, msg, true, 0, 0, listenerOk, null);
	}
	/**
	 * 显示对话框(左边标题布局)
	 * @param title 标题
	 * @param msg 提示正文
	 * @param btnOkRes 确定按钮文字
	 * @param listenerOk 确定按钮监听器
	 */
	public static CommonDialog showMsgTwoBtn(Context ctx, int title, int msg, int btnOkRes, OnBtnClickListener listenerOk) {
		return showMsg(ctx, false, title, msg, true, btnOkRes, 0, listenerOk, null);
	}
	/**
	 * 显示对话框(左边标题布局, 默认标题, 默认两个按钮 ok cancle)
	 * @param msg 提示正文
	 * @param listenerOk 确定按钮监听器
	 */
	public static CommonDialog showMsgTwoBtn(Context ctx, int msg, OnBtnClickListener listenerOk) {
		// Title defaults to the hint string and button labels to 0, meaning the dialog's own
		// default labels.
		return showMsg(ctx, false, R.string.window_title_hint, msg, true, 0, 0, listenerOk, null);
	}
	/**
	 * 显示对话框(左边标题布局, 默认标题)
	 * @param msg 提示正文
	 */
	public static CommonDialog showMsg(Context ctx, String msg) {
		// Single-button form: hasOkBtn is false, so the "OK" text is placed on the cancel button.
		return showMsg(ctx, false, ctx.getResources().getString(R.string.window_title_hint),  msg, false, null, ctx.getResources().getString(R.string.common_ok), null, null);
	}
	/**
	 * 显示对话框(左边标题布局, 默认标题)
	 * @param msgID 提示正文
	 */
	public static CommonDialog showMsg(Context ctx, int msgID) {
		return showMsg(ctx, false, R.string.window_title_hint, msgID, false, 0, R.string.common_ok, null, null);
	}

	/**
	 * 显示编辑框
	 * @param title 标题
	 * @param hint 提示
	 * @param defContent 编辑框内容
	 * @param listenerOk 确定按钮监听器
	 */
	public static CommonDialog showEdit(Context ctx, int title, int hint, final int maxLength, String defContent, OnEditClickListener listenerOk) {
		// Non-numeric input by default.
		return showEdit(ctx, title, hint, maxLength, defContent, false, listenerOk);
	}
	/**
	 * 显示编辑框
	 * @param title 标题
	 * @param hint 提示
	 * @param defContent 编辑框内容
	 * @param isNumber 数字输入
	 * @param listenerOk 确定按钮监听器
	 */
	public static CommonDialog showEdit(Context ctx, int title, int hint, final int maxLength, String defContent, boolean isNumber, OnEditClickListener listenerOk) {
		CommonDialog dlg = new CommonDialog(ctx, R.layout.window_edit);
		dlg.setTitle(title);
		final EditText edit = (EditText)dlg.getDlgView().findViewById(R.id.edit);
		if (isNumber) {
			edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		edit.setHint(hint);
		edit.setText(defContent);
		edit.requestFocus();
		// Replaces any existing filters; defContent longer than maxLength is set before the
		// filter, so it is not trimmed here.
		edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		// Selecting all lets the user overwrite the default content by typing at once.
		edit.selectAll();
		dlg.setBtnOk(new OnBtnClickListener(){
			@Override
			public boolean onClick(View v) {
				if (listenerOk != null) {
					// Passes the current text, which may be empty; the listener's return value is
					// passed back for the dialog.
					return listenerOk.onClick(edit.getText().toString());
				}
				return true;
			}});
		dlg.show();
		return dlg;
	}

	/**
	 * 显示选择框
	 * @param titleID 资源ID
	 * @param listItemIds 待显示列表 值为返回给OnSelectListener的值
	 */
	public static CommonDialog showSelection(Context ctx, int titleID, ArrayList<Integer> listItemIds, OnSelectListener listener) {
		// An empty list shows nothing and returns null, so callers must handle null; a null list
		// throws.
		if (listItemIds.size() <= 0) {
			return null;
		}
		SelectionWindow w = new SelectionWindow(ctx);
		w.setTitle(titleID);
		w.setSelectPointShow(false);
		w.setEntries(listItemIds);
		w.setOnSelectListener(listener);
		w.show();
		return w;
	}
	/**
	 * 显示选择框
	 * @param titleID 资源ID
	 * @param listItems 待显示列表 值为返回给OnSelectListener的值
	 */
	public static CommonDialog showSelection(Context ctx, int titleID, String[] listItems, OnSelectListener listener) {
		// Same empty-input rule as the list overload: returns null without showing a window.
		if (listItems.length <= 0) {
			return null;
		}
		SelectionWindow w = new SelectionWindow(ctx);
		w.setTitle(titleID);
		w.setSelectPointShow(false);
		w.setEntries(listItems);
		w.setOnSelectListener(listener);
		w.show();
		return w;
	}

	public interface OnEditClickListener {
		/**
		 * 编辑框对话框，OK按钮被点击后回调函数
		 *
		 * @param content 编辑框内容
		 */
		boolean onClick(String content);
	}
}
