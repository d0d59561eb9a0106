/*
 * Intercepts every setText call. For plain text with a digit right before the first dot, it wraps
 * the dot and everything after it in a smaller RelativeSizeSpan. Spanned, empty or non-matching
 * text is passed on unchanged.
 */
package com.zenvivik.ylb.ui.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示金额的 TextView：文字形如 "1,234.56" 时小数点及之后的部分用较小字号显示
 */
public class DecimalMyTextView extends TextView {

    /** 小数部分相对整数部分的字号比例 */
    private static final float DECIMAL_SCALE = 0.7f;

    public DecimalMyTextView(Context context) {
        super(context);
    }

    public DecimalMyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecimalMyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text that is already Spannable is passed through untouched, so spans set by the caller
        // are never replaced.
        if (!TextUtils.isEmpty(text) && !(text instanceof Spannable)) {
            String str = text.toString();
            int dot = str.indexOf('.');
            // For example, in "1,234.56" the dot is at index 5 after '4', so ".56" shrinks. In
            // ".5" the dot is at index 0, so that text is left unchanged.
            if (dot > 0 && Character.isDigit(str.charAt(dot - 1))) {
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new RelativeSizeSpan(DECIMAL_SCALE), dot, str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The text is always set as SPANNABLE, whatever buffer type the caller asked for.
                super.setText(ss, BufferType.SPANNABLE);
                return;
            }
        }
        super.setText(text, type);
    }
}
