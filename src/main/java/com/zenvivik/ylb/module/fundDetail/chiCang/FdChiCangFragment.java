/*
 * Shows a fund's holdings breakdown as an asset-allocation pie chart with a legend, an industry
 * list and a stock-holdings list. The fund code travels in the arguments bundle under "Fundcode":
 * launch writes it and onCreate reads it. onCreateView binds the views, hands the chart to the
 * pie-chart helper, and through initView sends the request via the presenter. On success,
 * onRequestChiCangInfoSuccess fills the three sections in turn; the asset pass also stores a color
 * on each entry, which getMyPieData turns into slices. Separately, becoming visible or resuming
 * posts a delayed message that makes handleMessage broadcast a tab-view change.
 */
package com.zenvivik.ylb.module.fundDetail.chiCang;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.db.greendao.FundInfoEntity;
import com.zenvivik.ylb.db.greendao.utils.FundInfoDaoUtils;
import com.zenvivik.ylb.module.fundDetail.chiCang.IFdChiCangMyPresenter.FdChiCangNetData;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IZcPresenter;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.utils.MyUtil;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.PieChartView;

/**
 * 基金详情之持仓Fragment
 */
public class FdChiCangFragment extends BaseFragment implements CommonHandler.MessageHandler{
    public static final String TAG = "FdChiCangFragment";

    /**
     * Opens a host activity for this fragment. The key "Fundcode" must match the one onCreate
     * reads; otherwise the fragment sees an empty code, shows a toast and finishes.
     */
    public static void launch(Context context, String fundcode) {
        Bundle bundle = new Bundle();
        bundle.putString("Fundcode", fundcode);
        context.startActivity(SingleFragmentActivity.createIntent(context,
                TAG, "", 0, FdChiCangFragment.class, bundle));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, message 1 is posted with a 200 ms delay, and
        // handleMessage turns it into the tab-change broadcast. onResume posts the same message,
        // so both paths can trigger it.
        if (isVisibleToUser) {
            mHandler.sendEmptyMessageDelayed(1, 200);
        }
    }


    @Bind(R.id.fd_chicang_root)
    View fd_chicang_root;

    @Bind(R.id.fd_chicang_piechart)
    PieChartView fd_chicang_piechart;

    @Bind(R.id.fd_cc_gupiao_z_root)
    View fd_cc_gupiao_z_root;
    @Bind(R.id.fd_cc_gupiao_z_tv)
    TextView fd_cc_gupiao_z_tv;
    @Bind(R.id.fd_cc_zhaiquan_z_root)
    View fd_cc_zhaiquan_z_root;
    @Bind(R.id.fd_cc_zhaiquan_z_tv)
    TextView fd_cc_zhaiquan_z_tv;
    @Bind(R.id.fd_cc_xianjin_z_root)
    View fd_cc_xianjin_z_root;
    @Bind(R.id.fd_cc_xianjin_z_tv)
    TextView fd_cc_xianjin_z_tv;
    @Bind(R.id.fd_cc_jijin_z_root)
    View fd_cc_jijin_z_root;
    @Bind(R.id.fd_cc_jijin_z_tv)
    TextView fd_cc_jijin_z_tv;
    @Bind(R.id.fd_cc_guijinshu_z_root)
    View fd_cc_guijinshu_z_root;
    @Bind(R.id.fd_cc_guijinshu_z_tv)
    TextView fd_cc_guijinshu_z_tv;
    @Bind(R.id.fd_cc_zichanzhichi_z_root)
    View fd_cc_zichanzhichi_z_root;
    @Bind(R.id.fd_cc_zichanzhichi_z_tv)
    TextView fd_cc_zichanzhichi_z_tv;
    @Bind(R.id.fd_cc_mairufanshou_z_root)
    View fd_cc_mairufanshou_z_root;
    @Bind(R.id.fd_cc_mairufanshou_z_tv)
    TextView fd_cc_mairufanshou_z_tv;
    @Bind(R.id.fd_cc_huobishichang_z_root)
    View fd_cc_huobishichang_z_root;
    @Bind(R.id.fd_cc_huobishichang_z_tv)
    TextView fd_cc_huobishichang_z_tv;
    @Bind(R.id.fd_cc_qita_z_root)
    View fd_cc_qita_z_root;
    @Bind(R.id.fd_cc_qita_z_tv)
    TextView fd_cc_qita_z_tv;

    @Bind(R.id.fd_cc_hangyetouzi_list_root)
    LinearLayout fd_cc_hangyetouzi_list_root;
    @Bind(R.id.fd_cc_gupiaochicang_list_root)
    LinearLayout fd_cc_gupiaochicang_list_root;


