/*
 * Shows a looping image carousel: a ViewPager of ImageViews that Glide fills from URLs, a row of
 * dots marking the current image, and an optional timer that advances one page per interval. The
 * pager holds imgCount + 2 pages, with the last image in front and the first at the end, so moving
 * past either end lands on a twin page that is then swapped without animation for the real one.
 * Code moves go through selectItem and set isAutoChanged; swipes arrive in onPageSelected and are
 * swapped once scrolling is idle.
 */
package com.zenvivik.ylb.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zenvivik.ylb.R;

import java.util.ArrayList;
import java.util.List;

public class CarouselImageView extends RelativeLayout implements android.support.v4.view.ViewPager.OnPageChangeListener {

    protected ViewPager viewpager;
    protected LinearLayout bottom_dots;

    private List<View> dots;

    private int currentPageIndex;//当前图片的索引
    private int currentDotIndex;//现在底部处于选择状态点的索引
    private CarouselImageAdapter adapter;
    private boolean isScrolled;
    private boolean isAutoChanged;
    private boolean needJust;
    LayoutInflater inflater;
    int imgCount;

    protected boolean recycle;
    protected boolean autoCarousel;
    protected float autoCarouselSec;//自动轮播的间隔时间

    private List<ImageView> views;
    ArrayList<String> urls;

    private long autoCarouselMillisec = 1000;
    /**
     * Reposts itself after each step, so once started it advances every autoCarouselMillisec until
     * removed in startAutoCarousel or onDetachedFromWindow.
     */
    private Runnable autoCarouselAction = new Runnable() {
        @Override
        public void run() {
            selectItem(currentPageIndex + 1);
            viewpager.postDelayed(this, autoCarouselMillisec);
        }
    };

    public CarouselImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute indexes 0, 1 and 2 give recycle, autoCarousel and the interval in seconds,
        // defaulting to true, true and 5.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonPreference);
        recycle = a.getBoolean(0, true);
        autoCarousel = a.getBoolean(1, true);
        autoCarouselSec = a.getFloat(2, 5);
        a.recycle();

        inflate(getContext(), R.layout.carousel_image_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        bottom_dots = (LinearLayout) findViewById(R.id.bottom_dots);

        adapter = new CarouselImageAdapter();
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(this);

        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dots = new ArrayList<View>();
        views = new ArrayList<ImageView>();

        this.setFocusable(true);
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * 设置图片的资源
     */
    public void setImages(ArrayList<String> imageUrls) {
        if (imageUrls == null || imageUrls.size() <= 0) {
            return;
        }
        this.urls = imageUrls;
        bottom_dots.removeAllViews();
        dots.clear();
        views.clear();

        imgCount = urls.size();

        for (int i = 0; i < imgCount; i++) {
            View dot = inflater.inflate(R.layout.carousel_image_dot_view, bottom_dots, false);
            bottom_dots.addView(dot);
            dot.setEnabled(true);
            dots.add(dot);

            ImageView imgView = new ImageView(getContext());
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imgView);
        }
        // With 3 images, views goes from [A, B, C] to [C, A, B, C, A]; the end entries are the
        // same objects as the real C and A, so an image loaded into a real page also shows on its
        // twin.
        views.add(0, views.get(imgCount - 1));
        views.add(views.get(1));

        currentDotIndex = 0;
        dots.get(currentDotIndex).setEnabled(false);

        adapter.setViews(views);
        selectItem(1);

        if (autoCarousel) {
            startAutoCarousel(autoCarouselSec);
        }
    }

    /**
     * 开始自动滚动
     */
    private void startAutoCarousel(float times) {
        // Seconds become milliseconds, e.g. 2.5 gives 2500; removing first keeps a repeat call
        // from starting a second chain.
        autoCarouselMillisec = (long) (times * 1000);
        viewpager.removeCallbacks(autoCarouselAction);
        viewpager.postDelayed(autoCarouselAction, autoCarouselMillisec);
    }

    @Override
    protected void onDetachedFromWindow() {
        viewpager.removeCallbacks(autoCarouselAction);
        super.onDetachedFromWindow();
    }

    /**
     * 选择第pos个page
     */
    private void selectItem(int pos) {
        // Pages outside 1..imgCount are the wrap-around pages; without recycle the move is
        // dropped, so auto-advance stops at the last image.
        if (pos <= 0 || pos > imgCount) {
            if (!recycle) {
                return;
            }
        }
        // Set after the range check, so a refused page leaves the next swipe to the user, and
        // before the page change, so that onPageSelected knows the change came from code and
        // skips its own initData.
        isAutoChanged = true;
        // Animates to pos, lets initData map it to a real page, then snaps there; e.g. with 3
        // images and pos 4 the pager scrolls to page 4, currentPageIndex becomes 1, and it jumps
        // to page 1, which shows the same ImageView.
        viewpager.setCurrentItem(pos);
        initData(pos);
        viewpager.setCurrentItem(currentPageIndex, false);
    }

    /**
     * 设置当前界面焦点的点的位置
     */
    private void setCurDot(int pos) {
        // pos is zero-based over the dots; out of range or already selected changes nothing, and
        // the selected dot is the one left disabled.
        if (pos < 0 || pos > imgCount - 1 || currentDotIndex == pos) {
            return;
        }
        dots.get(pos).setEnabled(false);
        dots.get(currentDotIndex).setEnabled(true);
        currentDotIndex = pos;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

        switch (arg0) {
            case 1: // 手势滑动中
                isScrolled = false;
                break;
            case 2: // 界面切换中
                isScrolled = true;
                break;
            case 0: // 滑动结束，即切换完毕或者加载完毕
                // 当前为最后一张，此时从右向左滑，则切换到第一张
                isScrolled = true;
                // needJust comes from a swipe in onPageSelected; snapping only once idle lets the
                // swipe animation end on the twin page before jumping to its real page.
                if (needJust) {
                    needJust = false;
                    viewpager.setCurrentItem(currentPageIndex, false);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onPageSelected(int pos) {
        // A swipe maps and loads the page now and leaves the snap to the idle state; a change from
        // selectItem only clears the flag, because selectItem calls initData itself.
        if (!isAutoChanged) {
            needJust = true;
            initData(pos);
        } else {
            isAutoChanged = false;
        }
    }

    private void initData(int pos) {
        resetPageIndex(pos);
        // Page numbers are 1-based, so page 2 loads urls[1] and selects dot 1.
        Glide.with(getContext()).load(urls.get(currentPageIndex - 1)).fitCenter().into(views.get(currentPageIndex));
        setCurDot(currentPageIndex - 1);
    }

    /**
     * 根据传进来的page位置来重新计算当前应该显示的第几个图
     */
    private void resetPageIndex(int pos) {
        // With 3 images, page 0 maps to 3, page 4 maps to 1, and pages 1 to 3 map to themselves.
        if (pos <= 0) { // 若滑到第一张，则显示为倒数第二个(因为为了实现循环，所以第一个和最后一个都是假象)
            currentPageIndex = imgCount;
        } else if (pos >= imgCount + 1) {// 若滑到倒数第一个，则显示第二个
            currentPageIndex = 1;
        } else {
            currentPageIndex = pos;
        }
    }

    class CarouselImageAdapter extends PagerAdapter {
        private List<ImageView> views;

        public void setViews(List<ImageView> views) {
            this.views = views;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are shared objects rather than new views, so an ImageView is added, at index
            // 0, only when the container does not already hold it; destroyItem removes nothing, so
            // it stays there.
            ImageView view = views.get(position % views.size());
            if (container.indexOfChild(view) < 0) {
                container.removeView(view);
                container.addView(view, 0);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


}
