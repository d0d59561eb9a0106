/*
 * Shows a fund company's profile for one fund code: a header with the company's name, founding
 * date, asset size, rank and manager and fund counts, above a paged list of that company's funds.
 * launch packs the code under "Fundcode", and onCreate reads it back and hands it to the list
 * presenter. onCreateView inflates the header and asks a second presenter, mIFdCompanyMyPresenter,
 * for the company data, which comes back through setMyCompanyInfo. The list presenter's callbacks
 * feed the base list fragment and, after a type-1 success, request the header again. Whenever the
 * page becomes visible or resumes, a delayed handler message broadcasts a tab-view change.
 */
package com.zenvivik.ylb.module.fundDetail.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseListViewItemLongClickListener;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.fundDetail.IFdCompanyMyPresenter;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;
import com.zenvivik.ylb.utils.MyUtil;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

/**
 * 基金公司
 */
public class FdCompanyFragment extends XListViewFragment implements CommonHandler.MessageHandler {

    public static final String TAG = "FdCompanyFragment";

    /**
     * 打开基金公司页面
     *
     * @param context
     * @param fundcode
     */
    public static void  launch(Context context,String fundcode){
        // The key "Fundcode" must match the one onCreate reads from getArguments(); the bundle
        // goes to SingleFragmentActivity.createIntent together with TAG and this class.
        Bundle bundle =new Bundle();
        bundle.putString("Fundcode",fundcode);
        Intent intent = SingleFragmentActivity.createIntent(context,FdCompanyFragment.TAG,"",0, FdCompanyFragment.class, bundle);
        context.startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        /**
         * 可见时延时发送刷新底部
         */
        if(isVisibleToUser){
            // Message 1 is handled by handleMessage, which broadcasts a tab-view change 200 ms
            // later; mHandler is a field initializer, so it already exists even if this runs
            // before onCreate.
            mHandler.sendEmptyMessageDelayed(1, 200);
        }
    }

    /**
     * 公司名称
     */
    private TextView fd_cp_name_tv;
    /**
     * 成立日期
     */
    private TextView fd_cp_date_tv;
    /**
     * 基金规模
     */
    private TextView fd_cp_guimo_tv;
    /**
     * 公司排名
     */
    private TextView fd_cp_paiming_tv;
    /**
     * 基金经理
     */
    private TextView fd_cp_jingli_tv;
    /***
     * 在管数量
     */
    private TextView fd_cp_ds_tv;

    private Bundle bundle;

    private String title="基金公司";