    @Bind(R.id.fd_cc_gupiaochicang_zhanbi_tv)
    TextView fd_cc_gupiaochicang_zhanbi_tv;

    @Bind(R.id.fd_cc_hangyetouzi_jibao_tv)
    TextView fd_cc_hangyetouzi_jibao_tv;
    @Bind(R.id.fd_cc_gupiaochicang_jibao_tv)
    TextView fd_cc_gupiaochicang_jibao_tv;

    @Bind(R.id.fd_cc_hangyetouzi_empty_root)
    View fd_cc_hangyetouzi_empty_root;
    @Bind(R.id.fd_cc_gupiaochicang_empty_root)
    View fd_cc_gupiaochicang_empty_root;

    @Bind(R.id.fd_cc_gupiaochicang_root)
    View fd_cc_gupiaochicang_root;

    @Bind(R.id.barchart_empty_tv)
    TextView barchart_empty_tv;

    private Bundle bundle;

    public static final int HIDE_DIALOG = 0;

    /**
     * CommonHandler passes each message to handleMessage below. Delayed messages can arrive after
     * the fragment has left its host, which is why handleMessage checks the context first.
     */
    private Handler mHandler = new CommonHandler(FdChiCangFragment.this);

    private PieChartView chart;  //圆饼图

    //基金代码
    private String fundcode = "";

    /**
     * init must give this helper the chart in onCreateView before setMyZiChanTuLi calls
     * setMyPieData on it.
     */
    private FdChiCangPieChartUtil mFdChiCangPieChartUtil = new FdChiCangPieChartUtil();


    @Override
    public void handleMessage(Message msg) {
        // A delayed message can be handled after detachment, when getContext() returns null; in
        // that case the broadcast is skipped.
        if (getContext() == null)
            return;
        switch (msg.what) {
            case 1:
                MyBroadcastManager.sendTabViewChanged(getContext());
                break;
        }
    }


    /**
     * Only the holdings-specific success callback does any work; the generic start, end and
     * success callbacks here are empty.
     */
    private IFdChiCangMyPresenter mIFdChiCangMyPresenter = new IFdChiCangMyPresenter(FdChiCangFragment.this) {

        @Override
        public void onRequestStart(int requestCode) {

        }

        @Override
        public void onRequestEnd(int requestCode) {

        }

        @Override
        public void onRequestSuccess(int requestCode, List<? extends BaseBean> networkData) {

        }

        @Override
        public void onRequestChiCangInfoSuccess(FdChiCangNetData.FdChiCangData data) {
            // The asset section runs first because it colors the entries and feeds the pie chart.
            // The industry and stock sections are independent of it, and each handles a null or
            // empty part on its own.
            setMyZiChanData(data.getAsset_conf());
            setMyHangYeData(data.getIndu_conf());
            setMyGuPiaoData(data.getStock_config());
        }


    };


    /**
     * Rebuilds the stock list from scratch: old rows are removed, then one row per stock is
     * inflated and appended. On null or an empty list, only the empty placeholder is shown, and
     * the previous rows, total and date text stay as they were.
     */
    private void setMyGuPiaoData(FdChiCangNetData.FdChiCangGuPiaoData fdChiCangGuPiaoData) {
        if (fdChiCangGuPiaoData == null ||
                fdChiCangGuPiaoData.getList() == null ||
                fdChiCangGuPiaoData.getList().size() < 1) {
            fd_cc_gupiaochicang_empty_root.setVisibility(View.VISIBLE);
        } else {
            if (fdChiCangGuPiaoData.getList().size() > 0) {
                fd_cc_gupiaochicang_empty_root.setVisibility(View.GONE);
            }
            fd_cc_gupiaochicang_list_root.removeAllViews();
            // For example, a getTotal_prc() of 85.3 makes the header read 总占比85.3%.
            fd_cc_gupiaochicang_zhanbi_tv.setText("总占比" + fdChiCangGuPiaoData.getTotal_prc() + "%");
            fd_cc_gupiaochicang_jibao_tv.setText("(" + fdChiCangGuPiaoData.getEnd_date_desc() + ")");
            for (int i = 0; i < fdChiCangGuPiaoData.getList().size(); i++) {
                ViewGroup vto = (ViewGroup) getLayoutInflater()
                        .inflate(R.layout.fd_chicang_gp_item_layout, null);
                TextView fd_cc_gp_list_name_tv = (TextView) vto.findViewById(R.id.fd_cc_gp_list_name_tv);
                TextView fd_cc_gp_list_zhanbi_tv = (TextView) vto.findViewById(R.id.fd_cc_gp_list_zhanbi_tv);
                TextView fd_cc_gp_list_dayzhang_tv = (TextView) vto.findViewById(R.id.fd_cc_gp_list_dayzhang_tv);

                // Each row shows the stock name with its code, the holding share with a percent
                // sign, and the daily change. The daily change is passed with 2 through
                // MyUtil.getNumberNFormat and colored by MyUtil.setMyTextColorDependValueFd
                // according to its value.
                fd_cc_gp_list_name_tv.setText(fdChiCangGuPiaoData.getList().get(i).getStock_name() + "（" + fdChiCangGuPiaoData.getList().get(i).getStock_code() + ")");
                fd_cc_gp_list_zhanbi_tv.setText(fdChiCangGuPiaoData.getList().get(i).getHold_net_prc() + "%");
                fd_cc_gp_list_dayzhang_tv.setText(MyUtil.getNumberNFormat(fdChiCangGuPiaoData.getList().get(i).getChng_prc_day(), 2) + "%");
                MyUtil.setMyTextColorDependValueFd(getContext(), fd_cc_gp_list_dayzhang_tv, fdChiCangGuPiaoData.getList().get(i).getChng_prc_day());
                fd_cc_gupiaochicang_list_root.addView(vto);
            }

        }
    }

