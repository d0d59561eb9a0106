/*
 * Fetches the provinces and cities where a bank channel can open accounts, and hands a non-empty
 * list to the onGetCitys hook. needShowChoose chooses between two modes. In silent preload mode no
 * dialog or toast ever appears. In user-triggered mode a loading dialog covers the request and
 * every failure path ends in a toast. onGetCitys is empty here and must be overridden to use the
 * result.
 */
package com.zenvivik.ylb.presenter;

import android.text.TextUtils;

import cn.qqtheme.framework.picker.AddressPicker;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取某银行支持的开户省市列表。
 * 返回 data 为省份数组，格式与 assets 中的 city.json 相同：
 * [{"areaId":"110000","areaName":"北京市","cities":[{"areaId":"110100","areaName":"北京市"}]}]
 */
public class IBankCityPresenter extends IBasePresenter {

    public IBankCityPresenter(BaseViewImpl baseView) {
        super(baseView);
    }

    /**
     * @param channelId      银行渠道 id
     * @param needShowChoose 由用户点击触发时为 true：请求时显示加载框，结果交给 onGetCitys 后由调用方弹出选择器
     */
    public void getBankCityById(String channelId, final boolean needShowChoose) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelid", channelId);
        JsonRequest<BankCityNetResult> request = new JsonRequest<BankCityNetResult>(1, "https://api.example/mapi/bank/regionlist", params,
                new RequestHandlerListener<BankCityNetResult>(getContext()) {
                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        // The base onStart runs before the dialog is shown. The request object is
                        // passed so that hideDialog can close the same dialog later.
                        if (needShowChoose) {
                            showDialog(request);
                        }
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        // Uses the same flag as onStart, so every dialog opened there has a
                        // matching hide here.
                        if (needShowChoose) {
                            hideDialog(request);
                        }
                    }

                    @Override
                    public void onSuccess(String url, BankCityNetResult body) {
                        // A null body ends quietly in both modes: no toast and no hook call.
                        if (body == null) {
                            return;
                        }
                        // A nonzero retcode ends the flow. The server's msg is shown only when it
                        // is non-empty and is not the literal text "null".
                        if (body.getRetcode() != 0) {
                            // 静默预加载失败时不提示
                            if (needShowChoose && !TextUtils.isEmpty(body.getMsg()) && !"null".equals(body.getMsg())) {
                                showToast(body.getMsg());
                            }
                            return;
                        }
                        ArrayList<AddressPicker.Province> provinces = body.getData();
                        // An empty list is treated like a refusal, so onGetCitys is only ever
                        // called with at least one province.
                        if (provinces == null || provinces.isEmpty()) {
                            if (needShowChoose) {
                                showToast("暂无可选的开户城市");
                            }
                            return;
                        }
                        onGetCitys(provinces, needShowChoose);
                    }

                    @Override
                    public void onFailure(String url, int rcode, String msg, Object extObject) {
                        super.onFailure(url, rcode, msg, extObject);
                        // A network failure shows a fixed retry message, never the server text,
                        // and only in user-triggered mode.
                        if (needShowChoose) {
                            showToast("获取城市列表失败，请重试");
                        }
                    }
                }, BankCityNetResult.class);
        send(request);
    }

    /**
     * 取得省市列表
     *
     * @param provinces      省份列表（非空）
     * @param needShowChoose 是否需要弹出选择器
     */
    public void onGetCitys(ArrayList<AddressPicker.Province> provinces, boolean needShowChoose) {
    }

    /**
     * data is parsed straight into AddressPicker.Province objects, so the reply can feed the
     * picker without conversion.
     */
    public static class BankCityNetResult extends BaseNetResult {
        private ArrayList<AddressPicker.Province> data;

        public ArrayList<AddressPicker.Province> getData() {
            return data;
        }

        public void setData(ArrayList<AddressPicker.Province> data) {
            this.data = data;
        }
    }
}
