/*
 * Builds a text view and a toggle button in code. setText marks a pending relayout, and the next
 * onMeasure counts the full lines to decide whether to clamp the text to three lines and show the
 * toggle. Clicking the toggle flips the collapsed state and the maximum line count without
 * measuring the text again.
 */
package com.zenvivik.ylb.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文字：超过 3 行时折叠，点击“展开”显示全部，点击“收起”恢复
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;

    private final TextView mTv;
    private final TextView mButton;
    /**
     * True while the text is clamped. Every setText resets it to collapsed.
     */
    private boolean mCollapsed = true;
    /**
     * Set by setText and consumed by the next measure, so lines are counted once per new text.
     */
    private boolean mRelayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTv.setTextColor(Color.parseColor("#666666"));
        mTv.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()), 1f);
        addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mButton = new TextView(context);
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mButton.setTextColor(Color.parseColor("#4C86C6"));
        mButton.setGravity(Gravity.END);
        mButton.setText("展开");
        mButton.setVisibility(GONE);
        mButton.setOnClickListener(this);
        addView(mButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mRelayout = true;
        mCollapsed = true;
        mTv.setText(text);
        // Null or empty text hides the whole view. onMeasure skips the work while the view is
        // gone, so the pending flag waits until the view is shown again.
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    public CharSequence getText() {
        return mTv.getText();
    }

    /**
     * Only the label and maximum line count change here. mRelayout stays false, so the next
     * measure keeps the button visible.
     */
    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        mButton.setText(mCollapsed ? "展开" : "收起");
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // 先量出全部行数，再决定是否折叠
        mButton.setVisibility(GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        // This first pass with no line limit gives the true line count at the current width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // At three lines or fewer the button stays hidden and the full text is shown. For example,
        // a two-line text has no toggle.
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mButton.setText(mCollapsed ? "展开" : "收起");
        mButton.setVisibility(VISIBLE);
        // The view is measured again because clamping and showing the button changed its height.
        // For example, five lines collapsed become three lines plus the button row.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
