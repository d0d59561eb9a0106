/*
 * Fetches chat login credentials for the current user from a server, saves them in private shared
 * preferences and then starts the chat login through KeFuChatSettings.goLogin. registChat builds
 * the request parameters from UserInfo and posts them through a new NetManager. On retCode 0 the
 * success callback stores the credentials, calls the onRegistChatSuccess hook and then logs in, in
 * that order. A failed request shows the error text as a toast.
 */
package com.zenvivik.ylb.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.net.NetManager;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.setting.KeFuChatSettings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IChatPresenter extends IBasePresenter {
    private Activity mActivity;

    /**
     * The view must itself be an Activity: it is cast and kept for preferences, toasts and
     * goLogin, so any other view type throws ClassCastException here.
     */
    public IChatPresenter(BaseViewImpl view) {
        super(view);
        mActivity = (Activity) view;
    }
    /**
     * The three arguments do not shape the request; they only pass through the success callback
     * into goLogin.
     */
    public void registChat(final boolean isOpenChat, final Bundle parcelable, final boolean isVipChat){
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInfo.getInstance().getPassportId());
        params.put("app", KeFuChatSettings.HUAN_XIN_APP_NAME);
        // Nickname is sent only when the user name is non-empty; userId and app are always sent.
        if(!TextUtils.isEmpty(UserInfo.getInstance().getUserName())){
            params.put("nickname", UserInfo.getInstance().getUserName());
        }



        StringRequest request = new StringRequest(1, "https://crm.example/easemob/getEid.do", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String url, Object result) {
                try {
                    JSONObject json = new JSONObject((String)result);
                    // Any other retCode ends silently with no hook or toast, and a missing
                    // username or password key throws JSONException, which is only printed.
                    if (json.getInt("retCode")==0){
                        String userName = json.getString("username");
                        String password = json.getString("password");
                        Log.d("======", "onSuccess: "+userName);
                        // 保存 用户环信的 用户名和密码
                        SharedPreferences utils = mActivity.getSharedPreferences(KeFuChatSettings.KE_FU_USER_INFO, Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = utils.edit();
                        // Keys are prefixed with the passport id so each user keeps separate
                        // entries; the saved name is lower-cased, while the hook and goLogin get
                        // it unchanged.
                        edit.putString(UserInfo.getInstance().getPassportId() + "huanxing_username",userName.toLowerCase());
                        edit.putString(UserInfo.getInstance().getPassportId() + "huanxing_pwd",password);
                        // commit writes synchronously, so the credentials are saved before the
                        // hook and login run.
                        edit.commit();
                        onRegistChatSuccess(userName, password);
                        //eid chat
                        if(isVipChat){
                            KeFuChatSettings.goLogin(mActivity, userName, password, isOpenChat, parcelable, true);
                        } else {
                            KeFuChatSettings.goLogin(mActivity, userName, password, isOpenChat, parcelable,false);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, int code, String error, Object result) {
                super.onFailure(url, code, error, result);
                Toast.makeText(mActivity,error,Toast.LENGTH_SHORT).show();
            }
        });
        NetManager netManager = new NetManager(getContext());
        netManager.send(request);
    }

    /**
     * Empty by default so subclasses can act on the credentials just before login.
     */
    public void onRegistChatSuccess(String userName, String password){
    }
}
