package com.zenvivik.ylb.ui.views.clv;

import android.widget.AdapterView;
import android.view.View;

/**
 * CustomListView 条目长按；返回 true 表示已处理。parent 传 null
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
