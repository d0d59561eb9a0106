/*
 * Builds the paged fund-list request and renders each returned fund into a list row. The
 * setRequestParams overloads fill a shared params map with paging, sort field, fund type, product
 * type and risk filters. getRefreshRequest then adds paging and canbuy to the same map and wraps
 * it in a JsonRequest whose callbacks forward to the onRequest hooks, so filters must be set
 * before refreshPage sends. FundItemNetResult and its nested beans hold the parsed response, and
 * FundItemViewHolder.bind fills one row from one bean. Static state links the two sides:
 * producttypeValue, written while building the fund-type filter, and whereRateIndex, read by bind
 * and setRequestParams, decide which rate and type label each row shows.
 */
package com.zenvivik.ylb.presenter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基金列表条目
 */
public class IFundItemPresenter extends IXListViewPresenter {
    /**
     * Product type sent with the fund-type filter: 2 for fund-type choice 7 and 1 for the other
     * listed choices. It is static, so it outlives presenter instances and is read by every row's
     * bind to relabel bond funds and switch them to yield metrics.
     */
    private static int producttypeValue = 1;

    public IFundItemPresenter(BaseViewImpl mBaseView) {
        super(mBaseView);
    }

    /**
     * Request parameters shared by both setRequestParams overloads and getRefreshRequest. Entries
     * are only overwritten, never removed, so a filter set for one tab stays in the map when
     * another tab's filter is set later.
     */
    Map<String, String> params = new HashMap<>();

    @Override
    public void onRefreshPage() {

    }

    public static class FundItemViewHolder extends BaseViewHolder {
        /**
         * Set from the server's defaultrate in getRefreshRequest's success callback; the same
         * index means a return period or, for yield funds, a yield metric, as the inline note
         * lists.
         */
        public static int defaultRateIndex = 0;//0--今年以来/七日年化 1--近1年/万份收益 2 --近3月 3 --近1月 4 --近1周

        /**
         * Rate column selector read by bind and by setRequestParams when it computes the default
         * sortfield; being static, all rows show the same column. Values 0 and 1 have yield
         * meanings for money-type and wealth-type bond rows, while 2 to 4 are handled only for
         * return rows.
         */
        public static int whereRateIndex = 0;//0--今年以来 1--1年 2 --3月 3 --1月 4 --1周
        public static int whereRateIndex_1 = 0;

        @Bind(R.id.fund_item_layout)
        public View fund_item_layout;
        @Bind(R.id.fund_item_name_tv)
        public TextView fund_item_name_tv;
        @Bind(R.id.fund_item_type_tv)
        public TextView fund_item_type_tv;

        @Bind(R.id.fund_item_zhang_rate_tv)
        public TextView fund_item_zhang_rate_tv;
        @Bind(R.id.fund_item_zhang_rate_add_tv)
        public TextView fund_item_zhang_rate_add_tv;
        @Bind(R.id.fund_item_zhang_rate_tip_tv)
        public TextView fund_item_zhang_rate_tip_tv;

        @Bind(R.id.fund_item_fee_tv)
        public TextView fund_item_fee_tv;
        @Bind(R.id.fund_item_fee_old_tv)
        public TextView fund_item_fee_old_tv;
        @Bind(R.id.fund_item_fee_tip_tv)
        public TextView fund_item_fee_tip_tv;

        @Bind(R.id.fund_item_submit_btn)
        public Button fund_item_submit_btn;


        /**
         * Both layouts must contain every id bound above, since the binder requires each one.
         */
        public static final int res_layout = R.layout.fund_listitem_layout;
        public static final int res_layout_le16 = R.layout.fund_listitem_layout_le16;

        public FundItemViewHolder(View itemView, Integer layoutResId) {
            super(itemView, layoutResId);
        }

