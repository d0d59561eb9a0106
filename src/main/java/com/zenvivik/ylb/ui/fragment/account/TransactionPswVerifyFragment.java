/*
 * Asks a logged-in user for their transaction password before they can change their bound mobile
 * number or email. launch stores the flow type under the TYPE argument, and onCreate and
 * onCreateView finish the page unless it is AuthMobileNew or AuthEmailNew. Clicking next checks
 * the password locally with CheckUtils, then mIChangeMobilePresenter sends it for verification.
 * Its success callback opens the phone or email screen by type and closes this one. A token
 * refresh request is sent on create and again after each failed verification.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.account.CheckUtils;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.PhoneNumFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.presenter.IChangeMobilePresenter;
import com.zenvivik.ylb.presenter.IGlobalPresenter;
import com.zenvivik.ylb.ui.fragment.AuthEmailFragment;

/**
 * 验证交易密码，通过后进入更换手机号或邮箱
 */
public class TransactionPswVerifyFragment extends BaseFragment {
	public static final String TAG = "TransactionPswVerifyFragment";

	public static void launch(Context context, String type) {

		// Users who are not logged in go to login instead, with this fragment's TAG passed along,
		// and no page is opened.
		if(!UserInfo.getInstance().isLogin()){
			LoginFragment.launch(context,TAG, null);
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("TYPE", type);
		context.startActivity(SingleFragmentActivity.createIntent(context,
				TAG, "", 0, TransactionPswVerifyFragment.class, bundle));
	}

	public static TransactionPswVerifyFragment newInstance() {
		return new TransactionPswVerifyFragment();
	}

	@Bind (R.id.tpv_tip_tv)
	protected TextView tpv_tip_tv;

	@Bind(R.id.btn_next)
    protected View btn_next;

	@Bind (R.id.tpv_transaction_psw_et)
	protected EditText tpv_transaction_psw_et;
	@Bind(R.id.close_iv)
	ImageView close_iv;


	/**
	 * Stays empty if no arguments arrive, and Bundle.getString can yield null; the
	 * TextUtils.isEmpty check in onCreate catches both.
	 */
	private String type = "";//AuthMobileNew


	private IGlobalPresenter mIGlobalPresenter=new IGlobalPresenter(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (null != bundle) {
			type = bundle.getString("TYPE");
		}

		if (TextUtils.isEmpty(type)) {
			showToast("参数错误，请重试");
			finish();
		}
		mIGlobalPresenter.sendRefreshTokenRequest();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		changeTitle(0, null);

		View mainView = setContentView(R.layout.transaction_psw_verify);

		ButterKnife.bind(this, mainView);

		String tip = "请输入" + getString(R.string.app_name) + "交易密码，完成身份验证";
		tpv_tip_tv.setText(tip);

		// Any other type, such as an unexpected value that passed the empty check, closes the
		// page.
		if(!"AuthMobileNew".equals(type) && !"AuthEmailNew".equals(type)) {
			finish();
		}
		// The clear button starts hidden, and it is handed to the text watcher registered in
		// setClickListener.
		close_iv.setVisibility(View.GONE);
		setClickListener();
		return view;
	}

    @Override
    public void changeTitle(int position, String title) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();

        if ("AuthMobileNew".equals(type) || "AuthEmailNew".equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("身份验证");
        }
    }

    @Override
    public void setClickListener() {
        btn_next.setOnClickListener(this);
		close_iv.setOnClickListener(this);
		tpv_transaction_psw_et.addTextChangedListener(new LoginFragment.MyTextWatcher(close_iv));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_next:
			next();
            break;
			case R.id.close_iv://清空密码
				tpv_transaction_psw_et.setText("");
				break;
        }
    }

	private void next() {

		String transaction_psw=tpv_transaction_psw_et.getText().toString();
		CheckUtils.CheckResponse checkResponse=CheckUtils.isValidPassword(transaction_psw);
		// An invalid password is rejected with the checker's own message, and no request is sent.
		if (!checkResponse.isValid){
			showToast(checkResponse.rtMsg);
			return;
		}

		mIChangeMobilePresenter.sendTransactionPswVerifyRequest(transaction_psw);

	}

	/**
	 * Callbacks run after the verification request; any type other than AuthEmailNew falls through
	 * to the phone flow.
	 */
	private IChangeMobilePresenter mIChangeMobilePresenter=new IChangeMobilePresenter(this){
		@Override
		public void onTransactionPswVerifySuccess() {
			if("AuthEmailNew".equals(type)){
				AuthEmailFragment.launch(TransactionPswVerifyFragment.this.getActivity(), 3, UserInfo.getInstance().getEmail(), false);
				TransactionPswVerifyFragment.this.finish();
			}else{
				PhoneNumFragment.launch(getContext(), "AuthMobileNew", null, null, null);
				TransactionPswVerifyFragment.this.finish();
			}
		}

		@Override
		public void onTransactionPswVerifyFailure(String msg) {
			showToast(msg);
			// A failed attempt leaves the page open for another try and sends a fresh token
			// refresh request.
			mIGlobalPresenter.sendRefreshTokenRequest();
		}
	};


	@Override
	public void refreshFragment() {

	}

	@Override
	public void refreshTitle(int position, String title) {

	}
}
