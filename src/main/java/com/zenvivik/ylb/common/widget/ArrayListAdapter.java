/*
 * Base list adapter that keeps its items in an ArrayList and leaves row views to subclasses
 * through getView; setting a list stores it by reference, refreshes the adapter, then runs the
 * doAfterSetList hook.
 */
package com.zenvivik.ylb.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected ArrayList<T> mList;

    public ArrayListAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public int getCount() {
        // Before any list is set the adapter reports zero rows, so it can be attached early.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setList(ArrayList<T> list) {
        mList = list;
        notifyDataSetChanged();
        doAfterSetList();
    }

    public ArrayList<T> getList() {
        return mList;
    }

    /**
     * A null array throws on items.length; otherwise a copy goes through the list overload.
     */
    public void setList(T[] items) {
        ArrayList<T> list = new ArrayList<T>(items.length);
        for (T t : items) {
            list.add(t);
        }
        setList(list);
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    protected void doAfterSetList() {
    }
}
