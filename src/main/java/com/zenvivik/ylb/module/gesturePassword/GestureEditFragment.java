/*
 * Shows a full-screen dialog that sets, changes or verifies a gesture password. The mode comes
 * from flags set before the view is built. Every drawn gesture goes to one callback. It rejects
 * patterns shorter than four points, and in change or verify mode it checks the gesture against
 * the stored one. A static counter tracks failures, and the fifth failure clears the stored
 * gesture and the user info and opens the login screen. Setting a gesture takes two matching
 * drawings and then saves it. The lifecycle methods keep GesturePassUtil.isShowEditDialog up to
 * date, and closing the dialog sends the GESTURE_EDIT_OK broadcast.
 */
package com.zenvivik.ylb.module.gesturePassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.gesturePassword.widget.GestureContentView;
import com.zenvivik.ylb.module.gesturePassword.widget.GestureDrawline;
import com.zenvivik.ylb.module.gesturePassword.widget.LockIndicator;

/**
 * The mode flags isResetPsw, isVerifyPsw and isFirstLoginSetPsw are read in setUpViews and in the
 * gesture callback, so their setters must be called before the dialog's view is created.
 */
public class GestureEditFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "GestureEditFragment";
    /**
     * Action of the broadcast sent from onDismiss whenever the dialog closes, whatever the
     * outcome: saved, verified, skipped, back pressed or forced logout.
     */
    public static final String GESTURE_EDIT_OK="GESTURE_EDIT_OK";
    private View title_layout;
    private ImageView gp_back;//返回
    private TextView gp_title;//设置/修改手势密码标题
    // 提示文字
    private TextView mTextTip;
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;
    // 重置按钮

    private TextView mTextReset;//修改密码  跳过按钮
    private TextView gp_reset;//重置
    private LockIndicator mLockIndicator;
    // 是否为第一次绘制
    private boolean mIsFirstInput = true;
    // 密码
    private String mFirstPassword = null;
    private boolean isResetPsw=false;//是否是修改密码
    /**
     * Turns true once the old gesture matches. After that, change mode falls through to the
     * two-step setting branch for the new gesture.
     */
    private boolean oldPswVerifyOK = false;//旧手势密码验证是否通过

    /**
     * Static, so one count is shared by every instance in the process; the limit of 5 is checked
     * in the gesture callback.
     */
    private static int pswErrNum=0;//验证错误次数
    /**
     * Empty only until onCreateView loads the stored gesture.
     */
    private String oldPsw="";//原手势密码

    private boolean isFirstLoginSetPsw=false;//是否是首次设置密码
    private SkipEditVerifyInterface mSkipInterFaceInterface;
    private boolean isVerifyPsw=false;//是否是验证密码
    public boolean isVerifyPsw() {
        return isVerifyPsw;
    }

    public void setVerifyPsw(boolean verifyPsw) {
        isVerifyPsw = verifyPsw;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog style; this must happen in onCreate, before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogfragment_fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taps outside do not close the dialog; it closes only through the back button, the skip
        // link, a finished gesture or the forced logout.
        getDialog().setCanceledOnTouchOutside(false);
        View v=inflater.inflate(R.layout.gesturepass_edit,null);
        // The views must exist before setUpListeners attaches click handlers to them.
        setUpViews(v);
        setUpListeners();
        // The error count is kept across dialog instances; it restarts only after a correct
        // gesture or a forced logout.
        // The stored gesture is read once here; a verification attempt compares against this
        // snapshot.
        oldPsw=GesturePassUtil.getGesturePass(getActivity());
        return v;
    }
    private void setUpViews(View view) {
        title_layout=view.findViewById(R.id.title_layout);
        gp_back= (ImageView) view.findViewById(R.id.gp_back);
        gp_title= (TextView) view.findViewById(R.id.gp_title);
        gp_reset= (TextView) view.findViewById(R.id.gp_reset);
        gp_reset.setVisibility(View.INVISIBLE);
        mLockIndicator = (LockIndicator) view.findViewById(R.id.lock_indicator);
        mTextTip = (TextView) view.findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) view.findViewById(R.id.gesture_container);
        mTextReset = (TextView) view.findViewById(R.id.text_reset);
        // Change mode is tested first, so if both change and verify are set, the change mode
        // titles and tips win.
        if(isResetPsw){
            //修改密码,先确定原密码
            gp_title.setText("修改手势密码");
            mTextTip.setText(R.string.gesture_tip_set_old_psw);
            mTextReset.setVisibility(View.INVISIBLE);
        }else if(isVerifyPsw){
            //验证密码
            gp_title.setText("验证手势密码");
            mTextTip.setText(R.string.gesture_tip_set_old_psw);
            mTextReset.setVisibility(View.INVISIBLE);
        }else{
            gp_title.setText("设置手势密码");
            mTextTip.setText(R.string.set_gesture_pattern);
            mTextReset.setVisibility(View.VISIBLE);
        }
        mTextReset.setClickable(false);
        // In first-login mode the title bar, and with it the back button, is hidden, and the reset
        // text becomes the skip label that onClick recognises by its text.
        if(isFirstLoginSetPsw){
            title_layout.setVisibility(View.GONE);
            mTextReset.setText(R.string.gesture_jump);
        }else{
            title_layout.setVisibility(View.VISIBLE);
            mTextReset.setText("");
        }
        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(getActivity(), false,
                "", new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
                // Rejects an empty pattern or one under four points, for example "123", and clears
                // the drawing at once. The early return leaves mIsFirstInput and the error count
                // unchanged.
                if (!isInputPassValidate(inputCode)) {
                    mTextTip.setText(R.string.gesture_tip_reset_4d);
                    mTextTip.setTextColor(ContextCompat.getColor(getContext(),R.color.gesturepass_red));
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                // Taken while change or verify mode has not yet confirmed the old gesture; every
                // other case is a new-gesture setup.
                if((isResetPsw&&!oldPswVerifyOK)||(isVerifyPsw&&!oldPswVerifyOK)){
                    //修改手势密码，验证原密码
                    updateCodeList(inputCode);
                    if(inputCode.equals(oldPsw)){
                        //原密码验证成功，去设置新密码
                        mGestureContentView.clearDrawlineState(0L);
                        oldPswVerifyOK=true;
                        pswErrNum=0;
                        mTextReset.setText("");
                        mTextReset.setVisibility(View.VISIBLE);
                        mTextTip.setText(R.string.set_gesture_pattern);
                        mTextTip.setTextColor(ContextCompat.getColor(getContext(),R.color.gesturepass_grey));
                        updateCodeList("");
                        // In verify mode a correct gesture stores an empty gesture and closes the
                        // dialog; in change mode the dialog stays open to collect the new gesture.
                        if(isVerifyPsw){
                            GesturePassUtil.saveGesturePass(getActivity(),"");
                            dismiss();
                        }
                    }else {
                        mGestureContentView.clearDrawlineState(1300L);
                        oldPswVerifyOK=false;
                        pswErrNum++;
                        // Example: after the third miss the tip reads 3 errors with 2 tries left;
                        // the fifth miss skips this branch and shows the logout dialog instead.
                        if(pswErrNum<5){
                            //尝试次数未用完
                            mTextTip.setVisibility(View.VISIBLE);
                            mTextTip.setText("手势密码错误"+ pswErrNum+"次，您还可绘制"+(5- pswErrNum)+"次");
                            mTextTip.setTextColor(ContextCompat.getColor(getContext(),R.color.gesturepass_red));
                        }else{
                            mTextTip.setText("手势密码错误"+ pswErrNum+"次，请重新登录");
                            // Pressing the dialog's only button runs clearPswRelogin and then
                            // closes the message dialog.
                            MyDialogUtil.showDialog(getContext(), "提示", "由于手势密码错误超过5次，您将退出登录，请重新登录设置新的手势密码", "我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    clearPswRelogin();
                                    dialog.dismiss();
                                }
                            });

                        }
                    }
                }else{
                    // The first valid drawing is kept in mFirstPassword, and the next drawing must
                    // equal it.
                    if (mIsFirstInput) {
                        mFirstPassword = inputCode;
                        updateCodeList(inputCode);
                        mGestureContentView.clearDrawlineState(0L);
                        mTextTip.setText(R.string.setup_gesture_pattern_again);
                        mTextTip.setTextColor(ContextCompat.getColor(getContext(),R.color.gesturepass_grey));
                        gp_reset.setVisibility(View.INVISIBLE);
                        mTextReset.setVisibility(View.VISIBLE);
                        mTextReset.setText(R.string.gesture_reset);
                    } else {
                        // On a mismatch mFirstPassword is kept, so the user can repeat the
                        // confirmation without drawing the first pattern again.
                        if (inputCode.equals(mFirstPassword)) {
                            Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                            GesturePassUtil.saveGesturePass(getActivity(),inputCode);
                            mGestureContentView.clearDrawlineState(0L);
                            dismiss();
                        } else {
                            mTextTip.setText(R.string.gesture_tip_set_error);
                            mTextTip.setTextColor(ContextCompat.getColor(getContext(),R.color.gesturepass_red));
                            mGestureContentView.clearDrawlineState(1300L);
                        }
                    }
                    // Runs after both branches, so each later drawing is treated as a confirmation
                    // until a reset link sets the flag back to true.
                    mIsFirstInput = false;
                }

            }

            @Override
            public void checkedSuccess() {

            }

            @Override
            public void checkedFail() {
            }
        });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
        // Starts the indicator with no path selected.
        updateCodeList("");
    }

    private void setUpListeners() {
        gp_reset.setOnClickListener(this);
        mTextReset.setOnClickListener(this);
        gp_back.setOnClickListener(this);

    }

    /**
     * 更新界面状态
     *
     * @param gestrue
     *            选中码
     */
    private void updateCodeList(String gestrue) {
        // 更新选择的图案
        mLockIndicator.setPath(gestrue);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_reset:
                // Skip and redraw are told apart by comparing the shown text with the gesture_jump
                // string, so the label set elsewhere decides which action this tap takes.
                if (mTextReset.getText().toString().equals(getResources().getString(R.string.gesture_jump))) {
                    dismiss();
                    if(mSkipInterFaceInterface!=null){
                        mSkipInterFaceInterface.onSkip();
                    }
                } else {
                    // Restarts the two-step setup. The old mFirstPassword stays in place but is
                    // overwritten by the next first drawing.
                    mIsFirstInput = true;
                    updateCodeList("");
                    mTextTip.setText(getString(R.string.set_gesture_pattern));
                    mTextTip.setTextColor(ContextCompat.getColor(getContext(),R.color.gesturepass_grey));
                    if (isFirstLoginSetPsw) {
                        mTextReset.setText(R.string.gesture_jump);
                    } else {
                        mTextReset.setText("");
                    }
                }
                break;

            case R.id.gp_back:
                dismiss();
                break;

            // Does the same restart as the redraw link, and also hides this button again.
            case R.id.gp_reset:
                mIsFirstInput = true;
                updateCodeList("");
                mTextTip.setText(getString(R.string.set_gesture_pattern));
                mTextTip.setTextColor(ContextCompat.getColor(getContext(),R.color.gesturepass_grey));
                gp_reset.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }

    }
    /**
     * 检测输入的密码是否符合要求
     *
     * @param password
     *            输入的密码
     */
    private boolean isInputPassValidate(String password) {
        // Only length is checked: "1234" passes, while "123" or an empty code fails.
        if (TextUtils.isEmpty(password) || password.length() < 4) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is true only while the dialog is resumed; onPause and onDismiss both set it
        // back to false.
        GesturePassUtil.isShowEditDialog=true;
    }

    @Override
    public void onPause() {
        super.onPause();
        GesturePassUtil.isShowEditDialog=false;
    }

    public boolean isResetPsw() {
        return isResetPsw;
    }

    public void setResetPsw(boolean isResetPsw) {
        this.isResetPsw = isResetPsw;
    }
    /**
     * Resets the shared error count, stores an empty gesture, clears the user info and opens the
     * login screen, then closes this dialog.
     */
    private void clearPswRelogin(){

        pswErrNum=0;
        GesturePassUtil.saveGesturePass(getActivity(),"");
        UserInfo.getInstance().clearUserInfo(getActivity());
        LoginFragment.launch(getActivity(),"MainActivity",null);
        dismiss();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The activity may already be detached when the dialog closes; in that case no broadcast
        // is sent.
        if(getActivity()!=null){
            getActivity().sendBroadcast(new Intent(GESTURE_EDIT_OK));//通知手势密码编辑框已关闭
        }
        GesturePassUtil.isShowEditDialog= false;
    }

    public boolean isFirstLoginSetPsw() {
        return isFirstLoginSetPsw;
    }

    public void setFirstLoginSetPsw(boolean firstLoginSetPsw) {
        isFirstLoginSetPsw = firstLoginSetPsw;
    }
    /**
     * The callback is invoked only from the skip path in onClick, after dismiss has been called.
     */
    public void setSkipEditInterface(SkipEditVerifyInterface skipEditVerifyInterface){
        mSkipInterFaceInterface=skipEditVerifyInterface;
    }
    public interface SkipEditVerifyInterface{
        void onSkip();
    }


}