        @Override
        public void bind(BaseBean item) {
            // Beans of any other type are ignored and the row keeps whatever it showed before.
            if (item instanceof FundItemNetResult.FundItemNetDataBean) {
                FundItemNetResult.FundItemNetDataBean tempBean = (FundItemNetResult.FundItemNetDataBean) item;
                // Name and code are joined with a tab character.
                fund_item_name_tv.setText(tempBean.getFundname() + "\t" + tempBean.getFundcode());

                fund_item_fee_tv.setText(MyUtil.getMyPercentFormat(tempBean.getChargerate()));
                // setFlags replaces the paint's flags with the strike-through flag; it is set on
                // every bind so each recycled row shows the old fee crossed out.
                fund_item_fee_old_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // benchmarkrates is multiplied by 100 before formatting, e.g. 0.015 becomes 1.5
                // and then gets the % sign, whereas chargerate above goes to the percent formatter
                // unscaled.
                fund_item_fee_old_tv.setText(MyUtil.getMyNumberFormat(tempBean.getBenchmarkrates()*100) + "%");

                // The unit label is reset to % first because only the 万份收益 case changes it to 元,
                // and a recycled row may still show 元.
                fund_item_zhang_rate_add_tv.setText("%");
                // Stays 0 when whereRateIndex matches no case, which makes both colour calls below
                // treat the row as zero while the rate text keeps its previous value.
                double tempRate = 0;
                // 货币型，或理财型的债券基金，显示收益类指标
                if((whereRateIndex == 0 || whereRateIndex == 1) && (tempBean.getFundtype() == 2 || (tempBean.getFundtype() == 1 && producttypeValue == 2))){
                    // Example: fundtype 1 with producttypeValue 2 and whereRateIndex 1 lands here
                    // and shows profitrate with four decimals and the unit 元; the same bean with
                    // producttypeValue 1 goes to the else branch and shows yearrate1 labelled 近1年.
                    switch (whereRateIndex) {
                        case 0:
                            tempRate = tempBean.getDay7profitrate();
                            fund_item_zhang_rate_tv.setText(MyUtil.getNumber2Format(tempRate));
                            fund_item_zhang_rate_tip_tv.setText("七日年化");
                            break;
                        case 1:
                            tempRate = tempBean.getProfitrate();
                            fund_item_zhang_rate_tv.setText(MyUtil.getNumber4Format(tempRate));
                            fund_item_zhang_rate_tip_tv.setText("万份收益");
                            fund_item_zhang_rate_add_tv.setText("元");
                            break;
                    }
                }else{
                    // Return periods for all other rows, and also for yield rows when
                    // whereRateIndex is 2 to 4.
                    switch (whereRateIndex) {
                        case 0:
                            tempRate = tempBean.getThisyearrate();
                            fund_item_zhang_rate_tv.setText(MyUtil.getNumber2Format(tempRate));
                            fund_item_zhang_rate_tip_tv.setText("今年以来");
                            break;
                        case 1:
                            tempRate = tempBean.getYearrate1();
                            fund_item_zhang_rate_tv.setText(MyUtil.getNumber2Format(tempRate));
                            fund_item_zhang_rate_tip_tv.setText("近1年");
                            break;
                        case 2:
                            tempRate = tempBean.getQuartzrate1();
                            fund_item_zhang_rate_tv.setText(MyUtil.getNumber2Format(tempRate));
                            fund_item_zhang_rate_tip_tv.setText("近3月");
                            break;
                        case 3:
                            tempRate = tempBean.getMonthrate1();
                            fund_item_zhang_rate_tv.setText(MyUtil.getNumber2Format(tempRate));
                            fund_item_zhang_rate_tip_tv.setText("近1月");
                            break;
                        case 4:
                            tempRate = tempBean.getWeekrate1();
                            fund_item_zhang_rate_tv.setText(MyUtil.getNumber2Format(tempRate));
                            fund_item_zhang_rate_tip_tv.setText("近1周");
                            break;
                        default:
                            break;
                    }
                }
                // Number and unit are coloured by MyUtil from the same tempRate, so the two always
                // match.
                MyUtil.setMyTextColorDependValue(getRoot().getContext(), fund_item_zhang_rate_tv, tempRate);
                MyUtil.setMyTextColorDependValue(getRoot().getContext(), fund_item_zhang_rate_add_tv, tempRate);

                // Both branches set text and background, so a recycled row never keeps the buy
                // state of the fund it showed before.
                if (!tempBean.isCanbuy()) {
                    fund_item_submit_btn.setText("暂停申购");
                    fund_item_submit_btn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                } else {
                    fund_item_submit_btn.setText("购买");
                    fund_item_submit_btn.setBackgroundResource(R.drawable.common_btn_bg);
                }

                String name = "";
                // Codes 0 to 8 map to fixed labels and match the fundtype codes setRequestParams
                // sends; any other code falls back to the server's fundtypedesc.
                switch (tempBean.getFundtype()) {
                    case 0://股票
                        name = "股票型";
                        break;
                    case 1://债券
                        name = "债券型";
                        // Bond funds listed under product type 2 are labelled 理财型 instead, in step
                        // with the yield-metric branch above.
                        if(producttypeValue == 2){
                            name = "理财型";
                        }
                        break;
                    case 2://货币
                        name = "货币型";
                        break;
                    case 3://混合
                        name = "混合型";
                        break;
                    case 4://专户
                        name = "专户型";
                        break;
                    case 5://指数
                        name = "指数型";
                        break;
                    case 6:
                        name = "QDII";
                        break;
                    case 7://保本
                        name = "保本型";
                        break;
                    case 8://ETF联接
                        name = "ETF联接";
                        break;
                    default:
                        name = tempBean.getFundtypedesc();
                        break;
                }
                fund_item_type_tv.setText(name);
            }
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener listener) {
            // A null listener leaves any existing listeners in place; a non-null one is attached
            // to both the row and the buy button, so it receives clicks from both views.
            if (listener != null) {
                fund_item_layout.setOnClickListener(listener);
                fund_item_submit_btn.setOnClickListener(listener);
            }
        }
    }

