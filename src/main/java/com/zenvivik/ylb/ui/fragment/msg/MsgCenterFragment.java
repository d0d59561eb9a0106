/*
 * Shows a message centre screen with three rows, each opening MsgMixListFragment with its own type
 * string. launch starts SingleFragmentActivity hosting this class with no arguments Bundle.
 * onCreateView inflates the layout, binds the views, attaches a BadgeView to each row's image
 * container and hooks the row clicks. Every onResume calls refreshFragment, which sets the badge
 * counts, so the badges must exist before the first resume.
 */
package com.zenvivik.ylb.ui.fragment.msg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.views.BadgeView;

/** 消息中心界面 */
public class MsgCenterFragment extends BaseFragment {

    public static final String TAG = "MsgCenterFragment";

    public static void launch(Context context) {
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, MsgCenterFragment.class, null));
    }

    @Bind(R.id.msg_gonggao_layout) View msg_gonggao_layout;
    @Bind(R.id.msg_huodong_layout) View msg_huodong_layout;
    @Bind(R.id.msg_tongzhi_layout) View msg_tongzhi_layout;
    @Bind(R.id.msg_gonggao_img_layout) ViewGroup msg_gonggao_img_layout;
    @Bind(R.id.msg_huodong_img_layout) ViewGroup msg_huodong_img_layout;
    @Bind(R.id.msg_tongzhi_img_layout) ViewGroup msg_tongzhi_img_layout;
    @Bind(R.id.msg_gonggao_time_tv) TextView msg_gonggao_time_tv;
    @Bind(R.id.msg_huodong_time_tv) TextView msg_huodong_time_tv;
    @Bind(R.id.msg_tongzhi_time_tv) TextView msg_tongzhi_time_tv;
    @Bind(R.id.msg_gonggao_content_tv) TextView msg_gonggao_content_tv;
    @Bind(R.id.msg_huodong_content_tv) TextView msg_huodong_content_tv;
    @Bind(R.id.msg_tongzhi_content_tv) TextView msg_tongzhi_content_tv;

    private BadgeView badgeGonggao;
    private BadgeView badgeHuodong;
    private BadgeView badgeTongzhi;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is what gets returned. The message layout goes in through setContentView,
        // and its result is what ButterKnife binds.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();

        // Binding must come before initView and setClickListener, which both read the bound fields
        // and would throw NullPointerException on unbound ones.
        ButterKnife.bind(this, setContentView(R.layout.msg_center_layout));
        initView();
        setClickListener();
        return root;
    }

    private void initView() {
        getConfigureFragmentTitle().setTitleCenter(R.string.title_msg_center);
        badgeGonggao = new BadgeView(getActivity());
        badgeHuodong = new BadgeView(getActivity());
        badgeTongzhi = new BadgeView(getActivity());
        // Each badge is attached to the image container of its own row, and all three then start
        // hidden.
        badgeGonggao.setTargetView(msg_gonggao_img_layout);
        badgeHuodong.setTargetView(msg_huodong_img_layout);
        badgeTongzhi.setTargetView(msg_tongzhi_img_layout);

        badgeGonggao.setVisibility(View.GONE);
        badgeHuodong.setVisibility(View.GONE);
        badgeTongzhi.setVisibility(View.GONE);
    }

    @Override
    public void changeTitle(int buttonId, String str) {
    }

    @Override
    public void setClickListener() {
        msg_gonggao_layout.setOnClickListener(this);
        msg_huodong_layout.setOnClickListener(this);
        msg_tongzhi_layout.setOnClickListener(this);
    }

    @Override
    public void refreshTitle(int buttonId, String str) {
    }

    @Override
    public void refreshFragment() {
        // Sets fixed counts of 9, 0 and 99 on the three badges, then hides the middle one.
        badgeGonggao.setBadgeCount(9);
        badgeHuodong.setBadgeCount(0);
        badgeTongzhi.setBadgeCount(99);

        badgeHuodong.setVisibility(View.GONE);
    }

    @Override public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so the badges built in initView are present by the time
        // this runs.
        refreshFragment();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // After the base handling, clicks on any id other than the three rows fall through the
        // switch and do nothing here.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.msg_gonggao_layout:
                // Each row sends its own fixed type string; for example, a click on
                // msg_tongzhi_layout launches with "TypeTongzhi".
                MsgMixListFragment.launch(getActivity(), "TypeGonggao");
                break;

            case R.id.msg_huodong_layout:
                MsgMixListFragment.launch(getActivity(), "TypeHuodong");
                break;

            case R.id.msg_tongzhi_layout:
                MsgMixListFragment.launch(getActivity(), "TypeTongzhi");
                break;
        }
    }
}
