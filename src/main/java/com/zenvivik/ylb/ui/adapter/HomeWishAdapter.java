/*
 * Shows wish pictures, one image per ListBean, loaded by the shared ImageLoader with memory and
 * disk caching turned on; the last item gets an extra right margin.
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
import com.zenvivik.ylb.common.bean.HomeCoreBean.DataBean.WillBean.ListBean;
import com.zenvivik.ylb.common.utils.DensityUtil;

import java.util.List;

public class HomeWishAdapter extends BaseAdapter {

	private List<ListBean> mData;
	private Context mContext;
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	public HomeWishAdapter(Context context, List<ListBean> data,ImageLoader imageLoader) {
		super();
		mData = data;
		mContext = context;
		mImageLoader = imageLoader;
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}

	public void setData(List<ListBean> data) {
		mData = data;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(mData == null) {
			return 0;
		}
		return mData.size();
	}

	@Override
	public ListBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused: each call inflates a fresh row, so the right margin set
		// below for the last item cannot carry over to a row shown at another position.
		convertView = View.inflate(mContext, R.layout.wish_item, null);
		ImageView img = (ImageView) convertView.findViewById(R.id.wish_item_pic);
		if(position == mData.size() -1) {
			// The cast requires the image to sit inside a FrameLayout in wish_item; 10 dp is
			// converted to pixels for the current screen density.
			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) img.getLayoutParams();
			params.rightMargin = DensityUtil.dp2px(mContext, 10);
		}
		mImageLoader.displayImage(getItem(position).getPiclink(),img,options);
		return convertView;
	}
}
