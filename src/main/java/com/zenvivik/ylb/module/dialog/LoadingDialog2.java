/*
 * A loading dialog with an animated image and a message, tracked through one static instance.
 * getMyInstance(context) reuses that instance when the context matches and builds a new one
 * otherwise. onCreate, which runs on first show, registers the dialog as the instance, and onStop
 * or cancel clear it. The frame animation restarts each time the dialog shows.
 */
package com.zenvivik.ylb.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;

public class LoadingDialog2 extends Dialog {
    private Context mContext;
    private TextView toastTv;
    private String content = "请稍后..";
    private ImageView loadingImg;
    /**
     * Shared static reference that is null until a dialog is built or shown and again after onStop
     * or cancel, so the no-argument getter can return null.
     */
    private static LoadingDialog2 myInstance;
    private AnimationDrawable animationDrawable;
    private boolean canCancel = false;

    public static LoadingDialog2 getMyInstance() {
        return myInstance;
    }
    public static LoadingDialog2 getMyInstance(Context context) {
        // The contexts are compared by identity, so a different Activity gets a new dialog and the
        // previous instance is simply replaced.
        if (myInstance == null || myInstance.mContext != context){
            myInstance = new LoadingDialog2(context,"请稍后...");
        }
        return myInstance;
    }
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if(animationDrawable!=null){
                // Stopping first makes start replay from the first frame, because
                // AnimationDrawable.start does nothing while the animation is already running.
                animationDrawable.stop();
                animationDrawable.start();
            }
        }
    };

    public LoadingDialog2(Context context) {
        super(context, R.style.MyLoadingDialog);
        this.mContext = context;
    }

    public LoadingDialog2(Context context, String content) {
        super(context, R.style.MyLoadingDialog);
        this.content = content;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myInstance = this;
        setContentView(R.layout.activity_loading);

        // canCancel is read only here, so setCanCancel must be called before the first show to
        // take effect.
        setCancelable(canCancel);

        setCanceledOnTouchOutside(canCancel);

        toastTv = (TextView) findViewById(R.id.activity_loading_toast_content);
        toastTv.setText(content);
        loadingImg = (ImageView) findViewById(R.id.activity_loading_Img);
        // Casts the image background from the layout to AnimationDrawable; any other drawable type
        // would throw ClassCastException.
        animationDrawable = (AnimationDrawable) loadingImg.getBackground();
        this.setOnShowListener(showListener);
    }

    /**
     * If onCreate has not run yet, the message is only stored and applied once the views are
     * built.
     */
    public void setToast(String message) {
        this.content = message;
        if(toastTv!=null){
            toastTv.setText(message);
        }
    }


    @Override
    protected void onStart() {
        if(animationDrawable!=null){
            animationDrawable.stop();
            animationDrawable.start();
        }
    }

    @Override
    protected void onStop() {
        if(animationDrawable!=null){
            animationDrawable.stop();
        }
        // Clearing the context and the static reference makes the next getMyInstance(context)
        // build a fresh dialog.
        mContext = null;
        myInstance = null;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    @Override
    public void cancel() {
        super.cancel();
        mContext = null;
        myInstance = null;
    }
}
