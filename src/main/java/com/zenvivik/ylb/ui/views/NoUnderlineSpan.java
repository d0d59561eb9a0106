/*
 * Turns off only the paint's underline flag, so every other link style on the covered text stays.
 */
package com.zenvivik.ylb.ui.views;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 去掉链接下划线：setSpan 到 URLSpan 覆盖的区间即可
 */
public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
