/*
 * Builds the personal-info page: it binds its layout with ButterKnife, routes every row to one
 * onClick dispatcher, and on each onResume resets the rows to a logged-out look before filling
 * them again. Two presenters answer asynchronously. IUserPresenter delivers the activity banner,
 * which is kept in mAppActBean and drawn by setAppActView, and it signals when the user overview
 * is ready, after which setUserInfoOverView reads the overview cached in the UserInfo singleton.
 * IAssetsPresenter sets needRiskSitch, which decides how the risk-test row reacts. A receiver
 * registered in onCreate and removed in onDestroy lets other code scroll the page to the top.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.utils.MyTextUtils;
import com.zenvivik.ylb.common.utils.ResentUserUtils;
import com.zenvivik.ylb.common.utils.Utils;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.bank.BankMyListFragment;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.presenter.IAssetsPresenter;
import com.zenvivik.ylb.presenter.IUserPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.ui.fragment.account.AccountDetailFragment;
import com.zenvivik.ylb.ui.fragment.account.AccountSafeFragment;
import com.zenvivik.ylb.ui.views.NoUnderlineSpan;

public class MeFragment extends BaseFragment {
    /**
     * Action for the broadcast that scrolls a live instance to the top. The receiver compares
     * actions with equals, so senders must use this exact value.
     */
    public static final String BROADCAST_ACTION_SCROLL_TO_TOP = "BROADCAST_ACTION_SCROLL_TO_TOP";
    /**
     * Passed as the tag to both UserNeedUtil.isGoNeedLogin and SingleFragmentActivity.createIntent
     * in launch.
     */
    public static final String TAG = "MeFragment";
    @Bind(R.id.me_scroll_layout)
    ScrollView me_scroll_layout;
    @Bind(R.id.me_user)
    View me_user;
    @Bind(R.id.me_userhead_iv)
    ImageView me_userhead_iv;
    @Bind(R.id.me_user_arrow)
    ImageView me_user_arrow;
    @Bind(R.id.me_user_sub_tip_tv)
    TextView me_user_sub_tip_tv;
    @Bind(R.id.invite_friends)
    View invite_friends;
    @Bind(R.id.me_account_safe)
    View me_account_safe;
    @Bind(R.id.me_id_card_layout)
    View me_id_card_layout;
    @Bind(R.id.me_coupon)
    View me_coupon;
    @Bind(R.id.me_bankcard)
    View me_bankcard;
    @Bind(R.id.me_risktest)
    View me_risktest;
    @Bind(R.id.me_contactus)
    View me_contactus;
    @Bind(R.id.me_helpcenter)
    View me_helpcenter;
    @Bind(R.id.me_security)
    View me_security;
    @Bind(R.id.me_setting)
    View me_setting;
    @Bind(R.id.me_investment_btn_layout)
    View me_investment_btn_layout;
    @Bind(R.id.me_inverstment_tip_tv)
    TextView me_inverstment_tip_tv;
    @Bind(R.id.me_invite_friends_tv)
    TextView me_invite_friends_tv;
    @Bind(R.id.me_invite_friends_tip_tv)
    TextView me_invite_friends_tip_tv;
    @Bind(R.id.me_account_safe_tip_tv)
    TextView me_account_safe_tip_tv;
    @Bind(R.id.me_coupon_tip_tv)
    TextView me_coupon_tip_tv;
    @Bind(R.id.me_bankcard_tip_tv)
    TextView me_bankcard_tip_tv;
    @Bind(R.id.me_risktest_tip_tv)
    TextView me_risktest_tip_tv;
    @Bind(R.id.me_idcard_tip_tv)
    TextView me_idcard_tip_tv;
    @Bind(R.id.me_idcard_text_status)
    TextView me_idcard_text_status;
    @Bind(R.id.idcard_arrow_icon)
    ImageView idcard_arrow_icon;
    @Bind(R.id.me_contactus_tip_tv)
    TextView me_contactus_tip_tv;
    @Bind(R.id.me_helpcenter_tip_tv)
    TextView me_helpcenter_tip_tv;
    @Bind(R.id.me_security_tip_tv)
    TextView me_security_tip_tv;
    @Bind(R.id.me_username_tv)
    TextView me_username_tv;
    @Bind(R.id.me_risktest_line)
    View me_risktest_line;
    @Bind(R.id.setting_login)
    View setting_login;
    @Bind(R.id.contact_hotline_tv)
    TextView contact_hotline_tv;
    @Bind(R.id.open_account_agreement)
    LinearLayout fundAccountAgreement;
    @Bind(R.id.feed_back)
    LinearLayout feedBack;
    // 认证信息内容
    @Bind(R.id.contact_txt_auth)
    TextView contentAuth;
    /**
     * Latest banner from IUserPresenter. It is null until the first answer arrives, and a null
     * value hides the invite row.
     */
    private IUserPresenter.AppActResult.AppActBean mAppActBean;
    /**
     * Local copy of UserInfo's cached overview, refreshed only in setUserInfoOverView. The
     * risk-test branch of onClick reads this copy, so it reflects the last render, not necessarily
     * the singleton's current value.
     */
    private UserInfoOverviewBean userInfoOverviewBean;
    /**
     * Filled from IAssetsPresenter's risk-switch answer. It stays false until that answer arrives,
     * so an early tap on the risk row takes the account-check path.
     */
    private boolean needRiskSitch = false;
    /**
     * True only after setUserInfoOverView saw tax status 0. It gates whether a tap on the
     * tax-residency row opens the web page.
     */
    private boolean isIdCardClick = false;
    NoUnderlineSpan mNoUnderlineSpan = new NoUnderlineSpan();
    /**
     * The overview success callback ignores the bean it is given and re-reads UserInfo's cached
     * overview through setUserInfoOverView. The failure callback leaves the rows as they are.
     */
    private IUserPresenter iUserPresenter = new IUserPresenter(this) {


        @Override
        public void onGetUserInfoOverviewSuccess(UserInfoOverviewBean bean) {
            setUserInfoOverView();
        }

        @Override
        public void onGetUserInfoOverviewFailure() {
        }

        @Override
        public void onGetAppActSuccess(IUserPresenter.AppActResult.AppActBean bean) {
            mAppActBean = bean;
            setAppActView();
        }
    };

    //获取是否需要风险测评
    private IAssetsPresenter switchPresenter = new IAssetsPresenter(this) {
        @Override
        public void onGetRiskSwitchSuccess(boolean needRisk) {
            needRiskSitch = needRisk;
        }
    };
    /**
     * Acts on BROADCAST_ACTION_SCROLL_TO_TOP only; any other action reaching this receiver is
     * ignored.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BROADCAST_ACTION_SCROLL_TO_TOP.equals(intent.getAction())) {
                scrollToMyTop();
            }
        }
    };

    public MeFragment() {
    }

    /**
     * If UserNeedUtil.isGoNeedLogin returns true, this method does nothing further. Otherwise it
     * hosts the fragment in SingleFragmentActivity with an empty title and 0 as the int argument.
     */
    public static void launch(Context mContext) {
        if (UserNeedUtil.isGoNeedLogin(mContext, TAG, null)) {
        } else {
            mContext.startActivity(SingleFragmentActivity.createIntent(mContext, TAG, "", 0, MeFragment.class, null));
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered here and unregistered in onDestroy, so it lives as long as
        // the fragment instance rather than its view. A broadcast arriving before binding is
        // covered by the null check in scrollToMyTop.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_SCROLL_TO_TOP);
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);
    }

    @Override
    public void refreshTitle(int pageIndex, String title) {
    }

    @Override
    public void changeTitle(int pageIndex, String title) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the view returned by BaseFragment.onCreateView and binds the root that
        // setContentView returns for the page layout. That order matters: setClickListener needs
        // the bound fields, and initAuthInfo writes contentAuth, so both must run after
        // ButterKnife.bind. The title's right icon is given the settings drawable, and a tap on
        // its layout reaches the same onClick branch as me_setting.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("个人信息");
        getConfigureFragmentTitle().showRightTipLayout();
        getConfigureFragmentTitle().getTitle_right_tip_iv().setImageResource(R.drawable.setting_ic);
        ButterKnife.bind(this, setContentView(R.layout.me_fragment_layout));
        setClickListener();
        initAuthInfo();
        return view;
    }

    /**
     * Routes every row to this fragment's onClick, which switches on the view id, so a row added
     * here also needs a case there. The tax subtitle starts hidden and becomes visible again only
     * in setUserInfoOverView.
     */
    @Override
    public void setClickListener() {

        contact_hotline_tv.setOnClickListener(this);
        me_user.setOnClickListener(this);
        invite_friends.setOnClickListener(this);
        me_account_safe.setOnClickListener(this);
        me_coupon.setOnClickListener(this);
        me_bankcard.setOnClickListener(this);
        me_risktest.setOnClickListener(this);
        me_id_card_layout.setOnClickListener(this);
        me_investment_btn_layout.setOnClickListener(this);

        me_contactus.setOnClickListener(this);
        me_helpcenter.setOnClickListener(this);
        me_security.setOnClickListener(this);
        me_setting.setOnClickListener(this);
        setting_login.setOnClickListener(this);

        fundAccountAgreement.setOnClickListener(this);
        feedBack.setOnClickListener(this);
        getConfigureFragmentTitle().getTitle_right_tip_layout().setOnClickListener(this);

        me_idcard_text_status.setVisibility(View.GONE);
    }

    /**
     * Resets the rows to their logged-out look first, so nothing from a previous user survives.
     * The banner request is sent whether or not anyone is logged in. For a logged-in user, it then
     * shows the risk row, writes the mobile number through Utils.getHideMobile (or, when there is
     * no mobile, the user name through Utils.getHideName), and starts the overview and risk-switch
     * requests.
     */
    @Override
    public void refreshFragment() {
        me_username_tv.setText("登录/注册");
        me_user_sub_tip_tv.setVisibility(View.GONE);
        me_user_arrow.setVisibility(View.INVISIBLE);
        me_invite_friends_tip_tv.setText("");
        me_coupon_tip_tv.setText("");
        me_bankcard_tip_tv.setText("");
        me_risktest_tip_tv.setText("");
        me_idcard_tip_tv.setText("");
        iUserPresenter.sendGetAppActRequest();

        if (UserInfo.getInstance().isLogin()) {
            me_risktest_line.setVisibility(View.VISIBLE);
            me_risktest.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(UserInfo.getInstance().getMobile())) {
                me_username_tv.setText(Utils.getHideName(UserInfo.getInstance().getUserName()));
            } else {
                me_username_tv.setText(Utils.getHideMobile(UserInfo.getInstance().getMobile()));
            }
            me_user_arrow.setVisibility(View.VISIBLE);
            iUserPresenter.getUserInfoOverviewRequest();
            switchPresenter.getAssetsZichan4Info();
            // Renders whatever overview is already cached, so the rows fill at once.
            // onGetUserInfoOverviewSuccess renders again when the new request answers.
            setUserInfoOverView();
            setting_login.setVisibility(View.VISIBLE);
        } else {
            // In the logged-out branch only the logout row is hidden; the risk row keeps the
            // visibility it already had.
            setting_login.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while UserInfo has no cached overview. Otherwise, once the id check has passed,
     * the title shows the real name through Utils.getHideName and the sub tip is hidden. Without
     * the id check it falls back to the mobile-or-user-name choice used in refreshFragment and
     * shows the sub tip.
     */
    private void setUserInfoOverView() {
        userInfoOverviewBean = UserInfo.getInstance().getUserInfoOverviewBean();
        if (userInfoOverviewBean != null) {


            if (userInfoOverviewBean.isIdchecked()) {
                me_username_tv.setText(Utils.getHideName(userInfoOverviewBean.getRealname()));
                me_user_sub_tip_tv.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(UserInfo.getInstance().getMobile())) {
                    me_username_tv.setText(Utils.getHideName(UserInfo.getInstance().getUserName()));
                } else {
                    me_username_tv.setText(Utils.getHideMobile(UserInfo.getInstance().getMobile()));
                }
                me_user_sub_tip_tv.setVisibility(View.VISIBLE);
            }
            Glide.with(getActivity())
                    .load(R.drawable.icon_head_default)
                    .placeholder(R.drawable.icon_head_default)
                    .error(R.drawable.icon_head_default)
                    .into(me_userhead_iv);

            // Zero and other counts end up in the same format. For example, 3 becomes "3张" and 0
            // becomes "0张".
            me_coupon_tip_tv.setText(userInfoOverviewBean.getCouponamount() == 0 ? "0张" :
                    (userInfoOverviewBean.getCouponamount() + "张"));
            me_bankcard_tip_tv.setText(userInfoOverviewBean.getCardamount() == 0 ? "0张" :
                    (userInfoOverviewBean.getCardamount() + "张"));
            // A null description shows as empty text. Any other value is turned into a string by
            // concatenation with "".
            if (userInfoOverviewBean.getRisklevelDesc() == null) {
                me_risktest_tip_tv.setText("");
            } else {
                me_risktest_tip_tv.setText("" + userInfoOverviewBean.getRisklevelDesc());
            }


            me_risktest_line.setVisibility(View.VISIBLE);
            me_risktest.setVisibility(View.VISIBLE);

            // Material status 0 maps to ordinary investor and 1 to professional investor; any
            // other value keeps the not-submitted default.
            String investorType = "未提交";
            switch (userInfoOverviewBean.getMaterialStatus()) {
                case 0:
                    investorType = "普通投资者";
                    break;
                case 1:
                    investorType = "专业投资者";
                    break;
                default:
                    break;
            }

            me_inverstment_tip_tv.setText(investorType);

            // Tax status sets three things: the status text, the subtitle, and whether the row is
            // tappable. Status -1 (no account) and 0 (not filled) hide the subtitle, and only 0
            // shows the arrow and enables the tap. Status 1 to 3 show "filled" with a residency
            // subtitle. Any other value keeps "未填写" with an empty but visible subtitle and leaves
            // the arrow as it was.
            String idCardStatus = "未填写";
            String idCardSub = "";
            isIdCardClick = false;
            me_idcard_text_status.setVisibility(View.VISIBLE);

            switch (userInfoOverviewBean.getTaxesStatus()) {
                case -1:
                    idCardStatus = "未开户";
                    me_idcard_text_status.setVisibility(View.GONE);
                    idcard_arrow_icon.setVisibility(View.INVISIBLE);
                    isIdCardClick = false;
                    break;
                case 0:
                    idCardStatus = "未填写";
                    me_idcard_text_status.setVisibility(View.GONE);
                    idcard_arrow_icon.setVisibility(View.VISIBLE);
                    isIdCardClick = true;
                    break;
                case 1:
                    idCardStatus = "已填写";
                    idCardSub = "中国税收居民";
                    idcard_arrow_icon.setVisibility(View.INVISIBLE);
                    isIdCardClick = false;
                    break;
                case 2:
                    idCardStatus = "已填写";
                    idCardSub = "外国税收居民";
                    idcard_arrow_icon.setVisibility(View.INVISIBLE);
                    isIdCardClick = false;
                    break;
                case 3:
                    idCardStatus = "已填写";
                    idCardSub = "既是中国税收居民又是国外税收居民";
                    idcard_arrow_icon.setVisibility(View.INVISIBLE);
                    isIdCardClick = false;
                    break;
                default:
                    break;
            }
            me_idcard_tip_tv.setText(idCardStatus);
            me_idcard_text_status.setText(idCardSub);

            // The fund-account agreement row appears only once the id check has passed.
            if (UserInfo.getInstance().getUserInfoOverviewBean().isIdchecked()) {
                fundAccountAgreement.setVisibility(View.VISIBLE);
            } else {
                fundAccountAgreement.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The invite row is shown only when the banner has both a name and a URL, because the click
     * handler opens that URL. For example, a banner with a name but an empty URL stays hidden.
     */
    private void setAppActView() {

        if (mAppActBean == null) {
            invite_friends.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mAppActBean.getName()) && !TextUtils.isEmpty(mAppActBean.getUrl())) {
            invite_friends.setVisibility(View.VISIBLE);
            me_invite_friends_tv.setText(mAppActBean.getName());
            me_invite_friends_tip_tv.setText(mAppActBean.getDesc());
        } else {
            invite_friends.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // BaseFragment.onClick runs first for every tap; the switch below then dispatches on the
        // view id.
        super.onClick(v);
        switch (v.getId()) {
            // 关于我们
            case R.id.me_aboutus:
                DadianSetting.saveDadian("ylb_click_wd_gywm", "https://wealth.example/m/account/aboutus.do");
                WebViewActivity.gotoWebViewActivity(getActivity(), "关于我们", "https://wealth.example/m/account/aboutus.do", false);
                break;

            case R.id.me_contactus:
                DadianSetting.saveDadian("ylb_click_wd_lxwm", null);
                ContactUsFragment.launch(getActivity());
                break;

            case R.id.me_helpcenter:

                DadianSetting.saveDadian("ylb_click_wd_bzzx", "https://wealth.example/m/account/helpcenter.do");
                WebViewActivity.gotoWebViewActivity(getActivity(), "帮助中心", "https://wealth.example/m/help/helpcenter.do", false);
                break;

            case R.id.me_security:
                DadianSetting.saveDadian("ylb_click_wd_aqbz", "https://wealth.example/m/account/safe.do");
                WebViewActivity.gotoWebViewActivity(getActivity(), "安全保障", "https://wealth.example/m/account/safe.do", false);
                break;
            // The title bar's settings icon and the settings row share this branch.
            case R.id.title_right_tip_layout:
            case R.id.me_setting:
                DadianSetting.saveDadian("ylb_click_sz", null);
                SettingFragment.launch(getActivity());
                break;

            // Cancel only dismisses the dialog. Confirm saves the current mobile number and head
            // picture through ResentUserUtils, catching and ignoring any exception so logout
            // continues even when no overview is cached. It then logs out through LoginFragment,
            // resets the rows, and calls finish.
            case R.id.setting_login:

                MyDialogUtil.showDialog(getActivity(), "提示", "您确定退出登录吗？", "取消", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                try {
                                    ResentUserUtils.saveUser(getContext(), UserInfo.getInstance().getUserInfoOverviewBean().getMobileno(),
                                            UserInfo.getInstance().getUserInfoOverviewBean().getHeadPic());
                                } catch (Exception e) {

                                }


                                DadianSetting.saveDadian("ylb_click_sz_tc", null);

                                LoginFragment.loginOrLogout(getActivity(), "TYPE_GO_DEFAULT", null);
                                refreshFragment();

                                finish();
                            }
                        });
                break;


            // Hands the customer-service number and subtext string resources to
            // MyTextUtils.ToCall.
            case R.id.contact_hotline_tv:

                MyTextUtils.ToCall(getActivity(),

                        getString(R.string.customer_server_tel),
                        getString(R.string.contact_subtext));

                break;
            case R.id.me_user:
                DadianSetting.saveDadian("ylb_click_wd_dl", null);
                AccountDetailFragment.launch(getActivity());
                break;
            case R.id.invite_friends:
                DadianSetting.saveDadian("ylb_click_wd_yqhy", null);
                // Checks the banner again, because it may have changed or lost its URL since the
                // row was drawn.
                if (mAppActBean != null && !TextUtils.isEmpty(mAppActBean.getUrl())) {
                    WebViewActivity.gotoWebViewActivity(getContext(), "", mAppActBean.getUrl(), true);
                }
                break;

            case R.id.me_account_safe:
                DadianSetting.saveDadian("ylb_click_wd_zhaq", null);
                AccountSafeFragment.launch(getActivity());
                break;
            case R.id.me_coupon:
                DadianSetting.saveDadian("ylb_click_wd_yhj", "https://wealth.example/m/coupons/my_coupons.do");
                WebViewActivity.gotoWebViewActivity(getContext(), "",
                        "https://wealth.example/m/coupons/my_coupons.do", true);
                break;
            case R.id.me_bankcard:
                DadianSetting.saveDadian("ylb_click_wd_yhk", null);
                // If UserNeedUtil.isGoNeedBangka returns true, nothing more happens here;
                // otherwise the bank-card list opens.
                if (UserNeedUtil.isGoNeedBangka(getContext())) {

                } else {
                    BankMyListFragment.launch(getContext());
                }
                break;
            case R.id.me_risktest:
                DadianSetting.saveDadian("ylb_click_wd_fxpc", "https://wealth.example/m/risktest/question.do");
                // When needRiskSitch is true, the questionnaire opens at once. Otherwise the
                // mobile-number check may end the tap; after that, an opened account goes straight
                // to the questionnaire. Anything else shows a prompt. The confirm button runs the
                // real-name check first and the bind-card check second, and opens the bank list
                // only when both return false.
                if (needRiskSitch) {
                    WebViewActivity.gotoWebViewActivity(getContext(), "",
                            "https://wealth.example/m/risktest/question.do", true);
                } else {
                    // 补全手机号
                    if(UserNeedUtil.isGoNeedMobileBuquan(getContext())){
                        return;
                    }
                    if (userInfoOverviewBean != null && userInfoOverviewBean.isAccountopened()) {
                        WebViewActivity.gotoWebViewActivity(getContext(), "",
                                "https://wealth.example/m/risktest/question.do", true);
                    } else {
                        String message = "检测到您未绑卡，评测前需先进行绑卡";
                        // The id-check message takes priority over the bind-card message. A null
                        // cached bean is treated as not id checked.
                        if (userInfoOverviewBean == null || !userInfoOverviewBean.isIdchecked()) {
                            message = "检测到您未实名，评测前需先进行实名认证";
                        }

                        MyDialogUtil.showDialog(getActivity(), "提示",
                                message, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (UserNeedUtil.isGoNeedRealName(getContext(), null, null, false)) {
                                        } else {
                                            if (UserNeedUtil.isGoNeedBangka(getContext())) {
                                            } else {
                                                BankMyListFragment.launch(getContext());
                                            }
                                        }
                                    }
                                });
                    }
                }
                break;

            /**
             * 跳转到投资者type 页面
             */
            case R.id.me_investment_btn_layout:
                WebViewActivity.gotoWebViewActivity(getContext(), "",
                        "https://wealth.example/m/account/material.do", true);
                break;

            /**
             * 跳转到税收居民识别页面
             */
            case R.id.me_id_card_layout:

                // Only tax status 0 sets this flag, so taps in every other state are ignored.
                if (isIdCardClick) {
                    WebViewActivity.gotoWebViewActivity(getContext(), "",
                            "https://wealth.example/m/account/taxes.do", true);
                }
                break;
            case R.id.open_account_agreement:
                DadianSetting.saveDadian("ylb_click_wd_khxy", "https://wealth.example/m/help/fund_xy.do");
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://wealth.example/m/help/fund_xy.do",
                        false);

                break;
            case R.id.feed_back:
                FeedbackFragment.launch(getContext());
                break;
        }
    }

    /**
     * Refreshes on every resume, so coming back from any page opened in onClick re-reads the login
     * state and sends the requests again.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the activity would keep a reference
        // to this fragment's receiver.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

    /**
     * Skips the call while the scroll view is unbound; FOCUS_UP scrolls to the top of the content.
     */
    public void scrollToMyTop() {
        if (null != me_scroll_layout) {
            me_scroll_layout.fullScroll(ScrollView.FOCUS_UP);
        }

    }

    // 初始化，协议部分
    private void initAuthInfo() {
        // Puts two tappable titles in one TextView. The LinkMovementMethod set at the end is what
        // lets the ClickableSpans receive taps.
        SpannableString spannableString = new SpannableString("《用户服务协议》《隐私政策》");
        ClickableSpan spanUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.gotoWebViewActivity(getActivity(), "用户服务协议", "https://wealth.example/m/help/user_xy.do", false);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Sets only the color and does not call super, so the span does not get
                // ClickableSpan's default underline.
                ds.setColor(getResources().getColor(R.color.font_4c86c6));
            }
        };
        ClickableSpan spanPrivate = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.gotoWebViewActivity(getActivity(), "隐私政策", "https://wealth.example/m/help/privacy.do", false);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.font_4c86c6));
            }
        };
        // The first span covers indices 0 to 8, exactly the eight characters of the first
        // bracketed title; the second runs from 8 to the end. If the text is edited, both offsets
        // must be recomputed, or a tap will open the wrong page.
        spannableString.setSpan(spanUser, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end is the text's length, 14 here (8 for the first title plus 6 for the second), so
        // the second span always reaches the last character.
        spannableString.setSpan(spanPrivate, 8, "《用户服务协议》《隐私政策》".length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        contentAuth.setText(spannableString);
        contentAuth.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
