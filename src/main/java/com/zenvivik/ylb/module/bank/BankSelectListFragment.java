/*
 * Lists bank entries for the user to pick a card from, inside a SingleFragmentActivity started by
 * one of the static launchers. The launchers pass their options as argument keys, which onCreate
 * reads back into fields. An IBankSelectListPresenter loads the rows and forwards its callbacks to
 * the base fragment's onMy* handlers, and every row tap ends in onMyListItemClicked. With no name
 * argument, a tapped card is handed to BankAddContentFragment; with a name, the card is broadcast
 * through MyBroadcastManager and the screen closes. A receiver registered in onCreate and
 * unregistered in onDestroy closes the screen when the close action arrives.
 */
package com.zenvivik.ylb.module.bank;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.List;

/**
 * 选择支付银行卡
 */

public class BankSelectListFragment extends XListViewFragment {

    public static final String TAG = "BankSelectListFragment";
    /**
     * Opens the screen with no arguments, so name stays null and a tapped card goes to
     * BankAddContentFragment. Nothing is started when isGoNeedLogin returns true.
     */
    public static void launch(Context context) {
        if (UserNeedUtil.isGoNeedLogin(context,TAG,null)){
            return;
        }
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, BankSelectListFragment.class, null));
    }
    /**
     * Same as launch, but also stores typeGoUrl under TYPE_GO_URL. The close broadcast later opens
     * that URL in a web view before finishing.
     */
    public static void launch(Context context,String typeGoUrl) {
        if (UserNeedUtil.isGoNeedLogin(context,TAG,null)){
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putString("TYPE_GO_URL",typeGoUrl);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, BankSelectListFragment.class, bundle));
    }
    /**
     * Stores hasKaiHu under HAS_KAI_HU, which onCreate copies to isHasKaihu and a row tap passes
     * to BankAddContentFragment.launch2.
     */
    public static void launch2(Context context, boolean hasKaiHu) {
        if (UserNeedUtil.isGoNeedLogin(context,TAG,null)){
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putBoolean("HAS_KAI_HU",hasKaiHu);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, BankSelectListFragment.class, bundle));
    }

    /**
     * Argument key written only by launchForFm and read back in onCreate.
     */
    public static final String NAME = "name";

    private String name;
    private String typeGoUrl;
    private Bundle bundle;
    /**
     * Defaults to true, both here and in onCreate's getBoolean, so matherTip is shown unless
     * IS_MATHER is passed as false.
     */
    private boolean isMather=true;


