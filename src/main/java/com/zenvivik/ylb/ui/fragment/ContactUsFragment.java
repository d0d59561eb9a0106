/*
 * Shows a contact page inside a SingleFragmentActivity, with a titled layout whose rows react to
 * clicks. onCreateView fills in the layout, binds the row views through ButterKnife, sets the
 * title and then registers this fragment as their click listener. onClick switches on the clicked
 * view's id to dial a number or copy text to the clipboard, and logs some of these clicks through
 * DadianSetting.
 */
package com.zenvivik.ylb.ui.fragment;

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
import com.zenvivik.ylb.common.utils.MyTextUtils;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.ui.views.NoUnderlineSpan;

public class ContactUsFragment extends BaseFragment {


    public static final String TAG = "ContactUsFragment";


    /**
     * Starts the hosting activity with an intent built from TAG and this fragment class; the given
     * context must be able to start activities.
     */
    public static void launch(Context context) {
        context.startActivity(SingleFragmentActivity
                .createIntent(context, TAG, "", 0, ContactUsFragment.class, null));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        View contentView = setContentView(R.layout.contact_us);
        // Binding has to come before setClickListener, which dereferences the bound fields and
        // would throw a NullPointerException on unbound ones.
        ButterKnife.bind(this, contentView);
        initView();
        setClickListener();
        // Returns the view from super.onCreateView, not contentView; setContentView puts the
        // layout inside the base fragment's view.
        return view;
    }


    private void initView() {
        getConfigureFragmentTitle().setTitleCenter(R.string.title_contactus);
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int position, String msg) {

    }

    @Override
    public void changeTitle(int position, String msg) {

    }

    NoUnderlineSpan mNoUnderlineSpan = new NoUnderlineSpan();

    @Bind(R.id.cu_hotline)
    View cu_hotline;
    @Bind(R.id.cu_qq)
    View cu_qq;
    @Bind(R.id.cu_email)
    View cu_email;
    @Bind(R.id.cu_weixin)
    View cu_weixin;
    @Bind(R.id.cu_weibo)
    View cu_weibo;
    @Bind(R.id.contact_hotline_tv)
    TextView contact_hotline_tv;


    @Override
    public void setClickListener() {

        cu_hotline.setOnClickListener(this);
        cu_qq.setOnClickListener(this);
        cu_email.setOnClickListener(this);
        cu_weixin.setOnClickListener(this);
        cu_weibo.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every click, then the id switch.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cu_hotline:
                // Dials using the tel and subtext string resources, then logs the hotline click.
                MyTextUtils.ToCall(getActivity(), getString(R.string.customer_server_tel),
                        getString(R.string.contact_subtext));
                DadianSetting.saveDadian("ylb_click_lxwm_dh", null);
                break;
            case R.id.cu_qq:
                // Copies a fixed literal to the clipboard; unlike the hotline and email cases,
                // this one logs no event.
                MyTextUtils.copyToClipboard(getContext(),"10000000",true);
                break;
            case R.id.cu_email:
                DadianSetting.saveDadian("ylb_click_lxwm_yx", null);
                MyTextUtils.copyToClipboard(getContext(),"service@support.example",true);
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }


}
