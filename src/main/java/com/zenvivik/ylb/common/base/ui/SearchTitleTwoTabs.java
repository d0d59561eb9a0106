/*
 * Title bar with a search box in the centre instead of the tab switcher. initMyView inflates the
 * search layout into title_center and keeps its EditText. setMyTitle lets the parent configure the
 * bar, then overrides it to show a back icon on the left, hide the tab switch buttons and show the
 * "搜索" text on the right.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.List;

public class SearchTitleTwoTabs extends TitleTwoTabs {

	protected EditText editText;

	public SearchTitleTwoTabs(Context context) {
		super(context);
	}

	public SearchTitleTwoTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchTitleTwoTabs(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initMyView() {
		super.initMyView();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The layout is inflated without a parent, so it has no params until addView gives it
		// title_center's defaults. The FrameLayout cast below therefore depends on title_center
		// being a FrameLayout.
		View search_layout = inflater.inflate(R.layout.search_title_center_layout, null, false);
		title_center.addView(search_layout);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) search_layout.getLayoutParams();
		// 8dp above and below the search box, with no side margins.
		params.setMargins(MyUtil.convertDpToPx(0), MyUtil.convertDpToPx(8), 0, MyUtil.convertDpToPx(8));
		search_layout.setLayoutParams(params);
		editText = (EditText)search_layout.findViewById(R.id.editText);
	}

	@Override
	public void setMyClickListener() {
		super.setMyClickListener();
	}

	@Override
	public void setMyTitle(int selectTab, List<TabInfo> tabInfos) {
		super.setMyTitle(selectTab, tabInfos);
		title_left.setVisibility(View.VISIBLE);
		title_left_tv.setVisibility(View.GONE);
		title_left_iv.setImageResource(R.drawable.back);
		title_left_iv.setVisibility(View.VISIBLE);
		title_left_iv.setPadding(DensityUtil.dp2px(getContext(), 5), DensityUtil.dp2px(getContext(),12),DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(),12));
		title_center_switch_tab_btn_layout.setVisibility(View.GONE);
		title_right_tv.setVisibility(View.VISIBLE);
		title_right_tv.setText("搜索");
	}

	public EditText getEditText() {
		return editText;
	}
}
