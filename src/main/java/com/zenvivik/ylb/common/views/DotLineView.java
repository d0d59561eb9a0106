/*
 * Draws a dashed line in one of two orientations, with color, thickness, dash length and gap read
 * from XML attributes. The constructor reads those attributes and sets up one Paint that is reused
 * on every draw. When the view was already on a software layer at construction, onDraw draws one
 * centred line and lets a DashPathEffect cut it into dashes. Otherwise it steps along the view and
 * draws each dash as its own short segment.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenvivik.ylb.R;

/**
 * description:  通过Canvas来绘制虚线View  <br>
 */
public class DotLineView extends View {
    /**
     * Only 0 selects horizontal in onDraw; 1 or any other attribute value draws vertically.
     */
    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private Paint mPaint;
    private int orientation;// 方向
    private int dashThickness;// 虚线宽度
    private int dashGap;// 虚线间距
    private int dashLength;// 虚线长度
    private int color;
    /**
     * Read once in the constructor, so a later setLayerType call does not switch between the two
     * drawing modes.
     */
    private boolean isLAYER_TYPE_SOFTWARE = false;

    public DotLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This sees any layer type already applied while the superclass constructor processed the
        // layout attributes.
        if (getLayerType() == View.LAYER_TYPE_SOFTWARE) {
            isLAYER_TYPE_SOFTWARE = true;
        }
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DotLineView, 0, 0);
        try {
            //得到属性值 (styleable indices: 0 color, 1 length, 2 gap, 3 thickness, 4 orientation)
            dashGap = a.getDimensionPixelSize(2, 5);
            dashLength = a.getDimensionPixelSize(1, 5);
            dashThickness = a.getDimensionPixelSize(3, 3);
            color = a.getColor(0, ContextCompat.getColor(getContext(), R.color.main_line));
            orientation = a.getInt(4, ORIENTATION_HORIZONTAL);
        } finally {
            // Recycling happens in finally so the TypedArray is released even when an attribute
            // read throws.
            a.recycle();
        }
        // 设置Paint相关
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dashThickness);
        if (isLAYER_TYPE_SOFTWARE) {
            // The pattern is dashLength on, then dashGap off, with a phase of 1 that shifts the
            // start one pixel into the pattern.
            mPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 1));
        }
    }

    public DotLineView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == ORIENTATION_HORIZONTAL) {// 横向
            if (isLAYER_TYPE_SOFTWARE) {
                // The line sits at half the height, e.g. y = 10 for a 20 px tall view, so the
                // stroke is centred vertically.
                canvas.drawLine(0, getHeight() * 0.5f, getWidth(), getHeight() * 0.5f, mPaint);
            } else {
                // Manual dashes use dashGap for both segment and space, ignoring dashLength; e.g.
                // gap 5 gives segments at 0-5, 10-15, 20-25. A dashGap of 0 draws nothing.
                for (int i = 0; dashGap > 0 && i < getWidth(); i += 2 * dashGap) {
                    canvas.drawLine(i, 0, i + dashGap, 0, mPaint);
                }
            }
        } else {
            if (isLAYER_TYPE_SOFTWARE) {
                canvas.drawLine(getWidth() * 0.5f, 0, getWidth() * 0.5f, getHeight(), mPaint);
            } else {
                // This is the same stepping as the horizontal loop, but it runs down the height at
                // x = 0.
                for (int i = 0; dashGap > 0 && i < getHeight(); i += 2 * dashGap) {
                    canvas.drawLine(0, i, 0, i + dashGap, mPaint);
                }
            }
        }

    }
}
