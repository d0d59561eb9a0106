/*
 * Runs a phone verification screen. The user enters a phone number, and a valid number starts a
 * 60-second countdown on the get-code button, driven by Handler messages one second apart. The
 * bank card record passed at launch is read in onCreate, and this screen uses only its card id,
 * shown as a toast. onClick handles both clearing the input and requesting a code.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.account.CheckUtils;
import com.zenvivik.ylb.module.bank.IBankMyListPresenter;
import com.zenvivik.ylb.ui.views.FormatEditText;

public class CheckPhoneFragment extends BaseFragment{

    private static final String TAG = "CheckPhoneFragment";
    private FormatEditText inputNum;
    private ImageView clearInput;
    private TextView getCheckCode;
    private EditText checkCode;
    private IBankMyListPresenter.BankMyListResult.BankMyListDataBean changeBankBean;

    /**
     * The bean is stored as a Serializable under "bank_msg" and read back in onCreate.
     */
    public static void lauch(Context context, IBankMyListPresenter.BankMyListResult.BankMyListDataBean bean){
        Bundle bundle = new Bundle();
        bundle.putSerializable("bank_msg",bean);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, CheckPhoneFragment.class, bundle));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            changeBankBean = (IBankMyListPresenter.BankMyListResult.BankMyListDataBean)bundle.getSerializable("bank_msg");
        }
    }

    /**
     * Seconds left in the countdown. Each tick shows it, then decrements it, and the finish
     * message resets it to 60.
     */
    int time = 60;
    // 11: one countdown tick per second; 22: countdown finished, re-enable the button
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Example: starting at 60, the button shows "60S后重发" and time drops to 59. The tick
            // that shows 1S leaves time at 0, so a finish message follows one second later instead
            // of another tick, about 60 seconds after the tap.
            if(msg.what == 11){
                // The button stays disabled for the whole countdown, and message 22 enables it
                // again.
                getCheckCode.setEnabled(false);
                getCheckCode.setText(time+"S后重发");
                time--;
                if(time > 0){
                    handler.sendEmptyMessageDelayed(11,1000);
                }else
                handler.sendEmptyMessageDelayed(22,1000);
            }else if(msg.what == 22){
                getCheckCode.setEnabled(true);
                getCheckCode.setText("获取验证码");
                time = 60;
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("手机验证");
        View rootView = setContentView(R.layout.fragment_check_phone);
        inputNum = (FormatEditText) rootView.findViewById(R.id.phone_num);
        clearInput = (ImageView) rootView.findViewById(R.id.clear_input);
        getCheckCode = (TextView) rootView.findViewById(R.id.get_check_code);
        checkCode = (EditText) rootView.findViewById(R.id.check_code);

        clearInput.setOnClickListener(this);
        getCheckCode.setOnClickListener(this);

        if(changeBankBean != null){
            // Only the card id of the passed bank card is used here, shown as a short toast.
            Toast.makeText(getContext(),changeBankBean.getCardid(),Toast.LENGTH_SHORT).show();
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.clear_input:
                inputNum.setText("");
                break;
            case R.id.get_check_code:
                getCheckCode(inputNum.getText().toString());
                break;
            default:
                break;
        }
    }

    private void getCheckCode(String phoneNum){
        if(!TextUtils.isEmpty(phoneNum)){
            // Spaces are removed before validation. A null response does nothing, a valid one
            // starts the countdown, and an invalid one shows the returned message.
            CheckUtils.CheckResponse checkResponse = CheckUtils.isValidPhoneNum(phoneNum.replace(" ",""));
            if(checkResponse != null){
                if(checkResponse.isValid){
                    handler.sendEmptyMessage(11);
                }else{
                    Toast.makeText(getContext(),checkResponse.rtMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            // An empty field is reported with a toast ("手机号不能为空", number cannot be empty) and is
            // not validated.
            Toast.makeText(getContext(),"手机号不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setClickListener() {

    }


    @Override
    public void refreshTitle(int titleIndex, String titleText) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void changeTitle(int index, String title) {

    }


}
