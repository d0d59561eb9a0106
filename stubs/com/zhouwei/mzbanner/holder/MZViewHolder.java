package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for com.zhouwei.mzbanner.holder.MZViewHolder from the MZBannerView library
 * (com.zhouwei.mzbanner), which is not served: builds the view of one banner page and binds
 * one data item to it (position is the index in the data list).
 */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
