/*
 * Deprecated list adapter for recommended funds held as BaseBean items. getView recycles rows
 * through ViewHolder and fills only HomeHotFundNetDataBean items with a name, a year rate
 * formatted and colored by its value, and two title lines. A non-null list given to the
 * constructor is kept by reference, so setListData, addListData, updateItemData and getListData
 * all act on the caller's list.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.YlbBaseAdapter;
import com.zenvivik.ylb.ui.adapter.HomeHotFundAdapter.HomeHotFundNetDataBean;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomeTuijianFundAdapter extends YlbBaseAdapter {
	private List<BaseBean> mData = new ArrayList<BaseBean>();

	public HomeTuijianFundAdapter(Context context, List<BaseBean> data) {
		super(context);
		if (data != null) {
			this.mData = data;
		}
	}

	@Override
	public int getCount() {
		if (mData == null) {
			return 0;
		}
		return mData.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		if (position < 0 || position > getCount() - 1) {
			return null;
		}
		return mData.get(position);
	}

	/**
	 * 填充视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseBean mBaseBean = mData.get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_tuijian_fund_listitem,
					parent, false);
			holder = new ViewHolder();

			holder.hotfund_layout = convertView
					.findViewById(R.id.hotfund_layout);
			holder.hotfund_name_tv = (TextView) convertView
					.findViewById(R.id.hotfund_name_tv);
			holder.hotfund_rate_year_tv = (TextView) convertView
					.findViewById(R.id.hotfund_rate_year_tv);
			holder.precent_tv = (TextView) convertView
					.findViewById(R.id.precent_tv);
			holder.hottitle_tv = (TextView) convertView
					.findViewById(R.id.hottitle_tv);
			holder.hotsubtitle_tv = (TextView) convertView
					.findViewById(R.id.hotsubtitle_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Items of any other BaseBean type are not filled, so the row keeps its inflated or
		// recycled contents.
		if (mBaseBean instanceof HomeHotFundNetDataBean) {
			HomeHotFundNetDataBean bean = (HomeHotFundNetDataBean) mBaseBean;

			holder.hotfund_name_tv.setText(bean.getName());
			// rate_year must be a numeric string; the same parsed value drives the text and the
			// coloring of both the rate view and the percent view, so the two agree.
			holder.hotfund_rate_year_tv.setText(MyUtil.getNumber2Format(Double.parseDouble(bean.getRate_year())));
			MyUtil.setMyTextColorDependValue(getContext(), holder.hotfund_rate_year_tv, Double.parseDouble(bean.getRate_year()));
			MyUtil.setMyTextColorDependValue(getContext(), holder.precent_tv, Double.parseDouble(bean.getRate_year()));
			holder.hottitle_tv.setText(bean.getHottitle());
			holder.hotsubtitle_tv.setText(bean.getHotsubtitle());
		}

		return convertView;
	}

	/**
	 * 更新条目数据
	 */
	public void updateItemData(int position,BaseBean item){
		// Replaces one item in place and ignores invalid positions or a null item; no redraw is
		// requested, so the caller must call notifyDataSetChanged to show the change.
		if (position>-1 && position<getCount() && item!=null) {
			mData.set(position, item);
		}
	}

	public void setListData(List<? extends BaseBean> list) {
		// Clears and refills the same list object instead of replacing it, so anyone holding that
		// reference sees the new contents.
		mData.clear();
		mData.addAll(list);
		notifyDataSetChanged();
	}

	public void addListData(List<? extends BaseBean> list) {
		mData.addAll(list);
		notifyDataSetChanged();
	}
	
	public List<BaseBean> getListData(){
		return mData;
	}
	
	static class ViewHolder {
		private View hotfund_layout;
		private TextView hotfund_name_tv;
		private TextView hotfund_rate_year_tv;
		private TextView precent_tv;
		private TextView hottitle_tv;
		private TextView hotsubtitle_tv;
	}

}