    /**
     * Follows the same pattern as the stock list: the placeholder is shown on null or empty,
     * otherwise the list is cleared and rebuilt with one inflated row per industry showing name,
     * value and share. No total header is set for this section.
     */
    private void setMyHangYeData(FdChiCangNetData.FdChiCangHangYeData indu_conf) {
        if (indu_conf == null ||
                indu_conf.getList() == null ||
                indu_conf.getList().size() < 1) {
            fd_cc_hangyetouzi_empty_root.setVisibility(View.VISIBLE);
        } else {
            if (indu_conf.getList().size() > 0) {
                fd_cc_hangyetouzi_empty_root.setVisibility(View.GONE);
            }
            fd_cc_hangyetouzi_list_root.removeAllViews();
            fd_cc_hangyetouzi_jibao_tv.setText("(" + indu_conf.getEnd_date_desc() + ")");
            for (int i = 0; i < indu_conf.getList().size(); i++) {
                ViewGroup vto = (ViewGroup) getLayoutInflater().inflate(
                        R.layout.fd_chicang_hy_item_layout, null);
                TextView fd_cc_hy_list_type_tv = (TextView) vto.findViewById(R.id.fd_cc_hy_list_type_tv);
                TextView fd_cc_hy_list_shizhi_tv = (TextView) vto.findViewById(R.id.fd_cc_hy_list_shizhi_tv);
                TextView fd_cc_hy_list_zhanbi_tv = (TextView) vto.findViewById(R.id.fd_cc_hy_list_zhanbi_tv);

                fd_cc_hy_list_type_tv.setText(indu_conf.getList().get(i).getIndu_name());
                fd_cc_hy_list_shizhi_tv.setText(indu_conf.getList().get(i).getSect_val());
                fd_cc_hy_list_zhanbi_tv.setText(indu_conf.getList().get(i).getSect_val_prop() + "%");
                fd_cc_hangyetouzi_list_root.addView(vto);
            }
        }
    }

    /**
     * This wrapper does nothing itself; all asset handling happens in setMyZiChanTuLi.
     */
    private void setMyZiChanData(List<FdChiCangNetData.FdChiCangZiChanData> asset_conf) {
        setMyZiChanTuLi(asset_conf);
    }

