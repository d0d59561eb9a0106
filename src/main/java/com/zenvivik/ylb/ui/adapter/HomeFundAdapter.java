/*
 * Shows fund picture items from the home data, loading each picture link through the shared
 * ImageLoader with memory and disk caching. The last item's image gets an extra 10dp right margin.
 * setData swaps the list and triggers a refresh, and a null list counts as empty.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.bean.HomeCoreBean;
import com.zenvivik.ylb.common.utils.DensityUtil;

import java.util.List;

public class HomeFundAdapter extends BaseAdapter {

    private List<HomeCoreBean.DataBean.FundBean.ListBeanXX> mData;

    private Context mContext;
    private DisplayImageOptions options;
    private ImageLoader mImageLoader;
    public HomeFundAdapter(Context context,  List<HomeCoreBean.DataBean.FundBean.ListBeanXX> data
                            , ImageLoader loader) {

        this.mData = data;
        this.mContext = context;
        this.mImageLoader = loader;
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public void setData(List<HomeCoreBean.DataBean.FundBean.ListBeanXX> data){
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter works before any data is set.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public HomeCoreBean.DataBean.FundBean.ListBeanXX getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.wish_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.wish_item_pic);
        // Only the last item, for example position 4 of 5, gets the margin. Its params object is
        // changed in place, which affects only this freshly inflated view.
        if (position == mData.size() - 1) {
            FrameLayout.LayoutParams  params = (FrameLayout.LayoutParams) icon.getLayoutParams();
            params.rightMargin = DensityUtil.dp2px(mContext, 10);
        }

        // getItem reads the same list, so each picture link comes from the bean at this position.
        mImageLoader.displayImage(getItem(position).getPiclink(), icon, options);

        return view;
    }
}
