/*
 * Shows rows built from a list of AssetListInfo entries in a ListView-style widget, choosing one
 * of six layouts from each entry's view type. getView inflates a layout only when no recycled view
 * is passed in. It attaches a holder only for the not-logged-in header (type 0) and the menu grid
 * (type 5), and then fills data only for type 5 rows. For those rows the entry's items are copied
 * into a list that the holder shares with a nested two-column RecyclerView adapter. Taps on the
 * header's button area are forwarded to OnAssetListener.onLogin.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.bean.AssetInfo;
import com.zenvivik.ylb.common.bean.AssetListInfo;

import java.util.ArrayList;
import java.util.List;

public class AssetsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stored by reference rather than copied; getCount treats a null list as empty.
     */
    private List<AssetListInfo> listData;
    private OnAssetListener listener;

    public AssetsAdapter(Context mContext, List<AssetListInfo> listData,
                         OnAssetListener listener) {
        super();
        this.mContext = mContext;
        this.listData = listData;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (listData == null) {
            return 0;
        }
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount this has no null check, so it relies on the widget only asking for
        // positions below getCount.
        return listData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Starts from BaseAdapter's default of 0, which is kept when the lookup throws, for
        // example on a null list or an out-of-range position.
        int viewType = super.getItemViewType(position);

        try {
            viewType = listData.get(position).getViewType();
        } catch (Exception e) {
            // keep the default view type
        }

        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // The widget recycles views per type, so every value returned by getItemViewType has to
        // fall in 0..5, matching the six layouts in getView.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;


        int viewType = getItemViewType(position);

        ViewHolder holder = null;

        // Passing a null root with attachToRoot false lets the list widget supply layout params
        // when it adds the view. Types 1 to 4 get no holder, so their tag stays unset.
        if (convertView == null) {

            switch (viewType) {

                case 0:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.assets_my_head_unlogin_layout, null,
                            false);
                    holder = new ViewUnLoginHolder(view);
                    view.setTag(holder);

                    break;
                case 1:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.assets_my_head_layout, null, false);

                    break;
                case 2:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.mine_function_layout, null, false);

                    break;
                case 3:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.asset_yqb_item_layout, null, false);

                    break;

                case 4:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.asset_menu_section_item_layout, null, false);
                    break;
                case 5:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.asset_menu_content_item_layout, null, false);

                    holder = new ViewMenuListHolder(view);
                    view.setTag(holder);

                    break;
            }

        } else {
            // The widget only hands back a view of the same type, so the tag holds the holder
            // class created above, or null for types 1 to 4.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;

        }

        // A failure while binding one entry is printed and swallowed, so the view is still
        // returned.
        try {
            initData(viewType, holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void initData(int viewType, ViewHolder holder, int position)
            throws Exception {
        AssetListInfo info = listData.get(position);

        // Only type 5 has data bound; the other types show their inflated layout unchanged.
        switch (viewType) {
            case 5:
                initMenuListData(holder, info);

                break;
        }
    }

    private void initMenuListData(ViewHolder holder, AssetListInfo info) throws Exception {

        // The cast holds because type 5 views always carry a ViewMenuListHolder as their tag.
        ViewMenuListHolder listHolder = (ViewMenuListHolder) holder;

        List<AssetInfo.DataBean.DetailsBean.ItemsBean> items = info.getItemList();

        listHolder.setListData(items);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    abstract class ViewHolder {
        private View convertView;

        public ViewHolder(View view) {
        }
    }


    class MenuListAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemList;

        public MenuListAdapter(Context mContext,
                               List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemList) {
            super();
            this.mContext = mContext;
            // This is the holder's own list instance, so the holder's clear and addAll calls are
            // seen here without a new list being passed in.
            this.itemList = itemList;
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
        }

        @Override
        public int getItemCount() {
            if (itemList == null) {
                return 0;
            }

            return itemList.size();
        }


        class ItemViewHolder extends RecyclerView.ViewHolder {

            public ItemViewHolder(View view) {
                super(view);
            }
        }
    }

    private class ViewMenuListHolder extends ViewHolder {
        private RecyclerView mRecyclerView = null;
        private MenuListAdapter menuListAdapter = null;

        /**
         * Created once per holder and shared with MenuListAdapter. setListData changes it in place
         * instead of replacing it, which keeps that shared reference valid.
         */
        private List<AssetInfo.DataBean.DetailsBean.ItemsBean> itemList = new ArrayList<>();
        public ViewMenuListHolder(View view) {
            super(view);

            mRecyclerView = (RecyclerView) view.findViewById(R.id.asset_menu_content_item_recyclerView);

            // Lays the items out in a grid of two columns.
            mRecyclerView.setLayoutManager(new GridLayoutManager(
                    mContext, 2));

            menuListAdapter = new MenuListAdapter(mContext, itemList);

            mRecyclerView.setAdapter(menuListAdapter);
        }

        public void setListData(List<AssetInfo.DataBean.DetailsBean.ItemsBean> items) {

            // A null list leaves the previous contents in place, so a recycled row keeps the items
            // of the entry it last showed.
            if (items != null) {
                itemList.clear();
                itemList.addAll(items);

                menuListAdapter.notifyDataSetChanged();
            }

        }
    }

    private class ViewUnLoginHolder extends ViewHolder {

        private LinearLayout btnLayout;

        public ViewUnLoginHolder(View view) {
            super(view);
            btnLayout = (LinearLayout) view.findViewById(
                    R.id.assets_my_head_unlogin_btn_layout);

            btnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read from the outer adapter when the click happens, not when
                    // the holder is built.
                    if (listener != null) {
                        listener.onLogin();
                    }
                }
            });
        }
    }

    public interface OnAssetListener {
        void onLogin();
    }
}