//为了资金安全，请绑定妈妈本人的1张常用储蓄卡，绑定后不可修改，该卡所投资的金额在卖出时只能回到此卡中。
    String matherTip="为了资金安全，请绑定妈妈本人的1张常用储蓄卡，绑定后不可修改，该卡所投资的金额在卖出时只能回到此卡中。";
    /**
     * Of the two tip strings, setName picks one only when name is non-empty, choosing by isMather.
     */
    String fatherTip="为了资金安全，请绑定爸爸本人的1张常用储蓄卡，绑定后不可修改，该卡所投资的金额在卖出时只能回到此卡中。";


    private LinearLayout bank_select_list_head_layout;
    private TextView bank_select_name_tv;
    private TextView bank_select_tip_tv;

    private boolean isHasKaihu=false;

    /**
     * The only launcher that sets NAME. A non-empty name switches the title, the header text and
     * the tap action to the broadcast-and-finish path.
     */
    public static void launchForFm(Context context,String name,boolean isMather) {
        if (UserNeedUtil.isGoNeedLogin(context,TAG,null)){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(NAME, name);
        bundle.putBoolean("IS_MATHER", isMather);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, BankSelectListFragment.class, bundle));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_CLOSE_BankSelectListFragment);
        // The receiver is registered on the activity, not on the fragment, so onDestroy must
        // unregister this same instance.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);

        bundle = getArguments();
        // Arguments are null when launched through launch(Context), and then every field keeps its
        // declared default.
        if (bundle != null){
            name=bundle.getString(NAME,null);
            typeGoUrl=bundle.getString("TYPE_GO_URL");
            isMather=bundle.getBoolean("IS_MATHER",true);
            isHasKaihu=bundle.getBoolean("HAS_KAI_HU",false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();

        // A null or empty name gives the pay-card title; any other name gives the add-card title.
        if (TextUtils.isEmpty(name)){
            getConfigureFragmentTitle().setTitleCenter("选择支付银行卡");
        }else {
            getConfigureFragmentTitle().setTitleCenter("添加银行卡");
        }


        // The header is inflated without a parent, so it takes its size only from the list once it
        // is added as a header view.
        bank_select_list_head_layout = (LinearLayout) inflater.inflate(R.layout.bank_select_list_head_tip, null);
        bank_select_name_tv = (TextView) bank_select_list_head_layout.findViewById(R.id.bank_select_name_tv);
        bank_select_tip_tv= (TextView) bank_select_list_head_layout.findViewById(R.id.bank_select_tip_tv);

        mXListView.addHeaderView(bank_select_list_head_layout);

        View bank_select_list_foot_layout = inflater.inflate(R.layout.bank_select_list_foot_tip, null);
        // The footer is added as not selectable, so tapping it produces no item click.
        mXListView.addFooterView(bank_select_list_foot_layout, null, false);

        // setName must run after both header TextViews are looked up, since it writes into them.
        setName();
        setClickListener();
        return view;
    }

    @Override
    public void setXListViewdivider() {
        head_line.setVisibility(View.GONE);
        mXListView.setDivider(ContextCompat.getDrawable(getContext(),R.color.main_line));
        mXListView.setDividerHeight(1);
        // Pull-to-refresh and load-more are both turned off, so the list view's gestures never
        // request another page.
        mXListView.setPullRefreshEnable(false);
        mXListView.setPullLoadEnable(false);
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setFooterDividersEnabled(false);
    }

    @Override
    public void setClickListener() {

    }



    @Override
    public void refreshFragment() {
        setName();
    }

    private void setName(){
        // Any exception, such as a null user info bean, is caught here and leaves the header text
        // as it was.
        try{
            if (TextUtils.isEmpty(name)){
                // With no name, the holder shown is the logged-in user's real name from UserInfo,
                // masked by MyUtil.getProtectedName.
                bank_select_name_tv.setText("持卡人："+MyUtil.getProtectedName(UserInfo.getInstance().getUserInfoOverviewBean().getRealname()));
                bank_select_tip_tv.setText("为了您的资金安全，只能绑定持卡人本人的储蓄卡");

            }else{
                bank_select_name_tv.setText("持卡人："+MyUtil.getProtectedName(name));

                if (isMather) {
                    bank_select_tip_tv.setText(matherTip);
                }else{
                    bank_select_tip_tv.setText(fatherTip);
                }
            }
        }catch (Exception e){

        }


    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }


    @Override
    public void changeTitle(int level, String title) {

    }

    @Override
    public void refreshTitle(int level, String title) {

    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // Rows are bound through IBankSelectListPresenter.BankSelectListViewHolder. Only taps on
        // bank_select_list_item_root are routed, with the item looked up by the listener's
        // position.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.bank_select_list_item, IBankSelectListPresenter.BankSelectListViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return new BaseListViewItemClickListener(position) {
                    @Override
                    public void onMyClick(View v) {
                        switch (v.getId()) {
                            case R.id.bank_select_list_item_root: {
                                onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                            }

                        }
                    }
                };
            }
        };
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Each presenter callback is passed straight to the matching onMy* handler of the base
        // fragment.
        return new IBankSelectListPresenter(this) {
            @Override
            public void onRequestSuccess(int requestType, List<? extends BaseBean> resultList) {
                onMyRequestSuccess(requestType, resultList);
            }

            @Override
            public void onRequestStart(int requestType) {
                onMyRequestStart(requestType);
            }

            @Override
            public void onRequestEnd(int requestType) {
                onMyRequestEnd(requestType);
            }

            @Override
            public void onRequestFailure(int requestType) {
                onMyRequestFailure(requestType);
            }

            @Override
            public void onRefreshPage() {
                onMyRefreshPage();
            }
        };
    }

    @Override
    public void onXListItemClicked(BaseBean dataBean, int position) {
        onMyListItemClicked(dataBean,position);
    }


    /**
     * Both the adapter's row listener and onXListItemClicked call this. Null items, and items that
     * are not BankMyListDataBean, are ignored.
     */
    public void onMyListItemClicked(BaseBean dataBean, int position) {
        if (dataBean == null) {
            return;
        }
        if (dataBean instanceof IBankMyListPresenter.BankMyListResult.BankMyListDataBean) {
            IBankMyListPresenter.BankMyListResult.BankMyListDataBean bankMyListDataBean = (IBankMyListPresenter.BankMyListResult.BankMyListDataBean) dataBean;
            if (TextUtils.isEmpty(name)){
                // The screen stays open here, so it closes later through the close broadcast or
                // the back key.
                BankAddContentFragment.launch2(getContext(),bankMyListDataBean,isHasKaihu);
            }else{
                // The card is sent to whoever listens for this broadcast, and the screen then
                // closes at once.
                MyBroadcastManager.sendGetBankInfoForFm(getContext(),bankMyListDataBean);
                finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

    /**
     * Action string that closes this screen. It is registered in onCreate and checked in the
     * receiver.
     */
    public static final String BROADCAST_CLOSE_BankSelectListFragment = "BROADCAST_CLOSE_BankSelectListFragment";

    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BROADCAST_CLOSE_BankSelectListFragment.equals(action)) {
                // A null or empty typeGoUrl skips the web view. Either way the screen finishes.
                if (!TextUtils.isEmpty(typeGoUrl)){
                    WebViewActivity.gotoWebViewActivityForSingleTask(getContext(), "", typeGoUrl, false);
                }
                finish();
            }
        }

    };

}
