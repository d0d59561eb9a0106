package com.zenvivik.ylb.ui.views.clv;

import android.widget.AdapterView;
import android.view.View;

/**
 * CustomListView 条目点击；CustomListView 不是 AdapterView，parent 传 null
 */
public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
