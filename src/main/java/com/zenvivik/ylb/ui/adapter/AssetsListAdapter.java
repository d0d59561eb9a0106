/*
 * Feeds a RecyclerView with rows built from AssetListInfo entries, picking a layout by each
 * entry's view type: 3 is an empty placeholder, 4 is a section title and 5 is a grid of items in a
 * nested RecyclerView. onBindViewHolder switches on the entry's type. For grid rows it hands the
 * entry's asset flag, its items and the OnAssetListener to the holder, which passes them on to its
 * inner MenuListAdapter. Each grid cell shows a name, an icon loaded with Glide and a formatted
 * value whose display depends on the flag, and it reports taps through
 * OnAssetListener.onItemClick. The flag has to be set on the holder before setListData, because
 * setListData copies it to the inner adapter just before notifying.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class AssetsListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Stored by reference rather than copied; getItemCount treats a null list as empty.
     */
    private List<AssetListInfo> listData;
    private OnAssetListener listener;

    public AssetsListAdapter(Context mContext, List<AssetListInfo> listData,
                             OnAssetListener listener) {
        super();
        this.mContext = mContext;
        this.listData = listData;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (listData == null) {
            return 0;
        }
        return listData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        RecyclerView.ViewHolder holder = null;

        // Only types 3, 4 and 5 are handled. Each layout is inflated against the parent with
        // attachToRoot false, so RecyclerView gets proper layout params and adds the view itself.
        switch (viewType) {
            case 3:
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.asset_empty_item_layout, parent, false);

                holder = new ViewEmptyHolder(view);

                break;

            case 4:
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.asset_menu_section_item_layout, parent, false);

                holder = new ViewSectionHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.asset_menu_content_item_layout, parent, false);

                holder = new ViewMenuListHolder(view);

                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to RecyclerView.Adapter's default of 0 when the lookup throws.
        int viewType = super.getItemViewType(position);

        try {
            viewType = listData.get(position).getViewType();
        } catch (Exception e) {
            // keep the default view type
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AssetListInfo info = listData.get(position);

        // Switches on the entry's type, which is the same value getItemViewType reported. The
        // empty placeholder (type 3) needs no binding.
        switch (info.getViewType()) {
            case 4:
                initSectionTitle(holder, info);
                break;
            case 5:
                initMenuList(holder, info);

                break;
        }

    }

    private void initSectionTitle(RecyclerView.ViewHolder holder, AssetListInfo info) {
        // The instanceof check skips binding when the holder is not the expected class.
        if (holder instanceof ViewSectionHolder) {
            ViewSectionHolder viewSectionHolder = (ViewSectionHolder) holder;

            viewSectionHolder.txtTitle.setText(info.getSection());

            // The else branch has to clear the drawable, because a recycled holder would otherwise
            // keep the arrow from its previous entry.
            if (info.isArrow()) {
                viewSectionHolder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.y_arrow_right_icon, 0);

            } else {
                viewSectionHolder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            viewSectionHolder.txtTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private void initMenuList(RecyclerView.ViewHolder holder, AssetListInfo info) {
        // The same instanceof guard as for section titles protects the cast below.
        if (holder instanceof ViewMenuListHolder) {

            ViewMenuListHolder viewMenuListHolder = ((ViewMenuListHolder) holder);

            // the flag must be set first, setListData hands it to the inner adapter
            viewMenuListHolder.setAssetFlag(info.getAssetFlag());
            viewMenuListHolder.setListData(info.getItemList());
            // setListener forwards to the inner adapter at once, and the cell click handler reads
            // it at click time, so its position after setListData does not matter.
            viewMenuListHolder.setListener(this.listener);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewMenuListHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView = null;
        private MenuListAdapter menuListAdapter = null;

        /**
         * Reaches the inner adapter only through setListData, so a flag change alone has no effect
         * until the next setListData call with a non-null list.
         */
        private AssetListInfo.AssetFlag mAssetFlag;
        private List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemList = new ArrayList<>();
        private OnAssetListener listener;

        public OnAssetListener getListener() {
            return listener;
        }

        public void setListener(OnAssetListener listener) {
            this.listener = listener;
            // The inner adapter is created in the constructor, so after construction this always
            // forwards the listener.
            if (menuListAdapter != null) {
                menuListAdapter.setListener(listener);
            }
        }

        public ViewMenuListHolder(View view) {
            super(view);

            mRecyclerView = (RecyclerView) view.findViewById(R.id.asset_menu_content_item_recyclerView);

            // Declares that changes to the adapter's content do not change the nested list's size,
            // which lets RecyclerView skip a relayout of the list itself.
            mRecyclerView.setHasFixedSize(true);

            mRecyclerView.setLayoutManager(new GridLayoutManager(
                    mContext, 2));

            menuListAdapter = new MenuListAdapter(mContext, itemList);

            mRecyclerView.setAdapter(menuListAdapter);

            // Two instances of the same decoration class get the vertical and the horizontal
            // divider drawables, so each one draws dividers along one direction.
            DividerItemDecoration_br_disappear decoration_br_disappear = new DividerItemDecoration_br_disappear(mContext,
                    1, 2);
            DividerItemDecoration_br_disappear decoration_br_disappear_h = new DividerItemDecoration_br_disappear(mContext,
                    0, 2);

            decoration_br_disappear.setDrawable(mContext.getResources().getDrawable(R.drawable.divideritemdecoration_v));
            decoration_br_disappear_h.setDrawable(mContext.getResources()
                    .getDrawable(R.drawable.divideritemdecoration_h));

            mRecyclerView.addItemDecoration(decoration_br_disappear);
            mRecyclerView.addItemDecoration(decoration_br_disappear_h);
        }

        public void setListData(List<AssetInfo.DataBean.DetailsBean.ItemsBean> items) {

            // A null list leaves both the old items and the old flag in the inner adapter.
            if (items != null) {
                itemList.clear();
                itemList.addAll(items);

                // Pushed before notifyDataSetChanged so that rebinding cells already sees the new
                // flag.
                menuListAdapter.setAssetFlag(getAssetFlag());

                menuListAdapter.notifyDataSetChanged();
            }

        }

        public AssetListInfo.AssetFlag getAssetFlag() {
            return mAssetFlag;
        }

        public void setAssetFlag(AssetListInfo.AssetFlag assetFlag) {
            this.mAssetFlag = assetFlag;
        }
    }

    class MenuListAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemList;
        /**
         * Null means no flag: the value is formatted with false and hidden.
         */
        private AssetListInfo.AssetFlag mAssetFlag;
        private OnAssetListener listener;

        public OnAssetListener getListener() {
            return listener;
        }

        public void setListener(OnAssetListener listener) {
            this.listener = listener;
        }

        public MenuListAdapter(Context mContext,
                               List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemList) {
            super();
            this.mContext = mContext;
            this.itemList = itemList;
        }

        public AssetListInfo.AssetFlag getAssetFlag() {
            return mAssetFlag;
        }

        public void setAssetFlag(AssetListInfo.AssetFlag assetFlag) {
            this.mAssetFlag = assetFlag;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;

            view = LayoutInflater.from(mContext).inflate(
                    R.layout.asset_menu_content_list_item_layout, parent, false);

            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Declared final so the click listener can capture it. Each bind installs a new
            // listener, so a recycled cell reports the item it was last bound to.
            final AssetInfo.DataBean.DetailsBean.ItemsBean bean = itemList.get(position);

            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            viewHolder.txtName.setText(bean.getName());

            // isShow is passed to the number formatter, while isLogin alone decides visibility.
            // For example, with isLogin false the formatted text is still set but stays GONE. A
            // null flag behaves like isShow false with the value hidden.
            if (getAssetFlag() != null) {
                viewHolder.txtValue.setText(MyUtil.getNumber2Format(bean.getValue(),getAssetFlag().isShow()));
                if (getAssetFlag().isLogin()) {
                    viewHolder.txtValue.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtValue.setVisibility(View.GONE);
                }
            } else {
                viewHolder.txtValue.setVisibility(View.GONE);
                viewHolder.txtValue.setText(MyUtil.getNumber2Format(bean.getValue(),false));
            }

            // Glide replaces any load still pending on this ImageView, so a recycled cell does not
            // show the previous item's icon once the new load completes.
            Glide.with(mContext).load(bean.getIcon()).into(viewHolder.imgPic);

            viewHolder.btnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is read when the tap happens, so a setListener call made after
                    // binding still takes effect.
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            if (itemList == null) {
                return 0;
            }

            return itemList.size();
        }


        class ItemViewHolder extends RecyclerView.ViewHolder {

            private ImageView imgPic;
            private TextView txtName;
            private TextView txtValue;

            private LinearLayout btnLayout;

            public ItemViewHolder(View view) {
                super(view);

                // The whole cell layout is the click target, not just the icon or the text.
                btnLayout = (LinearLayout) view.findViewById(R.id.assets_wyb_layout);

                imgPic = (ImageView) view.findViewById(R.id.asset_menu_content_list_pic);
                txtName = (TextView) view.findViewById(R.id.asset_menu_content_list_name);
                txtValue = (TextView) view.findViewById(R.id.asset_menu_content_list_value);
            }
        }
    }

    private class ViewSectionHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private OnItemClickListener mOnItemClickListener;

        public ViewSectionHolder(View view) {
            super(view);

            txtTitle = (TextView) view.findViewById(R.id.asset_menu_section_item_title);
        }

        public OnItemClickListener getOnItemClickListener() {
            return mOnItemClickListener;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }
    }

    private class ViewEmptyHolder extends RecyclerView.ViewHolder {

        public ViewEmptyHolder(View view) {
            super(view);
        }
    }

    public interface OnAssetListener {
        void onItemClick(AssetInfo.DataBean.DetailsBean.ItemsBean bean);
    }

    public interface OnItemClickListener {
        void onItemClick(String name);
    }
}
