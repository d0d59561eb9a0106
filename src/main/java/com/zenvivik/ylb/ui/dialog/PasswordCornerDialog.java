/*
 * Collects a transaction password in a fixed-width modal and hands it to a DialogClickListener.
 * The constructor inflates the layout, sizes the window from the hosting Activity's screen width
 * and wires the buttons, so the context must be an Activity. Confirm passes the trimmed password
 * together with this dialog to onConfrim without closing it, so the caller can show an error with
 * refreshEeeorTip or call dismiss. Typing hides any error shown, and dismiss hides the keyboard
 * before closing.
 */
package com.zenvivik.ylb.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.ui.fragment.account.TransactionPswFragment;

/**
 * 交易密码输入对话框
 */
public class PasswordCornerDialog extends Dialog {
    private TextView dialogTitle;
    private TextView errorTips, forgetPassword;
    private Button cancel, confrim;
    private EditText passwordEt;
    private Context mContext;
    private DialogClickListener mListener;

    /**
     * The margin is taken from both sides: on a 1080 px screen the dialog is 1080 - 2*60 = 960 px
     * wide.
     */
    private int dialogSafeMargin = 60; // Dialog距离屏幕（左右）的边距(px)

    public interface DialogClickListener {
        void onCancel();

        void onConfrim(PasswordCornerDialog dialog, String password);
    }

    public PasswordCornerDialog(Context context, DialogClickListener mListener) {
        this(context, R.style.BaseDialog, mListener);
    }

    public PasswordCornerDialog(Context context, int theme,
                                DialogClickListener mListener) {
        super(context, theme);
        View dialog = View.inflate(context,
                R.layout.dialog_password_layout, null);
        // A null listener leaves mListener null, and in that case setOnclickListener gives the
        // cancel and confirm buttons no click handlers.
        if (mListener != null) {
            this.mListener = mListener;
        }
        mContext = context;
        setContentView(dialog);
        initView(dialog);
        // Outside taps do not close the dialog; cancel, back, or the caller's dismiss after
        // confirm close it.
        setCanceledOnTouchOutside(false);
        // Must run after initView, which assigns the button fields this method uses.
        setOnclickListener();
    }

    private void initView(final View view) {
        Window dialogWindow = getWindow();
        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕宽、高
        // The cast throws ClassCastException when the dialog is built from a context that is not
        // an Activity.
        Activity eActivity = (Activity) mContext;
        eActivity.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (d.widthPixels - dialogSafeMargin * 2); // 宽度
        dialogWindow.setAttributes(lp);

        dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        errorTips = (TextView) view.findViewById(R.id.error_tips);
        forgetPassword = (TextView) view.findViewById(R.id.forget_password);
        cancel = (Button) view.findViewById(R.id.cancel);
        confrim = (Button) view.findViewById(R.id.confrim);
        passwordEt = (EditText) view.findViewById(R.id.password_et);
        // Any edit hides the error tip, so a message from a failed attempt disappears as soon as
        // the user retypes.
        passwordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                errorTips.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void refreshEeeorTip(String tip) {
        // A null or empty tip is ignored, which keeps the current tip state instead of showing a
        // blank line.
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        errorTips.setText(tip);
        errorTips.setVisibility(View.VISIBLE);
    }

    public void hideErrorTips() {
        errorTips.setVisibility(View.GONE);
    }

    public void EditTextFouse() {
        InputMethodManager inputManager = (InputMethodManager) ((Activity) mContext)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the Activity's input method service to show the keyboard for the password field.
        inputManager.showSoftInput(passwordEt, 2);
    }

    public void hideSoft() {
        ((InputMethodManager) ((Activity) mContext)
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    private void setOnclickListener() {

        forgetPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The transaction password screen opens only when UserNeedUtil.isGoNeedSetTransPsw
                // returns false; otherwise the click does nothing here.
                if (!UserNeedUtil.isGoNeedSetTransPsw(getContext())) {
                    TransactionPswFragment.launch(getContext());
                }
            }

        });
        if (mListener != null) {
            cancel.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // dismiss runs before onCancel, so the keyboard is already hidden when the
                    // listener is called.
                    dismiss();
                    mListener.onCancel();
                }
            });

            confrim.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Input made only of whitespace counts as empty and shows a toast instead of
                    // calling the listener.
                    if (TextUtils.isEmpty(passwordEt.getText().toString().trim())) {
                        Toast.makeText(mContext, "交易密码不能为空", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // The dialog is not dismissed here; the listener receives it so it can
                        // dismiss it or show an error tip.
                        mListener.onConfrim(PasswordCornerDialog.this, passwordEt
                                .getText().toString().trim());
                    }
                }
            });
        }

    }

    @Override
    public void dismiss() {
        // Hides the keyboard before dismissing, when the input method manager reports it
        // is active.
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.hideSoftInputFromWindow(passwordEt.getWindowToken(), 0);
        super.dismiss();
    }

}