    /**
     * Stays empty until onCreate reads the argument; both presenters are given this code.
     */
    private String fundcode ="";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Missing arguments or an empty "Fundcode" value both show the same error toast and call
        // finish().
        bundle =getArguments();
        if(bundle!=null){
            fundcode=bundle.getString("Fundcode", "");
            if(TextUtils.isEmpty(fundcode)){
                showToast("参数错误，请重试");
                finish();
            }
        }else {
            showToast("参数错误，请重试");
            finish();
        }
        options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);
        // The list page size is set before the presenter receives the fund code.
        DEFAULT_PAGE_SIZE = 20;
        // This reaches the presenter built by createPresenter through the base class, not
        // mIFdCompanyMyPresenter, which is given the code on each header request instead.
        getIFdCompanyMyPresenter().setMyParams(fundcode);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        setMyTitleBar();
        // The header is inflated without a parent and added as a list header so it scrolls with
        // the fund rows; its six views are kept for setMyCompanyInfo, which does nothing until
        // they are bound.
        View headView = inflater.inflate(R.layout.fd_company_head_layout, null);
        fd_cp_name_tv=(TextView) headView.findViewById(R.id.fd_cp_name_tv);
        fd_cp_date_tv=(TextView) headView.findViewById(R.id.fd_cp_date_tv);
        fd_cp_guimo_tv=(TextView) headView.findViewById(R.id.fd_cp_guimo_tv);
        fd_cp_paiming_tv=(TextView) headView.findViewById(R.id.fd_cp_paiming_tv);
        fd_cp_jingli_tv=(TextView) headView.findViewById(R.id.fd_cp_jingli_tv);
        fd_cp_ds_tv=(TextView) headView.findViewById(R.id.fd_cp_ds_tv);
        mXListView.addHeaderView(headView);
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setOnScrollListener(this);
        setClickListener();
        mXListView.setHeaderDividersEnabled(false);
        initView();
        setClickListener();

        // Sent through mIFdCompanyMyPresenter, whose only non-empty callback is
        // onRequestCompanyInfoSuccess, so the response ends up in setMyCompanyInfo.
        mIFdCompanyMyPresenter.sendGetFdCompanyHeadRequest(fundcode);//请求数据放在这里
        return view;
    }

    @Override
    public void setXListViewdivider() {
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        // A height of 0 keeps the divider drawable from showing between rows.
        mXListView.setDividerHeight(0);
        mXListView.setHeaderDividersEnabled(false);
    }

    public void setMyTitleBar(){
    }

    @Override
    public void setClickListener() {

    }


    @Override
    public void onClick(View v) {
        try{
            super.onClick(v);
            switch (v.getId()) {
            }
        }catch(Exception e){
        }
    }


    @Override
    public YlbBaseListAdapter createListAdaper() {
        // Rows use fd_company_funditem_layout bound by FdCompanyItemViewHolder; no initial data is
        // passed here.
        return new YlbBaseListAdapter(getActivity(),null, R.layout.fd_company_funditem_layout, IFdCompanyMyPresenter.FdCompanyItemViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return new BaseListViewItemClickListener(position) {
                    @Override
                    public void onMyClick(View view) {
                        switch (view.getId()) {
                            case R.id.fd_company_root_layout:
                                // The listener was built with the row position, so getPosition()
                                // selects the item that was tapped.
                                onMyListItemClicked((BaseBean) getItem(getPosition()),getPosition());
                                break;
                        }
                    }
                };
            }
            @Override
            public BaseListViewItemLongClickListener createListViewItemLongClickListener(int position) {
                return new BaseListViewItemLongClickListener(position) {
                    @Override
                    public boolean onMyLongClick(View view) {
                        switch (view.getId()) {
                            case R.id.fd_company_root_layout:
                                onMyListItemLongClicked((BaseBean) getItem(getPosition()),getPosition());
                                break;
                        }
                        // The long press is reported as handled even though
                        // onMyListItemLongClicked does nothing.
                        return true;
                    }
                };
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };
    }


    /**
     * 列表点击回调
     * @param item
     * @param position
     */
    public void onMyListItemClicked(BaseBean item, int position) {
        // Only fund rows of type FdCompanyItemFListNetData open a details page, keyed by that
        // row's fund code; other items and null are ignored.
        if(item!=null && item instanceof IFdCompanyMyPresenter.FdCompanyItemNetResult.FdCompanyItemFListNetData){
            IFdCompanyMyPresenter.FdCompanyItemNetResult.FdCompanyItemFListNetData fditem =(IFdCompanyMyPresenter.FdCompanyItemNetResult.FdCompanyItemFListNetData) item;

            MyUriTiaoUtil.openFundDetails(getActivity(),fditem.getFundcode());
        }
    }

    /**
     * 列表长按回调
     * @param item
     * @param position
     */
    public void onMyListItemLongClicked(BaseBean item, int position) {

    }

    @Override
    public void onXListItemClicked(BaseBean item, int position) {

    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Each callback forwards to the base fragment's onMy* handler, which keeps list paging and
        // loading state in one place.
        return new IFdCompanyMyPresenter(this) {
            @Override
            public void onRequestSuccess(int requestType, List<? extends BaseBean> data) {
                FdCompanyFragment.this.onMyRequestSuccess(requestType, data);
                // After a type-1 request succeeds, the header is requested again so the company
                // data refreshes along with the list.
                if (requestType == 1) {
                    FdCompanyFragment.this.mIFdCompanyMyPresenter.sendGetFdCompanyHeadRequest(FdCompanyFragment.this.fundcode);//请求数据放在这里

                }

            }



            @Override
            public void onRequestStart(int requestType) {
                FdCompanyFragment.this.onMyRequestStart(requestType);
            }

            @Override
            public void onRequestEnd(int requestType) {
                FdCompanyFragment.this.onMyRequestEnd(requestType);
            }


            @Override
            public void onRequestFailure(int requestType) {
                // The presenter's own failure handling runs before the fragment's.
                super.onRequestFailure(requestType);
                FdCompanyFragment.this.onMyRequestFailure(requestType);
            }

            @Override
            public void onRefreshPage() {
                FdCompanyFragment.this.onMyRefreshPage();
            }
        };
    }

    public IFdCompanyMyPresenter getIFdCompanyMyPresenter() {
        // The cast holds because createPresenter returns an IFdCompanyMyPresenter.
        return (IFdCompanyMyPresenter) getIXListViewPresenter();
    }


    @Override
    public void refreshFragment() {

    }

    /**
     * A second presenter used only for the company header; its list callbacks are left empty
     * because the list presenter handles those. It is created with the fragment, before onCreate.
     */
    private IFdCompanyMyPresenter mIFdCompanyMyPresenter = new IFdCompanyMyPresenter(this) {

        @Override
        public void onRequestSuccess(int requestType, List<? extends BaseBean> data) {}

        @Override
        public void onRequestStart(int requestType) {}

        @Override
        public void onRequestEnd(int requestType) {}

        @Override
        public void onRequestCompanyInfoSuccess(FdCompanyNetData.FdCompanyData fdCompanyData) {
            FdCompanyFragment.this.setMyCompanyInfo(fdCompanyData);
        }

    };



    // 刷新底部状态
    private Handler mHandler =new CommonHandler(this);

    @Override
    public void onResume() {
        super.onResume();
        // refreshFragment is empty here, so only the delayed broadcast has an effect.
        refreshFragment();
        /**
         * 延时刷新 底部页面
         */
        mHandler.sendEmptyMessageDelayed(1, 200);
    }

    @Override
    public void handleMessage(Message msg) {
        // A delayed message can arrive after the fragment is detached; with no context there is
        // nothing to broadcast with.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                /**
                 * 发送刷新底部
                 */
                MyBroadcastManager.sendTabViewChanged(getContext());
                break;
        }
    }


    public void setMyCompanyInfo(IFdCompanyMyPresenter.FdCompanyNetData.FdCompanyData fdCompanyData){
//        公司名称    成立日期    基金总规模     公司排名     基金经理(在管数量)

        if (fdCompanyData == null || fd_cp_name_tv == null) {
            // Exits when the data is null or the header views are not bound yet; fd_cp_name_tv is
            // set only in onCreateView.
            return;
        }
        fd_cp_name_tv.setText(fdCompanyData.getMana_name());
        fd_cp_date_tv.setText("成立于"+fdCompanyData.getBuild_date());

        // The asset figure is formatted by MyUtil.getNumberNFormat with 2 and then suffixed with
        // 亿元.
        fd_cp_guimo_tv.setText(MyUtil.getNumberNFormat(fdCompanyData.getFundasset(),2)+"亿元");

        // Rank over mana_num; for example, rank 12 and mana_num 150 give "12/150".
        fd_cp_paiming_tv.setText(fdCompanyData.getFundasset_rank()+"/"+fdCompanyData.getMana_num());

        // The manager count and the fund count go in separate views, e.g. "5人" and "(38支)".
        fd_cp_jingli_tv.setText(fdCompanyData.getMng_num() + "人");

        fd_cp_ds_tv.setText("(" + fdCompanyData.getFund_num() +
                "支)");
    }



    @Override
    public void changeTitle(int type, String content) {

    }

    @Override
    public void refreshTitle(int type, String content) {

    }

}
