/*
 * Fills a RecyclerView with navigation entries, each a fixed-width cell 48dp tall with a remote
 * icon and a title. Icons load through the injected ImageLoader using the supplied display
 * options. Tapping an entry hands its link to MyUriTiaoUtil.processMyScheme. setmList swaps the
 * list without refreshing the view itself.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.bean.FundPageBean;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import java.util.List;

public class FundNavAdapter extends RecyclerView.Adapter<FundNavAdapter.FundNavViewHolder>{
    private Context mContext;
    private List<FundPageBean.DataBean.NavBean> mList;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private int mWidth;
    /**
     * The holder's fields are assigned in onCreateViewHolder right after construction, not by its
     * constructor.
     */
    class FundNavViewHolder extends RecyclerView.ViewHolder
    {
        ImageView icon;

        TextView name;
        View mainCon;
        public FundNavViewHolder(View view)
        {
            super(view);
        }


    }

    public FundNavAdapter(Context mContext, List<FundPageBean.DataBean.NavBean> mList, ImageLoader mImageLoader, DisplayImageOptions mOptions, int width) {
        this.mContext = mContext;
        this.mList = mList;
        this.mImageLoader = mImageLoader;
        this.mOptions = mOptions;
        this.mWidth = width;
    }

    @Override
    public FundNavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so layout params are built here instead of coming
        // from the XML root.
        View view = View.inflate(mContext, R.layout.fund_nav_item, null);
        // The width comes from the constructor and the height is 48dp in pixels; at density 2 that
        // is 96px.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(mWidth, DensityUtil.dp2px(mContext, 48));
        lp.width = mWidth;
        view.setLayoutParams(lp);
        FundNavViewHolder vh = new FundNavViewHolder(view);
        vh.icon = (ImageView) view.findViewById(R.id.nav_icon);
        vh.name = ((TextView) view.findViewById(R.id.nav_name));
        vh.mainCon = view.findViewById(R.id.fund_nav_content);
        return vh;
    }

    @Override
    public void onBindViewHolder(FundNavViewHolder holder, final int position) {
        // getImage() must be non-null, because the address is trimmed before loading.
        mImageLoader.displayImage(mList.get(position).getImage().trim(), holder.icon, mOptions);

        holder.name.setText(mList.get(position).getTitle());

        holder.mainCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is looked up when the tap happens, using the position captured when the
                // entry was bound.
                MyUriTiaoUtil.processMyScheme(mContext, mList.get(position).getLink(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<FundPageBean.DataBean.NavBean> getmList() {
        return mList;
    }

    /**
     * Replaces only the list reference; the caller must call notifyDataSetChanged for the change
     * to show.
     */
    public void setmList(List<FundPageBean.DataBean.NavBean> mList) {
        this.mList = mList;
    }
}
