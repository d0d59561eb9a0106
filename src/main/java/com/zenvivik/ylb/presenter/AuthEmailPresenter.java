/*
 * Sends the two email-verification calls: one asks the server to mail a code, the other checks a
 * code the user typed. Each call builds a string map of parameters, wraps it in a JsonRequest that
 * decodes the reply into AuthEmailResponse, and hands it to send from the base presenter. A
 * retcode of 0 calls an empty hook that a subclass overrides. Any other retcode shows the server
 * message as a toast, and so does a transport failure. A progress dialog is shown when each
 * request starts and hidden when it ends.
 */
package com.zenvivik.ylb.presenter;

import android.annotation.SuppressLint;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.bean.AuthEmailResponse;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;

import java.util.HashMap;
import java.util.Map;

public class AuthEmailPresenter extends IBasePresenter {
    public AuthEmailPresenter(BaseViewImpl view) {
        super(view);
    }

    /**
     * Asks for an email code; on retcode 0 the reply is passed on only as a call to
     * handlerResponse, so a subclass sees no reply data.
     */
    @SuppressLint("HandlerLeak")
    public void doRequestEmailCode(String email, int codetype) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // codetype is sent as its decimal text, so 2 becomes "2"; the confirm call sends it under
        // the same key.
        params.put("codetype", codetype + "");
        send(new JsonRequest<>(1, "https://app.example/api/user/sendemailcode", params, new RequestHandlerListener<AuthEmailResponse>(getContext()) {

            @Override
            public void onSuccess(String url, AuthEmailResponse result) {
                // A null decoded reply does nothing at all: no hook call and no toast.
                if (result != null) {
                    if (result.getRetcode() == 0) {
                        handlerResponse();
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String s, int errCode, String msg, Object o) {
                // The toast is shown here alone; the base listener's onFailure would toast it too.
                showToast(msg);
            }

            @Override
            public void onStart(Request target) {
                super.onStart(target);
                showDialog(target);
            }

            @Override
            public void onEnd(Request target) {
                super.onEnd(target);
                hideDialog(target);
            }
        }, AuthEmailResponse.class));
    }

    public void doRequestEmailConfirm(String email, String validcode, int codetype) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("codetype", codetype + "");
        // Concatenating with an empty string turns a null validcode into the text "null" rather
        // than leaving the entry null.
        params.put("validcode", validcode + "");
        send(new JsonRequest<>(1, "https://app.example/api/user/emailverify", params, new RequestHandlerListener<AuthEmailResponse>(getContext()) {
            @Override
            public void onSuccess(String url, AuthEmailResponse result) {
                if (result != null) {
                    if (result.getRetcode() == 0) {
                        handlerEmailCodeResponse();
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String s, int errCode, String msg, Object o) {
                showToast(msg);
            }

            @Override
            public void onStart(Request target) {
                super.onStart(target);
                showDialog(target);
            }

            @Override
            public void onEnd(Request target) {
                super.onEnd(target);
                hideDialog(target);
            }
        }, AuthEmailResponse.class));
    }

    /**
     * Called from doRequestEmailCode on retcode 0; empty here, so a subclass overrides it to
     * react.
     */
    public void handlerResponse() {

    }

    /**
     * Called from doRequestEmailConfirm on retcode 0; empty here for a subclass to override.
     */
    public void handlerEmailCodeResponse() {

    }
}
