/*
 * Shows an empty-data or network-error hint inside a FrameLayout: it inflates one layout, tags it
 * with NO_DATA_TIP and adds it to the parent. Any earlier hint with that tag is removed first, so
 * repeated calls replace the hint rather than stack them. The hint fills the width, wraps its
 * height and is centered; a top margin can push it down, and a callback can make it clickable to
 * reload. The static flags isSearch and search_img_resource change the image and text of every
 * later call until they are reset.
 */
package com.zenvivik.ylb.common.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;

/**
 * 加载数据时对应的提示工具类
 */
public class TipViewUtil {
	public static final String NO_DATA_TIP = "NO_DATA_TIP";
	/**
	 * Mutable static state shared by all callers; changing it affects every hint shown afterwards.
	 */
	public static int search_img_resource = R.drawable.search_empty_ic;
	public static boolean isSearch = false;

	/**
	 * 显示无数据的提示
	 * 
	 * @param act
	 * @param rootView
	 *            添加提示的父布局
	 * @param tip
	 */
	public static void setNoDataTip(Context act, FrameLayout rootView,
			String tip) {
		setNoDataTip(act, rootView, tip, 0, null);
	}

	public static void setNoDataTip(Context act, FrameLayout rootView,
			String tip, TipCallBack callBack) {
		setNoDataTip(act, rootView, tip, 0, callBack);
	}

	/**
	 * 显示无数据的提示
	 * 
	 * @param act
	 * @param rootView
	 *            添加提示的父布局
	 * @param tip
	 * @param topMargin
	 * @param callBack
	 *            点击提示时的回调，可为null
	 */
	public static void setNoDataTip(Context act, FrameLayout rootView,
			String tip, int topMargin, final TipCallBack callBack) {
		// Nothing is shown when there is no context, when the activity is finishing, or when there
		// is no parent layout.
		if (null == act) {
			return;
		}

		if (act instanceof Activity && ((Activity) act).isFinishing()) {
			return;
		}

		if (null == rootView) {
			return;
		}

		removeTipView(rootView, NO_DATA_TIP);
		// Inflated without a parent, so it has no layout params until addView gives it FrameLayout
		// defaults; that is why the sizing code runs only after the view is added.
		View noDataTip = LayoutInflater.from(act)
				.inflate(R.layout.empty, null);
		final TextView tipTextTV = (TextView) noDataTip
				.findViewById(R.id.empty_txt);
		noDataTip.setTag(NO_DATA_TIP);
		
		if (isSearch) {
			((ImageView)noDataTip.findViewById(R.id.empty_img)).setImageResource(search_img_resource);
		}
		
		rootView.addView(noDataTip);
		
		// A margin of 0 means none; any other value replaces the params with a FrameLayout copy
		// that carries it, for example 40 gives margins (0, 40, 0, 0).
		if (topMargin != 0) {
			android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					noDataTip.getLayoutParams());
			layoutParams.setMargins(0, topMargin, 0, 0);
			noDataTip.setLayoutParams(layoutParams);
		}

		// Width, height and centering are set on the same params object that holds the top margin,
		// so the margin is kept.
		ViewGroup.LayoutParams params = noDataTip.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		if (params instanceof android.widget.FrameLayout.LayoutParams) {
			((android.widget.FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
		}

		noDataTip.setLayoutParams(params);
		tipTextTV.setText(tip);
		
		// In search mode a fixed message replaces the caller's tip text.
		if (isSearch) {
			tipTextTV.setText("没有找到相关基金");
		}
		
		// Without a callback the hint is not clickable.
		if (null != callBack) {
			noDataTip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBack.onReloadClick();
				}
			});
		}
	}

	/**
	 * 显示带指定图片的网络错误提示
	 * 
	 * @param act
	 * @param rootView
	 *            添加提示的父布局
	 * @param tip
	 * @param imgResId
	 * @param topMargin
	 * @param callBack
	 *            点击提示时的回调，可为null
	 */
	public static void setNetErrorTip(Context act, FrameLayout rootView,
			String tip, int imgResId, int topMargin, final TipCallBack callBack) {
		if (null == act) {
			return;
		}

		if (act instanceof Activity && ((Activity) act).isFinishing()) {
			return;
		}

		if (null == rootView) {
			return;
		}

		removeTipView(rootView, NO_DATA_TIP);
		View noDataTip = LayoutInflater.from(act)
				.inflate(R.layout.empty, null);
		final TextView tipTextTV = (TextView) noDataTip
				.findViewById(R.id.empty_txt);
		ImageView tipImage = (ImageView) noDataTip
				.findViewById(R.id.empty_img);
		noDataTip.setTag(NO_DATA_TIP);

		// Any search image set here is replaced on the next line by imgResId, so in this method
		// the caller's image is what shows.
		if (isSearch) {
			tipImage.setImageResource(search_img_resource);
		}
		
		tipImage.setImageResource(imgResId);

	    rootView.addView(noDataTip);

		if (topMargin != 0) {
			android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					noDataTip.getLayoutParams());
			layoutParams.setMargins(0, topMargin, 0, 0);
			noDataTip.setLayoutParams(layoutParams);
		}

		ViewGroup.LayoutParams params = noDataTip.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		if (params instanceof android.widget.FrameLayout.LayoutParams) {
			((android.widget.FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
		}

		noDataTip.setLayoutParams(params);
		tipTextTV.setText(tip);
		
		// As in setNoDataTip, search mode replaces the caller's tip text.
		if (isSearch) {
			tipTextTV.setText("没有找到相关基金");
		}
		
		if (null != callBack) {
			noDataTip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBack.onReloadClick();
				}
			});
		}		
	}	
	
	/**
	 * 移除提示小条
	 * 
	 * @param view
	 */
	public static void removeTipView(ViewGroup view) {
		// Removes the hint that both setNoDataTip and setNetErrorTip add under NO_DATA_TIP.
		removeTipView(view, NO_DATA_TIP);
	}

	/**
	 * 移除提示小条
	 * 
	 * @param view
	 * @param tag
	 */
	public static void removeTipView(ViewGroup view, String tag) {
		if (null == view) {
			return;
		}

		// Finds the first view in the group's tree with this tag; a null group or no match leaves
		// the layout unchanged.
		View tipView = view.findViewWithTag(tag);

		if (null != tipView) {
			view.removeView(tipView);
		}
	}

	public interface TipCallBack {
		/**
		 * 单击提示按钮重新加载
		 */
		public void onReloadClick();
	}
}
