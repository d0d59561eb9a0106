/*
 * Shows the summary details of one fund, whose code arrives in the fragment arguments. onCreate
 * reads the code under the key "Fundcode" and shows a toast and calls finish when there is no
 * bundle or the code is empty. onCreateView binds the layout's views and then requests the summary
 * through the anonymous presenter subclass; onResume requests it again. On success the presenter's
 * onRequestSummaryInfoSuccess passes the data to setMySummaryInfo, which fills each view and shows
 * "--" for empty text. Becoming visible or resuming also posts a delayed SET_TouZiFanWei message,
 * whose handler broadcasts a tab-view change.
 */
package com.zenvivik.ylb.module.fundDetail.survey;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.fundDetail.company.MyFundTypeUtil;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.views.ExpandableTextView;
import com.zenvivik.ylb.utils.MyUtil;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

/**
 * 基金概况
 */
public class FdSurveyFragment extends BaseFragment implements CommonHandler.MessageHandler {

    /**
     * Passed to createIntent in launch together with this class, to identify the fragment being
     * started.
     */
    public static final String TAG = "FdSurveyFragment";//标记
    public static final int HIDE_DIALOG = 0;
    public static final int SET_TouZiFanWei = 1;//设置投资范围样式
    //投资范围最大显示行数
    public static final int TouZiFanWeiMaxLine = 4;
    /**
     * This root view is also what getSlidableView returns.
     */
    @Bind(R.id.fd_survey_root)
    View fd_survey_root;
    @Bind(R.id.fd_survey_fundname_tv)
    TextView fd_survey_fundname_tv;
    @Bind(R.id.fd_survey_fundcode_tv)
    TextView fd_survey_fundcode_tv;
    @Bind(R.id.fd_survey_fundday_tv)
    TextView fd_survey_fundday_tv;
    @Bind(R.id.fd_survey_fundstatus_tv)
    TextView fd_survey_fundstatus_tv;
    @Bind(R.id.fd_survey_fundsize_tv)
    TextView fd_survey_fundsize_tv;
    @Bind(R.id.fd_survey_company_tv)
    TextView fd_survey_company_tv;
    @Bind(R.id.fd_survey_fundtrustee_tv)
    TextView fd_survey_fundtrustee_tv;
    @Bind(R.id.fd_survey_manager_tv)
    TextView fd_survey_manager_tv;
    @Bind(R.id.fd_survey_type_tv)
    TextView fd_survey_type_tv;
    @Bind(R.id.fd_survey_jizhun_etv)
    ExpandableTextView fd_survey_jizhun_etv;
    @Bind(R.id.fd_survey_fengxian_etv)
    ExpandableTextView fd_survey_fengxian_etv;
    @Bind(R.id.fd_survey_fundtzfw_etv)
    ExpandableTextView fd_survey_fundtzfw_etv;
    /**
     * CommonHandler is given this fragment as its MessageHandler, so every message posted to
     * mHandler is delivered to handleMessage.
     */
    private Handler mHandler = new CommonHandler(this);
    private Bundle bundle;
    /**
     * Starts as "" and keeps that value if the arguments are missing. It is both the request
     * parameter and the text shown in the fund-code view.
     */
    private String fundcode = "";//基金代码

    /**
     * Of the overridden callbacks, only the summary one acts; it forwards the parsed data to
     * setMySummaryInfo.
     */
    private IFdSurveyMyPresenter mIFdSurveyMyPresenter = new IFdSurveyMyPresenter(this) {
        @Override
        public void onRequestStart(int requestCode) {

        }

        @Override
        public void onRequestEnd(int requestCode) {
        }

        @Override
        public void onRequestSuccess(int requestCode, List<? extends BaseBean> other) {

        }

        @Override
        public void onRequestSummaryInfoSuccess(IFdSurveyMyPresenter.FdFundSummaryNetData.FdFundSummaryData data) {
            setMySummaryInfo(data);
        }
    };
    /**
     * Holds the last summary passed to setMySummaryInfo; each new response replaces it.
     */
    private IFdSurveyMyPresenter.FdFundSummaryNetData.FdFundSummaryData mySummaryInfo;

