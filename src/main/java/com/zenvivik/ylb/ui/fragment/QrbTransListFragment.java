/*
 * Lists transaction records page by page in a pull-to-refresh list. The records are filtered by
 * the product type and trade type from the fragment arguments, plus a fixed business status.
 * onRefresh and onLoadMore ask the presenter for page pageNum, and its success callback merges the
 * page into mData and advances pageNum. TransactionAdapter renders mData with signed, colour-coded
 * amounts. An empty first page or a failure hides the list behind a tip in tipContainer, whose
 * reload starts again from page 1.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.TipViewUtil;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.views.SelectBar;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.presenter.ITransactionPresenter;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录列表
 */
public class QrbTransListFragment extends BaseFragment implements XListView.IXListViewListener,
        SelectBar.OnSelectBarPopItemClickListener {

    /**
     * Next page to request; it is reset to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    private int pageNum = 1;
    /**
     * Also the full-page threshold: a page with fewer than 10 items turns load more off.
     */
    private int pageSize = 10;
    private String[] selectBarTitles = {"交易类型", "交易状态"};
    private XListView mXListView;
    private DecimalFormat format = new DecimalFormat("#,##0.00");
    private TransactionAdapter mAdapter;
    private FrameLayout tipContainer;
    //产品类型
    private int productType = 0;
    //交易类型
    private int tradeType = 301;
    //交易状态
    private int bizStatus = 0;

    /**
     * 交易记录数据
     */
    private List<ITransactionPresenter.TransactionRecord.DataBean> mData = new ArrayList<>();

    /**
     * The arguments are read back in onCreateView; without them the field defaults 0 and 301 stay
     * in use.
     */
    public static QrbTransListFragment newInstance(int productType, int tradeType) {
        QrbTransListFragment transListFragment = new QrbTransListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("productType", productType);
        bundle.putInt("tradeType", tradeType);
        transListFragment.setArguments(bundle);
        return transListFragment;
    }

    /**
     * Called at the start of every result. Both spinners stop whichever request finished, and a
     * refresh (loadType 1) resets pageNum before the success path advances it.
     */
    private void reInitXListView(int loadType) {
        mXListView.stopLoadMore();
        mXListView.stopRefresh();
        if (loadType == 1) {
            pageNum = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        if (getArguments() != null) {
            productType = getArguments().getInt("productType");
            tradeType = getArguments().getInt("tradeType");
        }
        // The list reports refresh and load more to this fragment, and load more starts on until
        // the first page decides.
        View trading = setContentView(R.layout.qrb_transaction_list_layout);
        tipContainer = (FrameLayout) trading.findViewById(R.id.tip_container);
        mXListView = (XListView) trading.findViewById(R.id.transaction_list);
        mAdapter = new TransactionAdapter();
        mXListView.setXListViewListener(this);
        mXListView.setAdapter(mAdapter);
        mXListView.setDividerHeight(0);
        mXListView.setPullLoadEnable(true);
        return v;
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void refreshTitle(int currentPosition, String currentTag) {

    }

    @Override
    public void changeTitle(int lastPosition, String lastTag) {

    }

    @Override
    public void setClickListener() {

    }

    /**
     * 交易记录数据获取
     */
    private ITransactionPresenter presenter = new ITransactionPresenter(this) {
        @Override
        public void onGetTransactionSuccess(int loadType, TransactionRecord record) {
            // Example: a refresh that returns 10 records sets pageNum to 1 and replaces mData,
            // then advances pageNum to 2, so the next load more requests page 2.
            reInitXListView(loadType);
            List<TransactionRecord.DataBean> list = record.getData();
            if (list != null && list.size() > 0) {
                if (loadType == 1) {
                    // A refresh replaces the whole list, while a load more appends to it.
                    mData.clear();
                    mData.addAll(list);
                } else {
                    mData.addAll(list);
                }
                pageNum++;
                mXListView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                TipViewUtil.removeTipView(tipContainer);
            } else {
                // Only an empty first page shows the no-data tip; an empty later page keeps the
                // rows already shown.
                if (pageNum == 1 && (list == null || list.size() == 0)) {
                    mXListView.setVisibility(View.GONE);
                    TipViewUtil.setNoDataTip(getContext(), tipContainer, "暂无数据", new TipViewUtil.TipCallBack() {
                        @Override
                        public void onReloadClick() {
                            // Reload resets pageNum to 1 inside the call and requests the first
                            // page as a refresh.
                            presenter.getTypeRefreshRequest(pageNum = 1, pageSize, 1, productType, tradeType, bizStatus, true);
                        }
                    });
                }
            }
            // Example: 10 records keep load more on, while 6 or none turn it off, so the last page
            // stops further requests.
            if (list != null && list.size() >= pageSize) {
                mXListView.setPullLoadEnable(true);
            } else {
                mXListView.setPullLoadEnable(false);
            }
        }

        @Override
        public void onGetTransactionFailure(String message) {
            // loadType 2 stops the spinners without resetting pageNum, so a later load more asks
            // for the same page again.
            reInitXListView(2);
            // The list is hidden on any failure, even when rows are already loaded, and the tip's
            // reload starts again from page 1.
            mXListView.setVisibility(View.GONE);
            TipViewUtil.setNetErrorTip(getContext(), tipContainer, "网络异常", R.drawable.icon_nonet, 0, new TipViewUtil.TipCallBack() {
                @Override
                public void onReloadClick() {
                    presenter.getTypeRefreshRequest(pageNum = 1, pageSize, 1, productType, tradeType, bizStatus, true);
                }
            });
        }
    };


    @Override
    public void onRefresh() {
        // The assignment inside the call resets pageNum to 1 before the request is made.
        presenter.getTypeRefreshRequest(pageNum = 1, pageSize, 1, productType, tradeType, bizStatus, false);
    }

    @Override
    public void onLoadMore() {
        // pageNum already points at the page after the last one received.
        presenter.getTypeRefreshRequest(pageNum, pageSize, 2, productType, tradeType, bizStatus, false);
    }

    @Override
    public void onSelectBarPopItemClick(View clickView, PopupWindow popupWindow, int groupPosition, int childPosition) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 列表项视图
     */
    class TransactionHolder {
        TextView title, money, datetime, state;
        View deliverLine;
    }

    /**
     * Renders mData directly, so each change is followed by notifyDataSetChanged to keep getCount
     * in step.
     */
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            TransactionHolder holder;
            // Recycled rows reuse the holder stored as the view's tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                holder = new TransactionHolder();
                convertView = View.inflate(getContext(), R.layout.transaction_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.transaction_title);
                holder.money = (TextView) convertView.findViewById(R.id.trands_money);
                holder.datetime = (TextView) convertView.findViewById(R.id.transaction_date);
                holder.state = (TextView) convertView.findViewById(R.id.trands_state);
                holder.deliverLine = convertView.findViewById(R.id.diliver_trans);
                convertView.setTag(holder);
            } else {
                holder = (TransactionHolder) convertView.getTag();
            }
            final ITransactionPresenter.TransactionRecord.DataBean bean = getItem(position);
            holder.title.setText(bean.getType() + "-" + bean.getName());
            if (TextUtils.isEmpty(bean.getMoney())) {
                // An empty amount shows -- in the neutral colour.
                holder.money.setTextColor(Color.parseColor("#454545"));
                holder.money.setText("--");
            } else {
                // The amount must be a numeric string, because Double.valueOf throws
                // NumberFormatException otherwise. Example: '1234.5' with no unit shows
                // '+1,234.50元', and '-20' shows '-20.00元', with the minus sign coming from the
                // format itself.
                Double money = Double.valueOf(bean.getMoney());
                if (money > 0) {
                    holder.money.setTextColor(Color.parseColor("#FF2502"));
                    holder.money.setText( "+" + format.format(money) + processUnit(bean.getUnit()));
                } else if (money == 0) {
                    holder.money.setTextColor(Color.parseColor("#454545"));
                    holder.money.setText(format.format(money) + processUnit(bean.getUnit()));
                } else {
                    holder.money.setTextColor(Color.parseColor("#27A500"));
                    holder.money.setText(format.format(money) + processUnit(bean.getUnit()));
                }
            }
            holder.datetime.setText(bean.getTime());
            holder.state.setText(bean.getStatus());
            // The divider is hidden on the last row only.
            if (position == getCount() - 1) {
                holder.deliverLine.setVisibility(View.GONE);
            } else {
                holder.deliverLine.setVisibility(View.VISIBLE);
            }
            // Each bind sets a new listener that captures this row's bean, so a recycled view
            // opens the URL of the record it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUriTiaoUtil.processMyScheme(getContext(), bean.getUrl(), false);
                }
            });
            return convertView;
        }
    }

    /**
     * A null or empty unit falls back to 元.
     */
    private String processUnit(String unit) {
        return TextUtils.isEmpty(unit) ? "元" : unit;
    }
}
