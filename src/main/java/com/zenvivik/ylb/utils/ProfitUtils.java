/*
 * Renders a numeric string onto a TextView, or into a plain string, rounded half-up to a given
 * scale. The shorter processRate overloads fill in defaults and all end in the seven-argument one;
 * the two-argument form uses scale 2, no plus sign and colouring on. That version colours the text
 * red, grey or green by sign, can add a plus sign or a scaled "%", and shows grey "---" when the
 * string does not parse.
 */
package com.zenvivik.ylb.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;

public class ProfitUtils {
    public static void processRate(TextView tvRate, String strRate,boolean needPercent){
        processRate(tvRate,strRate,needPercent,false,2, true);
    }

    public static void processRate(TextView tvRate, String strRate,boolean needPercent,int scale,boolean notZero){
        processRate(tvRate,strRate,needPercent,false,scale,notZero);
    }

    public static void processRate(
            TextView tvRate,
            String strRate,
            boolean needPercent,
            boolean needPositivePrefix,
            int scale,
            boolean notZero){
        processRate(tvRate,strRate,needPercent,(float)1,needPositivePrefix,scale,notZero);
    }

    public static void processRate(
            TextView tvRate,
            String strRate,
            boolean needPercent,
            float percentRel,
            boolean needPositivePrefix,
            int scale,
            boolean notZero){
        try{

            // Rounding happens before the sign test, so "-0.004" at scale 2 becomes 0.00 and is
            // coloured grey, while "3.456" becomes 3.46.
            BigDecimal bd = new BigDecimal(strRate).setScale(scale, BigDecimal.ROUND_HALF_UP);
            double rate = bd.doubleValue();

            // With notZero false the text is just the rounded value, with no colour change and no
            // "%".
            if(notZero){
                if(rate > 0){
                    tvRate.setTextColor(Color.parseColor("#FF4040"));
                }else if(rate == 0){
                    tvRate.setTextColor(Color.parseColor("#333333"));
                }else{
                    tvRate.setTextColor(Color.parseColor("#27974B"));
                }

                if(needPercent){
                    if(needPositivePrefix) {
                        if (rate > 0) {
                            tvRate.setText("+" + bd + "%");
                        } else {
                            tvRate.setText(bd + "%");
                        }
                    }else{
                        String rateWithOutPositivePrefix = bd + "%";
                        Spannable span = new SpannableString(rateWithOutPositivePrefix);
                        // Only the trailing "%" gets the RelativeSizeSpan, so a percentRel of 0.5
                        // draws it at half the size of the digits.
                        span.setSpan(new RelativeSizeSpan(percentRel), rateWithOutPositivePrefix.length() - 1, rateWithOutPositivePrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvRate.setText(span);
                    }
                }else{
                    tvRate.setText(""+bd);
                }
            }else{
                tvRate.setText(""+bd);
            }


        }catch (Exception e){
            // A null or non-numeric string lands here and shows grey "---".
            tvRate.setTextColor(Color.parseColor("#333333"));
            tvRate.setText("---");
        }
    }

    public static String ProcessNum(String strNum,int scale){
        try{
            // Same half-up rounding as processRate, returned as plain text without grouping; bad
            // input gives "--".
            BigDecimal bd = new BigDecimal(strNum).setScale(scale, BigDecimal.ROUND_HALF_UP);
            return "" + bd;
        }catch(Exception e){
            return "--";
        }
    }
}