    /**
     * 启动页面
     *
     * @param context
     */
    public static void launch(Context context,String fundCode) {
        Bundle mBundle = new Bundle();
        // The key "Fundcode" must match the one read in onCreate, or the screen closes with the
        // parameter-error toast.
        mBundle.putString("Fundcode", fundCode);
        // The fragment is opened inside a SingleFragmentActivity, with mBundle handed over as its
        // arguments.
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0,
                FdSurveyFragment.class, mBundle));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.onCreate(bundle);
        this.bundle = getArguments();
        if (this.bundle != null) {
            fundcode = this.bundle.getString("Fundcode", "");
            // TextUtils.isEmpty treats both null and "" as empty, so a key mapped to null is
            // rejected as well.
            if (TextUtils.isEmpty(fundcode)) {
                showToast("参数错误，请重试");
                finish();
            }
        } else {
            showToast("参数错误，请重试");
            finish();
        }
        options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The 200 ms delay means handleMessage runs later, by which time the fragment may already
        // be detached; handleMessage checks for that.
        if (isVisibleToUser)
            mHandler.sendEmptyMessageDelayed(SET_TouZiFanWei, 200);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from the superclass is the one returned, while ButterKnife binds to the view
        // that setContentView returns for fd_survey_layout.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        ButterKnife.bind(this, setContentView(R.layout.fd_survey_layout));
        // Runs after bind because it starts the request, and the response handler writes into the
        // bound views.
        initView();
        setClickListener();
        return rootView;
    }

    @Override
    public void setClickListener() {
    }

    private void initView() {
        refreshFragment();
    }

    @Override
    public void refreshFragment() {
        // The request is asynchronous: this only sends it, and the views change later in
        // setMySummaryInfo.
        mIFdSurveyMyPresenter.sendGetFdFundSummaryRequest(fundcode);
    }

    @Override
    public void changeTitle(int titleId, String titleValue) {

    }

    @Override
    public void refreshTitle(int titleId, String searchValue) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with initView, the data is fetched once when the view is created and again on
        // every resume.
        refreshFragment();
        mHandler.sendEmptyMessageDelayed(SET_TouZiFanWei, 200);
    }

    @Override
    public void handleMessage(Message msg) {
        // getContext is null once the fragment is detached; a delayed message arriving after that
        // is dropped.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            case SET_TouZiFanWei:
                MyBroadcastManager.sendTabViewChanged(getContext());
                break;
        }
    }

    /**
     * Expects non-null data and bound views; the presenter passes data only when it is non-null.
     */
    public void setMySummaryInfo(IFdSurveyMyPresenter.FdFundSummaryNetData.FdFundSummaryData mySummaryInfo) {
        this.mySummaryInfo = mySummaryInfo;

        fd_survey_fundname_tv.setText(getDefaultEmptyText(mySummaryInfo.getFundname()));
        // The code shown comes from the launch argument, not from the response.
        fd_survey_fundcode_tv.setText(fundcode);
        fd_survey_fundday_tv.setText(getDefaultEmptyText(mySummaryInfo.getEstab_date()));
        fd_survey_fundstatus_tv.setText(getDefaultEmptyText(MyFundTypeUtil.getMyFundStatusName(mySummaryInfo.getFundstatus())));
        // Example: tot_asset "250000" parses to 250000, and dividing by 10000 gives 25. That is
        // formatted with the argument 3 and followed by "亿元". When tot_asset_enddate is non-empty,
        // it is appended in parentheses.
        if (TextUtils.isEmpty(mySummaryInfo.getTot_asset_enddate())) {
            fd_survey_fundsize_tv.setText(MyUtil.getNumberNFormat(MyUtil.getStringToDouble(mySummaryInfo.getTot_asset()) / 10000, 3) + "亿元");
        } else {
            fd_survey_fundsize_tv.setText(MyUtil.getNumberNFormat(MyUtil.getStringToDouble(mySummaryInfo.getTot_asset()) / 10000, 3) + "亿元" + "(" + mySummaryInfo.getTot_asset_enddate() + ")");
        }
        fd_survey_company_tv.setText(getDefaultEmptyText(mySummaryInfo.getMana_name()));
        fd_survey_manager_tv.setText(getDefaultEmptyText(mySummaryInfo.getFnd_manager()));
        fd_survey_type_tv.setText(getDefaultEmptyText(MyFundTypeUtil.getMyFundTypeName(mySummaryInfo.getFundtype()) + " " + MyFundTypeUtil.getMyFundRisklevelName(mySummaryInfo.getRisklevel())));

        /*托管人*/
        fd_survey_fundtrustee_tv.setText(getDefaultEmptyText(mySummaryInfo.getTrup_name()));
        /*业绩基准*/
        fd_survey_jizhun_etv.setText(mySummaryInfo.getPerform_bench());
        /*风险特征*/
        fd_survey_fengxian_etv.setText(mySummaryInfo.getRisk_prof_char());
        /*投资范围*/
        fd_survey_fundtzfw_etv.setText(mySummaryInfo.getInvst_orient());


    }

    private String getDefaultEmptyText(String content) {
        // Returns "--" for null or empty input and the input unchanged otherwise.
        return TextUtils.isEmpty(content) ? "--" : content;
    }

    @Override
    public View getSlidableView() {
        return fd_survey_root;
    }
}
