/*
 * Draws a circular progress ring: a full background ring, a foreground arc whose sweep comes from
 * setCurrentValue, and markers at the arc's start and end. setCurrentValue turns the value into an
 * angle and requests a redraw, and onDraw paints the arc first with the points over it.
 */
package com.zenvivik.ylb.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenvivik.ylb.R;

/**
 * 金融理财预期收益
 */
public class FinanceProfitView extends View {

    //圆的宽
    private final float CIRCLE_WIDTH;
    //圆的半径
    private final float CIRCLE_RADIUS;
    //圆的偏移量
    private final float CIRCLE_OFFSET;
    //圆环背景颜色
    private final int CIRCLE_BG;
    //圆环前景颜色
    private final int CIRCLE_FG;

    private final float LEFT;

    private final RectF oval;

    private Paint mArcPaint;
    private Paint mPointPaint;

    //当前值
    private float currentValue = 0f;
    //当前角度
    private float currentAngle = 0f;

    public FinanceProfitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        CIRCLE_WIDTH = res.getDimension(R.dimen.finance_profit_view_circle_width);
        CIRCLE_RADIUS = res.getDimension(R.dimen.finance_profit_view_circle_radius);
        CIRCLE_OFFSET = res.getDimension(R.dimen.finance_profit_view_circle_offset);
        CIRCLE_BG = res.getColor(R.color.finance_profit_view_circle_bg);
        CIRCLE_FG = res.getColor(R.color.finance_profit_view_circle_fg);

        // Insets the square bounding box by half the stroke plus the offset, so a stroke centred
        // on the oval edge isn't clipped at the left and top.
        LEFT = CIRCLE_WIDTH / 2 + CIRCLE_OFFSET;

        oval = new RectF(LEFT, LEFT, LEFT + CIRCLE_RADIUS * 2, LEFT + CIRCLE_RADIUS * 2);

        initPaint();
    }

    private void initPaint() {
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStrokeWidth(CIRCLE_WIDTH);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);

        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStrokeWidth(CIRCLE_WIDTH);
        mPointPaint.setColor(CIRCLE_FG);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawArc(canvas);
        drawPoint(canvas);
    }

    private void drawArc(Canvas canvas) {
        mArcPaint.setColor(CIRCLE_BG);
        // Angles start at 90°, the bottom of the circle, and sweep clockwise.
        canvas.drawArc(oval, 90f, 360f, false, mArcPaint);

        mArcPaint.setColor(CIRCLE_FG);
        canvas.drawArc(oval, 90f, currentAngle, false, mArcPaint);
    }

    private void drawPoint(Canvas canvas) {
        canvas.drawPoint(LEFT + CIRCLE_RADIUS, LEFT + CIRCLE_RADIUS * 2, mPointPaint);
        canvas.save();
        // The first point sits at the bottom, where the arc starts. Rotating the canvas by
        // currentAngle about the centre moves the second point to where the arc ends.
        canvas.rotate(currentAngle, LEFT + CIRCLE_RADIUS, LEFT + CIRCLE_RADIUS);
        canvas.drawPoint(LEFT + CIRCLE_RADIUS, LEFT + CIRCLE_RADIUS * 2, mPointPaint);
        canvas.restore();
    }

    /**
     * 设置当前数值
     *
     * @param currentValue 当前值
     */
    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
        currentAngle = getAngle();
        // postInvalidate lets this be called from a background thread.
        postInvalidate();
    }

    /**
     * 根据当前数值计算角度
     */
    private float getAngle() {
        // Maps 0–100 to 0–360 degrees: 25 gives 90°, a quarter ring. Values above 100 sweep past a
        // full turn.
        return (float) (currentValue * 3.6);
    }
}
