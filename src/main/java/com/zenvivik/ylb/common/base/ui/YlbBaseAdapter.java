/*
 * Base list adapter that keeps the Context and one LayoutInflater made from it, so subclasses
 * supply the data and row views and reuse the same inflater.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类：持有 Context 和 LayoutInflater，数据与视图由子类实现
 */
public abstract class YlbBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;

    public YlbBaseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }
}
