/*
 * Builds and sends a paged POST request for one category's list, declares the beans the JSON reply
 * is parsed into, and fills one list row from one item bean. refreshPage calls onRefreshPage,
 * builds the request with getRefreshRequest, stores it in mRequest, and passes it to send. The
 * request's listener forwards start, end and failure to the onRequest* hooks along with the
 * refreshType. It forwards a result with retcode 0 to onRequestZnZhuanDetailSuccess. All of these
 * hooks have empty bodies here, so a subclass has to override them to react. The params map is
 * shared by every request: categoryid stays in it once set, and each refresh overwrites only the
 * paging keys.
 */
package com.zenvivik.ylb.presenter;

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
import com.zenvivik.ylb.utils.MyTypefaceUtil;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IZnZhuanDetailPresenter extends IXListViewPresenter {

    public IZnZhuanDetailPresenter(BaseViewImpl baseView) {
        super(baseView);
    }

    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> listBean) {

    }

    @Override
    public void onRequestStart(int refreshType) {

    }

    @Override
    public void onRequestEnd(int refreshType) {

    }

    @Override
    public void onRequestFailure(int refreshType) {

    }

    @Override
    public void onRefreshPage() {

    }

    /**
     * One map serves every request. Call setMyParams before refreshPage so that categoryid is
     * included in the posted form.
     */
    Map<String, String> params = new HashMap<>();

    @Override
    public void refreshPage(String category, int page, int nums, int refreshType) {
        onRefreshPage();
        mRequest = getRefreshRequest(category, page, nums, refreshType);
        send(mRequest);
    }

    /**
     * Calling this again with a new category replaces the earlier categoryid, because a map keeps
     * one value per key.
     */
    public void setMyParams(String category){
        params.put("categoryid", category);
    }

    @Override
    public Request getRefreshRequest(String category, int page, int nums, int refreshType) {
        // If the map was set to null, a new empty map is made here, and that map has no categoryid
        // until setMyParams runs again.
        if(params == null) {
            params = new HashMap<>();
        }

        // Paging values are sent as decimal strings. For example, page 2 with nums 10 posts
        // pageNum "2" and defaultSize "10", replacing the previous page's values.
        params.put("pageNum", page + "");
        params.put("defaultSize", nums + "");
        // The last argument tells JsonRequest which class to parse the reply into, so the listener
        // receives a typed result.
        Request<ZnZhuanDetailItemNetResult> request = new JsonRequest<>(Request.Method.POST,
                "https://app-server.example/mapi/yqb/fintech/category",
                params,
                new RequestHandlerListener<ZnZhuanDetailItemNetResult>(getContext()) {
                    @Override
                    public void onSuccess(String tag, ZnZhuanDetailItemNetResult result) {
                        // A null result or a nonzero retcode reaches neither the success hook nor
                        // onRequestFailure, so the page gets no callback for it.
                        if (result != null && result.getRetcode() == 0)
                            onRequestZnZhuanDetailSuccess(result);
                    }

                    @Override
                    public void onFailure(String tag, int errorCode, String message, Object object) {
                        // refreshType comes from the enclosing method's parameter, so every
                        // callback reports the refresh type of the request that started it.
                        onRequestFailure(refreshType);
                    }

                    @Override
                    public void onStart(Request request) {
                        // The base listener's own start handling runs first, and then the
                        // presenter hook runs.
                        super.onStart(request);
                        onRequestStart(refreshType);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        onRequestEnd(refreshType);
                    }
                },
                ZnZhuanDetailItemNetResult.class);
        return request;
    }

    /**
     * Receives only results that are non-null and have retcode 0. The body here is empty, so
     * subclasses override it to use the data.
     */
    public void onRequestZnZhuanDetailSuccess(ZnZhuanDetailItemNetResult nr) {

    }

    /**
     * Top-level reply: retcode comes from BaseNetResult, and data holds the category's header
     * text, share fields and item list.
     */
    public static class ZnZhuanDetailItemNetResult extends BaseNetResult {
        public static final String TAG = "ZnZhuanDetailItemNetResult";
        private ZnZhuanDetailData data;

        public ZnZhuanDetailData getData() {
            return data;
        }

        public void setData(ZnZhuanDetailData data) {
            this.data = data;
        }

        /**
         * Header and share strings for the category, plus the list of items that rows are built
         * from.
         */
        public static class ZnZhuanDetailData extends BaseNetBean {
            private String share_content;
            private String share_url;
            private String share_title;
            private String picpath;
            private String content;
            private String subtitle;
            private String share_icon;
            private String title;

            /**
             * Each element of this list is a bean that ZnDetailItemViewHolder.bind can display.
             */
            private List<ZnZhuanDetailItemNetData> list;

            public String getShare_icon() {
                return share_icon;
            }

            public void setShare_icon(String share_icon) {
                this.share_icon = share_icon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPicpath() {
                return picpath;
            }

            public void setPicpath(String picpath) {
                this.picpath = picpath;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public List<ZnZhuanDetailItemNetData> getList() {
                return list;
            }

            public void setList(List<ZnZhuanDetailItemNetData> list) {
                this.list = list;
            }
        }

        /**
         * Every value is held as a String, including purchase_people and monetary; bind parses
         * monetary into a number only when it is shown.
         */
        public static class ZnZhuanDetailItemNetData extends BaseNetBean {
            private String title;
            private String subtitle;
            private String taginfo;
            private String unit_info;
            private String rate_info;
            private String priority;
            private String groupid;
            private String purchase_people;
            private String monetary;


            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getTaginfo() {
                return taginfo;
            }

            public void setTaginfo(String taginfo) {
                this.taginfo = taginfo;
            }

            public String getUnit_info() {
                return unit_info;
            }

            public void setUnit_info(String unit_info) {
                this.unit_info = unit_info;
            }

            public String getRate_info() {
                return rate_info;
            }

            public void setRate_info(String rate_info) {
                this.rate_info = rate_info;
            }

            public String getPriority() {
                return priority;
            }

            public void setPriority(String priority) {
                this.priority = priority;
            }

            public String getGroupid() {
                return groupid;
            }

            public void setGroupid(String groupid) {
                this.groupid = groupid;
            }

            public String getPurchase_people() {
                return purchase_people;
            }

            public void setPurchase_people(String purchase_people) {
                this.purchase_people = purchase_people;
            }

            public String getMonetary() {
                return monetary;
            }

            public void setMonetary(String monetary) {
                this.monetary = monetary;
            }
        }
    }

    public static class ZnDetailItemViewHolder extends BaseViewHolder {
        /**
         * This layout holds the ids that the binder looks up, so the holder's fields only resolve
         * against this layout.
         */
        public static final int res_layout = R.layout.zn_zhuan_listitem_layout;

        public ZnDetailItemViewHolder(View contentView, Integer listItemType) {
            super(contentView, listItemType);
        }

        @Bind(R.id.zn_zhuan_detail_item_layout)
        public View zn_zhuan_detail_item_layout;

        @Bind(R.id.zn_zhuan_detail_item_title_tv)
        public TextView zn_zhuan_detail_item_title_tv;          //title

        @Bind(R.id.zn_zhuan_detail_item_rate_tv)
        public TextView zn_zhuan_detail_item_rate_tv;           //rate

        @Bind(R.id.zn_zhuan_detail_item_rate_add_tv)
        public TextView zn_zhuan_detail_item_rate_add_tv;       //加减符号

        @Bind(R.id.zn_zhuan_detail_rate_info_tv) // unit_info
        public TextView zn_zhuan_detail_rate_info_tv;

        @Bind(R.id.zn_zhuan_detail_item_people_tv)
        public TextView zn_zhuan_detail_item_people_tv;         //people

        @Bind(R.id.zn_zhuan_detail_item_qian_tv)
        public TextView zn_zhuan_detail_item_qian_tv;           //money

        @Bind(R.id.zn_zhuan_detail_item_submit_btn)
        public Button zn_zhuan_detail_item_submit_btn;          //申购按钮

        @Bind(R.id.percent_tv)
        public TextView percent_tv;   //%


        @Override
        public void bind(BaseBean itemData) {
            // Any other bean type is ignored, and the row keeps whatever it showed before.
            if (itemData instanceof IZnZhuanDetailPresenter.ZnZhuanDetailItemNetResult.ZnZhuanDetailItemNetData) {
                IZnZhuanDetailPresenter.ZnZhuanDetailItemNetResult.ZnZhuanDetailItemNetData data = (IZnZhuanDetailPresenter.ZnZhuanDetailItemNetResult.ZnZhuanDetailItemNetData) itemData;
                // The rate and the percent sign get the same font so they look like one value.
                zn_zhuan_detail_item_rate_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
                percent_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
                zn_zhuan_detail_item_title_tv.setText(data.getTitle());
                zn_zhuan_detail_item_rate_tv.setText(data.getRate_info());
                zn_zhuan_detail_rate_info_tv.setText(data.getUnit_info());
                // Plain string concatenation, so a purchase_people of "120" shows "120人购买", and a
                // null value shows "null人购买".
                zn_zhuan_detail_item_people_tv.setText(data.getPurchase_people() + "人购买");
                // Starts at 0 so the row still shows a value when parsing fails.
                float money = 0.0f;
                try {
                    // Float.parseFloat throws on a null or non-numeric string; the catch below
                    // keeps money at 0 in that case.
                    money = Float.parseFloat(data.getMonetary());
                } catch (Exception e) {
                    // not a number: show 0
                }
                // The int cast drops the fraction toward zero, so "1234.9" shows "已售1234元". A
                // float above the int range becomes Integer.MAX_VALUE.
                zn_zhuan_detail_item_qian_tv.setText("已售" + (int) money + "元");
                // The rate and the percent sign are both colored from the same rate_info string,
                // so they always match.
                MyUtil.setMyTextColorDependValueZn(getRoot().getContext(), zn_zhuan_detail_item_rate_tv, data.getRate_info());
                MyUtil.setMyTextColorDependValueZn(getRoot().getContext(), percent_tv, data.getRate_info());
            }
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener clickListener) {
            // A null listener leaves any listeners set earlier in place. A non-null one is shared
            // by the whole row and its submit button.
            if (clickListener != null) {
                zn_zhuan_detail_item_layout.setOnClickListener(clickListener);
                zn_zhuan_detail_item_submit_btn.setOnClickListener(clickListener);
            }
        }
    }
}
