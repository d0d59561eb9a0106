/*
 * Builds a paged, sorted fund-list request and reports each page through two hooks. The fund type
 * code sets both the fundtype and producttype parameters. The reply is parsed into
 * IFundItemPresenter.FundItemNetResult, and its list goes to onGetFundListSuccess with the
 * caller's requestType, so the page can tell a refresh from a load-more. A missing reply, missing
 * data or a network failure all end in onGetFundLisFailure.
 */
package com.zenvivik.ylb.presenter;

import android.support.annotation.IntDef;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.setting.NetYonyouSetting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基金大全列表 P层：按基金类型分页、按字段排序请求基金列表。
 */
public class IFundListPresent extends IBasePresenter {

    /**
     * 排序状态：奇数为升序，偶数为降序。
     * 1/2 近1年(七日年化)，3/4 近3月，5/6 近1月，7/8 近半年，9/10 今年以来
     */
    @IntDef({1, 2, 3, 4, 5, 6, 7, 8, 9, 10})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FundListSort {
    }

    /**
     * FundMarket 的类型码：-1 全部，-2 理财型
     */
    private static final int FUND_ALL = -1;
    /**
     * These negative codes are not sent to the server; they only pick one of the parameter
     * combinations below.
     */
    private static final int FUND_FINANCIAL = -2;

    public IFundListPresent(BaseViewImpl view) {
        super(view);
    }

    /**
     * @param pageNum     页码，从 1 开始
     * @param pageSize    每页条数
     * @param requestType 1 刷新/重新排序，2 加载更多；原样回传给 onGetFundListSuccess
     * @param fundType    FundMarket 中的基金类型码
     * @param sortField   排序字段，如 dayrate1、yearrate1、day7profitrate
     * @param sortBy      asc / desc
     */
    public void sendFundListRequest(int pageNum, int pageSize, final int requestType, int fundType,
                                    String sortField, String sortBy) {
        Map<String, String> params = new HashMap<>();
        // Numbers travel as strings: pageNum 2 with pageSize 20 sends page=2 and pagesize=20.
        params.put("page", pageNum + "");
        params.put("pagesize", pageSize + "");
        params.put("sortfield", sortField);
        params.put("sortorder", sortBy);
        // Like the fund type filter of the fund list: "all" and "理财型" send no fund type, and
        // 理财型 is the bond-type financial products of producttype 2.
        if (fundType == FUND_ALL) {
            params.put("fundtype", "");
            params.put("producttype", "1");
        } else if (fundType == FUND_FINANCIAL) {
            params.put("fundtype", "");
            params.put("producttype", "2");
        } else {
            // Any other code is sent unchanged under product type 1. For example, fundType 3 sends
            // fundtype=3 and producttype=1, while -2 sends an empty fundtype with producttype=2.
            params.put("fundtype", fundType + "");
            params.put("producttype", "1");
        }

        send(new JsonRequest<>(1, NetYonyouSetting.ACTION_FUND.FUND_LIST, params,
                new RequestHandlerListener<IFundItemPresenter.FundItemNetResult>(getContext()) {
                    @Override
                    public void onSuccess(String requestId, IFundItemPresenter.FundItemNetResult result) {
                        if (result == null || result.getData() == null) {
                            onGetFundLisFailure();
                            return;
                        }
                        // Only the list part of data reaches the page, and it is null when data
                        // carries no list.
                        onGetFundListSuccess(result.getData().getList(), requestType);
                    }

                    @Override
                    public void onFailure(String requestId, int errorCode, String errorMsg, Object jsonString) {
                        super.onFailure(requestId, errorCode, errorMsg, jsonString);
                        onGetFundLisFailure();
                    }
                }, IFundItemPresenter.FundItemNetResult.class));
    }

    /**
     * @param fundList    本页基金，可能为 null 或空（没有更多）
     * @param requestType 请求时的 requestType
     */
    public void onGetFundListSuccess(List<IFundItemPresenter.FundItemNetResult.FundItemNetDataBean> fundList, int requestType) {

    }

    /**
     * Empty hook for the page. It receives no error code or message.
     */
    public void onGetFundLisFailure() {

    }
}
