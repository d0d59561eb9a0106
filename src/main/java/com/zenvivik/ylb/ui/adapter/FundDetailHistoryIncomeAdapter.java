/*
 * Shows recent fund history as a short list whose first row keeps its layout's own text and whose
 * next rows each show one entry. getCount adds one row to the entries but caps the total at four,
 * so 2 entries give 3 rows and 10 entries give 4, showing only the first three.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.bean.MonetaryFundLineBean;
import com.zenvivik.ylb.utils.MyTimeUtil;
import com.zenvivik.ylb.utils.ProfitUtils;

import java.util.List;

public class FundDetailHistoryIncomeAdapter extends BaseAdapter {
    private Context mContext;
    private List<MonetaryFundLineBean> mData;

    public FundDetailHistoryIncomeAdapter(Context mContext, List<MonetaryFundLineBean> data) {
        this.mContext = mContext;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // Below 3 entries every one is shown; from 3 on, only entries 0 to 2 fit.
        return mData.size() < 3 ? mData.size() + 1 : 4;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers cannot read entries through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not used, so no text carries
        // over between rows.
        View rootView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_fund_detail_history_income, parent, false);

        TextView date = (TextView) rootView.findViewById(R.id.date);
        TextView qrnh = (TextView) rootView.findViewById(R.id.qrnh);
        TextView wfsy = (TextView) rootView.findViewById(R.id.wfsy);


        // Row n shows entry n minus 1; the date is turned from yyyy-MM-dd into MM-dd, and the two
        // rates are set as text.
        if (position != 0) {
            date.setText(MyTimeUtil.processDate(mData.get(position - 1).getNet_date(),
                    "yyyy-MM-dd", "MM-dd"));
            date.setTextColor(Color.parseColor("#454545"));

            ProfitUtils.processRate(qrnh, mData.get(position - 1).getDay7profitrate() + "", true);

            wfsy.setText(mData.get(position - 1).getProfitrate() + "");
            wfsy.setTextColor(Color.parseColor("#454545"));
        }


        return rootView;
    }
}
