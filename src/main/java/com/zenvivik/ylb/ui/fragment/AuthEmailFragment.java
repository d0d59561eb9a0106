/*
 * Runs a two-screen email verification, where each screen is a new instance of this fragment
 * inside a SingleTaskFragmentActivity opened by launch with a step number. Steps 0 and 3 show the
 * input layout: tapping next encrypts the address with RSACoder and asks AuthEmailPresenter to
 * send a code, and on success onNext opens step 1 or 4 with that address. Steps 1 and 4 show the
 * code layout: on a successful confirm the fragment broadcasts ACTION_FILTER_FINISH, which makes
 * every registered instance finish its activity, then finishes its own. codeType (301 or 303) goes
 * with each request.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleTaskFragmentActivity;
import com.zenvivik.ylb.common.utils.RSACoder;
import com.zenvivik.ylb.common.utils.Utils;
import com.zenvivik.ylb.presenter.AuthEmailPresenter;

/**
 * 邮箱验证  模块
 */

public class AuthEmailFragment extends BaseFragment {

    /**
     * 邮箱一次认证
     */
    public static final int AUTH_EMAIL_CONFIRM = 0;
    /**
     * 邮箱二次认证
     */
    public static final int AUTH_EMAIL_UPDATE = 2;
    /**
     * 验证邮箱
     */
    public static final int AUTH_SEND_EMAIL_CODE = 1;
    /**
     * 修改邮箱
     */
    public static final int AUTH_MODIFY_EMAIL = 2;
    /**
     * 输入新邮箱
     */
    public static final int AUTH_INPUT_EMAIL = 3;
    /**
     * 检查新邮箱
     */
    public static final int AUTH_CHECK_NEW_EMAIL = 4;
    /**
     * 首次验证邮箱
     */
    public static final int AUTH_EMAIL_FIRST = 301;
    /**
     * 修改客户邮箱
     */
    public static final int AUTH_EMAIL_MODIFY = 302;
    /**
     * 新邮箱
     */
    public static final int AUTH_EMAIL_NEW = 303;

    /**
     * Every instance registers a receiver for this action in initView and removes it in onDestroy.
     */
    private final String ACTION_FILTER_FINISH = "action_filter_finish";

    private View mView;

    private LinearLayout stepOneLayout;
    private LinearLayout stepTwoLayout;

    private TextView txtEmailDesc;
    private TextView txtEmailNewDesc;

    private EditText editEmail;
    private EditText editCode;

    private ImageView btnClearOne;
    private ImageView btnClearTwo;

    private Button btnNextStep;
    private Button btnConfirm;

    /**
     * Without arguments the screen acts as step 0 with codeType 301; initView sets codeType again
     * from the step.
     */
    private int authStep = AUTH_EMAIL_CONFIRM;
    private int codeType = AUTH_EMAIL_FIRST;

    private MyBroadcastReceiver mReceiver;

    private Bundle mBundle;

    private AuthEmailPresenter mPresenter;

    /**
     * Taken from the arguments for steps 1 and 4 and from editEmail on the input screens; the code
     * confirm sends this value.
     */
    private String emailAddress;

    /**
     * Only changes the right title text in step 0.
     */
    private boolean isSkip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        if(mBundle != null){
            // getInt returns 0 for a missing key, which is AUTH_EMAIL_CONFIRM.
            authStep = mBundle.getInt("step");
            if(authStep == AUTH_SEND_EMAIL_CODE || authStep == AUTH_CHECK_NEW_EMAIL){
                emailAddress = mBundle.getString("emailAddress");
            }
            isSkip = mBundle.getBoolean("isSkip");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per instance; later calls return the cached view without running
        // initView again, so the receiver and the presenter are not created twice.
        if(mView == null){
            mView = super.onCreateView(inflater, container, savedInstanceState);
            // Inflated against the container but not attached to it; setContentView places it
            // inside the base view.
            View view = inflater.inflate(getLayoutId(), container, false);
            setContentView(view);
            initView(view);
            return mView;
        }else{
            return mView;
        }
    }

