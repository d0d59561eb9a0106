/*
 * Sends three kinds of password request: reset after a verification code, change with the old
 * password, and first-time trade password setup. Each method builds form parameters from the
 * stored token and its name, hashes every password with MD5 and then RSA-encrypts it, and posts
 * the request with a dialog shown while it runs. All three parse the same JSON shape and save a
 * returned token only when the call fails, then report through success and failure hooks that
 * subclasses can override.
 */
package com.zenvivik.ylb.presenter;

import android.text.TextUtils;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.common.utils.RSACoder;
import com.zenvivik.ylb.common.utils.StringUtils;
import com.zenvivik.ylb.setting.TokenSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IResetPswPresenter extends IBasePresenter {

    public IResetPswPresenter(BaseViewImpl view) {
        super(view);
    }

    /**
     * Only the strings "ResetLoginPsw" and "ResetTransactonPsw" pick an endpoint and add a
     * password field. The verification code and token are sent in every case.
     */
    public void sendResetPswRequest(final String psw, final String mobileNo, final String validCode, final String type){
        Map<String, String> params = new HashMap<>();
        params.put("validCode", validCode);
        params.put("xjb.token.name", TokenSetting.xjb_token_name);
        // The token is read from `TokenSetting` under the name sent in the line above, so both
        // entries stay consistent.
        params.put("xjb.token", TokenSetting.getToken(getContext(), TokenSetting.xjb_token_name));

        String url = "";
        // 重置登录密码
        if ("ResetLoginPsw".equals(type)) {
            url = "https://api.example/api/user/forgetLoginPwd";
            // The mobile number is only RSA-encrypted, and it is sent only for a login-password
            // reset.
            params.put("password", RSACoder.encryptByPublicKey(StringUtils.md5(psw)));
            params.put("mobileno", RSACoder.encryptByPublicKey(mobileNo));
            // 重置交易密码
        } else if ("ResetTransactonPsw".equals(type)) {
            url = "https://api.example/api/user/resettradepassword";
            params.put("newpassword", RSACoder.encryptByPublicKey(StringUtils.md5(psw)));
        }

        StringRequest request = new StringRequest(1,
                url, params, new RequestHandlerListener(getContext()) {

            @Override
            public void onSuccess(String url, Object obj) {

                if (obj == null) return;

                try {
                    JSONObject json = new JSONObject((String) obj);
                    int retcode = json.getInt("retcode");
                    String msg = json.getString("msg");
                    // `optJSONObject` yields null when there is no `data` object, and the token
                    // then stays empty.
                    JSONObject data = json.optJSONObject("data");
                    String token = "";
                    if (null != data && !TextUtils.isEmpty(data.optString("token"))) {
                        token = data.optString("token");
                    }
                    // A success leaves the stored token unchanged. A failure first reports the
                    // message, then saves any token returned with it.
                    if (retcode == 0) {// 成功

                        onResetPswRequestSuccess();
                    } else {// 失败
                        onResetPswRequestFailure(msg);
                        if (!TextUtils.isEmpty(token)) {
                            TokenSetting.saveToken(IResetPswPresenter.this.getContext(), TokenSetting.xjb_token_name, token);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing `retcode` or `msg` ends up here, and neither
                    // hook is called.
                    Logger.error("", e.getMessage());
                }
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // `showDialog` and `hideDialog` bracket the request through the listener's start
                // and end callbacks.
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
     * Empty hook for subclasses.
     */
    public void onResetPswRequestSuccess() {
    }

    public void onResetPswRequestFailure(String msg) {
        showToast(msg);
    }

    /**
     * Both the old and new passwords go through MD5 and then RSA. `type` "LoginType" or
     * "TransactionType" selects the endpoint, and the parameters are the same for both.
     */
    public void sendChangePswRequest(final String oldPwd, final String newPwd, final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("password", RSACoder.encryptByPublicKey(StringUtils.md5(oldPwd)));
        params.put("newpassword", RSACoder.encryptByPublicKey(StringUtils.md5(newPwd)));
        params.put("xjb.token.name", TokenSetting.xjb_token_name);
        params.put("xjb.token", TokenSetting.getToken(getContext(), TokenSetting.xjb_token_name));

        String url = "";
        // 修改登录密码
        if ("LoginType".equals(type)) {
            url = "https://api.example/api/user/resetLoginPwd";
            // 修改交易密码
        } else if ("TransactionType".equals(type)) {
            url = "https://api.example/api/user/modifytradepassword";
        }

        StringRequest request = new StringRequest(1,
                url, params, new RequestHandlerListener(getContext()) {

            @Override
            public void onSuccess(String url, Object obj) {

                if (obj == null) return;

                try {
                    JSONObject json = new JSONObject((String) obj);
                    int retcode = json.getInt("retcode");
                    String msg = json.getString("msg");
                    JSONObject data = json.optJSONObject("data");
                    String token = "";
                    if (null != data && !TextUtils.isEmpty(data.optString("token"))) {
                        token = data.optString("token");
                    }
                    if (retcode == 0) {// 成功
                        onChangePswRequestSuccess();
                    } else {// 失败
                        // The same failure and token-saving order as in the reset request.
                        onChangePswRequestFailure(msg);
                        if (!TextUtils.isEmpty(token)) {
                            TokenSetting.saveToken(IResetPswPresenter.this.getContext(), TokenSetting.xjb_token_name, token);
                        }
                    }
                } catch (Exception e) {
                    Logger.error("", e.getMessage());
                }
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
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

    public void onChangePswRequestSuccess() {
    }

    public void onChangePswRequestFailure(String msg) {
        showToast(msg);
    }

    /**
     * Only one endpoint is used here, and the single password is hashed and encrypted like the
     * others.
     */
    public void sendSetTransationPswRequest(final String psw) {
        Map<String, String> params = new HashMap<>();
        params.put("xjb.token.name", TokenSetting.xjb_token_name);
        params.put("xjb.token", TokenSetting.getToken(getContext(), TokenSetting.xjb_token_name));
        params.put("password", RSACoder.encryptByPublicKey(StringUtils.md5(psw)));

        StringRequest request = new StringRequest(1,
                "https://api.example/api/user/settradepassword", params, new RequestHandlerListener(getContext()) {

            @Override
            public void onSuccess(String url, Object obj) {

                if (obj == null) return;

                try {
                    JSONObject json = new JSONObject((String) obj);
                    int retcode = json.getInt("retcode");
                    String msg = json.getString("msg");
                    JSONObject data = json.optJSONObject("data");
                    String token = "";
                    if (null != data && !TextUtils.isEmpty(data.optString("token"))) {
                        token = data.optString("token");
                    }
                    if (retcode == 0) {// 成功

                        // No token is saved on success, matching the other two requests.
                        onSetTransationPswRequestSuccess();
                    } else {// 失败
                        onSetTransationPswRequestFailure(msg);
                        if (!TextUtils.isEmpty(token)) {
                            TokenSetting.saveToken(IResetPswPresenter.this.getContext(), TokenSetting.xjb_token_name, token);
                        }
                    }
                } catch (Exception e) {
                    Logger.error("", e.getMessage());
                }
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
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

    public void onSetTransationPswRequestSuccess() {
    }

    /**
     * By default this only shows the server message, like the other failure hooks.
     */
    public void onSetTransationPswRequestFailure(String msg) {
        showToast(msg);
    }
}
