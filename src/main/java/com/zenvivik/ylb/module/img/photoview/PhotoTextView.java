/*
 * Enlarges the part of the text before the first "/" by 25 pixels over the view's current text
 * size, as in a "1/5" counter; text that is empty or has no "/" is set unchanged.
 */
package com.zenvivik.ylb.module.img.photoview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文本形如 "1/5" 时，将 "/" 之前的部分字号放大显示
 */
public class PhotoTextView extends TextView {
    public PhotoTextView(Context context) {
        super(context);
    }

    public PhotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PhotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text) && text.toString().contains("/")) {
            String[] firstStr = text.toString().split("/");
            SpannableString spannableString = new SpannableString(text);
            // For "3/12" at a 40px text size, firstStr[0] is "3", so characters 0 to 1 get an
            // absolute size of 65px while "/12" stays at 40px.
            spannableString.setSpan(new AbsoluteSizeSpan((int)(getTextSize() + 25f)), 0, firstStr[0].length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            super.setText(spannableString, type);
        } else {
            super.setText(text, type);
        }

    }
}
