/*
 * Fetches a page of items from a remote list endpoint and draws each item into a list row.
 * refreshPage runs onRefreshPage, builds a JSON request carrying the page number and size, stores
 * it in mRequest and sends it. The request's listener forwards start, success, failure and end to
 * the on* hooks, tagged with the caller's refreshType. The nested WybItemViewHolder fills one row
 * from a WybItemNetDataBean and hides the optional parts whose values are empty.
 */
package com.zenvivik.ylb.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IWybItemHomePresenter extends IXListViewPresenter {

    //屏蔽刷新加载工作
    @Override
    public void onRequestStart(int refreshType) {

    }

    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> list) {

    }

    @Override
    public void onRequestFailure(int refreshType) {

    }

    @Override
    public void onRequestEnd(int refreshType) {


    }

    @Override
    public void onRefreshPage() {


    }


    /**
     * Shared by every call to getRefreshRequest. Each call overwrites pageNum and defaultSize in
     * place, so only the latest values remain.
     */
    Map<String, String> params = new HashMap<>();

    /**
     * Stores the built request in the inherited mRequest field before send(request) dispatches it.
     */
    @Override
    public void refreshPage(String type, int pageNum, int pageSize, int refreshType) {
        onRefreshPage();
        Request request = getRefreshRequest(type, pageNum, pageSize, refreshType);
        mRequest = request;
        send(request);
    }


    @Override
    public Request getRefreshRequest(String type, int pageNum, int pageSize, final int refreshType) {
        if (params == null)
            params = new HashMap<>();

        // Page values are sent as strings: pageNum 2 and pageSize 10 become "2" and "10". The size
        // goes under the key defaultSize.
        params.put("pageNum", pageNum + "");
        params.put("defaultSize", pageSize + "");

        // Uses method code 1, sends params to the queryList endpoint and parses the reply into
        // IWybItemPresenter.WybItemNetResult.
        Request request = new JsonRequest<IWybItemPresenter.WybItemNetResult>(
                1,
                "https://service.example/mapi/wyb/appContract/queryList",
                params, new RequestHandlerListener<IWybItemPresenter.WybItemNetResult>(getContext()) {
            @Override
            public void onSuccess(String tag, IWybItemPresenter.WybItemNetResult response) {
                // Hands on the list inside the response's data object, not the whole response.
                IWybItemHomePresenter.this.onRequestSuccess(refreshType, response.getData().getList());
            }

            @Override
            public void onFailure(String tag, int errorStatus, String erorMsg, Object response) {
                IWybItemHomePresenter.this.onRequestFailure(refreshType);
            }

            @Override
            public void onStart(Request request) {
                // The super calls run the base listener's own start and end handling before the
                // presenter hooks.
                super.onStart(request);
                IWybItemHomePresenter.this.onRequestStart(refreshType);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                IWybItemHomePresenter.this.onRequestEnd(refreshType);
            }

        }, IWybItemPresenter.WybItemNetResult.class);

        return request;
    }

    public IWybItemHomePresenter(BaseViewImpl view) {
        super(view);
    }


    public static class WybItemViewHolder extends BaseViewHolder {

        public static final int res_layout = R.layout.wyb_listitem_home_layout;
        public static final int res_layout_le16 = R.layout.wyb_listitem_home_layout_le16;

        @Bind(R.id.percent_tv)
        public TextView percent_tv;
        @Bind(R.id.wyb_item_feature_tv)
        public TextView wyb_item_feature_tv;
        @Bind(R.id.wyb_item_layout)
        public View wyb_item_layout;
        @Bind(R.id.zn_zhuan_detail_item_title_tv)
        public TextView wyb_item_name_tv;
        @Bind(R.id.wyb_item_rate_year_add_tv)
        public TextView wyb_item_rate_year_add_tv;
        @Bind(R.id.wyb_item_rate_year_tv)
        public TextView wyb_item_rate_year_tv;
        @Bind(R.id.wyb_item_repaymentmethod_layout)
        public View wyb_item_repaymentmethod_layout;
        @Bind(R.id.wyb_item_repaymentmethod_tv)
        public TextView wyb_item_repaymentmethod_tv;
        @Bind(R.id.wyb_item_safeguard_layout)
        public View wyb_item_safeguard_layout;
        @Bind(R.id.wyb_item_safeguard_tv)
        public TextView wyb_item_safeguard_tv;
        @Bind(R.id.wyb_item_surplus_tv)
        public TextView wyb_item_surplus_tv;
        @Bind(R.id.wyb_item_time_limit_tv)
        public TextView wyb_item_time_limit_tv;
        @Bind(R.id.wyb_progress_bar)
        public ProgressBar wyb_progress_bar;

        public WybItemViewHolder(View view, Integer viewType) {
            super(view, viewType);
        }

        @Override
        public void bind(BaseBean bean) {
            // Beans of any other type leave the row's views as they were.
            if (bean instanceof IWybItemPresenter.WybItemNetResult.WybItemNetDataBean) {
                IWybItemPresenter.WybItemNetResult.WybItemNetDataBean dataBean = (IWybItemPresenter.WybItemNetResult.WybItemNetDataBean) bean;
                wyb_item_name_tv.setText(dataBean.getContractname());

                // Each optional value follows the same rule: an empty value hides the view and
                // clears its text, so no text from an earlier bind remains. The feature tag uses
                // INVISIBLE, keeping its space, while the other parts use GONE.
                if (TextUtils.isEmpty(dataBean.getActjb())) {
                    wyb_item_feature_tv.setVisibility(View.INVISIBLE);
                    wyb_item_feature_tv.setText("");
                } else {
                    wyb_item_feature_tv.setVisibility(View.VISIBLE);
                    wyb_item_feature_tv.setText(dataBean.getActjb());
                }

                wyb_item_rate_year_tv.setText(dataBean.getInterest());
                // interadd must be a numeric string. "0" or "0.00" parse to 0 and hide the bonus,
                // while "1.5" shows as "+1.5".
                if (Float.parseFloat(dataBean.getInteradd()) == 0.0F) {
                    wyb_item_rate_year_add_tv.setVisibility(View.GONE);
                    wyb_item_rate_year_add_tv.setText("");
                } else {
                    wyb_item_rate_year_add_tv.setVisibility(View.VISIBLE);
                    wyb_item_rate_year_add_tv.setText("+" + dataBean.getInteradd());
                }

                wyb_item_time_limit_tv.setText("" + dataBean.getTzzqms());
                // The remaining amount gets the 元 unit appended, so "5000" shows as 5000元.
                wyb_item_surplus_tv.setText(dataBean.getSurplusMoney() + "元");

                if (TextUtils.isEmpty(dataBean.getLsbq())) {
                    wyb_item_safeguard_layout.setVisibility(View.GONE);
                    wyb_item_safeguard_tv.setText("");
                } else {
                    wyb_item_safeguard_layout.setVisibility(View.VISIBLE);
                    wyb_item_safeguard_tv.setText(dataBean.getLsbq());
                }

                if (!TextUtils.isEmpty(dataBean.getJxsmms())) {
                    wyb_item_repaymentmethod_layout.setVisibility(View.VISIBLE);
                    wyb_item_repaymentmethod_tv.setText(dataBean.getJxsmms());
                } else {
                    wyb_item_repaymentmethod_layout.setVisibility(View.GONE);
                    wyb_item_repaymentmethod_tv.setText("");
                }

                // schedule is parsed and truncated toward zero, so "45.8" sets progress 45.
                // ProgressBar clamps values outside 0 to its max.
                wyb_progress_bar.setProgress((int) Float.parseFloat(dataBean.getSchedule()));
            }
        }

        /**
         * A null listener leaves any earlier listener in place. A non-null one handles clicks
         * anywhere on the row layout.
         */
        @Override
        public void setClickListener(BaseListViewItemClickListener listener) {
            if (listener != null) {
                wyb_item_layout.setOnClickListener(listener);
            }
        }
    }
}
