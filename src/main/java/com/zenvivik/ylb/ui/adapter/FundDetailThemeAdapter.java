/*
 * Binds related-topic beans to a RecyclerView of cards, each sized to a third of the screen width
 * after a 50dp allowance. Binding fills the topic name, a formatted rate and the period text.
 * Tapping a card opens the topic link in WebViewActivity with an empty title.
 */
package com.zenvivik.ylb.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.bean.FundExtBean;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.utils.ProfitUtils;
import com.zenvivik.ylb.utils.ScreenUtil;

import java.util.List;

public class FundDetailThemeAdapter extends RecyclerView.Adapter<FundDetailThemeAdapter.ThemeHolder>{

    private List<FundExtBean.DataBean.RelatedTopicBean> mData;
    private Activity mContext;

    public FundDetailThemeAdapter(Activity context, List<FundExtBean.DataBean.RelatedTopicBean> data) {
        this.mContext = context;
        this.mData = data;
    }
    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the view
        // RecyclerView.LayoutParams, which the cast below relies on.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fund_theme, parent, false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
        // On a 1080px screen at density 3, 50dp is 150px, so each card is (1080 - 150) / 3 = 310px
        // wide. Integer division drops any remainder.
        params.width = (ScreenUtil.getScreenWidth(mContext) - DensityUtil.dp2px(mContext, 50)) / 3;
        view.setLayoutParams(params);
        return new ThemeHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, final int position) {
        holder.themeName.setText(mData.get(position).getTopic_name());
        // The income rate string goes to ProfitUtils.processRate unparsed, with 2 as its digit
        // argument.
        ProfitUtils.processRate(holder.rate, mData.get(position).getIncome_rate(), true, true , 2, true);
        holder.rateDate.setText(mData.get(position).getPeriod());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from mData when the tap happens, using the position captured
                // when the card was bound.
                WebViewActivity.gotoWebViewActivity(mContext, "", mData.get(position).getTopic_link(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the card root and its three text views, so binding needs no further findViewById
     * lookups.
     */
    class ThemeHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView themeName;
        TextView rate;
        TextView rateDate;

        public ThemeHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            themeName = (TextView) itemView.findViewById(R.id.name);
            rate = (TextView) itemView.findViewById(R.id.rate);
            rateDate = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
