/*
 * Shows one fund's characteristic data: a three-by-three investment-style grid, a style-stability
 * bar and a performance table for three periods. The fund code comes from launch through the
 * fragment arguments. refreshFragment asks the presenter for two data sets, and the presenter's
 * success callbacks pass them into setMyTouZiFengGe and setMyXPData, which write into the
 * ButterKnife-bound views. A delayed handler message also broadcasts a tab-view change a short
 * time after the fragment resumes or becomes visible.
 */
package com.zenvivik.ylb.module.fundDetail.tese;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.fundDetail.tese.IFdTeseMyPresenter.FdYeJiBiaoXianNetData;
import com.zenvivik.ylb.module.fundDetail.tese.IFdTeseMyPresenter.FdYeJiBiaoXianNetData.FdYeJiBiaoXianData;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.utils.MyUtil;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

/**
 * Implements CommonHandler.MessageHandler so that mHandler can route delayed messages back into
 * handleMessage.
 */
public class FdTeseFragment extends BaseFragment implements CommonHandler.MessageHandler {

    /**
     * Also passed to SingleFragmentActivity.createIntent when launching, so the same string
     * identifies this screen there.
     */
    public static final String TAG = "FdTeseFragment";

    /**
     * 基金Tese Fragment
     * @param context
     * @param fundCode
     */
    public static void launch(Context context,String fundCode){
        // The key "Fundcode" must match the one read in onCreate. Otherwise the fragment finds no
        // code and closes itself.
        Bundle data = new Bundle();
        data.putString("Fundcode", fundCode);
        context.startActivity(SingleFragmentActivity.createIntent(context,
                TAG,
                "",
                0,
                FdTeseFragment.class,
                data));
    }

    public static final int HIDE_DIALOG = 0;


    /**
     * The root view is what getSlidableView hands back to the base class.
     */
    @Bind(R.id.fd_tese_root)
    View fd_tese_root;

    @Bind(R.id.fd_tese_tzfg_time_tv)
    TextView fd_tese_tzfg_time_tv;//投资风格时间
    @Bind(R.id.fd_tese_tzfg_tip_tv)
    TextView fd_tese_tzfg_tip_tv;//投资风格暂无数据

    /**
     * Nine percentage cells. setMyTouZiFengGe fills them from the beta values in a fixed
     * permutation, not in index order.
     */
    @Bind(R.id.fd_tese_tzfg_b0_tv)
    TextView fd_tese_tzfg_b0_tv;//投资风格beta0
    @Bind(R.id.fd_tese_tzfg_b1_tv)
    TextView fd_tese_tzfg_b1_tv;//投资风格beta1
    @Bind(R.id.fd_tese_tzfg_b2_tv)
    TextView fd_tese_tzfg_b2_tv;//投资风格beta2
    @Bind(R.id.fd_tese_tzfg_b3_tv)
    TextView fd_tese_tzfg_b3_tv;//投资风格beta3
    @Bind(R.id.fd_tese_tzfg_b4_tv)
    TextView fd_tese_tzfg_b4_tv;//投资风格beta4
    @Bind(R.id.fd_tese_tzfg_b5_tv)
    TextView fd_tese_tzfg_b5_tv;//投资风格beta5
    @Bind(R.id.fd_tese_tzfg_b6_tv)
    TextView fd_tese_tzfg_b6_tv;//投资风格beta6
    @Bind(R.id.fd_tese_tzfg_b7_tv)
    TextView fd_tese_tzfg_b7_tv;//投资风格beta7
    @Bind(R.id.fd_tese_tzfg_b8_tv)
    TextView fd_tese_tzfg_b8_tv;//投资风格beta8

