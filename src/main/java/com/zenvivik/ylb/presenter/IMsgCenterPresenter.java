/*
 * Loads the notice history list page by page and renders each notice row in a read or unread
 * colour. refreshPage calls onRefreshPage, builds the request with getRefreshRequest, stores it in
 * mRequest and sends it. The request's listener maps start, end, success and failure onto the
 * onRequest hooks. A reply with a non-null list is passed to onRequestSuccess and then saved
 * through MsgEntityDaoUtil, and MyViewHolderItem reads the same store to pick its text colour.
 * MsgNetResult is a separate bean shape for message items.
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
import com.zenvivik.ylb.common.base.ui.BaseListNetResult;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.db.greendao.utils.MsgEntityDaoUtil;
import com.zenvivik.ylb.utils.MyTimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMsgCenterPresenter extends IXListViewPresenter {

    public IMsgCenterPresenter(BaseViewImpl baseViewImpl) {
        super(baseViewImpl);
    }


    @Override
    public void refreshPage(String tag, final int page, final int pageSize,
                            final int refreshType) {

        onRefreshPage();
        // mRequest is assigned before send, so the inherited field holds the request being sent.
        send(mRequest = getRefreshRequest(tag, page, pageSize, refreshType));
    }

    @Override
    public Request getRefreshRequest(String tag, final int page, final int pageSize, final int refreshType) {

        Map<String, String> params = new HashMap<>();
        // These fixed flag values go out on every page; only page and pagesize change with the
        // call.
        params.put("platid", "2");

        params.put("homepage", "0");

        params.put("latest", "0");
        params.put("page", "" + page);
        params.put("pagesize", "" + pageSize);

        return new JsonRequest<>(1,
                "https://api.example/cms/notice/historyList", params,
                new RequestHandlerListener<IHomePresenter.GonggaoNetResult>(getContext()) {

                    @Override
                    public void onSuccess(String tag, IHomePresenter.GonggaoNetResult gonggaoNetResult) {

                        // If the reply, its data or its list is null, neither the success hook nor
                        // the save runs, and no failure hook fires either.
                        if (gonggaoNetResult != null && gonggaoNetResult.getData() != null
                                && gonggaoNetResult.getData().getList() != null) {

                            onRequestSuccess(refreshType, gonggaoNetResult.getData().getList());
                            // The save runs after the success hook, so the hook has already
                            // received the list even if saving throws.
                            MsgEntityDaoUtil.getInstance().saveGonggaoDataList(gonggaoNetResult.getData().getList());//消息中心，公告数据持久化
                        }
                    }
                    @Override
                    public void onFailure(String tag, int retcode,
                                          String retmsg, Object extData) {
                        // Goes straight to the failure hook without calling super.onFailure,
                        // unlike onStart and onEnd, which call super first.
                        onRequestFailure(refreshType);
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        onRequestStart(refreshType);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        onRequestEnd(refreshType);
                    }

                }, IHomePresenter.GonggaoNetResult.class);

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
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> data) {

    }

    @Override
    public void onRefreshPage() {

    }


    public static class MsgNetResult extends BaseListNetResult {
        public static final String TAG = "MsgNetResult";

        public static class MsgDataBean extends BaseNetBean {
            public static final String TAG = MsgNetResult.TAG + "."
                    + "MsgDataBean";
            private String title;
            private String time;
            private String msgContent;
            /**
             * The only field with an explicit default: a new bean reads as unread until
             * setRead(true) is called.
             */
            boolean isRead = false;

            public boolean isRead() {
                return isRead;
            }

            public void setRead(boolean read) {
                isRead = read;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public void setMsgContent(String msgContent) {
                this.msgContent = msgContent;
            }
        }
    }

    public static class MyViewHolderItem extends BaseViewHolder {

        TextView msg_title_tv;
        @Bind(R.id.msg_time_tv)
        TextView msg_time_tv;
        @Bind(R.id.msg_content_tv)
        TextView msg_content_tv;

        public MyViewHolderItem(View itemView, Integer layoutId) {
            super(itemView, layoutId);
        }

        @Override
        public void bind(BaseBean data) {
            // Any other bean type leaves the row untouched, so it keeps the text and colours it
            // showed before.
            if (data instanceof IHomePresenter.GonggaoNetResult.GonggaoDataBean) {
                IHomePresenter.GonggaoNetResult.GonggaoDataBean msg = (IHomePresenter.GonggaoNetResult.GonggaoDataBean) data;
                // title view is looked up from the item root rather than bound
                msg_title_tv = (TextView) vRoot.findViewById(R.id.msg_title_tv);
                msg_title_tv.setText(msg.getTitle());
                // begintime must be a decimal long string; null or non-numeric text throws
                // NumberFormatException out of bind. The same holds for the id parsed below.
                msg_time_tv.setText(MyTimeUtil.formatDefault(Long
                        .parseLong(msg.getBegintime())));
                msg_content_tv.setText(msg.getContent());
                // Both branches set all three colours, so a row bound again never keeps the grey
                // or normal colour of its previous notice.
                if (MsgEntityDaoUtil.getInstance().getIsReaded(Long.parseLong(msg.getId()))) {
                    msg_title_tv.setTextColor(msg_title_tv.getContext().getResources().getColor(R.color.light_grey));
                    msg_time_tv.setTextColor(msg_time_tv.getContext().getResources().getColor(R.color.light_grey));
                    msg_content_tv.setTextColor(msg_content_tv.getContext().getResources().getColor(R.color.light_grey));
                } else {
                    msg_title_tv.setTextColor(msg_title_tv.getContext().getResources().getColor(R.color.main_text));
                    msg_time_tv.setTextColor(msg_time_tv.getContext().getResources().getColor(R.color.main_text));
                    msg_content_tv.setTextColor(msg_content_tv.getContext().getResources().getColor(R.color.main_text));
                }

            }
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener listener) {

        }
    }
}
