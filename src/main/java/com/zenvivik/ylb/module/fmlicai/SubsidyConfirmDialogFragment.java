/*
 * A cancellable dialog shows a subsidy amount with one of two fixed prompts and tells a listener
 * when the confirm button is pressed. The caller sets the amount, the prompt choice and the
 * listener through setMyParams before the view is built. The amount and the choice are saved in
 * the instance state, and on restore the listener is looked up again among the fragments of the
 * same manager. Both buttons dismiss the dialog, and only the confirm button notifies the
 * listener.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;

public class SubsidyConfirmDialogFragment extends DialogFragment implements
		View.OnClickListener {
	public static final String TAG = "SubsidyConfirmDialogFragment";

	private TextView subsidy_c_qianshu;// 补贴钱数
	private TextView subsidy_c_tip;// 提示信息父母名称

	private Button subsidy_c_ok;// 确定按钮
	private ImageView subsidy_c_close;// 关闭按钮

	private SubsidyConfirmDialogListener mSubsidyConfirmDialogListener;

	private String tip_mama = "继续关联妈妈账户，开启补贴计划";

	private String tip_baba = "继续关联爸爸账户，开启补贴计划";

	private int butieJiner = 0;
	private boolean isMather = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				R.style.dialogfragment_fullscreen_dim);
		if (savedInstanceState != null) {
			butieJiner = savedInstanceState.getInt("butieJiner", butieJiner);
			isMather = savedInstanceState.getBoolean("isMather", isMather);
			// The listener is the screen that showed this dialog, a fragment beside it.
			for (Fragment f : getFragmentManager().getFragments()) {
				if (f instanceof SubsidyConfirmDialogListener) {
					// Every fragment in the manager is checked, so if several implement the
					// listener the last one in the list is kept; if none does, the field stays
					// null and confirming only dismisses.
					mSubsidyConfirmDialogListener = (SubsidyConfirmDialogListener) f;
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("butieJiner", butieJiner);
		outState.putBoolean("isMather", isMather);
	}

	/**
	 * Must be called before onCreateView, which reads these values once to fill the text views.
	 */
	public void setMyParams(int money, boolean isMather,
			SubsidyConfirmDialogListener listener) {
		this.butieJiner = money;
		this.isMather = isMather;
		this.mSubsidyConfirmDialogListener = listener;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCancelable(true);
		getDialog().setCanceledOnTouchOutside(true);

		View view = inflater.inflate(R.layout.subsidy_confirm_dialog_layout,
				container, false);
		subsidy_c_qianshu = (TextView) view.findViewById(R.id.subsidy_c_qianshu);
		subsidy_c_tip = (TextView) view.findViewById(R.id.subsidy_c_tip);
		subsidy_c_ok = (Button) view.findViewById(R.id.subsidy_c_ok);
		subsidy_c_close = (ImageView) view.findViewById(R.id.subsidy_c_close);
		subsidy_c_ok.setOnClickListener(this);
		subsidy_c_close.setOnClickListener(this);
		
		// The amount is shown as a plain integer with no formatting; for example, 200 becomes
		// "200".
		subsidy_c_qianshu.setText("" + butieJiner);
		if (isMather) {
			subsidy_c_tip.setText(tip_mama);
		} else {
			subsidy_c_tip.setText(tip_baba);
		}

		return view;
	}


	private void initData() {
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subsidy_c_ok:
			// A null listener is skipped, so confirming still dismisses the dialog.
			if (null != mSubsidyConfirmDialogListener) {
				mSubsidyConfirmDialogListener.onSubsidyConfirmDialogOk();
			}
			dismiss();
			break;
		case R.id.subsidy_c_close:
			dismiss();
			break;
		}
	}

	public interface SubsidyConfirmDialogListener {
		public void onSubsidyConfirmDialogOk();
	}

}