    /**
     * Backgrounds of the nine cells, coloured by the bands in setTouZiFengGeBgColor.
     */
    @Bind(R.id.fd_tese_tzfg_b0_root)
    View fd_tese_tzfg_b0_root;//投资风格beta0背景色
    @Bind(R.id.fd_tese_tzfg_b1_root)
    View fd_tese_tzfg_b1_root;//投资风格beta1背景色
    @Bind(R.id.fd_tese_tzfg_b2_root)
    View fd_tese_tzfg_b2_root;//投资风格beta2背景色
    @Bind(R.id.fd_tese_tzfg_b3_root)
    View fd_tese_tzfg_b3_root;//投资风格beta3背景色
    @Bind(R.id.fd_tese_tzfg_b4_root)
    View fd_tese_tzfg_b4_root;//投资风格beta4背景色
    @Bind(R.id.fd_tese_tzfg_b5_root)
    View fd_tese_tzfg_b5_root;//投资风格beta5背景色
    @Bind(R.id.fd_tese_tzfg_b6_root)
    View fd_tese_tzfg_b6_root;//投资风格beta6背景色
    @Bind(R.id.fd_tese_tzfg_b7_root)
    View fd_tese_tzfg_b7_root;//投资风格beta7背景色
    @Bind(R.id.fd_tese_tzfg_b8_root)
    View fd_tese_tzfg_b8_root;//投资风格beta8背景色

    @Bind(R.id.fd_tese_bx_xp1_tv)
    TextView fd_tese_bx_xp1_tv;//一个月 xp
    @Bind(R.id.fd_tese_bx_xp2_tv)
    TextView fd_tese_bx_xp2_tv;//三个月 xp
    @Bind(R.id.fd_tese_bx_xp3_tv)
    TextView fd_tese_bx_xp3_tv;//6个月 xp
    @Bind(R.id.fd_tese_bx_hc1_tv)
    TextView fd_tese_bx_hc1_tv;//一个月 hc
    @Bind(R.id.fd_tese_bx_hc2_tv)
    TextView fd_tese_bx_hc2_tv;//三个月 hc
    @Bind(R.id.fd_tese_bx_hc3_tv)
    TextView fd_tese_bx_hc3_tv;//6个月 hc
    @Bind(R.id.fd_tese_bx_bd1_tv)
    TextView fd_tese_bx_bd1_tv;//一个月 波动
    @Bind(R.id.fd_tese_bx_bd2_tv)
    TextView fd_tese_bx_bd2_tv;//三个月 波动
    @Bind(R.id.fd_tese_bx_bd3_tv)
    TextView fd_tese_bx_bd3_tv;//6个月 波动
    @Bind(R.id.fd_tese_bx_sy1_tv)
    TextView fd_tese_bx_sy1_tv;//一个月 收益
    @Bind(R.id.fd_tese_bx_sy2_tv)
    TextView fd_tese_bx_sy2_tv;//三个月 收益
    @Bind(R.id.fd_tese_bx_sy3_tv)
    TextView fd_tese_bx_sy3_tv;//6个月 收益

    /**
     * The left and right grey segments are weighted so that the arrow between them lands at the
     * fund's stability value.
     */
    @Bind(R.id.fd_tese_wdd_l_iv)
    View fd_tese_wdd_l_iv;//稳定度 灰色线
    @Bind(R.id.fd_tese_wdd_jiantou_iv)
    ImageView fd_tese_wdd_jiantou_iv;//稳定度 箭头
    @Bind(R.id.fd_tese_wdd_r_iv)
    View fd_tese_wdd_r_iv;//稳定度 灰色线
    @Bind(R.id.fd_tese_wdd_tip_tv)
    TextView fd_tese_wdd_tip_tv;//稳定度 暂无信息
    @Bind(R.id.fd_tese_wdd_h_1_tv)
    TextView fd_tese_wdd_h_1_tv;//稳定度 H 占比
    @Bind(R.id.fd_tese_wdd_m_1_tv)
    TextView fd_tese_wdd_m_1_tv;//稳定度 M 占比
    @Bind(R.id.fd_tese_wdd_l_1_tv)
    TextView fd_tese_wdd_l_1_tv;//稳定度 L 占比
    @Bind(R.id.fd_tese_wdd_h_2_tv)
    TextView fd_tese_wdd_h_2_tv;//稳定度 H 占比文字
    @Bind(R.id.fd_tese_wdd_m_2_tv)
    TextView fd_tese_wdd_m_2_tv;//稳定度 M 占比文字
    @Bind(R.id.fd_tese_wdd_l_2_tv)
    TextView fd_tese_wdd_l_2_tv;//稳定度 L 占比文字

