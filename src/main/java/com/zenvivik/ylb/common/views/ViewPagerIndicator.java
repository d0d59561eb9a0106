/*
 * A four-tab bar that drives a ViewPager, inflated from a layout holding a RadioGroup of four
 * buttons, four clickable icon layouts and one extra entry icon. Checking a radio button or
 * tapping a layout jumps the pager to that page and records a click event. Layout taps also
 * restore the previously selected tab's normal icon and show the new tab's selected icon, with the
 * selection tracked in mViewSelete. Tab titles, icons and text colours come either from local
 * resources or from server URLs. In the URL path, each tab's two bitmaps load through Glide and a
 * shared counter tallies arrivals; once all eight arrive, the state-list drawables are filled and
 * applied to the buttons.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.bean.TabBean;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;
import com.zenvivik.ylb.utils.UmengEventUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private static final String TAG = "ViewPagerIndicator";
    private Context mContext;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance. The field
     * initializers below run after super() and before this body, so the arrays already exist when
     * initView fills rbs.
     */
    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Four fixed slots; each index is both a tab position and the page index passed to the
     * ViewPager.
     */
    private RadioButton[] rbs = new RadioButton[4];
    private RadioGroup mRadioGroup;
    private ViewPager mViewPager;
    /**
     * Counts bitmaps delivered by Glide since the last setTabInfos. There are two per tab, so
     * eight completes a set of four tabs.
     */
    private int tabDownOk = 0;
    private StateListDrawable[] sds = new StateListDrawable[4];
    private Drawable[] normalDrawable = new Drawable[4];
    private Drawable[] checkedDrawable = new Drawable[4];
    private List<TabBean> infos = new ArrayList<>();
    /**
     * Index 0–3 of the tab currently drawn with its selected icon. It starts at 0, and
     * changeImageview reads it to know which icon to restore.
     */
    private int mViewSelete;

    private LinearLayout mOne;
    private LinearLayout mTwo;
    private LinearLayout mThree;
    private LinearLayout mFour;

    private ImageView mOneImg;
    private ImageView mTwoImg;
    private ImageView mThreeImg;
    private ImageView mFourImg;
    private ImageView mEnjoy;//享受生活

    private void initView() {
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search the merged children.
        View view = inflate(getContext(), R.layout.viewpager_indicator, this);
        mRadioGroup = (RadioGroup) findViewById(R.id.indicator_group);
        rbs[0] = (RadioButton) view.findViewById(R.id.indicator_one);
        rbs[1] = (RadioButton) view.findViewById(R.id.indicator_two);
        rbs[2] = (RadioButton) view.findViewById(R.id.indicator_three);
        rbs[3] = (RadioButton) view.findViewById(R.id.indicator_four);
        // Only selection changes in the radio group reach onCheckedChanged; the icon layouts and
        // the enjoy icon go through onClick.
        mRadioGroup.setOnCheckedChangeListener(this);

        mOne = (LinearLayout) view.findViewById(R.id.indicator_one1);
        mTwo = (LinearLayout) view.findViewById(R.id.indicator_two1);
        mThree = (LinearLayout) view.findViewById(R.id.indicator_three1);
        mFour = (LinearLayout) view.findViewById(R.id.indicator_four1);

        mOneImg = (ImageView) view.findViewById(R.id.indicator_one1_img);
        mTwoImg = (ImageView) view.findViewById(R.id.indicator_two1_img);
        mThreeImg = (ImageView) view.findViewById(R.id.indicator_three1_img);
        mFourImg = (ImageView) view.findViewById(R.id.indicator_four1_img);
        mEnjoy = (ImageView) view.findViewById(R.id.indicator_enjoy);
        mOne.setOnClickListener(this);
        mTwo.setOnClickListener(this);
        mThree.setOnClickListener(this);
        mFour.setOnClickListener(this);
        mEnjoy.setOnClickListener(this);
    }

    /**
     * 加载服务器传过来的资源
     */
    public void setTabInfos(List<TabBean> infos) {
        // The list is replaced and the counter reset before any load starts, so callbacks from
        // this batch count up from zero.
        this.infos = infos;
        tabDownOk = 0;
        // The list must hold four entries. A fifth would index past the four-slot arrays, and
        // fewer never reach the count of eight that triggers refresh.
        for (int i = 0; i < infos.size(); i++) {
            initDrawableByUrl(i, infos.get(i).getNormalIconUrl(), infos.get(i).getCheckedIconUrl());
        }
    }

    /**
     * 加载本地资源
     */
    public void setTabInfosNat(List<TabBean> infos) {
        // Titles and resource icons are applied immediately without Glide. Entries beyond the
        // fourth would overrun rbs, and with fewer entries the remaining buttons keep their
        // current content.
        for (int i = 0; i < infos.size(); i++) {
            rbs[i].setText(infos.get(i).getTitle());
            rbs[i].setCompoundDrawables(null, getResources().getDrawable(infos.get(i).getIconId()), null, null);
            resetSize(rbs[i]);
        }
    }

    /**
     * Without a pager, tab selection still swaps icons and records events, but
     * changeCurrentViewPager does nothing.
     */
    public void setViewPager(ViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    /**
     * 当前导航显示
     */
    public void setCurrentIndicator(int index) {
        // The order matters: the old index must be restored before mViewSelete is overwritten, and
        // only then does the new index get its selected icon. For example, moving from 0 to 2
        // restores home_default, then shows the third tab as selected. An index outside 0–3
        // matches no branch, so no tab shows as selected.
        changeImageview();
        mViewSelete = index;
        changeSeleteImageview();
    }

    /**
     * 重置图片
     */
    private void changeImageview() {
        // Only the icon of the tab at mViewSelete is restored; the other tabs are left as they
        // are. Context.getDrawable(int) exists from API level 21.
        if (mViewSelete == 0) {
            mOneImg.setImageDrawable(mContext.getDrawable(R.drawable.home_default));
        } else if (mViewSelete == 1) {
            mTwoImg.setImageDrawable(mContext.getDrawable(R.drawable.financial_normal_icon));
        } else if (mViewSelete == 2) {
            mThreeImg.setImageDrawable(mContext.getDrawable(R.drawable.news_normal_icon));
        } else if (mViewSelete == 3) {
            mFourImg.setImageDrawable(mContext.getDrawable(R.drawable.account_normal_icon));
        }
    }

    private void changeSeleteImageview() {
        if (mViewSelete == 0) {
            mOneImg.setImageDrawable(mContext.getDrawable(R.drawable.home_select));
        } else if (mViewSelete == 1) {
            mTwoImg.setImageDrawable(mContext.getDrawable(R.drawable.financial_selected_icon));
        } else if (mViewSelete == 2) {
            mThreeImg.setImageDrawable(mContext.getDrawable(R.drawable.new_selected_icon));
        } else if (mViewSelete == 3) {
            mFourImg.setImageDrawable(mContext.getDrawable(R.drawable.account_selected_icon));
        }
    }


    /**
     * setCompoundDrawables does not compute bounds, so the top drawable is given explicit pixel
     * bounds here. The default is 23×23 dp, with 23×21 dp for the first button and 60×60 dp for
     * the third. A top drawable must already be set, since draws[1] is used without a null check.
     */
    private void resetSize(final RadioButton mRadioButton) {
        Drawable[] draws = mRadioButton.getCompoundDrawables();
        Rect rect = new Rect(0, 0, DensityUtil.dp2px(mContext, 23), DensityUtil.dp2px(mContext, 23));
        if (mRadioButton.getId() == R.id.indicator_one) {
            rect = new Rect(0, 0, DensityUtil.dp2px(mContext, 23), DensityUtil.dp2px(mContext, 21));
        } else if (mRadioButton.getId() == R.id.indicator_three) {
            rect = new Rect(0, 0, DensityUtil.dp2px(mContext, 60), DensityUtil.dp2px(mContext, 60));
        } else if (mRadioButton.getId() == R.id.indicator_three) {
            rect = new Rect(0, 0, DensityUtil.dp2px(mContext, 21), DensityUtil.dp2px(mContext, 23));
        }
        draws[1].setBounds(rect);
        mRadioButton.setCompoundDrawables(null, draws[1], null, null);
    }

    private void initDrawableByUrl(final int pos, final String normalUrl, final String checkedUrl) {
        // A fresh StateListDrawable is created per call. Its states are added only in
        // checkResrouceOk after all bitmaps arrive, so the buttons never receive a half-filled
        // one.
        sds[pos] = new StateListDrawable();
        // The normal and checked loads run independently and their callbacks can arrive in any
        // order.
        Glide.with(mContext).load(normalUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                normalDrawable[pos] = new BitmapDrawable(resource);
                check();
                Log.d(TAG, "onResourceReady: normal--" + pos + "+--");
            }
        });

        Glide.with(mContext).load(checkedUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                checkedDrawable[pos] = new BitmapDrawable(resource);
                check();
                Log.d(TAG, "onResourceReady: checked--" + pos + "+--");
            }
        });
    }

    /**
     * A failed load never calls onResourceReady, so the count stops short of eight and the buttons
     * keep whatever they showed before.
     */
    private synchronized void check() {
        tabDownOk++;
        if (checkResrouceOk()) {
            refresh();
        }
    }

    private ColorStateList createColorStateList(String normalColor, String checkedColor) {
        // Colours pair with states by index: the checked colour goes with state_checked, then the
        // normal colour with the empty set, which matches any state. ColorStateList uses the first
        // matching set, so checked must come first. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        int[] colors = new int[]{Color.parseColor(checkedColor), Color.parseColor(normalColor)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    private void refresh() {
        // This runs once per completed set. It sets each title, the assembled state list and the
        // colour list, then resetSize gives the state list its bounds.
        for (int i = 0; i < rbs.length; i++) {
            rbs[i].setText(infos.get(i).getTitle());
            rbs[i].setCompoundDrawables(null, sds[i], null, null);
            rbs[i].setTextColor(createColorStateList(infos.get(i).getNormalColor(), infos.get(i).getCheckedColor()));
            resetSize(rbs[i]);
        }
    }


    private boolean checkResrouceOk() {
        // Passes only once both images of all four tabs have loaded, so refresh is reached from
        // here.
        if (sds.length != 4 || tabDownOk != 8) return false;
        // Resetting the counter here means a later round of eight callbacks triggers one more
        // refresh.
        tabDownOk = 0;
        for (int i = 0; i < 4; i++) {
            // The checked entry is added before the empty-state entry for the same first-match
            // reason as in createColorStateList; the empty state acts as the fallback.
            sds[i].addState(new int[]{android.R.attr.state_checked}, checkedDrawable[i]);
            sds[i].addState(new int[]{}, normalDrawable[i]);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Layout taps swap icons inline rather than through setCurrentIndicator: restore the old
        // icon, set the new selected one, then store the new index.
        switch (v.getId()) {
            case R.id.indicator_one1: {//首页
                changeCurrentViewPager(0);
                DadianSetting.saveDadian("ylb_click_sy", null);

                changeImageview();
                mOneImg.setImageDrawable(mContext.getDrawable(R.drawable.home_select));
                mViewSelete = 0;
                break;
            }
            case R.id.indicator_two1: {//金融
                changeCurrentViewPager(1);
                DadianSetting.saveDadian("ylb_click_zn", null);
                changeImageview();
                mTwoImg.setImageDrawable(mContext.getDrawable(R.drawable.financial_selected_icon));
                mViewSelete = 1;
                break;
            }
            case R.id.indicator_enjoy: {
                // This entry changes neither the page nor any icon. A logged-in user whose stored
                // idchecked flag is true opens the product-list page directly. A logged-in user
                // without the flag goes through UserNeedUtil, and a logged-out user goes to
                // LoginFragment with the same target.
                if (UserInfo.getInstance().isLogin()) {
                    SharedPreferences mSharedPreferences = getContext().getSharedPreferences(
                            "LOGINED_USER_INFO", Context.MODE_PRIVATE);
                    // The flag defaults to false when absent, so a user with no stored value takes
                    // the UserNeedUtil path.
                    boolean isChecked = mSharedPreferences.getBoolean("idchecked", false);
                    if (isChecked) {
                        MyUriTiaoUtil.processMyScheme(mContext, "https://fund.example/m/fundSpecial/product_list.do", false);
                    } else {
                        UserNeedUtil.isGoNeedRealName(mContext, "WebViewActivity", "https://fund.example/m/fundSpecial/product_list.do", false);
                    }
                } else {
                    LoginFragment.launch(mContext, "WebViewActivity", "https://fund.example/m/fundSpecial/product_list.do");
                }
                break;
            }
            case R.id.indicator_three1: {
                changeCurrentViewPager(2);
                DadianSetting.saveDadian("ylb_click_jj", null);
                changeImageview();
                mThreeImg.setImageDrawable(mContext.getDrawable(R.drawable.new_selected_icon));
                mViewSelete = 2;
                break;
            }
            case R.id.indicator_four1: {
                changeCurrentViewPager(3);
                UmengEventUtils.toAccountClick(getContext(), UserInfo.getInstance().getUserId());
                DadianSetting.saveDadian("ylb_click_wode", null);
                changeImageview();
                mFourImg.setImageDrawable(mContext.getDrawable(R.drawable.account_selected_icon));
                mViewSelete = 3;
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Radio selection only moves the pager and records the event; the icon images are not
        // touched. The listener also fires when the group is checked from code, so that records
        // the event too.
        switch (checkedId) {
            case R.id.indicator_one: {//首页
                changeCurrentViewPager(0);
                DadianSetting.saveDadian("ylb_click_sy", null);
                break;
            }
            case R.id.indicator_two: {//金融
                changeCurrentViewPager(1);
                DadianSetting.saveDadian("ylb_click_zn", null);
                break;
            }
            case R.id.indicator_three: {
                changeCurrentViewPager(2);
                DadianSetting.saveDadian("ylb_click_jj", null);
                break;
            }
            case R.id.indicator_four: {
                changeCurrentViewPager(3);
                UmengEventUtils.toAccountClick(getContext(), UserInfo.getInstance().getUserId());
                DadianSetting.saveDadian("ylb_click_wode", null);
                break;
            }
        }
    }

    /**
     * 切换viewPage
     */
    private void changeCurrentViewPager(int position) {
        // Passing false to setCurrentItem jumps straight to the page without a scroll animation.
        if (null != mViewPager) {
            mViewPager.setCurrentItem(position, false);
        }
    }
}
