/*
 * Loads a paged list of fixed-term products and a pair of highlighted products, reporting results
 * through empty protected hooks that subclasses override. Both request methods share one lazily
 * created NetManager and one parameter map held in fields, so the first call's context is the one
 * kept. The map is never cleared: keys put by one call stay in every later request from the same
 * instance. The list request maps the listener's start, success, failure and end events onto the
 * matching hooks, while the second request only reports success.
 */
package com.zenvivik.ylb.presenter;

import android.content.Context;

import com.zenvivik.ylb.common.bean.DingQiListBean;
import com.zenvivik.ylb.common.bean.QrbXSBean;
import com.zenvivik.ylb.common.net.NetManager;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IDingQiPresnter {

    /**
     * Created on the first call with that call's context and reused for every later call.
     */
    NetManager manager;
    /**
     * Shared by both requests; values are overwritten per key but never removed.
     */
    Map<String, String> params = new HashMap<>();

    /**
     * pageSize is sent under the key defaultSize, and refreshType is not sent at all but handed
     * back to onGetDingQiSuccess.
     */
    public void getDingQiList(Context context, int pageNum, int pageSize, int channelType, final int refreshType){
        if (null == manager) {
            manager = new NetManager(context);
        }
        params.put("pageNum", pageNum + "");
        params.put("defaultSize", pageSize + "");
        // channelType 0 selects "WYB"; every other value, such as 1 or -1, selects "WD".
        if (0 == channelType) {
            params.put("channelType", "WYB");
        } else {
            params.put("channelType", "WD");
        }
        JsonRequest<DingQiListBean> jsonRequest = new JsonRequest<>(1, "https://api.example/mapi/wyb/appContract/queryList", params, new RequestHandlerListener<DingQiListBean>(context) {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                onGetDingQiStart();
            }

            @Override
            public void onSuccess(String url, DingQiListBean result) {
                // Only retcode 0 reaches the success hook; a null result or another retcode
                // produces no success or failure hook.
                if(null != result && 0 == result.getRetcode()){
                    onGetDingQiSuccess(result.getData().getList(),refreshType);
                }
            }

            @Override
            public void onFailure(String url, int code, String error, Object result) {
                super.onFailure(url, code, error, result);
                onGetDingQiFailure();
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                onGetDingQiEnd();
            }
        }, DingQiListBean.class);
        manager.send(jsonRequest);
    }

    public void getQrb_XS(Context context){
        if (null == manager) {
            manager = new NetManager(context);
        }
        // Added to the shared map, so this pair also rides along in any later list request.
        params.put("key", "value");
        JsonRequest<QrbXSBean> jsonRequest = new JsonRequest<>(1, "https://api.example/mapi/wyb/appContract/getNewContractInfo", params, new RequestHandlerListener<QrbXSBean>(context) {
            @Override
            public void onSuccess(String url, QrbXSBean result) {
                // A null result or missing data is ignored; retcode is not inspected here.
                if (null == result || null == result.getData()) {
                    return;
                }
                // Both entries use the list item type; tagging them with subject type 1 and 2 lets
                // the receiver tell them apart.
                DingQiListBean.DataBean.DingQiBean ncBean = result.getData().getNcinfo();
                DingQiListBean.DataBean.DingQiBean qrbBean = result.getData().getQrbinfo();
                if(null != ncBean){
                    ncBean.setSubjectTypeAnd(1);
                }
                if(null != qrbBean){
                    qrbBean.setSubjectTypeAnd(2);
                }
                // Either argument may be null when the response lacks that entry.
                onGetXSQRBSuccess(ncBean,qrbBean);
            }
        },QrbXSBean.class);
        manager.send(jsonRequest);
    }

    /**
     * These hooks are empty so subclasses override only the events they need.
     */
    protected void onGetDingQiEnd() {

    }

    protected void onGetDingQiSuccess(List<DingQiListBean.DataBean.DingQiBean> list, int refreshType) {

    }

    protected void onGetDingQiStart() {

    }

    protected void onGetDingQiFailure() {

    }

    protected void onGetXSQRBSuccess(DingQiListBean.DataBean.DingQiBean ncBean, DingQiListBean.DataBean.DingQiBean qrbBean) {

    }
}
