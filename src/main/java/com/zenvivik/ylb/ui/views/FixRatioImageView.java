package com.zenvivik.ylb.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenvivik.ylb.R;

/**
 * 等比例ImageView
 * 使用方法:
 * <FixRatioImageView
 android:layout_width="match_parent"
 xmlns:fatImageViewAttr="http://schemas.android.com/apk/res-auto"
 fatImageViewAttr:ratio="1.778"
 fatImageViewAttr:slide="1" />
 */
public class FixRatioImageView extends ImageView {
    private float mRatio;
    private String mFixSlide = "1";// width fixed

    public FixRatioImageView(Context context) {
        this(context, null);
    }

    public FixRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the FixRatioLinearLayout attributes: index 0 is ratio (default 1) and index 1 is
        // slide. getString yields null when slide is absent, in which case the "1" (width fixed)
        // default is kept.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FixRatioLinearLayout, defStyle, 0);
        mRatio = typedArray.getFloat(0, 1.00f);
        String slide = typedArray.getString(1);
        if (slide != null) {
            mFixSlide = slide;
        }
        typedArray.recycle();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //得到控件在父控件中的宽高
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);


        //如果数值不正常，则抛异常让调用进重新调整
        if (mRatio <= 0.0f) {
            throw new RuntimeException("Illegal parameter ratio mast greater than 0");
        }

        // Only "1" or "0" is accepted, case-insensitively.
        if (!mFixSlide.equalsIgnoreCase("1") && !mFixSlide.equalsIgnoreCase("0")) {
            throw new RuntimeException("Illegal parameter slide mast be w or h");
        }

        //根据不同参考边进行测量
        //height fixed model or not
        if (mRatio > 0.0f && mFixSlide.equalsIgnoreCase("1") && specWidthMode == MeasureSpec.EXACTLY) {
            specHeightSize = (int) (specWidthSize / mRatio);
            setMeasuredDimension(specWidthSize, specHeightSize);
        }
        //width fixed model or not
        else if (mRatio > 0.0f && mFixSlide.equalsIgnoreCase("0") && specHeightMode == MeasureSpec.EXACTLY) {
            specWidthSize = (int) (specHeightSize * mRatio);
            setMeasuredDimension(specWidthSize, specHeightSize);
        }
        //wrap_content or match_parent or dp fixed
        //just let super decide
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }


    }
}
