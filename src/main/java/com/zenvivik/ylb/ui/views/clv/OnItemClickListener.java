package com.zenvivik.ylb.ui.views.clv;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击Item的回调接口
 */
public interface OnItemClickListener {

    /**
     * Invoked with the adapter position and row id of the clicked item.
     */
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
