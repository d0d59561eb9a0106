/*
 * Feeds a list view with hot-product rows taken from the list inside a HotBean. getView builds or
 * recycles a row through ViewHolder, then fills it with a category label, a growth rate whose
 * color follows its sign, an optional added-rate suffix, a rate description, a name and a
 * description. setData swaps the whole bean and asks the list to redraw.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.bean.HomeHotProductBean.DataBean.HotBean;
import com.zenvivik.ylb.common.bean.HomeHotProductBean.DataBean.HotBean.ListBean;
import com.zenvivik.ylb.utils.MyUtil;

public class HomeHotProductAdapter extends BaseAdapter {

	private Context mContext;
	private Typeface fontFace;
	private HotBean mData;

	public HomeHotProductAdapter(Context context,HotBean data) {
		super();
		mContext = context;
		mData = data;
		// The typeface is loaded once per adapter and shared by the rate and sign views of every
		// row, which get it only when a row is first created.
		fontFace = Typeface.createFromAsset(
				mContext.getAssets(), "font/dinot/DINOffc-CondMedi.ttf");
	}
	
	public void setData(HotBean data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Only getCount guards a null bean; the list view asks getItem and getView only for
		// positions below this count, so with no data they are not reached.
		if(mData == null) {
			return 0;
		}
		return mData.getList().size();
	}

	@Override
	public ListBean getItem(int position) {
		return mData.getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListBean item = getItem(position);
		ViewHolder mHolder;
		if(convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.home_hot_product_item, null);
			mHolder.lable = (TextView) convertView.findViewById(R.id.item_lable);
			mHolder.present = (TextView) convertView.findViewById(R.id.item_present);
			mHolder.sign = (TextView) convertView.findViewById(R.id.item_sign);
			mHolder.presentDes = (TextView) convertView.findViewById(R.id.present_des);
			mHolder.term = (TextView) convertView.findViewById(R.id.product_term);
			mHolder.productDes = (TextView) convertView.findViewById(R.id.product_des);
			mHolder.present.setTypeface(fontFace);
			mHolder.sign.setTypeface(fontFace);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.lable.setText(item.getCate());
		// The growth rate arrives as text that may end in a percent sign: "8.10%" becomes "8.10",
		// parses to 8.1 and takes the positive color, "-1.2%" takes the negative color and "0" the
		// neutral one. The sign view gets the same color so the rate and its suffix match.
		final String interest = item.getGrowthrate().replace("%","");
		if(Double.valueOf(interest) > 0) {
			mHolder.present.setTextColor(Color.parseColor("#FF2501"));
			mHolder.sign.setTextColor(Color.parseColor("#FF2501"));
		} else if(Double.valueOf(interest) < 0){
			mHolder.present.setTextColor(Color.parseColor("#1aae52"));
			mHolder.sign.setTextColor(Color.parseColor("#1aae52"));
		}else {
			mHolder.present.setTextColor(Color.parseColor("#454545"));
			mHolder.sign.setTextColor(Color.parseColor("#454545"));
		}

		mHolder.present.setText(""+MyUtil.getNumber2Format(Double.valueOf(interest)));

		String inteadd = null;
		if(TextUtils.isEmpty(item.getInteradd())) {
			inteadd = "";
		} else {
			inteadd = item.getInteradd().replace("%","");
		}

		// interadd "2.5%" gives the suffix "+2.5%", while an empty value or one that parses to
		// zero, such as "0.00", leaves only "%".
		if(TextUtils.isEmpty(inteadd) || Float.valueOf(inteadd) == 0) {
			mHolder.sign.setText("%");
		} else {
			mHolder.sign.setText("+" + inteadd + "%");
		}

		mHolder.presentDes.setText(item.getGrowthratedesc());
		mHolder.term.setText(item.getName());
		mHolder.productDes.setText(item.getDesc());
		return convertView;
	}

	class ViewHolder {
		TextView lable;
		TextView present;
		TextView sign;
		TextView presentDes;
		TextView term;
		TextView productDes;
	}

}
