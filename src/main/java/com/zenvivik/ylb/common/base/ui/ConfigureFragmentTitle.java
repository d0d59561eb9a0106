/*
 * Binds the title-bar views found under a caller-supplied root view and offers helpers to show,
 * hide, retitle and restyle them. The constructor stores its arguments, then initTitle looks up
 * each view by id, then setOnClickListener attaches the one shared listener. The second step
 * dereferences fields set by the first, so the order cannot be swapped. Avatar size and source in
 * loadHeadImage depend on the login state held by UserInfo, and the image loader is used only
 * there.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.net.volley.ImageLoader;
import com.zenvivik.ylb.module.account.UserInfo;

/**
 * 要求配置fragment头部时使用
 * 实际上也可以作为一个独立的头部控件用
 */

public class ConfigureFragmentTitle {
    /**
     * Each view field is filled by initTitle from viewRoot. The setters further down replace only
     * the reference kept here, so the listener attached in the constructor stays on the original
     * view and the layout itself is unchanged.
     */
    protected ImageView title_back_iv;
    protected TextView title_right_tip_badge_iv;
    protected ImageView title_right_tip_iv;
    protected View title_right_tip_layout;
    protected View title_whole;
    protected TextView titleCenter;
    protected ImageView leftSmallIcon;
    protected ProgressBar titleLoading;
    protected TextView titleLeft1;
    protected TextView titleLeft2;
    protected View titleLeft1Ly;
    protected TextView titleRight1;
    protected TextView titleRight2;
    protected ViewGroup title_layout;

    protected ImageView maskImageView;//带圆角的背景图
    protected ImageView headImageView;//头像

    //头像和遮罩（幕布）的父布局。如果隐藏头像，就隐藏这个
    protected RelativeLayout headLayout;

    /**
     * Container of the search-style title bar. It starts in whatever visibility the layout gives
     * it and is switched by showNewTitleLayoutWithSearch and hideNewTitleLayout.
     */
    protected View newTitleRootView;

    protected TextView searchTips;
    private Context mContext;
    /**
     * One listener serves every clickable title view, including the search back icon, so its
     * handler receives clicks from all of them and has to tell the source view apart itself.
     */
    private View.OnClickListener mOnClickListener;
    private View viewRoot;
    private ImageLoader imageLoader;

    public ConfigureFragmentTitle(Context context, View viewRoot, View.OnClickListener mOnClickListener, ImageLoader imageLoader) {
        this.mContext = context;
        this.viewRoot = viewRoot;
        this.mOnClickListener = mOnClickListener;
        this.imageLoader = imageLoader;
        initTitle();
        setOnClickListener();
    }

    public ImageView getHeadImageView() {
        return headImageView;
    }

    public RelativeLayout getHeadLayout() {
        return headLayout;
    }

    public ImageView getMaskImageView() {
        return maskImageView;
    }

    public TextView getTitleCenter() {
        return titleCenter;
    }

    public TextView getTitleLeft1() {
        return titleLeft1;
    }

    public View getTitleLeft1Ly() {
        return titleLeft1Ly;
    }

    public TextView getTitleLeft2() {
        return titleLeft2;
    }

    public ProgressBar getTitleLoading() {
        return titleLoading;
    }

    public TextView getTitleRight1() {
        return titleRight1;
    }

    public TextView getTitleRight2() {
        return titleRight2;
    }

    public ViewGroup getTitleLayout() {
        return title_layout;
    }

    public TextView getTitle_right_tip_badge_iv() {
        return title_right_tip_badge_iv;
    }

    /**
     * Despite the name, this sets the badge's text and leaves its visibility alone; pair it with
     * showRightTip to make the text appear.
     */
    public void setTitle_right_tip_badge_iv(String json) {
        title_right_tip_badge_iv.setText(json);
    }

    public ImageView getTitle_right_tip_iv() {
        return title_right_tip_iv;
    }

    public void setTitle_right_tip_iv(ImageView title_right_tip_iv) {
        this.title_right_tip_iv = title_right_tip_iv;
    }

    public View getTitle_right_tip_layout() {
        return title_right_tip_layout;
    }

    public void setTitle_right_tip_layout(View title_right_tip_layout) {
        this.title_right_tip_layout = title_right_tip_layout;
    }

    public ImageView getTitle_back_iv() {
        return title_back_iv;
    }

    public ImageView getLeftSmallIcon() {
        return leftSmallIcon;
    }

    public void setTitle_back_iv(ImageView title_back_iv) {
        this.title_back_iv = title_back_iv;
    }

    public View getTitle_whole() {
        return title_whole;
    }

    public void setTitle_whole(View title_whole) {
        this.title_whole = title_whole;
    }

