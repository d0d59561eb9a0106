/*
 * Fills the real-name page with the user's masked name, the masked ID number once verified, and
 * the head picture. launch skips opening when UserNeedUtil reports that login is needed; otherwise
 * it hosts the fragment in a SingleFragmentActivity. onCreateView binds the realname_failer_layout
 * views and sets the title. onResume calls refreshFragment, so the cached UserInfoOverviewBean is
 * reread each time the page becomes visible.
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

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.utils.Utils;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;
import com.zenvivik.ylb.module.account.UserNeedUtil;

/**
 * 实名认证失败
 */
public class RealNameFailerFragment extends BaseFragment {
    public static final String TAG = "RealNameFailerFragment";
    private UserInfoOverviewBean userInfoOverviewBean;

    @Bind(R.id.rd_name_tv)
    TextView rd_name_tv;   //姓名
    @Bind(R.id.rd_id_tv)
    TextView rd_id_tv;  //身份证号

    @Bind(R.id.rd_head_iv)
    ImageView rd_head_iv;

    public static void launch(Context context) {
        // A true result from UserNeedUtil ends the launch without starting the page.
        if (UserNeedUtil.isGoNeedLogin(context, "TYPE_GO_DEFAULT", null)) {
            return;
        }
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, RealNameFailerFragment.class, null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        ButterKnife.bind(this, setContentView(R.layout.realname_failer_layout));
        initView();
        setClickListener();
        return contentView;
    }

    private void initView() {
        getConfigureFragmentTitle().setTitleCenter("实名认证");
    }

    @Override
    public void refreshFragment() {
        // Resets the head view to the default icon first, so it shows that icon even when no
        // overview bean is cached.
        rd_head_iv.setImageResource(R.drawable.icon_head_default);
        userInfoOverviewBean = UserInfo.getInstance().getUserInfoOverviewBean();

        // Without a cached bean, the name and ID views keep their earlier text.
        if (userInfoOverviewBean != null) {
            // The user's own head picture, with the default icon as both placeholder and error
            // image.
            getImageLoader().downLoadImage(userInfoOverviewBean.getHeadPic(), rd_head_iv, R.drawable.icon_head_default, R.drawable.icon_head_default);
            // The ID number is shown only when isIdchecked is true; the name is set in either
            // case, masked by Utils.getHideName.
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
        // Because the refresh runs on every resume, a name, ID state or head picture changed in
        // UserInfo while the page was hidden is shown on return.
        refreshFragment();
    }
}
