/*
 * Shows a centered update notice that cannot be closed by the user, whose only button ends the
 * process with System.exit(0). The layout is inflated and the message view is found in onCreate.
 * setDes therefore works only after the dialog has been created, as the first show() does. The
 * static isShowing flag is shared by all instances and follows show and dismiss, so callers can
 * check it without holding an instance.
 */
package com.zenvivik.ylb.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.zenvivik.ylb.R;

public class SystemUpdateDialog extends Dialog {
    private Context mContext;
    private TextView descr;
    public static boolean isShowing;

    public SystemUpdateDialog(@NonNull Context context) {
        this(context, 0);
    }

    public SystemUpdateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.system_update_dialog_layout, null);
        // Outside taps do not cancel the dialog, and onKeyDown swallows Back, so the exit button
        // is the only way out offered to the user.
        setCanceledOnTouchOutside(false);
        setContentView(view);
        initView(view);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // 300 dp converted to pixels with the DensityUtil from the com.hyphenate package.
        attributes.width = DensityUtil.dip2px(mContext, 300);
        window.setAttributes(attributes);
    }

    private void initView(View view) {
        descr = (TextView) view.findViewById(R.id.update_msg);
        ((Button) view.findViewById(R.id.system_exit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });
    }

    public void setDes(String des) {
        // A null or empty text keeps the default message from the layout.
        if (!TextUtils.isEmpty(des)) {
            descr.setText(des);
        }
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
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is consumed by returning true, so it never reaches the default handling that would
        // cancel the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
