/*
 * Shows a list of images in a pager that looks endless and advances on its own, with a row of
 * small bar indicators beneath. The adapter reports ten thousand copies of the list and maps each
 * pager position back to an image by taking it modulo the list size. setImageData starts in the
 * middle, so the user can swipe both ways. A Timer ticks every 5000 ms and, while no finger is
 * down and an activity has been set, posts a one-page advance to the UI thread.
 */
package com.zenvivik.ylb.common.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动轮播的图片Banner，带指示器
 */
public class AutoBanner extends FrameLayout {
    private Context mContext;
    private YLBViewPager banner;
    private LinearLayout indicatorLayout;//轮播图下面小圈圈
    private boolean autoPlay = true;//如果手指在viewapger上，则不能轮播
    private List<RadioButton> indicators = new ArrayList<>();//所有的小圈圈集合
    /**
     * Starts empty and is replaced, not copied, by setImageData. Both the adapter and the page
     * listener index it modulo its size.
     */
    private List<Image> mData = new ArrayList<>();//Image的集合
    private Timer timer;//计时器
    private float mRatio;
    private int mWidth;
    private int mHeight;
    private PagerItemClickListener mListener;
    private BannerAdapter mAdapter;

    public AutoBanner(@NonNull Context context) {
        this(context, null);
    }

    public AutoBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoBanner(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        Resources.Theme theme = context.getTheme();
        // The attributes below are read by index, so indices 0 to 6 must match the attribute order
        // declared in the AutoBanner styleable.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.AutoBanner, defStyleAttr, 0);

        // Defaults when an attribute is unset: ratio 1.68, semi-transparent white for normal bars,
        // opaque white for the selected bar, a transparent background, the default background
        // image on, and an 8 dp bottom margin for the indicator row.
        mRatio = typedArray.getFloat(0, 1.68f);
        isAutoPlay = typedArray.getBoolean(3, true);
        indicatorNormalColor = typedArray.getColor(1, Color.parseColor("#77FFFFFF"));
        indicatorSelectorColor = typedArray.getColor(2, 0xFFFFFFFF);
        backgroudColor = typedArray.getColor(4, 0x00000000);
        hasDefaultBackGroudImg = typedArray.getBoolean(5, true);
        indicatorBottom = typedArray.getInt(6, 8);

        typedArray.recycle();

        // Must run after the attributes are read, because initView uses the background settings
        // and indicator margin, and the indicator drawables use the two colours.
        initData();
        initView();
    }

    private boolean isAutoPlay;
    private int indicatorNormalColor;
    private int indicatorSelectorColor;
    private int backgroudColor;
    private boolean hasDefaultBackGroudImg;
    private int indicatorBottom;

