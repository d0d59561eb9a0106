/*
 * Fetches the static app configuration switch file. When the reply decodes with retcode 0 and
 * carries a system-maintenance entry, that entry goes to an empty hook for a subclass to override.
 * The Request is returned after send, so the caller keeps a handle to it.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.bean.SwitchBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;

import java.util.HashMap;
import java.util.Map;

public class IAppStartPresenter extends IBasePresenter {

    public IAppStartPresenter(BaseViewImpl view) {
        super(view);
    }

    public Request getSystemUpdateMes() {
        Map<String, String> params = new HashMap<>();
        params.put("empty", "ept");
        JsonRequest<SwitchBean> request = new JsonRequest<>(0, "https://static.example/app/switches/app_config_switch.json", params, new RequestHandlerListener<SwitchBean>(getContext()) {
            @Override
            public void onSuccess(String url, SwitchBean result) {
                if (result != null && result.getRetcode() == 0) {
                    if (result.getData().getApp_system_maintenance() != null)
                        onGetSystemUpdateSuccess(result.getData().getApp_system_maintenance());
                }
            }
        }, SwitchBean.class);
        send(request);
        return request;
    }

    /**
     * Receives a non-null maintenance entry; it is not called when the entry is absent or retcode
     * is non-zero.
     */
    public void onGetSystemUpdateSuccess(SwitchBean.DataBean.SystemUpdateBean systemUpdateBean) {

    }
}
