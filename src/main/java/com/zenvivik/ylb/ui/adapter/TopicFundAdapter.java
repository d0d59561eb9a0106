/*
 * Feeds a list-type view with topic fund rows, each showing one image loaded by a shared
 * ImageLoader with one set of cache options. The list can be swapped through setData, which
 * triggers a redraw. A null list counts as empty. The last row gets an extra right margin so the
 * final image does not touch the edge.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.bean.FundPageBean;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.ui.views.roundimgview.RoundedImageView;

import java.util.List;

public class TopicFundAdapter extends BaseAdapter {

    private List<FundPageBean.DataBean.TopicconceptBean.ListBeanXX> mData;
    private Context mContext;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    public TopicFundAdapter(Context context, List<FundPageBean.DataBean.TopicconceptBean.ListBeanXX> list,
            ImageLoader imageLoader) {
        this.mData = list;
        this.mContext = context;
        mImageLoader = imageLoader;
        // One options object is built here and reused for every row, so every image is cached both
        // in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * The reference is replaced, not copied, and the notify call makes the view call getCount and
     * getView again. A null list is allowed because getCount treats it as zero rows.
     */
    public void setData(List<FundPageBean.DataBean.TopicconceptBean.ListBeanXX> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(mData==null){
            return 0;
        }else{
            return mData.size();
        }
    }

    @Override
    public FundPageBean.DataBean.TopicconceptBean.ListBeanXX getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is ignored. Because of that, the
        // margin set on the last row never carries over to a recycled row.
        View contentView = View.inflate(mContext, R.layout.fund_topic, null);
        RoundedImageView imageView = (RoundedImageView) contentView.findViewById(R.id.topic_iv);
        // The cast assumes the image sits inside a FrameLayout in fund_topic. With 5 items, only
        // index 4 gets the 10dp right margin.
        if (i == mData.size() - 1) {
            // 添加间距
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView
                    .getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dp2px(mContext, 10);
        }
        // getImage() must return non-null because trim() is called on it.
        mImageLoader.displayImage(getItem(i).getImage().trim(), imageView,options);
        return contentView;
    }
}