    /**
     * The only clickable view here. Tapping it opens the explanation dialog handled in onClick.
     */
    @Bind(R.id.fd_tese_tzfg_tip_iv)
    ImageView fd_tese_tzfg_tip_iv;

    /**
     * Kept as a field but only read during onCreate.
     */
    private Bundle bundle;


    /**
     * Validates the fund code before any view or request exists. A missing bundle or an empty code
     * shows an error toast and closes the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        if (bundle != null) {
            fundcode = bundle.getString("Fundcode", "");
            // getString's default of "" turns a missing key into the same empty case as an
            // explicit empty value.
            if (TextUtils.isEmpty(fundcode)){
                showToast("参数错误，请重试");
                finish();
            }
        }else {
            showToast("参数错误，请重试");
            finish();
        }

        // Builds image-loader options with the default placeholder drawable.
        options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);
    }


    /**
     * The base class creates the outer view and setContentView inflates this screen's layout into
     * it. The bound views live in the inflated layout, but the base's root is what gets returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        View view = setContentView(R.layout.fd_tese_layout);
        // Binding must happen before initView, which touches bound fields right away.
        ButterKnife.bind(this, view);
        initView();
        setClickListener();

        return rootView;
    }

    /**
     * Resets the display before any data arrives: the time label is hidden and all nine style
     * cells are zeroed, so they start invisible. Then the first requests are sent.
     */
    private void initView(){
        fd_tese_tzfg_time_tv.setVisibility(View.GONE);

        initTouzifengge();
        refreshFragment();

    }

    @Override
    public void setClickListener() {
        fd_tese_tzfg_tip_iv.setOnClickListener(this);
    }

    @Override
    public void changeTitle(int position, String title) {

    }

    @Override
    public void refreshTitle(int position, String title) {

    }

    /**
     * Hands the base class the layout root as the slidable view.
     */
    @Override
    public View getSlidableView() {
        return fd_tese_root;
    }

