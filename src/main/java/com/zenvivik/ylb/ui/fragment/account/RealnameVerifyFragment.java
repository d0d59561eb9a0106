/*
 * Shows the real-name verification screen, where the user enters a real name and an ID card number
 * and the presenter sends them as a verification request. launch either sends a logged-out user to
 * login or packs the next-destination tag (typeGo), an optional page URL (typeGoUrl) and the "not
 * now" flag into the arguments. onCreate reads these back and registers a receiver for the
 * back-key broadcast on the host activity; onDestroy unregisters it. When verification succeeds,
 * typeGo decides which screen opens next, and the fragment always closes itself. A non-empty
 * typeGoUrl also makes every back path ask a web page to reload.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.PswFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.presenter.IRealnameVerifyPresenter;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.fragment.AssetCalendarFragment;
import com.zenvivik.ylb.ui.fragment.TransactionDetails;
import com.zenvivik.ylb.utils.MyUtil;

public class RealnameVerifyFragment extends BaseFragment {
    /**
     * Selects what onRealNameRequestSuccess opens; it falls back to "TYPE_GO_DEFAULT", which
     * matches no branch there, so success then only shows a toast and closes.
     */
    private String typeGo = "TYPE_GO_DEFAULT";
    /**
     * May become null in onCreate when the argument was never stored; every use goes through
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String typeGoUrl = "";
    /**
     * Bundle key for the "not now" flag; onCreate reads it with the literal "isShowZanbushiming",
     * so that string and this constant must stay equal.
     */
    public static final String IsShowZanbushiming="isShowZanbushiming";
    private boolean isShowZanbushiming=false;//是否显示暂不实名
    public static final String TAG = "RealnameVerifyFragment";
    @Bind(R.id.rv_account_name)
    TextView rv_account_name;
    @Bind(R.id.rv_realname_et)
    EditText rv_realname_et;
    @Bind(R.id.rv_idcard_et)
    EditText rv_idcard_et;
    @Bind(R.id.rv_submit_btn)
    Button rv_submit_btn;

    @Bind(R.id.rv_no_realname_tv)
    TextView rv_no_realname_tv;

    @Bind(R.id.close_name_iv)
    ImageView close_name_iv;
    @Bind(R.id.close_ids_iv)
    ImageView close_ids_iv;
    @Bind(R.id.agreement_text)
    protected TextView mTvAgreement;
    /**
     * @param typeGo    类型
     * @param typeGoUrl 类型链接
     */
    public static void launch(Context activityContext, String typeGo, String typeGoUrl, boolean isShowZanbushiming) {
        // A logged-out user goes to login tagged with this fragment's name, and typeGo, typeGoUrl
        // and the flag are dropped.
        if (!UserInfo.getInstance().isLogin()) {
            LoginFragment.launch(activityContext, "RealnameVerifyFragment", null);
        } else {
            Bundle b = new Bundle();
            // A null or empty typeGo is stored as "TYPE_GO_DEFAULT", so the argument always
            // carries a value from here.
            if (!TextUtils.isEmpty(typeGo)) {
                b.putString("TYPE_GO", typeGo);
            } else {
                b.putString("TYPE_GO", "TYPE_GO_DEFAULT");
            }
            // The URL key is written only when non-empty; otherwise getString in onCreate returns
            // null for it.
            if (!TextUtils.isEmpty(typeGoUrl)) {
                b.putString("TYPE_GO_URL", typeGoUrl);
            }
            b.putBoolean(IsShowZanbushiming,isShowZanbushiming);
            Intent intent = SingleFragmentActivity.createIntent(activityContext, "RealnameVerifyFragment", "", 0, RealnameVerifyFragment.class, b);
            activityContext.startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the three fields keep their initializers: default tag, empty URL, and
        // "not now" hidden.
        if (bundle != null) {
            typeGo = bundle.getString("TYPE_GO");
            typeGoUrl = bundle.getString("TYPE_GO_URL");
            isShowZanbushiming=bundle.getBoolean("isShowZanbushiming",false);
        }
        // Still needed after launch's own default, because arguments built elsewhere may lack
        // "TYPE_GO", and getString then returns null.
        if (TextUtils.isEmpty(typeGo)) {
            typeGo = "TYPE_GO_DEFAULT";
        }
        IntentFilter filter=new IntentFilter();
        filter.addAction("BROADCAST_ACTION_KEYBACK");
        // Registered on the activity in onCreate, so the receiver stays active while the fragment
        // is paused until onDestroy unregisters it; registering twice without that call would leak
        // a receiver.
        getActivity().registerReceiver(mBaseBroadcastReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is what this method returns; the screen layout goes
        // in through setContentView, and ButterKnife binds against that inner content view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        View contentView =setContentView(R.layout.realname_verify);
        ButterKnife.bind(this, contentView);
        // initView reads the bound widgets, so it must run after ButterKnife.bind.
        initView();
        // Both clear icons start hidden; each one is then handed to a LoginFragment.MyTextWatcher
        // on its own input in setClickListener.
        close_name_iv.setVisibility(View.GONE);
        close_ids_iv.setVisibility(View.GONE);
        setClickListener();
        return view;
    }

    private void initView() {
        getConfigureFragmentTitle().setTitleCenter(R.string.title_realname);
        // Shows the stored mobile only in the form returned by MyUtil.getProtectedMobile, never
        // the raw number.
        rv_account_name.setText("手机号：" + MyUtil.getProtectedMobile(UserInfo.getInstance().getMobile()));
        if (isShowZanbushiming){
            rv_no_realname_tv.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the space of the "not now" link, so the layout does
            // not shift between the two modes.
            rv_no_realname_tv.setVisibility(View.INVISIBLE);
        }
        setMyTvAgreement();
    }

    @Override
    public void setClickListener() {
        rv_submit_btn.setOnClickListener(this);
        rv_no_realname_tv.setOnClickListener(this);
        close_name_iv.setOnClickListener(this);
        close_ids_iv.setOnClickListener(this);
        rv_realname_et.addTextChangedListener(new LoginFragment.MyTextWatcher(close_name_iv));
        rv_idcard_et.addTextChangedListener(new LoginFragment.MyTextWatcher(close_ids_iv));
    }

    @Override
    public void changeTitle(int type, String title) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void onClick(View v) {
        // The back arrow in the title bar triggers the page reload first, and super.onClick then
        // gets the same click.
        if (v.getId() == R.id.title_back_iv) {
            if (!TextUtils.isEmpty(typeGoUrl)) {
                MyBroadcastManager.reloadWebViewActivityUrl(getContext());
            }
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rv_submit_btn:
                submit();
                break;
            case R.id.rv_no_realname_tv:
                // "Not now" closes the screen without sending any request.
                finish();
                break;
            case R.id.close_name_iv:
                // Clearing the text goes through the attached text watcher like any other edit.
                rv_realname_et.setText("");
                break;
            case R.id.close_ids_iv:
                rv_idcard_et.setText("");
                break;
        }
    }

    /**
     * Checks the name first, then the ID number, and stops at the first empty one with a toast.
     * Only emptiness is checked, so text of only spaces or an ID of any format reaches the
     * presenter unchanged.
     */
    private void submit() {
        String realname = rv_realname_et.getText().toString();
        String idcard = rv_idcard_et.getText().toString();
        if (TextUtils.isEmpty(realname)) {
            showToast("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idcard)) {
            showToast("请输入身份证号");
            return;
        }
        mIRealnameVerifyPresenter.sendRealNameVerifyRequest(realname,idcard);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        refreshFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; both use the same activity and receiver
        // instance.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

    @Override
    public void refreshTitle(int type, String title) {

    }


    /**
     * Built at field initialization with this fragment and overridden only for the success
     * callback. A tag from the bank/asset group launches PswFragment to set a transaction password
     * only when the overview says none is set, and passes the tag on as the source. For example,
     * "YqbMyFragment" with a password already set gives just the toast and finish.
     * "AssetCalendarFragment" and "TransactionDetails" are opened directly, and "WebViewActivity"
     * opens typeGoUrl only when it is non-empty.
     */
    private IRealnameVerifyPresenter mIRealnameVerifyPresenter = new IRealnameVerifyPresenter(this) {
        @Override
        public void onRealNameRequestSuccess() {
            showToast("实名认证成功");
            if ("WebViewActivity".equals(typeGo)) {
                if (!TextUtils.isEmpty(typeGoUrl)) {
                    WebViewActivity.gotoWebViewActivityForSingleTask(getContext(), "", typeGoUrl, true);
                }
            } else if ("BankMyListFragment".equals(typeGo)) {
                if (!UserInfo.getInstance().getUserInfoOverviewBean().isTranspwdsetting()) {
                    PswFragment.launch(getContext(), UserInfo.getInstance().getMobile(), "", "", false, "SetTransactonPsw", "BankMyListFragment", "");
                }
            } else if ("BankSelectPayListFragment".equals(typeGo)) {
                if (!UserInfo.getInstance().getUserInfoOverviewBean().isTranspwdsetting()) {
                    PswFragment.launch(getContext(), UserInfo.getInstance().getMobile(), "", "", false, "SetTransactonPsw", "BankSelectPayListFragment", "");
                }
            } else if ("YqbMyFragment".equals(typeGo)) {
                if (!UserInfo.getInstance().getUserInfoOverviewBean().isTranspwdsetting()) {
                    PswFragment.launch(getContext(), UserInfo.getInstance().getMobile(), "", "", false, "SetTransactonPsw", "YqbMyFragment", "");
                }
            } else if ("MyZcTabFragments".equals(typeGo)) {
                if (!UserInfo.getInstance().getUserInfoOverviewBean().isTranspwdsetting()) {
                    PswFragment.launch(getContext(), UserInfo.getInstance().getMobile(), "", "", false, "SetTransactonPsw", "MyZcTabFragments", "");
                }
            }else if ("AssetCalendarFragment".equals(typeGo)) {
                AssetCalendarFragment.launch(RealnameVerifyFragment.this.getActivity());
            }else if ("TransactionDetails".equals(typeGo)) {
                TransactionDetails.launch(RealnameVerifyFragment.this.getActivity());
            }
            // Reached on every branch, including unknown tags, so the verification screen never
            // stays on the stack after success.
            RealnameVerifyFragment.this.finish();
        }
    };

    // 收到返回键广播时按需刷新网页，然后返回
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again even though the filter only admits this one. The optional
            // reload runs before back(), which mirrors the title-bar path in onClick.
            if ("BROADCAST_ACTION_KEYBACK".equals(intent.getAction())) {
                if (!TextUtils.isEmpty(typeGoUrl)) {
                    MyBroadcastManager.reloadWebViewActivityUrl(RealnameVerifyFragment.this.getContext());
                }
                RealnameVerifyFragment.this.back();
            }
        }
    };


    /**
     * 设置协议文本
     */
    private void setMyTvAgreement() {
        // Makes two parts of the agreement text clickable using fixed character offsets: 7 to 13
        // (six characters) and 14 to the end. These offsets depend on the exact wording of
        // R.string.agreement_shiming_tip; with a text shorter than 13 characters, setSpan throws.
        String target = getResources().getString(R.string.agreement_shiming_tip);
        SpannableString spannableString = new SpannableString(target);

        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                //点击事件处理
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://wealth-app.example/m/help/fund_xy.do", false);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides without calling super, so the link takes the blue color but not the
                // default underline of ClickableSpan.
                ds.setColor(getResources().getColor(R.color.text_blue));

            }
        }, 7, 7 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                //点击事件处理
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://wealth-app.example/m/help/investor_xy.do", false);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_blue));

            }
        }, 14, target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvAgreement.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpans would draw but never get clicks.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // The agreement is fully built and wired up, then hidden; making it visible again needs no
        // other change.
        mTvAgreement.setVisibility(View.GONE);
    }
}
