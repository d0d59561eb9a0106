/*
 * Submits user feedback text with a contact type and reports the outcome as a toast. The listener
 * shows the presenter's dialog when the request starts and hides it when it ends, and the result
 * is read from the raw response string as JSON. Failures and non-zero return codes both lead to
 * onFeedBackFailure.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IFeedBackPresenter extends IBasePresenter {

    public IFeedBackPresenter(BaseViewImpl view) {
        super(view);
    }

    public void sendFeedBackRequest(String content, String contactType) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("contactType", contactType);

        StringRequest request = new StringRequest(1, "https://api.example/api/cms/feedback", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String url, Object result) {
                // A null result ends without any toast.
                if (result == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String)result);
                    // optInt yields 0 when retcode is absent, so a JSON reply without that key
                    // counts as success.
                    if (0 == jsonObject.optInt("retcode")) {
                        onFeedBackSuccess();
                    } else {
                        onFeedBackFailure();
                    }
                } catch (Exception e) {
                    onFeedBackFailure();
                }
            }

            @Override
            public void onFailure(String url, int code, String error, Object result) {
                super.onFailure(url, code, error, result);
                onFeedBackFailure();
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                IFeedBackPresenter.this.showDialog(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                IFeedBackPresenter.this.hideDialog(request);
            }
        });
        send(request);
    }

    /**
     * Both result hooks are public and overridable; by default they only show a fixed message.
     */
    public void onFeedBackFailure() {
        showToast("提交失败，请您稍后重试");
    }

    public void onFeedBackSuccess() {
        showToast("提交成功，感谢您的支持");
    }
}