    /**
     * 初始化头部视图
     */
    private void initTitle() {
        // findViewById returns null for any id missing from viewRoot's layout. The search back
        // icon, newTitleRootView and the views used in setOnClickListener must exist, or the
        // constructor throws a NullPointerException.
        title_whole = viewRoot.findViewById(R.id.title_whole);
        titleLeft1 = (TextView) viewRoot.findViewById(R.id.title_left1);
        titleLeft2 = (TextView) viewRoot.findViewById(R.id.title_left2);
        titleCenter = (TextView) viewRoot.findViewById(R.id.title_center);
        titleRight1 = (TextView) viewRoot.findViewById(R.id.title_right1);
        titleRight2 = (TextView) viewRoot.findViewById(R.id.title_right2);
        title_layout = (ViewGroup) viewRoot.findViewById(R.id.title_layout);
        titleLeft1Ly = viewRoot.findViewById(R.id.title_left1_ly);
        titleLoading = (ProgressBar) viewRoot.findViewById(R.id.title_loading);
        maskImageView = (ImageView) viewRoot.findViewById(R.id.image_mask);
        headImageView = (ImageView) viewRoot.findViewById(R.id.image_head);
        headLayout = (RelativeLayout) viewRoot.findViewById(R.id.headLayout);
        title_back_iv = (ImageView) viewRoot.findViewById(R.id.title_back_iv);
        // The search back icon gets the listener here and is kept in no field, so nothing in this
        // class can hide or replace it later.
        viewRoot.findViewById(R.id.search_back_iv).setOnClickListener(mOnClickListener);
        leftSmallIcon = (ImageView) viewRoot.findViewById(R.id.left_small_icon);
        title_right_tip_layout = viewRoot.findViewById(R.id.title_right_tip_layout);
        title_right_tip_iv = (ImageView) viewRoot.findViewById(R.id.title_right_tip_iv);
        title_right_tip_badge_iv = (TextView) viewRoot.findViewById(R.id.title_right_tip_badge_iv);
        newTitleRootView = viewRoot.findViewById(R.id.new_title_with_search);
        // searchTips is searched only inside newTitleRootView, not the whole root.
        searchTips = (TextView) newTitleRootView.findViewById(R.id.search_tips);
    }

    /**
     * 设置监听器
     */
    private void setOnClickListener() {
        // Seven views share mOnClickListener. titleLeft1Ly, leftSmallIcon, maskImageView and the
        // search tips are not made clickable here.
        titleLeft1.setOnClickListener(mOnClickListener);
        titleLeft2.setOnClickListener(mOnClickListener);
        titleRight1.setOnClickListener(mOnClickListener);
        titleRight2.setOnClickListener(mOnClickListener);
        headImageView.setOnClickListener(mOnClickListener);
        title_back_iv.setOnClickListener(mOnClickListener);
        title_right_tip_layout.setOnClickListener(mOnClickListener);
    }

    public void showNewTitleLayoutWithSearch() {
        newTitleRootView.setVisibility(View.VISIBLE);

    }

    public void changeSearchTips(String tips) {
        // A null or empty hint leaves the current search tips text unchanged rather than clearing
        // it.
        if (!TextUtils.isEmpty(tips))
            searchTips.setText(tips);

    }

    public void changeTitleLayoutBackgroundBlue() {
        title_whole.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

    }

    public void hideNewTitleLayout() {
        newTitleRootView.setVisibility(View.GONE);
    }

    public View getNewTitleRootView() {
        return newTitleRootView;
    }

    public void setTitleCenter(String text) {
        titleCenter.setText(text);
    }

    public void setTitleCenter(int resID) {
        titleCenter.setText(resID);
    }

    /**
     * 隐藏头部布局
     */
    public void hideTitle() {
        // Hides title_layout only; title_whole and the search title keep their own visibility.
        title_layout.setVisibility(View.GONE);
    }

    /**
     * 显示头部布局
     */
    public void showTitle() {
        title_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏返回按钮
     */
    public void hideBack() {
        title_back_iv.setVisibility(View.GONE);
    }

    /**
     * 显示返回按钮
     */
    public void showBack() {
        title_back_iv.setVisibility(View.VISIBLE);
    }

    /**
     * The layout methods toggle the clickable right-side container, while showRightTip and
     * hideRightTip below toggle only the badge text view.
     */
    public void showRightTipLayout() {
    	title_right_tip_layout.setVisibility(View.VISIBLE);
    }
    
    public void hideRightTipLayout() {
    	title_right_tip_layout.setVisibility(View.GONE);
    }

    /**
     * 显示右上角的消息提示标记
     */
    public void showRightTip() {
        title_right_tip_badge_iv.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏右上角的消息提示标记
     */
    public void hideRightTip() {
        title_right_tip_badge_iv.setVisibility(View.GONE);
    }

    /**
     * 调整头像显示大小
     */
    public void loadHeadImage() {
        int wh;
        // When logged in, the avatar and its rounded mask are sized to 30dp and the avatar is
        // downloaded from the user's head path. For example, at density 2.0 this gives (int)(30 *
        // 2.0) = 60 pixels a side. The layout params are edited in place.
        if (UserInfo.getInstance().isLogin()) {
            wh = (int) (30 * mContext.getResources().getDisplayMetrics().density);
            headImageView.getLayoutParams().height = wh;
            headImageView.getLayoutParams().width = wh;
            maskImageView.getLayoutParams().height = wh;
            maskImageView.getLayoutParams().width = wh;
            maskImageView.setVisibility(View.VISIBLE);

            // The default self icon is passed for both of the loader's fallback drawables.
            imageLoader.downLoadImage(UserInfo.getInstance().getHeadPath(), headImageView, R.drawable.icon_self_default,
                    R.drawable.icon_self_default);
        } else {
            // When logged out, only the avatar shrinks to 25dp, 50 pixels at density 2.0, and it
            // shows the local default icon. The mask is hidden and keeps whatever size it had.
            wh = (int) (25 * mContext.getResources().getDisplayMetrics().density);
            headImageView.getLayoutParams().height = wh;
            headImageView.getLayoutParams().width = wh;
            headImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_self_default));
            maskImageView.setVisibility(View.GONE);
        }
    }
}
