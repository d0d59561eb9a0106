/*
 * Asks the server whether a phone number is already registered and reports the answer through one
 * of two abstract callbacks. Both public methods lead to sendCheckRequest. It validates the number
 * locally, sends it RSA-encrypted and parses the raw JSON reply itself. goNext then picks the
 * callback overload, so subclasses must implement both.
 */
package com.zenvivik.ylb.module.account;

import android.text.TextUtils;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.url.NetUrlLoginAndRegist;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.common.utils.RSACoder;
import com.zenvivik.ylb.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检查手机号是否已注册。服务端返回 data.status：0 未注册（可以注册），1 已注册；
 * data.passportId 为已注册账号的通行证 id。
 */
public abstract class IRegistPresenter extends IBasePresenter {

    public static final String TAG = "IRegistPresenter";

    public IRegistPresenter(BaseViewImpl baseView) {
        super(baseView);
    }

    /**
     * 只查询手机号能否注册，结果交给 onCheckPhone(boolean, int, String)。
     */
    public void checkPhoneNumCanRegist(String mobile) {
        sendCheckRequest(mobile, null, false);
    }

    /**
     * 查询手机号状态后继续下一步（发验证码、开户等），结果交给 onCheckPhone(int, String)。
     *
     * @param unionId 微信绑定手机号时传微信 unionid，其余传 null
     */
    public void checkPhoneNumCanRegist1(String mobile, String unionId) {
        sendCheckRequest(mobile, unionId, true);
    }

    private void sendCheckRequest(String mobile, String unionId, final boolean goNext) {
        CheckUtils.CheckResponse checkResponse = CheckUtils.isValidPhoneNum(mobile);
        // A number that fails local validation only shows the check message; no request is sent
        // and neither onCheckPhone is called, so callers must not wait for one.
        if (!checkResponse.isValid) {
            showToast(checkResponse.rtMsg);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobileno", RSACoder.encryptByPublicKey(mobile));
        if (!TextUtils.isEmpty(unionId)) {
            params.put("unionid", unionId);
        }
        send(new StringRequest(1, NetUrlLoginAndRegist.CHECK_MOBILE_REGIST, params,
                new RequestHandlerListener(getContext()) {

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

                    @Override
                    public void onSuccess(String url, Object obj) {
                        // A null reply ends silently, with no callback and no message.
                        if (obj == null) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject((String) obj);
                            // A missing retcode defaults to -1, so only an explicit 0 counts as
                            // success; any other code shows the server msg, or a generic message
                            // when msg is empty or the text null.
                            int retcode = json.optInt("retcode", -1);
                            if (retcode != 0) {
                                String msg = json.optString("msg");
                                showToast(TextUtils.isEmpty(msg) || "null".equals(msg) ? "手机号校验失败，请重试" : msg);
                                return;
                            }
                            JSONObject data = json.optJSONObject("data");
                            // When data is absent the status defaults to 0 and passportId to
                            // empty, so the number is reported as not registered.
                            int status = data == null ? 0 : data.optInt("status", 0);
                            String passportId = data == null ? "" : data.optString("passportId", "");
                            if (goNext) {
                                onCheckPhone(status, passportId);
                            } else {
                                // canRegist is status == 0. For example, data {status:1,
                                // passportId:p1} gives onCheckPhone(false, 1, p1); with goNext it
                                // would be onCheckPhone(1, p1).
                                onCheckPhone(status == 0, status, passportId);
                            }
                        } catch (Exception e) {
                            // Reached when the reply is not JSON or not a String; the error is
                            // logged and a generic message is shown, with no callback.
                            Logger.error(TAG, e.getMessage());
                            showToast("手机号校验失败，请重试");
                        }
                    }
                }));
    }

    /**
     * checkPhoneNumCanRegist 的结果
     *
     * @param canRegist  手机号未注册，可以注册
     * @param status     0 未注册，1 已注册
     * @param passportId 已注册账号的通行证 id
     */
    public abstract void onCheckPhone(boolean canRegist, int status, String passportId);

    /**
     * checkPhoneNumCanRegist1 的结果
     *
     * @param status     0 未注册，1 已注册
     * @param passportId 已注册账号的通行证 id
     */
    public abstract void onCheckPhone(int status, String passportId);
}