    public static class FundItemNetResult extends BaseNetResult {
        public static final String TAG = "FundItemNetResult";
        /**
         * Response payload; the success callback forwards results only when this object and its
         * list are both non-null.
         */
        private FundNetData data;

        public FundNetData getData() {
            return data;
        }

        public void setData(FundNetData data) {
            this.data = data;
        }

        public static class FundNetData {
            private List<FundItemNetDataBean> list;

            private int totalpage;
            private int totalsize;
            /**
             * Field name the server picks as the default rate column, mapped to defaultRateIndex
             * on success.
             */
            private String defaultrate;


            public List<FundItemNetDataBean> getList() {
                return list;
            }

            public void setList(List<FundItemNetDataBean> list) {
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

            public String getDefaultrate() {
                return defaultrate;
            }

            public void setDefaultrate(String defaultrate) {
                this.defaultrate = defaultrate;
            }
        }

        public static class FundItemNetDataBean extends BaseNetBean {
            public static final String TAG = "FundItemNetResult.FundItemNetDataBean";
            private String fundcode;
            private String fundname;
            private int risklevel;
            private int fundtype;
            private String fundtypedesc;
            private double day7profitrate;
            private double profitrate;
            private double thisyearrate;
            private double weekrate1;
            private double monthrate1;
            private double quartzrate1;
            private double halfyearrate;
            private double yearrate1;
            private double chargerate;
            private double benchmarkrates;
            private double nav;
            private double dayrate1;


            private String hottitle;
            private String hotsubtitle;
            private boolean canbuy;
            private boolean canxjbbuy;
            private double discount;
            private String invertUrl;
            private String url;

            private int whereFundTypeIndex = 0;

            private int whereRiskIndex = 0;

            public double getHalfyearrate() {
                return halfyearrate;
            }

            public void setHalfyearrate(double halfyearrate) {
                this.halfyearrate = halfyearrate;
            }

            public double getDayrate1() {
                return dayrate1;
            }

            public void setDayrate1(double dayrate1) {
                this.dayrate1 = dayrate1;
            }

            public double getNav() {
                return nav;
            }

            public void setNav(double nav) {
                this.nav = nav;
            }

            public double getDay7profitrate() {
                return day7profitrate;
            }

            public void setDay7profitrate(double day7profitrate) {
                this.day7profitrate = day7profitrate;
            }

            public double getProfitrate() {
                return profitrate;
            }

            public void setProfitrate(double profitrate) {
                this.profitrate = profitrate;
            }

            public String getHottitle() {
                return hottitle;
            }

            public void setHottitle(String hottitle) {
                this.hottitle = hottitle;
            }

            public String getHotsubtitle() {
                return hotsubtitle;
            }

            public void setHotsubtitle(String hotsubtitle) {
                this.hotsubtitle = hotsubtitle;
            }

