/*
 * Feeds a RecyclerView that shows hot products as cards, with name, rate label, rate with a
 * percent sign, and rate type. The list passed to the constructor is kept and changed in place by
 * updateData, so the caller must hand over a mutable list. Clicks are reported through
 * OnItemClickListener with the bean at the clicked position.
 */
package com.zenvivik.ylb.module.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.home.bean.HomeHotProductBean;

import java.util.List;

public class HomeHotProductAdapter extends RecyclerView.Adapter {
    public List<HomeHotProductBean.HotProductBean> listData;
    public Context mContext;

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(HomeHotProductBean.HotProductBean hotProductBean);
    }

    public HomeHotProductAdapter(Context context, List<HomeHotProductBean.HotProductBean> list, OnItemClickListener listener) {
        listData = list;
        mContext = context;
        mListener = listener;
    }

    /**
     * Clears and then copies in the new items; a null or empty argument leaves the strip empty,
     * and one notifyDataSetChanged redraws everything.
     */
    public void updateData(List<HomeHotProductBean.HotProductBean> list) {
        listData.clear();
        if (list != null && list.size() > 0) {
            listData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.home_new_hot_product_item, parent, false);
        return new ItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeHotProductBean.HotProductBean productBean = listData.get(position);
        ItemViewHolder hotItemViewHolder = (ItemViewHolder) holder;
        // A null entry leaves the recycled card showing its previous texts.
        if (productBean != null) {
            hotItemViewHolder.mTvTitle.setText(productBean.getName());
            hotItemViewHolder.mTvRateText.setText(productBean.getRateTxt());
            // The rate gets a percent sign added, so a rate of 4.5 shows as "4.5%".
            hotItemViewHolder.mTvRate.setText(productBean.getRate() + "%");
            hotItemViewHolder.mTvDesc.setText(productBean.getRateType());
        }

    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvRateText;
        private TextView mTvRate;
        private TextView mTvDesc;

        public ItemViewHolder(View convertView) {
            super(convertView);
            mTvTitle = convertView.findViewById(R.id.tv_home_product_title);
            mTvRateText = convertView.findViewById(R.id.tv_home_product_rate_text);
            mTvRate = convertView.findViewById(R.id.tv_home_product_rate);
            mTvDesc = convertView.findViewById(R.id.tv_home_product_desc);
            // The listener is attached once per holder and reads the position at click time, so it
            // always reports the card's current item rather than the one it was first bound to.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // getAdapterPosition() can be NO_POSITION during a layout pass, and such
                        // clicks are ignored.
                        mListener.onItemClick(listData.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
