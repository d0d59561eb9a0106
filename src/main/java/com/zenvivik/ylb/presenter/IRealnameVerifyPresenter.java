/*
 * Sends a real-name identity check and updates the cached user profile when it succeeds. The name
 * and ID number are RSA-encrypted for the request, but the plain values are kept in the closure
 * for the local update. A loading dialog is shown from request start to request end, and the
 * result is reported through overridable success and failure hooks.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.common.utils.RSACoder;
import com.zenvivik.ylb.module.account.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IRealnameVerifyPresenter extends IBasePresenter {

    public IRealnameVerifyPresenter(BaseViewImpl view) {
        super(view);
    }

    public void sendRealNameVerifyRequest(final String realname, final String idnumber) {
        Map<String, String> params = new HashMap<>();

        params.put("realname", RSACoder.encryptByPublicKey(realname));
        params.put("idnumber", RSACoder.encryptByPublicKey(idnumber));

        StringRequest request = new StringRequest(1,
                "https://api.example/api/user/identityverify", params, new RequestHandlerListener(getContext()) {

            @Override
            public void onSuccess(String url, Object obj) {
                // An empty response triggers neither hook.
                if (obj == null) return;
                try {
                    JSONObject json = new JSONObject((String) obj);
                    // A missing `retcode` or `msg` throws. The exception is caught below and only
                    // logged, so neither hook fires.
                    int retcode = json.getInt("retcode");
                    String msg = json.getString("msg");
                    if (retcode == 0) {// 成功
                        // The cached bean is changed in place with the unencrypted values and
                        // marked as checked. It is then handed back to `UserInfo` with a context.
                        UserInfo.getInstance().getUserInfoOverviewBean().setRealname(realname);
                        UserInfo.getInstance().getUserInfoOverviewBean().setIdcardno(idnumber);
                        UserInfo.getInstance().getUserInfoOverviewBean().setIdchecked(true);
                        UserInfo.getInstance().setUserInfoOverviewBean(IRealnameVerifyPresenter.this.getContext(), UserInfo.getInstance().getUserInfoOverviewBean());
                        onRealNameRequestSuccess();
                    } else {// 失败
                        onRealNameRequestFailure(msg);
                    }
                } catch (Exception e) {
                    Logger.error("", e.getMessage());
                }
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // The dialog is tied to this request, and `onEnd` hides it again.
                showDialog(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                hideDialog(request);
            }
        });

        send(request);
    }


    /**
     * Empty hook for subclasses to react after the profile has been updated.
     */
    public void onRealNameRequestSuccess() {

    }

    /**
     * By default this only shows the server's message. Subclasses can override it to replace that.
     */
    public void onRealNameRequestFailure(String msg) {
        showToast(msg);
    }
}
