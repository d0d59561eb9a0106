/*
 * A full-screen dialog that asks for the stored gesture, counts wrong tries and signs the user out
 * after the fifth. A GestureContentView built with the saved gesture reports a match or a miss. A
 * match, like a fingerprint match through dismissAsVerified, removes the dialog's dismiss
 * listener, tells the listener about the success and then closes. Any other close runs onDismiss,
 * which reports failure, so a close reports failure unless success was reported first. onResume,
 * onDismiss and onDestroyView keep GesturePassUtil.isShowVerifyDialog in step with whether the
 * dialog is up.
 */
package com.zenvivik.ylb.module.gesturePassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.chat.BaseChatActivity;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.fingerprint.FingerPrintMyUtil;
import com.zenvivik.ylb.module.fingerprint.FingerPrintOperateUtil;
import com.zenvivik.ylb.module.gesturePassword.widget.GestureContentView;
import com.zenvivik.ylb.module.gesturePassword.widget.GestureDrawline;

public class GestureVerifyFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "GestureVerifyFragment";

    private ImageLoader imageLoader;

    private ImageView mImgUserLogo;
    private TextView mTextPhoneNumber;
    private TextView mTextTip;
    private FrameLayout mGestureContainer;
    private TextView mTextForget;
    private TextView mTextOther;

    private GesturePassVerifyListener mGesturePassVerifyListener;
    /**
     * Value chosen by the caller and handed back unchanged in both listener callbacks.
     */
    private int goType = 0;
    private GestureContentView mGestureContentView;
    /**
     * Only feeds setCanceledOnTouchOutside. GesturePassUtil sets back-button cancelling separately
     * through setCancelable, so touch-outside stays off unless setCanCanceled is called before the
     * view is made.
     */
    private boolean canCanceled = false;
    /**
     * Wrong gestures in this showing; reset whenever the view is recreated.
     */
    private int pswErrNum=0;

    /**
     * Success comes from a gesture match or from dismissAsVerified; failure comes from any close
     * that still has the dialog's dismiss listener, including relogin and switching account.
     */
    public interface GesturePassVerifyListener {
        void onGesturePassVerifySucess(int goType);

        void onGesturePassVerifyFailure(int goType);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the full-screen theme to
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogfragment_fullscreen);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(canCanceled);
        View view = inflater.inflate(R.layout.gesturepass_verify, null);
        setUpViews(view);
        setUpListeners();
        pswErrNum=0;
        return view;
    }

    private void setUpViews(View view) {
        mImgUserLogo = (ImageView)view.findViewById(R.id.user_logo);
        mTextPhoneNumber = (TextView)view.findViewById(R.id.text_phone_number);
        mTextTip = (TextView)view.findViewById(R.id.text_tip);

        mGestureContainer = (FrameLayout)view.findViewById(R.id.gesture_container);
        mTextForget = (TextView)view.findViewById(R.id.text_forget_gesture);
        mTextOther = (TextView)view.findViewById(R.id.text_other_account);

        // The stored gesture is read once, here, when the view is built.
        mGestureContentView = new GestureContentView(getActivity(), true, GesturePassUtil.getGesturePass(getActivity()), new GestureDrawline.GestureCallBack() {

            @Override
            public void checkedSuccess() {
                // Removing the dismiss listener first stops onDismiss from also reporting failure
                // for this close.
                getDialog().setOnDismissListener(null);
                mGestureContentView.clearDrawlineState(0L);
                if (getGesturePassVerifyListener() != null)
                    getGesturePassVerifyListener().onGesturePassVerifySucess(getGoType());
                dismiss();
            }

            @Override
            public void checkedFail() {
                mGestureContentView.clearDrawlineState(1300L);
                pswErrNum++;
                // Example: after the second miss the tip reads 2 wrong and 5 - 2 = 3 left; at the
                // fifth miss the else branch takes over.
                if (pswErrNum<5){
                    mTextTip.setVisibility(View.VISIBLE);
                    mTextTip.setText("手势密码错误"+pswErrNum+"次，您还可绘制"+(5-pswErrNum)+"次");
                    mTextTip.setTextColor(ContextCompat.getColor(getContext(),R.color.gesturepass_red));
                }else{
                    mTextTip.setText("手势密码错误"+pswErrNum+"次，请重新登录");
                    // The dialog's only button runs clearPswRelogin, which wipes the gesture and
                    // the session before opening login.
                    MyDialogUtil.showDialog(getContext(), "提示", "由于手势密码错误超过5次，您将退出登录，请重新登录设置新的手势密码", "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearPswRelogin();
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onGestureCodeInput(String inputCode) {

            }
        });

        mGestureContentView.setParentView(mGestureContainer);

        // The label is chosen once, at view setup. onClick re-checks the same condition, so the
        // action follows the fingerprint state at click time.
        if (FingerPrintMyUtil.canUseVerifyFingerDialog(getActivity())&&!FingerPrintMyUtil.isShowingVerifyDialog){
            mTextForget.setText("指纹密码");
        }else{
            mTextForget.setText("忘记手势密码");
        }
    }

    private void setUpListeners() {
        mTextForget.setOnClickListener(this);
        mTextOther.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared here and also in onDestroyView, because a success close removes the listener
        // that leads to this method.
        GesturePassUtil.isShowVerifyDialog = false;
        if (getGesturePassVerifyListener() != null)
            getGesturePassVerifyListener().onGesturePassVerifyFailure(getGoType());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_forget_gesture:
                // Without a usable fingerprint, forgetting the gesture means clearing it and
                // signing in again.
                if (FingerPrintMyUtil.canUseVerifyFingerDialog(getActivity())&&!FingerPrintMyUtil.isShowingVerifyDialog){
                    openFingerDialog();
                }else {
                    clearPswRelogin();
                }
                break;

            case R.id.text_other_account:
                // Closes chat screens by broadcast, drops the session and opens login; the dismiss
                // keeps its listener, so the caller hears failure.
                getActivity().sendBroadcast(new Intent(BaseChatActivity.CLOSE_SELF));
                UserInfo.clearUserInfo(getActivity());
                LoginFragment.launch(getActivity(), null, null);
                dismiss();
                break;
        }

    }
    private void openFingerDialog() {
        FingerPrintOperateUtil.showVerifyFingerDialog(getActivity(), new FingerPrintMyUtil.FingerMyCallback() {
            @Override
            public void onFingerFailed() {

            }

            @Override
            public void onFingerCanceled() {

            }

            @Override
            public void onFingerAuthenticatedSuccess() {
                dismissAsVerified();
            }

            @Override
            public void needCloseVerifyFingerPage() {

            }
        });
    }

    private void clearPswRelogin() {
        // Saved as "" before clearUserInfo, so the key uses the passport id as it stands now; an
        // empty value counts as no gesture in GesturePassUtil.
        GesturePassUtil.saveGesturePass(getActivity(), "");
        UserInfo.clearUserInfo(getActivity());
        LoginFragment.launch(getActivity(), null, null);
        dismiss();
    }

    /**
     * Closes the dialog after a fingerprint match: the listener hears success, and the dismiss
     * listener, which reports failure, is taken off first.
     */
    public void dismissAsVerified() {
        getDialog().setOnDismissListener(null);
        if (getGesturePassVerifyListener() != null)
            getGesturePassVerifyListener().onGesturePassVerifySucess(getGoType());
        dismiss();
    }

    public GesturePassVerifyListener getGesturePassVerifyListener() {
        return mGesturePassVerifyListener;
    }

    public void setGesturePassVerifyListener(GesturePassVerifyListener mGesturePassVerifyListener) {
        this.mGesturePassVerifyListener = mGesturePassVerifyListener;
    }

    public int getGoType() {
        return goType;
    }

    public void setGoType(int goType) {
        this.goType = goType;
    }

    public boolean isCanCanceled() {
        return canCanceled;
    }

    public void setCanCanceled(boolean canCanceled) {
        this.canCanceled = canCanceled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the lock as up each time the dialog resumes.
        GesturePassUtil.isShowVerifyDialog = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GesturePassUtil.isShowVerifyDialog = false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {//处理非常见的state检查异常
            // If the state check throws, nothing is shown, onResume never runs and
            // isShowVerifyDialog stays false, so a later lauchVerifyGesture call can try again.
            super.show(manager, tag);
        }catch (IllegalStateException ex) {
            ;
        }
    }

    @Override
    public void dismiss() {
        try {//处理非常见的state检查异常
            super.dismiss();
        }catch (IllegalStateException ex) {
            ;
        }
    }
}
