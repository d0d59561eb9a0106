/*
 * Drives phone-number verification against remote endpoints: checking a number, requesting SMS or
 * voice codes, verifying codes and logging in with a code. Each request method builds a parameter
 * map, wraps it in a JsonRequest or StringRequest with a RequestHandlerListener, and hands it to
 * send. Where a method shows a loading dialog, the listener's onStart opens it and onEnd closes
 * it. Outcomes flow into empty hook methods such as onGetCodeSuccess, onVerifyCodeSuccess and
 * OnQuickLoginSuccess, which subclasses override. checkMobileExsist stores the number and, when
 * the check returns resultCode 0, chains into getCheckCode with that stored number.
 */
package com.zenvivik.ylb.module.account;

import android.text.TextUtils;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.result.BaseResult;
import com.zenvivik.ylb.common.net.url.NetUrlLoginAndRegist;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.common.utils.NetUtils;
import com.zenvivik.ylb.common.utils.RSACoder;
import com.zenvivik.ylb.common.utils.StringUtils;
import com.zenvivik.ylb.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IGetCheckCodePresenter extends IBasePresenter
{
    /**
     * Last number that passed the local checks in checkMobileExsist. It is stored before the
     * request is sent, so onCheckMobileExsit can read it when the reply arrives.
     */
    private String mobile;

    public IGetCheckCodePresenter(BaseViewImpl baseView)
    {
        super(baseView);
    }

    /**
     * Holds the most recent phone-check request; each call to checkMobileExsist replaces it.
     */
    JsonRequest<CheckPhoneNumReslt> request = null;

    /**
     * 检查手机号码是否存在
     */
    public void checkMobileExsist(final String mobile,
                                  final boolean isShowLoading)
    {
        // Validation runs in order: connectivity, empty input, a length of exactly 11, then the
        // CheckUtils pattern. Each failure shows its own string resource and returns before any
        // request is built. For example, a 10-digit entry stops at the length check and never
        // reaches the pattern.
        if (!NetUtils.isConnected(getContext()))
        {
            showToast(getContext().getString(R.string.tip_net_error));
            return;
        }
        if (TextUtils.isEmpty(mobile))
        {
            showToast(getContext().getString(R.string.tip_input_mobile));
            return;
        }
        if (mobile.length() != 11)
        {
            showToast(getContext().getString(R.string.tip_mobile_foramt_error));
            return;
        }
        if (!mobile.matches(CheckUtils.regexstrPnone))
        {
            showToast(getContext().getString(R.string.tip_input_valid_mobile));
            return;
        }
        this.mobile = mobile;
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        String url = NetUrlLoginAndRegist.CHECK_PHONE;
        request = new JsonRequest<>(1, url, params,
                new RequestHandlerListener<CheckPhoneNumReslt>(getContext())
                {
                    @Override
                    public void onSuccess(String url, CheckPhoneNumReslt result)
                    {
                        // The parsed result goes to onCheckMobileExsit, which decides whether to
                        // request a code.
                        onCheckMobileExsit(result);
                    }

                    @Override
                    public void onFailure(String url, int errorNo,
                                          String strMsg, Object rawData)
                    {
                        // errorNo 1 is routed to onMobileExsist and skips the base listener's
                        // failure handling. Every other errorNo goes through super.onFailure.
                        if (errorNo == 1)
                        {
                            onMobileExsist();
                        } else
                        {
                            super.onFailure(url, errorNo, strMsg, rawData);
                            CheckPhoneNumReslt check = new CheckPhoneNumReslt();
                            check.setResultCode(-1);
                        }

                    }

                    @Override
                    public void onStart(Request request)
                    {
                        super.onStart(request);
                        // isShowLoading gates both showing and hiding, so the dialog is hidden
                        // only when this request opened it.
                        if (isShowLoading)
                        {
                            showDialog(request);
                        }
                    }

                    @Override
                    public void onEnd(Request request)
                    {
                        super.onEnd(request);
                        if (isShowLoading)
                        {
                            hideDialog(request);
                        }
                    }

                }, CheckPhoneNumReslt.class);
        send(request);
    }

    /**
     * Any resultCode other than 0 ends the flow here without a message; subclasses can override to
     * react.
     */
    public void onCheckMobileExsit(CheckPhoneNumReslt result)
    {
        if (result.getResultCode() == 0)
        {
            getCheckCode(mobile);
        }
    }

    /**
     * Empty hook for errorNo 1 from the phone check.
     */
    public void onMobileExsist()
    {

    }

    /**
     * 获取验证码
     *
     * @param mobile
     */
    public void getCheckCode(String mobile)
    {
        // None of the local checks from checkMobileExsist run here, so a caller that comes
        // straight here sends the number unvalidated. The YLB app parameter goes with every code
        // request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("appParam", Constans.APPPARAM);
        send(new JsonRequest<BaseResult>(1,
                NetUrlLoginAndRegist.GET_VCODE, params,
                new RequestHandlerListener<BaseResult>(getContext())
                {
                    @Override
                    public void onSuccess(String url, BaseResult result)
                    {
                        onGetCodeSuccess();
                    }

                    @Override
                    public void onFailure(String url, int errorNo,
                                          String strMsg, Object rawData)
                    {
                        super.onFailure(url, errorNo, strMsg, rawData);
                        // A toast appears only when rawData is a BaseResult. resultCode 2 shows
                        // the too-frequent message, and any other code shows the server's
                        // resultMsg. onGetCodeFailure runs on every failure, with or without
                        // rawData.
                        if (rawData != null)
                        {
                            if (rawData instanceof BaseResult)
                            {
                                BaseResult result = (BaseResult) rawData;
                                if (result.getResultCode()==2)
                                {
                                    showToast("验证码获取过于频繁，请稍后再试");
                                }
                                else {
                                    showToast(result.getResultMsg());
                                }
                            }
                        }
                        onGetCodeFailure();
                    }
                }, BaseResult.class));
    }

    /**
     * 验证校验码
     */
    public void verifyCode(String code, String mobile)
    {
        // An empty code stops with a prompt before any request; mobile is sent as given.
        if (StringUtils.isEmpty(code))
        {
            showToast("请输入验证码");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("appParam", Constans.APPPARAM);
        send(new JsonRequest<BaseResult>(1, NetUrlLoginAndRegist.VERIFY_VCODE, params, new RequestHandlerListener<BaseResult>(getContext())
        {
            @Override
            public void onSuccess(String s, BaseResult data)
            {
                // A successful transport still checks resultCode. 0 calls onVerifyCodeSuccess, and
                // any other code passes the server message to onVerifyCodeFailure.
                if (data.getResultCode() == 0)
                    onVerifyCodeSuccess();
                else
                    onVerifyCodeFailure(data.getResultMsg());
            }

            @Override
            public void onStart(Request request)
            {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onEnd(Request request)
            {
                super.onEnd(request);
                hideDialog(request);
            }

            @Override
            public void onFailure(String url, int errorNo, String strMsg,
                                  Object rawData)
            {
                if (rawData != null)
                {
                    if (rawData instanceof BaseResult)
                    {
                        BaseResult result = (BaseResult) rawData;
                    }
                }
                // This failure path does not call super.onFailure or onVerifyCodeFailure. Instead
                // it toasts the wrong-code prompt for errorNo 1 and strMsg for any other errorNo.
                if (errorNo == 1)
                {
                    showToast("验证码有误，请重新输入");
                } else
                {
                    showToast(strMsg);

                }

            }
        }, BaseResult.class));
    }

    public void onVerifyCodeSuccess()
    {

    }

    public void onVerifyCodeFailure(String strMsg)
    {
        // The message is skipped when it is empty or the literal text null, so a missing server
        // message never shows as a toast.
        if (!TextUtils.isEmpty(strMsg) && !"null".equals(strMsg))
        {
            showToast(strMsg);
        }
    }

    /**
     * Empty hooks called from getCheckCode's listener; subclasses override them to move the UI on.
     */
    public void onGetCodeSuccess()
    {

    }

    public void onGetCodeFailure()
    {

    }

    /**
     * Requests a voice code from a separate endpoint. The sent toast appears in onStart, before
     * any reply. On failure, a failure toast is followed by onGetVoiceFailure.
     */
    public void sendVoiceRequest(String mobile)
    {
        Map<String, String> addParam = new HashMap<String, String>();
        addParam.put("mobile", mobile);
        addParam.put("appParam", Constans.APPPARAM);
        send(new JsonRequest<>(1,
                "https://auth.example/sso/passport/sendVoiceCode.jsp", addParam,
                new RequestHandlerListener<VoiceCodeResult>(getContext())
                {

                    @Override
                    public void onFailure(String url, int errorNo,
                                          String strMsg, Object rawData)
                    {
                        super.onFailure(url, errorNo, strMsg, rawData);
                        showToast("验证码请求获取失败");

                        onGetVoiceFailure();
                    }

                    @Override
                    public void onStart(Request request)
                    {
                        super.onStart(request);
                        showToast("验证码请求已发送");

                    }

                    @Override
                    public void onEnd(Request request)
                    {
                        super.onEnd(request);

                    }

                    @Override
                    public void onSuccess(String url, VoiceCodeResult result)
                    {
                        onGetVoiceSuccess();
                    }
                }, VoiceCodeResult.class));
    }

    /**
     * Empty hooks for the voice-code outcome.
     */
    public void onGetVoiceFailure()
    {

    }

    public void onGetVoiceSuccess()
    {

    }


    /**
     * 发送检验码
     */
    public void sendValidCodeRequest(final String mobileno, String codetype, String sendType, String unionId)
    {
        // The number is encrypted with RSACoder's public key before sending. A unionid is added
        // only when codetype equals 201. codetype must be non-null, because equals is called on
        // it.
        Map<String, String> addParam = new HashMap<String, String>();
        addParam.put("mobileno", RSACoder.encryptByPublicKey(mobileno));
        addParam.put("codetype", codetype);
        if (codetype.equals("201"))
        {
            addParam.put("unionid", unionId);
        }
        //发送验证码类型
        addParam.put("sendType", sendType);
        send(new JsonRequest<>(1,
                "https://api.example/api/user/sendvalidcode", addParam,
                new RequestHandlerListener<BaseNetResult>(getContext())
                {

                    @Override
                    public void onFailure(String url, int errorNo,
                                          String strMsg, Object rawData)
                    {
                        super.onFailure(url, errorNo, strMsg, rawData);
                        showToast("验证码请求获取失败");
                    }

                    @Override
                    public void onStart(Request request)
                    {
                        super.onStart(request);
                        showToast("验证码请求已发送");
                    }

                    @Override
                    public void onEnd(Request request)
                    {
                        super.onEnd(request);
                    }

                    @Override
                    public void onSuccess(String url, BaseNetResult result)
                    {
                        // A null result is ignored. Otherwise msg is toasted when either the
                        // retCode or the retcode getter is nonzero and msg is neither empty nor
                        // the text null. For example, retcode 0 with retCode 3 and msg "x" still
                        // shows "x".
                        if (result == null)
                            return;

                        if ((result.getRetCode() != 0 || result.getRetcode() != 0)
                                && !TextUtils.isEmpty(result.getMsg()) && !"null".equals(result.getMsg()))
                        {
                            showToast(result.getMsg());
                        }
                    }
                }, BaseNetResult.class));
    }

    /**
     * 校验检验码
     */
    public void sendVerifyValidCodeRequest(final String mobileno, String codetype,
                                           String validCode)
    {
        // The number is encrypted the same way as in sendValidCodeRequest. Here a StringRequest
        // returns the raw body, which onSuccess parses itself.
        Map<String, String> addParam = new HashMap<String, String>();
        addParam.put("mobileno", RSACoder.encryptByPublicKey(mobileno));
        addParam.put("codetype", codetype);
        //验证码
        addParam.put("validCode", validCode);
        send(new StringRequest(1,
                "https://api.example/api/user/verifyvalidcode", addParam,
                new RequestHandlerListener(getContext())
                {

                    @Override
                    public void onFailure(String url, int errorNo,
                                          String strMsg, Object rawData)
                    {
                        super.onFailure(url, errorNo, strMsg, rawData);
                        showToast("发送校验请求失败，请重试");
                    }

                    @Override
                    public void onStart(Request request)
                    {
                        super.onStart(request);
                        showDialog(request);
                    }

                    @Override
                    public void onEnd(Request request)
                    {
                        super.onEnd(request);
                        hideDialog(request);
                    }

                    @Override
                    public void onSuccess(String url, Object obj)
                    {
                        if (obj == null)
                            return;
                        try
                        {
                            // retcode 0 calls onVerifyCodeSuccess, so this method and verifyCode
                            // end in the same hooks. optInt reads a missing retcode as 0.
                            // optString reads a missing msg as an empty string, which
                            // onVerifyCodeFailure then skips. A body that fails to parse calls
                            // neither hook.
                            JSONObject jsonObj = new JSONObject((String) obj);
                            int retCode = jsonObj.optInt("retcode");
                            if (retCode == 0)
                            {
                                onVerifyCodeSuccess();
                            } else
                            {
                                String msg = jsonObj.optString("msg");
                                onVerifyCodeFailure(msg);
                            }

                        } catch (Exception e)
                        {
                        }
                    }
                }));
    }

    /**
     * 快速登录
     *
     * @param mobile
     */
    public void quickLogin(String mobile, String extra, String mCode,
                           String unionId)
    {
        Map<String, String> addParam = new HashMap<String, String>();
        // The number is encrypted as in the other requests, and mcode and unionid go as given. The
        // reply is parsed as ILoginPresenter.Login1Result.
        addParam.put("mobileno", RSACoder.encryptByPublicKey(mobile));
        addParam.put("mcode", mCode);
        addParam.put("unionid", unionId);

        send(new JsonRequest(1,
                "https://api.example/api/user/mobileLogin", addParam,
                new RequestHandlerListener<ILoginPresenter.Login1Result>(getContext())
                {
                    @Override
                    public void onSuccess(String url, ILoginPresenter.Login1Result result)
                    {
                        // A null result or null data stops here, so OnQuickLoginSuccess only
                        // receives results carrying data.
                        if (result == null || result.getData() == null)
                            return;

                        OnQuickLoginSuccess(result);
                    }

                    @Override
                    public void onStart(Request request)
                    {
                        super.onStart(request);
                        showDialog(request);
                    }

                    @Override
                    public void onEnd(Request request)
                    {
                        super.onEnd(request);
                        hideDialog(request);
                    }

                    @Override
                    public void onFailure(String url, int errorNo, String strMsg,
                                          Object rawData)
                    {
                        super.onFailure(url, errorNo, strMsg, rawData);

                    }
                },

                ILoginPresenter.Login1Result.class)
        {
            @Override
            public void addCustomHeader(Map headers)
            {
                super.addCustomHeader(headers);
            }
        });
    }

    /**
     * Empty hook that receives a login result with non-null data; subclasses override it to act on
     * the login.
     */
    public void OnQuickLoginSuccess(ILoginPresenter.Login1Result result)
    {

    }

}
