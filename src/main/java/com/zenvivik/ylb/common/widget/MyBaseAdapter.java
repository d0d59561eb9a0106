/*
 * A base list adapter that treats a null or empty list as empty and uses the position as the item
 * id, leaving getView to subclasses. The nested ViewHolder either inflates a new row or returns
 * the holder stored in a recycled view's tag, and caches child views found by id.
 */
package com.zenvivik.ylb.common.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected List<T> mList;
    protected Context context;

    public MyBaseAdapter(Context context, List<T> list) {
        super();
        this.mList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items; getItem still throws IndexOutOfBoundsException for an
        // out-of-range position on a non-empty list.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null && mList.size() > 0 ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 缓存列表项中按id查找到的子View
    public static class ViewHolder {
        private View convertView;
        private final SparseArray<View> views = new SparseArray<View>();

        private ViewHolder(Context context, View temp, ViewGroup parent, int resource) {
            // Inflated with attachToRoot false, so the parent's layout params apply without adding
            // the row to it.
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }

        private ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * Reuse depends on the caller having set the holder as the recycled view's tag; otherwise
         * this returns whatever tag is there, or null.
         */
        public static ViewHolder getInstance(Context context, View temp, ViewGroup parent, int resource) {
            if (temp == null) {
                return new ViewHolder(context, temp, parent, resource);
            } else {
                return (ViewHolder) temp.getTag();
            }
        }

        /**
         * Always creates a new holder without reading the tag, so its lookup cache starts empty.
         */
        public static ViewHolder getInstance(View convertView) {
            return new ViewHolder(convertView);
        }

        public View getView() {
            return convertView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int resource) {
            // The first lookup of an id uses findViewById and stores the result; later calls for
            // that id come from the SparseArray.
            View view = views.get(resource);
            if (view == null) {
                view = convertView.findViewById(resource);
                views.put(resource, view);
            }
            return (T) view;
        }
    }
}
