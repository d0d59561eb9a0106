/*
 * Feeds a list view with a header row followed by at most three net-value history rows from the
 * supplied list. Row 0 is left as the layout inflates it. Each later row reads the bean at
 * position - 1, reformats its date, and passes its unit, accumulated and daily-change values to
 * ProfitUtils.processRate for display.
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
import com.zenvivik.ylb.common.bean.SharesFundNavBean;
import com.zenvivik.ylb.utils.MyTimeUtil;
import com.zenvivik.ylb.utils.ProfitUtils;

import java.util.List;

public class FundDetailHistoryNavAdapter extends BaseAdapter{

    private List<SharesFundNavBean> mData;
    private Context mContext;

    public FundDetailHistoryNavAdapter(Context context, List<SharesFundNavBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // One row is added for the header, and data rows are capped at three. A list of 5 gives 4
        // rows, a list of 2 gives 3, and an empty list gives only the header.
        return mData.size() >= 3? 4 : mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fund_detail_history_nav, parent, false);
        TextView data = (TextView) view.findViewById(R.id.date);
        TextView nav = (TextView) view.findViewById(R.id.nav);
        TextView sumNav = (TextView) view.findViewById(R.id.sum_nav);
        TextView dayProfit = (TextView) view.findViewById(R.id.day_profit);
        // Position 0 is the header and keeps the layout's own text, so only data rows are filled,
        // each shifted by one into mData.
        if (position != 0) {
            // The date is parsed as yyyy-MM-dd and shown as MM-dd, so the year is dropped from the
            // row.
            data.setText(MyTimeUtil.processDate(mData.get(position - 1).getNet_date(), "yyyy-MM-dd", "MM-dd"));
            data.setTextColor(Color.parseColor("#454545"));
            // Each numeric value is turned into a string by concatenation before processRate
            // formats it into the given TextView.
            ProfitUtils.processRate(nav, mData.get(position - 1).getUnit_net() + "", false, 4, false);
            nav.setTextColor(Color.parseColor("#454545"));
            ProfitUtils.processRate(sumNav, mData.get(position - 1).getAccum_unit_net() + "", false, 4, false);
            sumNav.setTextColor(Color.parseColor("#454545"));
            ProfitUtils.processRate(dayProfit, mData.get(position - 1).getUnit_net_chng_pct() + "", true);
        }
        return view;
    }
}
