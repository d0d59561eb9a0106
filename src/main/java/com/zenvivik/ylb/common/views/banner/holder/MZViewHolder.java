package com.zenvivik.ylb.common.views.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Contract for a banner page: createView builds its view, then onBind fills it with the item at a
 * position.
 */
public interface MZViewHolder<T> {
    /**
     * 创建View
     */
    View createView(Context context);

    /**
     * 绑定数据
     */
    void onBind(Context context, int position, T data);

}
