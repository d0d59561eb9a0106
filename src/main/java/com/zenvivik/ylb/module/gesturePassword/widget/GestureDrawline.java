/*
 * Holds the whole gesture state in one place. onSizeChanged lays out nine centers and a radius.
 * onTouchEvent feeds touch points to addPointAt, which appends indices to selected, and onDraw
 * paints from selected, the last touch position and the two state flags. On ACTION_UP the selected
 * indices become a digit string that goes to the callback. The host then calls clearDrawlineState;
 * during its delay, touches are ignored and the pattern stays in the error color.
 */
package com.zenvivik.ylb.module.gesturePassword.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.zenvivik.ylb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的绘制层：画 3x3 个圆点、手指连过的连线和指向手指的线段，处理触摸。
 * 圆点按行编号 1-9，连过的点依次拼成手势码（如 "1235789"）。
 * 验证模式（isVerify）下抬手时与 passWord 比较，回调 checkedSuccess/checkedFail；
 * 设置模式下回调 onGestureCodeInput，由页面决定是否合格。
 * 页面处理完结果后调用 clearDrawlineState 清除（有延时的话先以错误颜色显示）。
 */
public class GestureDrawline extends View {

    public interface GestureCallBack {
        /**
         * 设置模式：用户画完一次手势
         */
        void onGestureCodeInput(String inputCode);

        /**
         * 验证模式：手势正确
         */
        void checkedSuccess();

        /**
         * 验证模式：手势错误
         */
        void checkedFail();
    }

    private static final int COUNT = 3;

    /**
     * Fixed at construction. Verify mode compares the code with passWord; set mode only reports
     * the code.
     */
    private final boolean isVerify;
    private final String passWord;
    private final GestureCallBack callBack;

    /** 每个点的中心，下标 0-8 对应编号 1-9 */
    private final float[] centerX = new float[COUNT * COUNT];
    private final float[] centerY = new float[COUNT * COUNT];
    private float radius;

    /** 已连上的点（下标），按连接顺序 */
    private final List<Integer> selected = new ArrayList<>();

    /**
     * The last touch position, used to draw the segment from the last joined point to the finger.
     */
    private float touchX;
    private float touchY;
    /**
     * True between a DOWN and its matching UP; MOVE events outside that window are ignored.
     */
    private boolean isDrawing = false;
    /** 以错误颜色显示结果，等待延时清除，此时不接受触摸 */
    private boolean isShowError = false;

    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();

    private final int colorNormal;
    private final int colorSelected;
    private final int colorError;