    private void initData() {

    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.auto_banner, null);
        banner = (YLBViewPager) view.findViewById(R.id.banner);
        banner.setBackgroundColor(backgroudColor);
        if (hasDefaultBackGroudImg) {
            banner.setBackgroundResource(R.drawable.lunbo_default_ic_2358);
        }
        indicatorLayout = (LinearLayout) view.findViewById(R.id.banner_indicator);
        // The cast relies on the indicator row's parent in R.layout.auto_banner being a
        // FrameLayout, since LayoutParams here is FrameLayout's.
        LayoutParams layoutParams = (LayoutParams) indicatorLayout.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dp2px(mContext, indicatorBottom);
        indicatorLayout.setLayoutParams(layoutParams);
        mAdapter = new BannerAdapter();
        banner.setAdapter(mAdapter);
        addView(view);
        // With no data yet this builds an empty indicator row. setListener then starts the timer,
        // so auto-play runs from construction on.
        initIndicator();
        setListener();
    }

    private Activity mActivity;

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    private void startTimer() {
        timer = new Timer();
        // Runs on the Timer's own thread with no initial delay and a 5000 ms period. The pager is
        // therefore only touched inside the Runnable posted to the UI thread, and only when an
        // activity has been set.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (autoPlay && isAutoPlay) {
                    if(mActivity!=null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Moves one page forward. With 5 images, going from position 25004
                                // to 25005 shows index 4 and then index 0, so the loop wraps
                                // without a visible jump.
                                banner.setCurrentItem(banner.getCurrentItem() + 1);
                            }
                        });
                    }
                }
            }
        }, 0, 5000);
    }

    private void setListener() {
        startTimer();
        banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking one RadioButton inside its RadioGroup unchecks the previous one, so
                // only the match is set; e.g. position 25003 with 5 images checks indicator 3. The
                // loop body never runs when indicators is empty, so the modulo is not reached
                // then.
                for (int i = 0; i < indicators.size(); i++) {
                    /**这里做了取模运算， 使position的值在banner的最大值是indicators的 size 的整数倍*/
                    if (position % mData.size() == i) {
                        indicators.get(i).setChecked(true);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Ten thousand copies of the list make the pager look endless. For example, 5 images
            // give 50000 pages, and an empty list gives 0.
            return mData.size() * 10000;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.width = mWidth;
            params.height = mHeight;
            image.setLayoutParams(params);
            // A local drawable is used only when the path is empty and a resource id is set.
            // Otherwise the trimmed path is loaded with Glide.
            if (TextUtils.isEmpty(mData.get(position % mData.size()).getImagePath()) && mData.get(position % mData.size()).getImgResource() != 0) {
                image.setImageResource(mData.get(position % mData.size()).getImgResource());
            } else {
                Glide.with(mContext)
                        .load(mData.get(position % mData.size()).getImagePath().trim())
                        .dontAnimate()
                        .into(image);
            }
            container.addView(image);

            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports the raw pager position, such as 25003, not the image index. A
                        // listener must reduce it modulo the list size to find the Image.
                        mListener.onItemClick(position);
                    }
                }
            });
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    public void setOnClickItemListener(PagerItemClickListener listener) {
        this.mListener = listener;
    }

    public void setImageData(List<Image> mData) {
        this.mData = mData;
        initIndicator();
        mAdapter.notifyDataSetChanged();
        // Jumps without animation to size times 5000; e.g. 25000 for 5 images. That is the middle
        // of the 50000 pages and, being a multiple of the size, shows the first image.
        banner.setCurrentItem(this.mData.size() * 5000, false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of zero or less would divide the width by zero or give a negative height, so
        // measuring fails at once instead.
        if (mRatio <= 0) {
            throw new IllegalArgumentException("Illegal parameter ratio mast greater than 0");
        }
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            // Height follows width; e.g. 1080 px at the default 1.68 gives 642 px after
            // truncation. The children are then measured at exactly that size.
            mHeight = (int) (mWidth * 1f / mRatio);
            int widthHeightSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
            int widthSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
            measureChildren(widthSpec, widthHeightSpec);
            setMeasuredDimension(mWidth, mHeight);
        } else {
            mHeight = mWidth / 2;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        LayoutParams layoutParams = (LayoutParams) banner.getLayoutParams();
        layoutParams.height = mHeight;
        layoutParams.width = mWidth;
        banner.setLayoutParams(layoutParams);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handled in dispatch rather than onTouchEvent, so the flag changes even when the pager
        // consumes the gesture. The event still goes on to super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                autoPlay = false;
                break;

            case MotionEvent.ACTION_UP:
                autoPlay = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                autoPlay = true;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            // Cancelling stops the timer thread's ticks. Setting the field to null lets the next
            // attach start a fresh Timer, since a cancelled Timer cannot be scheduled again.
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }



    public interface PagerItemClickListener {
        void onItemClick(int position);
    }

    /**初始化小圆点*/
    private void initIndicator() {
        // Each call builds a new RadioGroup and discards the old one and the indicators list, so
        // repeated calls leave exactly one bar per image.
        RadioGroup group = new RadioGroup(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        group.setOrientation(LinearLayout.HORIZONTAL);
        group.setLayoutParams(layoutParams);
        group.setGravity(Gravity.CENTER_HORIZONTAL);
        indicatorLayout.removeAllViews();
        indicators.removeAll(indicators);
        indicatorLayout.addView(group);

        for (int i = 0; i < mData.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // Each bar is 15 by 2 dp, with a 6 dp gap before every bar except the first. The first
            // bar starts checked to match the first image.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DensityUtil.dp2px(getContext(), 15), DensityUtil.dp2px(getContext(), 2));
            if (i != 0) {
                params.leftMargin = DensityUtil.dp2px(getContext(), 6);
            }
            button.setLayoutParams(params);
            button.setButtonDrawable(createListDrawable());
            group.addView(button);
            if (i == 0) {
                button.setChecked(true);
            }
            indicators.add(button);
        }
    }

    private StateListDrawable createListDrawable() {
        StateListDrawable listDrawable = new StateListDrawable();
        GradientDrawable normalDrawable = new GradientDrawable();
        GradientDrawable pressDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        pressDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setCornerRadius(1);
        pressDrawable.setCornerRadius(1);
        normalDrawable.setSize(DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 2));
        pressDrawable.setSize(DensityUtil.dp2px(mContext, 15), DensityUtil.dp2px(mContext, 2));
        normalDrawable.setColor(indicatorNormalColor);
        pressDrawable.setColor(indicatorSelectorColor);
        // States are matched in the order they are added. Checked picks the selected colour;
        // unchecked and the empty catch-all pick the normal colour, so the empty set must stay
        // last.
        listDrawable.addState(new int[]{android.R.attr.state_checked}, pressDrawable);
        listDrawable.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
        listDrawable.addState(new int[]{}, normalDrawable);
        return listDrawable;
    }

    /**
     * One banner entry: either a path loaded by Glide or a drawable resource id. The path
     * constructor leaves imgResource at 0, which sends instantiateItem to the Glide branch; url is
     * only stored here.
     */
    public static class Image {

        private String imagePath;
        private int imgResource;
        private String url;

        public Image(String imagePath, String url) {
            this.imagePath = imagePath;
            this.url = url;
        }

        public Image(int imgResource, String url) {
            this.imgResource = imgResource;
            this.url = url;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getImgResource() {
            return imgResource;
        }

        public void setImgResource(int imgResource) {
            this.imgResource = imgResource;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
