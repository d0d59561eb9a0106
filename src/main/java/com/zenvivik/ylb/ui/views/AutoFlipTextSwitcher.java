/*
 * Rotates a list of strings in a TextSwitcher on the main thread. setContentList copies the items
 * and shows the first one without animation. startFlip posts a runnable that moves to the next
 * item with the slide animation and reposts itself every interval. stopFlip and detaching cancel
 * the runnable, while the mFlipping flag lets a reattached view resume on its own.
 */
package com.zenvivik.ylb.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告栏：一组文字每隔几秒自下而上滚动切换
 */
public class AutoFlipTextSwitcher extends TextSwitcher {

    /**
     * Delay between flips, in milliseconds.
     */
    private static final long FLIP_INTERVAL = 3000;
    /**
     * Length of the slide in and slide out animations, in milliseconds.
     */
    private static final long ANIM_DURATION = 500;

    private final List<String> mContentList = new ArrayList<>();
    private int mCurrentIndex = 0;
    /**
     * Set by startFlip and cleared only by stopFlip. Detaching leaves it set so that
     * onAttachedToWindow knows to resume.
     */
    private boolean mFlipping = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mFlipRunnable = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the runnable stops reposting, so items added later need
            // another startFlip call to rotate.
            if (!mFlipping || mContentList.size() <= 1) {
                return;
            }
            // The index wraps with the list size: with three items it runs 0, 1, 2, 0.
            mCurrentIndex = (mCurrentIndex + 1) % mContentList.size();
            setText(mContentList.get(mCurrentIndex));
            mHandler.postDelayed(this, FLIP_INTERVAL);
        }
    };

    public AutoFlipTextSwitcher(Context context) {
        this(context, null);
    }

    public AutoFlipTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory builds the two TextViews that the switcher alternates between, so both share
        // the same single-line, ellipsized style.
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getContext());
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return tv;
            }
        });
        // The incoming text slides from one view height below into place while the outgoing text
        // slides one height up, which gives the upward scroll.
        setInAnimation(makeAnimation(1f, 0f));
        setOutAnimation(makeAnimation(0f, -1f));
    }

    private Animation makeAnimation(float fromY, float toY) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(ANIM_DURATION);
        return anim;
    }

    /**
     * 设置要轮播的文字，从第一条开始显示
     */
    public void setContentList(List<String> list) {
        // The items are copied, so later changes to the caller's list have no effect. A null list
        // clears the content.
        mContentList.clear();
        if (list != null) {
            mContentList.addAll(list);
        }
        mCurrentIndex = 0;
        // setCurrentText switches without animation. An empty list shows blank text. A pending
        // flip is not rescheduled, so it still fires on its old timer and moves to the second
        // item.
        setCurrentText(mContentList.isEmpty() ? "" : mContentList.get(0));
    }

    public void startFlip() {
        // Cancelling first means repeated start calls never queue two runnables, which would
        // double the flip rate.
        stopFlip();
        mFlipping = true;
        mHandler.postDelayed(mFlipRunnable, FLIP_INTERVAL);
    }

    public void stopFlip() {
        mFlipping = false;
        mHandler.removeCallbacks(mFlipRunnable);
    }

    /**
     * 当前显示的是第几条
     */
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pending flip is dropped while detached, but mFlipping is kept for reattachment.
        mHandler.removeCallbacks(mFlipRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mFlipping) {
            // Any earlier post is removed before reposting so only one runnable is ever queued.
            mHandler.removeCallbacks(mFlipRunnable);
            mHandler.postDelayed(mFlipRunnable, FLIP_INTERVAL);
        }
    }
}
