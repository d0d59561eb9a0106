/*
 * Draws a small 3x3 grid that mirrors a gesture code. Each character of the path string picks one
 * cell, and the cells are numbered '1' to '9' left to right, then top to bottom. Picked cells are
 * drawn as filled circles in the selected color, and the rest are drawn as outlined circles in the
 * normal color. setPath stores the code and invalidates the view, so the next onDraw shows it.
 */
package com.zenvivik.ylb.module.gesturePassword.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenvivik.ylb.R;

/**
 * 设置手势密码时页面顶部的小九宫格，显示已画的手势：setPath 传入手势码（如 "1235"），
 * 码里出现的点画成实心，其余画空心圆环。
 */
public class LockIndicator extends View {

    /**
     * Side length of the grid. The digit codes only go up to '9', so raising this past 3 gives
     * cells whose characters are not digits (the tenth is ':').
     */
    private static final int COUNT = 3;

    /**
     * Never null: it starts empty, and setPath turns null into empty, so indexOf in onDraw is
     * always safe to call.
     */
    private String path = "";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorNormal;
    private int colorSelected;

    public LockIndicator(Context context) {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colorNormal = ContextCompat.getColor(context, R.color.gesturepass_grey);
        colorSelected = ContextCompat.getColor(context, R.color.font_4c86c6);
        // One pixel of stroke per dp, at least 1px. The width only shows on the outlined,
        // unselected circles, because filled circles ignore it.
        paint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 没有给定大小时默认 30dp 见方
        int defaultSize = (int) (30 * getResources().getDisplayMetrics().density);
        // resolveSize returns the 30dp default under UNSPECIFIED, the smaller of the default and
        // the limit under AT_MOST, and the given size under EXACTLY.
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * @param path 手势码，空串表示清空
     */
    public void setPath(String path) {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cellW = (float) width / COUNT;
        float cellH = (float) height / COUNT;
        // The radius is 30% of the smaller cell side, so each circle fills 60% of its cell. For
        // example, a 90px square view gives 30px cells and a 9px radius.
        float radius = Math.min(cellW, cellH) * 0.3f;
        for (int row = 0; row < COUNT; row++) {
            for (int col = 0; col < COUNT; col++) {
                float cx = getPaddingLeft() + cellW * (col + 0.5f);
                float cy = getPaddingTop() + cellH * (row + 0.5f);
                // Maps row and column to a code character. For example, row 1, col 2 gives '1' + 5
                // = '6'.
                char code = (char) ('1' + row * COUNT + col);
                // Only membership counts: order and repeated characters in path don't change the
                // drawing, and characters outside '1'..'9' are ignored.
                if (path.indexOf(code) >= 0) {
                    paint.setColor(colorSelected);
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    paint.setColor(colorNormal);
                    paint.setStyle(Paint.Style.STROKE);
                }
                canvas.drawCircle(cx, cy, radius, paint);
            }
        }
    }
}
