/*
 * Loads the user's bank card list from the server and renders each card as a list row. refreshPage
 * builds a paged request through getRefreshRequest and sends it. On success the card list goes to
 * the onRequestSuccess hook, after onHasKaihu and, for an empty list, a placeholder item and
 * onHasWangdaiKa. The nested result classes describe the JSON shape, and both row holders bind the
 * same BankMyListDataBean type, collapsing the placeholder. BankMyListViewHolder draws a colored
 * card with limits and a channel-status tip, while BankSelectPayListViewHolder draws a compact
 * selection row.
 */
package com.zenvivik.ylb.module.bank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;
import com.zenvivik.ylb.presenter.IGlobalPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.MyStaticResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的银行卡列表
 * 数据结构
 */
public class IBankMyListPresenter extends IXListViewPresenter {
    /**
     * Static so the static nested view holders can reach it when a tip link is clicked. Each
     * constructor overwrites it, so every holder uses the context of the most recently created
     * presenter.
     */
    private static Context mContext;
    /**
     * Request parameters kept across calls: each getRefreshRequest overwrites page and pagesize in
     * this same map, and keys put earlier stay in it.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * When true, requests carry all=1 so every card is queried; set only by the constructor and
     * true by default.
     */
    private boolean isShowAll = true;

    /**
     * Hook run by refreshPage before the request is built. Like the other empty callbacks in this
     * class, it does nothing unless overridden.
     */
    @Override
    public void onRefreshPage() {

    }

