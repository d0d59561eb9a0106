/*
 * Shows the user's followed funds as a paged, sortable list that a presenter loads in the
 * background. The adapter puts a header row at position 0, so fund i is drawn at position i+1.
 * Reloads (pull-to-refresh, resumes after the first, sort changes) ask for page 1 with load type
 * 1, which replaces the list. Load-more asks for the current page with load type 2, which appends.
 * The header cells for sorting are shared between the in-list header and a fixed header, and the
 * fixed header appears once the list scrolls.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.views.StateRelativeLayout;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.presenter.IFollowFundPresenter;
import com.zenvivik.ylb.utils.ProfitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注基金
 */
@Deprecated
public class FollowFundFragment extends BaseFragment implements AbsListView.OnScrollListener, XListView.IXListViewListener {

    public static final String TAG = "FollowFundFragment";

    public static void launch(Context context) {
        // Opens this fragment inside a SingleFragmentActivity, passing TAG and this class to build
        // the intent.
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, FollowFundFragment.class, null));
    }

    @Override
    public void changeTitle(int index, String title) {

    }

    @Override
    public void refreshTitle(int index, String title) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void setClickListener() {

    }

    private FollowFundAdapter mAdapter;
    private XListView mListView;
    private View emptyRoot;//没有数据的时候显示
    private View mainView;
    private View fixTitle;
    /**
     * Collects the sort cells of both the fixed header and the in-list header row; changeSortBy
     * walks all of them, so each instance must be in here exactly once.
     */
    private List<StateRelativeLayout> sortList = new ArrayList<>();
    /**
     * Replaced by reference on a type-1 load; the adapter reads this field on every call, so it
     * sees the new list.
     */
    private List<IFollowFundPresenter.FollowFundsListBean.DataBean.FollowFund> followFunds = new ArrayList<IFollowFundPresenter.FollowFundsListBean.DataBean.FollowFund>();
    /**
     * Set in onCreate and cleared at the end of the first onResume, so only later resumes refetch.
     */
    private boolean isFristOpen = false;
    /**
     * Next page to request: reset to 1 before any replacing load and advanced only after a
     * successful non-empty response.
     */
    private int page = 1;//页码
    private int pageSize = 20;//每页数量
    private int sortFild = 0;//排序字段 0不排序 1单位净值 2日涨幅 3关注后涨幅
    /**
     * 1 when the clicked cell moves to state 2, 0 when it moves to state 1.
     */
    private int sortOrder = 1;//排序方向
    private Typeface fontFace;
    private boolean isReSort = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFristOpen = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("我的关注");
        getConfigureFragmentTitle().getTitleRight1().setText("管理");
        getConfigureFragmentTitle().getTitleRight1().setVisibility(View.GONE);
        getConfigureFragmentTitle().getTitleRight1().setOnClickListener(this);
        // Must be loaded before any item row is inflated, because setTextViewTypeFace applies it
        // to new rows.
        fontFace = Typeface.createFromAsset(getContext().getAssets(), "font/dinot/DINOffc-CondMedi.ttf");
        View rootView = setContentView(R.layout.follow_funds_layout);
        mListView = (XListView) rootView.findViewById(R.id.follow_funds);
        mListView.setXListViewListener(this);
        mListView.setOnScrollListener(this);
        mListView.setPullLoadEnable(true);
        emptyRoot = rootView.findViewById(R.id.empty_go_market);
        emptyRoot.findViewById(R.id.go_market).setOnClickListener(this);
        mainView = rootView.findViewById(R.id.main_view);
        fixTitle = rootView.findViewById(R.id.fix_title);
        // Registers the fixed header's sort cells; the in-list header registers its own in
        // getView.
        addSortClick(fixTitle);
        mAdapter = new FollowFundAdapter();
        mListView.setAdapter(mAdapter);
        return root;
    }

    /**
     * Runs only on a non-empty successful response. An empty or failed response leaves page
     * unchanged, so the next load-more asks for the same page again.
     */
    private void restorView() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        page++;
    }

    private IFollowFundPresenter mPresenter = new IFollowFundPresenter(this) {
        @Override
        public void onGetSucess(FollowFundsListBean user, int loadType) {
            // On a non-zero retcode the list and the visibility states are left as they were; only
            // the indicators below are stopped.
            if (user.getRetcode() == 0) {
                if (user.getData().getList().size() > 0) {
                    // Example with pageSize 20: a refresh returning 20 funds gives 20 rows,
                    // load-more enabled, page 2; a load-more returning 7 then gives 27 rows,
                    // load-more disabled, page 3.
                    if (loadType == 1) {
                        followFunds = user.getData().getList();
                    } else {
                        followFunds.addAll(user.getData().getList());
                    }
                    if (user.getData().getList().size() < pageSize) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    mAdapter.notifyDataSetChanged();
                    restorView();
                } else if (user.getData().getList().size() == 0 && loadType == 1) {
                    followFunds.clear();
                }
                // Shows the empty view, and hides both the list and the "管理" button, whenever no
                // funds remain.
                if (followFunds.size() <= 0) {
                    emptyRoot.setVisibility(View.VISIBLE);
                    mainView.setVisibility(View.GONE);
                    getConfigureFragmentTitle().getTitleRight1().setVisibility(View.GONE);
                } else {
                    emptyRoot.setVisibility(View.GONE);
                    mainView.setVisibility(View.VISIBLE);
                    getConfigureFragmentTitle().getTitleRight1().setVisibility(View.VISIBLE);
                }
            }
            // Reached on every success callback, so the pull and load indicators stop even when
            // retcode is non-zero.
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }

        @Override
        public void onGetFailure() {
            mListView.stopRefresh();
            mListView.stopLoadMore();
            // Existing rows and page are kept on failure, so the user can retry by pulling or
            // loading more.
            Toast.makeText(getContext(), "服务异常", Toast.LENGTH_SHORT).show();

            if (followFunds.size() <= 0) {
                emptyRoot.setVisibility(View.VISIBLE);
                mainView.setVisibility(View.GONE);
                getConfigureFragmentTitle().getTitleRight1().setVisibility(View.GONE);
            } else {
                emptyRoot.setVisibility(View.GONE);
                mainView.setVisibility(View.VISIBLE);
                getConfigureFragmentTitle().getTitleRight1().setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position 0 is the in-list header row, so the fixed header is shown once the first
        // visible position is 1 or more.
        if (firstVisibleItem >= 1) {
            fixTitle.setVisibility(View.VISIBLE);
        } else {
            fixTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Page is reset before the call so the replacing load starts from the first page with the
        // current sort field and order.
        page = 1;
        mPresenter.getFollowFunds(page, pageSize, sortFild, sortOrder, 1);
    }

    @Override
    public void onLoadMore() {
        // Uses the page that restorView advanced after the last non-empty result.
        mPresenter.getFollowFunds(page, pageSize, sortFild, sortOrder, 2);
    }

    class FollowFundAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra slot is the header row, so an empty list still yields a count of 1.
            return followFunds.size() + 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public IFollowFundPresenter.FollowFundsListBean.DataBean.FollowFund getItem(int position) {
            // Indexes followFunds directly with no header offset, so callers must pass position -
            // 1, as getView does.
            return followFunds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View root = convertView;
            FollowFundHolder holder = null;
            // New header rows get their sort cells registered. New fund rows cache their child
            // views in a holder and apply the condensed font to the three numeric fields.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {//标题的type
                    FollowFundTitle titleHolder = new FollowFundTitle();
                    root = View.inflate(getContext(), R.layout.follow_fund_title, null);
                    root.setTag(titleHolder);
                    addSortClick(root);
                } else {
                    holder = new FollowFundHolder();
                    root = View.inflate(getContext(), R.layout.follow_fund_item, null);
                    holder.holdIcon = (ImageView) root.findViewById(R.id.hold_icon);
                    holder.fundName = (TextView) root.findViewById(R.id.follow_funds_name);
                    holder.fundCode = (TextView) root.findViewById(R.id.follow_funds_code);
                    holder.unitProfit = (TextView) root.findViewById(R.id.unit_price);
                    holder.unitProfitDay = (TextView) root.findViewById(R.id.unit_price_day);
                    holder.unitProfitType = (ImageView) root.findViewById(R.id.fund_type_icon);
                    holder.dayRate = (TextView) root.findViewById(R.id.day_profit);
                    holder.dayRateType = (ImageView) root.findViewById(R.id.profit_type_icon);
                    holder.foucedRate = (TextView) root.findViewById(R.id.foucesed_profit);
                    holder.foucedDay = (TextView) root.findViewById(R.id.fouced_day);
                    root.setTag(holder);
                    setTextViewTypeFace(holder.unitProfit, holder.dayRate, holder.foucedRate);
                }
            } else {
                if (getItemViewType(position) == 0) {//标题的type
                    // A recycled header is registered again; addToState skips cells already in
                    // sortList, so this adds no duplicates.
                    addSortClick(convertView);
                } else {
                    holder = (FollowFundHolder) root.getTag();
                }
            }
            if (getItemViewType(position) != 0) {
                holder.fundName.setText(getItem(position - 1).getFundname());
                holder.fundCode.setText(getItem(position - 1).getFundcode());
                if (getItem(position - 1).getIshold() == 1) {
                    holder.holdIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.holdIcon.setVisibility(View.GONE);
                }
                // Product type 3 shows the last net value and the day change rate with the tag
                // icons hidden. Other types show profitrate and the 7-day rate with the icons
                // visible.
                if (getItem(position - 1).getProducttype() != 3) {
                    holder.unitProfitType.setVisibility(View.VISIBLE);
                    holder.dayRateType.setVisibility(View.VISIBLE);
                    ProfitUtils.processRate(holder.unitProfit, getItem(position - 1).getProfitrate(), false, false, 4, false);
                    ProfitUtils.processRate(holder.dayRate, getItem(position - 1).getDay7profitrate(), true);
                } else {
                    holder.unitProfitType.setVisibility(View.GONE);
                    holder.dayRateType.setVisibility(View.GONE);
                    ProfitUtils.processRate(holder.unitProfit, getItem(position - 1).getLastnetvalue(), false, false, 4, false);
                    ProfitUtils.processRate(holder.dayRate, getItem(position - 1).getDay_change_rate(), true);
                }
                holder.unitProfitDay.setText(getItem(position - 1).getLastnetvalue_date());
            }
            if (position > 0) {
                // A new listener is set on every bind, so a recycled row always opens the fund now
                // bound to that position in a WebViewActivity, keyed by its fund code.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://fund.example/m/archives/fund/" + followFunds.get(position - 1).getFundcode(), false);
                    }
                });
            }
            return root;
        }
    }

    class FollowFundHolder {
        ImageView holdIcon;//持有图标
        TextView fundName;//基金名称
        TextView fundCode;//基金代码
        TextView unitProfit;//单位净值
        TextView unitProfitDay;//更新时间
        ImageView unitProfitType;//单位净值标签
        TextView dayRate;//日涨幅
        ImageView dayRateType;//日涨幅标签
        TextView foucedRate;//关注后涨幅
        TextView foucedDay;//关注天数

    }

    class FollowFundTitle {
        StateRelativeLayout unitPrice;//单位净值
        StateRelativeLayout dayRate;//日涨幅
    }

    /**
     * Sets this fragment as the click listener on every cell in sortList, including cells
     * registered earlier, which only replaces the same listener.
     */
    private void addSortClick(View root) {
        addToState(root);
        for (StateRelativeLayout relativeLayout : sortList) {
            relativeLayout.setOnClickListener(this);
        }
    }

    /**
     * Looks up the unit-price and day-rate cells by id in the given root; contains uses equals, so
     * a view instance already present is not added twice.
     */
    private void addToState(View root) {
        final StateRelativeLayout unit = (StateRelativeLayout) root.findViewById(R.id.unit_price);
        final StateRelativeLayout day = (StateRelativeLayout) root.findViewById(R.id.day_rate);
        if (!sortList.contains(unit)) {
            sortList.add(unit);
        }
        if (!sortList.contains(day)) {
            sortList.add(day);
        }
    }

    private void setTextViewTypeFace(TextView... textViewTypeFace) {
        for (TextView textview : textViewTypeFace) {
            textview.setTypeface(fontFace);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first reloads page 1 with the current sort.
        if (!isFristOpen) {
            page = 1;
            mPresenter.getFollowFunds(page, pageSize, sortFild, sortOrder, 1);
        }
        isFristOpen = false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.go_market:
                FundMarket.launch(getActivity(), 0);
                break;
            case R.id.title_right1:
                // Opens the management screen for followed funds.
                ManageFollowFundsFragment.launch(getActivity());
                break;
            case R.id.unit_price:
            case R.id.day_rate:
            case R.id.fouced_rate:
                changeSortBy(v.getId());
                break;
            default:
                break;
        }
    }


    /**
     * The clicked cell moves from state 0 or 1 to state 2 (sortOrder 1), or from 2 to 1 (sortOrder
     * 0). Every cell with another id is reset to 0. Cells sharing the id in both headers move the
     * same way, because each one is checked by its own state.
     */
    private void changeSortBy(int v) {
        page = 1;
        for (StateRelativeLayout stateRelativeLayout : sortList) {
            if (stateRelativeLayout.getState() != 0) {//已经设置过排序
                if (stateRelativeLayout.getId() != v) {//选择其他item要重置排序
                    isReSort = true;
                }
            }
        }
        for (StateRelativeLayout stateRelativeLayout : sortList) {
            if (stateRelativeLayout.getId() == v) {
                switch (stateRelativeLayout.getState()) {
                    case 0:
                    case 1:
                        stateRelativeLayout.setState(2);
                        sortOrder = 1;
                        changeSortParams(v);
                        break;
                    case 2:
                        stateRelativeLayout.setState(1);
                        sortOrder = 0;
                        changeSortParams(v);
                        break;
                    default:
                        break;
                }
            } else {
                stateRelativeLayout.setState(0);
            }
        }
        // After the new field and order are set, the list is reloaded from page 1 in replace mode.
        mPresenter.getFollowFunds(page, pageSize, sortFild, sortOrder, 1);
    }

    private void changeSortParams(int v) {
        // Maps the cell id to the sort field code described above; an unknown id leaves the
        // previous field in place.
        switch (v) {
            case R.id.unit_price:
                sortFild = 1;
                break;
            case R.id.day_rate:
                sortFild = 2;
                break;
            case R.id.fouced_rate:
                sortFild = 3;
                break;
            default:
                break;
        }
    }
}