            public double getYearrate1() {
                return yearrate1;
            }

            public void setYearrate1(double yearrate1) {
                this.yearrate1 = yearrate1;
            }

            public double getBenchmarkrates() {
                return benchmarkrates;
            }

            public void setBenchmarkrates(double benchmarkrates) {
                this.benchmarkrates = benchmarkrates;
            }

            public boolean isCanbuy() {
                return canbuy;
            }

            public void setCanbuy(boolean canbuy) {
                this.canbuy = canbuy;
            }

            public boolean isCanxjbbuy() {
                return canxjbbuy;
            }

            public void setCanxjbbuy(boolean canxjbbuy) {
                this.canxjbbuy = canxjbbuy;
            }

            public double getChargerate() {
                return chargerate;
            }

            public void setChargerate(double chargerate) {
                this.chargerate = chargerate;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            public String getFundcode() {
                return fundcode;
            }

            public void setFundcode(String fundcode) {
                this.fundcode = fundcode;
            }

            public String getFundname() {
                return fundname;
            }

            public void setFundname(String fundname) {
                this.fundname = fundname;
            }

            public int getFundtype() {
                return fundtype;
            }

            public void setFundtype(int fundtype) {
                this.fundtype = fundtype;
            }

            public String getFundtypedesc() {
                return fundtypedesc;
            }

            public void setFundtypedesc(String fundtypedesc) {
                this.fundtypedesc = fundtypedesc;
            }

            public double getMonthrate1() {
                return monthrate1;
            }

            public void setMonthrate1(double monthrate1) {
                this.monthrate1 = monthrate1;
            }

            public double getQuartzrate1() {
                return quartzrate1;
            }

            public void setQuartzrate1(double quartzrate1) {
                this.quartzrate1 = quartzrate1;
            }

            public int getRisklevel() {
                return risklevel;
            }

            public void setRisklevel(int risklevel) {
                this.risklevel = risklevel;
            }

            public double getThisyearrate() {
                return thisyearrate;
            }

            public void setThisyearrate(double thisyearrate) {
                this.thisyearrate = thisyearrate;
            }

            public double getWeekrate1() {
                return weekrate1;
            }

            public void setWeekrate1(double weekrate1) {
                this.weekrate1 = weekrate1;
            }

            public int getWhereFundTypeIndex() {
                return whereFundTypeIndex;
            }

            public void setWhereFundTypeIndex(int whereFundTypeIndex) {
                this.whereFundTypeIndex = whereFundTypeIndex;
            }

            public int getWhereRiskIndex() {
                return whereRiskIndex;
            }

            public void setWhereRiskIndex(int whereRiskIndex) {
                this.whereRiskIndex = whereRiskIndex;
            }

            public String getInvertUrl() {
                return invertUrl;
            }

            public void setInvertUrl(String invertUrl) {
                this.invertUrl = invertUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Calls onRefreshPage, then builds a fresh request from the current params, keeps it in
     * mRequest and sends it, so filters stored earlier by setRequestParams go out with it.
     */
    @Override
    public void refreshPage(String fundCode, int sortType, int startPage, int type) {
        onRefreshPage();
        mRequest = getRefreshRequest(fundCode, sortType, startPage, type);
        send(mRequest);
    }

    @Override
    public Request getRefreshRequest(String fundCode, int sortType, int startPage, final int type) {
        // Recreates the map only if it was set to null; otherwise the filters written by
        // setRequestParams survive because the map is reused, not rebuilt.
        if (params == null) {
            params = new HashMap<>();
        }
        // page comes from sortType and pagesize from startPage, as the setRequestParams Javadoc
        // lists; both overwrite what setRequestParams stored.
        params.put("page", "" + sortType);
        params.put("pagesize", "" + startPage);
        params.put("canbuy", "1");

        // Each callback captures type, so the onRequest hooks are told which refresh kind started
        // this request.
        Request request = new JsonRequest<FundItemNetResult>(1, "https://fund.example/api/fund/fundList", params, new RequestHandlerListener<FundItemNetResult>(getContext()) {

            @Override
            public void onSuccess(String requestUrl, FundItemNetResult bean) {
                // A response missing data or its list calls neither onRequestSuccess nor
                // onRequestFailure from this callback.
                if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                    String defaultRate = bean.getData().getDefaultrate();
                    // An empty or unrecognised defaultrate leaves defaultRateIndex as it was.
                    // Return names map to 0 to 4, and the yield names day7profitrate and
                    // profitrate reuse 0 and 1, the reverse of the pairs getSortfield produces.
                    if(!TextUtils.isEmpty(defaultRate)){
                        if("thisyearrate".equals(defaultRate)){
                            FundItemViewHolder.defaultRateIndex = 0;
                        }else if("yearrate1".equals(defaultRate)){
                            FundItemViewHolder.defaultRateIndex = 1;
                        }else if("quartzrate1".equals(defaultRate)){
                            FundItemViewHolder.defaultRateIndex = 2;
                        }else if("monthrate1".equals(defaultRate)){
                            FundItemViewHolder.defaultRateIndex = 3;
                        }else if("weekrate1".equals(defaultRate)){
                            FundItemViewHolder.defaultRateIndex = 4;
                        }else if("day7profitrate".equals(defaultRate)){
                            FundItemViewHolder.defaultRateIndex = 0;
                        }else if("profitrate".equals(defaultRate)){
                            FundItemViewHolder.defaultRateIndex = 1;
                        }
                    }
                    onRequestSuccess(type, bean.getData().getList());
                }
            }

            @Override
            public void onFailure(String requestUrl, int resultCode, String resultDesc, Object resultData) {
                onRequestFailure(type);
            }

            @Override
            public void onStart(Request request) {
                // super runs first so the listener's own start handling happens before the
                // presenter hook; onEnd keeps the same order.
                super.onStart(request);
                onRequestStart(type);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                onRequestEnd(type);
            }
        }, FundItemNetResult.class);
        return request;
    }

    /**
     * Runs the seven-argument overload first and then overwrites its computed sortfield, so the
     * caller's sortfield always wins and sortorder is added; a null argument is stored as null,
     * which HashMap accepts.
     */
    public void setRequestParams(String fundCode, int sortType, int startPage, int type, int tab_position, int where_index, int where_index_1, String sortfield, String sortorder) {
        setRequestParams(fundCode, sortType, startPage, type, tab_position, where_index, where_index_1);

        if (params == null) {
            params = new HashMap<>();
        }
        params.put("sortfield", sortfield);
        params.put("sortorder", sortorder);
    }

    /**
     * @param fundCode
     * @param sortType     page
     * @param startPage    pagesize
     * @param type
     * @param tab_position 0--基金类型 1--排序字段 2--风险等级
     * @param where_index  当前 tab 下选中的条件下标
     * @param where_index_1 0--涨幅类排序字段 其他--收益类排序字段
     */
    public void setRequestParams(String fundCode, int sortType, int startPage, int type, int tab_position, int where_index, int where_index_1) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("page", "" + sortType);
        params.put("pagesize", "" + startPage);
        String gujijinzhihuoEdu = "";
        String fundriskLevel = "A";
        // The default sort comes from the row's static whereRateIndex; tab 1 replaces it below
        // with the tab's own choice.
        String sortfield = getSortfield(FundItemViewHolder.whereRateIndex, where_index_1);
        params.put("sortfield", sortfield);
        // Only one filter family changes per call, chosen by tab_position; values set by an
        // earlier call for another tab remain in params.
        if (tab_position == 0) {
            // Choices 1 to 9 send the fund type codes that bind labels, e.g. choice 2 sends 3,
            // shown as 混合型. Choices 0 and 7 send an empty fundtype, and 7 also switches
            // producttype to 2. An index with no case sends an empty fundtype and leaves
            // producttypeValue unchanged.
            switch (where_index) {
                case 0:
                    gujijinzhihuoEdu = "";producttypeValue = 1;
                    break;
                case 7://理财宝
                    gujijinzhihuoEdu = "";producttypeValue = 2;
                    break;
                case 1:
                    gujijinzhihuoEdu = "0";producttypeValue = 1;
                    break;
                case 2:
                    gujijinzhihuoEdu = "3";producttypeValue = 1;
                    break;
                case 3:
                    gujijinzhihuoEdu = "5";producttypeValue = 1;
                    break;
                case 4:
                    gujijinzhihuoEdu = "1";producttypeValue = 1;
                    break;
                case 5:
                    gujijinzhihuoEdu = "2";producttypeValue = 1;
                    break;
                case 6:
                    gujijinzhihuoEdu = "7";producttypeValue = 1;
                    break;
                case 8:
                    gujijinzhihuoEdu = "6";producttypeValue = 1;
                    break;
                case 9:
                    gujijinzhihuoEdu = "8";producttypeValue = 1;
                    break;
                case 99:
                    gujijinzhihuoEdu = "99";producttypeValue = 1;
                    break;
            }
            params.put("fundtype", gujijinzhihuoEdu);
            params.put("producttype", producttypeValue+"");
        } else if (tab_position == 2) {
            // 风险等级代码 A / L / M / H
            switch (where_index) {
                case 0:
                    fundriskLevel = "A";
                    break;
                case 1:
                    fundriskLevel = "L";
                    break;
                case 2:
                    fundriskLevel = "M";
                    break;
                case 3:
                    fundriskLevel = "H";
                    break;
            }
            // An unmatched where_index sends the initial A.
            params.put("risktype", fundriskLevel);
        } else if (tab_position == 1) {
            // Here where_index selects the period, e.g. where_index 2 with where_index_1 0 gives
            // quartzrate1.
            String topSortfield = getSortfield(where_index, where_index_1);
            params.put("sortfield", topSortfield);
        }
    }

