/*
 * Adapts a list of BaseBean items to ListView rows. For a new row, getView inflates res_layout and
 * builds the holder by reflection from viewHolderClass. It stores the holder, the click listener
 * and the long-click listener in the row's tags, so a recycled row reuses them with a new
 * position. The list-changing methods edit mData in place and call notifyDataSetChanged, except
 * updateItemData, which leaves redrawing to the caller, for example through updateListItemView.
 * The viewHolder and listener fields are shared scratch state, overwritten on every getView or row
 * update, so they only describe the row handled last; setListView must be called before either
 * update method can find a row.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseListViewItemLongClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 主要用于：带数据与View 适配的 Adapter
 */
public class YlbBaseListAdapter extends YlbBaseAdapter {

    /**
     * Starts empty, so a null list passed to a constructor still gives a usable adapter with a
     * count of 0.
     */
    private List<BaseBean> mData = new ArrayList<BaseBean>();
    protected BaseViewHolder viewHolder = null;
    private int res_layout;
    private Class viewHolderClass;
    private ListView listView;
    protected BaseListViewItemClickListener mBaseListViewItemClickListener = null;
    protected BaseListViewItemLongClickListener mBaseListViewItemLongClickListener = null;

    public YlbBaseListAdapter(Context context, List<BaseBean> mData) {
        super(context);
        if (null != mData) {
            // The caller's list object is kept, not copied, so later edits through this adapter
            // show up in the caller's list and the reverse.
            this.mData = mData;
        }
    }

    /**
     * 直接将ResourceID 和 ViewHolder 类写入到构造函数中
     *
     * @param context
     * @param mData
     */
    public YlbBaseListAdapter(Context context, List<BaseBean> mData, int resource, Class viewHoldClazz) {
        super(context);
        if (null != mData) {
            this.mData = mData;
        }
        // Both values are used by getView: res_layout is inflated for new rows, and
        // viewHolderClass must have a public (View, Integer) constructor.
        this.res_layout = resource;
        this.viewHolderClass = viewHoldClazz;

    }

