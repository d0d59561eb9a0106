/*
 * A TextView styled as a red, rounded counter badge that starts hidden. setTargetView places the
 * badge in the target's FrameLayout parent. When the parent is some other ViewGroup, it swaps the
 * target for a new FrameLayout that holds both the target and the badge. The badge's own END|TOP
 * layout params pin it to the top-right of that frame, and setBadgeCount afterwards changes only
 * the text and visibility.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 红色圆形角标：setTargetView 把它贴在目标控件右上角，setBadgeCount 设置数字（0 时隐藏，超过 99 显示 99+）
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These params go with the view when addView(View) adds it to a FrameLayout, and their
        // gravity places the badge in the top-right.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.TOP);
            setLayoutParams(lp);
        }
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        setMinWidth(dip2Px(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dip2Px(9));
        bg.setColor(Color.parseColor("#F23B3B"));
        setBackground(bg);
        // Stays hidden until setBadgeCount receives a positive count.
        setVisibility(View.GONE);
    }

    public void setBadgeCount(int count) {
        // Zero or a negative count hides the badge. 5 shows "5", and 100 or more shows "99+".
        if (count <= 0) {
            setText(null);
            setVisibility(View.GONE);
        } else {
            setText(count > 99 ? "99+" : String.valueOf(count));
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 把角标放到目标控件的右上角。目标不在 FrameLayout 里时，用一个 FrameLayout 包住目标，
     * 占用目标原来的位置和布局参数
     */
    public void setTargetView(View target) {
        // Detaching from any previous parent first lets repeated calls move the badge. Adding a
        // view that still has a parent throws.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        // In a FrameLayout parent the badge is placed relative to the whole frame, which lines up
        // with the target only when the target fills it.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) parent;
            // The index and params are read before removal, so the wrapper takes the target's
            // exact slot and size.
            int index = parentContainer.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parentContainer.removeView(target);

            FrameLayout badgeContainer = new FrameLayout(getContext());
            badgeContainer.setLayoutParams(targetParams);
            // The target now fills the wrapper, so the badge's top-right corner matches the
            // target's.
            target.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(badgeContainer, index, targetParams);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        }
    }

    private int dip2Px(float dip) {
        // Converts dp to pixels and rounds by adding 0.5 before truncating. For example, 5 dp at
        // density 3.0 gives 15.5, stored as 15.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
