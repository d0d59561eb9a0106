/*
 * Sends the allowance-setting requests: saving a card, debit time and amount, loading the current
 * settings, and asking the getNextWithHoldDate endpoint for a date based on a given one. Each
 * method posts a form map through send and routes the reply to an on... hook that is empty here,
 * so a subclass supplies the behaviour; a retcode other than 0 shows the server msg as a toast
 * instead. setSubsidy and getSubsidyInfo parse replies with Gson into BaseNetResult and
 * SubsidyInfoBean, while getDebitByDate reads the raw JSON. BankList4Date and its BanklistBean
 * model a bank-list reply taken by onGetLastBankSuccess.
 */
package com.zenvivik.ylb.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.module.fmlicai.SubsidyInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubsidySettingPresenter extends IBasePresenter {

    public SubsidySettingPresenter(BaseViewImpl mBaseView) {
        super(mBaseView);
    }

    /**
     * amount is sent as its decimal string, so 500 becomes "500". pstatus is added only when it
     * equals 1, so any other value leaves the field out rather than sending it.
     */
    public void setSubsidy(String cardId, String debitTime, int amount, int pstatus) {
        Map<String, String> params = new HashMap<>();
        params.put("cardid", cardId);
        params.put("debittime", debitTime);
        params.put("amount", amount + "");
        if (pstatus == 1) {
            params.put("pstatus", pstatus + "");
        }
        send(new StringRequest(1, "https://api.example/mapi/yqb/parent/saveSettingInfo", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String flag, Object success) {
                // Gson returns null for an empty reply body, and the null checks turn that into a
                // silent no-op. Success is counted when either retcode accessor reads 0.
                BaseNetResult result = new Gson().fromJson((String) success, BaseNetResult.class);
                if (result != null && (result.getRetcode() == 0 || result.getRetCode() == 0)) {
                    onSetSubsidySuccess();
                } else {
                    if (result != null) {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String flag, int error, String errorMsg, Object ret) {
                super.onFailure(flag, error, errorMsg, ret);
                // The listener's transport errorMsg is passed on, not a server msg; a non-zero
                // retcode never reaches onSetSubsidyFailure and only toasts.
                onSetSubsidyFailure(errorMsg);
            }
        }));
    }

    public void getSubsidyInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("nouseparams", "number");
        send(new StringRequest(1, "https://api.example/mapi/yqb/parent/info", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String flag, Object success) {
                // An empty or null body is ignored with no toast or callback. Otherwise Gson
                // builds a SubsidyInfoBean, and retcode 0 hands it to onGetSubsidyInfoSuccess.
                String data = (String) success;
                Gson gson = new Gson();
                if (!TextUtils.isEmpty(data)) {
                    SubsidyInfoBean results = gson.fromJson(data, SubsidyInfoBean.class);
                    if (results != null && results.getRetcode() == 0) {
                        onGetSubsidyInfoSuccess(results);
                    } else if (results != null) {
                        showToast(results.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String flag, int error, String errorMsg, Object ret) {
                super.onFailure(flag, error, errorMsg, ret);
                // Only transport failures reach onGetSubsidyInfoFilure, carrying the listener's
                // errorMsg after the base handling has run.
                onGetSubsidyInfoFilure(errorMsg);
            }
        }));
    }

    //根据日期查询下次代扣日期：
    public void getDebitByDate(String debitDate) {
        // debitDate is posted unchanged, and the reply's nexttradedate is forwarded only when
        // retcode is 0 and the date is non-empty, so an empty date produces neither callback nor
        // toast. There is no onFailure override here, so transport errors get only the base
        // listener's handling.
        Map<String, String> params = new HashMap<>();
        params.put("debitDate", debitDate);
        send(new StringRequest(1, "https://api.example/mapi/yqb/parent/getNextWithHoldDate", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String flag, Object success) {
                try {
                    JSONObject object = new JSONObject((String) success);
                    // A missing retcode, msg or nexttradedate throws JSONException, which is
                    // printed and otherwise swallowed.
                    if (object.getInt("retcode") == 0) {
                        String retDate = object.getString("nexttradedate");
                        if (!TextUtils.isEmpty(retDate)) {
                            onGetNextDebitSuccess(retDate);
                        }
                    } else {
                        showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    public void onGetNextDebitSuccess(String retDate) {

    }

    /**
     * The only hook in this class with a default action: it shows the message as a toast itself.
     */
    public void onGetLastBankFailure(String msg) {
        showToast(msg);
    }

    /**
     * Does nothing until a subclass overrides it, like the callbacks that follow.
     */
    public void onGetLastBankSuccess(BankList4Date results) {

    }

    /*************************************callback function*****************************************************/
    public void onSetSubsidySuccess() {
    }

    public void onSetSubsidyFailure(String msg) {
    }

    public void onGetSubsidyInfoSuccess(SubsidyInfoBean results) {
    }

    public void onGetSubsidyInfoFilure(String msg) {
    }


    /***********************************RestuleBean***********************************************************/
    public class BankList4Date {

        /**
         * Plain holder with no logic of its own. date is an int here, unlike the string dates
         * handled by getDebitByDate.
         */
        private int retcode;
        private int date;
        private String msg;
        private List<BanklistBean> banklist;

        public int getDate() {
            return date;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        public List<BanklistBean> getBanklist() {
            return banklist;
        }

        public void setBanklist(List<BanklistBean> banklist) {
            this.banklist = banklist;
        }

        /**
         * Each numeric limit, singlelimit, daylimit and monthlimit, is a double kept beside a
         * separate desc string. Nothing links the two, so setting one never updates the other.
         */
        public class BanklistBean {

            private String paytype;
            private String sname;
            private int channelid;
            private int quicksign;
            private double monthlimit;
            private String channelno;
            private String cardid;
            private String singlelimitdesc;
            private String daylimitdesc;
            private String monthlimitdesc;
            private double daylimit;
            private String tailno;
            private double singlelimit;

            public String getPaytype() {
                return paytype;
            }

            public void setPaytype(String paytype) {
                this.paytype = paytype;
            }

            public String getSname() {
                return sname;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }

            public int getChannelid() {
                return channelid;
            }

            public void setChannelid(int channelid) {
                this.channelid = channelid;
            }

            public int getQuicksign() {
                return quicksign;
            }

            public void setQuicksign(int quicksign) {
                this.quicksign = quicksign;
            }

            public double getMonthlimit() {
                return monthlimit;
            }

            public void setMonthlimit(double monthlimit) {
                this.monthlimit = monthlimit;
            }

            public String getChannelno() {
                return channelno;
            }

            public void setChannelno(String channelno) {
                this.channelno = channelno;
            }

            public String getCardid() {
                return cardid;
            }

            public void setCardid(String cardid) {
                this.cardid = cardid;
            }

            public String getSinglelimitdesc() {
                return singlelimitdesc;
            }

            public void setSinglelimitdesc(String singlelimitdesc) {
                this.singlelimitdesc = singlelimitdesc;
            }

            public String getDaylimitdesc() {
                return daylimitdesc;
            }

            public void setDaylimitdesc(String daylimitdesc) {
                this.daylimitdesc = daylimitdesc;
            }

            public String getMonthlimitdesc() {
                return monthlimitdesc;
            }

            public void setMonthlimitdesc(String monthlimitdesc) {
                this.monthlimitdesc = monthlimitdesc;
            }

            public double getDaylimit() {
                return daylimit;
            }

            public void setDaylimit(double daylimit) {
                this.daylimit = daylimit;
            }

            public String getTailno() {
                return tailno;
            }

            public void setTailno(String tailno) {
                this.tailno = tailno;
            }

            public double getSinglelimit() {
                return singlelimit;
            }

            public void setSinglelimit(double singlelimit) {
                this.singlelimit = singlelimit;
            }
        }
    }

}
