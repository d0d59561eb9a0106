/*
 * Joins the given pieces into one SpannableString and makes every piece after the first clickable
 * and coloured, with no underline. A click passes the zero-based index of the tapped clickable
 * piece to the listener.
 */
package com.zenvivik.ylb.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * TextView可以选择和点击的内容
 */

public class TextViewSpannableUtils {
    /**
     *
     * @param msgColor  可点击内容的字色
     * @param listener  点击事件
     * @param contents  消息列表
     * @return
     */
    public static SpannableString getSpan(int msgColor, SpannableClickListener listener, String... contents){
        String msg = "";
        for (String content:contents){
            msg += content;
        }
        SpannableString spannableString = new SpannableString(msg);
        int startIndex = 0;
        // The span for contents[i+1] starts where the pieces up to i end; for ("Read ", "Terms", "
        // and ", "Privacy"), "Terms" reports 0, " and " 1 and "Privacy" 2.
        for (int i = 0; i< contents.length-1;i++){
            startIndex += contents[i].length();
            int endIndex = contents[i+1].length()+startIndex;
            // pos copies i, so each anonymous span captures its own fixed value.
            int pos = i;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    listener.onClick(pos);
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(msgColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }

    /**
     * 监听点击事件
     */
    public interface SpannableClickListener{
        void onClick(int pos);
    }
}
