/*
 * Produces the data for an asset-summary list. When the user is logged in, refreshPage sends the
 * id to an asset-total endpoint, parses the response's "data" object into eight totals and expands
 * them into four fixed product rows. When not logged in, or when a request or parse fails, the
 * same four rows are built with every total set to zero. Results reach onRequestSuccess(int,
 * AssetsResult), which is empty here like the start, end and refresh hooks. AssetsViewHolder
 * renders one row, and one params map is shared by every request this presenter builds.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 资产 item
 */
@Deprecated
public class IAssetsPresenter_yuan extends IXListViewPresenter {

    // 种类总结
    public static class AssetsNetResult extends BaseNetResult {
        public static final String TAG = "AssetsNetResult";

        /**
         * Holds the totals read from the response's "data" object.
         */
        private AssetsNetData data;
        public AssetsNetData getData() {
            return data;
        }

        public void setData(AssetsNetData data) {
            this.data = data;
        }

        /**
         * Eight totals; each is 0 when the response lacks the key or when getRequestResult is
         * given null.
         */
        public static class AssetsNetData extends BaseBean {
            private double total;  // 总资产
            private double total_income;  // 总收益
            private double total_transit;  // 在途投资
            private double lastincome;  // 昨日收益
            private double yqb_total;  // 盈钱宝
            private double wyb_total;  // 稳盈宝
            private double qrb_total;  // 七日宝
            private double fund_total;  // 基金

            public double getTotal() {
                return total;
            }
            public void setTotal(double total) {
                this.total = total;
            }
            public double getTotal_income() {
                return total_income;
            }
            public void setTotal_income(double total_income) {
                this.total_income = total_income;
            }
            public double getTotal_transit() {
                return total_transit;
            }
            public void setTotal_transit(double total_transit) {
                this.total_transit = total_transit;
            }
            public double getLastincome() {
                return lastincome;
            }
            public void setLastincome(double lastincome) {
                this.lastincome = lastincome;
            }
            public double getYqb_total() {
                return yqb_total;
            }
            public void setYqb_total(double yqb_total) {
                this.yqb_total = yqb_total;
            }
            public double getWyb_total() {
                return wyb_total;
            }
            public void setWyb_total(double wyb_total) {
                this.wyb_total = wyb_total;
            }
            public double getQrb_total() {
                return qrb_total;
            }
            public void setQrb_total(double qrb_total) {
                this.qrb_total = qrb_total;
            }
            public double getFund_total() {
                return fund_total;
            }
            public void setFund_total(double fund_total) {
                this.fund_total = fund_total;
            }
        }
    }

    /**
     * Result handed to onRequestSuccess: four display rows plus the raw totals they came from.
     */
    public static class AssetsResult extends BaseNetResult {
        public static final String TAG = "AssetsResult";

        private AssetsData data;
        public AssetsData getData() {
            return data;
        }

        public void setData(AssetsData data) {
            this.data = data;
        }

        /**
         * getRequestResult never sets totalpage or totalsize, so both stay 0 in results built by
         * this class.
         */
        public static class AssetsData {
            private int totalpage;
            private int totalsize;

            /**
             * Stays null until getRequestResult calls setList.
             */
            private List<AssetItemDataBean> list = null;

            /**
             * Set by getRequestResult to the same AssetsNetData object the rows read from.
             */
            AssetsNetResult.AssetsNetData assetsNetData;
            public List<AssetItemDataBean> getList() {
                return list;
            }

            public void setList(List<AssetItemDataBean> list) {
                this.list = list;
            }

            public int getTotalpage() {
                return totalpage;
            }

            public void setTotalpage(int totalpage) {
                this.totalpage = totalpage;
            }

            public int getTotalsize() {
                return totalsize;
            }

            public void setTotalsize(int totalsize) {
                this.totalsize = totalsize;
            }

            public AssetsNetResult.AssetsNetData getAssetsNetData() {
                return assetsNetData;
            }

            public void setAssetsNetData(AssetsNetResult.AssetsNetData assetsNetData) {
                this.assetsNetData = assetsNetData;
            }
        }

        /**
         * One display row holding a product name, a short description and an amount.
         */
        public static class AssetItemDataBean extends BaseNetBean {
            public static final String TAG = "AssetsResult.AssetItemDataBean";

            private String name;
            private String nameDes;
            private double num;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNameDes() {
                return nameDes;
            }

            public void setNameDes(String nameDes) {
                this.nameDes = nameDes;
            }

            public double getNum() {
                return num;
            }

            public void setNum(double num) {
                this.num = num;
            }
        }
    }


    public IAssetsPresenter_yuan(BaseViewImpl baseViewImpl) {
        super(baseViewImpl);
    }

