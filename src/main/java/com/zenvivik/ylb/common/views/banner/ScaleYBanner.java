/*
 * Wraps an MZBannerView from the com.zhouwei.mzbanner library, inflated from a layout and sized to
 * the screen width at a fixed design ratio. setImageData passes the item list and a holder factory
 * to the banner, starts autoplay and, once, changes its background. Each holder loads its item's
 * image with Glide, rounding the corners when there are three or more items, and reports taps to
 * the registered listener by position. start and pause let callers control the carousel.
 */
package com.zenvivik.ylb.common.views.banner;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.module.lican.jsonbean.BannerBean;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ScaleYBanner extends FrameLayout {


    private MZBannerView bannerView;

    private Context mContext;
    /**
     * Starts empty and is replaced, not copied, by each non-empty list given to setImageData. The
     * holders read it to pick the image style.
     */
    private List<BannerBean.BannerItem> mData = new ArrayList<BannerBean.BannerItem>();
    private PagerItemClickListener mListener;
    private Activity mActivity;
    /**
     * Set to true by the posted runnable, which stops setImageData from posting the background
     * change again once that runnable has run.
     */
    private boolean isLoaded = false;


    public ScaleYBanner(@NonNull Context context) {
        this(context, null);
    }

    public ScaleYBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleYBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.banner_scale_layout, null);
        bannerView = (MZBannerView) view.findViewById(R.id.banner);
        bannerView.setIndicatorVisible(false);

        int screenWidth = DensityUtil.getWinWidth(mContext);
        int designWidth = 684;
        int designHeight = 290;
        // Height uses the design ratio 290/684 of the screen width, minus 8dp. For a 1080px screen
        // that is 1080*290/684 = 457 (integer division) minus 8dp.
        int containerHeight = (screenWidth * designHeight / designWidth) - DensityUtil.dp2px(mContext, 8);
        bannerView.setLayoutParams(new LayoutParams(screenWidth, containerHeight));
        // mData is still the empty list here, so this call returns at once. Real pages arrive
        // through later setImageData calls.
        setImageData(mData);

        addView(view);
    }

    /**
     * Only one listener is kept. A later call replaces it, and null stops click reports.
     */
    public void setOnClickItemListener(PagerItemClickListener listener) {
        mListener = listener;
    }

    public void setImageData(List<BannerBean.BannerItem> mData) {
        // A null or empty list is ignored, which leaves the current pages and autoplay as they
        // were.
        if(mData == null || mData.size() == 0){
            return;
        }
        this.mData = mData;

        // Each page view comes from a new BannerViewHolder. It is an inner class, so it reads this
        // banner's mData and mListener.
        bannerView.setPages(this.mData, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

        if (!isLoaded) {
            // Posting runs the background change later on the view's message queue rather than
            // inside this call.
            bannerView.post(new Runnable() {
                @Override
                public void run() {
                    if(bannerView != null){
                        isLoaded = true;
                        bannerView.setBackgroundResource(R.drawable.translate);
                    }
                }
            });
        }
        // Autoplay is restarted each time a non-empty list is set.
        start();
    }

    public void start() {
        if (bannerView != null) {
            bannerView.start();
        }
    }

    public void pause() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    public interface PagerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the single ImageView of one page. createView must run before onBind, because onBind
     * uses the view it stored.
     */
    public class BannerViewHolder implements MZViewHolder<BannerBean.BannerItem> {
        private ImageView mImageView; // the data view of the item.

        @Override
        public View createView(Context context) {
            // 返回页面布局文件 /inflate a xml file of layout.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_scale_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);

            return view;
        }

        @Override
        public void onBind(Context context, final int position, final BannerBean.BannerItem data) {
            // 数据绑定 / data binding.
            if(!TextUtils.isEmpty(data.getImage()) && mData != null){
                // With fewer than three items, images keep square corners. With three or more,
                // Glide rounds them by 4dp.
                if (mData.size() < 3) {
                    if (mImageView != null) {
                        Glide.with(context).load(data.getImage().trim()).dontAnimate().into(mImageView);
                    }
                } else {
                    if (mImageView != null) {
                        Glide.with(context).load(data.getImage().trim()).dontAnimate()
                                .bitmapTransform(new RoundedCornersTransformation(
                                        context, DensityUtil.dp2px(context, 4), 0))
                                .into(mImageView);
                    }
                }
            } else {
                // A null or empty image URL falls back to a bundled default drawable, rounded or
                // not by the same item-count rule.
                if (mData.size() < 3) {
                    if (mImageView != null) {
                        Glide.with(context).load(R.drawable.lunbo_default_ic_2358).dontAnimate().into(mImageView);
                    }
                } else {
                    if (mImageView != null) {
                        Glide.with(context).load(R.drawable.lunbo_default_ic_2358_round).dontAnimate().into(mImageView);
                    }
                }
            }

            // The tap reports the position captured for this bind. The listener is read at tap
            // time, so one set later still receives taps.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
