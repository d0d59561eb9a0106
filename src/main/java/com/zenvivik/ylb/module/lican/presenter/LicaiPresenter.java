/*
 * Sends one POST request for the page configuration and reports back through two empty hook
 * methods that callers override. getLicaiList builds the request with five section keys and shows
 * a dialog around it when asked. It passes the parsed data to OnGetLicaiListSuccess and calls
 * OnGetLicaiListEnd from onEnd.
 */
package com.zenvivik.ylb.module.lican.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.module.lican.jsonbean.LicaiHomeResult;
import com.zenvivik.ylb.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.Map;

public class LicaiPresenter extends IBasePresenter {
    public LicaiPresenter(BaseViewImpl baseView) {
        super(baseView);

    }

    //首页
    public void getLicaiList(boolean isDialog) {
        // Copied into a final local so the anonymous listener can capture it.
        final boolean isShowDialog = isDialog;

        Map<String, String> params = new HashMap<String, String>();
        // A single comma-separated functionId asks for all five sections in one request; each key
        // matches a field of LicaiHomeResult.Data.
        params.put("functionId", "banner_licai,fund_licai,broker_licai,bank_licai,trust_licai");
        String str = "https://cms.example/api/cms/app/config";
        // 1 = POST
        Request request = new JsonRequest<LicaiHomeResult>(1, str, params, new RequestHandlerListener<LicaiHomeResult>(getContext()) {

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                if (isShowDialog) {
                    showDialog(request);
                }
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                if (isShowDialog) {
                    hideDialog(request);
                }
                OnGetLicaiListEnd();
            }

            @Override
            public void onSuccess(String Tag, LicaiHomeResult result) {

                // A null result skips the success hook; the end hook is still called from onEnd.
                if (result != null) {
                    OnGetLicaiListSuccess(result.getData());
                }
            }

            @Override
            public void onFailure(String requestTag, int errorNo, String strMsg, Object object) {
                super.onFailure(requestTag, errorNo, strMsg, object);
            }
        }, LicaiHomeResult.class);

        // Hands the request to the base presenter; the listener callbacks above run from there.
        send(request);

    }

    /**
     * Empty here; LicaiHomeFragment overrides it to stop its refresh indicator.
     */
    public void OnGetLicaiListEnd() {

    }

    /**
     * Empty here; receives result.getData(), and LicaiHomeFragment overrides it to refill its
     * banner and group lists.
     */
    public void OnGetLicaiListSuccess(LicaiHomeResult.Data data) {

    }
}
