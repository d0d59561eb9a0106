/*
 * Shows a titled platform-information page whose rows open web pages or other screens, with a
 * customer hotline and a line of two tappable agreement links. launch opens it inside
 * SingleFragmentActivity, and onCreate records a view event. onCreateView sets the title, inflates
 * and binds the layout, then attaches the click listener and builds the agreement text. Binding
 * must come before setClickListener and initAuthInfo because both dereference bound fields.
 * onClick records an event key through DadianSetting for most rows before navigating.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.utils.MyTextUtils;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.ui.views.NoUnderlineSpan;

public class AppInfoFragment extends BaseFragment {
    public static final String TAG = "AppInfoFragment";
    @Bind(R.id.me_scroll_layout)
    ScrollView me_scroll_layout;
    @Bind(R.id.me_aboutus)
    View me_aboutus;
    @Bind(R.id.me_contactus)
    View me_contactus;
    @Bind(R.id.me_helpcenter)
    View me_helpcenter;
    @Bind(R.id.me_security)
    View me_security;
    @Bind(R.id.me_setting)
    View me_setting;

    @Bind(R.id.me_aboutus_tip_tv)
    TextView me_aboutus_tip_tv;//关于我们
    @Bind(R.id.me_contactus_tip_tv)
    TextView me_contactus_tip_tv;//联系我们
    @Bind(R.id.me_helpcenter_tip_tv)
    TextView me_helpcenter_tip_tv;//帮助中心
    @Bind(R.id.me_security_tip_tv)
    TextView me_security_tip_tv;//安全保障
    @Bind(R.id.contact_hotline_tv)
    TextView contact_hotline_tv;//人工客服热线
    @Bind(R.id.contact_txt_auth)
    TextView contentAuth;//服务协议，隐私政策

    NoUnderlineSpan mNoUnderlineSpan= new NoUnderlineSpan();


    /**
     * Only a Context is needed; the host activity's intent is built from this class and TAG.
     */
    public static void launch(Context context){
        context.startActivity(SingleFragmentActivity.createIntent(context,
                TAG,"",0,AppInfoFragment.class,null));
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every fragment creation, so a re-created fragment logs the event again.
        DadianSetting.saveDadian("ylb_click_wd_ptxx",null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page layout is placed into this base-provided root through setContentView, and the
        // root is what is returned.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("平台信息");
        // Binding must precede the next two calls; until it runs, the annotated fields are null
        // and setClickListener or initAuthInfo would throw NullPointerException.
        ButterKnife.bind(this,setContentView(R.layout.appinfo_fragment_layout));
        setClickListener();
        initAuthInfo();
        return rootView;
    }

    /**
     * No-op here, as is each title hook below; the title is set once in onCreateView.
     */
    @Override
    public void refreshFragment() {

    }

    @Override
    public void changeTitle(int pos, String title) {

    }

    @Override
    public void refreshTitle(int pos, String title) {

    }


    //设置事件监听
    @Override
    public void setClickListener() {
        // The fragment itself is the listener for all six targets, so every click is routed to
        // onClick below.
        me_aboutus.setOnClickListener(this);
        me_contactus.setOnClickListener(this);
        me_helpcenter.setOnClickListener(this);
        me_security.setOnClickListener(this);
        me_setting.setOnClickListener(this);
        contact_hotline_tv.setOnClickListener(this);
    }

    //所有控件的处理事件
    @Override
    public void onClick(View v) {
        // super.onClick runs first for every id, including ones this switch ignores.
        super.onClick(v);
        // Each web row records its event key with a page address and then opens a WebViewActivity.
        // The contact and settings rows record a key with null and launch their own fragments.
        // Unknown ids fall to default and get only the base handling.
        switch (v.getId()) {
            case R.id.me_aboutus://关于我们
                DadianSetting.saveDadian("ylb_click_wd_gywm","https://finance.example/m/account/aboutus.do");
                WebViewActivity.gotoWebViewActivity(getActivity(),"关于我们","https://finance.example/m/account/aboutus.do",false);
                break;
            case R.id.me_contactus:
                DadianSetting.saveDadian("ylb_click_wd_lxwm",null);
                ContactUsFragment.launch(getActivity());
                break;
            case R.id.me_helpcenter://帮助中心
                DadianSetting.saveDadian("ylb_click_wd_bzzx","https://finance.example/m/account/helpcenter.do");
                WebViewActivity.gotoWebViewActivity(getActivity(),"帮助中心","https://finance.example/m/help/helpcenter.do",false);
                break;
            case R.id.me_security://安全保障
                DadianSetting.saveDadian("ylb_click_wd_aqbz","https://finance.example/m/account/safe.do");
                WebViewActivity.gotoWebViewActivity(getActivity(),"安全保障","https://finance.example/m/account/safe.do",false);
                break;
            case R.id.me_setting://设置
                DadianSetting.saveDadian("ylb_click_sz",null);
                SettingFragment.launch(getActivity());
                break;
            case R.id.contact_hotline_tv://人工客服热线
                // The hotline branch records no event and passes the number and a subtext string
                // from resources to MyTextUtils.ToCall.
                MyTextUtils.ToCall(getActivity(),getString(R.string.customer_server_tel),getString(R.string.contact_subtext));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * 注册协议和隐私政策
     */
    private void initAuthInfo() {
        // The two bracketed titles form one 14-character string: 《用户服务协议》 covers indices 0 to 7
        // and 《隐私政策》 covers indices 8 to 13.
        String str="《用户服务协议》" + "《隐私政策》";
        SpannableString styledText = new SpannableString(str);
        ClickableSpan clickableReg = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super skips the default link styling, so the text takes this color
                // but no underline.
                ds.setColor(getResources().getColor(R.color.font_4c86c6));
            }

            public void onClick(View widget) {
                WebViewActivity.gotoWebViewActivity(getActivity(),"用户服务协议","https://finance.example/m/help/user_xy.do",false);
            }
        };
        ClickableSpan clickableSer = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.font_4c86c6));
            }
            public void onClick(View widget) {
                WebViewActivity.gotoWebViewActivity(getActivity(),"隐私政策","https://finance.example/m/help/privacy.do",false);
            }
        };

        // The fixed end index 8 equals the first title's length. If either title's text changes,
        // this boundary must change too, or a tap will open the wrong page.
        styledText.setSpan(clickableReg, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text inserted at their edges.
        styledText.setSpan(clickableSer, 8, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentAuth.setText(styledText);
        // LinkMovementMethod delivers taps to the ClickableSpan onClick methods; without it the
        // text renders colored but does nothing when touched.
        contentAuth.setMovementMethod(LinkMovementMethod.getInstance());


    }
}
