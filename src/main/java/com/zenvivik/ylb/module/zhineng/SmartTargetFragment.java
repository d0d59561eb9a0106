/*
 * List screen for smart targets built on XListViewFragment. onCreateView adds a header inflated
 * from smart_target_header to the base class's mXListView. createListAdaper wraps the list field
 * in rows of item_smart_target handled by SmartTargetViewHolder. createPresenter supplies an
 * ISmartTargetPresent tied to this fragment, and refreshTitle hides the title bar.
 */
package com.zenvivik.ylb.module.zhineng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import java.util.ArrayList;
import java.util.List;

public class SmartTargetFragment extends XListViewFragment {

    private List<BaseBean> list = new ArrayList<>();
    private TextView title;
    private TextView btnCustomed;
    private TextView more;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call has to come first, since the header is added to mXListView right after it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View headerView = View.inflate(getActivity(), R.layout.smart_target_header, null);
        title = (TextView) headerView.findViewById(R.id.title);
        // The three header text views are kept in fields; nothing in this class sets their text or
        // click handling.
        btnCustomed = (TextView) headerView.findViewById(R.id.btn_customized);
        more = (TextView) headerView.findViewById(R.id.more);

        mXListView.addHeaderView(headerView);
        return view;
    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void refreshTitle(int type, String info) {
        getConfigureFragmentTitle().hideTitle();
    }

    @Override
    public void changeTitle(int type, String info) {

    }

    @Override
    public void refreshFragment() {


    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // The adapter receives this fragment's list field and the holder class to use for each
        // item_smart_target row.
        return new YlbBaseListAdapter(getActivity(), list, R.layout.item_smart_target, SmartTargetViewHolder.class);
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // The fragment is passed as the BaseViewImpl the presenter works with.
        return new ISmartTargetPresent(SmartTargetFragment.this);
    }

    @Override
    public void onXListItemClicked(BaseBean item, int position) {

    }

    /**
     * Row holder that passes the row view and view type to BaseViewHolder. Its bind and
     * setClickListener have empty bodies, so each row shows its layout as inflated.
     */
    class SmartTargetViewHolder extends BaseViewHolder {

        TextView targetTitle;
        TextView targetDes;

        public SmartTargetViewHolder(View v, Integer viewType) {
            super(v, viewType);
        }

        @Override
        public void bind(BaseBean item) {

        }

        @Override
        public void setClickListener(BaseListViewItemClickListener aListener) {

        }
    }
}
