/*
 * Packs one configured product's type and a chosen trade type into the arguments of a new
 * fragment, whose inherited list page reads them under the keys "productType" and "tradeType".
 */
package com.zenvivik.ylb.ui.fragment;

import android.os.Bundle;

import com.zenvivik.ylb.common.bean.TransactionRecordBean;

import java.util.List;

/**
 * 交易明细里钱日宝（QRB）那一页：按 transaction_record.json 中该产品的配置打开 QrbTransListFragment，
 * 产品类型取配置的 productType，交易类型取配置的第一个交易类型（没有配置时用 QrbTransListFragment 的默认值）。
 */
public class QrbTransactionListFragment extends QrbTransListFragment {

    public static QrbTransactionListFragment newInstance(TransactionRecordBean.DataBean dataBean) {
        QrbTransactionListFragment fragment = new QrbTransactionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("productType", dataBean.getProductType());
        bundle.putInt("tradeType", firstTradeType(dataBean, 301));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the trade type of the first configured entry. A null filter condition, or a null or
     * empty trade-type list, yields defaultType, which newInstance passes as 301.
     */
    private static int firstTradeType(TransactionRecordBean.DataBean dataBean, int defaultType) {
        if (dataBean.getFilterCondition() == null) {
            return defaultType;
        }
        List<TransactionRecordBean.DataBean.FilterConditionBean.TradeTypesBean> tradeTypes = dataBean.getFilterCondition().getTradeTypes();
        if (tradeTypes == null || tradeTypes.isEmpty()) {
            return defaultType;
        }
        return tradeTypes.get(0).getTradeType();
    }
}
