/*
 * Presents a bottom-anchored comment box with cancel and send actions, and opens the keyboard
 * shortly after it appears. Cancel reports onCancel and dismisses. Send reports the EditText text
 * through onSend but leaves the dialog open, so the caller decides when to close it and can clear
 * the draft with dismiss(true).
 */
package com.zenvivik.ylb.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenvivik.ylb.R;

public class NewsCommentDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private EditText etComment;

    /**
     * Optional; with no listener, send does nothing and cancel only dismisses.
     */
    private OnActionListener listener;

    public interface OnActionListener {
        void onCancel();

        void onSend(String content);
    }

    public NewsCommentDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    private NewsCommentDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        View content = LayoutInflater.from(context).inflate(R.layout.jrj_comment_dialog_bottom, null);

        setContentView(content);

        // The width is written to the window attributes object, and setGravity pins the window to
        // the bottom, centered horizontally.
        int windowWidth = getWinWidth(context);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = windowWidth;
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setWindowAnimations(R.style.Dialog_anim);

        content.findViewById(R.id.tv_cancel).setOnClickListener(this);
        content.findViewById(R.id.tv_send).setOnClickListener(this);
        etComment = (EditText) content.findViewById(R.id.et_comment);
        // Outside touches do not close the box; cancel, back, or the caller's own dismiss after a
        // send close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (viewId == R.id.tv_send) {
            // The text is passed as typed, without trimming, and may be empty; the dialog stays
            // open afterwards.
            if (listener != null) {
                String comment = etComment.getText().toString();
                listener.onSend(comment);
            }
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.listener = actionListener;
    }

    public int getWinWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }

    public int getWinHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
    }

    @Override
    public void show() {
        super.show();
        // The keyboard request is posted 260 ms later on a Handler for the calling thread's
        // looper, so it runs after show() has returned rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager im = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                im.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 260);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * With clear set to true the draft is emptied before closing, so the next show starts blank;
     * false keeps the text for reuse of the same instance.
     */
    public void dismiss(boolean clear) {
        if (clear) {
            etComment.setText(null);
        }
        super.dismiss();
    }

    public void setHintText(String hint) {
        if (etComment != null) {
            etComment.setHint(hint);
        }
    }
}
