/*
 * Shows the logged-in user's real-name verification details: a masked name, the masked ID number
 * once verified, and the default head image. launch returns early when UserNeedUtil reports that
 * login is needed; otherwise it starts a SingleFragmentActivity hosting this fragment.
 * onCreateView binds the views and sets the title. onResume calls refreshFragment, which reads the
 * cached UserInfoOverviewBean and fills the views, so the data is reread each time the page
 * returns to the foreground.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.utils.Utils;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;
import com.zenvivik.ylb.module.account.UserNeedUtil;

/**
 * 实名认证详情
 */
public class RealNameDetailFragment extends BaseFragment {
    public static final String TAG = "RealNameDetailFragment";
    private UserInfoOverviewBean userInfoOverviewBean;

    @Bind(R.id.rd_name_tv)
    TextView rd_name_tv;   //姓名
    @Bind(R.id.rd_id_tv)
    TextView rd_id_tv;  //身份证号

    @Bind(R.id.rd_head_iv)
    ImageView rd_head_iv;


    public static void launch(Context context) {
        // A true result stops here without starting the page.
        if (UserNeedUtil.isGoNeedLogin(context, "TYPE_GO_DEFAULT", null)) {
            return;
        }
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, RealNameDetailFragment.class, null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        ButterKnife.bind(this, setContentView(R.layout.realname_detail_layout));
        initView();
        setClickListener();
        return contentView;
    }

    private void initView() {
        getConfigureFragmentTitle().setTitleCenter("实名认证详情");
    }

    @Override
    public void refreshFragment() {
        // Loads the bundled default drawable and uses the same drawable as placeholder and error
        // image, so the head view always shows the default icon.
        Glide.with(getActivity()).load(Integer.valueOf(R.drawable.icon_head_default))
                .placeholder(R.drawable.icon_head_default).error(R.drawable.icon_head_default).into(rd_head_iv);

        userInfoOverviewBean = UserInfo.getInstance().getUserInfoOverviewBean();

        // With no overview bean, the texts keep whatever the layout or an earlier refresh set.
        if (userInfoOverviewBean != null) {
            // The ID number is set only when isIdchecked is true; the name is set in either case.
            if (userInfoOverviewBean.isIdchecked()) {
                rd_id_tv.setText(Utils.getHideID(userInfoOverviewBean.getIdcardno()));

            }
            rd_name_tv.setText(Utils.getHideName(userInfoOverviewBean.getRealname()));

        }
    }

    @Override
    public void refreshTitle(int id, String title) {

    }

    @Override
    public void changeTitle(int id, String title) {

    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }
}
