/*
 * Presenter for the smart-target list. Every refresh, whatever URL, refresh type, page number or
 * page size is given, returns the same JsonRequest built by getSmartTargetListRequest. The start,
 * success, failure, end and page-refresh callbacks have empty bodies, so this class changes no
 * view state itself. Running the request and calling these callbacks is left to
 * IXListViewPresenter.
 */
package com.zenvivik.ylb.module.zhineng;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ISmartTargetPresent extends IXListViewPresenter {


    public ISmartTargetPresent(BaseViewImpl baseViewImpl) {
        super(baseViewImpl);
    }

    @Override
    public void onRequestStart(int requestCode) {

    }

    @Override
    public void onRequestSuccess(int requestCode, List<? extends BaseBean> data) {

    }

    @Override
    public void onRequestFailure(int requestCode) {

    }

    @Override
    public void onRequestEnd(int requestCode) {

    }

    @Override
    public void onRefreshPage() {

    }

    @Override
    public Request getRefreshRequest(String url, int freshType, int currentPage, int pagesize) {
        // The paging arguments are ignored, so page 1 and page 5 produce identical requests.
        return getSmartTargetListRequest();
    }

    /**
     * Each call builds a new request with a new body map, passing the presenter's context to
     * RequestHandlerListener and BaseBean.class as the type the response is read into.
     */
    public Request getSmartTargetListRequest() {

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("key", "value");

        Request request = new JsonRequest<BaseBean>(1,
                "url", bodyParams, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String responseCode, Object response) {
            }
        }, BaseBean.class);
        return request;
    }


}
