/*
 * A BaseDialog with a single text field, an optional length cap and a live counter of remaining
 * characters. The constructor sets the content view and, when limit is zero or more, adds a
 * LengthFilter plus a TextWatcher that rewrites the counter on every change. Callers set the hint,
 * the initial text and one or two buttons, then read the trimmed input through getText, which
 * returns null for blank input.
 */
package com.zenvivik.ylb.module.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivik.ylb.R;

/**
 * 对话框
 */
public class EditTextDialog extends BaseDialog {

    public EditTextDialog(Context context, final int limit) {
        super(context);
        setDialogContentView(R.layout.include_dialog_edittext);
        mEtEnter = (EditText) findViewById(R.id.dialog_edittext_enter);
        dialog_textview_word_limit = (TextView) findViewById(R.id.dialog_textview_word_limit);
        // A negative limit means no cap: no filter is installed and the counter is hidden.
        if (limit < 0){
            dialog_textview_word_limit.setVisibility(View.GONE);
        }else{
            mEtEnter.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
            dialog_textview_word_limit.setVisibility(View.VISIBLE);
            dialog_textview_word_limit.setText("还能输入" + limit + "个字");
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The remaining count is limit minus the current length. With limit 10 and 3
                    // characters typed it shows 7; at 10 characters it reaches 0 and switches to
                    // the no-more-input message. The LengthFilter keeps the length from going past
                    // limit.
                    int wordNums = limit - s.length();
                    if( wordNums > 0){
                        dialog_textview_word_limit.setText("还能输入" + wordNums + "个字");
                    }else{
                        dialog_textview_word_limit.setText("不能再输入文字");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            mEtEnter.addTextChangedListener(textWatcher);
        }

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

    }

    private TextView dialog_textview_word_limit;
    private TextWatcher textWatcher;

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    public void setButton(CharSequence action1, final OnClickListener listener)
    {
        // Only the first BaseDialog button slot is filled here.
        super.setButton1(action1, listener);
    }

    public void setButton(CharSequence action1, final OnClickListener listener1, CharSequence action2,
                          final OnClickListener listener2)
    {
        super.setButton1(action1, listener1);
        super.setButton2(action2, listener2);
    }

    private EditText mEtEnter;

    /**
     * Returns null for empty or whitespace-only input, otherwise the trimmed text, so "  ab "
     * yields "ab".
     */
    public String getText() {
        if (isNull(mEtEnter)) {
            return null;
        }
        return mEtEnter.getText().toString().trim();
    }

    private boolean isNull(EditText et) {
        String str = et.getText().toString().trim();
        return (str != null && str.length()>0) ? false : true;
    }


    public void requestFocus(){
        mEtEnter.requestFocus();
    }

    private String hint;

    public String getHint() {
        return hint;
    }

    /**
     * Keeps a copy for getHint and also sets it on the field.
     */
    public void setHint(String hint) {
        this.hint = hint;
        mEtEnter.setHint(hint);
    }

    private String initStr;

    public String getInitStr() {
        return initStr;
    }

    /**
     * Replaces whatever the field holds. Because setText fires the TextWatcher, the counter is
     * updated to match the new text.
     */
    public void setInitStr(String initStr) {
        this.initStr = initStr;
        mEtEnter.setText(initStr);
    }
}
