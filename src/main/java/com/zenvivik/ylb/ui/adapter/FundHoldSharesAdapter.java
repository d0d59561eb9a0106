/*
 * Lists a fund's heavy stock holdings in a list view, reusing the history net-value row layout.
 * Row 0 shows four fixed header labels, and each later row shows the holding at position - 1. The
 * isShowAll flag chooses between listing every holding and capping the list at three, and it also
 * toggles the divider line. Rising, falling and flat latest rates get distinct text colors, as
 * decided by processNum. The holding-share column is always formatted through
 * ProfitUtils.processRate.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.presenter.IFundDetailPresenter;
import com.zenvivik.ylb.utils.ProfitUtils;

import java.util.ArrayList;
import java.util.List;

public class FundHoldSharesAdapter extends BaseAdapter{

    /**
     * This initial list is replaced by the constructor argument, so the adapter uses the caller's
     * list directly.
     */
    private List<IFundDetailPresenter.HoldeSharesList.DataBean> mData = new ArrayList<>();
    private Context mContext;
    private boolean isShowAll = false;

    public FundHoldSharesAdapter(Context context, List<IFundDetailPresenter.HoldeSharesList.DataBean> data, boolean isShowAll) {
        this.mContext = context;
        this.mData = data;
        this.isShowAll = isShowAll;
    }

    @Override
    public int getCount() {
        // With isShowAll, every holding plus the header is shown; otherwise at most three holdings
        // are shown. For example, 10 holdings give 11 rows or 4 rows.
        if (isShowAll){
            return mData.size() + 1;
        }else {
            return mData.size() >= 3? 4 : mData.size() + 1;
        }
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
        View line = view.findViewById(R.id.diliver_line);

        // The divider line is visible only in the full list.
        if (isShowAll){
            line.setVisibility(View.VISIBLE);
        }else {
            line.setVisibility(View.GONE);
        }
        // The header row writes fixed label text into all four columns instead of data.
        if (position == 0){
            data.setText("重仓股票");
            nav.setText("最新价");
            sumNav.setText("涨跌幅");
            dayProfit.setText("持仓占比");
        }else {
            data.setTextColor(Color.parseColor("#454545"));
            data.setText(mData.get(position - 1).getStock_name());
            // TextUtils.isEmpty also covers null, so a missing rate shows "--" for both price and
            // change in the neutral color.
            if (!TextUtils.isEmpty(mData.get(position - 1).getNewRate())){
                // Only a positive rate gets a "+" prefix, so "1.25" shows as "+1.25%". Negative
                // values already carry their "-". Zero, and text that fails to parse (-2), fall
                // through to the neutral branch.
                if (processNum(mData.get(position - 1).getNewRate()) == 1){
                    nav.setTextColor(Color.parseColor("#FF4040"));
                    sumNav.setTextColor(Color.parseColor("#FF4040"));
                    sumNav.setText("+" + mData.get(position - 1).getNewRate() + "%");
                }else if(processNum(mData.get(position - 1).getNewRate()) == -1){
                    nav.setTextColor(Color.parseColor("#27974B"));
                    sumNav.setTextColor(Color.parseColor("#27974B"));
                    sumNav.setText(mData.get(position - 1).getNewRate() + "%");
                }else {
                    nav.setTextColor(Color.parseColor("#454545"));
                    sumNav.setTextColor(Color.parseColor("#454545"));
                    sumNav.setText(mData.get(position - 1).getNewRate() + "%");
                }
                // The latest price is shown as given, but only when a rate is present.
                nav.setText(mData.get(position - 1).getNewPrice());
            }else {
                sumNav.setTextColor(Color.parseColor("#454545"));
                sumNav.setText("--");
                nav.setTextColor(Color.parseColor("#454545"));
                dayProfit.setTextColor(Color.parseColor("#454545"));
                nav.setText("--");
            }
            // The share column is always formatted. The color set on the next line comes after
            // processRate, so it overrides any color processRate applied.
            ProfitUtils.processRate(dayProfit, mData.get(position - 1).getHold_net_prc() + "", true, 2,true);
            dayProfit.setTextColor(Color.parseColor("#454545"));
        }
        return view;
    }

    /**
     * Classifies a numeric string by sign: 1 for positive, 0 for zero, -1 for negative. Any parse
     * exception gives -2, for example "abc", or null, which makes Float.parseFloat throw.
     */
    private int processNum(String num){

        float number = 0f;
        try {
            number = Float.parseFloat(num);
        }catch (Exception e){
            return -2;
        }
        if (number > 0){
            return 1;
        }else if (number == 0){
            return 0;
        }else {
            return -1;
        }
    }
}