    /**
     * Receives the card list from the request's onSuccess, after onHasKaihu has been called. The
     * list may contain the placeholder item with id -1.
     */
    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> list) {

    }

    /**
     * Called from the request's onFailure with the same refreshType the request was built with.
     */
    @Override
    public void onRequestFailure(int refreshType) {

    }

    /**
     * Takes the context from the view at construction, since mContext is what tip links later open
     * pages with; isShowAll keeps its default of true.
     */
    public IBankMyListPresenter(BaseViewImpl mVImpl) {
        super(mVImpl);
        mContext = mVImpl.getContext();
    }

    /**
     * Passing false leaves the all parameter out of every request this presenter builds.
     */
    public IBankMyListPresenter(BaseViewImpl mVImpl, boolean isShowAll) {
        super(mVImpl);
        mContext = mVImpl.getContext();
        this.isShowAll = isShowAll;
    }

    /**
     * Order matters: the onRefreshPage hook runs first, then the new request is stored in the
     * inherited mRequest field, and only then is it sent.
     */
    @Override
    public void refreshPage(String IMEI, int page, int rowSize, int refreshType) {
        onRefreshPage();
        mRequest = getRefreshRequest(IMEI, page, rowSize, refreshType);
        send(mRequest);
    }

    @Override
    public void onRequestStart(int refreshType) {

    }

    @Override
    public void onRequestEnd(int refreshType) {

    }

    /**
     * Builds the request but does not send it. refreshType is final so the anonymous listener can
     * hand it back unchanged to each hook.
     */
    @Override
    public Request getRefreshRequest(String IMEI, int page, int rowSize, final int refreshType) {
        // Re-creates the map if it is null, so the puts below always have a target; a fresh map
        // starts without any earlier keys.
        if (params == null) {
            params = new HashMap<>();
        }
        String url = "https://app.example/api/bank/mybankcard";
        // Numbers go in as strings; for example, page 2 and rowSize 10 give page="2" and
        // pagesize="10".
        params.put("page", page + "");
        params.put("pagesize", rowSize + "");
        // The all key is never removed from the map. Because isShowAll does not change after
        // construction, the key is either present on every call or on none.
        if (isShowAll) {
            //查询全部银行卡
            params.put("all", "1");
        }

        // The response is parsed into BankMyListDaiResult, whose list holds the same
        // BankMyListDataBean type that the view holders bind.
        Request request = new JsonRequest<BankMyListDaiResult>(1, url, params, new RequestHandlerListener<BankMyListDaiResult>(getContext()) {
                    @Override
                    public void onSuccess(final String requestTag, final BankMyListDaiResult response) {
                        // getData() must be non-null here. The list itself may be null, in which
                        // case the placeholder step is skipped and null is passed on.
                        List<BankMyListResult.BankMyListDataBean> data = response.getData().getList();
                        // Only an empty, non-null list gets the id -1 placeholder, so the list
                        // handed on is never empty in that case. onHasWangdaiKa is called only
                        // here, and always with false.
                        if (data != null && data.isEmpty()) {
                            BankMyListResult.BankMyListDataBean bankMyListDataBean = getF1BankMyListDataBean();
                            data.add(bankMyListDataBean);
                            onHasWangdaiKa(false);
                        }

                        // The card list carries no account-opened flag; the user overview does.
                        UserInfoOverviewBean overview = UserInfo.getInstance().getUserInfoOverviewBean();
                        // A missing user overview counts as not opened, so onHasKaihu(false) is
                        // reported instead of failing.
                        onHasKaihu(overview != null && overview.isAccountopened());
                        // Reads the list from the response again; it is the same list object the
                        // placeholder was added to.
                        onRequestSuccess(refreshType, response.getData().getList());
                        return;
                    }

                    @Override
                    public void onFailure(String requestTag, int errorCode, String message, Object data) {
                        // A failure reaches only the onRequestFailure hook; onHasKaihu and
                        // onHasWangdaiKa are not called.
                        onRequestFailure(refreshType);
                    }

                    @Override
                    public void onStart(Request request) {
                        // super.onStart runs before the onRequestStart hook, and likewise
                        // super.onEnd runs before onRequestEnd below.
                        super.onStart(request);
                        onRequestStart(refreshType);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        onRequestEnd(refreshType);
                    }

                }, BankMyListDaiResult.class

        );
        return request;
    }

    //获取网贷无卡的数据结构代码
    private BankMyListResult.BankMyListDataBean getF1BankMyListDataBean() {
        // Only the id "-1" matters to the view holders, which collapse any item carrying it. The
        // other fields just make the placeholder a complete bean.
        BankMyListResult.BankMyListDataBean bankMyListDataBean = new BankMyListResult.BankMyListDataBean();
        bankMyListDataBean.setId("-1");
        bankMyListDataBean.setChannelid(9006);
        bankMyListDataBean.setSname("工商银行");
        bankMyListDataBean.setChannelstatus(1);
        bankMyListDataBean.setDaylimitdesc("日累计100万");
        bankMyListDataBean.setMonthlimitdesc("月累计100万");
        bankMyListDataBean.setPaytype("网银-通联支付");
        bankMyListDataBean.setSinglelimitdesc("单笔100万");
        bankMyListDataBean.setTailno("1234");
        return bankMyListDataBean;
    }

    //获取通道开通的数据结构代码
    private BankMyListResult.BankMyListDataBean get0BankMyListDataBean() {
        // Same values as the placeholder except id "1", so holders display it rather than collapse
        // it. identifystatus stays 0, which together with channelstatus 1 sends makeItemDetails to
        // the re-sign tip.
        BankMyListResult.BankMyListDataBean bankMyListDataBean = new BankMyListResult.BankMyListDataBean();
        bankMyListDataBean.setId("1");
        bankMyListDataBean.setChannelid(9006);
        bankMyListDataBean.setSname("工商银行");
        bankMyListDataBean.setChannelstatus(1);
        bankMyListDataBean.setDaylimitdesc("日累计100万");
        bankMyListDataBean.setMonthlimitdesc("月累计100万");
        bankMyListDataBean.setPaytype("网银-通联支付");
        bankMyListDataBean.setSinglelimitdesc("单笔100万");
        bankMyListDataBean.setTailno("1234");
        return bankMyListDataBean;
    }


    //获取通道关闭的数据结构代码
    private BankMyListResult.BankMyListDataBean get1BankMyListDataBean() {
        // channelstatus 2 makes BankMyListViewHolder.makeItemDetails show the change-channel link.
        // paytypeDai is unset, so the row takes the payment-only branch.
        BankMyListResult.BankMyListDataBean bankMyListDataBean = new BankMyListResult.BankMyListDataBean();
        bankMyListDataBean.setId("2");
        bankMyListDataBean.setChannelid(9018);
        bankMyListDataBean.setSname("华夏银行");
        bankMyListDataBean.setChannelstatus(2);
        bankMyListDataBean.setDaylimitdesc("日累计50万");
        bankMyListDataBean.setMonthlimitdesc("月累计100万");
        bankMyListDataBean.setPaytype("网银-通联支付");
        bankMyListDataBean.setSinglelimitdesc("单笔10万");
        bankMyListDataBean.setTailno("1234");
        return bankMyListDataBean;
    }

    //测试代码
    private void getTestRequestResult(String IMEI, int page, int rowSize, final int refreshType) {
        onRequestStart(refreshType);
        List<BankMyListResult.BankMyListDataBean> list = new ArrayList<>();
        BankMyListResult bankMyListResult = new BankMyListResult();
        BankMyListResult.BankMyListData bankMyListData = new BankMyListResult.BankMyListData();
        bankMyListResult.setData(bankMyListData);
        BankMyListResult.BankMyListDataBean bankMyListDataBean;
        for (int i = 0; i < 4; i++) {
            bankMyListDataBean = new BankMyListResult.BankMyListDataBean();
            bankMyListDataBean.setId(i + "");
            bankMyListDataBean.setSname("中国银行" + i);
            list.add(bankMyListDataBean);

        }
        bankMyListData.setList(list);
        onRequestEnd(refreshType);
        onRequestSuccess(refreshType, list);
        onRequestFailure(refreshType);
    }


    //是否已开户的回调
    public void onHasKaihu(boolean hasKaihu) {

    }

    //是否有网贷卡的回调
    public void onHasWangdaiKa(boolean hasWangdaiKa) {

    }

    //列表项目数据结构
    public static class BankMyListResult extends BaseNetResult {

        public static final String TAG = "BankMyListResult";

        /**
         * The card list sits one level down, at data.list, so callers go through
         * getData().getList().
         */
        private BankMyListData data;

        public BankMyListData getData() {
            return data;
        }

        public void setData(BankMyListData data) {
            this.data = data;
        }

        /**
         * Wrapper for the list under data. getList hands back the stored list object itself rather
         * than a copy.
         */
        public static class BankMyListData {

            private List<BankMyListDataBean> list;

            public List<BankMyListDataBean> getList() {
                return list;
            }

            public void setList(List<BankMyListDataBean> list) {
                this.list = list;
            }
        }

        /**
         * One card as bound by both view holders. paytype and paytypeDai pick which of three row
         * layouts BankMyListViewHolder uses, and channelstatus with identifystatus drives its tip.
         * The desc strings are pasted into the row text as they are.
         */
        public static class BankMyListDataBean extends BaseNetBean {

            public static final String TAG = "BankMyListResult.BankMyListDataBean";
            private String cardid;
            /**
             * A plain int, unlike the String channelid in BankMyDaiDataBean.
             */
            private int channelid;
            /**
             * Key into MyStaticResourceUtil.banksBaseInfoHashMapData and the argument to
             * MyBankUtil.getBankLogo, so it selects both the logo and the card colors.
             */
            private String channelno;
            /**
             * In makeItemDetails, 1 together with identifystatus 1 is usable, 0 shows the
             * closed-payment-channel tip, and 2 offers the change-channel link.
             */
            private int channelstatus;
            /**
             * The holders show only the matching desc strings; they never read the numeric limits.
             */
            private double daylimit;
            private String daylimitdesc;
            private double monthlimit;
            private String monthlimitdesc;
            private String paytype;
            private int quicksign;
            private double singlelimit;
            private String singlelimitdesc;
            private String sname;
            /**
             * Filled in by BankSelectPayListViewHolder.bind from the bank info's icon name
             * whenever that info exists.
             */
            private String logo;
            private String quickopentips;


            private String cardno;
            /**
             * Shown as it is in the card row; the select row wraps it in brackets.
             */
            private String tailno;
            /**
             * A non-empty value switches BankMyListViewHolder to one of the two branches that show
             * bank_dai_tip_iv and the 网贷 limits.
             */
            private String paytypeDai;//网贷paytype
            /**
             * Only 1 counts as valid in makeItemDetails; 0 with channelstatus 1 yields the re-sign
             * tip.
             */
            private int identifystatus;
            /**
             * For these 网贷 limit texts, an empty or null monthly one is left out of the row text
             * rather than printed.
             */
            private String daylimitDaidesc;
            private String monthlimitDaidesc;
            private String singlelimitDaidesc;

            public String getSinglelimitDaidesc() {
                return singlelimitDaidesc;
            }

            public void setSinglelimitDaidesc(String singlelimitDaidesc) {
                this.singlelimitDaidesc = singlelimitDaidesc;
            }

            public int getIdentifystatus() {
                return identifystatus;
            }

            public void setIdentifystatus(int identifystatus) {
                this.identifystatus = identifystatus;
            }

            public String getDaylimitDaidesc() {
                return daylimitDaidesc;
            }

            public void setDaylimitDaidesc(String daylimitDaidesc) {
                this.daylimitDaidesc = daylimitDaidesc;
            }

            public String getMonthlimitDaidesc() {
                return monthlimitDaidesc;
            }

            public void setMonthlimitDaidesc(String monthlimitDaidesc) {
                this.monthlimitDaidesc = monthlimitDaidesc;
            }

            public String getPaytypeDai() {
                return paytypeDai;
            }

            public void setPaytypeDai(String paytypeDai) {
                this.paytypeDai = paytypeDai;
            }

            public String getTailno() {
                return tailno;
            }

            public void setTailno(String tailno) {
                this.tailno = tailno;
            }

            public String getCardid() {
                return cardid;
            }

            public void setCardid(String cardid) {
                this.cardid = cardid;
            }

            public int getChannelid() {
                return channelid;
            }

            public void setChannelid(int channelid) {
                this.channelid = channelid;
            }

            public String getChannelno() {
                return channelno;
            }

            public void setChannelno(String channelno) {
                this.channelno = channelno;
            }

            public int getChannelstatus() {
                return channelstatus;
            }

            public void setChannelstatus(int channelstatus) {
                this.channelstatus = channelstatus;
            }

            public double getDaylimit() {
                return daylimit;
            }

            public void setDaylimit(double daylimit) {
                this.daylimit = daylimit;
            }

            public String getDaylimitdesc() {
                return daylimitdesc;
            }

            public void setDaylimitdesc(String daylimitdesc) {
                this.daylimitdesc = daylimitdesc;
            }

            public double getMonthlimit() {
                return monthlimit;
            }

            public void setMonthlimit(double monthlimit) {
                this.monthlimit = monthlimit;
            }

            public String getMonthlimitdesc() {
                return monthlimitdesc;
            }

            public void setMonthlimitdesc(String monthlimitdesc) {
                this.monthlimitdesc = monthlimitdesc;
            }

            public String getPaytype() {
                return paytype;
            }

            public void setPaytype(String paytype) {
                this.paytype = paytype;
            }

            public int getQuicksign() {
                return quicksign;
            }

            public void setQuicksign(int quicksign) {
                this.quicksign = quicksign;
            }

            public double getSinglelimit() {
                return singlelimit;
            }

            public void setSinglelimit(double singlelimit) {
                this.singlelimit = singlelimit;
            }

            public String getSinglelimitdesc() {
                return singlelimitdesc;
            }

            public void setSinglelimitdesc(String singlelimitdesc) {
                this.singlelimitdesc = singlelimitdesc;
            }

            public String getSname() {
                return sname;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getQuickopentips() {
                return quickopentips;
            }

            public void setQuickopentips(String quickopentips) {
                this.quickopentips = quickopentips;
            }

            public String getCardno() {
                return cardno;
            }

            public void setCardno(String cardno) {
                this.cardno = cardno;
            }
        }
    }




    /**
     * Shape the card request is actually parsed into: the same data.list nesting as
     * BankMyListResult, but typed with BankMyListResult.BankMyListDataBean items so the holders
     * can bind them directly.
     */
    public static class BankMyListDaiResult extends BaseNetResult {

        public static final String TAG = "BankMyListDaiResult";

        private BankMyListData data;

        public BankMyListData getData() {
            return data;
        }

        public void setData(BankMyListData data) {
            this.data = data;
        }

        public static class BankMyListData {

            private List<BankMyListResult.BankMyListDataBean> list;

            public List<BankMyListResult.BankMyListDataBean> getList() {
                return list;
            }

            public void setList(List<BankMyListResult.BankMyListDataBean> list) {
                this.list = list;
            }

        }

        /**
         * Here channelid is a String, unlike the int in BankMyListDataBean, and bankstatus has no
         * counterpart there.
         */
        public static class BankMyDaiDataBean extends BaseNetBean {

            public static final String TAG = "BankMyListResult.BankMyDaiDataBean";
            private String channelid;
            private String channelno;
            private String daylimitdesc;
            private String monthlimitdesc;
            private String paytype;
            private String singlelimitdesc;
            private String sname;
            private String tailno;
            private String cardno;
            private int bankstatus;
            private double daylimit;
            private double monthlimit;
            private double singlelimit;


            public String getChannelid() {
                return channelid;
            }

            public void setChannelid(String channelid) {
                this.channelid = channelid;
            }

            public String getChannelno() {
                return channelno;
            }

            public void setChannelno(String channelno) {
                this.channelno = channelno;
            }

            public String getDaylimitdesc() {
                return daylimitdesc;
            }

            public void setDaylimitdesc(String daylimitdesc) {
                this.daylimitdesc = daylimitdesc;
            }

            public double getMonthlimit() {
                return monthlimit;
            }

            public void setMonthlimit(double monthlimit) {
                this.monthlimit = monthlimit;
            }

            public String getMonthlimitdesc() {
                return monthlimitdesc;
            }

            public void setMonthlimitdesc(String monthlimitdesc) {
                this.monthlimitdesc = monthlimitdesc;
            }

            public String getPaytype() {
                return paytype;
            }

            public void setPaytype(String paytype) {
                this.paytype = paytype;
            }

            public double getSinglelimit() {
                return singlelimit;
            }

            public void setSinglelimit(double singlelimit) {
                this.singlelimit = singlelimit;
            }

            public String getSinglelimitdesc() {
                return singlelimitdesc;
            }

            public void setSinglelimitdesc(String singlelimitdesc) {
                this.singlelimitdesc = singlelimitdesc;
            }

            public String getSname() {
                return sname;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }

            public String getTailno() {
                return tailno;
            }

            public void setTailno(String tailno) {
                this.tailno = tailno;
            }

            public String getCardno() {
                return cardno;
            }

            public void setCardno(String cardno) {
                this.cardno = cardno;
            }

            public int getBankstatus() {
                return bankstatus;
            }

            public void setBankstatus(int bankstatus) {
                this.bankstatus = bankstatus;
            }

            public double getDaylimit() {
                return daylimit;
            }

            public void setDaylimit(double daylimit) {
                this.daylimit = daylimit;
            }
        }

    }

    /**
     * 银行卡列表详情 ViewHolder
     */
    public static class BankMyListViewHolder extends BaseViewHolder {
        public static final int res_layout = R.layout.bank_mylist_item_layout;
        @Bind(R.id.bank_mylist_item)
        public View bank_mylist_item;
        @Bind(R.id.bank_logo_iv)
        public ImageView bank_logo_iv;
        @Bind(R.id.bank_name_tv)
        public TextView bank_name_tv;
        @Bind(R.id.bank_paytype_tv)
        public TextView bank_paytype_tv;
        @Bind(R.id.bank_tailno_tv)
        public TextView bank_tailno_tv;
        @Bind(R.id.bank_limit_tv)
        public TextView bank_limit_tv;
        /**
         * Plain Views because the code only toggles their visibility.
         */
        @Bind(R.id.bank_close_iv)
        public View bank_close_iv;
        @Bind(R.id.bank_close_tip)
        public View bank_close_tip;
        @Bind(R.id.bank_dai_tip_iv)
        public ImageView bank_dai_tip_iv;
        @Bind(R.id.bank_limit_dai_tv)
        public TextView bank_limit_dai_tv;
        @Bind(R.id.change_channel)
        public TextView change_channel;
        @Bind(R.id.channel_unavailable)
        public TextView channel_unavailable;

        /**
         * Target of the change_channel link. makeItemDetails sets it for channel status 2, or for
         * status 1 with identifystatus 0, and it is read only when the link is clicked.
         */
        private String url;

        /**
         * The whole card is the click target; a null listener leaves whatever listener the view
         * already had.
         */
        @Override
        public void setClickListener(BaseListViewItemClickListener itemClickListener) {
            if (itemClickListener != null) {
                bank_mylist_item.setOnClickListener(itemClickListener);
            }
        }

        public BankMyListViewHolder(View view, Integer viewType) {
            super(view, viewType);
        }

        /**
         * Holders are reused across rows, so each view's state has to be set on every call. A
         * branch that leaves a view untouched keeps whatever the previously bound row set.
         */
        @Override
        public void bind(BaseBean baseBean) {
            if (baseBean == null || !(baseBean instanceof BankMyListResult.BankMyListDataBean)) {
                return;
            }

            BankMyListResult.BankMyListDataBean dataBean = (BankMyListResult.BankMyListDataBean)baseBean;

            //网贷无卡占位数据，将item隐藏以避免显示问题
            if ("-1".equals(dataBean.getId())) {
                // The placeholder is both hidden and given a 1-pixel height. The else branch must
                // restore VISIBLE and WRAP_CONTENT because a reused holder may have been collapsed
                // by an earlier placeholder.
                getRoot().setVisibility(View.GONE);
                getRoot().setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
            } else {
                getRoot().setVisibility(View.VISIBLE);
                getRoot().setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }

            //添加logo图片
            int logoResourceid = MyBankUtil.getBankLogo(dataBean.getChannelno());
            // getBankLogo maps channelno to a bundled drawable. When it returns
            // R.drawable.bank_logo_default, the icon from the bank info map below replaces it.
            bank_logo_iv.setImageResource(logoResourceid);

            // mutate() gives this row its own drawable state, so the colors set below do not
            // spread to other rows sharing the same background. The cast requires the row
            // background to be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable)bank_mylist_item.getBackground().mutate();
            //从本地变量里取得银行信息数据
            IGlobalPresenter.BanksBaseInfoNetResult.BanksBaseInfoNetDataBean banksBaseInfoNetDataBean = null;
            // The map may not be loaded yet; then, as when channelno has no entry, the row falls
            // back to the position-based colors.
            if (MyStaticResourceUtil.banksBaseInfoHashMapData != null) {
                banksBaseInfoNetDataBean = MyStaticResourceUtil.banksBaseInfoHashMapData.get(dataBean.getChannelno());
            }
            if (banksBaseInfoNetDataBean != null) {
                //线上取到的logo地址
                if (logoResourceid == R.drawable.bank_logo_default) {
                    imageLoader.displayImage(banksBaseInfoNetDataBean.getIconName(), bank_logo_iv);
                }

                //设置银行的颜色，由左向右渐变
                int[] colors = new int[2];
                // Colors are stored without a leading '#'; for example, "E60012" becomes
                // "#E60012". A value Color.parseColor cannot read throws IllegalArgumentException.
                colors[0] = Color.parseColor("#" + banksBaseInfoNetDataBean.getLeftColor());
                colors[1] = Color.parseColor("#" + banksBaseInfoNetDataBean.getRightColor());
                // GradientDrawable.setColors needs API 16, so older devices get a flat fill in the
                // right-hand color instead of the gradient.
                if (Build.VERSION.SDK_INT >= 16) {
                    drawable.setColors(colors);
                    drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    // The drawable was already mutated when read, so these colors stay with this
                    // row; mutate() here returns the same drawable.
                    bank_mylist_item.setBackground(drawable.mutate());
                } else {
                    drawable.setColor(Color.parseColor("#" + banksBaseInfoNetDataBean.getRightColor()));
                }
            } else {
                //没有银行信息时按位置轮流使用红、绿、蓝
                int colorPosition = getPosition() % 3;
                // getPosition() % 3 cycles the fallback colors; for example, positions 0, 1, 2, 3
                // give red, green, blue, red.
                if (colorPosition == 0) {
                    drawable.setColor(ContextCompat.getColor(getRoot().getContext(), R.color.main_red));
                } else if (colorPosition == 1) {
                    drawable.setColor(ContextCompat.getColor(getRoot().getContext(), R.color.main_green));
                } else {
                    drawable.setColor(ContextCompat.getColor(getRoot().getContext(), R.color.main_blue));
                }
            }

            bank_name_tv.setText(dataBean.getSname());

            // Three layouts: without paytypeDai only the payment limits show, with paytypeDai
            // alone only the 网贷 limits show, and with both the two are joined.
            if (TextUtils.isEmpty(dataBean.getPaytypeDai())) {
                bank_dai_tip_iv.setVisibility(View.GONE);
                bank_paytype_tv.setText(dataBean.getPaytype());
                bank_limit_tv.setVisibility(View.VISIBLE);
                // For example, descs "单笔100万", "日累计100万" and "月累计100万" give
                // 支付额度：单笔100万，日累计100万，月累计100万. Java string concatenation prints a null desc as
                // "null".
                bank_limit_tv.setText("支付额度：" + dataBean.getSinglelimitdesc() + "，" + dataBean.getDaylimitdesc() + "，" + dataBean.getMonthlimitdesc());
                bank_limit_dai_tv.setVisibility(View.GONE);

                // Called after the limit text is made visible, because makeItemDetails hides
                // bank_limit_tv again for any card that is not usable.
                makeItemDetails(dataBean);

            } else if (TextUtils.isEmpty(dataBean.getPaytype())) {
                //只有网贷字段
                bank_dai_tip_iv.setVisibility(View.VISIBLE);
                bank_paytype_tv.setText(dataBean.getPaytypeDai());
                bank_limit_tv.setVisibility(View.GONE);
                bank_limit_dai_tv.setVisibility(View.VISIBLE);
                // The month part is dropped when empty; for example, the text reads 网贷额度：A，B
                // instead of 网贷额度：A，B，C.
                if (TextUtils.isEmpty(dataBean.getMonthlimitDaidesc())) {
                    bank_limit_dai_tv.setText("网贷额度：" + dataBean.getSinglelimitDaidesc() + "，" + dataBean.getDaylimitDaidesc());
                } else {
                    bank_limit_dai_tv.setText("网贷额度：" + dataBean.getSinglelimitDaidesc() + "，" + dataBean.getDaylimitDaidesc() + "，" + dataBean.getMonthlimitDaidesc());
                }

                if (dataBean.getChannelstatus() != 1) {
                    bank_close_tip.setVisibility(View.VISIBLE);
                    bank_close_iv.setVisibility(View.VISIBLE);
                    bank_limit_tv.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(dataBean.getPaytypeDai())) {
                        bank_close_tip.setVisibility(View.GONE);
                        bank_close_iv.setVisibility(View.GONE);
                    }
                } else {
                    bank_close_tip.setVisibility(View.GONE);
                    bank_close_iv.setVisibility(View.GONE);
                }
            } else {

                bank_dai_tip_iv.setVisibility(View.VISIBLE);
                // For example, paytype "网银-通联支付" with paytypeDai "P" shows as "网银-通联支付 | P".
                bank_paytype_tv.setText(dataBean.getPaytype() + " | " + dataBean.getPaytypeDai());
                bank_limit_tv.setVisibility(View.VISIBLE);
                bank_limit_dai_tv.setVisibility(View.VISIBLE);
                bank_limit_tv.setText("支付额度：" + dataBean.getSinglelimitdesc() + "，" + dataBean.getDaylimitdesc() + "，" + dataBean.getMonthlimitdesc());

                if (TextUtils.isEmpty(dataBean.getMonthlimitDaidesc())) {
                    // Same month rule as the 网贷-only branch, but the text is wrapped in
                    // parentheses because it follows the payment limits.
                    bank_limit_dai_tv.setText("(网贷额度：" + dataBean.getSinglelimitDaidesc() + "，" + dataBean.getDaylimitDaidesc() + ")");
                } else {
                    bank_limit_dai_tv.setText("(网贷额度：" + dataBean.getSinglelimitDaidesc() + "，" + dataBean.getDaylimitDaidesc() + "，" + dataBean.getMonthlimitDaidesc() + ")");
                }

                // makeItemDetails may hide the payment limit again, while the 网贷 limit stays
                // visible.
                makeItemDetails(dataBean);
            }

            // Set after every branch, so each row shows its tail number whatever its pay types.
            bank_tailno_tv.setText(dataBean.getTailno());
        }

        /**
         * 处理显示及点击
         *
         * @param dataBean
         */
        private void makeItemDetails(final BankMyListResult.BankMyListDataBean dataBean) {
            // Only channelstatus 1 with identifystatus 1 counts as usable and clears the tip.
            // Every other combination hides the payment limit before a tip is chosen.
            if (dataBean.getChannelstatus() == 1 && dataBean.getIdentifystatus() == 1) {
                bank_close_tip.setVisibility(View.GONE);
                bank_close_iv.setVisibility(View.GONE);
            } else {
                bank_limit_tv.setVisibility(View.GONE);
                // Status 0 shows the tip text with no link and shows the close icon instead.
                if (dataBean.getChannelstatus() == 0) {
                    bank_close_tip.setVisibility(View.VISIBLE);

                    //设置tip的文字
                    channel_unavailable.setText("支付通道关闭，暂不能使用该卡支付");
                    change_channel.setVisibility(View.GONE);
                    bank_close_iv.setVisibility(View.VISIBLE);
                } else if (dataBean.getChannelstatus() == 2) {
                    // Status 2 hides the close icon and shows a change-channel link; the page
                    // address carries this card's cardid.
                    bank_close_tip.setVisibility(View.VISIBLE);

                    channel_unavailable.setText("  银行通道关闭，该卡暂不可支付，请");
                    change_channel.setVisibility(View.VISIBLE);
                    change_channel.setText("更换通道");
                    bank_close_iv.setVisibility(View.GONE);
                    url = String.format("https://app.example/m/bank/changeChannel.do?cardid=%s", dataBean.getCardid());
                } else if (dataBean.getChannelstatus() == 1 && dataBean.getIdentifystatus() == 0) {
                    // Channel open but identifystatus 0: the link leads to the re-sign page for
                    // this cardid.
                    bank_close_tip.setVisibility(View.VISIBLE);

                    channel_unavailable.setText("  银行卡签约状态无效，请");
                    change_channel.setVisibility(View.VISIBLE);
                    change_channel.setText("重新签约");
                    bank_close_iv.setVisibility(View.GONE);

                    url = String.format("https://app.example/m/bank/changeMobile.do?cardid=%s", dataBean.getCardid());
                }
                // The listener reads url at click time, so it opens whatever address this holder
                // holds then. It uses the presenter's static mContext rather than the view's own
                // context.
                change_channel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.gotoWebViewActivity(mContext, "", url, false);
                    }
                });
            }
        }
    }

    /**
     * 快捷选择付款银行卡列表item详情 ViewHolder
     */
    public static class BankSelectPayListViewHolder extends BaseViewHolder {
        /**
         * Layout for the select row; its ids must match the fields below.
         */
        public static final int res_layout = R.layout.bank_select_list_item;
        @Bind(R.id.bank_select_list_item_root)
        public View bank_select_list_item_root;
        @Bind(R.id.bank_select_logo_iv)
        public ImageView bank_select_logo_iv;
        @Bind(R.id.bank_select_name_tv)
        public TextView bank_select_name_tv;
        @Bind(R.id.bank_select_tip_tv)
        public TextView bank_select_tip_tv;
        @Bind(R.id.bank_select_arrow_iv)
        public ImageView bank_select_arrow_iv;
        @Bind(R.id.bank_select_name_weihao_tv)
        public TextView bank_select_name_weihao_tv;


        /**
         * Clicks go to the root view; a null listener leaves the existing one in place.
         */
        @Override
        public void setClickListener(BaseListViewItemClickListener itemClickListener) {
            if (itemClickListener != null) {
                bank_select_list_item_root.setOnClickListener(itemClickListener);
            }
        }

        public BankSelectPayListViewHolder(View view, Integer viewType) {
            super(view, viewType);
        }

        /**
         * Like the card row, it checks the type, collapses the id -1 placeholder, and restores
         * other rows to VISIBLE at full height because holders are reused.
         */
        @Override
        public void bind(BaseBean baseBean) {
            if (baseBean == null || !(baseBean instanceof BankMyListResult.BankMyListDataBean)) {
                return;
            }

            BankMyListResult.BankMyListDataBean dataBean = (BankMyListResult.BankMyListDataBean)baseBean;
            //网贷无卡占位数据，将item隐藏以避免显示问题
            if ("-1".equals(dataBean.getId())) {
                getRoot().setVisibility(View.GONE);
                getRoot().setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
            } else {
                getRoot().setVisibility(View.VISIBLE);
                getRoot().setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }

            bank_select_name_tv.setText(dataBean.getSname());
            // Shows the single and daily limits only; for example, "单笔100万，日累计100万".
            bank_select_tip_tv.setText(dataBean.getSinglelimitdesc() + "，" + dataBean.getDaylimitdesc());
            //添加logo图片
            int logoResourceid = MyBankUtil.getBankLogo(dataBean.getChannelno());
            bank_select_logo_iv.setImageResource(logoResourceid);

            //从本地变量里取得银行信息数据
            IGlobalPresenter.BanksBaseInfoNetResult.BanksBaseInfoNetDataBean banksBaseInfoNetDataBean = null;
            if (MyStaticResourceUtil.banksBaseInfoHashMapData != null) {
                banksBaseInfoNetDataBean = MyStaticResourceUtil.banksBaseInfoHashMapData.get(dataBean.getChannelno());
            }
            if (banksBaseInfoNetDataBean != null) {
                // Copies the bank info's icon name into the bean, so the same item object carries
                // a logo once it has been bound here.
                dataBean.setLogo(banksBaseInfoNetDataBean.getIconName());
                //线上取到的logo地址
                if (logoResourceid == R.drawable.bank_logo_default) {
                    // The remote icon replaces the bundled logo only when getBankLogo found none
                    // for this channelno.
                    imageLoader.displayImage(banksBaseInfoNetDataBean.getIconName(), bank_select_logo_iv);
                }
            }

            // INVISIBLE rather than GONE hides the arrow but keeps its space in the layout.
            bank_select_arrow_iv.setVisibility(View.INVISIBLE);
            bank_select_name_weihao_tv.setVisibility(View.VISIBLE);
            // For example, tailno "1234" shows as 【1234】.
            bank_select_name_weihao_tv.setText("【" + dataBean.getTailno() + "】");
        }

    }
}
