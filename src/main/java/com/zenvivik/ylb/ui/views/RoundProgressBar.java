/*
 * Draws a ring track and, over it, a clockwise arc from the top whose sweep is progress as a share
 * of max. Colors, stroke width and max are read from XML attributes once at construction.
 * setProgress clamps the value and schedules a redraw, and onDraw turns that value into the arc.
 */
package com.zenvivik.ylb.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenvivik.ylb.R;

/**
 * 圆环进度条（开屏广告“跳过”外圈的倒计时）：灰色圆环上从顶部顺时针画出进度弧
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    private float roundWidth;
    private int max;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Density turns the default stroke width of 2dp into pixels, e.g. 6px at density 3.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.parseColor("#33000000"));
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.parseColor("#F23B3B"));
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 2 * density);
        max = a.getInteger(R.styleable.RoundProgressBar_roundMax, 100);
        a.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The path is inset by half the stroke because a stroke is centered on its path: a 40 by
        // 40 view with a 4px stroke gets radius 18, so the ring covers 16 to 20 px from the center
        // and fits; a view too small for the stroke draws nothing.
        float radius = Math.min(cx, cy) - roundWidth / 2;
        if (radius <= 0) {
            return;
        }
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, mPaint);

        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setColor(roundProgressColor);
        // Start angle -90 is twelve o'clock; with max 100 and progress 25 the sweep is 90 degrees.
        canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 进度限制在 0 到 max 之间；可以在非 UI 线程调用
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }
}
