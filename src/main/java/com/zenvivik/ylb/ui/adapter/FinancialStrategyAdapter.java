/*
 * Fills a ListView with news entries, each showing a title and, when the entry has an image
 * address, that image loaded through Universal Image Loader. The image options are built once with
 * memory and disk caching and reused for every row. setDate swaps the whole list and refreshes the
 * view.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.bean.NewsBean;

import java.util.List;

public class FinancialStrategyAdapter extends BaseAdapter {

    private List<NewsBean> mData;
    private Context mContext;
    private ImageLoader mImageLoader;
    /**
     * Built once in the constructor and shared by every displayImage call.
     */
    final private DisplayImageOptions options;

    public FinancialStrategyAdapter(Context mContext,
                                    List<NewsBean> mData, ImageLoader imageLoader) {

        this.mData = mData;
        this.mContext = mContext;
        mImageLoader = imageLoader;

        // 下载图片显示的配置
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    /**
     * Replaces the list reference; null is allowed and shows no rows, because getCount returns 0.
     */
    public void setDate(List<NewsBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public NewsBean getItem(int position) {

        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 优化设计ListView
        ViewHoler holer;
        View view;
        if (convertView == null) {
            holer = new ViewHoler();
            // Inflated without a parent, so the layout params of the item layout's root are not
            // applied.
            view = View.inflate(mContext, R.layout.financial_strategy_item, null);
            holer.title = (TextView) view
                    .findViewById(R.id.financial_strategy_item_title);
            holer.imageView = (ImageView) view
                    .findViewById(R.id.financial_strategy_item_img);
            // The holder rides in the tag so reuse skips the findViewById calls.
            view.setTag(holer);

        } else {
            view = convertView;
            holer = (ViewHoler) view.getTag();
        }

        holer.title.setText(getItem(position).getTitle());
        // Both branches set visibility because a reused row may have been hidden for an earlier
        // entry without an image.
        if (TextUtils.isEmpty(getItem(position).getImage())) {
            holer.imageView.setVisibility(View.GONE);
        } else {
            holer.imageView.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(getItem(position).getImage(),
                    holer.imageView, options);
        }
        return view;
    }

    class ViewHoler {
        TextView title;
        ImageView imageView;
    }
}
