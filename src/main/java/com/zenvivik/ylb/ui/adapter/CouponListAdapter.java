/*
 * Lists coupons in a RecyclerView whose first position is an action row with two images and whose
 * other positions are coupon item rows. getItemViewType picks the row kind from the position
 * alone, onCreateViewHolder inflates the matching layout, and onBindViewHolder switches on the
 * same type so its casts match. Taps go to OnCouponListener: the activity image sends "0", the
 * reward image sends "1", and any coupon row calls onItemClickListener with no arguments.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values match the literals returned by getItemViewType.
     */
    private static final int COUPON_ACTION = 0;
    private static final int COUPON_ITEM = 1;

    private LayoutInflater mInflater;
    private List<Object> listData;
    private OnCouponListener mListener;
    private Context mContext;

    public CouponListAdapter(Context context, List<Object> list, OnCouponListener mListener) {
        mContext = context;
        listData = list;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        // Position 0 is always drawn as the action row, so a list of 5 entries gives one action
        // row and 4 coupon rows.
        return listData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // viewType is only ever 0 or 1, so one of these cases always runs.
        switch (viewType) {

            case COUPON_ACTION://广告

                viewHolder = new CouponActionHolder(LayoutInflater.from(mContext).inflate(R.layout.coupon_action, parent, false));

                break;
            case COUPON_ITEM://列表

                viewHolder = new CouponItemHolder(LayoutInflater.from(mContext).inflate(R.layout.coupon_item, parent, false));

                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case COUPON_ACTION:
                CouponActionHolder actionHolder = (CouponActionHolder) holder;
                // Both images come from fixed drawables, not from listData.
                actionHolder.mIvActivity.setImageDrawable(mContext.getResources().getDrawable(R.drawable.test_hd));
                actionHolder.mIvReword.setImageDrawable(mContext.getResources().getDrawable(R.drawable.test_jl));

                // The string code tells the listener which of the two images was tapped.
                actionHolder.mIvActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onActionClickListener("0");
                    }
                });

                actionHolder.mIvReword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onActionClickListener("1");
                    }
                });

                break;
            case COUPON_ITEM:
                CouponItemHolder couponItemHolder = (CouponItemHolder) holder;
                // The callback carries no position, so every coupon row reports the same event.
                couponItemHolder.mLinerItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClickListener();
                    }
                });
                break;
        }
    }

    public interface OnCouponListener {
        /**
         * Receives "0" for the activity image and "1" for the reward image.
         */
        void onActionClickListener(String cCode);

        void onItemClickListener();
    }

    public class CouponItemHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvDesc;
        TextView mTvNum;
        /**
         * The whole row layout is the tap target.
         */
        RelativeLayout mLinerItem;

        public CouponItemHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_coupon_item_name);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_coupon_item_desc);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_coupon_item_num);
            mLinerItem = (RelativeLayout) itemView.findViewById(R.id.ll_coupon_item);
        }

    }

    public class CouponActionHolder extends RecyclerView.ViewHolder {
        ImageView mIvActivity;
        ImageView mIvReword;

        public CouponActionHolder(View itemView) {
            super(itemView);
            mIvActivity = (ImageView) itemView.findViewById(R.id.iv_coupon_activity);
            mIvReword = (ImageView) itemView.findViewById(R.id.iv_coupon_reward);
        }

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the action row, whatever the list holds there.
        if (position == 0) {
            return 0; //广告
        }
        return 1; //列表
    }
}
