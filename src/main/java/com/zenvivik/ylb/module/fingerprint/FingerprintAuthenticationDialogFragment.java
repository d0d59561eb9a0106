/*
 * Runs one fingerprint authentication in a modal full-screen dialog through FingerprintUiHelper
 * and passes the result to a FingerMyCallback set before showing. The type picks the title:
 * verify_fingerPrint (0) for unlocking and verify_open_fingerPrint (1) for enabling, and only type
 * 0 switches to the two-button layout after a failed match. Listening starts in onResume while the
 * stage is FINGERPRINT and stops in onPause. The helper reports success, mismatch, error and view
 * changes through the Callback methods here. The back key and outside touches are blocked, so the
 * dialog closes through its buttons, the helper's callbacks, or onResume finding authentication
 * unavailable.
 */
package com.zenvivik.ylb.module.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.ui.activity.MainActivity;

/**
 * 指纹对话框
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthenticationDialogFragment extends DialogFragment
        implements FingerprintUiHelper.Callback,View.OnClickListener{

    private Button dialog_two_left_btn;
    private Button dialog_two_right_btn;
    private Button dialog_one_btn;
    private View dialog_two_btn_layout;
    private TextView dialog_title_tv;
    private TextView dialog_subtitle_tv;
    private ImageView dialog_img_iv;

    /**
     * Only FINGERPRINT starts listening; updateStage does nothing for either value.
     */
    private Stage mStage = Stage.FINGERPRINT;

    /**
     * Passed to authenticate as is; it stays null if setCryptoObject was never called.
     */
    private FingerprintManager.CryptoObject mCryptoObject;
    private FingerprintUiHelper mFingerprintUiHelper;

    /**
     * Checked for null at every use, so the dialog still runs and dismisses without a callback.
     */
    private FingerPrintMyUtil.FingerMyCallback mFingerMyCallback;

    public void setFingerMyCallback(FingerPrintMyUtil.FingerMyCallback fingerMyCallback) {
        this.mFingerMyCallback = fingerMyCallback;
    }

    public static final int verify_fingerPrint = 0;
    public static final int verify_open_fingerPrint = 1;

    /**
     * Must be set before the view is created, because onCreateView reads it to choose the title.
     */
    private int type= verify_fingerPrint;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps type, callback, crypto object and stage across
        // configuration changes.
        setRetainInstance(true);
        setStyle(STYLE_NORMAL, R.style.dialogfragment_fullscreen_qidong);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes both the down and up events, so back never
        // closes the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        View view = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);

        dialog_two_left_btn = (Button) view.findViewById(R.id.dialog_two_left_btn);
        dialog_two_right_btn = (Button) view.findViewById(R.id.dialog_two_right_btn);
        dialog_one_btn = (Button) view.findViewById(R.id.dialog_one_btn);
        dialog_two_btn_layout = view.findViewById(R.id.dialog_two_btn_layout);
        dialog_title_tv = (TextView) view.findViewById(R.id.dialog_title_tv);
        dialog_subtitle_tv = (TextView) view.findViewById(R.id.dialog_subtitle_tv);
        dialog_img_iv = (ImageView) view.findViewById(R.id.dialog_img_iv);

        // Initial layout: a single cancel button and no subtitle; the two-button row appears only
        // after a mismatch.
        dialog_two_btn_layout.setVisibility(View.GONE);
        dialog_one_btn.setText("取消");
        dialog_subtitle_tv.setVisibility(View.GONE);
        dialog_one_btn.setOnClickListener(this);
        dialog_two_left_btn.setOnClickListener(this);
        dialog_two_right_btn.setOnClickListener(this);

        if (type==verify_fingerPrint){
            dialog_title_tv.setText(R.string.finger_confirm);
        }

        if (type==verify_open_fingerPrint){
            dialog_title_tv.setText(R.string.finger_confirm_open);
        }


        // mActivity comes from onAttach; the title view also serves as the helper's status text,
        // so messages replace the title.
        mFingerprintUiHelper = new FingerprintUiHelper(
                mActivity.getSystemService(FingerprintManager.class),
                (ImageView) dialog_img_iv,
                (TextView) dialog_title_tv,
                this);

        updateStage();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStage == Stage.FINGERPRINT) {
            mFingerprintUiHelper.startListening(mCryptoObject);
        }

        // Runs after listening has started; the helper's startListening already returns early when
        // authentication is unavailable, and this then closes the dialog.
        if (!FingerPrintMyUtil.isFingerprintAuthAvailable(getActivity())){
            dismiss();
        }
    }

    public void setStage(Stage stage) {
        mStage = stage;
    }

    @Override public void onPause() {
        super.onPause();
        // stopListening marks the cancel as self-caused, so the cancel error it produces does not
        // reach onError.
        mFingerprintUiHelper.stopListening();
    }


    private Activity mActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        mCryptoObject = cryptoObject;
    }


    private void updateStage() {
        switch (mStage) {
            case FINGERPRINT:
                break;
            case NEW_FINGERPRINT_ENROLLED:
                break;
        }
    }

    @Override
    public void onAuthenticated() {
        if (mFingerMyCallback!=null){
            mFingerMyCallback.onFingerAuthenticatedSuccess();

            if (mActivity!=null&&mActivity instanceof MainActivity){
                ((MainActivity)mActivity).setAdsShowView();
            }

        }
        dismiss();
    }

    @Override
    public void onError(int errMsgId) {
        if (mFingerMyCallback!=null){
            mFingerMyCallback.onFingerFailed();
        }

        if (errMsgId!=1000)
        dismiss();



    }

    @Override
    public void onChangeView(int errMsgId) {
        if (errMsgId==FingerprintManager.FINGERPRINT_ERROR_LOCKOUT){
            dialog_two_btn_layout.setVisibility(View.GONE);
            dialog_one_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed() {
        if (mFingerMyCallback!=null){
            mFingerMyCallback.onFingerFailed();
        }

        if (type==verify_fingerPrint){
            dialog_two_btn_layout.setVisibility(View.VISIBLE);
            dialog_one_btn.setVisibility(View.GONE);
        }

    }



    public enum Stage {
        FINGERPRINT,
        NEW_FINGERPRINT_ENROLLED;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The left button and the single button both report a cancel and close.
            case R.id.dialog_two_left_btn:
            case R.id.dialog_one_btn:
                if (mFingerMyCallback!=null){
                    mFingerMyCallback.onFingerCanceled();
                }
                dismiss();

                break;
            case R.id.dialog_two_right_btn:
                // Password login clears the user and opens login, then reports success so the
                // caller proceeds as if verification had passed.
                UserInfo.getInstance().clearUserInfo(getActivity());
                LoginFragment.launch(getActivity(), "MainActivity",null);
                if (mFingerMyCallback!=null){
                    mFingerMyCallback.onFingerAuthenticatedSuccess();
                }
                dismiss();
                break;
        }
    }

    /**
     * A show or dismiss that the FragmentManager rejects with IllegalStateException is ignored.
     */
    @Override public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    @Override public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
        }
    }
}
