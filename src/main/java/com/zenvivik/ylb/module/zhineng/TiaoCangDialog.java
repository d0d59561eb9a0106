/*
 * Centered dialog with a fixed 300 dp width, built from dialog_smart_tiaocang, with a title, a
 * content text and two buttons whose clicks go to a TiaoCangDialogClickListener. The views are
 * looked up in onCreate, so setCosTitle, settitleIntroduce and setContents may only be called
 * after the dialog has been created, for example after show. It keeps its own showing flag, set by
 * show and cleared by dismiss, and dismiss also notifies the listener.
 */
package com.zenvivik.ylb.module.zhineng;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.zenvivik.ylb.R;

public class TiaoCangDialog extends Dialog {

    public TiaoCangDialog(Context context) {
        super(context);
        // The stored context is used later to inflate the layout and to convert the width from dp
        // to pixels.
        this.mContext = context;
    }

    public TiaoCangDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected TiaoCangDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    private Context mContext;

    private TextView title;
    private TextView titleIntroduce;
    private TextView content;
    private Button positiveButton;
    private Button cancleButton;
    /**
     * isShowing() below reports this flag instead of the base Dialog's state.
     */
    private boolean isShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_smart_tiaocang, null);
        // Touches outside do not close the dialog. The back key is left enabled, and a cancel
        // through it ends in dismiss.
        this.setCanceledOnTouchOutside(false);
        setContentView(view);
        initView(view);
        // The window attributes are changed after setContentView. The width becomes about 300 dp
        // in pixels, for example about 600 px at a screen density of 2.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DensityUtil.dip2px(mContext, 300);
        dialogWindow.setAttributes(layoutParams);
    }

    private void initView(View v) {
        title = (TextView) v.findViewById(R.id.tc_title);
        titleIntroduce = (TextView) v.findViewById(R.id.title_introduce);
        // The introduction line starts hidden, and settitleIntroduce only changes its text, so it
        // stays hidden unless it is made visible elsewhere.
        titleIntroduce.setVisibility(View.GONE);
        content = (TextView) v.findViewById(R.id.tc_content);
        v.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons do not close the dialog themselves, so the listener must call
                // dismiss. With no listener set, clicks do nothing.
                if (mListener != null) {
                    mListener.positiveClickListener();
                }
            }
        });
        v.findViewById(R.id.cancle_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancleClickListener();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        isShowing = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
        // The listener is told on every dismiss, including one it triggered itself from a button
        // callback.
        if (mListener != null) {
            mListener.tiaoCangDismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }


    public void setTiaoCangDialogClickListener(TiaoCangDialogClickListener lis) {
        mListener = lis;
    }

    private TiaoCangDialogClickListener mListener;

    public void setCosTitle(String content) {
        this.title.setText(content);
    }

    public void settitleIntroduce(String content) {
        this.titleIntroduce.setText(content);
    }

    public void setContents(String content) {
        this.content.setText(content);
    }

    /**
     * Callbacks for the confirm button, the cancel button and any dismissal of the dialog.
     */
    public interface TiaoCangDialogClickListener {
        void positiveClickListener();

        void cancleClickListener();

        void tiaoCangDismiss();
    }
}
