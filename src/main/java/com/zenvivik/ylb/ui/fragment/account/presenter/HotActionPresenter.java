/*
 * Binds an initially empty list of ad entries to the RecyclerView through a HotActionListAdapter.
 * hotActionRequest then fetches entries and appends them to that same list.
 */
package com.zenvivik.ylb.ui.fragment.account.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.bean.HomeAdsResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.presenter.IBasePresenter;
import com.zenvivik.ylb.ui.adapter.HotActionListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotActionPresenter extends IBasePresenter {

    private HotActionListAdapter mAdapter;
    private List<HomeAdsResult.HomeAdsData> mList = new ArrayList<>();

    public HotActionPresenter(BaseViewImpl baseView, Context context, RecyclerView rvList, HotActionListAdapter.OnHotActionListener listener) {
        super(baseView);
        // The adapter receives mList itself, so later additions show once notifyDataSetChanged is
        // called.
        mAdapter = new HotActionListAdapter(context, mList, listener);
        rvList.setAdapter(mAdapter);
    }

    /**
     * The body is empty, so nothing happens on an item click here.
     */
    public void onAdapterItemClick(HotActionListAdapter adapter) {
    }

    public void hotActionRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("type1", "active");

        // Request method code 1 is used, and the response body is mapped to HomeAdsResult.
        send(new JsonRequest<>(1, "https://api.wealth.example/api/app/getImgUrl/", params,
                new RequestHandlerListener<HomeAdsResult>(getContext()) {
                    @Override
                    public void onSuccess(String requestUrl, HomeAdsResult homeAdsResult) {
                        if (homeAdsResult == null) return;

                        // Only a retCode of 0 adds rows; any other code is ignored without notice.
                        if (homeAdsResult.getRetCode() == 0) {
                            if (homeAdsResult.getData() == null || homeAdsResult.getData().size() < 1) {
                                return;
                            }
                            // New entries are appended without clearing first, so each successful
                            // call adds to the rows already shown.
                            mList.addAll(homeAdsResult.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                    }

                    @Override
                    public void onFailure(String requestUrl, int errorNo, String errorMsg, Object tag) {
                        super.onFailure(requestUrl, errorNo, errorMsg, tag);
                    }
                }, HomeAdsResult.class));
    }
}
