/*
 * A loading dialog using the MyLoadingDialog style that holds only a text label. The label is
 * built in the constructor, so setText works even before the dialog is shown.
 */
package com.zenvivik.ylb.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenvivik.ylb.R;

/**
 * 加载等待Dialog
 */
public class LoadingDialog extends Dialog {

    private String mText;
    private TextView loading_dialog_fragment_tv;
    public LoadingDialog(Context context, String text) {
        super(context, R.style.MyLoadingDialog);

        this.mText = text;

        init();
    }

    private void init() {
        setContentView(R.layout.dialog_fragment_loading);

        loading_dialog_fragment_tv = (TextView) findViewById(R.id.loading_dialog_fragment_tv);

        loading_dialog_fragment_tv.setText(mText);
    }

    public void setText(String text) {
        this.mText = text;
        loading_dialog_fragment_tv.setText(mText);
    }

    /**
     * Passes the call to Dialog.dismiss only while the dialog is showing; on a hidden dialog it
     * does nothing.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