    /**
     * Sends both requests for the same fund code. Their results arrive separately through the
     * presenter callbacks, in whatever order they complete. onResume calls this as well, so the
     * data is reloaded each time the fragment resumes.
     */
    @Override
    public void refreshFragment() {
        //请求数据
        mIFdTeseMyPresenter.sendGetFdTouziFenggeRequest(fundcode);
        mIFdTeseMyPresenter.sendGetFdXpRequest(fundcode);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.fd_tese_tzfg_tip_iv) {//投资风格 问号
            MyDialogUtil.showDialog(getContext(), "投资风格", "投资风格：投资风格是依据市场上所有偏股型基金成分股的市值及特性，将基金定义为九种风格类型：大盘价值、大盘平衡、大盘成长、中盘价值、中盘平衡、中盘成长、小盘价值、小盘平衡、小盘成长。\n" +
                    "稳定度：稳定度是指基金自成立以来至截止日期之前投资风格的漂移情况，投资风格漂移越小，投资风格变化越小，投资风格稳定度越高。", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();

        mHandler.sendEmptyMessageDelayed(1, 200);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mHandler.sendEmptyMessageDelayed(1, 200);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (getContext() == null) {
            return;
        }
        if (msg.what == 1) {
            MyBroadcastManager.sendTabViewChanged(getContext());
        }
    }

    /**
     * CommonHandler forwards messages to this fragment's handleMessage.
     */
    private Handler mHandler = new CommonHandler(this);

    /**
     * The anonymous presenter sends only the two data callbacks back into this fragment. The
     * start, end and generic success callbacks are left empty.
     */
    private IFdTeseMyPresenter mIFdTeseMyPresenter = new IFdTeseMyPresenter(this) {

        @Override
        public void onRequestStart(int requestCode) {

        }

        @Override
        public void onRequestSuccess(int requestCode, List<? extends BaseBean> list) {

        }

        @Override
        public void onRequestTouziFenggeInfoSuccess(IFdTeseMyPresenter.FdTouZiFengGeNetData.FdTouZiFengGeData fdTouZiFengGeData) {
            setMyTouZiFengGe(fdTouZiFengGeData);
        }

        @Override
        public void onRequestXpInfoSuccess(List<FdYeJiBiaoXianData> fdYeJiBiaoXianDataList) {
            setMyXPData(fdYeJiBiaoXianDataList);
        }

        @Override
        public void onRequestEnd(int requestCode) {

        }
    };

    /**
     * A null result leaves the whole section as it was. Otherwise the time label is filled first,
     * then visibility is chosen, then all nine cells are coloured and filled, and finally the
     * stability bar is updated.
     */
    public void setMyTouZiFengGe(IFdTeseMyPresenter.FdTouZiFengGeNetData.FdTouZiFengGeData fdTouZiFengGeData){
        if (fdTouZiFengGeData == null) {
            return;
        }
        // Both dates must be non-empty. If either is missing, the label shows dashes for both.
        if (!TextUtils.isEmpty(fdTouZiFengGeData.getStart_date()) && !TextUtils.isEmpty(fdTouZiFengGeData.getEnd_date())) {
            fd_tese_tzfg_time_tv.setText("时间：" + fdTouZiFengGeData.getStart_date() + "至" + fdTouZiFengGeData.getEnd_date());
        } else {
            fd_tese_tzfg_time_tv.setText("时间：-- 至 --");
        }
        // If every beta is below 0.01, the grid counts as having no data: the tip appears, the
        // time is hidden and the cells are reset. The colour and value calls below still run, and
        // they give white, invisible cells for the same values.
        if ( fdTouZiFengGeData.getBeta0() < 0.01
                && fdTouZiFengGeData.getBeta1() < 0.01
                && fdTouZiFengGeData.getBeta2() < 0.01
                && fdTouZiFengGeData.getBeta3() < 0.01
                && fdTouZiFengGeData.getBeta4() < 0.01
                && fdTouZiFengGeData.getBeta5() < 0.01
                && fdTouZiFengGeData.getBeta6() < 0.01
                && fdTouZiFengGeData.getBeta7() < 0.01
                && fdTouZiFengGeData.getBeta8() < 0.01
                ) {
            fd_tese_tzfg_tip_tv.setVisibility(View.VISIBLE);
            fd_tese_tzfg_time_tv.setVisibility(View.GONE);
            initTouzifengge();
        } else {
            fd_tese_tzfg_tip_tv.setVisibility(View.GONE);
            fd_tese_tzfg_time_tv.setVisibility(View.VISIBLE);
        }
        // Cells are filled row by row in reversed row order: cells 0 to 2 take beta6 to beta8,
        // cells 3 to 5 take beta3 to beta5, and cells 6 to 8 take beta0 to beta2. The value calls
        // below use the same mapping.
        setTouZiFengGeBgColor(fd_tese_tzfg_b0_root, fdTouZiFengGeData.getBeta6());
        setTouZiFengGeBgColor(fd_tese_tzfg_b1_root, fdTouZiFengGeData.getBeta7());
        setTouZiFengGeBgColor(fd_tese_tzfg_b2_root, fdTouZiFengGeData.getBeta8());
        setTouZiFengGeBgColor(fd_tese_tzfg_b3_root, fdTouZiFengGeData.getBeta3());
        setTouZiFengGeBgColor(fd_tese_tzfg_b4_root, fdTouZiFengGeData.getBeta4());
        setTouZiFengGeBgColor(fd_tese_tzfg_b5_root, fdTouZiFengGeData.getBeta5());
        setTouZiFengGeBgColor(fd_tese_tzfg_b6_root, fdTouZiFengGeData.getBeta0());
        setTouZiFengGeBgColor(fd_tese_tzfg_b7_root, fdTouZiFengGeData.getBeta1());
        setTouZiFengGeBgColor(fd_tese_tzfg_b8_root, fdTouZiFengGeData.getBeta2());

        setTouZiFengGeValue(fd_tese_tzfg_b0_tv, fdTouZiFengGeData.getBeta6());
        setTouZiFengGeValue(fd_tese_tzfg_b1_tv, fdTouZiFengGeData.getBeta7());
        setTouZiFengGeValue(fd_tese_tzfg_b2_tv, fdTouZiFengGeData.getBeta8());
        setTouZiFengGeValue(fd_tese_tzfg_b3_tv, fdTouZiFengGeData.getBeta3());
        setTouZiFengGeValue(fd_tese_tzfg_b4_tv, fdTouZiFengGeData.getBeta4());
        setTouZiFengGeValue(fd_tese_tzfg_b5_tv, fdTouZiFengGeData.getBeta5());
        setTouZiFengGeValue(fd_tese_tzfg_b6_tv, fdTouZiFengGeData.getBeta0());
        setTouZiFengGeValue(fd_tese_tzfg_b7_tv, fdTouZiFengGeData.getBeta1());
        setTouZiFengGeValue(fd_tese_tzfg_b8_tv, fdTouZiFengGeData.getBeta2());

        // Stability data comes in the same object as the style data, so it is refreshed together
        // with it.
        setMyWenDingDu(fdTouZiFengGeData);
    }

    /**
     * Writing 0 into every cell makes setTouZiFengGeValue hide it.
     */
    private void initTouzifengge(){
        setTouZiFengGeValue(fd_tese_tzfg_b0_tv, 0.0f);
        setTouZiFengGeValue(fd_tese_tzfg_b1_tv, 0.0f);
        setTouZiFengGeValue(fd_tese_tzfg_b2_tv, 0.0f);
        setTouZiFengGeValue(fd_tese_tzfg_b3_tv, 0.0f);
        setTouZiFengGeValue(fd_tese_tzfg_b4_tv, 0.0f);
        setTouZiFengGeValue(fd_tese_tzfg_b5_tv, 0.0f);
        setTouZiFengGeValue(fd_tese_tzfg_b6_tv, 0.0f);
        setTouZiFengGeValue(fd_tese_tzfg_b7_tv, 0.0f);
        setTouZiFengGeValue(fd_tese_tzfg_b8_tv, 0.0f);
    }

    private void setMyWenDingDu(IFdTeseMyPresenter.FdTouZiFengGeNetData.FdTouZiFengGeData fdTouZiFengGeData) {
        // A stability score of zero or below counts as no information: the arrow is hidden and the
        // tip is shown. The bar weights keep whatever values they had before.
        if (fdTouZiFengGeData == null
                || fdTouZiFengGeData.getSds() <= 0) {//暂无信息
            fd_tese_wdd_jiantou_iv.setVisibility(View.GONE);
            fd_tese_wdd_tip_tv.setVisibility(View.VISIBLE);
        } else {//有信息
            fd_tese_wdd_tip_tv.setVisibility(View.GONE);
            fd_tese_wdd_jiantou_iv.setVisibility(View.VISIBLE);

            setWendingduValueWeight(fdTouZiFengGeData);
        }
    }

    /**
     * 稳定度 比例设置
     *
     * @param fdTouZiFengGeData
     */
    private void setWendingduValueWeight(IFdTeseMyPresenter.FdTouZiFengGeNetData.FdTouZiFengGeData fdTouZiFengGeData) {
        // Each band's width is the distance between two adjacent thresholds. For example, sds_low
        // 1.0, sds_ml 0.6, sds_hm 0.3 and sds_high 0.1 give h 0.4, m 0.3 and l 0.2.
        double h = fdTouZiFengGeData.getSds_low() - fdTouZiFengGeData.getSds_ml();
        double m = fdTouZiFengGeData.getSds_ml() - fdTouZiFengGeData.getSds_hm();
        double l = fdTouZiFengGeData.getSds_hm() - fdTouZiFengGeData.getSds_high();

        // Each bar has zero width and a weight, so the LinearLayout shares out its space in
        // proportion to the weights. The H bar takes weight l and the L bar takes weight h. With
        // the numbers above, the bars split 0.2 : 0.3 : 0.4.
        fd_tese_wdd_h_1_tv.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                MyUtil.convertDpToPx(10f),
                (float) l
                ));
        fd_tese_wdd_m_1_tv.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                MyUtil.convertDpToPx(10f),
                (float) m
                ));
        fd_tese_wdd_l_1_tv.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                MyUtil.convertDpToPx(10f),
                (float) h
                ));

        // The label row uses the same weights as the bars, so each label stays exactly as wide as
        // the bar above it.
        fd_tese_wdd_h_2_tv.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                (float) l
        ));
        fd_tese_wdd_m_2_tv.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                (float) m
        ));
        fd_tese_wdd_l_2_tv.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                (float) h
        ));

        // The arrow's place comes from the two distances from the score to the outer thresholds.
        // For example, sds 0.5 with low 1.0 and high 0.1 gives 0.5 and 0.4.
        double jiantousy = fdTouZiFengGeData.getSds_low() - fdTouZiFengGeData.getSds();
        double jiantouy = fdTouZiFengGeData.getSds() - fdTouZiFengGeData.getSds_high();

        // The right line takes the distance to sds_low and the left line the distance to sds_high.
        // With the example they split 0.5 : 0.4, which puts the arrow between them.
        fd_tese_wdd_r_iv.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                MyUtil.convertDpToPx(5f),
                (float) jiantousy
        ));
        fd_tese_wdd_l_iv.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                MyUtil.convertDpToPx(5f),
                (float) jiantouy
        ));
    }

    private void setTouZiFengGeBgColor(View view,double fdTouZiFengGeData){
        // The colour bands are: below 0.01 white, up to 0.1 tzfg_0, up to 0.25 tzfg_10, up to 0.5
        // tzfg_25, and above that tzfg_50. For example, 0.3 falls in the tzfg_25 band.
        if (fdTouZiFengGeData < 0.01) {
            view.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (fdTouZiFengGeData <= 0.1) {
            view.setBackgroundColor(getResources().getColor(R.color.tzfg_0));
        } else if (fdTouZiFengGeData <= 0.25) {
            view.setBackgroundColor(getResources().getColor(R.color.tzfg_10));
        } else if ((fdTouZiFengGeData <= 0.50)) {
            view.setBackgroundColor(getResources().getColor(R.color.tzfg_25));
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.tzfg_50));
        }
    }

    /**
     * 投资风格 值设置
     * @param textView
     * @param fdTouZiFengGeData
     */
    private void setTouZiFengGeValue(TextView textView,double fdTouZiFengGeData){

        // Values below 0.01 are made INVISIBLE, not GONE, so the cell keeps its space in the grid.
        // The text is set either way.
        if (fdTouZiFengGeData < 0.01) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText(MyUtil.getMyPercent2Format(fdTouZiFengGeData));
    }

    /**
     * The list size decides how many table rows get filled: index 0 fills the one-month row, 1 the
     * three-month row and 2 the six-month row. Each row finds its own element by cycle 1, 2 or 3,
     * wherever it sits in the list. A list of size 1 therefore fills only the one-month row.
     */
    private void setMyXPData(List<FdYeJiBiaoXianData> fdYeJiBiaoXianDataList) {
        if (fdYeJiBiaoXianDataList == null) {
            return;
        }
        for (int i = 0; i < fdYeJiBiaoXianDataList.size(); i++) {
            switch (i) {
                case 0: {//一个月
                    // If no element has cycle 1, the row keeps its earlier text.
                    FdYeJiBiaoXianData fdYeJiBiaoXianData = getFdYeJiBiaoXianDataZhouqi(fdYeJiBiaoXianDataList, 1);
                    if (fdYeJiBiaoXianData != null) {
                        fd_tese_bx_xp1_tv.setText(MyUtil.getMyDefaultEmptyConfig(MyUtil.getNumberNFormat(fdYeJiBiaoXianData.getSharpe(),2)));
                        fd_tese_bx_hc1_tv.setText(MyUtil.getMyDefaultEmptyConfig(MyUtil.getMyPercent2Format(fdYeJiBiaoXianData.getDrawdown())));
                        fd_tese_bx_bd1_tv.setText(MyUtil.getMyDefaultEmptyConfig(MyUtil.getMyPercent2Format(fdYeJiBiaoXianData.getVolatility())));
                        fd_tese_bx_sy1_tv.setText(MyUtil.getMyDefaultEmptyConfig(MyUtil.getMyPercent2Format(fdYeJiBiaoXianData.getExcess())));

                        // Colour by sign is applied only when the excess text is not the "--"
                        // placeholder, so the placeholder keeps its default colour.
                        if (!"--".equals(fd_tese_bx_sy1_tv.getText().toString())){
                            MyUtil.setMyTextColorDependValueFd(getContext(),fd_tese_bx_sy1_tv,fdYeJiBiaoXianData.getExcess());
                        }
                    }
                }
                break;
                case 1: {//3个月
                    FdYeJiBiaoXianData fdYeJiBiaoXianData = getFdYeJiBiaoXianDataZhouqi(fdYeJiBiaoXianDataList, 2);
                    if (fdYeJiBiaoXianData != null) {
                        fd_tese_bx_xp2_tv.setText(MyUtil.getMyDefaultEmptyConfig(MyUtil.getNumberNFormat(fdYeJiBiaoXianData.getSharpe(),2)));
                        fd_tese_bx_hc2_tv.setText(MyUtil.getMyDefaultEmptyConfig(MyUtil.getMyPercent2Format(fdYeJiBiaoXianData.getDrawdown())));
                        fd_tese_bx_bd2_tv.setText(MyUtil.getMyDefaultEmptyConfig(MyUtil.getMyPercent2Format(fdYeJiBiaoXianData.getVolatility())));
                        fd_tese_bx_sy2_tv.setText(MyUtil.getMyDefaultEmptyConfig(MyUtil.getMyPercent2Format(fdYeJiBiaoXianData.getExcess())));

                        if (!"--".equals(fd_tese_bx_sy2_tv.getText().toString())){
                            MyUtil.setMyTextColorDependValueFd(getContext(),fd_tese_bx_sy2_tv,fdYeJiBiaoXianData.getExcess());
                        }
                    }
                }
                break;
                case 2: {//6个月
                    FdYeJiBiaoXianData fdYeJiBiaoXianData = getFdYeJiBiaoXianDataZhouqi(fdYeJiBiaoXianDataList, 3);
                    if (fdYeJiBiaoXianData != null) {
                        fd_tese_bx_xp3_tv.setText(MyUtil.getMyDefaultEmptyConfig(MyUtil.getNumberNFormat(fdYeJiBiaoXianData.getSharpe(),2)));
                        fd_tese_bx_hc3_tv.setText(MyUtil.getMyDefaultEmptyConfig(MyUtil.getMyPercent2Format(fdYeJiBiaoXianData.getDrawdown())));
                        fd_tese_bx_bd3_tv.setText(MyUtil.getMyDefaultEmptyConfig(MyUtil.getMyPercent2Format(fdYeJiBiaoXianData.getVolatility())));
                        fd_tese_bx_sy3_tv.setText(MyUtil.getMyDefaultEmptyConfig(MyUtil.getMyPercent2Format(fdYeJiBiaoXianData.getExcess())));

                        if (!"--".equals(fd_tese_bx_sy3_tv.getText().toString())){
                            MyUtil.setMyTextColorDependValueFd(getContext(),fd_tese_bx_sy3_tv,fdYeJiBiaoXianData.getExcess());
                        }
                    }
                }
                break;
                // Elements beyond index 2 are ignored.
                default:
                break;
            }
        }
    }

    /**
     * Linear search for the first element whose cycle equals zhouqi; returns null if none matches.
     * Elements must not be null, because getCycle is called on each one.
     */
    private FdYeJiBiaoXianNetData.FdYeJiBiaoXianData getFdYeJiBiaoXianDataZhouqi(List<FdYeJiBiaoXianData> fdYeJiBiaoXianDataList, int zhouqi) {
        FdYeJiBiaoXianNetData.FdYeJiBiaoXianData fdYeJiBiaoXianData = null;
        for (int j = 0; j < fdYeJiBiaoXianDataList.size(); j++) {
            if (fdYeJiBiaoXianDataList.get(j).getCycle() == zhouqi) {
                fdYeJiBiaoXianData = fdYeJiBiaoXianDataList.get(j);
                break;
            }
        }
        return fdYeJiBiaoXianData;
    }


    /**
     * Starts as "" and is replaced in onCreate from the arguments. Every request takes its fund
     * code from here.
     */
    private String fundcode = "";


}
