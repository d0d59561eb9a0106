/*
 * A TextView whose setSpecifiedTextsColor sets the whole text and colours only the first
 * occurrence of a given substring.
 */
package com.zenvivik.ylb.ui.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以指定关键字变色的Textview,调用setSpecifiedTextsColor方法设置文字并指定关键字颜色
 *
 */
public class KeyTextView extends TextView {

    public KeyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyTextView(Context context) {
        super(context);
    }

    /**
     * 设置关键字变色（仅第一次出现处）
     *
     * @param text 指定的text
     * @param specifiedTexts 指定需要变色的文字
     * @param color 指定的颜色
     */
    public void setSpecifiedTextsColor(String text, String specifiedTexts, int color) {
        // The list holds at most one start index, since only a single indexOf result is added.
        List<Integer> sTextsStartList = new ArrayList<Integer>();
        int sTextLength = specifiedTexts.length();
        // When the substring is absent the text is set with no span; an empty substring matches at
        // index 0 and gives a zero-length span.
        int indexOf = text.indexOf(specifiedTexts);
        if (indexOf != -1) {
            sTextsStartList.add(indexOf);
        }
        SpannableStringBuilder sSBuilder = new SpannableStringBuilder(text);
        for (Integer startIndex : sTextsStartList) {
            // The span covers the match and ends exclusively, so characters typed at either edge
            // do not take the colour.
            sSBuilder.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + sTextLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(sSBuilder);
    }
}