    /**
     * The list-based callback is never invoked by this class; only the AssetsResult overload below
     * is.
     */
    @Override
    public void onRequestSuccess(final int refreshType, final List<? extends BaseBean> dataList) {

    }

    /**
     * Receives every result built here, whether from the network or zero-filled; it is empty here,
     * so the data goes nowhere unless a subclass overrides it.
     */
    public void onRequestSuccess(final int refreshType, final AssetsResult dataList) {

    }

    @Override
    public void onRefreshPage() {
    }

    @Override
    public void onRequestStart(int refreshType) {
    }

    @Override
    public void onRequestEnd(int refreshType) {
    }

    /**
     * One map reused by every request from this instance; nothing removes entries, so keys set by
     * setRequestParams or getRefreshRequest are carried into later requests.
     */
    Map<String, String> params = new HashMap<>();


    /**
     * @function 刷新 请求
     *
     * @param refreshType   刷新类型，向上刷新/向下刷新
     * @param id 查询的id
     * @param currentPage
     * @param pageSize
     */
    @Override
    public void refreshPage(String id, int currentPage, int pageSize, int refreshType) {
        onRefreshPage();

        // Login state decides between a real request and locally built zero data.
        if (UserInfo.getInstance().isLogin()) {
            // The built request is kept in the inherited mRequest before being sent.
            mRequest = getRefreshRequest(id, currentPage, pageSize, refreshType);
            send(mRequest);
        }
        else {
            // No network call is made; all callbacks run synchronously on the caller's thread with
            // zero totals.
            getTestRequestResult(id, currentPage, pageSize, refreshType);
        }

    }

