/*
 * Rejects any edit whose result would not parse as an int between min and max. A lone "-" is let
 * through when either bound is negative.
 */
package com.zenvivik.ylb.ui.fragment.remind;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤器-大小范围
 */
public class InputFilterMinMax implements InputFilter {

	private int min, max;

	public InputFilterMinMax(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public InputFilterMinMax(String min, String max) {
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		try {
			// Appends the source to the end of dest whatever dstart is. For example, with min 1
			// and max 100, dest "10" plus "5" gives 105, which is out of range, so "" is returned.
			String newinput = dest.toString() + source.toString();

			// 范围允许负数时，单独输入的"-"放行
            if ((max < 0 || min < 0) && "-".equalsIgnoreCase(newinput)) {
                return null;
            }

            int input = Integer.parseInt(newinput);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
        }
        // Reached when the value is out of range or fails to parse; returning "" discards the
        // typed text.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Accepts the bounds in either order, so (100, 1) behaves the same as (1, 100).
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
