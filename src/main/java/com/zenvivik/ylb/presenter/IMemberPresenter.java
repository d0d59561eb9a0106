/*
 * Posts one alert setting for the member, with alert set to "-1", each time setMemberClicked is
 * called; the reply body is not used.
 */
package com.zenvivik.ylb.presenter;

import android.content.Context;

import com.zenvivik.ylb.common.bean.BaseBean;
import com.zenvivik.ylb.common.net.NetManager;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;

import java.util.HashMap;
import java.util.Map;

public class IMemberPresenter {


    public void setMemberClicked(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("alert", "-1");

        // method 1 = POST
        JsonRequest<BaseBean> request = new JsonRequest<>(1,
                "https://api.example/mapi/grade/setAlert", params , new RequestHandlerListener<BaseBean>(context){

            @Override
            public void onSuccess(String tag, BaseBean baseBean) {
            }

        }, BaseBean.class);
        // A new NetManager is created on every call rather than kept between calls.
        NetManager manager = new NetManager(context);
        manager.send(request);
    }

 }
