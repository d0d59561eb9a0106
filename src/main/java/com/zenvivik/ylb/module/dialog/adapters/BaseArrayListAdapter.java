/*
 * Shared base for list adapters backed by strings. It supplies the inflater, count, item and id
 * methods, plus text color and size hooks that subclasses read in getView and may override.
 */
package com.zenvivik.ylb.module.dialog.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.zenvivik.ylb.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 以字符串列表为数据的对话框列表适配器基类，子类只需实现 getView
 */
public abstract class BaseArrayListAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<String> mList;

    public BaseArrayListAdapter(Context context, List<String> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount never needs a null check.
        mList = list == null ? new ArrayList<String>() : list;
    }

    public BaseArrayListAdapter(Context context, String... itemList) {
        // The varargs are copied into a new ArrayList so the list can grow or shrink;
        // Arrays.asList alone would be fixed-size.
        this(context, itemList == null ? null : new ArrayList<String>(Arrays.asList(itemList)));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 条目文字颜色（颜色资源 id）
     */
    public int getTextColorAttri() {
        return R.color.main_text;
    }

    /**
     * 条目文字大小（sp）
     */
    public float getTextSizeAttri() {
        return 16;
    }
}
