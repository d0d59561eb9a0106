/*
 * Builds paged requests for a subsidy information list that carries pictures, for use by the list
 * presenter base class. The current page is kept in a field: a refresh resets it to 1 and any
 * other load advances it before the request is built. Requests are returned unsent, so the caller
 * decides when to send them. A successful response with retcode 0 goes to
 * onGetPayDateSuccessRefreshList, another retcode shows the server message, and a failed next-page
 * load rolls the page counter back.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFmLcInfoPresenter extends IXListViewPresenter {
    /**
     * Page of the most recent request; it persists between calls so each load-more asks for the
     * following page.
     */
    private int subsidyPageNumber = 1;

    public IFmLcInfoPresenter(BaseViewImpl view) {
        super(view);
    }

    @Override
    public Request getRefreshRequest(String s, int pageNum, int pageSize, final int refreshType) {
        return getSubsidyInfoWithPic(pageNum, pageSize, refreshType);
    }


    /**
     * The page size sent is always "10".
     */
    public Request getSubsidyInfoWithPic(int pageNum, int pageSize, final int refreshType) {
        Map<String, String> params = new HashMap<>();

        // refresh type 1 restarts from the first page, anything else loads the next page
        if (refreshType == 1) {
            subsidyPageNumber = 1;
        } else {
            subsidyPageNumber++;
        }

        // Captured so the failure path can tell whether a later call has already moved the
        // counter.
        final int requestedPage = subsidyPageNumber;
        params.put("pagenum", subsidyPageNumber + "");
        params.put("pagesize", "10");

        Request request = new JsonRequest<>(1, "https://api.example/mapi/yqb/parent/getSettingInfoWithPic", params,
                new RequestHandlerListener(getContext()) {
                    @Override
                    public void onSuccess(String url, Object response) {
                        // Responses of any other type, including null, are ignored without a hook
                        // or toast.
                        if (response instanceof ParentAllowancePresenter.SubsidyPicBean) {
                            ParentAllowancePresenter.SubsidyPicBean bean = (ParentAllowancePresenter.SubsidyPicBean) response;
                            if (bean.getRetcode() == 0) {
                                onGetPayDateSuccessRefreshList(bean, refreshType);
                            } else {
                                IFmLcInfoPresenter.this.showToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url, int code, String error, Object result) {
                        // The base handling runs and a failed next page is requested again later;
                        // no hook is called on failure.
                        super.onFailure(url, code, error, result);
                        // Example: the counter is 3, a load-more raises it to 4 and that request
                        // fails; the counter is still 4, so it returns to 3 and the next load asks
                        // for page 4 again. If a refresh had reset it to 1 meanwhile, the counter
                        // no longer equals 4 and is left alone.
                        if (refreshType != 1 && subsidyPageNumber == requestedPage) {
                            subsidyPageNumber--;
                        }
                    }
                }, ParentAllowancePresenter.SubsidyPicBean.class);
        return request;
    }


    /**
     * Empty hook; subclasses override it to render the page and use refreshType to replace or
     * append.
     */
    public void onGetPayDateSuccessRefreshList(ParentAllowancePresenter.SubsidyPicBean result, int refreshType) {
    }

    /**
     * The base class callbacks are left empty; results reach the subclass only through
     * onGetPayDateSuccessRefreshList.
     */
    @Override
    public void onRequestFailure(int type) {

    }

    @Override
    public void onRequestSuccess(int type, List<? extends BaseBean> result) {

    }

    @Override
    public void onRequestEnd(int type) {

    }

    @Override
    public void onRequestStart(int type) {

    }

    @Override
    public void onRefreshPage() {

    }
}
