/*
 * Loads a paged list of investment products with a POST request and renders each entry into a list
 * row. Paging and filter values are written into the shared params map, and getRefreshRequest
 * sends that map. The request listener then forwards start, success, failure and end to the on*
 * hooks, together with the caller's refreshType. The nested result classes describe the response
 * body, and the static view holder turns one item bean into row text, visibility and button style.
 * The constructor loads a font into a static field that every holder reads when binding.
 */
package com.zenvivik.ylb.presenter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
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
import com.zenvivik.ylb.utils.MyTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 稳盈宝项目列表
 */
public class IWybItemPresenter extends IXListViewPresenter {

    /**
     * Static, so it is shared by every presenter and every holder; each construction reloads it
     * and replaces the previous instance. The holder reads it in bind, so rows get this font only
     * after a presenter has been constructed.
     */
    private static Typeface fontFace;

    public IWybItemPresenter(BaseViewImpl viewImpl) {
        super(viewImpl);
        // The path is relative to the app's assets folder, and createFromAsset throws if the font
        // file cannot be loaded.
        fontFace = Typeface.createFromAsset(getContext().getAssets(), "font/dinot/DINOffc-CondMedi.ttf");
    }

    /**
     * 刷新页面
     *
     * @param pageNum     页码。
     * @param defaultSize 每页条数。
     */
    @Override
    public void refreshPage(String userID, int pageNum, int defaultSize, int refreshType) {
        // Same sequence as the base refreshPage: notify the hook, build the request, keep it in
        // mRequest for getRequest, then send it. The userID value reaches getRefreshRequest as
        // qryparam, which that method does not read.
        onRefreshPage();
        send(mRequest = getRefreshRequest(userID, pageNum, defaultSize, refreshType));
    }

    /**
     * Shared by setRequestParams and getRefreshRequest and never cleared, so filter keys written
     * once are sent with every later request from this presenter.
     */
    Map<String, String> params = new HashMap<>();


    /**
     * 稳盈宝，项目列表接口。
     */
    @Override
    public Request getRefreshRequest(String qryparam, final int pageNum, final int defaultSize, final int refreshType) {

        // Only the paging keys are overwritten here. For example, pageNum 3 and defaultSize 10
        // become "3" and "10", while any cplx, tzqx or nhsy entry stays as it was last set.
        if (params == null) params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("defaultSize", "" + defaultSize);

        // POSTs the params map and parses the reply as WybItemNetResult. The final refreshType
        // captured by the listener tells each hook which kind of load the callback belongs to.
        return new JsonRequest<>(
                Request.Method.POST,
                "https://api.wyb.example/mapi/wyb/appContract/queryList",
                params,
                new RequestHandlerListener<WybItemNetResult>(getContext()) {

                    @Override
                    public void onSuccess(String tag, WybItemNetResult response) {
                        // Unwraps data.list from the parsed body. getData() is read without a null
                        // check, so the response has to carry a data object.
                        List<WybItemNetResult.WybItemNetDataBean> list = response.getData().getList();
                        onRequestSuccess(refreshType, list);
                    }

                    @Override
                    public void onFailure(String tag, int errorCode, String errorStr, Object baseNetResult) {
                        // The error code, message and body are dropped; only refreshType reaches
                        // the hook.
                        onRequestFailure(refreshType);
                    }

                    @Override
                    public void onStart(Request request) {
                        // The base listener's own start handling runs before the presenter hook.
                        super.onStart(request);
                        onRequestStart(refreshType);
                    }

                    @Override
                    public void onEnd(Request request) {
                        // The base listener's end handling runs first, then onRequestEnd.
                        super.onEnd(request);
                        onRequestEnd(refreshType);
                    }
                },
                WybItemNetResult.class);
    }

