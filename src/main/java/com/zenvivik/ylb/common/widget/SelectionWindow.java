/*
 * Presents a list dialog built on CommonDialog and reports the tapped row index to an
 * OnSelectListener. Entries arrive through fluent setters and are stored as single-key maps for
 * SimpleAdapter, plus a parallel string list for ArrayAdapter. The adapter is only created when
 * show() or showIconItem() runs. show() uses the text entries, with checked-style rows when the
 * select point is on, while showIconItem() uses the icon entries. In both, a tap dismisses the
 * dialog and then calls the listener with the row position.
 */
package com.zenvivik.ylb.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenvivik.ylb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectionWindow extends CommonDialog {

    /**
     * Each row is a map holding its label under KEY; every setEntries overload replaces the whole
     * list.
     */
    private ArrayList<HashMap<String, CharSequence>> mEntries;
    /**
     * Icon rows hold a Drawable under KEY_ICON and a label under KEY; only showIconItem and
     * IconAdapter read them.
     */
    private ArrayList<HashMap<String, Object>> mIconEntries;
    private static String KEY = "key";
    private static String KEY_ICON = "key_icon";
    /**
     * Index of the preselected row, 0 unless setValue changes it; show() scrolls to it when it is
     * not negative.
     */
    private int mValue;
    private OnSelectListener mOnSelectListener;

    private Context mContext;
    private boolean mIsShowSelectPoint = true;
    /**
     * The same labels as mEntries, as plain strings, for the ArrayAdapter path used when the
     * select point is off.
     */
    private List<String> mListStrings = new ArrayList<String>();

    public SelectionWindow(Context context) {
        super(context, R.layout.common_window_head_left, 0, 0);
        mContext = context;
    }

    /**
     * 设置是否显示select小点
     */
    public void setSelectPointShow(boolean isShow) {
        mIsShowSelectPoint = isShow;
    }

    /**
     * 设置有icon图标的选择项目
     */
    public SelectionWindow setIconEntries(CharSequence[] entries,
                                          Drawable[] iconArray) {
        // Missing or mismatched arrays leave any earlier icon entries in place and return this
        // unchanged; 3 labels with 2 icons, for example, does nothing.
        if (entries == null || iconArray == null
                || entries.length != iconArray.length) {
            return this;
        }
        int size = entries.length;
        mIconEntries = new ArrayList<>();
        for (int index = 0; index < size; ++index) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(KEY_ICON, iconArray[index]);
            map.put(KEY, entries[index]);
            mIconEntries.add(map);
        }
        return this;
    }

    /**
     * 设置选择项目
     *
     * @param entries 可选项的字符资源ID数组
     */
    public SelectionWindow setEntries(int[] entries) {
        // A null array keeps the earlier entries. An empty array replaces them with an empty list,
        // which makes show() skip the adapter setup.
        if (entries == null) {
            return this;
        }
        int size = entries.length;
        mEntries = new ArrayList<>(size);
        mListStrings.clear();
        for (int index = 0; index < size; ++index) {
            HashMap<String, CharSequence> map = new HashMap<>();
            // Resource ids are resolved to strings at call time, using the Context given to the
            // constructor.
            String str = mContext.getString(entries[index]);
            map.put(KEY, str);
            mEntries.add(map);
            // mListStrings is cleared and refilled on each call, just as mEntries is replaced
            // each time.
            mListStrings.add(str);
        }
        return this;
    }

    /**
     * 设置选择项目
     *
     * @param entries 可选项字符序列数组
     */
    public SelectionWindow setEntries(CharSequence[] entries) {
        if (entries == null) {
            return this;
        }
        int size = entries.length;
        mEntries = new ArrayList<>(size);
        mListStrings.clear();
        for (int index = 0; index < size; ++index) {
            HashMap<String, CharSequence> map = new HashMap<>();
            map.put(KEY, entries[index]);
            mEntries.add(map);
            // Elements must be non-null, since each one is converted with toString().
            mListStrings.add(entries[index].toString());
        }
        return this;
    }

    /**
     * 设置选择项目
     *
     * @param resIDs 可选项的字符资源数据
     */
    public SelectionWindow setEntries(ArrayList<Integer> resIDs) {
        if (resIDs == null) {
            return this;
        }
        int size = resIDs.size();
        mEntries = new ArrayList<HashMap<String, CharSequence>>(size);
        mListStrings.clear();
        for (int index = 0; index < size; ++index) {
            HashMap<String, CharSequence> map = new HashMap<String, CharSequence>();
            // Works like the int[] overload; each id is unboxed from the list when passed to
            // getString.
            String str = mContext.getString(resIDs.get(index));
            map.put(KEY, str);
            mEntries.add(map);
            mListStrings.add(str);
        }
        return this;
    }

    /**
     * 选择项选择回调
     */
    public interface OnSelectListener {
        void onSelect(int index);
    }

    /**
     * 设置已选择项目
     *
     * @param value 当前选择项目的索引
     */
    public SelectionWindow setValue(int value) {
        // Not range-checked here; show() only skips setSelection for negative values.
        mValue = value;
        return this;
    }

    /**
     * 设置选择回调监听
     */
    public SelectionWindow setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
        return this;
    }

    @Override
    public void show() {
        ListView listAdapter = null;
        // With no text entries the dialog still shows, only without the list adapter and click
        // handler set here.
        if (mEntries != null && mEntries.size() > 0) {
            if (mIsShowSelectPoint) {
                // The checked-text layout and mValue go to setListAdapter, which returns the
                // ListView used below.
                listAdapter = setListAdapter(
                        new SimpleAdapter(mContext, mEntries,
                                R.layout.common_window_list_item_checkedtext,
                                new String[]{KEY},
                                new int[]{R.id.text}), mValue);
                if (mValue >= 0) {
                    listAdapter.setSelection(mValue);
                }
            } else {
                listAdapter = setListAdapter(new ArrayAdapter(mContext,
                        R.layout.common_window_list_item_text,
                        R.id.text, mListStrings));
            }
            // dismiss() runs before onSelect; position is the row index in the order the entries
            // were set.
            listAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    dismiss();
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect(position);
                    }
                }
            });
        }
        super.show();
    }

    /**
     * An alternative to show() for icon rows; it calls the base show directly, so mValue and the
     * select-point setting have no effect here.
     */
    public void showIconItem() {
        if (mIconEntries != null && mIconEntries.size() > 0) {
            setListAdapter(new IconAdapter()).setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            dismiss();
                            if (mOnSelectListener != null) {
                                mOnSelectListener.onSelect(position);
                            }
                        }
                    });
        }
        super.show();
    }

    private class IconAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mIconEntries == null ? 0 : mIconEntries.size();
        }

        @Override
        public Object getItem(int position) {
            return mIconEntries == null ? null : mIconEntries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; the click handler uses position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WorkFlowHolder holder;
            // Rows are recycled through the holder tag, so findViewById runs once per inflated row
            // view.
            if (convertView == null) {
                holder = new WorkFlowHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.common_window_list_item_icon_text, parent,
                        false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (WorkFlowHolder) convertView.getTag();
            }

            holder.icon.setImageDrawable((Drawable) mIconEntries.get(position)
                    .get(KEY_ICON));
            holder.text.setText((CharSequence) mIconEntries.get(position).get(
                    KEY));
            return convertView;
        }
    }

    private static class WorkFlowHolder {
        ImageView icon;
        TextView text;
    }
}