    @Override
    public void changeTitle(int type, String extra) {

    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int type, String extra) {

    }

    private void initView(View view){
        stepOneLayout = (LinearLayout) view.findViewById(R.id.fragment_auth_email_step_one_layout);
        stepTwoLayout = (LinearLayout) view.findViewById(R.id.fragment_auth_email_step_two_layout);

        txtEmailDesc = (TextView) view.findViewById(R.id.fragment_auth_email_text_email);
        txtEmailNewDesc = (TextView) view.findViewById(R.id.fragment_auth_email_text_des);

        editEmail = (EditText) view.findViewById(R.id.fragment_auth_email_editEmail);
        editCode = (EditText) view.findViewById(R.id.fragment_auth_email_editCode);
        btnClearOne = (ImageView) view.findViewById(R.id.fragment_auth_email_btn_clear_1);
        btnClearTwo = (ImageView) view.findViewById(R.id.fragment_auth_email_btn_clear_2);
        btnNextStep = (Button) view.findViewById(R.id.fragment_auth_email_btn_next_step);
        btnConfirm = (Button) view.findViewById(R.id.fragment_auth_email_btn_submit);

        btnNextStep.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // Steps 0, 1, 3 and 4 are handled here; any other value, such as 2, leaves codeType and
        // both layouts as they were.
        switch(authStep){
            case AUTH_EMAIL_CONFIRM://第一次添加验证邮箱
                codeType = AUTH_EMAIL_FIRST;
                getConfigureFragmentTitle().setTitleCenter("邮箱认证");
                getConfigureFragmentTitle().getTitleRight1().setPadding(0,20,0,0);
                if(isSkip){
                    getConfigureFragmentTitle().getTitleRight1().setText("跳过");
                }
                // The skip text is set only when isSkip is true, but this click listener, which
                // finishes the activity, is set either way.
                getConfigureFragmentTitle().getTitleRight1().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback();
                    }
                });

                stepOneLayout.setVisibility(View.VISIBLE);
                stepTwoLayout.setVisibility(View.GONE);
                break;
            case AUTH_SEND_EMAIL_CODE://验证邮箱
                codeType = AUTH_EMAIL_FIRST;
                getConfigureFragmentTitle().setTitleCenter("验证邮箱");
                stepTwoLayout.setVisibility(View.VISIBLE);
                stepOneLayout.setVisibility(View.GONE);
                break;
            case AUTH_INPUT_EMAIL://添加新邮箱
                codeType = AUTH_EMAIL_NEW;
                getConfigureFragmentTitle().setTitleCenter("新邮箱认证");
                getConfigureFragmentTitle().getTitleRight1().setPadding(0,20,0,0);
                txtEmailDesc.setText("您正在进行新邮箱认证，请输入新邮箱地址");
                getConfigureFragmentTitle().getTitleRight1().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback();
                    }
                });
                stepOneLayout.setVisibility(View.VISIBLE);
                stepTwoLayout.setVisibility(View.GONE);
                break;
            case AUTH_CHECK_NEW_EMAIL://检查新邮箱
                codeType = AUTH_EMAIL_NEW;
                getConfigureFragmentTitle().setTitleCenter("验证新邮箱");
                stepTwoLayout.setVisibility(View.VISIBLE);
                stepOneLayout.setVisibility(View.GONE);
                break;
        }
        // The presenter has to exist before any click reaches mPresenter; initData then fills the
        // description for the code screens.
        registerReceiver();
        initPresenter();
        initData();

    }

    private void initPresenter(){
        mPresenter = new AuthEmailPresenter(this){
            @Override
            public void handlerResponse() {
                super.handlerResponse();
                // Once the code has been sent, onNext opens the code screen.
                onNext();
            }

            @Override
            public void handlerEmailCodeResponse() {
                super.handlerEmailCodeResponse();
                // The broadcast goes out first so the input screen in the other activity closes;
                // this instance's own receiver matches the action as well.
                sendReceiver();
                showToast("验证成功");
                callback();
            }
        };

    }


    /**
     * 发送广播关闭页面
     */
    private void sendReceiver(){
        Intent intent = new Intent(ACTION_FILTER_FINISH);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 初始化参数
     */
    private void initData(){
        if(authStep ==AUTH_SEND_EMAIL_CODE || authStep == AUTH_CHECK_NEW_EMAIL) {
            // Fills R.string.text_email_2_desc with the address as returned by Utils.getHideEmail.
            String eamilTemp = String.format(getString(R.string.text_email_2_desc), Utils.getHideEmail(emailAddress));
            txtEmailDesc.setText(eamilTemp);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.fragment_auth_email_btn_next_step://输入邮箱
                // Both validators report problems by throwing, and any exception, including one
                // from encryption or the request, is shown as a toast with its message.
                try {
                    isNullEmail();
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
                break;
            case R.id.fragment_auth_email_btn_submit://输入邮箱验证码
                try {
                    isNullEmailCode();
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
                break;
        }
    }

    private void isNullEmail() throws Exception {
        emailAddress = editEmail.getText().toString().trim();
        // TextUtils.isDigitsOnly is true for an all-digit string and also for an empty one, so
        // both are rejected; any input containing a non-digit character passes.
        if(TextUtils.isDigitsOnly(emailAddress)){
            throw new IllegalArgumentException("请输入邮箱地址");
        }
        // The address is sent encrypted, together with codeType to select the verification kind.
        mPresenter.doRequestEmailCode(RSACoder.encryptByPublicKey(emailAddress), codeType);
    }

    private void isNullEmailCode() throws Exception {
        String code = editCode.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            throw new IllegalArgumentException("请输入验证码");
        }
        // On the code screens emailAddress comes from the arguments, not from editEmail.
        mPresenter.doRequestEmailConfirm(RSACoder.encryptByPublicKey(emailAddress), code, codeType);
    }

    private void onNext(){
        // Step 3 leads to step 4 and every other step leads to step 1; for example, step 0 opens
        // step 1.
        int nextStep = AUTH_SEND_EMAIL_CODE;
        if(authStep != AUTH_EMAIL_CONFIRM){
            if(authStep == AUTH_INPUT_EMAIL){
                nextStep = AUTH_CHECK_NEW_EMAIL;
            }
        }
        showToast("发送成功");
        authEmailTwo(emailAddress, nextStep);
    }

    private void authEmailTwo(String emailAddress, int nextStep){
        // The code screen never shows the skip text.
        launch(getActivity(),nextStep,emailAddress,false);
    }

    /**
     * The address is stored only when non-null; the simple class name serves as the tag for
     * createIntent.
     */
    public static void launch(@NonNull Context context,@NonNull int step,String emailAddress,@NonNull boolean isSkip) {
        Bundle bundle = new Bundle();
        bundle.putInt("step",step);
        if(emailAddress != null){
            bundle.putString("emailAddress",emailAddress);
        }
        bundle.putBoolean("isSkip",isSkip);
        context.startActivity(SingleTaskFragmentActivity.createIntent(context, AuthEmailFragment.class.getSimpleName(), "", 0, AuthEmailFragment.class, bundle));
    }

    private void callback(){
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView, which runs at most once per instance.
        unRegisterReceiver();

    }

    private void registerReceiver(){
        mReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FILTER_FINISH);
        getActivity().registerReceiver(mReceiver, filter);
    }

    private void unRegisterReceiver(){
        // Skips unregistering when initView never ran; clearing the field prevents a second
        // unregister.
        if(mReceiver != null){
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    class MyBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action != null){
                // Only ACTION_FILTER_FINISH closes the screen; an Intent with no action is
                // ignored.
                if(action.equals(ACTION_FILTER_FINISH)){
                    callback();
                }
            }
        }
    }

    private int getLayoutId() {
        return R.layout.fragment_auth_email;
    }
}
