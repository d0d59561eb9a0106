package com.zenvivik.ylb.ui.views.clv;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按Item的回调接口
 */
public interface OnItemLongClickListener {

    /**
     * Returns true when the long press is consumed; false lets it pass on.
     */
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);

}
