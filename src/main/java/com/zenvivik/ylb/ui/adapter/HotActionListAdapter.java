/*
 * RecyclerView adapter for hot-activity banners: each row is one image loaded with Glide from the
 * item's active data, and a tap passes that item's info URL to the OnHotActionListener given to
 * the constructor. The adapter reads the caller's list directly, so listData must not be null and
 * changes to it need a notify call before they show.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.bean.HomeAdsResult;

import java.util.List;

/**
 * 热门活动 列表adapter
 */

public class HotActionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<HomeAdsResult.HomeAdsData> listData;
    private OnHotActionListener mListener;

    public HotActionListAdapter(Context context, List<HomeAdsResult.HomeAdsData> listData, OnHotActionListener listener) {
        mContext = context;
        this.listData = listData;
        this.mListener = listener;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RewardItemHolder(LayoutInflater.from(mContext).inflate(R.layout.hot_action_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RewardItemHolder itemHolder = (RewardItemHolder) holder;
        final HomeAdsResult.HomeAdsData item = listData.get(position);
        // Visibility is set on each bind so a recycled holder shows its image view; when the image
        // URL is missing no load starts, and the view keeps whatever it showed before.
        itemHolder.mIvAction.setVisibility(View.VISIBLE);
        if (item != null && item.getActivePo() != null && item.getActivePo().getImgUrl() != null) {
            Glide.with(mContext).load(item.getActivePo().getImgUrl()).into(itemHolder.mIvAction);
        }
        // A new listener is attached on each bind and captures this position's item, so a recycled
        // view reports the item it currently shows.
        itemHolder.mIvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is ignored when the activity data is missing, and mListener must be
                // set.
                if (item != null && item.getActivePo() != null) {
                    mListener.onItemClickListener(item.getActivePo().getInfoUrl());
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class RewardItemHolder extends RecyclerView.ViewHolder {
        ImageView mIvAction;

        public RewardItemHolder(View view) {
            super(view);
            mIvAction = (ImageView) view.findViewById(R.id.iv_hot_action);
        }
    }

    //条目点击回调
    public interface OnHotActionListener {
        /**
         * Receives getInfoUrl of the tapped activity as is, with no null check on the URL itself.
         */
        void onItemClickListener(String mUrl);
    }
}
