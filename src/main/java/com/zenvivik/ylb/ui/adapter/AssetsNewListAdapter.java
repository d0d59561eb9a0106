/*
 * Builds the asset page as a ListView whose rows are AssetListInfo entries, each choosing its own
 * layout by view type: 4 is a section title, 5 is a two-column grid of asset items, and 3 is an
 * empty row. getView inflates the layout and a matching holder for a new row, keeps the holder in
 * the view's tag for reuse, and then onBindViewHolder fills it through initSectionTitle or
 * initMenuList. The grid is a nested RecyclerView driven by MenuListAdapter, which shares its item
 * list with its holder and gets the row's AssetFlag and the outer listener on each bind. Taps on a
 * section title reach OnAssetListener.onActiveClick with the row, and taps on a grid cell reach
 * onItemClick with that cell's item.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.bean.AssetInfo;
import com.zenvivik.ylb.common.bean.AssetListInfo;
import com.zenvivik.ylb.decoration.DividerItemDecoration_br_disappear;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产页面列表
 */
public class AssetsNewListAdapter extends BaseAdapter {
    /**
     * Used for inflating and for resources, both here and in the inner holders, which read it from
     * this outer instance.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes show up after a refresh; a null
     * list yields zero rows.
     */
    private List<AssetListInfo> listData;

    /**
     * May be null; it is checked only when a click happens, and it is handed down to every grid
     * row on bind.
     */
    private OnAssetListener listener;

