/*
 * Shows plain text rows in a dialog list, letting only text color and size vary. A ViewHolder
 * caches each row's TextView in the view tag, and every bind reapplies the item text together with
 * the color and size values taken from the base adapter.
 */
package com.zenvivik.ylb.module.dialog.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;

import java.util.List;

/**
 * 简单的文本列表显示 只是提供文字，字体大小、颜色修改，如果要 调整内容布局，请从新实现。
 */
public class SimpleListDialogAdapter extends BaseArrayListAdapter {
	public SimpleListDialogAdapter(Context context, List<String> list) {
		super(context, list);
	}

	public SimpleListDialogAdapter(Context context, String... itemList) {
		super(context, itemList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with false gives the row the parent's layout params without attaching
			// it, since the list attaches rows itself.
			convertView = mInflater.inflate(R.layout.listitem_dialog, parent,
					false);
			holder = new ViewHolder();
			holder.item_tv = (TextView) convertView
					.findViewById(R.id.listitem_dialog_text);
			// Keeping the holder in the tag lets recycled rows skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_tv.setText((CharSequence) getItem(position));
		// Color and size are set on each bind, so a recycled row always shows the current values;
		// the color value is a resource id resolved through ContextCompat, and the size is read as
		// sp.
		holder.item_tv.setTextColor(ContextCompat.getColor(mContext,
				getTextColorAttri()));
		holder.item_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				getTextSizeAttri());
		return convertView;
	}

	static class ViewHolder {
		private TextView item_tv;
	}
}
