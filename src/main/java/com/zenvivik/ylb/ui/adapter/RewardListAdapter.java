/*
 * Backs a RecyclerView of reward rows, each inflated from the reward_item layout and wrapped in a
 * RewardItemHolder that looks up its child views once. The row count and item ids come from the
 * list's size and positions. Binding makes only the sign icon visible.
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

public class RewardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Object> listData;
    private LayoutInflater mInflater;

    public RewardListAdapter(Context context, List<Object> listData) {
        this.mContext = context;
        this.listData = listData;
    }

    @Override
    public int getItemCount() {
        // listData is read without a null check, so the constructor must receive a non-null list.
        return listData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's root take parent-based layout
        // params while RecyclerView attaches the view itself.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.reward_item,
                parent, false);
        return new RewardItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a RewardItemHolder for every viewType.
        RewardItemHolder viewHolder = (RewardItemHolder) holder;
        // Rows are recycled, so the icon's visibility is set again on every bind instead of once
        // at creation.
        viewHolder.mIvSign.setVisibility(View.VISIBLE);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    /**
     * The six child lookups run once per inflated row, and binds reuse the stored references.
     */
    public class RewardItemHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvDesc;
        TextView mTvNum;
        TextView mTvTime;
        TextView mTvMark;
        ImageView mIvSign;

        public RewardItemHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_reward_item_name);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_reward_item_desc);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_reward_item_num);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_reward_item_time);
            mTvMark = (TextView) itemView.findViewById(R.id.tv_reward_item_maek);
            mIvSign = (ImageView) itemView.findViewById(R.id.iv_reward_sign);
        }
    }
}
