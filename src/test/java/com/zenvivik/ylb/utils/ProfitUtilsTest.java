/*
 * Checks under Robolectric how ProfitUtils labels and colours a rate on a TextView and how
 * ProcessNum formats number text; show builds a fresh view for each case.
 */
package com.zenvivik.ylb.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rate colouring and rounding that every fund list uses. */
@RunWith(RobolectricTestRunner.class)
public class ProfitUtilsTest {

    private TextView show(String rate, boolean prefix) {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        ProfitUtils.processRate(tv, rate, true, prefix, 2, true);
        return tv;
    }

    @Test
    public void ratesAreRoundedSignedAndColouredBySign() {
        // 1.236 rounds to 1.24 at two places, prefix true adds the plus sign, and a positive rate
        // gets its own colour.
        TextView up = show("1.236", true);
        assertEquals("+1.24%", up.getText().toString());
        assertEquals(Color.parseColor("#FF4040"), up.getCurrentTextColor());

        // -0.5 is padded to two places and keeps its minus sign; a negative rate gets a second
        // colour.
        TextView down = show("-0.5", true);
        assertEquals("-0.50%", down.getText().toString());
        assertEquals(Color.parseColor("#27974B"), down.getCurrentTextColor());

        // rounding comes first: 0.004 shows as a plain zero
        TextView zero = show("0.004", false);
        assertEquals("0.00%", zero.getText().toString());
        assertEquals(Color.parseColor("#333333"), zero.getCurrentTextColor());
    }

    @Test
    public void unreadableRatesShowDashes() {
        // Text that is not a number leaves three dashes on the view. ProcessNum answers null with
        // two dashes and turns 3.14159 into 3.14.
        assertEquals("---", show("n/a", true).getText().toString());
        assertEquals("--", ProfitUtils.ProcessNum(null, 2));
        assertEquals("3.14", ProfitUtils.ProcessNum("3.14159", 2));
    }
}
