/*
 * Shows a settings screen with one toggle that turns fingerprint unlock on or off. The toggle
 * starts from the stored FingerPrintSetting value, and is forced on when the screen is launched
 * with argument 1. Switching it on opens a verification dialog through FingerPrintMyUtil, and this
 * fragment, as the FingerMyCallback, gets the result: success stores true, while failure or cancel
 * unchecks the toggle. Switching it off asks for confirmation before storing false. Every change
 * the code makes to the toggle first detaches the listener, so the change does not start the on or
 * off flow again.
 */
package com.zenvivik.ylb.module.fingerprint;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;

public class FingerSettingFragment extends BaseFragment implements CommonHandler.MessageHandler,FingerPrintMyUtil.FingerMyCallback {

    public static final String TAG = "FingerSettingFragment";

    @Bind(R.id.fs_finger_toggleButton)
    ToggleButton fs_finger_toggleButton;

    public static final int HIDE_DIALOG = 0;

    /**
     * Read from the arguments under key TAG; 1 forces the toggle on when the view is created, and
     * any other value leaves the stored setting in place.
     */
    private int defaultLaunchWho = 0;

    /**
     * The value is stored under key TAG, which onCreate reads back into defaultLaunchWho.
     */
    public static void launch(Context context, int defaultLaunchWho) {

        Bundle args = new Bundle();
        args.putInt(TAG, defaultLaunchWho);

        context.startActivity(SingleFragmentActivity.createIntent(context,
                TAG, "", 0, FingerSettingFragment.class, args));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extra = getArguments();
        if (extra != null) {
            defaultLaunchWho = extra.getInt(TAG);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        View contentView = setContentView(R.layout.finger_setting);

        // Binding must follow setContentView, because the toggle is looked up inside the content
        // view, and initView needs the bound field.
        ButterKnife.bind(this,contentView);
        initView();

        // The listener is attached only after initView sets the stored state, so loading that
        // state opens no dialog.
        setClickListener();

        // This runs with the listener already attached: if the stored setting is off,
        // setChecked(true) fires it and opens the verification dialog at once.
        if (defaultLaunchWho == 1){
            fs_finger_toggleButton.setChecked(true);
        }

        return view;
    }

    private void initView(){
        getConfigureFragmentTitle().setTitleCenter("指纹");
        fs_finger_toggleButton.setChecked(FingerPrintSetting.isOpenFingerPrint(getContext()));
    }

    @Override
    public void setClickListener() {
        fs_finger_toggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            fingerPrintCheckChanged(buttonView,isChecked);
        }
    };

    /**
     * Checking starts verification, and the result arrives later through the FingerMyCallback
     * methods below; unchecking asks first and changes nothing until the user confirms.
     */
    private void fingerPrintCheckChanged(CompoundButton buttonView,boolean isChecked){
        if (isChecked){
            FingerPrintMyUtil.showVerifyOpenFingerDialog(getActivity(),this);
        }else {
            MyDialogUtil.showDialog(getActivity(), "提示",
                    "确定关闭指纹解锁？", "取消",
                    new DialogInterface.OnClickListener() {
                        // Cancel restores the checked state with the listener detached, so this
                        // restore does not open the dialog again.
                        public void onClick(DialogInterface dialog, int which) {
                            fs_finger_toggleButton.setOnCheckedChangeListener(null);
                            fs_finger_toggleButton.setChecked(true);
                            fs_finger_toggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
                            dialog.dismiss();
                        }
                    },
                    "确定",
                    new DialogInterface.OnClickListener() {
                        // Confirm only stores false; the toggle is already unchecked from the
                        // click that opened this dialog.
                        public void onClick(DialogInterface dialog, int which) {
                            FingerPrintSetting.setFingerPrint(getActivity(),false);
                            showToast("关闭成功");
                            dialog.dismiss();
                        }
                    },
                    false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void refreshTitle(int titleType, String message) {
    }

    @Override
    public void changeTitle(int titleType, String message) {
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case HIDE_DIALOG:
                break;

        }
    }

    @Override
    public void onFingerAuthenticatedSuccess() {
        FingerPrintSetting.setFingerPrint(getActivity(), true);
        fs_finger_toggleButton.setOnCheckedChangeListener(null);
        fs_finger_toggleButton.setChecked(true);
        fs_finger_toggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
        showToast("开启成功");

    }

    @Override
    public void onFingerFailed() {
        fs_finger_toggleButton.setOnCheckedChangeListener(null);
        fs_finger_toggleButton.setChecked(false);
        fs_finger_toggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void onFingerCanceled() {
        fs_finger_toggleButton.setOnCheckedChangeListener(null);
        fs_finger_toggleButton.setChecked(false);
        fs_finger_toggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void needCloseVerifyFingerPage() {

    }
}
