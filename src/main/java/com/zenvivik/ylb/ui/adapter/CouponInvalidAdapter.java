/*
 * Shows each list entry as an expired coupon row in a RecyclerView. The list supplies only the row
 * count; onBindViewHolder applies the same look to every row, showing the invalid sign, greying
 * the name, description, number and time, and giving the mark its own text color and background.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;

import java.util.List;

public class CouponInvalidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only its size is read, in getItemCount.
     */
    private List<Object> listData;
    private Context mContext;

    public CouponInvalidAdapter(Context context, List<Object> list) {
        mContext = context;
        listData = list;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout and one holder type.
        return new RewardItemHolder(LayoutInflater.from(mContext).inflate(R.layout.reward_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RewardItemHolder.
        RewardItemHolder rewardItemHolder = (RewardItemHolder) holder;
        // Colors and background are set on every bind rather than once, so a reused holder is
        // fully restyled whatever it showed before.
        rewardItemHolder.mIvInvalidSign.setVisibility(View.VISIBLE);
        rewardItemHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.main_sub_text));
        rewardItemHolder.mTvDesc.setTextColor(mContext.getResources().getColor(R.color.main_sub_text));
        rewardItemHolder.mTvNum.setTextColor(mContext.getResources().getColor(R.color.main_sub_text));
        rewardItemHolder.mTvTime.setTextColor(mContext.getResources().getColor(R.color.main_sub_text));
        rewardItemHolder.mTvMark.setTextColor(mContext.getResources().getColor(R.color.background_light));
        rewardItemHolder.mTvMark.setBackground(mContext.getResources().getDrawable(R.drawable.shape_reward_mark));

    }


    public class RewardItemHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvDesc;
        TextView mTvNum;
        TextView mTvTime;
        TextView mTvMark;
        ImageView mIvInvalidSign;

        public RewardItemHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_reward_item_name);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_reward_item_desc);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_reward_item_num);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_reward_item_time);
            mTvMark = (TextView) itemView.findViewById(R.id.tv_reward_item_maek);
            mIvInvalidSign = (ImageView) itemView.findViewById(R.id.iv_coupon_invalid_sign);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so they change when rows move.
        return position;
    }
}
