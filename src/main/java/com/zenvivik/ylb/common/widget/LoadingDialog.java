/*
 * A dialog showing a rotating image, a message and an optional percentage. Every constructor
 * stores the context and calls initView, which inflates the layout, attaches the rotate animation
 * and sizes the content to the display. setProgress moves the percentage text toward the requested
 * value one step at a time through ApplicationUtils.post and postDelayed, using the targetPro and
 * curPro fields shared between calls.
 */
package com.zenvivik.ylb.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.ApplicationUtils;

public class LoadingDialog extends Dialog {
    /**
     * Kept for initView, which runs from each constructor, and for setMsg with a string resource.
     */
    private Context context = null;

    private TextView tv_msg;
    private TextView tv_progress;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_loading, null);
        ImageView imgLoading = (ImageView) view.findViewById(R.id.img_loading);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);

        // The percentage stays hidden until setProgressVisiblity(true) is called.
        tv_progress.setVisibility(View.GONE);

        RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotate_refresh_drawable_default); // 加载动画资源文件
        imgLoading.setAnimation(animation);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        // The minimum size is the whole display, so the dialog content spans the screen.
        view.setMinimumWidth(d.getWidth());
        view.setMinimumHeight(d.getHeight());
        this.setContentView(view);
    }

    public void setProgressVisiblity(boolean b) {
        if (tv_progress != null) {
            tv_progress.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * targetPro is the latest requested value and curPro the last one shown; both persist between
     * posted runs.
     */
    private int targetPro;
    private int curPro;

    /**
     * For example, with curPro at 0, setProgress(3) shows 1%, 2% and 3%, one step every 50 ms; a
     * lower target is shown at once, and an equal target returns without changing the text.
     */
    public void setProgress(int d) {
        if (tv_progress != null) {
            targetPro = d;
            ApplicationUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (targetPro > curPro) {
                        curPro++;
                    } else if (targetPro < curPro) {
                        curPro = targetPro;
                    } else {
                        return;
                    }
                    tv_progress.setText(curPro + "%");
                    // Reposts itself only while the shown value is still below the target.
                    if (targetPro > curPro) {
                        ApplicationUtils.postDelayed(this, 50);
                    }
                }
            });
        }
    }

    public void setMsg(String msg) {
        if (tv_msg != null) {
            tv_msg.setText(msg);
        }
    }

    public void setMsg(int id) {
        if (tv_msg != null) {
            tv_msg.setText(context.getString(id));
        }
    }
}
