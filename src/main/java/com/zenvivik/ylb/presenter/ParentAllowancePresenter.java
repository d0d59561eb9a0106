/*
 * Wraps the parent-allowance server calls: each request method builds a small form map, posts it
 * through send with an anonymous RequestHandlerListener, and turns the reply into a call on one of
 * the on... hook methods near the end of the class. A reply's retcode of 0 means success; any
 * other value shows the reply's msg as a toast instead of calling the hook. The hooks are empty in
 * this class, so a subclass must override them to receive results. The exception is
 * onGetStatusSuccess, which itself opens the next screen based on the account type and parent
 * status. SubsidyPicBean and its nested classes are the typed reply of getSubsidyInfoWithPic.
 */
package com.zenvivik.ylb.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.common.utils.Md5Util;
import com.zenvivik.ylb.db.bean.ShareContentBean;
import com.zenvivik.ylb.module.fmlicai.FmLcInfoFragment;
import com.zenvivik.ylb.module.fmlicai.FmLicaiAddBankFragment;
import com.zenvivik.ylb.module.fmlicai.FmLicaiRegistOkFragment;
import com.zenvivik.ylb.module.fmlicai.FmLicaiWriteAccountFragment;
import com.zenvivik.ylb.module.tan.FmSelectDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request relies on getContext, send, showToast, showDialog and hideDialog inherited from
 * IBasePresenter; the constructor only passes the view up to that base.
 */
public class ParentAllowancePresenter extends IBasePresenter {

    public ParentAllowancePresenter(BaseViewImpl mBaseView) {
        super(mBaseView);
    }

    public void getSubsidyInfoWithPic() {
        // Only page 1 is ever requested here; the paging counters in PayData come back with the
        // reply, but no method in this class asks for a later page.
        Map<String, String> params = new HashMap<>();
        params.put("pagenum", "1");
        send(new JsonRequest<SubsidyPicBean>(1, "https://api.example/mapi/yqb/parent/getSettingInfoWithPic", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String flag, Object success) {
                // The instanceof check means a reply not delivered as a SubsidyPicBean is dropped
                // with no toast and no callback.
                if (success instanceof SubsidyPicBean) {
                    SubsidyPicBean result = (SubsidyPicBean) success;
                    // retcode 0 hands the whole typed reply to onGetSubsidySucdcess; any other
                    // value only toasts the server msg.
                    if (result.getRetcode() == 0) {
                        onGetSubsidySucdcess(result);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String flag, int error, String errorMsg, Object ret) {
                // Only the base listener's failure handling runs, so the view gets no failure
                // callback from this request.
                super.onFailure(flag, error, errorMsg, ret);
            }
        }, SubsidyPicBean.class));
    }

    /**
     * type chooses the endpoint: 0 posts to the terminate endpoint, and any value other than 0 or
     * 1 returns before anything is sent. The same type is passed back to onToggleSuccess or
     * onToggleFaile so the view knows which action finished; it is final so the anonymous listener
     * can capture it.
     */
    public void toggleSubsidy(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("key", "number");
        String url = "";
        switch (type) {
            case 0:
                url = "https://api.example/mapi/yqb/parent/terminateSettingInfo";
                break;
            case 1:
                break;
            default:
                return;
        }
        send(new StringRequest(1, url, params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String flag, Object success) {
                try {
                    // A reply missing retcode, or missing msg on the error branch, throws
                    // JSONException; that is only printed, so neither hook runs and no toast
                    // appears.
                    JSONObject json = new JSONObject((String) success);
                    if (json.getInt("retcode") == 0) {
                        onToggleSuccess(type);
                    } else {
                        showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String flag, int error, String errorMsg, Object ret) {
                super.onFailure(flag, error, errorMsg, ret);
                // A non-zero retcode only toasts, but a transport failure reaches the view through
                // onToggleFaile with the original type, after the base handling has run.
                onToggleFaile(type);
            }
        }));
    }

