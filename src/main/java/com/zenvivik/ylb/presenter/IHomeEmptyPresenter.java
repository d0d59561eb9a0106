/*
 * Lets pages whose content sits in the list header reuse the IXListViewPresenter refresh flow. All
 * callbacks run synchronously inside refreshPage, on the caller's thread.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;

import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.net.volley.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页、资产页等“列表只当下拉刷新容器”的页面用的列表 Presenter：页面内容都在列表头部，
 * 列表只有一行空布局（home_empty_layout），这样列表不会因为没有数据被“暂无数据”提示替换掉。
 * 每次刷新不发网络请求，直接按 开始 → 成功 → 结束 的顺序回调：刷新时给出那一行占位，
 * 加载更多时给出空列表（于是不再加载更多）。页面在成功回调里（第 1 页时）重新请求自己的头部数据。
 */
public class IHomeEmptyPresenter extends IXListViewPresenter {

    /** 与列表页的 TYPE_LOAD_MORE 相同 */
    private static final int TYPE_LOAD_MORE = 2;

    public IHomeEmptyPresenter(BaseViewImpl viewImpl) {
        super(viewImpl);
    }

    @Override
    public void refreshPage(String lastId, int pageNum, int pageSize, int refreshType) {
        // Called first so that a subclass override still sees the usual start of a refresh.
        onRefreshPage();
        // mRequest ends up null, because getRefreshRequest below always returns null.
        mRequest = getRefreshRequest(lastId, pageNum, pageSize, refreshType);
        List<BaseBean> rows = new ArrayList<>();
        // Any refreshType other than 2 gets the single placeholder row. For example, type 1 yields
        // one BaseBean row and type 2 yields an empty list.
        if (refreshType != TYPE_LOAD_MORE) {
            rows.add(new BaseBean());
        }
        onRequestStart(refreshType);
        onRequestSuccess(refreshType, rows);
        onRequestEnd(refreshType);
    }

    /**
     * 没有要发的请求。
     */
    @Override
    public Request getRefreshRequest(String lastId, int pageNum, int pageSize, int refreshType) {
        return null;
    }

    @Override
    public void onRefreshPage() {
    }

    @Override
    public void onRequestStart(int refreshType) {
    }

    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> list) {
    }

    @Override
    public void onRequestFailure(int refreshType) {
    }

    @Override
    public void onRequestEnd(int refreshType) {
    }

    /**
     * 空布局（home_empty_layout）的行，没有要绑定的内容。
     */
    public static class HomeEmptyViewHolder extends BaseViewHolder {

        public HomeEmptyViewHolder(View itemView, Integer layoutId) {
            super(itemView, layoutId);
        }

        @Override
        public void bind(BaseBean data) {
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener listener) {
        }
    }
}
