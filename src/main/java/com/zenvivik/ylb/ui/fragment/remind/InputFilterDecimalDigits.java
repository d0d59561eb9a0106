/*
 * Limits how many digits may be typed after the decimal point in an edit field. It checks the
 * existing text, not the new input, and trims the inserted characters when the fractional part is
 * already full.
 */
package com.zenvivik.ylb.ui.fragment.remind;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤器-小数点后的位数限制
 */
public class InputFilterDecimalDigits implements InputFilter {

    private int INTEGER_DIGITS = -1; // 整数部分最多允许输入的数字位数
    private int DECIMAL_DIGITS = 2;// 小数点后面的数字的位数

    private int min, max;

    private InputFilterDecimalDigits() {

    }

    public InputFilterDecimalDigits(int integer_digits, int decimal_digits) {
        INTEGER_DIGITS = integer_digits;
        DECIMAL_DIGITS = decimal_digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        try {
            // 验证删除等按键
            if ("".equals(source.toString())) {
                return null;
            }

            // 注意此处为dest.toString()而不是source.toString()
            String dVal = dest.toString();
            String[] splitArray = dVal.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                // With DECIMAL_DIGITS 2 and dest "12.34", diff is 2+1-2=1. Typing "5" after the
                // point (start 0, end 1) returns subSequence(0, max(0, 0)), which is "", so the
                // key is rejected. With dest "12.3", diff is 0 and the key is allowed.
                int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
                if (diff > 0 && dstart > dVal.indexOf('.')) {
                    return source.subSequence(start, Math.max(start, end - diff));
                }
            }
            return null;
        } catch (NumberFormatException nfe) {
            return "";
        }
    }

}
