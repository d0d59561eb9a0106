/*
 * Shows the user's bank cards in a list that has no pull-to-refresh or load-more, with an "add"
 * footer row under the last card. The presenter built in `createPresenter` fills the list and
 * reports two flags through `onHasWangdaiKa` and `onHasKaihu`. A click on the footer passes those
 * flags to `BankSelectDaiJiFragment`. The list reloads by calling `onLoad` when another screen
 * sends the refresh broadcast. The receiver is registered in `onCreate` and unregistered in
 * `onDestroy`, so those two calls must stay paired.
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

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.List;

public class BankMyListFragment extends XListViewFragment {
    private LinearLayout bank_my_add_layout;
    /**
     * Both flags stay false until the presenter's callbacks set them, so a footer click made
     * before that passes false for both.
     */
    private boolean isHasWangdaiKa = false, isHasKaihu = false;

    /**
     * 启动本Fragment
     */
    public static void launch(Context context) {
        // When the login check returns true, the method returns at once and this screen is not
        // started.
        if (UserNeedUtil.isGoNeedLogin(context, TAG, null)) {
            return;
        }
        // Opens this fragment inside `SingleFragmentActivity` with an empty title, 0 and no
        // argument bundle.
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0,
                BankMyListFragment.class, null));
    }

    public final static String TAG = "BankMyListFragment";
    public static final String BROADCAST_REFRESH_BankMyListFragment = "BROADCAST_REFRESH_BankMyListFragment";
    /**
     * Only the refresh action triggers `onLoad`; any other action reaching this receiver is
     * ignored.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BROADCAST_REFRESH_BankMyListFragment.equals(action)) {
                onLoad();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_REFRESH_BankMyListFragment);
        // The receiver is registered on the host activity, so `onDestroy` must unregister it from
        // that same activity.
        getActivity().registerReceiver(mBaseBroadcastReceiver, filter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("我的银行卡");
        contentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // The footer is inflated with no parent, and `setOnClickListener(this)` sends its clicks
        // to `onClick` below.
        bank_my_add_layout = (LinearLayout) inflater.inflate(R.layout.bank_my_add_include, null);
        bank_my_add_layout.setOnClickListener(this);
        // Passing false for `isSelectable` keeps the footer out of list item clicks, so it is
        // reached only through `onClick`.
        mXListView.addFooterView(bank_my_add_layout, null, false);
        setClickListener();
        return contentView;
    }

    @Override
    public void setXListViewdivider() {
        head_line.setVisibility(View.GONE);
        // The divider drawable comes from a color resource, and its height is converted from 0 dp.
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.bank_my_bg));
        mXListView.setDividerHeight(MyUtil.convertDpToPx(0));
        mXListView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // Pull refresh and load-more are both off, so the list reloads only through the refresh
        // broadcast.
        mXListView.setPullRefreshEnable(false);
        mXListView.setPullLoadEnable(false);
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setFooterDividersEnabled(false);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void changeTitle(int position, String title) {
    }

    @Override
    public void setClickListener() {
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int position, String title) {
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // The adapter starts with null data and uses the presenter's view holder class for each
        // row; each row gets its own click listener bound to its position.
        return new YlbBaseListAdapter(getActivity(), null,
                R.layout.bank_mylist_item_layout,
                IBankMyListPresenter.BankMyListViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return new BaseListViewItemClickListener(position) {

                    @Override
                    public void onMyClick(View v) {
                        // Only clicks on the row root forward the row's bean; clicks on any other
                        // view id do nothing.
                        switch (v.getId()) {
                            case R.id.bank_mylist_item: {
                                onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                            }
                            default:
                                break;
                        }
                    }
                };
            }
        };
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Request lifecycle callbacks are forwarded to the base fragment's `onMy*` handlers, while
        // the last two callbacks store the flags used when the footer is clicked.
        return new IBankMyListPresenter(this) {
            @Override
            public void onRequestSuccess(int command, List<? extends BaseBean> items) {
                onMyRequestSuccess(command, items);
            }

            @Override
            public void onRequestStart(int command) {
                onMyRequestStart(command);
            }

            @Override
            public void onRequestEnd(int command) {
                onMyRequestEnd(command);
            }

            @Override
            public void onRequestFailure(int command) {
                onMyRequestFailure(command);
            }

            @Override
            public void onRefreshPage() {
                onMyRefreshPage();
            }

            @Override
            public void onHasWangdaiKa(boolean isHasWangdaiKa) {
                BankMyListFragment.this.isHasWangdaiKa = isHasWangdaiKa;
            }

            @Override
            public void onHasKaihu(boolean isHasKaihu) {
                BankMyListFragment.this.isHasKaihu = isHasKaihu;
            }
        };
    }

    @Override
    public void onXListItemClicked(BaseBean item, int position) {
        onMyListItemClicked(item, position);
    }

    public void onMyListItemClicked(BaseBean item, int position) {
        // A null item is ignored.
        if (item == null) {
            return;
        }
        if (item instanceof IBankMyListPresenter.BankMyListResult.BankMyListDataBean) {
            IBankMyListPresenter.BankMyListResult.BankMyListDataBean myListDataBean = (IBankMyListPresenter.BankMyListResult.BankMyListDataBean) item;
            myListDataBean.getChannelstatus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClick(View v) {
        // Any exception from the base handler or from the launch is caught and dropped.
        try {
            super.onClick(v);
            // The footer's root id identifies the add row; the two stored flags go to the next
            // screen.
            if (v.getId() == R.id.bank_my_add_layout) {
                //添加网贷卡
                BankSelectDaiJiFragment.launch(getContext(), isHasWangdaiKa, isHasKaihu);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration done in `onCreate`.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

}
