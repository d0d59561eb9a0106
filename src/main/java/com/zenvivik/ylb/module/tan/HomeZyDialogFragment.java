/*
 * Shows a full-screen guide overlay over the home screen; the step it shows is chosen by nowIndex.
 * onCreate records the screen size. onCreateView inflates the layout, schedules the arrow
 * placement, and calls showNext once. showNext broadcasts a home tab switch, resizes the top
 * spacer zhan_top, and swaps which tab strip and panel are visible. Step 0 shows the first tab,
 * step 1 shows the "me" tab with a taller spacer, and step 2 switches to the first tab and closes.
 * A tap anywhere on the root layout dismisses the overlay.
 */
package com.zenvivik.ylb.module.tan;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.setting.LaunchSetting;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.utils.MyUtil;
import com.zenvivik.ylb.utils.ScreenUtil;

/**
 * 首页专业
 */
public class HomeZyDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "HomeZyDialogFragment";

    /**
     * Screen pixels from onCreate; the spacer height methods scale from mScreenWidth.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogfragment_fullscreen_dim);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    private void initData() {
        String[] ades = LaunchSetting.getLaunchAds(getContext());
        if (TextUtils.isEmpty(ades[0])) {
            return;
        }
    }

    private View zy_home_layout;
    private View zy_home_zn_lay;
    private View zy_home_zn_yqb_lay;
    private View zhan_top;
    private View zy_tab;
    private View zy_tab_t;
    /**
     * Read once in onCreateView, so setNowIndex must be called before the view is created to take
     * effect. Values other than 0, 1 and 2 leave the default step-0 panel visibility set in
     * onCreateView.
     */
    private int nowIndex = 0;
    private int clickNum = 0;

    public int getNowIndex() {
        return nowIndex;
    }

    public void setNowIndex(int nowIndex) {
        this.nowIndex = nowIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        View layout = inflater.inflate(R.layout.zy_home, container, false);

        zy_home_layout = layout.findViewById(R.id.zy_home_layout);
        zy_home_zn_lay = layout.findViewById(R.id.zy_home_zn_lay);
        zy_home_zn_yqb_lay = layout.findViewById(R.id.zy_home_zn_yqb_lay);
        // The arrow is placed only after layout, because its width is unknown until then.
        initViewPosition(layout.findViewById(R.id.yd_arrow));

        zhan_top = layout.findViewById(R.id.zhan_top);
        zy_tab = layout.findViewById(R.id.zy_tab);
        zy_tab_t = layout.findViewById(R.id.zy_tab_t);
        // These lines set default visibility; showNext then sets the final state for the chosen
        // step.
        zy_tab_t.setVisibility(View.GONE);
        zy_home_zn_lay.setVisibility(View.VISIBLE);
        zy_home_zn_yqb_lay.setVisibility(View.GONE);
        showNext(nowIndex);

        zy_home_layout.setOnClickListener(this);

        return layout;
    }

    /**
     * 设置图片比例 - 图片宽高
     */
    private void setMyHomeZnHeight() {
        ViewGroup.LayoutParams params = zhan_top.getLayoutParams();
        // The spacer keeps a 388/750 ratio of the screen width; a 1080 px screen gives
        // 1080*388/750 = 558 after integer division. If the result is zero or less, it falls back
        // to 180dp.
        params.height = mScreenWidth * 388 / 750;
        if (params.height <= 0) {
            params.height = MyUtil.convertDpToPx(180);
        }
        zhan_top.setLayoutParams(params);
    }

    /**
     * 设置图片比例 - 图片宽高
     */
    private void setMyHomeZnYqbHeight() {
        int hei = 400;
        int wh = 190;
        if (UserInfo.getInstance().isLogin()) {
            hei = 480;
            wh = 260;
        }
        ViewGroup.LayoutParams params = zhan_top.getLayoutParams();
        params.height = mScreenWidth * hei / 750;
        if (params.height <= 0) {
            params.height = MyUtil.convertDpToPx(wh);
        }
        zhan_top.setLayoutParams(params);
    }

    /**
     * Sizes the spacer for step 1. Logged-in users get a taller spacer (480/750 rather than
     * 400/750 of the width), plus 80dp in both cases. For a 1080 px screen when logged in, the
     * height is 691 + 80dp. If the result is zero or less, it falls back to 260dp when logged in
     * or 190dp otherwise.
     */
    private void setMyHomeZnZnHeight() {
        int hei = 400;
        int wh = 190;
        if (UserInfo.getInstance().isLogin()) {
            hei = 480;
            wh = 260;
        }
        ViewGroup.LayoutParams params = zhan_top.getLayoutParams();
        params.height = mScreenWidth * hei / 750 + MyUtil.convertDpToPx(80);
        if (params.height <= 0) {
            params.height = MyUtil.convertDpToPx(wh);
        }
        zhan_top.setLayoutParams(params);
    }

    private void showNext(int id) {
        switch (id) {
            case 0:
                MyBroadcastManager.gotoHomeFirstTab(getContext());
                setMyHomeZnHeight();
                zy_tab.setVisibility(View.VISIBLE);
                zy_tab_t.setVisibility(View.GONE);
                zy_home_zn_lay.setVisibility(View.VISIBLE);
                zy_home_zn_yqb_lay.setVisibility(View.GONE);
                break;
            case 1:
                MyBroadcastManager.gotoHomeMeTab(getContext());
                setMyHomeZnZnHeight();
                zy_tab.setVisibility(View.GONE);
                zy_tab_t.setVisibility(View.VISIBLE);
                zy_home_zn_lay.setVisibility(View.GONE);
                zy_home_zn_yqb_lay.setVisibility(View.VISIBLE);
                break;
            case 2:
                MyBroadcastManager.gotoHomeFirstTab(getContext());
                dismiss();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Only the root layout has this listener, so any tap that reaches it closes the overlay.
        switch (v.getId()) {
            case R.id.zy_home_layout:
                dismiss();
                break;
        }
    }

    /**
     * 修改箭头位置
     *
     * @param view 箭头
     */
    private void initViewPosition(final View view) {
        // The listener removes itself on the first layout pass, so it runs once, after the arrow
        // has a real width. The arrow's parent must be a LinearLayout, or the cast throws. The
        // arrow is centered at 5/8 of the screen width: on a 1080 px screen, a 60 px arrow gets
        // leftMargin 675 - 30 = 645.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int left = view.getWidth();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = ScreenUtil.getScreenWidth(getActivity()) * 5 / 8 - left / 2;
                layoutParams.bottomMargin = 0;
                view.setLayoutParams(layoutParams);
            }
        });
    }
}