    public AssetsNewListAdapter(Context context, List<AssetListInfo> listData, OnAssetListener listener) {
        this.mContext = context;
        this.listData = listData;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (listData == null) return 0;
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check, unlike getCount, so callers must pass a position below
        // getCount.
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts from BaseAdapter's default of 0 and keeps it if the lookup throws, for example on
        // a null list or a null entry; ListView expects the result to lie from 0 to
        // getViewTypeCount() minus 1.
        int viewType = super.getItemViewType(position);
        try {
            viewType = listData.get(position).getViewType();
        } catch (Exception e) {

        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Reserves ten recycling pools so row types 0 to 9 are each reused only with their own
        // kind; only types 3, 4 and 5 get a layout in getView.
        return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View itemView = null;
        int viewType = getItemViewType(position);
        // ListView hands back a convertView only for the same view type, so the holder found in
        // its tag matches the layout for this position.
        if (null == convertView) {
            switch (viewType) {
                case 4://分割（标题）
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.asset_menu_section_item_layout, parent, false);
                    //子类
                    holder = new ViewSectionHolder(itemView);
                    break;
                case 5://列表
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.asset_menu_content_item_layout, parent, false);
                    //子类
                    holder = new ViewMenuListHolder(itemView);
                    break;
                case 3://空
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.asset_empty_item_layout, parent, false);
                    holder = new ViewEmptyHolder(itemView);
                    break;
            }
            // The tag carries the holder so the next reuse of this view skips inflating and
            // finding child views.
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        //绑定数据
        onBindViewHolder(holder, position);
        return itemView;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final AssetListInfo info = listData.get(position);
        // Switches on the entry's own view type instead of getItemViewType, so there is no
        // fallback here; type 3 and any other type bind nothing.
        switch (info.getViewType()) {
            case 5://列表
                initMenuList(viewHolder, info);
                break;
            case 4://分割（标题）
                initSectionTitle(viewHolder, info);
                break;

            default:
                break;
        }
    }

    /**
     * 子类型
     */
    private class ViewMenuListHolder extends ViewHolder {
        private RecyclerView mRecyclerView = null;
        private MenuListAdapter menuListAdapter = null;
        private OnAssetListener listener;
        /**
         * This same list object is given to menuListAdapter in the constructor, so setListData
         * must clear and refill it in place; assigning a new list would leave the adapter showing
         * the old one.
         */
        private List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemList = new ArrayList<>();
        private AssetListInfo.AssetFlag mAssetFlag;

        public ViewMenuListHolder(View itemView) {
            super(itemView);
            // Grid setup and decorations are done once per inflated row; doing them in bind would
            // add another pair of dividers on each reuse.
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.asset_menu_content_item_recyclerView);
            //2列
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            menuListAdapter = new MenuListAdapter(mContext, itemList);
            mRecyclerView.setAdapter(menuListAdapter);
            // 设置item之间分隔线
            DividerItemDecoration_br_disappear vertical = new DividerItemDecoration_br_disappear(mContext,
                    1, 2);
            DividerItemDecoration_br_disappear horizontal = new DividerItemDecoration_br_disappear(mContext,
                    0, 2);
            // The two decorations differ in their constructor arguments and drawables, one for
            // each divider direction.
            vertical.setDrawable(mContext.getResources().getDrawable(R.drawable.divideritemdecoration_v));
            horizontal.setDrawable(mContext.getResources().getDrawable(R.drawable.divideritemdecoration_h));
            mRecyclerView.addItemDecoration(vertical);
            mRecyclerView.addItemDecoration(horizontal);
        }

        public OnAssetListener getListener() {
            return listener;
        }

        /**
         * Forwards to the grid adapter, which reads the listener only when a cell is tapped, so
         * this may run after setListData.
         */
        public void setListener(OnAssetListener listener) {
            this.listener = listener;
            if (null != menuListAdapter) {
                menuListAdapter.setListener(listener);
            }
        }

        public void setListData(List<AssetInfo.DataBean.DetailsBean.ItemsBean> listData) {
            // A null list is ignored, so a recycled row then keeps the items of the row it last
            // showed.
            if (null != listData) {
                itemList.clear();
                itemList.addAll(listData);
                // The flag is copied to the grid adapter only here, so a later setAssetFlag alone
                // does not reach the cells until the next setListData.
                menuListAdapter.setAssetFlag(getAssetFlag());
                menuListAdapter.notifyDataSetChanged();
            }
        }

        public AssetListInfo.AssetFlag getAssetFlag() {
            return mAssetFlag;
        }

        public void setAssetFlag(AssetListInfo.AssetFlag mAssetFlag) {
            this.mAssetFlag = mAssetFlag;
        }
    }

    /**
     * 数据
     */
    class MenuListAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private OnAssetListener listener;
        /**
         * The same list object as the holder's itemList, filled by setListData.
         */
        private List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemList;
        private AssetListInfo.AssetFlag mAssetFlag;

        public OnAssetListener getListener() {
            return listener;
        }

        public void setListener(OnAssetListener listener) {
            this.listener = listener;
        }

        public MenuListAdapter(Context context, List<AssetInfo.DataBean.DetailsBean.ItemsBean> listData) {
            this.mContext = context;
            this.itemList = listData;
        }

        public AssetListInfo.AssetFlag getAssetFlag() {
            return mAssetFlag;
        }

        public void setAssetFlag(AssetListInfo.AssetFlag mAssetFlag) {
            this.mAssetFlag = mAssetFlag;
        }

        /**
         * Every cell uses one layout, so viewType is not read.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.asset_menu_content_list_item_layout, parent, false);
            holder = new ItemViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AssetInfo.DataBean.DetailsBean.ItemsBean bean = itemList.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.txtName.setText(bean.getName());

            // With a flag, the value text is formatted using its isShow setting and shown only
            // when isLogin is true; without one, the value is hidden and formatted with false.
            if (getAssetFlag() != null) {
                viewHolder.txtValue.setText(MyUtil.getNumber2Format(bean.getValue(), getAssetFlag().isShow()));

                if (getAssetFlag().isLogin()) {
                    viewHolder.txtValue.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtValue.setVisibility(View.GONE);
                }
            } else {
                viewHolder.txtValue.setVisibility(View.GONE);
                viewHolder.txtValue.setText(MyUtil.getNumber2Format(bean.getValue(), false));
            }

            // Glide loads the item's icon into the cell on each bind.
            Glide.with(mContext).load(bean.getIcon()).into(viewHolder.imgPic);

            // A fresh click handler per bind captures this cell's bean; the adapter's listener
            // field is read at tap time, so a null one makes the tap do nothing.
            viewHolder.btnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onItemClick(bean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (null != itemList) return itemList.size();
            return 0;
        }


        class ItemViewHolder extends RecyclerView.ViewHolder {
            /**
             * The whole cell layout is the tap target.
             */
            private LinearLayout btnLayout;
            private ImageView imgPic;
            private TextView txtName;
            private TextView txtValue;

            public ItemViewHolder(View itemView) {
                super(itemView);
                btnLayout = itemView.findViewById(R.id.assets_wyb_layout);
                imgPic = itemView.findViewById(R.id.asset_menu_content_list_pic);
                txtName = itemView.findViewById(R.id.asset_menu_content_list_name);
                txtValue = itemView.findViewById(R.id.asset_menu_content_list_value);
            }
        }
    }


    /**
     * 子类型
     */
    private class ViewEmptyHolder extends ViewHolder {

        /**
         * Empty rows carry no child views to bind, so onBindViewHolder does nothing for them.
         */
        public ViewEmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 子类型
     */
    private class ViewSectionHolder extends ViewHolder {
        private TextView txtTitle;
        private OnItemClickListener mOnItemClickListener;

        public ViewSectionHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.asset_menu_section_item_title);
        }

        public OnItemClickListener getOnItemClickListener() {
            return mOnItemClickListener;
        }

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }
    }

    /**
     * 子类型
     */
    private class AccountViewHolder extends ViewHolder {

        public AccountViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 子类型
     */
    private class AccountUnLoginViewHolder extends ViewHolder {

        public AccountUnLoginViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * 抽象类型
     */
    public abstract class ViewHolder {
        /**
         * A plain holder, not RecyclerView's, kept in the row view's tag by getView.
         */
        protected View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * 界面接口
     */
    public interface OnAssetListener {
        /**
         * Called with the whole row when its section title is tapped.
         */
        void onActiveClick(AssetListInfo mAssetListInfo);

        /**
         * Called with the single grid item whose cell was tapped.
         */
        void onItemClick(AssetInfo.DataBean.DetailsBean.ItemsBean mAssetListInfo);
    }

    /**
     * 点击监听
     */
    public interface OnItemClickListener {

        /**
         * 点击事件
         */
        void onItemClick(String bizCode);
    }


    /**
     * 分割（标题）
     *
     * @param holder
     * @param mAssetListInfo
     */
    private void initSectionTitle(ViewHolder holder, final AssetListInfo mAssetListInfo) {
        // The instanceof check skips binding if the holder is of another kind, so a mismatched
        // holder leaves the row as it was.
        if (holder instanceof ViewSectionHolder) {
            ViewSectionHolder mViewSectionHolder = (ViewSectionHolder) holder;
            mViewSectionHolder.txtTitle.setText(mAssetListInfo.getSection());
            if (mAssetListInfo.isArrow()) {
                // The arrow is drawn at the right end of the title; the else branch clears it
                // because a reused title may still carry one.
                mViewSectionHolder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.y_arrow_right_icon, 0);
            } else {
                mViewSectionHolder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Replaced on each bind so the click reports the row now shown, not one from an
            // earlier bind.
            mViewSectionHolder.txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onActiveClick(mAssetListInfo);
                }
            });
        }
    }

    /**
     * 列表
     *
     * @param holder
     * @param mAssetListInfo
     */
    private void initMenuList(ViewHolder holder, final AssetListInfo mAssetListInfo) {
        // Same guard as initSectionTitle: other holder kinds are left untouched.
        if (holder instanceof ViewMenuListHolder) {
            ViewMenuListHolder mViewMenuHolder = (ViewMenuListHolder) holder;
            // 先设置标记，setListData 会把它传给子列表
            mViewMenuHolder.setAssetFlag(mAssetListInfo.getAssetFlag());
            mViewMenuHolder.setListData(mAssetListInfo.getItemList());
            mViewMenuHolder.setListener(listener);
        }
    }
}