    /**
     * 更换补贴卡
     */
    public void changeSubsidy() {
        HashMap<String, String> params = new HashMap<>();
        send(new StringRequest(1, "", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String flag, Object success) {
                onChangeSuccess();
            }

            @Override
            public void onFailure(String flag, int error, String errorMsg, Object ret) {
                // The base listener handles the failure first, then onChangeFaile lets the view
                // react.
                super.onFailure(flag, error, errorMsg, ret);
                onChangeFaile();
            }
        }));
    }

    /**
     * 获取用户信息，并跳转相应页面
     */
    public void getStatusInfo(final FragmentActivity activity) {
        // Only a fixed placeholder field is posted; which screen opens afterwards is decided
        // entirely by the reply.
        Map<String, String> params = new HashMap<>();
        params.put("empty", "ept");
        send(new StringRequest(1, "https://api.example/mapi/yqb/parent/getStatusInfo", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onSuccess(String flag, Object success) {
                try {
                    JSONObject json = new JSONObject((String) success);
                    if (json.getInt("retcode") == 0) {
                        // All five fields are read with strict getters, so if any one is missing
                        // the JSONException skips navigation entirely and only a stack trace is
                        // printed.
                        JSONObject data = json.getJSONObject("data");
                        int accountType = data.getInt("accounttype");
                        int parentStatus = data.getInt("parentstatus");
                        int parentType = data.getInt("parenttype");
                        String parentName = data.getString("parentname");
                        String parentMobile = data.getString("parentmobile");
                        // The caller's activity is captured because the web page and the selection
                        // dialog are launched with it, while the other screens are launched with
                        // getContext().
                        onGetStatusSuccess(activity, accountType, parentStatus, parentType, parentName, parentMobile);
                    } else {
                        showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                hideDialog(request);
            }
        }));
    }


    /**
     * 获取分享内容
     */
    public void getShareMsg() {
        Map<String, String> params = new HashMap<>();
        // The posted field is a fixed placeholder; nothing in the request varies between calls.
        params.put("nouse", "number");
        send(new StringRequest(1, "https://api.example/mapi/yqb/parent/weixinShare", params, new RequestHandlerListener(getContext()) {

            @Override
            public void onSuccess(String flag, Object success) {
                try {
                    JSONObject json = new JSONObject((String) success);
                    if (json.getInt("retcode") == 0 && json.getJSONObject("data") != null) {
                        JSONObject data = json.getJSONObject("data");
                        ShareContentBean bean = new ShareContentBean();
                        // desc, imgUrl, title and shareUrl are required and throw if absent,
                        // aborting the share. platform is read with optString, so a missing
                        // platform does not stop onGetShareSuccess.
                        bean.setDesc(data.getString("desc"));
                        bean.setImg(data.getString("imgUrl"));
                        bean.setTitle(data.getString("title"));
                        bean.setUrl(data.getString("shareUrl"));
                        bean.setPlatform(data.optString("platform"));
                        onGetShareSuccess(bean);
                    } else {
                        showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String flag, int error, String errorMsg, Object ret) {
                super.onFailure(flag, error, errorMsg, ret);
            }
        }));
    }


    /**
     * The password is never posted as typed. It is hashed by Md5Util over its bytes in the
     * platform default charset, and if the digest comes back empty the password field is left out.
     * pwd must not be null, because getBytes on null throws before any request is built.
     */
    public void checkPwd(String pwd) {
        Map<String, String> params = new HashMap<>();
        String md5Pwd = Md5Util.makeMd5Sum(pwd.getBytes());
        if (!TextUtils.isEmpty(md5Pwd)) {
            params.put("password", md5Pwd);
        }
        send(new StringRequest(1, "https://api.example/mapi/yqb/parent/checkPassword", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                showDialog(request);
            }

            @Override
            public void onSuccess(String flag, Object success) {
                try {
                    JSONObject json = new JSONObject((String) success);
                    // Unlike the other calls, a rejected password both toasts the server msg and
                    // calls onCheckPwdFail, so the view is told of the rejection as well as
                    // showing it.
                    if (json.getInt("retcode") == 0) {
                        onCheckPwdSuccess();
                    } else {
                        showToast(json.getString("msg"));
                        onCheckPwdFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String flag, int error, String errorMsg, Object ret) {
                // A transport failure calls neither onCheckPwdSuccess nor onCheckPwdFail; only the
                // base listener reacts to it.
                super.onFailure(flag, error, errorMsg, ret);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                hideDialog(request);
            }
        }));
    }

    /**
     * This and the hooks below do nothing in this class; the request methods call them on their
     * reply, so overriding one is how a view receives that result.
     */
    public void onGetShareSuccess(ShareContentBean bean) {
    }

    public void onCheckPwdSuccess() {
    }

    public void onCheckPwdFail() {
    }

    public void onChangeFaile() {
    }

    public void onChangeSuccess() {

    }

    public void onToggleFaile(int type) {
    }

    public void onToggleSuccess(int type) {

    }

    /**
     * Called only when retcode is 0, with the complete reply, including data, paydata and
     * hasCharge.
     */
    public void onGetSubsidySucdcess(SubsidyPicBean result) {
    }

    /**
     * 根据账户类型和状态跳转相应页面
     */
    public void onGetStatusSuccess(FragmentActivity activity, int accountType, int parentStatus, int parentType, String parentName, String parentMobile) {

        // accountType 1 opens the fixed money page in a web view, and accountType 0 picks a native
        // screen by parentStatus. Any other accountType opens nothing and shows no message.
        if (accountType == 1) {
            String url = "https://api.example/m/parent/mymoney.do?hideNav=1";
            WebViewActivity.gotoWebViewActivity(activity, "", url, true);
        } else if (accountType == 0) {
            // Example: parentStatus 3 with parentType 1 launches FmLicaiAddBankFragment with true
            // and the parent's name. parentStatus 2 with parentType 0 launches
            // FmLicaiWriteAccountFragment with false and the mobile number. Statuses 4, 6, 7 and
            // every unlisted value all end at FmLcInfoFragment.
            switch (parentStatus) {
                case 0:
                case 1:
                    // Statuses 0 and 1 share the selection dialog, which is launched with the
                    // activity rather than getContext().
                    FmSelectDialogFragment.launch(activity);
                    break;
                case 2:
                    FmLicaiWriteAccountFragment.launch(getContext(), parentType == 1, parentMobile);
                    break;
                case 3:
                    FmLicaiAddBankFragment.launch(getContext(), parentType == 1, parentName);
                    break;
                case 4:
                    FmLcInfoFragment.launch(getContext());
                    break;
                case 5:
                    FmLicaiRegistOkFragment.launch(getContext(), false, parentType == 1);
                    break;
                case 6:
                case 7:
                    FmLcInfoFragment.launch(getContext());
                    break;
                default:
                    FmLcInfoFragment.launch(getContext());
                    break;

            }
        }
    }


    /**
     * Typed reply of getSubsidyInfoWithPic: retcode and msg drive the success or toast branch,
     * while data and paydata carry the payload handed to onGetSubsidySucdcess. Because it is a
     * non-static inner class, each instance belongs to an enclosing ParentAllowancePresenter
     * instance.
     */
    public class SubsidyPicBean {

        /**
         * 0 means success; any other value makes getSubsidyInfoWithPic toast msg instead of
         * calling the hook.
         */
        private int retcode;
        private int hasCharge;
        private String msg;
        private DataBean data;
        private PayData paydata;

        public PayData getPaydata() {
            return paydata;
        }

        public void setPaydata(PayData paydata) {
            this.paydata = paydata;
        }

        public int getHasCharge() {
            return hasCharge;
        }

        public void setHasCharge(int hasCharge) {
            this.hasCharge = hasCharge;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        /**
         * Paging counters stored beside paylist; nothing in this class reads or checks them
         * against each other, so their consistency depends entirely on the reply.
         */
        public class PayData {
            private int currentpage;
            private int currentpagesize;
            private int pages;
            private List<BuTieBean> paylist;
            private int total;

            public int getCurrentpage() {
                return currentpage;
            }

            public void setCurrentpage(int currentpage) {
                this.currentpage = currentpage;
            }

            public int getCurrentpagesize() {
                return currentpagesize;
            }

            public void setCurrentpagesize(int currentpagesize) {
                this.currentpagesize = currentpagesize;
            }

            public int getPages() {
                return pages;
            }

            public void setPages(int pages) {
                this.pages = pages;
            }

            public List<BuTieBean> getPaylist() {
                return paylist;
            }

            public void setPaylist(List<BuTieBean> paylist) {
                this.paylist = paylist;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * The only constructor takes all three values, so the class has no no-argument
             * constructor. amount is a float here, unlike the int amount in DataBean.
             */
            public class BuTieBean extends BaseBean {

                private int dealstatus;
                private float amount;
                private String withouttime;

                public BuTieBean(float amount, String withouttime, int dealstatus) {
                    this.amount = amount;
                    this.withouttime = withouttime;
                    this.dealstatus = dealstatus;
                }

                public float getAmount() {
                    return amount;
                }

                public void setAmount(float amount) {
                    this.amount = amount;
                }

                public String getWithouttime() {
                    return withouttime;
                }

                public void setWithouttime(String withouttime) {
                    this.withouttime = withouttime;
                }

                public int getDealstatus() {
                    return dealstatus;
                }

                public void setDealstatus(int dealstatus) {
                    this.dealstatus = dealstatus;
                }
            }
        }

        /**
         * Settings payload of the reply. The debit times nextdebittime, lastdebittime and
         * firstdebittime are kept as strings exactly as received, while debittime, amount and
         * withholdamount are ints.
         */
        public class DataBean {

            private String cardid;
            private int amount;
            private int planstatus;
            private int planid;
            private int debittime;
            private int gtype;
            private String nextdebittime;
            private String lastdebittime;
            private String firstdebittime;
            private String code;
            private int totaltimes;
            private String pwxpicurl;
            private int bindstatus;
            private String userpicurl;
            private int parenttype;
            private String cardinfo;
            private int businesstype;
            private int withholdamount;

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getBindstatus() {
                return bindstatus;
            }

            public void setBindstatus(int bindstatus) {
                this.bindstatus = bindstatus;
            }

            public int getBusinesstype() {
                return businesstype;
            }

            public void setBusinesstype(int businesstype) {
                this.businesstype = businesstype;
            }

            public String getCardid() {
                return cardid;
            }

            public void setCardid(String cardid) {
                this.cardid = cardid;
            }

            public String getCardinfo() {
                return cardinfo;
            }

            public void setCardinfo(String cardinfo) {
                this.cardinfo = cardinfo;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getDebittime() {
                return debittime;
            }

            public String getFirstdebittime() {
                return firstdebittime;
            }

            public void setFirstdebittime(String firstdebittime) {
                this.firstdebittime = firstdebittime;
            }

            public void setDebittime(int debittime) {
                this.debittime = debittime;
            }

            public int getGtype() {
                return gtype;
            }

            public void setGtype(int gtype) {
                this.gtype = gtype;
            }

            public String getNextdebittime() {
                return nextdebittime;
            }

            public void setNextdebittime(String nextdebittime) {
                this.nextdebittime = nextdebittime;
            }

            public String getLastdebittime() {
                return lastdebittime;
            }

            public void setLastdebittime(String lastdebittime) {
                this.lastdebittime = lastdebittime;
            }

            public int getParenttype() {
                return parenttype;
            }

            public void setParenttype(int parenttype) {
                this.parenttype = parenttype;
            }

            public int getPlanid() {
                return planid;
            }

            public void setPlanid(int planid) {
                this.planid = planid;
            }

            public int getPlanstatus() {
                return planstatus;
            }

            public void setPlanstatus(int planstatus) {
                this.planstatus = planstatus;
            }

            public String getPwxpicurl() {
                return pwxpicurl;
            }

            public void setPwxpicurl(String pwxpicurl) {
                this.pwxpicurl = pwxpicurl;
            }

            public int getTotaltimes() {
                return totaltimes;
            }

            public void setTotaltimes(int totaltimes) {
                this.totaltimes = totaltimes;
            }

            public String getUserpicurl() {
                return userpicurl;
            }

            public void setUserpicurl(String userpicurl) {
                this.userpicurl = userpicurl;
            }


            public int getWithholdamount() {
                return withholdamount;
            }

            public void setWithholdamount(int withholdamount) {
                this.withholdamount = withholdamount;
            }
        }
    }
}
