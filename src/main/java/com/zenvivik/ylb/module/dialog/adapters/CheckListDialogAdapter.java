/*
 * Backs a dialog list in which each row shows a text item and an icon that is visible only when
 * that row's flag in a parallel Boolean list is true. getView stores each row's position as the
 * view tag, and myCheckItemClicked reads that tag back to update the flags before redrawing the
 * list. In radio mode a click selects only the clicked row; otherwise it flips that row alone.
 */
package com.zenvivik.ylb.module.dialog.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;

import java.util.List;

/**
 * 单选或者多选的对话框适配器 从左边的文本项目,右边是图标 tag是索引
 */
public class CheckListDialogAdapter extends BaseArrayListAdapter {
	/** 是否单选的标示 */
	private boolean isRadio = true;
	/**
	 * Flags run parallel to the item list, so index i belongs to row i; the list is changed in
	 * place, and the caller sees the change through its own reference.
	 */
	private List<Boolean> itemCheckedList;

	public CheckListDialogAdapter(Context context, List<String> list,
			List<Boolean> itemCheckedList, boolean isRadio) {
		super(context, list);
		setItemCheckedList(itemCheckedList);
		this.isRadio = isRadio;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_dialog, null);
		}
		TextView tv = (TextView) convertView
				.findViewById(R.id.listitem_dialog_text);
		tv.setText((CharSequence) getItem(position));
		ImageView iconIv = (ImageView) convertView
				.findViewById(R.id.listitem_dialog_icon);
		try {
			// INVISIBLE rather than GONE keeps the icon's space, so text stays aligned whether or
			// not a row is checked.
			if (itemCheckedList.get(position)) {
				iconIv.setVisibility(View.VISIBLE);
			} else {
				iconIv.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}

		// The tag is reset on every bind because recycled views move between positions, and
		// myCheckItemClicked depends on it being current.
		convertView.setTag(Integer.valueOf(position));
		return convertView;
	}

	public List<Boolean> getItemCheckedList() {
		return itemCheckedList;
	}

	public void setItemCheckedList(List<Boolean> itemCheckedList) {
		this.itemCheckedList = itemCheckedList;
	}

	public boolean isRadio() {
		return isRadio;
	}

	public void setRadio(boolean isRadio) {
		this.isRadio = isRadio;
	}

	/**
	 * 处理勾选事件
	 * 
	 * @param convertView
	 */
	public void myCheckItemClicked(View convertView) {
		// The view must be one returned by getView, or the tag is not an Integer position.
		int index = (Integer) convertView.getTag();
		if (isRadio()) {
			// Radio example: flags [false, true, false] with index 2 clicked become [false, false,
			// true].
			for (int i = 0; i < itemCheckedList.size(); i++) {
				if (i == index) {
					itemCheckedList.set(index, true);
				} else {
					itemCheckedList.set(i, false);
				}
			}
		} else {
			// 反选
			if (itemCheckedList.get(index)) {
				// Multi-select example: a clicked row at true becomes false, and every other flag
				// is left unchanged.
				itemCheckedList.set(index, false);
			} else {
				itemCheckedList.set(index, true);
			}
		}
		// 刷界面
		notifyDataSetChanged();
	}
}