    //0--今年以来 1--1年 2 --3月 3 --1月 4 --1周
    private String getSortfield(int whereIndex, int whereIndex_1) {
        // The result stays empty for any combination without a case, e.g. (3, 1), because yield
        // metrics exist only for indexes 0 and 1; the caller still puts that empty value into
        // params.
        String sortfield = "";
        // whereIndex_1 of 0 selects return periods 0 to 4, and any other value selects the yield
        // metrics, e.g. (1, 1) gives profitrate.
        if (whereIndex_1 == 0) {
            switch (whereIndex) {
                case 0:
                    sortfield = "thisyearrate";
                    break;
                case 1:
                    sortfield = "yearrate1";
                    break;
                case 2:
                    sortfield = "quartzrate1";
                    break;
                case 3:
                    sortfield = "monthrate1";
                    break;
                case 4:
                    sortfield = "weekrate1";
                    break;
            }
        } else {
            // 收益
            switch (whereIndex) {
                //七日年化收益率
                case 0:
                    sortfield = "day7profitrate";
                    break;
                case 1:
                    //万份收益
                    sortfield = "profitrate";
                    break;
            }
        }
        return sortfield;
    }

    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> dataList) {

    }

    @Override
    public void onRequestFailure(int refreshType) {

    }

    @Override
    public void onRequestEnd(int refreshType) {

    }

