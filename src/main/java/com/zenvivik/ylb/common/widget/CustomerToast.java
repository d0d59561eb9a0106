/*
 * Builds and at once shows a centered toast with an image and a message from a custom layout; all
 * work happens in the constructor, so creating the object is what shows it.
 */
package com.zenvivik.ylb.common.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivik.ylb.R;

/**
 * 自定义toast
 */
public class CustomerToast {
    private Activity mContext;
    private String mMsg;
    private int mImgRes;
    private int mShowLenth = 0;

    /**
     * @param context
     * @param imgResId 图片id
     * @param desc     显示文字描述
     * @param length   持续时长 0显示时间短  1显示时间长
     */
    public CustomerToast(Activity context, int imgResId, String desc, int length) {
        this.mContext = context;
        this.mMsg = desc;
        this.mImgRes = imgResId;
        // Any other length keeps the default 0, so a length of 5 shows a short toast.
        if (length == 0 || length == 1) {
            this.mShowLenth = length;
        }
        initToast();
    }

    private void initToast() {
        // Nothing is shown when the activity is null, the image id is zero or the message is null.
        if (mContext == null || mImgRes == 0 || mMsg == null) {
            return;
        }
        LayoutInflater inflater = mContext.getLayoutInflater();
        // No parent is given because the toast supplies its own window for the view.
        View layout = inflater.inflate(R.layout.customer_toast, null);

        ImageView imageView = (ImageView) layout.findViewById(R.id.toast_icon);
        TextView toastMsg = (TextView) layout.findViewById(R.id.toast_msg);
        imageView.setImageResource(mImgRes);
        toastMsg.setText(mMsg);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);//显示时显示位置
        toast.setView(layout);
        toast.setDuration(mShowLenth);//设置显示时长  Toast.LENGTH_SHORT  Toast.LENGTH_LONG
        toast.show();
    }
}