    @Override
    public int getCount() {
        return null == mData ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Accepts 0 to count-1: with 3 items, positions 0, 1 and 2 return a bean, while -1 or 3
        // return null.
        if (position >= 0 && position <= getCount() - 1) {
            return mData.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after addListDataInfrist inserts 2 items, the item that had id 0
        // gets id 2.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseBean bean = mData.get(position);
        // Clears the shared fields first, so a holder or listener left from the previous row is
        // never bound to this one when creation fails or a tag is empty.
        viewHolder = null;
        mBaseListViewItemClickListener = null;
        mBaseListViewItemLongClickListener = null;
        if (convertView == null) {
            convertView = getInflater().inflate(res_layout, parent,
                    false);
            Constructor con = null;
            try {
                // getConstructor only finds a public constructor taking exactly (View, Integer),
                // and position is boxed to Integer. Any failure here is printed and leaves
                // viewHolder null, so the bind block below is skipped and the bare inflated view
                // is returned.
                con = viewHolderClass.getConstructor(View.class, Integer.class);
                viewHolder = (BaseViewHolder) con.newInstance(convertView,
                        position);
                convertView.setTag(R.id.tag_first, viewHolder);
                // Listeners are made once per inflated row, with the position at that moment. The
                // default factories return null, so the tag holds null and the recycled path below
                // skips it.
                mBaseListViewItemClickListener = createListViewItemClickListener(position);
                convertView.setTag(R.id.tag_second, mBaseListViewItemClickListener);
                mBaseListViewItemLongClickListener = createListViewItemLongClickListener(position);
                convertView.setTag(R.id.tag_three, mBaseListViewItemLongClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A recycled row already carries its holder and listeners; each is moved to the new
            // position so that it reports the row now shown.
            viewHolder = (BaseViewHolder) convertView.getTag(R.id.tag_first);
            viewHolder.setPosition(position);
            Object obj = convertView.getTag(R.id.tag_second);
            if (null != obj) {
                mBaseListViewItemClickListener = (BaseListViewItemClickListener) obj;
                mBaseListViewItemClickListener.setPosition(position);
            }
            obj = convertView.getTag(R.id.tag_three);
            if (null != obj) {
                mBaseListViewItemLongClickListener = (BaseListViewItemLongClickListener) obj;
                mBaseListViewItemLongClickListener.setPosition(position);
            }
        }
        if (null != viewHolder) {
            viewHolder.bind(bean); // 必须放在外面执行，一般用于改变数据后更新列表
            // May pass null when the factory methods are not overridden.
            viewHolder.setClickListener(mBaseListViewItemClickListener);
            viewHolder.setLongClickListener(mBaseListViewItemLongClickListener);
            // The holder gets the whole list, not just this row's bean.
            viewHolder.setData(mData);

        }
        return convertView;
    }

    /**
     * 根据position替换对应项的数据
     *
     * @param position
     * @param bean
     */
    public void updateItemData(int position, BaseBean bean) {
        // Out-of-range positions and null beans are ignored. No notify is sent, so the row keeps
        // showing old data until the list or that row is refreshed.
        if (position > -1 && position < getCount() && bean != null) {
            mData.set(position, bean);
        }
    }

    public void setListData(List<? extends BaseBean> objs) {
        // Clears and refills the same list object, so a list shared with the caller changes too.
        mData.clear();
        mData.addAll(objs);
        notifyDataSetChanged();
    }

    /**
     * 给出一个对View增加不同点击事件的对象 这个侦听器主要用于具体的每一个ViewItem中
     * 子类重写此方法 即可
     *
     * @param position
     * @return
     */
    public BaseListViewItemClickListener createListViewItemClickListener(int position) {
        return null;
    }

    /**
     * 给出一个对View增加不同长点击事件的对象 提供子类重写 实现想要的事件效果
     *
     * @param position
     * @return
     */
    public BaseListViewItemLongClickListener createListViewItemLongClickListener(int position) {
        return null;
    }

    public void addListData(List<? extends BaseBean> objs) {
        mData.addAll(objs);
        notifyDataSetChanged();
    }

    public void addListDataInfrist(List<? extends BaseBean> objs) {
        // Inserts at the front, shifting every existing item's position and id by objs.size().
        mData.addAll(0, objs);
        notifyDataSetChanged();
    }

    public List<BaseBean> getListData() {
        return mData;
    }

    public boolean updateListItemView(int position) {
        // Returns false when no ListView was given through setListView, or when the position is
        // out of range.
        if (listView == null || position < 0 || position > getCount() - 1) {
            return false;
        }
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();

        // Gives the row's offset within the visible window; the child read is one past it.
        // Example: first visible 5 and position 7 give offset 2 and child index 3. An offset of -1
        // still passes the check and reads child 0.
        int tempPosition = position - first;
        if (tempPosition < -1) {
            return false;
        }

        View view = listView.getChildAt(tempPosition + 1);
        if (null == view) {
            return false;
        }

        Object obj = view.getTag(R.id.tag_first);
        if (null == obj) {
            return false;
        }

        viewHolder = (BaseViewHolder) obj;

        // Rebinds only when the holder still belongs to this position. True is returned whenever a
        // holder is found, even if no rebind happened.
        if (viewHolder.getPosition() == position) {

            viewHolder.bind(mData.get(position));

        }
        return true;
    }

    /**
     * 给搜索列表专用
     *
     * @param position
     * @return
     */
    public boolean updateListItemViewForSearch(int position) {
        if (listView == null || position < 0 || position > getCount() - 1) {
            return false;
        }

        // Same lookup as updateListItemView without the extra 1: first visible 5 and position 7
        // read child 2. An offset of -1 reaches getChildAt(-1), which yields null, so false is
        // returned.
        int tempPosition = position - listView.getFirstVisiblePosition();
        if (tempPosition < -1) {
            return false;
        }

        View view = listView.getChildAt(tempPosition);
        if (null == view) {
            return false;
        }

        Object obj = view.getTag(R.id.tag_first);
        if (null == obj) {
            return false;
        }

        viewHolder = (BaseViewHolder) obj;

        if (viewHolder.getPosition() == position) {

            viewHolder.bind(mData.get(position));

        }
        return true;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Must be set before updateListItemView or updateListItemViewForSearch can return true.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 获取数据中最后一项的id
     */
    public String getLastDataId() {
        // Returns null in this class.
        return null;
    }

}
