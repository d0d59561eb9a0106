/*
 * Draws a five-slot bar chart of signed net values as a custom View: a centred title, a colour
 * legend with the unit, a baseline, then one bar, value label and date per entry. setData takes
 * the list, picks the unit from the largest absolute value, and stores each entry's bar height as
 * a fraction of that maximum. onSizeChanged computes the layout sizes that drawGram reads.
 * drawGram scales bars and labels by curAnimValue and keeps posting redraws until it reaches
 * MAX_ANIM_VALUE, so the animator only supplies the value and the redraw loop moves the bars.
 */
package com.zenvivik.ylb.ui.views;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.DensityUtil;

import java.util.List;

@TargetApi(11)
public class Histogram extends View {
    /**
     * One chart entry: a date label shown under its bar and a signed amount whose sign chooses a
     * red bar above the baseline or a green bar below it; showValue and rate are filled in by
     * setData.
     */
    public static class Val {
        public Val(String date, float netVal) {
            this.date = date;
            this.netVal = netVal;
        }
        public String date;
        public float netVal;
        private String showValue;
        private float rate;// 柱形高占图表高度的比
    }

    private final int SPACE_TITLE = DensityUtil.dp2px(getContext(), 10);
    private final int SPACE_GRAM = DensityUtil.dp2px(getContext(), 8);
    private final int SPACE_EX = DensityUtil.dp2px(getContext(), 6);
    private int titleSize;
    private int exSize;
    private int valueSize;
    private int dateSize;

    private static final float MAX_ANIM_VALUE = 1.0f;
    private float curAnimValue;
    private static final long ANIM_DURING = 2000;
    private ValueAnimator valueAnimator;
    
    // 根据净值绝对值的最大值，决定显示的单位，为true时单位显示为亿元，为false时单位显示为万元
    public boolean unitIsBillion = false;

    private final int COLOR_RED = 0xFFFB4F54;
    private final int COLOR_GREEN = 0xFF2ECC70;
    private final int COLOR_BASELINE = 0xFF878C92;
    private final int COLOR_TITLE = 0xFF333333;
    private final int COLOR_DATE = 0xFF878C92;
    private final int COLOR_EX = 0xFF878C92;

    private Paint mPaint;
    private static final float RATIO_GRAM = 0.6f;
    private int realWidth;
    private int realHeight;
    private int padding;
    private int gramHeight = 0;
    private int gramWidth = 0;
    private int gramSpace = 0;
    private static final int OFFSET_TEXT = 3;
    private List<Val> vals;

    public Histogram(Context context) {
        super(context);
        init(context, null);
    }