    /**
     * Posted by clearDrawlineState and removed again by reset and onDetachedFromWindow, so at most
     * one is pending.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        // Resolved once here and used by onDraw for the idle, drawn and error states.
        colorNormal = ContextCompat.getColor(context, R.color.gesturepass_grey);
        colorSelected = ContextCompat.getColor(context, R.color.font_4c86c6);
        colorError = ContextCompat.getColor(context, R.color.gesturepass_red);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: in a 900 by 900 view each cell is 300 px, the centers fall at 150, 450 and 750,
        // and the radius is 84.
        float cellW = (float) w / COUNT;
        float cellH = (float) h / COUNT;
        for (int row = 0; row < COUNT; row++) {
            for (int col = 0; col < COUNT; col++) {
                centerX[row * COUNT + col] = cellW * (col + 0.5f);
                centerY[row * COUNT + col] = cellH * (row + 0.5f);
            }
        }
        radius = Math.min(cellW, cellH) * 0.28f;
        float density = getResources().getDisplayMetrics().density;
        nodePaint.setStrokeWidth(Math.max(1.5f * density, radius * 0.06f));
        linePaint.setStrokeWidth(Math.max(2f * density, radius * 0.1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The error flag recolors both the lines and the selected points.
        int activeColor = isShowError ? colorError : colorSelected;

        // 连线
        if (!selected.isEmpty()) {
            linePath.reset();
            int first = selected.get(0);
            linePath.moveTo(centerX[first], centerY[first]);
            for (int i = 1; i < selected.size(); i++) {
                int index = selected.get(i);
                linePath.lineTo(centerX[index], centerY[index]);
            }
            // The trailing segment to the finger is drawn only while the finger is down.
            if (isDrawing) {
                linePath.lineTo(touchX, touchY);
            }
            linePaint.setColor(activeColor);
            canvas.drawPath(linePath, linePaint);
        }

        // 圆点：未选中为灰色圆环，选中为彩色圆环加实心圆
        for (int i = 0; i < centerX.length; i++) {
            boolean isSelected = selected.contains(i);
            nodePaint.setColor(isSelected ? activeColor : colorNormal);
            nodePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX[i], centerY[i], radius, nodePaint);
            if (isSelected) {
                nodePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX[i], centerY[i], radius * 0.35f, nodePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the error pattern is showing, touches are consumed and ignored, so no new gesture
        // can start before it clears.
        if (isShowError) {
            return true;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture always starts from an empty list, dropping any pattern left from
                // the previous one.
                selected.clear();
                isDrawing = true;
                // Stops ancestors, such as a scroll view, from intercepting the rest of the
                // stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                addPointAt(touchX, touchY);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDrawing) {
                    addPointAt(touchX, touchY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDrawing) {
                    isDrawing = false;
                    invalidate();
                    onGestureFinished();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch drops the pattern without calling back.
                reset();
                break;
        }
        // Always returns true, so this view keeps receiving the rest of the touch stream.
        return true;
    }

    /**
     * 手指落在某个未连的点上时把它连上；从一个点跨过中间点直接连到对面时，中间点也算连上
     */
    private void addPointAt(float x, float y) {
        int hit = findPoint(x, y);
        // Points already joined are skipped, so each digit appears at most once in the code.
        if (hit < 0 || selected.contains(hit)) {
            return;
        }
        if (!selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            int lastRow = last / COUNT, lastCol = last % COUNT;
            int hitRow = hit / COUNT, hitCol = hit % COUNT;
            // A middle point exists only when both the row sum and the column sum are even. From 0
            // to 8 that gives row 1, column 1, index 4 (digit 5); from 0 to 2 it gives index 1;
            // from 0 to 5 the row sum is odd and nothing is added.
            if ((lastRow + hitRow) % 2 == 0 && (lastCol + hitCol) % 2 == 0) {
                int middle = ((lastRow + hitRow) / 2) * COUNT + (lastCol + hitCol) / 2;
                if (middle != last && middle != hit && !selected.contains(middle)) {
                    // The middle point is added before hit, so the code keeps the order of the
                    // path, for example "159" for a stroke from 1 to 9.
                    selected.add(middle);
                }
            }
        }
        selected.add(hit);
    }

    private int findPoint(float x, float y) {
        // The hit area is 1.2 times the radius, about 0.34 of a cell, so the hit circles never
        // overlap and at most one point matches.
        float hitRadius = radius * 1.2f;
        for (int i = 0; i < centerX.length; i++) {
            float dx = x - centerX[i];
            float dy = y - centerY[i];
            if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                return i;
            }
        }
        return -1;
    }

    private String getCode() {
        StringBuilder sb = new StringBuilder();
        for (int index : selected) {
            // Indices 0 to 8 become digits 1 to 9, so the code has one character per point.
            sb.append(index + 1);
        }
        return sb.toString();
    }

    private void onGestureFinished() {
        // A stroke that touched no point produces no callback at all.
        if (selected.isEmpty() || callBack == null) {
            return;
        }
        String code = getCode();
        if (isVerify) {
            // An empty or null passWord makes every attempt fail.
            if (!TextUtils.isEmpty(passWord) && passWord.equals(code)) {
                callBack.checkedSuccess();
            } else {
                callBack.checkedFail();
            }
        } else {
            callBack.onGestureCodeInput(code);
        }
    }

    /**
     * 清除手势。delayTime 大于 0 时先以错误颜色显示这么多毫秒再清除，期间不接受触摸。
     */
    public void clearDrawlineState(long delayTime) {
        // Cancels any earlier pending clear, so a new call restarts the delay.
        removeCallbacks(clearRunnable);
        if (delayTime > 0) {
            isShowError = true;
            // Clearing isDrawing removes the finger segment from the error display.
            isDrawing = false;
            invalidate();
            postDelayed(clearRunnable, delayTime);
        } else {
            reset();
        }
    }

    private void reset() {
        // Also cancels any pending clear, so an immediate reset is not followed by a late one.
        removeCallbacks(clearRunnable);
        selected.clear();
        isDrawing = false;
        isShowError = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed so that a clear still pending after detach does not run.
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }
}
