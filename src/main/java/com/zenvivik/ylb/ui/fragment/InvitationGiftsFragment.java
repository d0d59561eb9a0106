/*
 * Invitation gifts screen built on XListViewFragment and opened with no arguments in a
 * single-fragment activity. It shows the title bar with a centred "邀请好友" title. It supplies the
 * base class with a list adapter that inflates invitation_gifts_item rows for BaseBean items, and
 * with an InvitationGifsPresenter bound to this fragment. Item clicks, the presenter's success
 * callback, and the title and refresh hooks do nothing here.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.presenter.InvitationGifsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请有礼
 */

public class InvitationGiftsFragment extends XListViewFragment {

    private static final String TAG = "InvitationGiftsFragment";

    private List invitationList = new ArrayList();

    /**
     * Use and launch this Fragment.
     */
    public static void launch(Context context) {
        Intent intent = SingleFragmentActivity.createIntent(context, InvitationGiftsFragment.class.getSimpleName(), "", 0, InvitationGiftsFragment.class, null);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is created first, and the title bar is configured afterwards.
        View tab = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("邀请好友");
        return tab;
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // The adapter starts with null as its second argument and uses BaseBean as the item class.
        // Its override only delegates, so each row gets the base click listener unchanged.
        YlbBaseListAdapter adapter = new YlbBaseListAdapter(getContext(), null, R.layout.invitation_gifts_item, BaseBean.class) {

            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return super.createListViewItemClickListener(position);
            }
        };
        return adapter;
    }

    @Override
    public void onXListItemClicked(BaseBean data, int id) {

    }

    @Override
    public IXListViewPresenter createPresenter() {
        // The presenter receives this fragment. Its success callback is overridden to do nothing,
        // so a successful request triggers no extra work in this class.
        return new InvitationGifsPresenter(this) {

            @Override
            public void onRequestDataSuccess() {

            }
        };
    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void changeTitle(int toPosition, String to) {

    }

    @Override
    public void refreshTitle(int cur, String pageTitle) {

    }

    @Override
    public void refreshFragment() {

    }
}
