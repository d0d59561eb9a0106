/*
 * Shows one product's transaction history as a paged list with pull-to-refresh and load-more,
 * filtered by a trade type and a status chosen from a select bar. newInstance stores a
 * TransactionRecordBean.DataBean in the arguments. onCreateView reads the product type and filter
 * names from it, builds the select-bar presenter, and wires the list and adapter. Every request
 * goes through presenter.getTypeRefreshRequest with pageNum, pageSize, a mode (1 for a fresh first
 * page, 2 for the next page) and the current product, trade-type and status codes. The success
 * callback replaces or appends rows in mData and advances pageNum, and TransactionAdapter renders
 * mData.
 */
package com.zenvivik.ylb.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.TipViewUtil;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.bean.TransactionRecordBean;
import com.zenvivik.ylb.common.views.ISelectBarPresenter;
import com.zenvivik.ylb.common.views.SelectBar;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.presenter.ITransactionPresenter;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TransactionListFragment extends BaseFragment implements XListView.IXListViewListener, SelectBar.OnSelectBarPopItemClickListener {
    /**
     * Built in initPresenter only when both filter lists exist; otherwise it stays null and the
     * select bar is not initialized.
     */
    private ISelectBarPresenter mSelectBarPresenter;
    /**
     * Rows shown by the adapter; a mode-1 response replaces them and a mode-2 response appends to
     * them.
     */
    private List<ITransactionPresenter.TransactionRecord.DataBean> mData = new ArrayList<ITransactionPresenter.TransactionRecord.DataBean>();
    /**
     * Next page to request. It is reset to 1 for refresh, filter change and reload, and raised by
     * one after each non-empty response. After the first page arrives it is 2, so the next
     * load-more asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Also the threshold for keeping load-more on: a response with at least this many rows enables
     * it.
     */
    private int pageSize = 10;
    private TransactionAdapter mAdapter;
    private FrameLayout mRootView;
    private XListView mXListView;
    private TextView tipsTextView;
    private LinearLayout mainLayout;
    private String[] selectBarTitles = new String[]{"交易类型", "交易状态"};
    private List<String> transactionType;
    private List<String> transactionStatus;
    private SelectBar mSelectBar;
    /**
     * Groups thousands and keeps two fixed decimals, e.g. 1234.5 becomes 1,234.50 and -20 becomes
     * -20.00.
     */
    private DecimalFormat format = new DecimalFormat("#,##0.00");
    private TransactionRecordBean.DataBean dataBean;

    /**
     * Codes sent with every request. productType comes from the argument bean, while tradeType and
     * bizStatus start at 0 and change only in onSelectBarPopItemClick.
     */
    private int productType = 0;
    private int tradeType = 0;
    private int bizStatus = 0;
    private ITransactionPresenter presenter = new ITransactionPresenter(this) {
        @Override
        public void onGetTransactionSuccess(int type, TransactionRecord result) {
            // Stops the list's refresh and load-more indicators; for mode 1 it also resets pageNum
            // to 1 before the increment below.
            reInitXListView(type);
            // A retcode of -1 replaces the whole list area with the server message.
            if (result.getRetcode() == -1) {
                tipsTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText(result.getMsg());
                mainLayout.setVisibility(View.GONE);
            } else {
                tipsTextView.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                List<TransactionRecord.DataBean> dataList = result.getData();
                if (dataList != null && dataList.size() > 0) {
                    // Mode 1 replaces the rows; any other mode appends them.
                    if (type == 1) {
                        mData.clear();
                        mData.addAll(dataList);
                    } else {
                        mData.addAll(dataList);
                    }
                    pageNum++;
                    mXListView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                    TipViewUtil.removeTipView(mRootView);
                } else if (pageNum == 1 && (dataList == null || dataList.size() == 0)) {
                    TipViewUtil.setNoDataTip(getContext(), mRootView, "暂无数据", new TipViewUtil.TipCallBack() {
                        @Override
                        public void onReloadClick() {
                            pageNum = 1;
                            presenter.getTypeRefreshRequest(pageNum, pageSize, 1, productType, tradeType, bizStatus, true);
                        }
                    });
                    mXListView.setVisibility(View.GONE);
                }

                //设置是否可加载更多
                if (dataList != null && dataList.size() >= pageSize) {
                    mXListView.setPullLoadEnable(true);
                } else {
                    mXListView.setPullLoadEnable(false);
                }
            }
        }

        @Override
        public void onGetTransactionFailure(String data) {
            // Mode 2 leaves pageNum unchanged; the list is hidden behind the network error tip.
            reInitXListView(2);
            mXListView.setVisibility(View.GONE);

            TipViewUtil.setNetErrorTip(getContext(), mRootView, "网络异常", R.drawable.icon_nonet, 0, new TipViewUtil.TipCallBack() {
                @Override
                public void onReloadClick() {
                    // Reload restarts from page 1 in mode 1 with the current filters. Its last
                    // argument is true, unlike onRefresh and filter changes.
                    pageNum = 1;
                    presenter.getTypeRefreshRequest(pageNum, pageSize, 1, productType, tradeType, bizStatus, true);
                }
            });
        }
    };

    /**
     * The bean travels as a Serializable argument under the key that onCreateView reads back.
     */
    public static TransactionListFragment newInstance(TransactionRecordBean.DataBean db) {
        TransactionListFragment fragment = new TransactionListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", db);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both presenter callbacks call this first, so the list indicators stop whether the request
     * succeeds or fails.
     */
    private void reInitXListView(int type) {
        mXListView.stopLoadMore();
        mXListView.stopRefresh();
        if (type == 1) {
            pageNum = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        // Without arguments, dataBean and both filter lists stay null, so no select-bar presenter
        // is built and productType stays 0.
        if (getArguments() != null) {
            dataBean = (TransactionRecordBean.DataBean) getArguments().getSerializable("dataBean");
            productType = dataBean.getProductType();
            transactionType = getRecordTypeList(dataBean);
            transactionStatus = getRecordStateList(dataBean);
        }
        // Must follow the argument parsing, because initPresenter returns early while either
        // filter list is null.
        initPresenter();
        View viewTemp = setContentView(R.layout.transaction_list_layout);
        mRootView = (FrameLayout) viewTemp.findViewById(R.id.tip_container);
        mSelectBar = (SelectBar) viewTemp.findViewById(R.id.select_bar);
        mXListView = (XListView) viewTemp.findViewById(R.id.transaction_list);
        tipsTextView = (TextView) viewTemp.findViewById(R.id.tips_layout);
        mainLayout = (LinearLayout) viewTemp.findViewById(R.id.main_layout);
        mAdapter = new TransactionAdapter();
        mXListView.setXListViewListener(this);
        mXListView.setAdapter(mAdapter);
        mXListView.setDividerHeight(0);
        // Load-more starts enabled and is recalculated after each successful response.
        mXListView.setPullLoadEnable(true);
        // The select bar is set up only when both filter lists have entries. mSelectBarPresenter
        // is never null here, because the lists were set before initPresenter ran.
        if (transactionType != null && transactionStatus != null && transactionType.size() > 0 && transactionStatus.size() > 0) {
            mSelectBar.init(mSelectBarPresenter, this);
        }
        return view;
    }

    private void initPresenter() {
        if (transactionType == null || transactionStatus == null) {
            return;
        }
        mSelectBarPresenter = new ISelectBarPresenter(getActivity()) {
            @Override
            public List<BaseBean> getTitleList() {
                return generateTitleList(Arrays.asList(selectBarTitles));
            }

            @Override
            public List<BaseBean> getPopItemList(int groupPosition, int childPosition) {
                // Group 0 shows trade-type names for child 0 and status names for any other child.
                // Group 1 always shows trade-type names, and other groups get null.
                switch (groupPosition) {
                    case 0:
                        List<String> item;
                        if (childPosition == 0) {
                            item = transactionType;
                        } else {
                            item = transactionStatus;
                        }
                        return generatePopItemList(item);
                    case 1:
                        return generatePopItemList(transactionType);
                    default:
                        return null;
                }
            }

            @Override
            public HashMap<Integer, List<BaseBean>> getChildHashMap(int groupPosition, List<BaseBean> groupItemCount) {
                // Key i holds getPopItemList(groupPosition, i) for each title item. For group 0
                // with two items, key 0 maps to the trade-type names and key 1 to the status
                // names.
                HashMap<Integer, List<BaseBean>> hashMap = new HashMap<>();
                for (int i = 0; i < groupItemCount.size(); i++) {
                    hashMap.put(i, getPopItemList(groupPosition, i));
                }
                return hashMap;
            }
        };
    }

    @Override
    public void onRefresh() {
        //刷新
        pageNum = 1;
        // Mode 1 makes the response replace the rows with page 1 under the current filters.
        presenter.getTypeRefreshRequest(pageNum, pageSize, 1, productType, tradeType, bizStatus, false);
    }

    /**
     * Requests pageNum unchanged, which already points past the last loaded page, in mode 2 so
     * that the rows are appended.
     */
    @Override
    public void onLoadMore() {
        //加载更多
        presenter.getTypeRefreshRequest(pageNum, pageSize, 2, productType, tradeType, bizStatus, false);
    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void changeTitle(int index, String value) {

    }

    @Override
    public void refreshTitle(int index, String value) {

    }

    @Override
    public void onSelectBarPopItemClick(View item, PopupWindow popupWindow, int parentPosition, int childPosition) {
        // popupWindow may be null, so it is dismissed only when present.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (parentPosition == 0) {
            // childPosition indexes the same list order that getRecordTypeList used for the names,
            // so the picked name maps to its code. The other filter keeps its value.
            tradeType = dataBean.getFilterCondition().getTradeTypes().get(childPosition).getTradeType();
        } else {
            bizStatus = dataBean.getFilterCondition().getBizStatus().get(childPosition).getStateType();
        }
        // Any filter change restarts paging at page 1 in mode 1.
        pageNum = 1;
        presenter.getTypeRefreshRequest(pageNum, pageSize, 1, productType, tradeType, bizStatus, false);
    }

    /**
     * Kept in each row's tag so that a recycled row reuses its views without calling findViewById
     * again.
     */
    class TransactionHolder {
        TextView title;
        TextView money;
        TextView datetime;
        TextView state;
        View deliverLine;
    }

    class TransactionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public ITransactionPresenter.TransactionRecord.DataBean getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ITransactionPresenter.TransactionRecord.DataBean bean = getItem(position);
            View view;
            TransactionHolder holder;
            if (convertView == null) {
                holder = new TransactionHolder();
                view = View.inflate(getContext(), R.layout.transaction_item, null);
                holder.title = (TextView) view.findViewById(R.id.transaction_title);
                holder.money = (TextView) view.findViewById(R.id.trands_money);
                holder.datetime = (TextView) view.findViewById(R.id.transaction_date);
                holder.state = (TextView) view.findViewById(R.id.trands_state);
                holder.deliverLine = view.findViewById(R.id.diliver_trans);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TransactionHolder) view.getTag();
            }
            holder.title.setText(bean.getType() + "-" + bean.getName());

            // Trade type 506 shows fixed text instead of an amount, and this is checked before the
            // money string.
            if (bean.getTradeType() == 506) {
                holder.money.setTextColor(Color.parseColor("#454545"));
                holder.money.setText("优化");
            } else if (TextUtils.isEmpty(bean.getMoney())) {
                holder.money.setTextColor(Color.parseColor("#454545"));
                holder.money.setText("--");
            } else {
                // The money must be numeric text here, or Double.valueOf throws
                // NumberFormatException. The sign picks the colour and prefix: 1234.5 with no unit
                // shows +1,234.50 plus the default unit, and -20 shows -20.00, with the minus
                // coming from the format.
                Double price = Double.valueOf(bean.getMoney());
                if (price > 0) {
                    holder.money.setTextColor(Color.parseColor("#FF2502"));
                    holder.money.setText("+" + format.format(price) + processUnit(bean.getUnit()));
                } else if (price == 0) {
                    holder.money.setTextColor(Color.parseColor("#454545"));
                    holder.money.setText(format.format(price) + processUnit(bean.getUnit()));
                } else {
                    holder.money.setTextColor(Color.parseColor("#27A500"));
                    holder.money.setText(format.format(price) + processUnit(bean.getUnit()));
                }
            }
            holder.datetime.setText(bean.getTime());
            holder.state.setText(bean.getStatus());
            // The divider is hidden only on the last row. Visibility is set both ways because rows
            // are recycled.
            if (position == getCount() - 1) {
                holder.deliverLine.setVisibility(View.GONE);
            } else {
                holder.deliverLine.setVisibility(View.VISIBLE);
            }
            // A new listener on each bind captures this row's bean, so a recycled view opens the
            // URL of the item it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUriTiaoUtil.processMyScheme(getContext(), bean.getUrl(), false);
                }
            });
            return view;
        }

    }


    /**
     * Names are kept in filter order, so index i here matches getTradeTypes().get(i), which is
     * used when an item is picked.
     */
    private ArrayList<String> getRecordTypeList(TransactionRecordBean.DataBean dataBean) {
        ArrayList<String> datalist = new ArrayList<>();
        List<TransactionRecordBean.DataBean.FilterConditionBean.TradeTypesBean> tradeTypes = dataBean.getFilterCondition().getTradeTypes();
        for (TransactionRecordBean.DataBean.FilterConditionBean.TradeTypesBean obj : tradeTypes) {
            datalist.add(obj.getTradeName());
        }
        return datalist;
    }

    /**
     * Status names are kept in filter order, so index i matches getBizStatus().get(i) in
     * onSelectBarPopItemClick.
     */
    private ArrayList<String> getRecordStateList(TransactionRecordBean.DataBean dataBean) {
        ArrayList<String> datalist = new ArrayList<>();
        List<TransactionRecordBean.DataBean.FilterConditionBean.BizStatusBean> bizStatus = dataBean.getFilterCondition().getBizStatus();
        for (TransactionRecordBean.DataBean.FilterConditionBean.BizStatusBean obj : bizStatus) {
            datalist.add(obj.getStateName());
        }
        return datalist;
    }

    /**
     * 处理单位，默认为元
     */
    private String processUnit(String unit) {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the default
        // unit.
        return TextUtils.isEmpty(unit) ? "元" : unit;
    }
}
