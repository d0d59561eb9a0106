/*
 * Wraps one GestureDrawline in a square ViewGroup. onMeasure picks a side length from the parent's
 * constraints and gives the child exactly that size, and onLayout stretches the child over the
 * whole square. setParentView moves the container into a page layout, and clearDrawlineState
 * forwards to the drawing layer, which owns all gesture state.
 */
package com.zenvivik.ylb.module.gesturePassword.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 手势密码区域：正方形容器，里面是画圆点和连线的 GestureDrawline。
 * 用 setParentView 放进页面的容器里，边长取容器宽高中较小的一个，水平居中。
 */
public class GestureContentView extends ViewGroup {

    private final GestureDrawline gestureDrawline;

    /**
     * @param isVerify 是否为验证模式（与 passWord 比较）；否则为设置模式
     * @param passWord 验证模式下的正确手势码
     * @param callBack 结果回调
     */
    public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
        super(context);
        gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addView(gestureDrawline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        // If the height is 0 or unlimited, as inside a scroll container, the width is used; if the
        // width is missing, the height is used; otherwise the smaller side wins. Example: 1080 by
        // 1500 gives 1080 by 1080.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
            size = width;
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            size = height;
        } else {
            size = Math.min(width, height);
        }
        // EXACTLY on both axes forces a square child, which keeps the 3x3 cells square.
        int childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        gestureDrawline.measure(childSpec, childSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        gestureDrawline.layout(0, 0, r - l, b - t);
    }

    /**
     * 把手势区域加到 parent（一般是 FrameLayout）里
     */
    public void setParentView(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        // A view can have only one parent, so it is removed from any previous parent before
        // addView.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
            parent.addView(this, params);
        } else {
            parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 清除手势，delayTime 毫秒内以错误颜色显示（0 为立即清除）
     */
    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false makes child presses show at once, instead of after the delay used for
        // scrolling containers.
        return false;
    }
}