    /**
     * Prepares the shared map for the next getRefreshRequest without sending anything. qryparam
     * and extra are not read. type picks which filter key is written and t1 picks its code. Only
     * that one key changes, so a tzqx set by an earlier call with type 1 is still sent after a
     * later call with type 0.
     */
    public void setRequestParams(String qryparam, int pageNum, int defaultSize, int extra, int type, int t1) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("pageNum", "" + pageNum);
        params.put("defaultSize", "" + defaultSize);
        String cplx = "";
        String tzqx = "";
        String nhsy = "";
        // type 0 writes cplx. For example, t1 2 gives "jxxdjgl", while t1 0 or any unlisted value
        // writes an empty string.
        if (type == 0) {
            switch (t1) {
                case 0:
                    cplx = "";
                    break;
                case 1:
                    cplx = "jryzqy";
                    break;
                case 2:
                    cplx = "jxxdjgl";
                    break;
                case 3:
                    cplx = "yhbxl";
                    break;
                default:
                    break;
            }
            params.put("cplx", cplx);
        } else if (type == 1) {
            switch (t1) {
                case 0:
                    tzqx = "";
                    break;
                case 1:
                    tzqx = "first";
                    break;
                case 2:
                    tzqx = "second";
                    break;
                case 3:
                    tzqx = "four";
                    break;
                case 4:
                    tzqx = "four";
                    break;
                default:
                    break;
            }
            params.put("tzqx", tzqx);
        } else if (type == 2) {
            switch (t1) {
                case 0:
                    nhsy = "";
                    break;
                case 1:
                    nhsy = "first";
                    break;
                case 2:
                    nhsy = "second";
                    break;
                case 3:
                    nhsy = "three";
                    break;
                case 4:
                    nhsy = "four";
                    break;
                default:
                    break;
            }
            params.put("nhsy", nhsy);
        }

    }

    /**
     * Builds a page of fixed sample beans locally instead of sending a request. It then calls the
     * start, end, success and failure hooks in that order.
     */
    private void getTestRequestResult(String userID, int pageNum, int defaultSize, int refreshType) {
        onRequestStart(refreshType);
        int startNum;
        // refreshType 1 starts the ids at 0. Any other value continues from pageNum * defaultSize,
        // so pageNum 2 and defaultSize 10 give ids 20 to 29.
        if (refreshType == 1) {
            startNum = 0; // 刷新
        } else {
            startNum = pageNum * defaultSize; // 加载更多
        }
        WybItemNetResult result = new WybItemNetResult();
        result.setData(new WybItemNetResult.WybNetData());
        List<WybItemNetResult.WybItemNetDataBean> articles = new ArrayList<>();
        for (int i = startNum; i < startNum + defaultSize; i++) {
            WybItemNetResult.WybItemNetDataBean data = new WybItemNetResult.WybItemNetDataBean();
            data.setId("" + i);
            data.setContractname(System.currentTimeMillis() + "稳盈宝365天");
            data.setActjb("福利加息");
            data.setInterest("8.1");
            data.setInteradd("2.5");
            data.setPeriod("20");
            // Only id 0 gets a formatted amount; every other id gets "24".
            if (i == 0) {
                data.setSurplusMoney("11,125,456.00");
            } else {
                data.setSurplusMoney("24");
                data.setStatus("0");
                data.setDatapoor("0");
            }
            // These two calls run for every id and replace the status and datapoor set in the else
            // branch, so each bean starts with status "11".
            data.setStatus("11");
            data.setDatapoor("2016-06-06 12:11:11");
            // Ids 2 to 6 get statuses 0 to 4, so those button states appear in the list. All other
            // ids keep "11" and show the countdown.
            switch (i) {
                case 2:data.setStatus("0");
                    break;
                case 3:data.setStatus("1");
                    break;
                case 4:data.setStatus("2");
                    break;
                case 5:data.setStatus("3");
                    break;
                case 6:data.setStatus("4");
                    break;
            }
            data.setLsbq("永安保险 承诺对付保障");
            articles.add(data);
        }
        result.getData().setList(articles);
        onRequestEnd(refreshType);
        onRequestSuccess(refreshType, articles);
        onRequestFailure(refreshType);
    }

    /**
     * All five hooks are empty in this class, so request results reach no view unless a subclass
     * overrides them.
     */
    @Override
    public void onRefreshPage() {
        // 页面正在刷新。
    }

    @Override
    public void onRequestStart(int refreshType) {
        // 请求开始。
    }

    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> list) {
        // 请求成功
    }

    @Override
    public void onRequestFailure(int refreshType) {
        // 请求失败
    }

    @Override
    public void onRequestEnd(int refreshType) {
        // 请求结束。
    }

    /**
     * Response body wrapper: the payload sits under data, and onSuccess reads its list.
     */
    public static class WybItemNetResult extends BaseNetResult {
        public static final String TAG = "WybItemNetResult";

        private WybNetData data;

        public WybNetData getData() {
            return data;
        }

        public void setData(WybNetData data) {
            this.data = data;
        }

        /**
         * One page of results: the item list plus the page and item totals. retcode is 0 unless it
         * is set.
         */
        public static class WybNetData {
            /**
             * retcode : 0
             */

            private int retcode = 0;
            private List<WybItemNetDataBean> list;
            private int totalpage;
            private int totalsize;


            public List<WybItemNetDataBean> getList() {
                return list;
            }

            public void setList(List<WybItemNetDataBean> list) {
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

            public int getRetcode() {
                return retcode;
            }

            public void setRetcode(int retcode) {
                this.retcode = retcode;
            }
        }

        /**
         * One product row. Every value the holder displays is kept as a String and printed as
         * stored.
         */
        public static class WybItemNetDataBean extends BaseNetBean {
            public static final String TAG = "WybItemNetResult.WybItemNetDataBean";

            private String url = "";
            private String period;// 借贷周期
            private String contractname;// 合同名称
            private String datapoor; // 开售时间
            private String interest;// 固定利息(年化收益率)
            private String interadd;// 浮动利息
            private String jxsmms; //还款方式
            private String schedule;// 投资进度
            private String lsbq;// 历史标签
            private String surplusMoney;// 剩余可购买投资金额
            private String status; // 合同状态
            private String actjb;
            private String tzzqms; // 投资期限
            /**
             * Cache for the countdown text. The holder fills it only while it is empty, so once
             * set it is reused on every rebind until it is set back to empty.
             */
            private String countDown = "";
            /**
             * -1 is the value when nothing is set; the holder's bind does not read this field.
             */
            private int repaymentmethod = -1;
            private String quota = ""; // 额度

            public String getJxsmms() {
                return jxsmms;
            }

            public void setJxsmms(String jxsmms) {
                this.jxsmms = jxsmms;
            }

            public String getTzzqms() {
                return tzzqms;
            }

            public void setTzzqms(String tzzqms) {
                this.tzzqms = tzzqms;
            }

            public String getContractname() {
                return contractname;
            }

            public void setContractname(String contractname) {
                this.contractname = contractname;
            }

            public String getDatapoor() {
                return datapoor;
            }

            public void setDatapoor(String datapoor) {
                this.datapoor = datapoor;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public String getInterest() {
                return interest;
            }

            public void setInterest(String interest) {
                this.interest = interest;
            }

            public String getInteradd() {
                return interadd;
            }

            public void setInteradd(String interadd) {
                this.interadd = interadd;
            }

            public String getLsbq() {
                return lsbq;
            }

            public void setLsbq(String lsbq) {
                this.lsbq = lsbq;
            }

            public String getSchedule() {
                return schedule;
            }

            public void setSchedule(String schedule) {
                this.schedule = schedule;
            }

            public String getSurplusMoney() {
                return surplusMoney;
            }

            public void setSurplusMoney(String surplusMoney) {
                this.surplusMoney = surplusMoney;
            }

            public String getActjb() {
                return actjb;
            }

            public void setActjb(String actjb) {
                this.actjb = actjb;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCountDown() {
                return countDown;
            }

            public void setCountDown(String countDown) {
                this.countDown = countDown;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getRepaymentmethod() {
                return repaymentmethod;
            }

            public void setRepaymentmethod(int repaymentmethod) {
                this.repaymentmethod = repaymentmethod;
            }

            public String getQuota() {
                return quota;
            }

            public void setQuota(String quota) {
                this.quota = quota;
            }
        }
    }

    public static class WybItemViewHolder extends BaseViewHolder {

        /**
         * Layout ids for callers that inflate rows for this holder.
         */
        public static final int res_layout = R.layout.wyb_listitem_layout;
        public static final int res_layout_le16 = R.layout.wyb_listitem_layout_le16;

        @Bind(R.id.wyb_item_layout)
        public View wyb_item_layout; // 整个view的布局

        @Bind(R.id.zn_zhuan_detail_item_title_tv)
        public TextView wyb_item_name_tv; // 标题

        @Bind(R.id.wyb_item_feature_tv)
        public TextView wyb_item_feature_tv; // 标志

        @Bind(R.id.wyb_item_rate_year_tv)
        public TextView wyb_item_rate_year_tv; // 9.5%

        @Bind(R.id.wyb_item_rate_year_add_tv)
        public TextView wyb_item_rate_year_add_tv; //+0.20%(加息)

        @Bind(R.id.wyb_item_time_limit_tv)
        public TextView wyb_item_time_limit_tv; // 投资期限: 9个月

        @Bind(R.id.wyb_item_surplus_tv)
        public TextView wyb_item_surplus_tv; // 剩余可购：1,000,000元

        @Bind(R.id.wyb_item_safeguard_layout)
        public View wyb_item_safeguard_layout;

        @Bind(R.id.wyb_item_safeguard_tv)
        public TextView wyb_item_safeguard_tv; // 保险 对冲基金 保本保息

        @Bind(R.id.wyb_item_repaymentmethod_layout)
        public View wyb_item_repaymentmethod_layout;

        @Bind(R.id.wyb_item_repaymentmethod_tv)
        public TextView wyb_item_repaymentmethod_tv; // 还款方式

        @Bind(R.id.wyb_item_submit_btn)
        public Button wyb_item_submit_btn; // 开售倒计时: 08:21:16

        @Bind(R.id.percent_tv)
        public TextView percent_tv;

        /**
         * layoutId is passed through to BaseViewHolder unchanged.
         */
        public WybItemViewHolder(View view, Integer layoutId) {
            super(view, layoutId);
        }

        /**
         * 加载holder绑数据
         */
        @Override
        public void bind(BaseBean data) {
            // Data of any other type is ignored, leaving whatever an earlier bind put into this
            // row.
            if (data instanceof WybItemNetResult.WybItemNetDataBean) {
                final WybItemNetResult.WybItemNetDataBean wybItemBean = (WybItemNetResult.WybItemNetDataBean) data;

                wyb_item_name_tv.setText(wybItemBean.getContractname());

                // An empty tag makes the badge INVISIBLE, so it keeps its space in the row. A zero
                // bonus rate below uses GONE instead, which frees the space.
                if (TextUtils.isEmpty(wybItemBean.getActjb())) {
                    wyb_item_feature_tv.setVisibility(View.INVISIBLE);
                    wyb_item_feature_tv.setText("");
                } else {
                    wyb_item_feature_tv.setVisibility(View.VISIBLE);
                    wyb_item_feature_tv.setText(wybItemBean.getActjb());
                }

                wyb_item_rate_year_tv.setText(wybItemBean.getInterest());
                wyb_item_rate_year_tv.setTypeface(fontFace);

                // interadd must be a numeric string. "0" or "0.00" hides the bonus view and "2.5"
                // shows "+2.5", while null or non-numeric text makes parseFloat throw.
                if (Float.parseFloat(wybItemBean.getInteradd()) == 0f) {
                    wyb_item_rate_year_add_tv.setVisibility(View.GONE);
                    wyb_item_rate_year_add_tv.setText("");
                } else {
                    wyb_item_rate_year_add_tv.setVisibility(View.VISIBLE);
                    wyb_item_rate_year_add_tv.setText("+" + wybItemBean.getInteradd());
                    wyb_item_rate_year_add_tv.setTypeface(fontFace);
                }
                // String concatenation prints a null tzzqms or surplusMoney as the word null.
                wyb_item_time_limit_tv.setText("投资期限:\t" + wybItemBean.getTzzqms());
                wyb_item_surplus_tv.setText("剩余可购:\t" + wybItemBean.getSurplusMoney() + "元");
                // With an empty status the switch is skipped, and the button keeps the text and
                // style from the previous bind of this recycled row.
                if (!TextUtils.isEmpty(wybItemBean.getStatus())) {
                    // status must parse as an integer. Code 0 and any unlisted code show the blue
                    // buy button. Codes -4 to -1 and 1 to 4 show a grey button with a fixed label,
                    // and 11 shows the sale countdown with a blue outline.
                    switch (Integer.parseInt(wybItemBean.getStatus())) {
                        case -4:
                            wyb_item_submit_btn.setText("已流标");
                            wyb_item_submit_btn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                            wyb_item_submit_btn.setTextColor(ContextCompat.getColor(getRoot().getContext(), R.color.common_btn_text_color));
                            break;
                        case -3:
                            wyb_item_submit_btn.setText("已下架");
                            wyb_item_submit_btn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                            wyb_item_submit_btn.setTextColor(ContextCompat.getColor(getRoot().getContext(), R.color.common_btn_text_color));
                            break;
                        case 0:
                        default:
                            wyb_item_submit_btn.setText("立即购买");
                            wyb_item_submit_btn.setBackgroundResource(R.drawable.common_btn_bg_blue);
                            wyb_item_submit_btn.setTextColor(ContextCompat.getColor(getRoot().getContext(), R.color.common_btn_text_color));
                            break;
                        case 1:
                            wyb_item_submit_btn.setText("已售罄");
                            wyb_item_submit_btn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                            wyb_item_submit_btn.setTextColor(ContextCompat.getColor(getRoot().getContext(), R.color.common_btn_text_color));
                            break;
                        case 2:
                            wyb_item_submit_btn.setText("计息中");
                            wyb_item_submit_btn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                            wyb_item_submit_btn.setTextColor(ContextCompat.getColor(getRoot().getContext(), R.color.common_btn_text_color));
                            break;
                        case 3:
                            wyb_item_submit_btn.setText("回款中");
                            wyb_item_submit_btn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                            wyb_item_submit_btn.setTextColor(ContextCompat.getColor(getRoot().getContext(), R.color.common_btn_text_color));
                            break;
                        case 4:
                            wyb_item_submit_btn.setText("已结束");
                            wyb_item_submit_btn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                            wyb_item_submit_btn.setTextColor(ContextCompat.getColor(getRoot().getContext(), R.color.common_btn_text_color));
                            break;
                        case -1:
                            wyb_item_submit_btn.setText("标待审核");
                            wyb_item_submit_btn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                            wyb_item_submit_btn.setTextColor(ContextCompat.getColor(getRoot().getContext(), R.color.common_btn_text_color));
                            break;
                        case -2:
                            wyb_item_submit_btn.setText("暂停投资");
                            wyb_item_submit_btn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                            wyb_item_submit_btn.setTextColor(ContextCompat.getColor(getRoot().getContext(), R.color.common_btn_text_color));
                            break;
                        case 11:
                            // The countdown from now to the time parsed from datapoor is worked
                            // out only on the first bind and stored in the bean. Later rebinds
                            // show the stored text, not a fresh value.
                            if (TextUtils.isEmpty(wybItemBean.getCountDown())) {
                                wybItemBean.setCountDown(
                                        MyTimeUtil.getCountDownTime(
                                                System.currentTimeMillis(),
                                                MyTimeUtil.getCurrentTime(wybItemBean.getDatapoor(), null)));
                            }
                            wyb_item_submit_btn.setText("开售倒计时：" + wybItemBean.getCountDown());
                            wyb_item_submit_btn.setBackgroundResource(R.drawable.common_btn_bluestroke_bg);
                            wyb_item_submit_btn.setTextColor(ContextCompat.getColor(getRoot().getContext(), R.color.zn_zhuan_detail_item_blue));
                            break;
                    }
                }
                // lsbq sets the safeguard layout's visibility first. The text view inside is then
                // always hidden, and the jxsmms block below sets the same layout again, so the
                // layout's final visibility depends only on jxsmms.
                if (TextUtils.isEmpty(wybItemBean.getLsbq())) {
                    wyb_item_safeguard_layout.setVisibility(View.GONE);
                    wyb_item_safeguard_tv.setText("");
                } else {
                    wyb_item_safeguard_layout.setVisibility(View.VISIBLE);
                    wyb_item_safeguard_tv.setText(wybItemBean.getLsbq());
                }
                wyb_item_safeguard_tv.setVisibility(View.GONE);

                // A non-empty repayment text shows both its own layout and the safeguard layout;
                // an empty one hides both.
                if (!TextUtils.isEmpty(wybItemBean.getJxsmms())) {
                    wyb_item_repaymentmethod_layout.setVisibility(View.VISIBLE);
                    wyb_item_safeguard_layout.setVisibility(View.VISIBLE);
                    wyb_item_repaymentmethod_tv.setText(wybItemBean.getJxsmms());
                } else {
                    wyb_item_repaymentmethod_layout.setVisibility(View.GONE);
                    wyb_item_safeguard_layout.setVisibility(View.GONE);
                    wyb_item_repaymentmethod_tv.setText("");
                }
            }
        }

        /**
         * The same listener is set on the whole row and on the button, so one listener receives
         * clicks from both. A null listener leaves any earlier listeners in place.
         */
        @Override
        public void setClickListener(BaseListViewItemClickListener clickListener) {
            if (clickListener != null) {
                wyb_item_layout.setOnClickListener(clickListener);
                wyb_item_submit_btn.setOnClickListener(clickListener);
            }
        }
    }

}
