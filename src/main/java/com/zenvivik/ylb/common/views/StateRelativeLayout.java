/*
 * A RelativeLayout that inflates a label and an icon into itself and shows one of three sort
 * states: normal, ascending or descending. The label comes from the first attribute of the
 * StateRelativeLayout styleable; setState picks the matching icon and text color, and setSort
 * hides the icon and makes setState do nothing.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 新加入一空间，一个imageView 和 一个TextView
 * 可设置文字内容，文字颜色，状态
 */

public class StateRelativeLayout extends RelativeLayout {

    // normal,asc,desc
    public static final int STATE_NORMAL = 0;
    /**
     * States are consecutive ints from 0; SortState checks them at compile time where parameters
     * or returns are annotated.
     */
    public static final int STATE_ASC = STATE_NORMAL + 1;
    public static final int STATE_DESC = STATE_NORMAL + 2;

    String text;

    @IntDef({STATE_NORMAL, STATE_ASC, STATE_DESC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortState {
    }

    TextView stateTv;
    ImageView stateImageView; //图片显示
    //正常情况和排序情况的字体颜色
    String normal_text_color = "#9C9FA1";
    String sort_text_color = "#508cee";
    /**
     * When false, setState does nothing, so the state, icon and color stay as they were.
     */
    private boolean mIsSort = true;// normal type is sort
    private int mState = STATE_NORMAL;

    public StateRelativeLayout(Context context) {
        this(context, null);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public StateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 is the styleable's first attribute; the label is null when it is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StateRelativeLayout);
        text = typedArray.getString(0);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as parent attaches the views here, so they are found in this layout.
        View view = inflate(context, R.layout.state_relative_layout, this);
        stateTv = (TextView) view.findViewById(R.id.state_tv);
        stateTv.setText(text);
        stateImageView = (ImageView) view.findViewById(R.id.state_img);
        // Shows the normal icon and color at start, since mIsSort starts true.
        setState(mState);
    }

    public void setText(String text) {
        stateTv.setText(text);
    }

    public void setTextColor(int color) {
        stateTv.setTextColor(color);
    }

    public void setSort(boolean isSort) {
        mIsSort = isSort;
        if (isSort) {
            stateImageView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the label does not shift.
            stateImageView.setVisibility(INVISIBLE);
        }
    }

    public void setState(@SortState int state) {
        // Ascending and descending share the sort color and differ only in icon; any other int is
        // stored but changes nothing shown.
        if (mIsSort) {
            mState = state;
            if (mState == STATE_NORMAL) {
                stateImageView.setImageResource(R.drawable.sort_normal);
                stateTv.setTextColor(Color.parseColor(normal_text_color));
            } else if (mState == STATE_ASC) {
                stateImageView.setImageResource(R.drawable.sort_asc);
                stateTv.setTextColor(Color.parseColor(sort_text_color));
            } else if (mState == STATE_DESC) {
                stateImageView.setImageResource(R.drawable.sort_desc);
                stateTv.setTextColor(Color.parseColor(sort_text_color));
            }
        }
    }

    /**
     * Returns the last state set while sorting was on.
     */
    public
    @SortState
    int getState() {
        return mState;
    }

}
