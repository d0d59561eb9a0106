/*
 * Fetches the share content for the parent-account success page. sendGetFmWeixinShareRequest posts
 * to the weixinShare endpoint and drives the loading dialog from the request's start and end. On a
 * good answer it hands the data object to onGetFmWeixinShareSuccess. That method is empty here, so
 * a page receives the data only by overriding it. FmShareNetResult is the type the response body
 * is built into.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.text.TextUtils;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 父母理财开户成功页：获取微信分享内容和扫码购买的二维码地址
 */
public class IFmRegistOKPresenter extends IBasePresenter {

    public IFmRegistOKPresenter(BaseViewImpl baseView) {
        super(baseView);
    }

    /**
     * 获取分享内容；成功（retcode 为 0 且有 data）时回调 onGetFmWeixinShareSuccess
     */
    public void sendGetFmWeixinShareRequest() {
        Map<String, String> params = new HashMap<String, String>();
        // The request always carries this one fixed parameter and nothing else.
        params.put("nouse", "number");
        JsonRequest<FmShareNetResult> request = new JsonRequest<FmShareNetResult>(1, "https://api.example/mapi/yqb/parent/weixinShare", params,
                new RequestHandlerListener<FmShareNetResult>(getContext()) {
                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        // onStart and onEnd pass the same request object to showDialog and
                        // hideDialog, which ties the dialog to this call.
                        showDialog(request);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        hideDialog(request);
                    }

                    @Override
                    public void onSuccess(String url, FmShareNetResult body) {
                        if (body == null) {
                            return;
                        }
                        // A success code with no data is treated like an error: the callback is
                        // skipped and only a server message, if any, is shown.
                        if (body.getRetcode() == 0 && body.getData() != null) {
                            onGetFmWeixinShareSuccess(body.getData());
                        } else if (!TextUtils.isEmpty(body.getMsg()) && !"null".equals(body.getMsg())) {
                            showToast(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String url, int rcode, String msg, Object extObject) {
                        // Only the base handling runs; unlike the account page, no toast of its
                        // own is shown here.
                        super.onFailure(url, rcode, msg, extObject);
                    }
                }, FmShareNetResult.class);
        send(request);
    }

    /**
     * 取得分享内容
     */
    public void onGetFmWeixinShareSuccess(FmShareNetResult.FmShareNetData fmShareNetData) {
    }

    /**
     * 分享接口返回：data 中为分享标题、描述、图片、链接及二维码内容
     */
    public static class FmShareNetResult extends BaseNetResult {
        /**
         * sendGetFmWeixinShareRequest checks this for null, so the callback never receives a null
         * data object.
         */
        private FmShareNetData data;

        public FmShareNetData getData() {
            return data;
        }

        public void setData(FmShareNetData data) {
            this.data = data;
        }

        /**
         * A plain holder of the share fields. Any field may be null, and no getter supplies a
         * default.
         */
        public static class FmShareNetData {
            private String title;
            private String desc;
            private String imgUrl;
            private String shareUrl;
            /** 扫码购买的二维码内容 */
            private String qrUrl;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getQrUrl() {
                return qrUrl;
            }

            public void setQrUrl(String qrUrl) {
                this.qrUrl = qrUrl;
            }
        }
    }
}
