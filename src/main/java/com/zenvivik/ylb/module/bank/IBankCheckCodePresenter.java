/*
 * Runs the add-bank-card flow against the bank API: it requests a verification code (plain, or
 * with account type 1), submits the card together with that code, and looks up the region that
 * issued a card number. Each method builds a form map from its arguments and wraps it in a
 * request. The request's listener shows a progress dialog on start and hides it on end (the region
 * lookup shows none). The outcome goes to public empty hooks (onValidRequestDataSuccess/Failer,
 * onAddBankSuccess/Failure, onAddressPickedFromNet) that a subclass overrides to update its view.
 */
package com.zenvivik.ylb.module.bank;

import android.text.TextUtils;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.common.utils.RSACoder;
import com.zenvivik.ylb.presenter.IBasePresenter;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.setting.TokenSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>Title:IBankCheckCodePresenter.java  </p>
 * <p>Description:校验码 </p>
 */
public class IBankCheckCodePresenter extends IBasePresenter {
    private String mobile;

    public IBankCheckCodePresenter(BaseViewImpl baseViewImpl) {
        super(baseViewImpl);
    }
    /**
     *
     * 发送相关验证码
     * @param params
     */
    public void sendValidCodeRequest(BankAddRequestBean params) {
        // Form fields for the code request: channel and account go as plain text, and the mobile
        // number is RSA-encrypted with the public key before it is put in the map.
        Map<String, String> map = new HashMap<>();
        map.put("channelid", params.getChannelid());
        map.put("depositaccount", params.getDepositaccount());
        map.put("mobileno",  RSACoder.encryptByPublicKey(params.getMobileno()));
        // The reply is parsed into BaseNetResult, so only retcode and msg are read in the
        // callbacks below.
        JsonRequest<BaseNetResult> request = new JsonRequest<>(1, "https://api.example/api/bank/sendverification", map, new RequestHandlerListener<BaseNetResult>(getContext()) {
            @Override
            public void onFailure(String url, int rcode, String msg, Object extObject) {
                // The toast is shown here alone, since the base handler would toast it too; msg + ""
                // turns a null message into the text "null" rather than throwing.
                showToast(msg + "");
                onValidRequestDataFailer();
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // The dialog is shown after the base start handling and hidden again in onEnd, so
                // it brackets the whole call.
                showDialog(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                hideDialog(request);
            }

            @Override
            public void onSuccess(String url, BaseNetResult body) {
                // A null body ends the callback without calling either hook, so the view gets
                // neither the success nor the failure signal.
                if (body == null) {
                    return;
                }

                // Any nonzero retcode is a business error. The failure hook runs first, then the
                // server message is toasted unless it is empty or the literal text "null".
                if(body.getRetcode() != 0){
                    //出错
                    onValidRequestDataFailer();
                    if(!TextUtils.isEmpty(body.getMsg()) && !"null".equals(body.getMsg())) {
                        showToast(body.getMsg());
                    }

                }else{
                    // Only retcode 0 counts as the code having been sent.
                    onValidRequestDataSuccess();
                }
            }
        }, BaseNetResult.class);
        send(request);
    }
    /**
     * 发送相关验证码（理财余额）
     * @param params
     */
    public void sendValidCodeRequestFm(BankAddRequestBean params) {

        // Same fields as sendValidCodeRequest plus accounttype=1, except that here the mobile
        // number goes as given instead of through RSACoder.
        Map<String, String> map = new HashMap<>();
        map.put("channelid", params.getChannelid());
        map.put("depositaccount", params.getDepositaccount());
        map.put("mobileno",params.getMobileno());
        map.put("accounttype","1");//表示理财余额
        JsonRequest<BaseNetResult> request = new JsonRequest<>(1, "https://api.example/api/bank/sendverification", map, new RequestHandlerListener<BaseNetResult>(getContext()) {
            @Override
            public void onFailure(String url, int rcode, String msg, Object extObject) {
                showToast(msg + "");
                onValidRequestDataFailer();
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                hideDialog(request);
            }

            @Override
            public void onSuccess(String url, BaseNetResult body) {
                if (body == null) {
                    return;
                }

                if(body.getRetcode() != 0){
                    //出错
                    onValidRequestDataFailer();
                    if(!TextUtils.isEmpty(body.getMsg()) && !"null".equals(body.getMsg())) {
                        showToast(body.getMsg());
                    }
                }else{
                    onValidRequestDataSuccess();
                }
            }
        }, BaseNetResult.class);
        send(request);
    }
    /**
     * 提交添加银行卡数据
     * 添加银行卡成功 在onAddBankSuccess中返回
     *
     * @param requsetBean 提交的数据
     * @param isULC       是否是 理财余额
     */
    public void sendAddBankRequest(BankAddRequestBean requsetBean,final boolean isULC) {
        // Submission map: the mobile number is RSA-encrypted as in the code request, and the map
        // also carries the validcode the user entered, the deposit city and cccode from the bean,
        // and the token name/value pair read from TokenSetting for this context.
        Map<String, String> map = new HashMap<String, String>();
        map.put("channelid", requsetBean.getChannelid());
        map.put("depositaccount", requsetBean.getDepositaccount());
        map.put("mobileno",  RSACoder.encryptByPublicKey(requsetBean.getMobileno()));
        map.put("validcode", requsetBean.getValidcode());
        map.put("depositcity", requsetBean.getDepositcity());
        map.put("cccode", requsetBean.getCccode());
        map.put("xjb.token.name", TokenSetting.xjb_token_name);
        map.put("xjb.token", TokenSetting.getToken(getContext(), TokenSetting.xjb_token_name));

        // Only the balance-account variant adds accounttype=1. For an ordinary card the key is
        // absent rather than set to another value.
        if(isULC){
            map.put("accounttype","1");
        }
        // A StringRequest is used, so the reply arrives as raw text and is parsed by hand below,
        // which lets the nested bankInfo object be read field by field.
        StringRequest request = new StringRequest(1, "https://api.example/api/bank/addbankrs", map, new RequestHandlerListener(getContext()) {

            @Override
            public void onFailure(String url, int rcode, String msg, Object extObject) {
                // Base failure handling runs first, then a fixed retry message is toasted whatever
                // msg holds.
                super.onFailure(url, rcode, msg, extObject);
                showToast("发送请求失败，请重试");
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                hideDialog(request);
            }

            @Override
            public void onSuccess(String url, Object body) {
                if (body == null) {
                    return;
                }
                try {
                    // If the text is not valid JSON, the outer catch ends the callback and neither
                    // onAddBankSuccess nor onAddBankFailure runs.
                    JSONObject jsonObject = new JSONObject((String) body);
                    // optInt yields 0 for a missing retcode, so a reply without that key is
                    // treated as success.
                    int retcode = jsonObject.optInt("retcode");
                    if (retcode == 0) {//成功
                        //获取数据
                        try {
                            // The new card is copied from bankInfo into a list bean. The opt
                            // getters fill absent keys with defaults (empty string, 0, or NaN for
                            // the limits), so a partial object still produces a bean.
                            IBankMyListPresenter.BankMyListResult.BankMyListDataBean entity = new IBankMyListPresenter.BankMyListResult.BankMyListDataBean();
                            // getJSONObject throws when bankInfo is missing. The inner catch then
                            // skips both broadcasts, but onAddBankSuccess below still runs.
                            JSONObject bankInfoJson = jsonObject.getJSONObject("bankInfo");
                            entity.setCardid(bankInfoJson.optString("cardid"));
                            entity.setChannelid(bankInfoJson.optInt("channelid"));
                            entity.setChannelno(bankInfoJson.optString("channelno"));
                            entity.setDaylimit(bankInfoJson.optDouble("daylimit"));
                            entity.setDaylimitdesc(bankInfoJson.optString("daylimitdesc"));
                            entity.setMonthlimit(bankInfoJson.optDouble("monthlimit"));
                            entity.setMonthlimitdesc(bankInfoJson.optString("monthlimitdesc"));
                            entity.setPaytype(bankInfoJson.optString("paytype"));
                            entity.setQuicksign(bankInfoJson.optInt("quicksign"));
                            entity.setSinglelimit(bankInfoJson.optDouble("singlelimit"));
                            entity.setSinglelimitdesc(bankInfoJson.optString("singlelimitdesc"));
                            entity.setSname(bankInfoJson.optString("sname"));
                            entity.setTailno(bankInfoJson.optString("tailno"));

                            // The new card info is broadcast first, and only then is the bank
                            // selection list asked to close.
                            MyBroadcastManager.sendGetBankInfoForFm(IBankCheckCodePresenter.this.getContext(), entity);
                            //关闭银行选择界面
                            MyBroadcastManager.closeBankSelectPayListFragment(IBankCheckCodePresenter.this.getContext());
                        }catch (Exception e){

                        }
                        onAddBankSuccess();
                    } else {//有异常
                        // optString gives an empty string when msg is absent, and onAddBankFailure
                        // then declines to toast it.
                        String msg = jsonObject.optString("msg");
                        onAddBankFailure(msg);
                    }
                } catch (Exception e) {

                }
            }
        });
        send(request);
    }


    /**
     * 添加银行卡成功
     */
    public void onAddBankSuccess() {

    }

    /**
     * 添加银行卡失败
     *
     * @param msg
     */
    public void onAddBankFailure(String msg) {
        // Empty messages and the literal text "null" are dropped, so no blank or placeholder toast
        // appears.
        if(!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
            showToast(msg);
        }
    }
    /**
     * 成功
     */
    public  void onValidRequestDataSuccess(){

    }
    /**
     * Empty by default, like the other hooks. It runs on transport failure and on any nonzero
     * retcode from either code request.
     */
    public  void onValidRequestDataFailer(){

    }
    /**
     * 获取银行开户地
     * @param depositAccount
     */
    public void sendGetBankKaihuDiRequest(String depositAccount){
        // Only the card number is sent. This lookup shows no dialog and does nothing on failure.
        Map<String, String> map = new HashMap<String, String>();
        map.put("depositaccount", depositAccount);
        JsonRequest<BankKaihuDiNetResult> request = new JsonRequest<BankKaihuDiNetResult>(1, "https://api.example/api/bank/getbankcardownership", map, new RequestHandlerListener<BankKaihuDiNetResult>(getContext()) {

            @Override
            public void onFailure(String url, int rcode, String msg, Object extObject) {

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
            public void onSuccess(String url, BankKaihuDiNetResult body) {
                if (body == null) {
                    return;
                }
                // The hook fires only for retcode 0 with a non-empty regionname. Province, city
                // and cardtype are parsed but not passed on.
                if(body.getRetcode() == 0 && !TextUtils.isEmpty(body.getData().getRegionname())) {
                    onAddressPickedFromNet(body.getData().getRegionname());
                }
            }
        }, BankKaihuDiNetResult.class);

        send(request);

    }
    /**
     * 从网络获取地址信息，成功
     */
    public void onAddressPickedFromNet(String regionname) {

    }

    /**
     * Reply shape for the ownership lookup: retcode and msg come from BaseNetResult, plus a data
     * object with region name, province, city and card type.
     */
    public static class BankKaihuDiNetResult extends BaseNetResult {
        public static final String TAG = BankKaihuDiNetResult.class.getSimpleName();
        private BankKaihuDiNetResult.BankKaihuDiNetData data;

        public BankKaihuDiNetResult.BankKaihuDiNetData getData() {
            return data;
        }

        public void setData(BankKaihuDiNetResult.BankKaihuDiNetData data) {
            this.data = data;
        }


        public static class BankKaihuDiNetData {

            private String regionname;
            private String province;
            private String city;
            private String cardtype;

            public String getRegionname() {
                return regionname;
            }

            public void setRegionname(String regionname) {
                this.regionname = regionname;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCardtype() {
                return cardtype;
            }

            public void setCardtype(String cardtype) {
                this.cardtype = cardtype;
            }
        }
    }


}
