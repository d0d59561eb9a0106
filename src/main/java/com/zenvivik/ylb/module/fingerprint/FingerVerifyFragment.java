/*
 * Shows a full-screen dialog that locks the app behind fingerprint verification for the current
 * user. When its view is created it fills in the avatar and a masked mobile number, or a masked
 * user name when there is no mobile, and starts verification through FingerPrintOperateUtil with
 * itself as the callback. Success, or a request to close the page, dismisses it. A tap on the
 * fingerprint area retries unless authentication is unavailable, in which case a hint offers
 * password login instead. Both text links clear the stored user, broadcast CLOSE_SELF and open the
 * login screen. FingerPrintMyUtil.isShowingVerifyDialog is set true on each resume and false on
 * dismiss and on view destruction.
 */
package com.zenvivik.ylb.module.fingerprint;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.net.volley.ImageLoader;
import com.zenvivik.ylb.common.utils.Utils;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;
import com.zenvivik.ylb.module.chat.BaseChatActivity;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;

public class FingerVerifyFragment extends DialogFragment implements View.OnClickListener,FingerPrintMyUtil.FingerMyCallback {


    private ImageLoader imageLoader;

    private TextView finger_verify_register_tv;
    private TextView finger_verify_name_tv;
    private TextView finger_verify_login_other_tv;

    private ImageView finger_verify_user_head_iv;
    private View finger_verify;




    private GesturePassVerifyListener mGesturePassVerifyListener;
    public static final String TAG = "FingerVerifyFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen style applied before the dialog is created; imageLoader must exist before
        // setUpViews loads the avatar.
        setStyle(STYLE_NORMAL, R.style.dialogfragment_fullscreen);
        imageLoader = new ImageLoader(getActivity());
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Outside touches do not close the lock screen; the back key is not blocked here.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.finger_verify, null);

        setUpViews(view);
        setUpListeners();

        // Verification starts each time the view is created, without waiting for a tap.
        FingerPrintOperateUtil.showVerifyFingerDialog(getActivity(),this);

        return view;
    }

    private void setUpViews(View view) {
        finger_verify_register_tv = (TextView) view.findViewById(R.id.finger_verify_register_tv);
        finger_verify_user_head_iv = (ImageView) view.findViewById(R.id.finger_verify_user_head_iv);
        finger_verify_name_tv = (TextView) view.findViewById(R.id.finger_verify_name_tv);
        finger_verify_login_other_tv = (TextView) view.findViewById(R.id.finger_verify_login_other_tv);
        finger_verify = (View) view.findViewById(R.id.finger_verify);



        // When no overview bean is loaded, the avatar and name keep their layout defaults.
        UserInfoOverviewBean infoBean= UserInfo.getInstance().getUserInfoOverviewBean();
        if (infoBean!=null){
            imageLoader.downLoadImage(infoBean.getHeadPic(),
                    finger_verify_user_head_iv, R.drawable.icon_head_default, R.drawable.icon_head_default);
            // The mobile number is preferred, and the masked user name is used only when the
            // mobile is empty.
            if (TextUtils.isEmpty(UserInfo.getInstance().getMobile())){
                finger_verify_name_tv.setText(Utils.getHideName(UserInfo.getInstance().getUserName()));
            }else {
                finger_verify_name_tv.setText(Utils.getHideMobile(UserInfo.getInstance().getMobile()));
            }
        }


    }

    private void setUpListeners() {
        finger_verify_register_tv.setOnClickListener(this);
        finger_verify.setOnClickListener(this);
        finger_verify_login_other_tv.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        FingerPrintMyUtil.isShowingVerifyDialog = false;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finger_verify_register_tv:
                // Other chat screens are told to close before the user data is cleared and login
                // opens; this dialog then dismisses itself.
                getActivity().sendBroadcast(new Intent(BaseChatActivity.CLOSE_SELF));

                UserInfo.getInstance().clearUserInfo(getActivity());
                LoginFragment.launch(getActivity(),"MainActivity",null);
                dismiss();
                break;
            case R.id.finger_verify:
                // Returns true when the unavailable hint was shown, and verification is retried
                // only when it was not, so an unusable sensor is never started.
                boolean isVerify = showFingerDelTishiDialog();
                if (!isVerify){
                    FingerPrintOperateUtil.showVerifyFingerDialog(getActivity(),this);
                }
                break;
            // Same path as the register link: broadcast, clear user, open login, dismiss.
            case R.id.finger_verify_login_other_tv:
                getActivity().sendBroadcast(new Intent(BaseChatActivity.CLOSE_SELF));

                UserInfo.getInstance().clearUserInfo(getActivity());
                LoginFragment.launch(getActivity(),"MainActivity",null);
                dismiss();
                break;

        }
    }

    public GesturePassVerifyListener getGesturePassVerifyListener() {
        return mGesturePassVerifyListener;
    }

    public void setGesturePassVerifyListener(GesturePassVerifyListener mGesturePassVerifyListener) {
        this.mGesturePassVerifyListener = mGesturePassVerifyListener;
    }

    @Override
    public void onFingerAuthenticatedSuccess() {
        dismiss();
    }

    @Override
    public void needCloseVerifyFingerPage() {
        dismiss();
    }


    public interface GesturePassVerifyListener {
        void onGesturePassVerifySucess(int from);

        void onGesturePassVerifyFailure(int from);
    }

    @Override public void onResume() {
        super.onResume();
        // Each resume sets the flag and checks availability again, so the hint reappears whenever
        // this screen comes back while authentication stays unavailable.
        FingerPrintMyUtil.isShowingVerifyDialog = true;
        showFingerDelTishiDialog();
    }

    /**
     * Shows a hint dialog when fingerprint authentication is unavailable.
     * @return true if the hint dialog was shown
     */
    private boolean showFingerDelTishiDialog(){
        final boolean isVerifyAvailable = FingerPrintMyUtil.isFingerprintAuthAvailable(getActivity());
        if (!isVerifyAvailable) {

            // "取消" closes only the hint and leaves the lock screen up; "输入密码" clears the user,
            // opens login and dismisses both dialogs.
            MyDialogUtil.showDialog(getActivity(), "提示",
                    "你的指纹信息发生变更，请在手机中重新添加指纹后返回解锁或直接使用密码登录", "取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    "输入密码",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            UserInfo.getInstance().clearUserInfo(getActivity());
                            LoginFragment.launch(getActivity(),"MainActivity",null);
                            dialog.dismiss();
                            dismiss();
                        }
                    });
        }
        return !isVerifyAvailable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag here as well covers the case where the view is torn down without a
        // dismiss.
        FingerPrintMyUtil.isShowingVerifyDialog = false;
    }


    /**
     * If the FragmentManager rejects the transaction with IllegalStateException, for example after
     * state has been saved, the dialog is just not shown.
     */
    @Override public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {

        }
    }


    /**
     * Likewise, a dismiss the FragmentManager refuses is ignored and the dialog stays.
     */
    @Override public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalStateException e) {

        }
    }


    /**
     * A failed or cancelled attempt leaves this screen up, so the user can tap to retry or choose
     * another login.
     */
    @Override
    public void onFingerFailed() {
    }

    @Override
    public void onFingerCanceled() {
    }
}
