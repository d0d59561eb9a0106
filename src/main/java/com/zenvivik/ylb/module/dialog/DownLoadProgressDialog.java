/*
 * A centered download-progress dialog that cannot be closed by touching outside it or pressing
 * back, showing a bar and a percentage label and passing installation to a caller-supplied
 * GoInstallListener. Its views are looked up in onCreate, so updateProgress and
 * showOrHideGoInstall need the dialog to have been shown once. The listener fires in two cases:
 * when updateProgress reaches 100, and when the install text is tapped while the label that
 * updateProgress wrote reads exactly "100%".
 */
package com.zenvivik.ylb.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.zenvivik.ylb.R;

import java.io.File;

public class DownLoadProgressDialog extends Dialog {
    private Context mContext;
    private ProgressBar updatePb;
    private TextView textPb,goToInstall;
    private GoInstallListener mListener;
    /**
     * Callback invoked both from updateProgress and from the install text's click handler; it
     * takes no arguments, and installApk is only stored and returned by this dialog.
     */
    public interface GoInstallListener{
        void installApp();
    }
    private File installApk;
    private View deliverLine;

    public DownLoadProgressDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public DownLoadProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        View view = View.inflate(mContext, R.layout.progress_dialog_layout,null);
        setContentView(view);
        initView(view);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Fixes the window width at 320dp converted to pixels for the current screen density; the
        // height stays whatever the window attributes already hold.
        layoutParams.width = DensityUtil.dip2px(mContext,320);
        window.setAttributes(layoutParams);

        // Returns true for every back-key event, so the back button cannot close the dialog; any
        // other key returns false and gets the default handling.
        setOnKeyListener(new OnKeyListener(){

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 如果返回值true dialog就不消失
                return keyCode == KeyEvent.KEYCODE_BACK;
            }

        });
    }

    private void initView(View view) {
        updatePb = view.findViewById(R.id.update_pb);
        textPb = view.findViewById(R.id.text_pb);
        goToInstall = view.findViewById(R.id.go2Install);
        deliverLine = view.findViewById(R.id.deliver_line);
        View line = view.findViewById(R.id.deliver_line);
        goToInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label must equal "100%" exactly, so a tap works after updateProgress(100)
                // but not after, say, updateProgress(101), which writes "101%".
                if(mListener!=null && textPb.getText().equals("100%")){
                    mListener.installApp();
                }
            }
        });
    }

    /**
     * Shows or hides the install text and its divider line together; both views come from
     * onCreate, so call this only after the dialog has been shown.
     */
    public void showOrHideGoInstall(boolean isShow){
        if(isShow){
            goToInstall.setVisibility(View.VISIBLE);
            deliverLine.setVisibility(View.VISIBLE);
        }else{
            goToInstall.setVisibility(View.GONE);
            deliverLine.setVisibility(View.GONE);
        }
    }

    /**
     * Each call with progress of 100 or more invokes installApp again, so repeated calls at 100
     * trigger repeated installs.
     */
    public void updateProgress(int progress){
        updatePb.setProgress(progress);
        textPb.setText(progress+"%");
        if(progress >=100 && mListener!=null){
            mListener.installApp();
        }
    }

    public void setGoToInstallLisener(GoInstallListener listener){
        this.mListener = listener;
    }

    public File getInstallApk() {
        return installApk;
    }

    public void setInstallApk(File installApk) {
        this.installApk = installApk;
    }
}
