/*
 * Draws a horizontal tab strip paired with a ViewPager. Each TabInfo becomes an inflated item with
 * a name, an icon and a tip badge, and a base footer line plus a selection line are painted at the
 * bottom edge, or at the top edge. init inflates the items in order, with ids equal to tabIdBase
 * plus the index, and then calls setCurrentTab. setCurrentTab restyles the old item and the new
 * item (text size, bold, remote image, colour) and moves the pager. Clicks, focus changes and
 * onSwitched all funnel into setCurrentTab, while onScrolled feeds mCurrentScroll, which onDraw
 * turns into the selection line's horizontal offset.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.StringUtils;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;

import java.util.List;

/**
 * Tab with lines beneath.
 *
 */
public class TitleIndicator extends LinearLayout implements Tabtitle, View.OnClickListener,
        View.OnFocusChangeListener {
    private static final String TAG = "TitleIndicator";
    /**
     * Default stroke thicknesses in pixels, used when the XML attributes are absent.
     */
    private static final float FOOTER_LINE_HEIGHT = 4.0f;
    private static final float FOOTER_LINE_SELECTED_HEIGHT = 10.0f;
    private static final int FOOTER_COLOR = 0xFFFFC445;// 背景线条颜色
    private Paint mPaintFooterLine;
    private Paint mPaintFooterLineSelected;
    private float mFooterLineHeight;
    private float mFooterLineSelectedHeight;// 选中的红色线条
    private LayoutInflater mInflater;

    private ViewPager mViewPager;
    private List<TabInfo> mTabs;// tab数据
    /**
     * The latest pager scroll in pixels, from onScrolled or seeded in onLayout. onDraw subtracts
     * the selected page's own offset from it.
     */
    private int mCurrentScroll = 0;
    private int mSelectedTab = 0;
    private Context mContext;

    private ColorStateList mTextColor; // 文字的颜色，selector
    private float mTextSizeNormal; // 文字默认大小
    private float mTextSizeSelected; // 文字选中后的大小

    /**
     * When true, both lines are drawn along the top edge instead of the bottom.
     */
    private boolean mFooterTop;

    // tab view ids are this base plus the tab index
    private final int tabIdBase = 0xFFFF00;

    private OnTabItemClickListener onTabItemClickListener;

    private boolean mChangeOnClick = true;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    // 配置config
    protected DisplayImageOptions options;

    /**
     * The offset for the next item's id. init resets it, so ids restart at tabIdBase.
     */
    private int mCurrID = 0;
    private int mPerItemWidth = 0;
    /**
     * The tab count fixed at init. changeConfig loops over this count, not over the new list's
     * size.
     */
    private int mTotal = 0;
    private boolean mSmoothScroll = true;

    public TitleIndicator(Context context) {
        super(context);
        mContext = context;
        options = ImageLoaderOptions.getCommonOptions();
        initDraw(FOOTER_LINE_HEIGHT, FOOTER_COLOR, FOOTER_LINE_HEIGHT, FOOTER_COLOR);
    }

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Taking focus routes focus on the strip to onFocusChange, which passes it to the selected
        // item.
        setFocusable(true);
        setOnFocusChangeListener(this);

        // mContext must be assigned before initDraw, which gets the inflater from it.
        mContext = context;

        int first_linecolor;
        int select_linecolor;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleIndicator);

        first_linecolor = a.getColor(R.styleable.TitleIndicator_first_linecolor, FOOTER_COLOR);
        select_linecolor = a.getColor(R.styleable.TitleIndicator_selected_linecolor, FOOTER_COLOR);
        mTextColor = a.getColorStateList(R.styleable.TitleIndicator_TextColor);
        mTextSizeNormal = a.getDimension(R.styleable.TitleIndicator_TextSizeNormal, 0);
        // The selected size falls back to the normal size, so an unset selected size means no
        // change on selection. A normal size of 0 leaves the layout's own text size, because
        // callers check for a value greater than 0.
        mTextSizeSelected =
                a.getDimension(R.styleable.TitleIndicator_TextSizeSelected, mTextSizeNormal);
        mFooterLineHeight =
                a.getDimension(R.styleable.TitleIndicator_footerlineHeight, FOOTER_LINE_HEIGHT);
        mFooterLineSelectedHeight =
                a.getDimension(R.styleable.TitleIndicator_selected_footerlineHeight,
                        FOOTER_LINE_SELECTED_HEIGHT);
        mFooterTop = a.getBoolean(R.styleable.TitleIndicator_footerLineTop, false);

        initDraw(mFooterLineHeight, first_linecolor, mFooterLineSelectedHeight, select_linecolor);

        a.recycle();
    }

    /**
     * Builds the two paints and the inflater. The lines are drawn with drawLine, so the stroke
     * width becomes each line's thickness.
     */
    private void initDraw(float widthLine, int color, float widthSelectedLine,
            int SelectedLineColor) {
        mPaintFooterLine = new Paint();
        mPaintFooterLine.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintFooterLine.setStrokeWidth(widthLine);
        mPaintFooterLine.setColor(color);

        mPaintFooterLineSelected = new Paint();
        mPaintFooterLineSelected.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintFooterLineSelected.setStrokeWidth(widthSelectedLine);
        mPaintFooterLineSelected.setColor(SelectedLineColor);

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int height = this.getHeight();
        // The base line's centre sits half its thickness plus 1px in from the edge. For example,
        // height 100 and thickness 4 at the bottom give y = 97.
        float y = mFooterTop ? mFooterLineHeight / 2 + 1 : height - mFooterLineHeight / 2 - 1;
        canvas.drawLine(0, y, this.getWidth(), y, mPaintFooterLine);

        // The selected TabInfo is read here, so init must have supplied tabs before the first
        // draw. A tab whose isShowTabLine is false gets only the base line.
        TabInfo tabInfo = mTabs.get(getSelectedTab());
        if (!tabInfo.isShowTabLine()) {
            return;
        }

        float xScroll = 0;
        // 计算滑动距离，因为有page_margin的存在，要修正这左右两侧不能看到的page_margin
        if (mTotal != 0) {
            // The subtraction removes the scroll that belongs to the pages before the selected
            // one, which the selected index already accounts for, and dividing by mTotal shrinks
            // one page of scroll to one item width. Integer example: width 400, margin 20, 4 tabs,
            // tab 1, scroll 500 give perItem 100, xFix 420, xScroll 80/4 = 20, so the line spans
            // 120 to 220.
            mPerItemWidth = getWidth() / mTotal;
            int xFix = mSelectedTab * (getWidth() + mViewPager.getPageMargin());
            xScroll = (mCurrentScroll - xFix) / mTotal;
        } else {
            // With no counted tabs, the line spans the full width and moves by the raw scroll.
            mPerItemWidth = getWidth();
            xScroll = mCurrentScroll;
        }

        // 红色线条的x和y坐标
        final float x1 = 0.0f + mSelectedTab * mPerItemWidth + xScroll;
        final float x2 = 0.0f + (mSelectedTab + 1) * mPerItemWidth - 0 + xScroll;
        // The selection line is offset by its own thickness: height 100 and thickness 10 at the
        // bottom give y = 94.
        y = mFooterTop ? mFooterLineSelectedHeight / 2 + 1 : height - mFooterLineSelectedHeight
                / 2 - 1;

        canvas.drawLine(x1, y, x2, y, mPaintFooterLineSelected);
    }

    private String getTitle(int id) {
        // The text "title N" is the fallback when the list is null or the index is past its end.
        String name = "title " + id;
        if (mTabs != null && mTabs.size() > id) {
            TabInfo tabInfo = mTabs.get(id);
            name = tabInfo.getName();
        }
        return name;
    }

    private int getIcon(int id) {
        // An icon of 0 makes add keep the image from the layout.
        int icon = 0;
        if (mTabs != null && mTabs.size() > id) {
            TabInfo tabInfo = mTabs.get(id);
            icon = tabInfo.getIcon();
        }
        return icon;
    }

    private boolean hasTips(int id) {
        boolean hasTips = false;
        if (mTabs != null && mTabs.size() > id) {
            TabInfo tabInfo = mTabs.get(id);
            hasTips = tabInfo.isHasTips();
        }
        return hasTips;
    }

    @Override
    public void onScrolled(int scrollWidth) {
        mCurrentScroll = scrollWidth;
        // The view redraws on every scroll report, so the selection line follows a drag.
        invalidate();
    }

    @Override
    public synchronized void onSwitched(int position) {
        if (mSelectedTab == position) {
            return;
        }
        setCurrentTab(position);
        invalidate();
    }

    @Override
    public void init(int current, List<TabInfo> tabs, ViewPager viewPager) {
        // tabs must be non-null because its size is read. Resetting mSelectedTab to 0 first makes
        // setCurrentTab's deselect step target an existing child. If current is out of range, the
        // index stays 0 and no item is styled as selected.
        TitleIndicator.this.removeAllViews();
        this.mViewPager = viewPager;
        mTabs = tabs;
        mTotal = tabs.size();
        mSelectedTab = 0;
        mCurrID = 0;
        for (int i = 0; i < mTotal; i++) {
            add(getTitle(i), getIcon(i), hasTips(i));
        }
        setCurrentTab(current);
        invalidate();
    }

    @Override
    public void changeConfig(List<TabInfo> tabs) {
        // The new list must hold at least mTotal entries. Text sizes are not reapplied here, only
        // images, typeface and colours.
        this.mTabs = tabs;
        for (int i = 0; i < mTotal; i++) {
            View view = TitleIndicator.this.getChildAt(i);

            final TextView textView = (TextView) view.findViewById(R.id.name);
            final ImageView icon = (ImageView) view.findViewById(R.id.icon);
            // 是否选中
            if (mSelectedTab == i) {
                String imgUrl = mTabs.get(i).getSelectedImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    // 加载网络图片
                    imageLoader.displayImage(imgUrl, icon, options);
                } else {
                    icon.setImageResource(mTabs.get(i).getIcon());
                    icon.setSelected(true);
                }
                // 设置选中为加粗
                textView.setTypeface(Typeface.DEFAULT_BOLD);

                String selectColor = mTabs.get(i).getSelectedColor();
                if (!TextUtils.isEmpty(selectColor)) {
                    // Color.parseColor accepts strings such as "#RRGGBB" and throws
                    // IllegalArgumentException on an unparseable string. An explicit colour takes
                    // precedence over the selector.
                    textView.setTextColor(Color.parseColor(selectColor));
                } else if (mTextColor != null) {
                    textView.setTextColor(mTextColor);
                    textView.setSelected(true);
                }
            } else {
                String imgUrl = mTabs.get(i).getNormalImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    imageLoader.displayImage(imgUrl, icon, options);
                } else {
                    icon.setImageResource(mTabs.get(i).getIcon());
                    icon.setSelected(false);
                }
                // 设置选中为正常
                textView.setTypeface(Typeface.DEFAULT);
                String normalColor = mTabs.get(i).getNormalColor();
                if (!TextUtils.isEmpty(normalColor)) {
                    textView.setTextColor(Color.parseColor(normalColor));
                } else if (mTextColor != null) {
                    textView.setTextColor(mTextColor);
                    textView.setSelected(false);
                }
            }

        }
    }

    @Override
    public void setSelectedTab(int index) {
        // Only the index changes: there is no restyle, no pager move and no redraw. The next
        // setCurrentTab deselects the item at this index, not the one shown as selected.
        setDisplayedPage(index);
    }

    @Override
    public void updateChildTips(int index, boolean isShowTip) {
        View view = TitleIndicator.this.getChildAt(index);
        // This overload toggles the R.id.point view, while the numeric overload below uses
        // R.id.tip.
        final View tipsView = (View) view.findViewById(R.id.point);
        if (isShowTip) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateChildTips(int index, int tipNum) {
        View view = TitleIndicator.this.getChildAt(index);
        final TextView tipsView = (TextView) view.findViewById(R.id.tip);

        // 3 shows "3", 12 shows "9+", and 0 or a negative count hides and clears the badge.
        if (tipNum > 0) {
            tipsView.setVisibility(View.VISIBLE);
            String tip = "";
            if (tipNum > 9) {
                tip = "9+";
            } else {
                tip = tipNum + "";
            }
            tipsView.setText(tip);
        } else {
            tipsView.setVisibility(View.GONE);
            tipsView.setText("");
        }
    }

    protected void add(final String name, final int icon, final boolean hasTips) {
        // Inflating against this parent without attaching gives the view LinearLayout params,
        // which the cast below needs to be non-null.
        View view = mInflater.inflate(R.layout.view_main_tab_item, this, false);
        final TextView textView = (TextView) view.findViewById(R.id.name);
        final ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        final View tipsView = (View) view.findViewById(R.id.tip);

        if (mTextColor != null) {
            textView.setTextColor(mTextColor);
        }

        if (mTextSizeNormal > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeNormal);
        }

        if (!StringUtils.isEmpty(name)) {
            textView.setText(name);
        }

        if (icon > 0) {
            imageView.setImageResource(icon);
        }

        if (hasTips) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        // The id is tabIdBase plus the index, as long as mCurrID matches the child count. onClick
        // reverses it: the third item gets 0xFFFF02 and maps back to position 2.
        view.setId(tabIdBase + mCurrID++);

        view.setOnClickListener(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        this.addView(view);
    }

    public void setDisplayedPage(int page) {
        mSelectedTab = page;
    }

    public void setChangeOnClick(boolean is) {
        this.mChangeOnClick = is;
    }

    public boolean getChangeOnClick() {
        return mChangeOnClick;
    }

    // 能否点击下钻取决于是否设定了点击事件监听器并且当前tab能否点击下钻
    private boolean canTitleItemGoNext(int position) {
        if (onTabItemClickListener != null) {
            return onTabItemClickListener.canGoNext(position);
        }
        // With no listener set, every position is allowed.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only item views created by add register this listener, so the subtraction yields their
        // tab index.
        int position = v.getId() - tabIdBase;
        if (canTitleItemGoNext(position)) {
            setCurrentTab(position);
        }
    }

    public int getTabCount() {
        return TitleIndicator.this.getChildCount();
    }

    @Override
    public int getSelectedTab() {
        return mSelectedTab;
    }

    @Override
    public synchronized void setCurrentTab(int position) {
        // Bounds are checked against the child count, but mTabs is also indexed, so both must have
        // the same length.
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        {
            // This block runs while mSelectedTab still holds the old index. The image and colour
            // revert only when the tab supplies a normal URL or a colour string. Otherwise the
            // selector follows the cleared selected state.
            final View view = getChildAt(mSelectedTab);
            // 移除原先选中标签
            view.setSelected(false);
            setTabTextSize(view, false);
            final TextView text = (TextView) view.findViewById(R.id.name);
            text.setTypeface(Typeface.DEFAULT);
            final ImageView icon = (ImageView) view.findViewById(R.id.icon);
            String normalImageUrl = mTabs.get(mSelectedTab).getNormalImgUrl();
            if (!TextUtils.isEmpty(normalImageUrl)) {
                imageLoader.displayImage(normalImageUrl, icon, options);
            }
            String normalColor = mTabs.get(mSelectedTab).getNormalColor();
            if (!TextUtils.isEmpty(normalColor)) {
                text.setTextColor(Color.parseColor(mTabs.get(mSelectedTab).getNormalColor()));
            }
        }

        mSelectedTab = position;
        {
            View view = getChildAt(position);
            // ViewGroup.setSelected passes the state to the children, which is how a selector text
            // colour and a state icon switch.
            view.setSelected(true);
            setTabTextSize(view, true);
            TextView text = (TextView) view.findViewById(R.id.name);
            text.setTypeface(Typeface.DEFAULT_BOLD);
            final ImageView icon = (ImageView) view.findViewById(R.id.icon);
            String selectedImageUrl = mTabs.get(position).getSelectedImgUrl();
            if (!TextUtils.isEmpty(selectedImageUrl)) {
                imageLoader.displayImage(selectedImageUrl, icon, options);
            }
            String selectedColor = mTabs.get(mSelectedTab).getSelectedColor();
            if (!TextUtils.isEmpty(selectedColor)) {
                text.setTextColor(Color.parseColor(mTabs.get(mSelectedTab).getSelectedColor()));
            }
        }

        // The pager follows the strip, animating when mSmoothScroll is true.
        mViewPager.setCurrentItem(mSelectedTab, mSmoothScroll);

        invalidate();
    }

    @Override
    public void setSmoothScroll(boolean smooth) {
        mSmoothScroll = smooth;
    }

    private void setTabTextSize(View view, boolean isSelect) {
        TextView text = (TextView) view.findViewById(R.id.name);
        // A size of 0 or less leaves the current text size unchanged.
        float size = isSelect ? mTextSizeSelected : mTextSizeNormal;
        if (size > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The listener is registered only on the strip itself. When the strip gains focus, focus
        // moves to the selected item.
        if (v == this && hasFocus && getTabCount() > 0) {
            getChildAt(mSelectedTab).requestFocus();
            return;
        }
        if (hasFocus) {
            int i = 0;
            int numTabs = getTabCount();
            while (i < numTabs) {
                // A child passed in is matched by identity, and its index becomes the current tab.
                if (getChildAt(i) == v) {
                    setCurrentTab(i);
                    break;
                }
                i++;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mCurrentScroll == 0 && mSelectedTab != 0) {
            // 滑动的距离 = (左侧页面+右侧页面+两侧的magin)*当前可见的item的序号
            mCurrentScroll = (getWidth() + mViewPager.getPageMargin()) * mSelectedTab;
        }
    }

    /**
     * get the listener to listener temTitle click event
     */
    public OnTabItemClickListener getOnTabItemClickListener() {
        return onTabItemClickListener;
    }

    /**
     * set listener to listener temTitle click event
     *
     * @param onTabItemClickListener
     */
    public void setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener) {
        // Passing null removes the gate, so every click selects its tab.
        this.onTabItemClickListener = onTabItemClickListener;
    }

    /**
     * judge the temTitle it can be clicked or not.
     */
    public interface OnTabItemClickListener {
        /**
         * Returning false stops a click from selecting that position.
         */
        boolean canGoNext(int position);
    }
}
