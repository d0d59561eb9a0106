/*
 * Builds the paged request for a notice list of one type and hands its outcome to two hook
 * methods. getRefreshRequest ignores the date and delegates to getMessageListRequest. That method
 * fills the parameters from the device, the login state, the page type, the refresh direction, an
 * anchor message kept in static fields of PublishMessageListFragment, and the timestamp from the
 * last good reply. A reply with retcode 0 stores its timestamp and passes its list to
 * onGetMessageListSuccess, while every other outcome reaches onGetMessageListFailure.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.message.MessageBean;
import com.zenvivik.ylb.ui.fragment.PublishMessageListFragment;
import com.zenvivik.ylb.utils.MyDeviceIdUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMessagePresenter extends IXListViewPresenter {



    /**
     * Sent as notice_type, so each presenter instance stays on the one notice type given at
     * construction.
     */
    private int mPageType;

    /**
     * Stays 0 until a reply with retcode 0 arrives, and while it is 0 no timestamp parameter is
     * sent.
     */
    private long requestTimestemp;

    public IMessagePresenter(BaseViewImpl baseViewImpl, int type) {
        super(baseViewImpl);
        this.mPageType = type;


    }


    /**
     * 刷新
     */
    @Override
    public Request getRefreshRequest(String date, final int page, final int pageSize, final int refreshType) {
        return getMessageListRequest(page, pageSize, refreshType);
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

    /**
     * 请求公告消息数据
     */
    private Request getMessageListRequest(final int page, final int pageSize, final int refreshType) {
        Map<String, String> param = new HashMap<>();


        param.put("devicetoken", MyDeviceIdUtil.getDeviceId(getContext()));

        if (UserInfo.getInstance().isLogin()) {
            param.put("passportId", UserInfo.getInstance().getPassportId());
        }

        param.put("notice_type",
                mPageType + "");

        // The page size sent is always "10". The pageSize argument is not sent and only reaches
        // onGetMessageListSuccess.
        param.put("page_size", "10");

        // refreshType 1: pull down, 2: load more
        if (refreshType == 1) {
            param.put("direct", "0");
        } else {
            param.put("direct", "1");
        }

        // Anchors the page on a known message: pull down sends the first message's id and load
        // more sends the last one's. With refreshType 2 and an end message of id 57, the request
        // carries direct "1" and id "57". If the matching static field is null, or refreshType is
        // neither 1 nor 2, no id is sent.
        if (refreshType == 1 && PublishMessageListFragment.requestFristMessage != null) {
            param.put("id", PublishMessageListFragment.requestFristMessage.getId() + "");
        } else if (refreshType == 2 && PublishMessageListFragment.requestEndMessage != null) {
            param.put("id", PublishMessageListFragment.requestEndMessage.getId() + "");
        }

        if (requestTimestemp != 0) {
            param.put("timestamp", requestTimestemp + "");
        }
        Request request = new JsonRequest<>(1,
                "https://api.example/api/cms/notice/list",
                param,
                new RequestHandlerListener<PublishMessageListFragment.MessageListBean>(getContext()) {
                    @Override
                    public void onSuccess(String tag, PublishMessageListFragment.MessageListBean messageListBean) {

                        if (messageListBean.getRetcode() == 0) {
                            requestTimestemp = messageListBean.getData().getTimestamp();
                            // The timestamp is stored before forwarding, so any request built
                            // after this reply carries it.
                            onGetMessageListSuccess(page, pageSize, refreshType, messageListBean.getData().getList());
                        } else {
                            onGetMessageListFailure(messageListBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String tag, int retcode, String retmsg, Object extData) {
                        super.onFailure(tag, retcode, retmsg, extData);
                        // This path passes an empty string, while a nonzero retcode passes the
                        // reply's msg.
                        onGetMessageListFailure("");
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        // Shows the dialog tied to this request once it starts, and onEnd hides it
                        // again.
                        showDialog(request);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        hideDialog(request);
                    }

                }, PublishMessageListFragment.MessageListBean.class);

        return request;
    }

    public void onGetMessageListSuccess(int page, int pageSize, int refreshType, List<MessageBean> list) {

    }

    public void onGetMessageListFailure(String message) {

    }

}