    public Histogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Histogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the four text sizes and the padding from the Histogram styleable by position (0 title,
     * 1 legend, 2 value, 4 date, 3 padding), passes them through DensityUtil, and falls back to
     * the same defaults when inflated without attributes.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Histogram);
            titleSize = DensityUtil.sp2px(getContext(), ta.getDimension(0, 14));
            exSize = DensityUtil.sp2px(getContext(), ta.getDimension(1, 12));
            valueSize = DensityUtil.sp2px(getContext(), ta.getDimension(2, 14));
            dateSize = DensityUtil.sp2px(getContext(), ta.getDimension(4, 14));
            padding = DensityUtil.dp2px(getContext(), ta.getDimension(3, 10));
            ta.recycle();
        } else {
            titleSize = DensityUtil.sp2px(getContext(), 14);
            exSize = DensityUtil.sp2px(getContext(), 12);
            valueSize = DensityUtil.sp2px(getContext(), 14);
            dateSize = DensityUtil.sp2px(getContext(), 14);
            padding = DensityUtil.dp2px(getContext(), 10);
        }

        valueAnimator = ValueAnimator.ofFloat(0, MAX_ANIM_VALUE);
        valueAnimator.setDuration(ANIM_DURING);
        // The listener only stores the animated fraction; the chart moves because drawGram reposts
        // invalidation while that fraction is below MAX_ANIM_VALUE.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curAnimValue = (Float) animation.getAnimatedValue();
            }
        });
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGram(canvas);
    }

    /**
     * 绘制直方图
     * @param canvas
     */
    private void drawGram(Canvas canvas) {
        int titleBaseY = padding + titleSize;
        // 绘制标题
        mPaint.setColor(COLOR_TITLE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(titleSize);
        canvas.drawText("最近5日主力增减仓", realWidth / 2, titleBaseY - OFFSET_TEXT, mPaint);
        // 单位
        String unitString = unitIsBillion?"(单位：亿元)":"(单位：万元)";
        // 绘制说明
        // |资金流入，col|资金流出，col|
        int exBaseY = titleBaseY + SPACE_TITLE;
        mPaint.setTextSize(exSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        float len1 = mPaint.measureText("资金流入");
        float len3 = mPaint.measureText(unitString);
        // Centres the legend row: its width is two colour squares of exSize, two 5px gaps (the
        // 10), the inflow label, the outflow label taken as the same width len1 plus the unit
        // text, and SPACE_EX between the two groups.
        int startX = (int) (realWidth - 2 * len1 - len3 - SPACE_EX - exSize * 2 - 10) / 2;
        // 资金流入，colr
        mPaint.setColor(COLOR_RED);
        // 色块内缩
        int ra = 4;
        // The square is inset by ra on every side, so an exSize of 36 gives a 28px square.
        float rIL = startX + ra;
        float rIT = exBaseY + ra;
        float rIR = startX + exSize - ra;
        float rIB = exBaseY + exSize - ra;
        canvas.drawRect(rIL, rIT, rIR, rIB, mPaint);
        startX = startX + exSize + 5;
        mPaint.setColor(COLOR_EX);
        canvas.drawText("资金流入", startX, exBaseY + exSize - OFFSET_TEXT, mPaint);
        // 资金流出，colr
        startX = (int)(startX + (len1 + SPACE_EX));
        mPaint.setColor(COLOR_GREEN);
        float gL = startX + ra;
        float gT = exBaseY + ra;
        float gR = startX + exSize - ra;
        float gB = exBaseY + exSize - ra;
        canvas.drawRect(gL, gT, gR, gB, mPaint);
        startX = startX + exSize + 5;
        mPaint.setColor(COLOR_EX);
        canvas.drawText("资金流出" + unitString, startX, exBaseY + exSize - OFFSET_TEXT, mPaint);
        // 绘制基准线
        int lineY = exBaseY + exSize + gramHeight + SPACE_GRAM;
        mPaint.setColor(COLOR_BASELINE);
        startX = padding;
        float stopY = lineY;
        float stopX = realWidth - padding;
        canvas.drawLine(startX, stopY, stopX, stopY, mPaint);
        // 绘制直方，name，值
        float animRate = curAnimValue / MAX_ANIM_VALUE;
        int startLeft = padding;
        if (null != vals && vals.size() > 0) {
            mPaint.setTextSize(valueSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            startLeft += gramSpace / 2;
            for (Val v : vals) {
                float gHeight = v.rate * gramHeight;
                // A nonzero value too small to reach one pixel still gets a 1px bar; a zero value
                // keeps height 0 and falls into the green branch.
                if (gHeight < 1 && v.netVal != 0) {
                    gHeight = 1;
                }
                gHeight *= animRate;
                String showV;
                if (unitIsBillion) {
                    // In the billion unit the amount is divided by 10000, so 25000 prints as 2.50;
                    // otherwise it prints as is with one decimal.
                    showV = String.format("%.2f", v.netVal * animRate / 10000);
                } else {
                    showV = String.format("%.1f", v.netVal * animRate);
                }

                // Each value label goes on the opposite side of the baseline from its bar, so a
                // bar does not cover its own text.
                if (v.netVal > 0) { // 正，红
                    mPaint.setColor(COLOR_RED);
                    // 值
                    canvas.drawText(showV, startLeft + gramWidth / 2, lineY + SPACE_GRAM + valueSize - OFFSET_TEXT, mPaint);
                    // 直方
                    stopY = lineY - gHeight;
                    canvas.drawRect(startLeft, stopY, startLeft + gramWidth, lineY, mPaint);
                } else { // 负，绿
                    mPaint.setColor(COLOR_GREEN);
                    stopY = lineY + gHeight;
                    // 值
                    canvas.drawText(showV, startLeft + gramWidth / 2, lineY - SPACE_GRAM - OFFSET_TEXT, mPaint);
                    // 直方
                    canvas.drawRect(startLeft, lineY, startLeft + gramWidth, stopY, mPaint);
                }
                // 绘制Date
                mPaint.setColor(COLOR_DATE);
                // Dates sit below the lower half, which every green bar fits inside, so they share
                // one row whatever the sign.
                stopY = lineY + gramHeight + SPACE_GRAM + dateSize;
                canvas.drawText(v.date, startLeft + gramWidth / 2, stopY - OFFSET_TEXT, mPaint);
                // left
                startLeft += gramWidth + gramSpace;
            }
        }
        // update
        if (curAnimValue < MAX_ANIM_VALUE) {
            postInvalidate();
        }
    }

    private void computeSize() {
        realWidth = getWidth();
        realHeight = getHeight();
		// Height left after padding, title, legend, date row and spacing is halved, since bars
		// extend either up or down from the baseline.
		gramHeight = (realHeight - padding * 2 - titleSize - exSize - dateSize - SPACE_TITLE - SPACE_GRAM * 2) / 2;
        // The inner width is split into five equal slots, each holding a bar of 60% and a gap of
        // 40%; width 1080 with padding 30 gives m 204, gramWidth 122 and gramSpace 82.
        int m = (realWidth - padding * 2) / 5;
        gramWidth = (int) (m * RATIO_GRAM);
        gramSpace = m - gramWidth;
    }

    /**
     * Sets the animation fraction to 0, so the next draw shows zero-height bars and zero values.
     */
    public void clearGraph() {
        curAnimValue = 0;
        postInvalidate();
    }

    /**
     * Restarts the count-up animation on data already set; it does nothing before setData has been
     * called.
     */
    public void doAnim() {
        if (null != vals) {
            notifyDataChangedWithAnim();
        }
    }

    private void notifyDataChangedWithAnim() {
        valueAnimator.start();
        postInvalidate();
    }

    private void notifyDataChangedWithoutAnim() {
        curAnimValue = MAX_ANIM_VALUE;
        postInvalidate();
    }

    // 设置数据
    public void setData(List<Val> vals, boolean withAnim) {
        // A null list is ignored and the previous data stays shown.
        if (null == vals) {
            return;
        }
        this.vals = vals;
        // 格式化
        float maxV = 0;
        for (Val val : vals) {
            float t = Math.abs(val.netVal);
            if (t > maxV) {
                maxV = t;
            }
        }
        // The unit switches to billion once any absolute value reaches 10000; values of 9999 and
        // -12000 give the billion unit because of the second.
        if (maxV >= 10000) {
            unitIsBillion = true;
        } else {
            unitIsBillion = false;
        }
        String strFormat;
        for (Val val : vals) {
            if (unitIsBillion) {
                // 显示到0.01亿元
                strFormat = "%.2f";
                val.showValue = String.format(strFormat, val.netVal / 10000);
            } else{
                // 显示到0.1万元
                strFormat = "%.1f";
                val.showValue = String.format(strFormat, val.netVal);
            }
            // Each bar is scaled against the largest absolute value, so with a maximum of 25000 an
            // entry of -12500 gets rate 0.5 and fills half of its half of the chart.
            val.rate = Math.abs(val.netVal) / maxV;
        }
        if (withAnim) {
            notifyDataChangedWithAnim();
        } else {
            notifyDataChangedWithoutAnim();
        }
    }
}
