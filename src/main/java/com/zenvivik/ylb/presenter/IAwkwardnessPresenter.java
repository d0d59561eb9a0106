/*
 * Loads a fund's stock holdings, then quotes for given stock codes. getFundHoldShares GETs one
 * page of holdings as JSON parsed into IFundDetailPresenter.HoldeSharesList and calls either
 * onGetHoldeSharesSuccess or onGetSharesInfoEnd. getSharesNewsInfo fetches a quote script, strips
 * it down to JSON, parses it with Gson and passes the quote rows together with the caller's
 * holdings to onGetSharesInfoSuccess. All three hooks are empty here.
 */
package com.zenvivik.ylb.presenter;

import com.google.gson.Gson;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IAwkwardnessPresenter extends IBasePresenter {

    public IAwkwardnessPresenter(BaseViewImpl baseViewImpl) {
        super(baseViewImpl);
    }

    private String create_fundHoldShareUrl(String fundcode, int currentPage, int pageSize) {
        // The query is built by string concatenation; getFundHoldShares passes startIndex as page
        // and count as pagesize.
        return "https://api.example/mapi/app/fund/fundStockHlder/?" + "fundcode=" + fundcode + "&page=" + currentPage+ "&pagesize=" + pageSize;
    }

    public void getFundHoldShares(String fundCode, final int refreshType, int startIndex, int count) {
        //获取持仓
        String fundHoldShareUrl = create_fundHoldShareUrl(fundCode, startIndex, count);

        Request holdSharesRequest = new JsonRequest<>(0, fundHoldShareUrl, new RequestHandlerListener<IFundDetailPresenter.HoldeSharesList>(getContext()) {

            @Override
            public void onSuccess(String url, IFundDetailPresenter.HoldeSharesList result) {
                // A null result, a non-zero retcode or missing data all go to the end hook instead
                // of the success hook.
                if (result == null || result.getRetcode() != 0 || result.getData() == null) {
                    onGetSharesInfoEnd();
                } else {
                    onGetHoldeSharesSuccess(result.getData(), refreshType);
                }

            }
        }, IFundDetailPresenter.HoldeSharesList.class);
        send(holdSharesRequest);
    }

    private String create_everyShareUrl(String fscode) {
        return "http://quote.example/?q=cn|s&i=" + fscode + "&n=fwhq&c=code,np,pl&fmt=json";
    }

    //获取股票信息
    public void getSharesNewsInfo(String fscode, final List<IFundDetailPresenter.HoldeSharesList.DataBean> holdShares, final int refreshType) {

        Map<String, String> param = new HashMap<>();
        param.put("q", "cn|s");
        String shareNewsUrl = create_everyShareUrl(fscode);
        StringRequest shareNewsInfo = new StringRequest(0, shareNewsUrl, null, new RequestHandlerListener(this.getContext()) {

            @Override
            public void onSuccess(String url, Object result) {

                String resultStr = (String) result;
                // Removes the script prefix and every semicolon, e.g. "var fwhq={...};" becomes
                // "{...}".
                resultStr = resultStr.replace("var fwhq=", "");
                resultStr = resultStr.replace(";", "");
                if (resultStr != null) {
                    try {
                        // A parse failure is swallowed: no success hook runs, but the onEnd
                        // override below still reports the end.
                        Gson gson = new Gson();
                        IFundDetailPresenter.SharesDefaultBean bean = gson.fromJson(resultStr, IFundDetailPresenter.SharesDefaultBean.class);
                        if (bean != null) {
                            // Hands on the quote rows together with the holdings passed in,
                            // unchanged.
                            onGetSharesInfoSuccess(bean.getHqData(), holdShares, refreshType);
                        }
                    }catch (Exception e){}
                }
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                // The end hook runs after the base listener's onEnd, whether or not a success hook
                // ran.
                onGetSharesInfoEnd();
            }
        });
        send(shareNewsInfo);
    }

    /**
     * Receives quote rows, each a list of strings, alongside the holdings they belong to.
     */
    public void onGetSharesInfoSuccess(List<List<String>> list,List<IFundDetailPresenter.HoldeSharesList.DataBean> bean,int refreshType){

    }

    public void onGetHoldeSharesSuccess(List<IFundDetailPresenter.HoldeSharesList.DataBean> bean,int refreshType){

    }

    /**
     * Called both when holdings come back unusable and when a quote request ends.
     */
    public void onGetSharesInfoEnd(){

    }
}
