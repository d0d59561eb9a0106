/*
 * Loads one topic's detail from the network and shows its product rows in a list. refreshPage runs
 * the onRefreshPage hook, builds a JsonRequest through getRefreshRequest and sends it. The
 * request's listener passes start_flag on to the start, end and failure hooks, and it hands a
 * result with retcode 0 to onRequestZnZhuanDetailSuccess. The params map is shared state:
 * setMyParams puts the subjectid, and each refresh overwrites pageNum and defaultSize in that same
 * map. ZnZhuanDetailItemNetResult is the response type, and ZnDetailItemViewHolder fills one row
 * from a ZnZhuanDetailItemNetData.
 */
package com.zenvivik.ylb.presenter;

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
import com.zenvivik.ylb.utils.MyTypefaceUtil;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IZhuanDetailPresenter extends IXListViewPresenter{

    /**
     * Request parameters kept for the presenter's lifetime. Keys from earlier calls stay in the
     * map, so a subjectid set once is sent with every later page request.
     */
    Map<String, String> params = new HashMap<>();

    public IZhuanDetailPresenter(BaseViewImpl iView) {
        super(iView);
    }

    @Override
    public void refreshPage(String subjectid,int pageNum, int pageSize, int start_flag) {
        onRefreshPage();
        //调用子类的API接口获取网络数据
        mRequest = getRefreshRequest(subjectid,pageNum, pageSize, start_flag);
        send(mRequest);
    }

    /**
     * Call this before refreshPage for the subjectid to be sent, because getRefreshRequest never
     * puts its own subjectid argument into the map. Calling it again replaces the earlier value.
     */
    public void setMyParams(String subjectid){
        params.put("subjectid", subjectid);
    }

    /**
     * Builds the request without sending it. Page values go in as strings: pageNum 2 and pageSize
     * 10 become "2" and "10" under the keys pageNum and defaultSize. start_flag is final so the
     * anonymous listener can pass it to the hooks when the callbacks fire later.
     */
    @Override
    public Request getRefreshRequest(String subjectid,int pageNum, int pageSize, final int start_flag) {
        if(null==params){
            params = new HashMap<>();
        }
        params.put("pageNum", ""+pageNum);
        params.put("defaultSize", ""+pageSize);
        // ZnZhuanDetailItemNetResult.class is the type the response is parsed into. The listener
        // gets its context from getContext.
        JsonRequest<ZnZhuanDetailItemNetResult> request = new JsonRequest<ZnZhuanDetailItemNetResult>(1, "https://finance-app.example/cms/channel/topic", params, new RequestHandlerListener<ZnZhuanDetailItemNetResult>(
                getContext()) {
            @Override
            public void onSuccess(String tag, ZnZhuanDetailItemNetResult result) {
                // Only a non-null result with retcode 0 reaches onRequestZnZhuanDetailSuccess. A
                // null result or any other retcode is dropped without calling onRequestFailure.
                if (null != result) {
                    if(result.getRetcode() == 0){
                        onRequestZnZhuanDetailSuccess(result);
                    }
                }
            }

            @Override
            public void onFailure(String tag, int errorNo, String strMsg, Object result) {
                // Only start_flag reaches the hook; errorNo, strMsg and result are not passed on.
                onRequestFailure(start_flag);
            }

            @Override
            public void onStart(final Request request) {
                // Here and in onEnd, super runs before the presenter hook.
                super.onStart(request);
                onRequestStart(start_flag);
            }

            @Override
            public void onEnd(final Request request) {
                super.onEnd(request);
                onRequestEnd(start_flag);
            }
        }, ZnZhuanDetailItemNetResult.class);
        return request;
    }

    /**
     * The hooks below do nothing here. onRefreshPage runs before sending, and onRequestStart and
     * onRequestEnd come from the listener's start and end callbacks. onRequestFailure runs on
     * failure. onRequestSuccess is not called by this request's listener.
     */
    @Override
    public void onRefreshPage() {

    }

    @Override
    public void onRequestStart(int start_flag) {

    }

    @Override
    public void onRequestEnd(int start_flag) {

    }

    @Override
    public void onRequestFailure(int start_flag) {

    }

    @Override
    public void onRequestSuccess(int start_flag, List<? extends BaseBean> refreshBeanList) {

    }

    /*
     * 子类可以在这里处理专题详情的请求结果
     * */
    public void onRequestZnZhuanDetailSuccess(ZnZhuanDetailItemNetResult result){}


    /**
     * Response envelope. retcode comes from BaseNetResult, and data holds the topic, whose list
     * holds the rows shown by ZnDetailItemViewHolder.
     */
    public static class ZnZhuanDetailItemNetResult extends BaseNetResult{
        public static final String TAG = "ZnZhuanDetailItemNetResult";
        private ZnZhuanDetailData data;

        public ZnZhuanDetailData getData() {
            return data;
        }

        public void setData(ZnZhuanDetailData data) {
            this.data = data;
        }



        /**
         * One product row. The view holder reads add_info as a number and shows rate_info,
         * unit_info, advantage1 and advantage2 as text as they come.
         */
        public static class ZnZhuanDetailItemNetData extends BaseNetBean{

            private String add_info;
            private String advantage1;
            private String advantage2;
            private int cateid;
            private String priority;
            private String productvalue;
            private String rate_info;
            private String title;
            private String unit_info;

            public String getAdd_info() {
                return add_info;
            }

            public void setAdd_info(String add_info) {
                this.add_info = add_info;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getAdvantage1() {
                return advantage1;
            }

            public void setAdvantage1(String advantage1) {
                this.advantage1 = advantage1;
            }

            public String getAdvantage2() {
                return advantage2;
            }

            public void setAdvantage2(String advantage2) {
                this.advantage2 = advantage2;
            }

            public int getCateid() {
                return cateid;
            }

            public void setCateid(int cateid) {
                this.cateid = cateid;
            }

            public String getPriority() {
                return priority;
            }

            public void setPriority(String priority) {
                this.priority = priority;
            }

            public String getProductvalue() {
                return productvalue;
            }

            public void setProductvalue(String productvalue) {
                this.productvalue = productvalue;
            }
        }

        /**
         * Topic header with its share fields and the list of rows. Nothing here gives list a
         * default, so it stays null until setList is called.
         */
        public static class ZnZhuanDetailData extends BaseNetBean{

            private int cateid;
            private String content;
            private String picpath;
            private String share_content;
            private String share_icon;
            private String share_title;
            private String share_url;
            private String subtitle;
            private String title;
            private List<ZnZhuanDetailItemNetData> list;

            public int getCateid() {
                return cateid;
            }

            public void setCateid(int cateid) {
                this.cateid = cateid;
            }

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
    }

    public static class ZnDetailItemViewHolder extends BaseViewHolder {
        public static final int res_layout = R.layout.zn_zhuan_listitem_layout;
        public ZnDetailItemViewHolder(View root,Integer customViewType) {
            super(root,customViewType);
        }

        /**
         * These fields must stay non-private and keep their names and types, because the
         * ViewBinder assigns them directly by name.
         */
        @Bind(R.id.zn_zhuan_detail_item_layout)
        public View zn_zhuan_detail_item_layout;
        @Bind(R.id.zn_zhuan_detail_item_title_tv)
        public TextView zn_zhuan_detail_item_title_tv;
        @Bind(R.id.zn_zhuan_detail_item_rate_tv)
        public TextView zn_zhuan_detail_item_rate_tv;
        @Bind(R.id.zn_zhuan_detail_item_rate_add_tv)
        public TextView zn_zhuan_detail_item_rate_add_tv;
        @Bind(R.id.zn_zhuan_detail_rate_info_tv)
        public TextView zn_zhuan_detail_rate_info_tv;
        @Bind(R.id.zn_zhuan_detail_item_people_tv)
        public TextView zn_zhuan_detail_item_people_tv;
        @Bind(R.id.zn_zhuan_detail_item_qian_tv)
        public TextView zn_zhuan_detail_item_qian_tv;
        @Bind(R.id.zn_zhuan_detail_item_submit_btn)
        public Button zn_zhuan_detail_item_submit_btn;
        @Bind(R.id.percent_tv)
        public TextView percent_tv;

        @Override
        public void bind(BaseBean baseBean) {
            // Any other bean type leaves the row's views as they were.
            if(baseBean instanceof ZnZhuanDetailItemNetResult.ZnZhuanDetailItemNetData){
                ZnZhuanDetailItemNetResult.ZnZhuanDetailItemNetData data = (ZnZhuanDetailItemNetResult.ZnZhuanDetailItemNetData)baseBean;
                zn_zhuan_detail_item_rate_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
                percent_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
                try{
                    // Shows the extra rate only when add_info is non-empty and parses to a nonzero
                    // float. For example, "0.5" shows "+0.5", and "0" or "0.00" hides it. "abc"
                    // throws NumberFormatException and is hidden by the catch. Clearing the text
                    // when hidden keeps a recycled row from showing an earlier row's value.
                    if(!TextUtils.isEmpty(data.getAdd_info())&&Float.parseFloat(""+data.getAdd_info())!=0){
                        zn_zhuan_detail_item_rate_add_tv.setVisibility(View.VISIBLE);
                        zn_zhuan_detail_item_rate_add_tv.setText("+"+data.getAdd_info());
                        zn_zhuan_detail_item_rate_add_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
                    }else{
                        zn_zhuan_detail_item_rate_add_tv.setVisibility(View.GONE);
                        zn_zhuan_detail_item_rate_add_tv.setText("");
                    }
                }catch(Exception e){
                    zn_zhuan_detail_item_rate_add_tv.setVisibility(View.GONE);
                    zn_zhuan_detail_item_rate_add_tv.setText("");
                }
                // The people view shows advantage1, the qian view shows advantage2, and unit_info
                // goes to the rate-info view.
                zn_zhuan_detail_item_title_tv.setText(data.getTitle());
                zn_zhuan_detail_item_rate_tv.setText(data.getRate_info());
                zn_zhuan_detail_rate_info_tv.setText(data.getUnit_info());
                zn_zhuan_detail_item_people_tv.setText(data.getAdvantage1());
                zn_zhuan_detail_item_qian_tv.setText(data.getAdvantage2());
                // The same rate value sets the colour of both the rate and percent views, so the
                // two always match.
                MyUtil.setMyTextColorDependValueZn(getRoot().getContext(), zn_zhuan_detail_item_rate_tv, data.getRate_info());
                MyUtil.setMyTextColorDependValueZn(getRoot().getContext(),percent_tv,data.getRate_info());
            }
        }

        /**
         * The same listener goes on the whole row and on the submit button. A null listener leaves
         * whatever listeners the views already had.
         */
        @Override
        public void setClickListener(BaseListViewItemClickListener onItemClickListener) {
            if(null!=onItemClickListener) {
                zn_zhuan_detail_item_layout.setOnClickListener(onItemClickListener);
                zn_zhuan_detail_item_submit_btn.setOnClickListener(onItemClickListener);
            }
        }
    }
}
