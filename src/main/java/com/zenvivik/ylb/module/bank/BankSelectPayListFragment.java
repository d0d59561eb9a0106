/*
 * Lists the user's bank cards as payment choices, loaded by an IBankMyListPresenter and bound
 * through BankSelectPayListViewHolder. Tapping a card whose channelstatus is 1 broadcasts it
 * through MyBroadcastManager and closes the screen; any other status only shows a toast. A footer
 * button opens BankSelectListFragment with no arguments, which leads to adding a card. A receiver
 * registered in onCreate reloads the list on BROADCAST_REFRESH_BankMyListFragment and finishes on
 * the close action, until onDestroy unregisters it.
 */
package com.zenvivik.ylb.module.bank;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.List;

/**
 * 选择支付银行卡
 */

public class BankSelectPayListFragment extends XListViewFragment {

    public static final String TAG = "BankSelectPayListFragment";


    /**
     * Nothing is started when isGoNeedLogin returns true. Otherwise the fragment opens with no
     * arguments.
     */
    public static void launch(Context context) {
        if (UserNeedUtil.isGoNeedLogin(context, TAG, null)) {
            return;
        }
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, BankSelectPayListFragment.class, null));
    }


    private LinearLayout bank_select_list_head_layout;
    private TextView bank_select_name_tv;
    private View bank_select_list_addnew_layout;
    private View bank_select_list_addnew;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_CLOSE_BankSelectPayListFragment);
        // Because of this action, the list reloads through onLoad whenever that refresh broadcast
        // arrives, while the screen is still open.
        intentFilter.addAction("BROADCAST_REFRESH_BankMyListFragment");
        // The receiver is registered on the activity, so onDestroy must unregister this same
        // instance.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();

        getConfigureFragmentTitle().setTitleCenter("选择付款方式");

        bank_select_list_head_layout = (LinearLayout) inflater.inflate(R.layout.bank_select_list_head_tip, null);
        bank_select_name_tv = (TextView) bank_select_list_head_layout.findViewById(R.id.bank_select_name_tv);
        // The header is set GONE and is never added to the list here, although its name TextView
        // is still filled in.
        bank_select_list_head_layout.setVisibility(View.GONE);

        bank_select_list_addnew_layout = inflater.inflate(R.layout.bank_select_list_addnew_foot_tip, null);
        bank_select_list_addnew = bank_select_list_addnew_layout.findViewById(R.id.bank_select_list_addnew);
        // Taps on the add-new footer reach this fragment's onClick.
        bank_select_list_addnew.setOnClickListener(this);
        // The footer is added as not selectable, so it triggers no item click, only its own click
        // listener.
        mXListView.addFooterView(bank_select_list_addnew_layout, null, false);
        // Here the real name is masked with getProtectedName; refreshFragment writes it without
        // masking.
        bank_select_name_tv.setText("持卡人：" + MyUtil.getProtectedName(UserInfo.getInstance().getUserInfoOverviewBean().getRealname()));
        setClickListener();
        return view;
    }



    @Override
    public void setXListViewdivider() {
        head_line.setVisibility(View.GONE);
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        mXListView.setDividerHeight(1);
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
        try {
            bank_select_name_tv.setText("持卡人：" +  UserInfo.getInstance().getUserInfoOverviewBean().getRealname());
        } catch (Exception e) {
            Logger.error(TAG,"refreshFragment()");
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
        // Rows use IBankMyListPresenter.BankSelectPayListViewHolder. Only taps on
        // bank_select_list_item_root are routed to onMyListItemClicked.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.bank_select_list_item, IBankMyListPresenter.BankSelectPayListViewHolder.class) {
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
        // The presenter is built with false as its second argument. Each callback is forwarded to
        // the matching onMy* handler.
        return new IBankMyListPresenter(this, false) {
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
        onMyListItemClicked(dataBean, position);
    }


    /**
     * Both the row listener and onXListItemClicked call this. Null items, and items that are not
     * BankMyListDataBean, are ignored.
     */
    public void onMyListItemClicked(BaseBean dataBean, int position) {
        if (dataBean == null) {
            return;
        }

        if (dataBean instanceof IBankMyListPresenter.BankMyListResult.BankMyListDataBean) {
            IBankMyListPresenter.BankMyListResult.BankMyListDataBean bankMyListDataBean = (IBankMyListPresenter.BankMyListResult.BankMyListDataBean) dataBean;
            int channelstatus = bankMyListDataBean.getChannelstatus();

            // Only a channelstatus of 1 is accepted. For example, 0 or 2 shows the toast and keeps
            // the screen open for another choice.
            if (channelstatus != 1) {
                showToast("不能使用该卡");
            }else{
                // The chosen card goes out by broadcast rather than a result intent, and then this
                // screen closes.
                MyBroadcastManager.sendGetBankInfoForFm(getContext(), bankMyListDataBean);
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

    public static final String BROADCAST_CLOSE_BankSelectPayListFragment = "BROADCAST_CLOSE_BankSelectPayListFragment";

    /**
     * Handles the two actions registered in onCreate: the close action finishes the screen, and
     * the refresh action reloads the list.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BROADCAST_CLOSE_BankSelectPayListFragment.equals(action)) {
                finish();
            } else if ("BROADCAST_REFRESH_BankMyListFragment".equals(action)) {
                onLoad();
            }
        }

    };


    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base fragment still handles its own views. Only
        // bank_select_list_addnew is handled here.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.bank_select_list_addnew: {//添加银行卡
                // Launched with no arguments, so BankSelectListFragment's empty name sends a
                // tapped card on to BankAddContentFragment.
                BankSelectListFragment.launch(getContext());
                break;
            }
        }
    }

    /**
     * Set and read only through the getter and setter below. It stays null until a caller sets it.
     */
    private AutoNewCardSelectedListener autoNewCardSelectedListener;
    /**
     * Callback type that receives a single BankMyListDataBean.
     */
    public interface AutoNewCardSelectedListener {
         void onAutoNewCardSelected(IBankMyListPresenter.BankMyListResult.BankMyListDataBean bankMyListDataBean);
    }

    public AutoNewCardSelectedListener getAutoNewCardSelectedListener() {
        return autoNewCardSelectedListener;
    }

    public void setAutoNewCardSelectedListener(AutoNewCardSelectedListener autoNewCardSelectedListener) {
        this.autoNewCardSelectedListener = autoNewCardSelectedListener;
    }
}
