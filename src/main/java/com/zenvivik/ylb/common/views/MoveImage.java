/*
 * Makes an image view draggable inside a RelativeLayout by rewriting its left and top margins as
 * the finger moves. ACTION_DOWN stores the raw touch point. Each ACTION_MOVE shifts the view by
 * the change since the previous event and clamps it to the screen width and a reduced height.
 * ACTION_UP notifies the listener and snaps the view to the right edge, and gestures that stay
 * within the touch slop are handed to the superclass as taps.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.utils.ScreenUtil;

public class MoveImage extends AppCompatImageView {

    private int lastX = 0;
    private int lastY = 0;
    private int dx,dy;
    private MoveListener mListener;
    private int screenWidth,screenHeight;
    private float movex=0;
    private float movey=0;
    private int marginBottom=0;
    public MoveImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth= ScreenUtil.getScreenWid(context);
        // The usable height is the screen height less 80dp, so the view's bottom stops above that
        // band; setMarginBottom shrinks it further.
        screenHeight= ScreenUtil.getScreenHei(context)- DensityUtil.dp2px(getContext(),80);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates are used rather than view-relative ones, because the view
                // itself moves under the finger.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // movex and movey keep the gesture's start point, while lastX and lastY are
                // overwritten on every move.
                movex=lastX;
                movey=lastY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {

            //计算偏移量
                dx = (int) event.getRawX() - lastX;
                dy = (int) event.getRawY() - lastY;
                int newLeft = getLeft()+dx;
                int newTop = getTop()+dy;
                if(newLeft < 0) {//屏幕左侧
                    newLeft = 0;
                }
                // For example, with a 1080px screen and a 195px-wide view, a newLeft of 950
                // becomes 885.
                if(newLeft > screenWidth-getWidth()){//屏幕右侧,视图右边界=屏幕宽度-图片宽度
                    newLeft = screenWidth-getWidth();
                }
                if(newTop < 0) {//屏幕上侧
                    newTop = 0;
                }
                if(newTop + getHeight() > screenHeight){//屏幕下侧,视图下边界=屏幕高度-图片高度
                    newTop = screenHeight - getHeight();
                }
                //用偏移量给图片重新定位位置
                RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) getLayoutParams();
                // The size is reset to 65dp square on every move, and the cast needs the parent to
                // be a RelativeLayout.
                params.height = DensityUtil.dp2px(getContext(),65);
                params.width = DensityUtil.dp2px(getContext(),65);
                params.leftMargin = newLeft;
                params.topMargin = newTop;
                setLayoutParams(params);
                lastX = (int) event.getRawX();//再赋值（移动了图片之后的坐标）
                lastY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if(mListener != null) {
                    mListener.onMoveComplete();
                }
                //实现吸附效果，贴靠屏幕右侧
                RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) getLayoutParams();
                // Only the horizontal margin changes, so the view keeps its dragged height on
                // release.
                params.leftMargin =screenWidth-getWidth();
                setLayoutParams(params);

                // Measures the whole gesture; a move within the touch slop on both axes counts as
                // a tap, so the event goes to super for click handling.
                int curMoveX  = (int)(event.getRawX() - movex);
                int curMoveY  =(int)(event.getRawY() - movey);
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                if (Math.abs(curMoveX)<=touchSlop&&Math.abs(curMoveY)<=touchSlop){

                    return super.onTouchEvent(event);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }


    public void setMoveListener(MoveListener listener) {
        mListener = listener;
    }

    public interface MoveListener {
        public void onMoveComplete();
    }

    public void setMarginBottom(int marginBottom) {

        this.marginBottom = DensityUtil.dp2px(getContext(),marginBottom);
        // Each call subtracts again, so repeated calls lower the bound cumulatively.
        screenHeight -=this.marginBottom;
    }
}
