/*
 * Asks a logged-in user for a mother's or father's phone number and, after confirmation, opens the
 * subsidy setting screen with that number. launch checks login and passes the mother/father flag
 * through fragment arguments. onCreate reads that flag and registers a close receiver, which
 * onDestroy unregisters. onCreateView binds the views and then wires the listeners; next validates
 * the input and shows the confirmation dialog. A second path, the presenter's onCheckPhone
 * callback, either proceeds to the same screen or offers a dialog that calls the hotline.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.account.CheckUtils;
import com.zenvivik.ylb.module.account.IRegistPresenter;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.setting.DadianSetting;

public class FmLicaiPhoneFragment extends BaseFragment {
    public static final String TAG = "FmLicaiPhoneFragment";

    public static final String TEL = "FmTEL";

    /**
     * A broadcast with this action, from any sender, finishes the host through
     * mBaseBroadcastReceiver.
     */
    public static final String BROADCAST_CLOSE_FmLicaiPhoneFragment = "BROADCAST_CLOSE_FmLicaiPhoneFragment";
    @Bind(R.id.fm_licai_tel_et)
    protected EditText fm_licai_tel_et;
    @Bind(R.id.close_tel_iv)
    ImageView close_tel_iv;
    @Bind(R.id.btn_next)
    protected View btn_next;
    /**
     * Defaults to mother when no arguments arrive. It picks the hint, the dialog wording and the 1
     * or 0 passed to SubsidySettingFragment.
     */
    private boolean isMather = true;
    private Bundle bundle;
    /**
     * Kept in a field so that the dialog callback and the presenter callback both launch with the
     * last number entered.
     */
    private String phone;
    /**
     * 启动Activity
     */
    public static void launch(Context context, boolean isMather) {
        // Without a login only the login screen opens, tagged with this fragment's TAG, and this
        // screen does not start.
        if (!UserInfo.getInstance().isLogin()) {
            LoginFragment.launch(context, TAG, null);
            return;
        }
        // The flag travels under the key "IS_MATHER", which onCreate reads back.
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_MATHER", isMather);
        context.startActivity(SingleFragmentActivity.createIntent(context,TAG, "", 0,
                FmLicaiPhoneFragment.class, bundle));
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void refreshTitle(int position, String title) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_CLOSE_FmLicaiPhoneFragment);
        // Registered on the activity here and unregistered in onDestroy. The two calls must stay
        // paired, or the receiver leaks or unregistering fails.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);

        bundle = getArguments();
        if (bundle != null) {
            // If the key is absent the flag stays true, so the screen asks for the mother's
            // number.
            isMather = bundle.getBoolean("IS_MATHER", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is returned. The layout inflated below goes in through
        // setContentView, not through this return value.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 修改标题
        changeTitle(0, null);
        // 界面布局
        View contentView = setContentView(R.layout.fm_licai_phone_layout);
        // Binding must come before the next lines, because the bound fields are null until then.
        ButterKnife.bind(this, contentView);
        // The clear icon starts hidden. The text watcher attached in setClickListener is given
        // this same icon.
        close_tel_iv.setVisibility(View.GONE);
        setClickListener();
        return view;
    }

    @Override
    public void changeTitle(int position, String title) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("父母理财");
    }

    @Override
    public void setClickListener() {
        btn_next.setOnClickListener(this);
        close_tel_iv.setOnClickListener(this);
        fm_licai_tel_et.addTextChangedListener(new LoginFragment.MyTextWatcher(close_tel_iv));

        // Only the hint changes with the flag. Validation in next is the same for both parents.
        if (isMather) {
            fm_licai_tel_et.setHint("妈妈的手机号");
        } else {
            fm_licai_tel_et.setHint("爸爸的手机号");
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this fragment reacts to its own two ids.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.close_tel_iv:
                fm_licai_tel_et.setText("");
                break;
            case R.id.btn_next:
                next();
                break;
        }

    }

    private void next() {
        // CheckUtils validates the raw text. On failure its rtMsg is shown as a toast and no
        // dialog opens.
        phone = fm_licai_tel_et.getText().toString();

        // 判断手机号码是否合法
        CheckUtils.CheckResponse checkResponse = CheckUtils.isValidPhoneNum(phone);
        if (!checkResponse.isValid) {
            showToast(checkResponse.rtMsg);
            return;
        }

        String showRelation = isMather ? "妈妈" : "爸爸";
        // "返回修改" only dismisses, so the user can edit the number. "确认" records the tracking event,
        // opens the next screen and then dismisses.
        MyDialogUtil.showFmPhoneTipDialog(getActivity(), "请确认手机号", " 本手机号为" + showRelation + "登录凭证", phone, "返回修改", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "确认", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 点击确认时的埋点
                DadianSetting.saveDadian("ylb_click_fmkh_sjh", null);

                // The flag becomes an int: mother gives 1 and father gives 0.
                SubsidySettingFragment.launch(getContext(), isMather?1:0,phone);
                dialog.dismiss();
            }
        });

    }

    /**
     * Server results for a phone check arrive here. The two-argument overload drives the flow, and
     * the overload that also takes isLogin does nothing.
     */
    private IRegistPresenter check = new IRegistPresenter(this) {
        @Override
        public void onCheckPhone(int retCode, String rtMsg) {

            String showRelation = isMather ? "妈妈" : "爸爸";
            // A retCode of 0 means the phone passed the check. Any other code is treated as an
            // existing account and shows the contact-support dialog.
            if (retCode == 0) {
                // 检测通过，跳转到下一界面
                SubsidySettingFragment.launch(getContext(), isMather?1:0,phone);
            } else {
                // 已有账号，弹出提示
                MyDialogUtil.showFmPhoneTipDialog(getActivity(), "", "系统检测到" + showRelation + "已有盈利宝账号", "老用户如需购买请联系客服", "关闭", new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "联系客服", new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 拨打客服电话
                        Intent callPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.hotline)));
                        // The intent built above opens the dialer with the hotline string resource
                        // filled in. ACTION_DIAL does not place the call itself.
                        getActivity().startActivity(callPhone);
                        dialog.dismiss();
                        // 点击联系客服时的埋点
                        DadianSetting.saveDadian("ylb_click_fmkh_lxkf", null);
                    }
                });
            }
        }

        @Override
        public void onCheckPhone(boolean isLogin, int retCode, String rtMsg) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception raised while finishing is swallowed.
            try {
                // Only this fragment's own close action finishes it; other actions are ignored.
                if (BROADCAST_CLOSE_FmLicaiPhoneFragment.equals(intent.getAction())){
                    finish();
                }
            } catch (Exception e) {
            }

        }
    };

}
