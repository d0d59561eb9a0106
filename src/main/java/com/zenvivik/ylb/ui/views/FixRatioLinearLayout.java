/*
 * A LinearLayout whose measured size follows a width-to-height ratio read from the
 * FixRatioLinearLayout attributes. With slide "1" the height is derived from an exact width, and
 * with "0" the width is derived from an exact height. onMeasure applies the ratio and then
 * measures each child with the parent's own specs. onLayout then re-places the children one after
 * another from their layout-param sizes.
 */
package com.zenvivik.ylb.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvivik.ylb.R;

/**
 * 等比例LinearLayout
 * 使用方法:
 * <FixRatioLinearLayout
 android:layout_width="match_parent"
 app:ratio="1.778"
 app:slide="1" >
 */
public class FixRatioLinearLayout extends LinearLayout {

	private float mRatio;

	private String slide = "w";// width fixed

	public FixRatioLinearLayout(Context context, float paramFloat) {
		this(context, null);
		// Runs after the attribute constructor and replaces its default ratio of 1. slide stays
		// null here, so onMeasure uses the superclass measurement.
		this.mRatio = paramFloat;
	}

	public FixRatioLinearLayout(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public FixRatioLinearLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		TypedArray localTypedArray = paramContext.getTheme().obtainStyledAttributes(paramAttributeSet, R.styleable.FixRatioLinearLayout, paramInt, 0);
		this.mRatio = localTypedArray.getFloat(0, 1.00F);
		this.slide = localTypedArray.getString(1);
	}

	/**
	 * 复写onLayout布局函数
	 */
	@Override
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		int marginLeft = getPaddingLeft();
		int marginTop = getPaddingTop();
		int orientation = getOrientation();
		// super positions the children first, and the loop below then overrides those positions.
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
		int viewCount = getChildCount();
		for (int i = 0; i < viewCount; i++) {
			View localView = getChildAt(i);
			LayoutParams localLayoutParams = (LayoutParams) localView.getLayoutParams();
			int w = localLayoutParams.width;
			int h = localLayoutParams.height;
			// Orientation 0 is horizontal: each child starts at the running left edge, which then
			// advances by the child's width plus both horizontal margins. With left padding 10 and
			// children 100 wide with 5px margins, the first spans 10–110 and the second 120–220.
			// Sizes come from layout params, not measured sizes.
			if (orientation == 0) {
				int left = marginLeft;
				int top = marginTop;
				int right = w + marginLeft;
				int bottom = h + marginTop;
				localView.layout(left, top, right, bottom);
				marginLeft += w + localLayoutParams.leftMargin + localLayoutParams.rightMargin;
			} else {
				int left = marginLeft;
				int top = marginTop;
				int right = w + marginLeft;
				int bottom = h + marginTop;
				localView.layout(left, top, right, bottom);
				marginTop += h + localLayoutParams.topMargin + localLayoutParams.bottomMargin;
			}
		}
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		// 得到控件在父控件中的宽高
		int specWidthSize = MeasureSpec.getSize(paramInt1);
		int specHeightSize = MeasureSpec.getSize(paramInt2);
		int widthMode = MeasureSpec.getMode(paramInt1);
		int heightMode = MeasureSpec.getMode(paramInt2);


		// 如果数值不正常，则抛异常让调用进重新调整
		if (mRatio <= 0.0f) {
			throw new RuntimeException("Illegal parameter ratio mast greater than 0");
		}

		// A null slide passes this check and skips both ratio branches.
		if (slide != null && !slide.equalsIgnoreCase("1") && !slide.equalsIgnoreCase("0")) {
			throw new RuntimeException("Illegal parameter slide mast be width or height");
		}

		// height fixed model or not
		if (mRatio > 0.0f && "1".equalsIgnoreCase(slide) && widthMode == MeasureSpec.EXACTLY) {
			// An exact width of 1080 with ratio 1.778 gives (int) 607.4 = 607.
			specHeightSize = (int) (specWidthSize / mRatio);
			setMeasuredDimension(specWidthSize, specHeightSize);
		}// width fixed model or not
		else if (mRatio > 0.0f && "0".equalsIgnoreCase(slide) && heightMode == MeasureSpec.EXACTLY) {
			specWidthSize = (int) (specHeightSize * mRatio);
			setMeasuredDimension(specWidthSize, specHeightSize);
		}// wrap_content or match_parent or dp fixed
		else {
			super.onMeasure(paramInt1, paramInt2);
		}
		
		//要执行这个，childView才会把自己的尺寸传递给Parent
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Children receive the parent's incoming specs, not the ratio-adjusted size.
			getChildAt(i).measure(paramInt1, paramInt2);
		}

	}

}