    @Override
    public void onRequestStart(int refreshType) {

    }
    /*
    测试的方法
     */
    private void getTestRequestResult(String fundCode, int sortType, int startPage, int type) {
        onRequestStart(type);
        int prevId = type == 1 ? 0 : Integer.parseInt("0");

        FundItemNetResult bean = new FundItemNetResult();
        bean.setData(new FundItemNetResult.FundNetData());
        List<FundItemNetResult.FundItemNetDataBean> tempList = new ArrayList<FundItemNetResult.FundItemNetDataBean>();
        for (int i = prevId; i < prevId + 20; i++) {
            FundItemNetResult.FundItemNetDataBean temp = new FundItemNetResult.FundItemNetDataBean();
            temp.setId(i + "");
            temp.setFundname(System.currentTimeMillis()+ "稳盈宝365天");
            temp.setFundcode("111001");
            temp.setFundtype(1);
            temp.setFundtypedesc("类型");
            temp.setBenchmarkrates(11);
            temp.setMonthrate1(11);
            temp.setYearrate1(11);
            temp.setWeekrate1(1);
            temp.setQuartzrate1(11);
            temp.setCanbuy(true);
            temp.setChargerate(11);
            temp.setThisyearrate(11);
            tempList.add(temp);
        }
        bean.getData().setList(tempList);
        onRequestEnd(type);
        onRequestSuccess(type, tempList);
        onRequestFailure(type);
    }
}
