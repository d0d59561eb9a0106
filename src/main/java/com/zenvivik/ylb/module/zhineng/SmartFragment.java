/*
 * Shows the smart screen. onCreateView inflates fragment_smart_layout, binds the annotated views,
 * registers this fragment as their click handler and shows the title "智能" without a back button.
 * onClick opens one of three web pages in WebViewActivity. The smart page and the parent-allowance
 * page can each be reached from two views and also pass a key and the page URL to
 * DadianSetting.saveDadian. The know-more page records nothing.
 */
package com.zenvivik.ylb.module.zhineng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.fmlicai.Rotate3dAnimation;
import com.zenvivik.ylb.setting.DadianSetting;

public class SmartFragment extends BaseFragment {
    private static final String TAG = "SmartFragment";

    @Bind(R.id.smart_btn)
    protected View smartBtn;
    @Bind(R.id.subsidy_btn)
    protected View parentBtn;

    @Bind(R.id.target_btn)
    protected View targetBtn;

    @Bind(R.id.know_more)
    protected TextView knowMore;

    private RotateAnimation rotateAnim;
    private RotateAnimation rotateAnimAlt;
    private Rotate3dAnimation rotate3dAnim;
    private Rotate3dAnimation rotate3dAnimAlt;
    private AnimationSet set;
    private AnimationSet setss;

    @Bind(R.id.move_img)
    protected ImageView moveImg;

    @Bind(R.id.smart_nvestment)
    protected View smartNvestment;


    @Bind(R.id.parent_allowance)
    protected View parentAllowance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned is the one from the base class; the bound views come from the layout
        // given to setContentView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //视图注入
        ButterKnife.bind(this, setContentView(R.layout.fragment_smart_layout));
        // This must run after ButterKnife.bind, because the view fields stay null until binding
        // fills them.
        setClickListener();
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().hideBack();
        getConfigureFragmentTitle().setTitleCenter("智能");
        return view;
    }

    @Override
    public void setClickListener() {
        smartBtn.setOnClickListener(this);
        parentBtn.setOnClickListener(this);

        targetBtn.setOnClickListener(this);

        knowMore.setOnClickListener(this);

        smartNvestment.setOnClickListener(this);

        parentAllowance.setOnClickListener(this);
    }


    @Override
    public void refreshTitle(int type, String info) {

    }

    @Override
    public void changeTitle(int type, String info) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A button and a second view share each case, so both lead to the same page and the
            // same saveDadian key.
            case R.id.smart_btn:
            case R.id.smart_nvestment:
                // The empty string is the title argument and false the last flag, both passed
                // unchanged to WebViewActivity.
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://app.example/m/fintech/risk_init.do", false);
                DadianSetting.saveDadian("ylb_click_zn_zn", "https://app.example/m/fintech/risk_init.do");
                break;

            case R.id.subsidy_btn:
            case R.id.parent_allowance:
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://app.example/m/parent/index.do", false);
                DadianSetting.saveDadian("ylb_click_fmlc", "https://app.example/m/parent/index.do");
                break;

            // Unlike the two cases above, this one opens its page without calling saveDadian.
            case R.id.know_more:
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://app.example/m/fintech/choice_fintech.do", false);

                break;
        }
    }
}
