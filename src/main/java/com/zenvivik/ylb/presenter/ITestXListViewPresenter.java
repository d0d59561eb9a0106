/*
 * Feeds a paged list view with rows built in memory rather than fetched from the network.
 * refreshPage first calls the subclass's onRefreshPage, then builds twenty beans whose id and
 * title are consecutive integers. It reports them through the inherited start, end and success
 * hooks, all called before refreshPage returns. The first page starts numbering at zero; later
 * pages start at the integer parsed from value. MyTestViewHolderItem shows each bean's title in
 * its TextView.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseListNetResult;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.net.volley.Request;

import java.util.ArrayList;
import java.util.List;

public abstract class ITestXListViewPresenter extends IXListViewPresenter {

    public ITestXListViewPresenter(BaseViewImpl view) {
        super(view);
    }

    @Override
    public void refreshPage(String value, int nextCursor, int pageCount, int currentPageCount) {
        onRefreshPage();
        getTestRequestResult(value, currentPageCount);
    }

    /**
     * Runs synchronously on the caller's thread: onRequestStart, onRequestEnd and onRequestSuccess
     * are called in that order with nothing in between to wait on.
     */
    private void getTestRequestResult(String value, int currentPageCount) {
        onRequestStart(currentPageCount);
        int startNum = 0;
        if (1 == currentPageCount) {
            startNum = 0;
        } else {
            // On any page after the first, value must hold a decimal integer or parseInt throws
            // NumberFormatException; for example value "20" on page 2 gives ids 20 to 39.
            startNum = Integer.parseInt(value);
        }
        TestListNetResult result = new TestListNetResult();
        result.setData(new BaseListNetResult.NetData());
        List<BaseBean> list = new ArrayList<>();
        // Always exactly twenty items per page; for startNum 0 both id and title run from "0" to
        // "19".
        for (int i = startNum; i < startNum + 20; i++) {
            TestListNetResult.TestNetDataBean bean = new TestListNetResult.TestNetDataBean();
            bean.setId("" + i);
            bean.setTitle(i + "");
            list.add(bean);
        }
        result.getData().setList(list);
        onRequestEnd(currentPageCount);
        onRequestSuccess(currentPageCount, list);
    }

    public static class TestListNetResult extends BaseListNetResult {

        public static class TestNetDataBean extends BaseNetBean {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    public static class MyTestViewHolderItem extends BaseViewHolder {

        @Bind(R.id.textView)
        TextView tvTitle;

        public MyTestViewHolderItem(View itemView, Integer layoutResId) {
            super(itemView, layoutResId);
        }

        @Override
        public void bind(BaseBean bean) {
            // Beans of any other type leave the TextView's existing text unchanged.
            if (bean instanceof TestListNetResult.TestNetDataBean) {
                TestListNetResult.TestNetDataBean temp = (TestListNetResult.TestNetDataBean) bean;
                tvTitle.setText(temp.getTitle());
            }
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener clickListener) {

        }
    }

    @Override
    public Request getRefreshRequest(String value, int nextCursor, int pageCount, int currentPageCount) {
        // No request object is supplied here; refreshPage produces its rows directly.
        return null;
    }

    /**
     * Subclasses must implement this; it runs before each page's rows are generated.
     */
    @Override
    public abstract void onRefreshPage();
}
