package com.zenvivik.ylb.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvivik.ylb.R;

/**
 * 底部弹出的二选一对话框（如 从相册选择 / 拍照），下方带取消。
 * 选第一项回调 0，第二项回调 1，取消或点外部回调 2。
 */
public class BottomDialog extends Dialog implements View.OnClickListener {
    /** the value is the item's place from the top: item2 (setText2) shows first, item1 (setText1) second */
    public static final int VALUE_ITEM2 = 0;
    public static final int VALUE_ITEM1 = 1;
    public static final int VALUE_CANCEL = 2;

    public interface OnConfirmListener {
        void onConfirm(int value);
    }

    private TextView item1;
    private TextView item2;
    private OnConfirmListener onConfirmListener;
    /** 已回调过一次时不再在 dismiss 中回调取消 */
    private boolean answered = false;

    public BottomDialog(Context context) {
        super(context, R.style.BaseDialog);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_bottom, null);
        setContentView(content);

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = context.getResources().getDisplayMetrics().widthPixels;
        p.gravity = Gravity.BOTTOM;
        getWindow().setWindowAnimations(R.style.Dialog_anim);
        getWindow().setAttributes(p);

        item1 = (TextView) content.findViewById(R.id.dialog_bottom_item1);
        item2 = (TextView) content.findViewById(R.id.dialog_bottom_item2);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        content.findViewById(R.id.dialog_bottom_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                answer(VALUE_CANCEL);
            }
        });
    }

    public void setText1(int resId) {
        item1.setText(resId);
    }

    public void setText2(int resId) {
        item2.setText(resId);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public void show() {
        answered = false;
        super.show();
    }

    private void answer(int value) {
        if (answered) {
            return;
        }
        answered = true;
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(value);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_bottom_item1) {
            answer(VALUE_ITEM1);
        } else if (id == R.id.dialog_bottom_item2) {
            answer(VALUE_ITEM2);
        } else {
            answer(VALUE_CANCEL);
        }
        dismiss();
    }
}
