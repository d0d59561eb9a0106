/*
 * Loads the list of banks the user can pick when adding a card, and renders each row. refreshPage
 * sends a paged request. Its listener reports start, end, success (with the quick list from the
 * reply) and failure through the IXListViewPresenter hooks, each tagged with the refreshType it
 * was called with. Those hooks are left empty here for a subclass to override.
 * BankSelectListResult is the reply shape, and BankSelectListViewHolder fills one row from a
 * BankMyListDataBean, preferring a remote icon from the shared bank info map over the built-in
 * logo.
 */
package com.zenvivik.ylb.module.bank;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.presenter.IGlobalPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.MyStaticResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IBankSelectListPresenter extends IXListViewPresenter {
    public IBankSelectListPresenter(BaseViewImpl baseViewImpl) {
        super(baseViewImpl);
    }
    /**
     * Form map shared by every refresh. page and pagesize are overwritten each time, while any
     * other keys put into it stay in later requests.
     */
    Map<String, String> params = new HashMap<String, String>();
    /**
     * 刷新数据 如果需要网络请求则重写 getRefreshRequest 方法，不需要则重新 刷新数据,并回调结果
     *
     * @param query
     * @param nowPage
     * @param pageSize
     * @param refreshType
     */
    @Override
    public void refreshPage(String query, int nowPage, int pageSize, int refreshType) {
        // onRefreshPage runs before the request is built; the request is then stored in mRequest
        // and sent.
        onRefreshPage();
        mRequest = getRefreshRequest(query, nowPage, pageSize, refreshType);
        send(mRequest);
    }

    @Override
    public Request getRefreshRequest(String query, final int nowPage, int pageSize, final int refreshType) {
        // The map is recreated if it is null, so the puts below always have a map to write to.
        if(params==null){
            params = new HashMap<String, String>();
        }
        // Numbers go as decimal strings; for example, nowPage 2 and pageSize 20 give page=2 and
        // pagesize=20.
        params.put("page", nowPage+"");
        params.put("pagesize", pageSize+"");
        return new JsonRequest<BankSelectListResult>(1, "https://api.example/api/bank/banklist", params,
                new RequestHandlerListener<BankSelectListResult>(getContext()) {
                    @Override
                    public void onSuccess(String url, BankSelectListResult body) {
                        // Only the quick list inside data is handed on as the page's beans.
                        onRequestSuccess(refreshType, body.getData().getQuick());
                    }

                    @Override
                    public void onFailure(String url, int rcode, String msg, Object extObject) {
                        onRequestFailure(refreshType);
                    }

                    @Override
                    public void onStart(Request request) {
                        // In both start and end, the base handling runs before the refreshType
                        // hook.
                        super.onStart(request);
                        onRequestStart(refreshType);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        onRequestEnd(refreshType);
                    }

                }, BankSelectListResult.class);
    }


    private void getTestRequestResult(String query, final int nowPage, int pageSize, final int refreshType) {

        onRequestStart(refreshType);
        BankSelectListResult result = new BankSelectListResult();
        result.setData(new BankSelectListResult.BankSelectListData());
        List<IBankMyListPresenter.BankMyListResult.BankMyListDataBean> beans = new ArrayList<IBankMyListPresenter.BankMyListResult.BankMyListDataBean>();
        for(int i = 0 ; i < 14 ; i++){
            IBankMyListPresenter.BankMyListResult.BankMyListDataBean bean = new IBankMyListPresenter.BankMyListResult.BankMyListDataBean();
            bean.setSname("中国银行" + i);
            bean.setSinglelimitdesc("单笔20万，日累计20万");
            beans.add(bean);
        }
        result.getData().setQuick(beans);

        onRequestEnd(refreshType);
        onRequestSuccess(refreshType, beans);
        onRequestFailure(refreshType);

    }


    /**
     * Empty hooks: the list does nothing with results until a subclass overrides them.
     */
    @Override
    public void onRequestStart(int refreshType) {

    }

    @Override
    public void onRequestEnd(int refreshType) {

    }

    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> beans) {


    }

    @Override
    public void onRequestFailure(int refreshType) {

    }

    @Override
    public void onRefreshPage() {
    }

    /**
     * Reply shape: data.quick holds the banks as BankMyListDataBean, the same bean the card list
     * uses, so the row code reads the same fields.
     */
    static public class BankSelectListResult extends BaseNetResult {
        public static final String TAG = BankSelectListResult.class.getSimpleName();
        private BankSelectListResult.BankSelectListData data;

        public BankSelectListResult.BankSelectListData getData() {
            return data;
        }

        public void setData(BankSelectListResult.BankSelectListData data) {
            this.data = data;
        }


        public static class BankSelectListData {

            private List<IBankMyListPresenter.BankMyListResult.BankMyListDataBean> quick;

            public List<IBankMyListPresenter.BankMyListResult.BankMyListDataBean> getQuick() {
                return quick;
            }

            public void setQuick(List<IBankMyListPresenter.BankMyListResult.BankMyListDataBean> quick) {
                this.quick = quick;
            }

        }
    }

    static public class BankSelectListViewHolder extends BaseViewHolder {
        /**
         * Layout inflated for each row. Its ids match the four bound fields.
         */
        public static final int res_layout = R.layout.bank_select_list_item;
        @Bind(R.id.bank_select_list_item_root)
        public View bank_select_list_item_root;

        public BankSelectListViewHolder(View view, Integer viewType) {
            super(view, viewType);
        }
        @Bind(R.id.bank_select_logo_iv)
        public ImageView bank_select_logo_iv;
        @Bind(R.id.bank_select_name_tv)
        public TextView bank_select_name_tv;
        @Bind(R.id.bank_select_tip_tv)
        public TextView bank_select_tip_tv;


        @Override
        public void bind(BaseBean baseBean) {
            // Any other bean type leaves the row's views as they were.
            if (baseBean instanceof IBankMyListPresenter.BankMyListResult.BankMyListDataBean) {
                IBankMyListPresenter.BankMyListResult.BankMyListDataBean data = (IBankMyListPresenter.BankMyListResult.BankMyListDataBean) baseBean;
                bank_select_name_tv.setText(data.getSname());
                // The tip joins the single and daily limit texts with a full-width comma. When
                // quickopentips is non-empty, it is appended after an ASCII comma; for example, A,
                // B and C give "A，B,C", or "A，B" with no tips.
                String tip = "";
                if(!TextUtils.isEmpty(data.getQuickopentips())){
                    tip = data.getSinglelimitdesc() + "，" + data.getDaylimitdesc() + ","+data.getQuickopentips();
                }else{
                    tip =  data.getSinglelimitdesc() + "，" + data.getDaylimitdesc();

                }
                bank_select_tip_tv.setText(tip);
                // The built-in logo for the channel number is set first, so the row shows an image
                // even when no remote icon exists.
                int logo = MyBankUtil.getBankLogo(data.getChannelno());
                bank_select_logo_iv.setImageResource(logo);
                IGlobalPresenter.BanksBaseInfoNetResult.BanksBaseInfoNetDataBean banksBaseInfoNetDataBean = null ;
                // When the static map is null, only the built-in logo is used.
                if(MyStaticResourceUtil.banksBaseInfoHashMapData!=null){
                    banksBaseInfoNetDataBean = MyStaticResourceUtil.banksBaseInfoHashMapData.get(data.getChannelno());
                }
                if(banksBaseInfoNetDataBean!=null){
                    // The icon name is written back onto the bean even when it is empty. Only a
                    // non-empty name is loaded into the same ImageView, replacing the built-in
                    // logo.
                    data.setLogo(banksBaseInfoNetDataBean.getIconName());
                    if(!TextUtils.isEmpty(banksBaseInfoNetDataBean.getIconName())){
                        imageLoader.displayImage(banksBaseInfoNetDataBean.getIconName(), bank_select_logo_iv);
                    }
                }


            }

        }




        @Override
        public void setClickListener(BaseListViewItemClickListener baseListViewItemClickListener) {
            // A null listener leaves whatever click listener the root view already had.
            if (baseListViewItemClickListener != null) {
                bank_select_list_item_root.setOnClickListener(baseListViewItemClickListener);
            }
        }
    }


}
