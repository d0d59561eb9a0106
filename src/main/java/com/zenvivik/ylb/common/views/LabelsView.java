/*
 * Shows a list of values as small bordered text labels that flow left to right and wrap onto new
 * lines. setLabels rebuilds all child TextViews and tags each with its list position. onMeasure
 * and onLayout apply the same wrapping rule with fixed gaps between words and lines. onClick
 * passes the clicked label, its text and that position to the listener.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 标签组：每个标签一个带边框的文字，一行放不下时自动换行。
 * 标签文字取自数据的 toString()
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    public interface OnLabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }

    private int mWordMargin;
    private int mLineMargin;
    private OnLabelClickListener mLabelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Horizontal gap between labels and vertical gap between lines, both converted from 8dp to
        // pixels.
        mWordMargin = dp(8);
        mLineMargin = dp(8);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public <T> void setLabels(List<T> labels) {
        // Old labels are always removed first. A null list leaves the view empty, and a null item
        // becomes a label with empty text.
        removeAllViews();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                T item = labels.get(i);
                addLabel(item == null ? "" : item.toString(), i);
            }
        }
        requestLayout();
    }

    private void addLabel(String text, int position) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        label.setTextColor(Color.parseColor("#4C86C6"));
        label.setGravity(Gravity.CENTER);
        label.setPadding(dp(6), dp(2), dp(6), dp(2));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(2));
        bg.setStroke(Math.max(1, dp(0.5f)), Color.parseColor("#4C86C6"));
        label.setBackground(bg);
        // onClick casts this tag back to Integer, so it must stay an Integer.
        label.setTag(position);
        label.setOnClickListener(this);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        mLabelClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mLabelClickListener != null && v instanceof TextView) {
            mLabelClickListener.onLabelClick(v, ((TextView) v).getText().toString(), (Integer) v.getTag());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width there is no limit, so every label stays on one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int contentHeight = 0;
        int maxLineWidth = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A new line starts only when the current one already holds a label, so a label wider
            // than the limit still gets a line of its own. Example with a 300px limit and 16px
            // gaps: widths 120 and 120 make a 256px line, and a third label of 80 would reach 352,
            // so it opens line two.
            if (!unbounded && lineWidth > 0 && lineWidth + mWordMargin + w > maxWidth) {
                contentHeight += lineHeight + mLineMargin;
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? mWordMargin : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // Adds the last line, which the loop never closes; with no visible children the height
        // stays 0.
        contentHeight += lineHeight;
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        // resolveSize fits the wanted size to the parent's spec, for example clamping it under
        // AT_MOST.
        int width = resolveSize(maxLineWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap test as onMeasure. Here x already includes the gap after the previous
            // label, so x plus w past the right padding edge means the label would not fit.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mLineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mWordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