    private void setMyZiChanTuLi(List<FdChiCangNetData.FdChiCangZiChanData> asset_conf) {
        // All nine legend rows are hidden first, so a row from an earlier response reappears only
        // if this list names its type again.
        fd_cc_gupiao_z_root.setVisibility(View.GONE);
        fd_cc_zhaiquan_z_root.setVisibility(View.GONE);
        fd_cc_xianjin_z_root.setVisibility(View.GONE);
        fd_cc_jijin_z_root.setVisibility(View.GONE);
        fd_cc_guijinshu_z_root.setVisibility(View.GONE);
        fd_cc_zichanzhichi_z_root.setVisibility(View.GONE);
        fd_cc_mairufanshou_z_root.setVisibility(View.GONE);
        fd_cc_huobishichang_z_root.setVisibility(View.GONE);
        fd_cc_qita_z_root.setVisibility(View.GONE);


        // On null or empty, the empty text is shown and the method returns before the chart is
        // touched, so the pie keeps whatever it last drew.
        if (asset_conf == null || asset_conf.size() < 1) {
            barchart_empty_tv.setVisibility(View.VISIBLE);
            return;
        }

        // Each entry's type is trimmed and compared with nine fixed labels. A match shows that row
        // with the text "label percent%" and stores a color on the entry. A type that matches no
        // label gets no row and no color, and getMyPieData later gives it the default slice color.
        // Example: entries (股票, 60) and (债券, 40) show two rows, 股票 60% and 债券 40%, and leave the
        // other seven hidden.
        for (int i = 0; i < asset_conf.size(); i++) {
            if ("股票".equals(asset_conf.get(i).getAsset_type().trim())) {
                fd_cc_gupiao_z_root.setVisibility(View.VISIBLE);
                fd_cc_gupiao_z_tv.setText("股票 " + asset_conf.get(i).getAsset_prc() + "%");
                asset_conf.get(i).setColor("#B48FFF");
            } else if ("债券".equals(asset_conf.get(i).getAsset_type().trim())) {
                fd_cc_zhaiquan_z_root.setVisibility(View.VISIBLE);
                fd_cc_zhaiquan_z_tv.setText("债券 " + asset_conf.get(i).getAsset_prc() + "%");
                asset_conf.get(i).setColor("#FF6E63");
            } else if ("现金".equals(asset_conf.get(i).getAsset_type().trim())) {
                fd_cc_xianjin_z_root.setVisibility(View.VISIBLE);
                fd_cc_xianjin_z_tv.setText("现金 " + asset_conf.get(i).getAsset_prc() + "%");
                asset_conf.get(i).setColor("#FFCC73");
            } else if ("基金".equals(asset_conf.get(i).getAsset_type().trim())) {
                fd_cc_jijin_z_root.setVisibility(View.VISIBLE);
                fd_cc_jijin_z_tv.setText("基金 " + asset_conf.get(i).getAsset_prc() + "%");
                asset_conf.get(i).setColor("#5E9AF3");
            } else if ("贵金属投资".equals(asset_conf.get(i).getAsset_type().trim())) {
                fd_cc_guijinshu_z_root.setVisibility(View.VISIBLE);
                fd_cc_guijinshu_z_tv.setText("贵金属投资 " + asset_conf.get(i).getAsset_prc() + "%");
                asset_conf.get(i).setColor("#FC9862");
            } else if ("资产支持证券".equals(asset_conf.get(i).getAsset_type().trim())) {
                fd_cc_zichanzhichi_z_root.setVisibility(View.VISIBLE);
                fd_cc_zichanzhichi_z_tv.setText("资产支持证券 " + asset_conf.get(i).getAsset_prc() + "%");
                asset_conf.get(i).setColor("#73C7FC");
            } else if ("买入返售证券".equals(asset_conf.get(i).getAsset_type().trim())) {
                fd_cc_mairufanshou_z_root.setVisibility(View.VISIBLE);
                fd_cc_mairufanshou_z_tv.setText("买入返售证券 " + asset_conf.get(i).getAsset_prc() + "%");
                asset_conf.get(i).setColor("#9D6CFF");
            } else if ("货币市场工具".equals(asset_conf.get(i).getAsset_type().trim())) {
                fd_cc_huobishichang_z_root.setVisibility(View.VISIBLE);
                fd_cc_huobishichang_z_tv.setText("货币市场工具 " + asset_conf.get(i).getAsset_prc() + "%");
                asset_conf.get(i).setColor("#E769C5");
            } else if ("其他".equals(asset_conf.get(i).getAsset_type().trim())) {
                fd_cc_qita_z_root.setVisibility(View.VISIBLE);
                fd_cc_qita_z_tv.setText("其他 " + asset_conf.get(i).getAsset_prc() + "%");
                asset_conf.get(i).setColor("#CF5AE8");
            }
        }

        // This is reached only with a non-empty list, so the empty text is hidden even when no
        // entry matched a known label.
        barchart_empty_tv.setVisibility(View.GONE);


        // The colors set in the loop above travel inside asset_conf into getMyPieData; the second
        // argument is passed as an empty string.
        mFdChiCangPieChartUtil.setMyPieData(getMyPieData(asset_conf), "");

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or an empty code lead to a toast and finish(). This method still runs
        // to the end in those cases, so fundcode stays empty and options is still assigned.
        bundle = getArguments();
        if (bundle != null) {
            fundcode = bundle.getString("Fundcode", "");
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        View view = setContentView(R.layout.fd_chicang_layout);
        // Binding has to follow setContentView and precede initView, because initView and the
        // response callbacks write to the bound fields.
        ButterKnife.bind(this, view);
        chart = (PieChartView) view.findViewById(R.id.fd_chicang_piechart);      //圆饼图
        // The helper receives the chart before initView sends the first request, because the
        // success path draws on that chart.
        mFdChiCangPieChartUtil.init(getActivity(), chart);
        initView();
        setClickListener();

        return rootView;
    }


    @Override
    public void changeTitle(int accountState, String data) {

    }

    @Override
    public void refreshTitle(int accountState, String data) {

    }

    //初始化页面
    private void initView() {
        // The report-date texts are cleared until a response fills them.
        fd_cc_gupiaochicang_jibao_tv.setText("");
        fd_cc_hangyetouzi_jibao_tv.setText("");
        // Looks up the locally stored fund record. When getT() is "0" or "3", the stock section is
        // shown, and any other value hides it; with no record, the section keeps the visibility
        // the layout gives it.
        FundInfoEntity fundInfoEntity = FundInfoDaoUtils.getInstance().getFundInfoByCode(fundcode);
        if (fundInfoEntity != null) {
            if (fundInfoEntity.getT().equals("0") || fundInfoEntity.getT().equals("3")) {
                fd_cc_gupiaochicang_root.setVisibility(View.VISIBLE);
            } else {
                fd_cc_gupiaochicang_root.setVisibility(View.GONE);
            }
        }
        refreshFragment();
    }


    @Override
    public void refreshFragment() {
        // Sends the holdings request for fundcode, and the result returns through
        // onRequestChiCangInfoSuccess. initView also calls this, so every view creation triggers
        // one request.
        mIFdChiCangMyPresenter.sendGetFdChiCangRequest(fundcode);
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
        // Posts the same delayed message as setUserVisibleHint, so returning to the screen also
        // broadcasts a tab change.
        mHandler.sendEmptyMessageDelayed(1, 200);
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void setClickListener() {

    }


    @Override
    public View getSlidableView() {
        // The outer root view is what the base class receives as the slidable view.
        return fd_chicang_root;
    }


    /**
     * Builds one slice per entry, in list order. The total is the entry count, and amount and
     * income both take getAsset_prc(). The color is #B1C8EE unless the entry carries one, and
     * index i serves as both product id and id. Example: two entries at 60 and 40 give a total of
     * 2 and slices of 60 and 40. Null or empty input falls back to getTestPieData, but
     * setMyZiChanTuLi returns before calling this method in that case.
     */
    private IZcPresenter.ZcTotalNetData getMyPieData(List<FdChiCangNetData.FdChiCangZiChanData> zc_data) {
        if (zc_data == null ||
                zc_data.size() < 1) {
            return getTestPieData();
        }
        IZcPresenter.ZcTotalNetData pieData = new IZcPresenter.ZcTotalNetData();
        pieData.setTotal(zc_data.size());
        List<IZcPresenter.Productyield> productyieldList = new ArrayList<>();
        for (int i = 0; i < zc_data.size(); i++) {
            IZcPresenter.Productyield productyield = new IZcPresenter.Productyield();
            productyield.setAmount(zc_data.get(i).getAsset_prc());
            productyield.setIncome(zc_data.get(i).getAsset_prc());
            productyield.setColor("#B1C8EE");
            if (!TextUtils.isEmpty(zc_data.get(i).getColor())) {
                productyield.setColor(zc_data.get(i).getColor());
            }
            productyield.setProductid(i);
            productyield.setProductname("无数据");
            productyield.setId("" + i);
            productyieldList.add(productyield);
        }
        pieData.setTotallist(productyieldList);
        return pieData;
    }

    /**
     * Produces four equal slices of 100 each with a total of 4, and the switch gives each slice
     * its own color by index. The initial #B1C8EE is overwritten in every pass, because i runs
     * only from 0 to 3.
     */
    private IZcPresenter.ZcTotalNetData getTestPieData() {
        IZcPresenter.ZcTotalNetData pieData = new IZcPresenter.ZcTotalNetData();
        pieData.setTotal(4);
        List<IZcPresenter.Productyield> productyieldList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            IZcPresenter.Productyield productyield = new IZcPresenter.Productyield();
            productyield.setAmount(100);
            productyield.setIncome(100);
            productyield.setColor("#B1C8EE");
            switch (i) {
                case 0:
                    productyield.setColor("#ff4444");
                    break;
                case 1:
                    productyield.setColor("#ff8800");
                    break;
                case 2:
                    productyield.setColor("#3686D6");
                    break;
                case 3:
                    productyield.setColor("#FFC0CB");
                    break;
            }
            productyield.setProductid(i);
            productyield.setProductname("无数据");
            productyield.setId("" + i);
            productyieldList.add(productyield);
        }
        pieData.setTotallist(productyieldList);
        return pieData;
    }

}
