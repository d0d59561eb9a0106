/*
 * Sends the three requests that end in a logged-in session and decides from each reply which hook
 * to call. Every request uses a LoginListener, which shows the progress dialog on start and hides
 * it on end. Its onSuccess treats a reply as a login only when data has a non-empty loginToken and
 * then passes the result to onLoginSuccess. Otherwise it calls onLoginFailure, or
 * onWxNeedBindMobile for WeChat. Subclasses override these hooks to act on the outcome.
 */
package com.zenvivik.ylb.module.account;

import android.text.TextUtils;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.url.NetUrlLoginAndRegist;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.utils.RSACoder;
import com.zenvivik.ylb.common.utils.StringUtils;
import com.zenvivik.ylb.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：手机号+密码登录、微信 unionid 登录、注册后设置登录密码。三个接口都返回 Login1Result，
 * 成功后由 LoginAutoUtil 保存用户信息并跳转。
 */
public class ILoginPresenter extends IBasePresenter {

    public ILoginPresenter(BaseViewImpl baseView) {
        super(baseView);
    }

    /**
     * 手机号+登录密码登录，密码先 md5 再 RSA 加密（与找回、修改登录密码一致）
     */
    public void sendLoginRequest(String mobile, String password) {
        Map<String, String> params = new HashMap<>();
        // Mobile and password both go through RSACoder.encryptByPublicKey; the password is
        // md5-hashed first, so the request carries the encrypted hash, never the typed text.
        params.put("mobileno", RSACoder.encryptByPublicKey(mobile));
        params.put("password", RSACoder.encryptByPublicKey(StringUtils.md5(password)));
        send(new JsonRequest<>(1, NetUrlLoginAndRegist.LOGIN, params,
                new LoginListener() {
                    @Override
                    public void onSuccess(String url, Login1Result result) {
                        // Only a non-empty loginToken counts as success; a null result, null data
                        // or empty token all lead to the same failure message.
                        if (result == null || result.getData() == null
                                || TextUtils.isEmpty(result.getData().getLoginToken())) {
                            onLoginFailure("登录失败，请重试");
                            return;
                        }
                        onLoginSuccess(result);
                    }

                    @Override
                    public void onFailure(String url, int errorNo, String strMsg, Object rawData) {
                        // 不调 super：提示只在 onLoginFailure 里出一次
                        onLoginFailure(strMsg);
                    }
                }, Login1Result.class));
    }

    /**
     * 微信授权得到 unionid 后登录。unionid 已绑定手机号时返回登录信息；
     * 未绑定时 data 里没有 loginToken，回调 onWxNeedBindMobile 去绑定手机号。
     */
    public void sendWxLoginRequest(final String unionId) {
        // An empty unionid is rejected locally with a message and no request is sent.
        if (TextUtils.isEmpty(unionId)) {
            onLoginFailure("微信授权失败，请重试");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("unionid", unionId);
        send(new JsonRequest<>(1, NetUrlLoginAndRegist.WX_LOGIN, params,
                new LoginListener() {
                    @Override
                    public void onSuccess(String url, Login1Result result) {
                        // unionId is captured by this listener, which is why the parameter is
                        // final, and it is passed unchanged to onWxNeedBindMobile.
                        if (result == null || result.getData() == null
                                || TextUtils.isEmpty(result.getData().getLoginToken())) {
                            onWxNeedBindMobile(unionId);
                            return;
                        }
                        onLoginSuccess(result);
                    }

                    @Override
                    public void onFailure(String url, int errorNo, String strMsg, Object rawData) {
                        // As in the password login, the server message goes straight to
                        // onLoginFailure without calling super.
                        onLoginFailure(strMsg);
                    }
                }, Login1Result.class));
    }

    /**
     * 注册：手机号验证通过后设置登录密码，成功即登录
     */
    public void sendRegistSetPswRequest(String mobile, String validCode, String password, String unionId) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileno", RSACoder.encryptByPublicKey(mobile));
        params.put("validCode", validCode);
        params.put("password", RSACoder.encryptByPublicKey(StringUtils.md5(password)));
        // unionid is added only when present, so the same call serves registration with or without
        // a unionid.
        if (!TextUtils.isEmpty(unionId)) {
            params.put("unionid", unionId);
        }
        send(new JsonRequest<>(1, NetUrlLoginAndRegist.SET_LOGIN_PWD, params,
                new LoginListener() {
                    @Override
                    public void onSuccess(String url, Login1Result result) {
                        if (result == null || result.getData() == null
                                || TextUtils.isEmpty(result.getData().getLoginToken())) {
                            onLoginFailure("设置密码失败，请重试");
                            return;
                        }
                        onLoginSuccess(result);
                    }

                    @Override
                    public void onFailure(String url, int errorNo, String strMsg, Object rawData) {
                        onLoginFailure(strMsg);
                    }
                }, Login1Result.class));
    }

    /**
     * Empty hook, called only with a result whose data and loginToken are known to be present;
     * override it to act on the login.
     */
    public void onLoginSuccess(Login1Result result) {
    }

    /**
     * Shows msg as a toast unless it is null, empty or the literal text null; every failure path
     * in this class ends here, so overriding it changes all of them.
     */
    public void onLoginFailure(String msg) {
        if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
            showToast(msg);
        }
    }

    /**
     * Empty hook for a unionid the server did not log in; it receives the unionid that was sent.
     */
    public void onWxNeedBindMobile(String unionId) {
    }

    /**
     * 三个请求共用：开始时显示进度框，结束时关闭
     */
    private abstract class LoginListener extends RequestHandlerListener<Login1Result> {
        /**
         * Uses the outer presenter's getContext, which works because LoginListener is a non-static
         * inner class; the same access lets onStart and onEnd call showDialog and hideDialog, and
         * each request gets its own listener.
         */
        LoginListener() {
            super(getContext());
        }

        @Override
        public void onStart(Request request) {
            // super runs first, so the base listener's start handling happens before the dialog
            // appears.
            super.onStart(request);
            showDialog(request);
        }

        @Override
        public void onEnd(Request request) {
            super.onEnd(request);
            hideDialog(request);
        }
    }

    /**
     * 登录结果。data.status 在快捷登录（短信验证码登录）时为 1 表示新注册并已登录。
     */
    public static class Login1Result extends BaseNetResult {

        /**
         * Null when the reply has no data object; every onSuccess above checks it before use.
         */
        private Login1Data data;

        public Login1Data getData() {
            return data;
        }

        public void setData(Login1Data data) {
            this.data = data;
        }

        public static class Login1Data extends BaseBean {
            private String loginToken;
            private String mobile;
            /**
             * An int field that is never set keeps Java's default of 0, so 0 cannot be told apart
             * from absent.
             */
            private int isNeedComplete;
            private String nickName;
            private String userid;
            private String userName;
            private String YYSESSIONID;
            private String unionid;
            private int status;

            public String getLoginToken() {
                return loginToken;
            }

            public void setLoginToken(String loginToken) {
                this.loginToken = loginToken;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getIsNeedComplete() {
                return isNeedComplete;
            }

            public void setIsNeedComplete(int isNeedComplete) {
                this.isNeedComplete = isNeedComplete;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getYYSESSIONID() {
                return YYSESSIONID;
            }

            public void setYYSESSIONID(String YYSESSIONID) {
                this.YYSESSIONID = YYSESSIONID;
            }

            public String getUnionid() {
                return unionid;
            }

            public void setUnionid(String unionid) {
                this.unionid = unionid;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
