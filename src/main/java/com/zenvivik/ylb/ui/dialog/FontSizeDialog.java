/*
 * Shows a full-width popup of four radio buttons for choosing a font size level from 1 to 4. The
 * caller preselects the current level with setFontSize and registers an OnActionListener; tapping
 * any button reports its level through onConfirm and then dismisses. Window width, vertical offset
 * and animation are set once in the constructor through initView.
 */
package com.zenvivik.ylb.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvivik.ylb.R;

public class FontSizeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RadioGroup radioGroup;
    private RadioButton fontSize1;
    private RadioButton fontSize2;
    private RadioButton fontSize3;
    private RadioButton fontSize4;

    /**
     * Optional; when it is null, a tap still dismisses the dialog but reports nothing.
     */
    private OnActionListener listener;

    public interface OnActionListener {
        void onConfirm(int fontSize);
    }

    public FontSizeDialog(Context context) {
        // The public constructor always applies the BaseDialog style.
        this(context, R.style.BaseDialog);
    }

    private FontSizeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        View content = LayoutInflater.from(context).inflate(R.layout.jrj_font_dialog_top, null);

        setContentView(content);

        // Both sizes come from the default display in pixels; the width fills the screen, and the
        // y offset is set to the full display height.
        int windowWidth = getWinWidth(context);
        int windowHeight = getWinHeight(context);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = windowWidth;
        p.y = windowHeight;
        getWindow().setWindowAnimations(R.style.Dialog_anim);
        // setAttributes is what applies the edited width and y to the window.
        getWindow().setAttributes(p);

        radioGroup = (RadioGroup) content.findViewById(R.id.rg_fontsize_container);
        fontSize1 = (RadioButton) content.findViewById(R.id.rb_size_1);
        fontSize2 = (RadioButton) content.findViewById(R.id.rb_size_2);
        fontSize3 = (RadioButton) content.findViewById(R.id.rb_size_3);
        fontSize4 = (RadioButton) content.findViewById(R.id.rb_size_4);

        // Clicks drive the callback rather than RadioGroup check changes, so setFontSize can check
        // a button without firing onConfirm.
        fontSize1.setOnClickListener(this);
        fontSize2.setOnClickListener(this);
        fontSize3.setOnClickListener(this);
        fontSize4.setOnClickListener(this);

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped button's id to a level; for example, tapping rb_size_3 calls
        // onConfirm(3), then dismiss().
        int viewId = v.getId();
        if (viewId == R.id.rb_size_1) {
            if (listener != null) {
                listener.onConfirm(1);
            }
            dismiss();
        } else if (viewId == R.id.rb_size_2) {
            if (listener != null) {
                listener.onConfirm(2);
            }
            dismiss();

        } else if (viewId == R.id.rb_size_3) {
            if (listener != null) {
                listener.onConfirm(3);
            }
            dismiss();

        } else if (viewId == R.id.rb_size_4) {
            if (listener != null) {
                listener.onConfirm(4);
            }
            dismiss();

        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.listener = actionListener;
    }

    public void setFontSize(int size) {
        // Values outside 1 to 4 leave the current selection unchanged.
        switch (size) {

            case 1:
                radioGroup.check(R.id.rb_size_1);
                break;
            case 2:
                radioGroup.check(R.id.rb_size_2);
                break;
            case 3:
                radioGroup.check(R.id.rb_size_3);
                break;
            case 4:
                radioGroup.check(R.id.rb_size_4);
                break;
        }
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

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
