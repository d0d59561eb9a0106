/*
 * Base class for paged list presenters. refreshPage calls onRefreshPage, builds the request
 * through the subclass, keeps it in mRequest and sends it. The subclass reports progress through
 * the four hooks that take refreshType.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.net.volley.Request;

import java.util.List;

/**
 * 列表数据请求
 */
public abstract class IXListViewPresenter extends IBasePresenter {

    /**
     * The last request built by refreshPage; it stays null until the first refresh.
     */
    protected Request mRequest;

    public IXListViewPresenter(BaseViewImpl viewImpl) {
        super(viewImpl);
    }

    public void refreshPage(String qryparam, int pageNum, int defaultSize, int refreshType) {
        onRefreshPage();
        send(mRequest = getRefreshRequest(qryparam, pageNum, defaultSize, refreshType));
    }

    public Request getRequest() {
        return mRequest;
    }

    /**
     * refreshType is passed on to every hook, so one presenter can tell different kinds of load
     * apart.
     */
    public abstract Request getRefreshRequest(String userID, int pageNum, int defaultSize, int refreshType);

    public abstract void onRefreshPage();

    public abstract void onRequestStart(int refreshType);

    public abstract void onRequestSuccess(int refreshType, List<? extends BaseBean> list);

    public abstract void onRequestFailure(int refreshType);

    public abstract void onRequestEnd(int refreshType);

}