    @Override
    public Request getRefreshRequest(String id, int currentPage, int pageSize, final int refreshType) {
        // The field is initialised at construction, so this only matters if something has set it
        // to null.
        if (params == null) {
            params = new HashMap<>();
        }
        String postUrl = "https://api.example/mapi/yqb/asset/appTotalAsset";
        // Overwrites any earlier id, while page and pagesize from setRequestParams stay in the
        // map.
        params.put("id", id);
        StringRequest request = new StringRequest(1, postUrl, params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String url, Object result) {
                // A null result returns without calling either onRequestSuccess or
                // onRequestFailure.
                if (result == null) {
                    return;
                }
                try {
                    // Expects a JSON object with a nested "data" object; a missing key, malformed
                    // JSON or a non-String result throws and is handled by the catch below.
                    JSONObject jsonbject = new JSONObject((String) result).getJSONObject("data");

                    AssetsNetResult netData = new AssetsNetResult();
                    netData.setData(new AssetsNetResult.AssetsNetData());

                    // optDouble with a 0 fallback turns a missing or non-numeric key into 0
                    // instead of throwing.
                    netData.getData().setTotal(jsonbject.optDouble("total", 0));
                    netData.getData().setTotal_income(jsonbject.optDouble("total_income", 0));
                    netData.getData().setTotal_transit(jsonbject.optDouble("total_transit", 0));
                    netData.getData().setLastincome(jsonbject.optDouble("lastincome", 0));
                    netData.getData().setYqb_total(jsonbject.optDouble("yqb_total", 0));
                    netData.getData().setWyb_total(jsonbject.optDouble("wyb_total", 0));
                    netData.getData().setQrb_total(jsonbject.optDouble("qrb_total", 0));
                    netData.getData().setFund_total(jsonbject.optDouble("fund_total", 0));

                    // Expands the totals into the four fixed rows, e.g. yqb_total 1200.5 becomes
                    // row 0's amount.
                    AssetsResult requestResult = getRequestResult(netData);
                    IAssetsPresenter_yuan.this.onRequestSuccess(refreshType, requestResult);

                } catch (Exception e) {
                    // Any parse error falls through to onRequestFailure, which delivers a
                    // zero-filled result instead.
                    IAssetsPresenter_yuan.this.onRequestFailure(refreshType);
                }

            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // The base listener's onStart runs first, then the presenter's start hook.
                IAssetsPresenter_yuan.this.onRequestStart(refreshType);
            }

            @Override
            public void onFailure(String tag, int statusCode, String content, Object extra) {
                // Network or HTTP failure takes the same zero-data fallback as a parse error.
                IAssetsPresenter_yuan.this.onRequestFailure(refreshType);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                // The presenter's end hook runs after the base listener's onEnd.
                IAssetsPresenter_yuan.this.onRequestEnd(refreshType);
            }

        });
        return request;
    }

    // 第2个参数代表要显示的开始页
    // 第3个参数代表前端分页列表的每页显示最多数。
    public void setRequestParams(String id, int startIndex, int count, int orderField, int orderDirection, int status) {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        // Values are stored as decimal strings, e.g. startIndex 2 becomes "2"; they remain in
        // params for every later request.
        params.put("page", "" + startIndex);
        params.put("pagesize", "" + count);
    }

    @Override
    public void onRequestFailure(int refreshType) {
        // 失败就在那里一直读假数据
        getTestRequestResult("", 1, XListViewFragment.DEFAULT_PAGE_SIZE, refreshType);
    }

    // 假数据
    private void getTestRequestResult(String id, int currentPage, int pageSize, final int refreshType) {
        // The start and end hooks fire back to back before the success callback, so on this path
        // the end is signalled before data arrives.
        onRequestStart(refreshType);

        onRequestEnd(refreshType);

        // Passing null makes getRequestResult fill every total with zero.
        AssetsResult requestResult = getRequestResult(null);

        this.onRequestSuccess(refreshType, requestResult);
    }

    /**
     * Wraps the given totals in an AssetsResult with four rows; null input is replaced by a fresh
     * AssetsNetData whose eight totals are set to 0.
     */
    private AssetsResult getRequestResult(AssetsNetResult data) {
        if (data == null) {
            data = new AssetsNetResult();

            data.setData(new AssetsNetResult.AssetsNetData());

            data.getData().setTotal(0);
            data.getData().setFund_total(0);
            data.getData().setLastincome(0);
            data.getData().setQrb_total(0);
            data.getData().setTotal_income(0);
            data.getData().setTotal_transit(0);
            data.getData().setWyb_total(0);
            data.getData().setYqb_total(0);

        }

        AssetsResult assetsResult = new AssetsResult();

        assetsResult.setData(new AssetsResult.AssetsData());
        assetsResult.getData().setAssetsNetData(data.getData());

        List<AssetsResult.AssetItemDataBean> list = new ArrayList<AssetsResult.AssetItemDataBean>();

        // Always exactly four rows, in the order yqb, qrb, wyb, fund, which differs from the field
        // order in AssetsNetData.
        for (int i = 0; i < 4; i++) {
            AssetsResult.AssetItemDataBean item = new AssetsResult.AssetItemDataBean();
            // The row id is its index as a string, e.g. "2" for the row that shows wyb_total.
            item.setId(i + "");

            switch (i) {
                case 0:
                    item.setName("盈钱包");
                    item.setNameDes("同卡进出、随时取现");
                    item.setNum(data.getData().getYqb_total());
                    break;
                case 1:
                    item.setName("七日宝");
                    item.setNameDes("7%年化收益起，最高收益达7.8%");
                    item.setNum(data.getData().getQrb_total());
                    break;
                case 2:
                    item.setName("稳盈宝");
                    item.setNameDes("约定利息，本息保障");
                    item.setNum(data.getData().getWyb_total());
                    break;
                case 3:
                    item.setName("基金");
                    item.setNameDes("专家推荐");
                    item.setNum(data.getData().getFund_total());
                    break;
            }

            list.add(item);
        }
        assetsResult.getData().setList(list);

        return assetsResult;
    }

    /**
     * Holds one asset row; its fields are filled by the generated ViewBinder, and res_layout names
     * the layout to inflate.
     */
    public static class AssetsViewHolder extends BaseViewHolder {
        public static final int res_layout = R.layout.assets_listitem_layout;

        @Bind(R.id.assets_listitem_layout)
        public View assets_listitem_layout;
        @Bind(R.id.assets_name_tv)
        public TextView assets_name_tv;
        @Bind(R.id.assets_name_des_tv)
        public TextView assets_name_des_tv;
        @Bind(R.id.assets_nums_tv)
        public TextView assets_nums_tv;

        public AssetsViewHolder(View rootView, Integer object) {
            super(rootView, object);
        }

        @Override
        public void bind(BaseBean item) {
            // Any other bean type is ignored and the views keep their previous text.
            if (item instanceof AssetsResult.AssetItemDataBean) {
                AssetsResult.AssetItemDataBean itemBean = (AssetsResult.AssetItemDataBean) item;
                assets_name_tv.setText(itemBean.getName());
                assets_name_des_tv.setText(itemBean.getNameDes());
                // The amount is shown through MyUtil.getMyNumberFormat rather than the raw double.
                assets_nums_tv.setText(MyUtil.getMyNumberFormat(itemBean.getNum()));

            }
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener clickListener) {
            // A null listener leaves any listener already set on the row in place.
            if (clickListener == null) {
                return;
            }
            // The whole row layout receives the click listener, not just one text field.
            assets_listitem_layout.setOnClickListener(clickListener);
        }
    }

}
