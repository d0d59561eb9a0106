/*
 * Draws the image clipped to a rounded rectangle or oval inside the padding, then strokes a border
 * along the same shape. All attribute values are read once in the constructor, where the border
 * paint is also set up, and nothing in the class changes them afterwards.
 */
package com.zenvivik.ylb.ui.views.roundimgview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenvivik.ylb.R;

/**
 * 圆角或圆形的 ImageView，可带描边。
 * 属性：riv_corner_radius 圆角半径，riv_oval 是否画成圆/椭圆，riv_border_width、riv_border_color 描边
 */
public class RoundedImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCornerRadius;
    private boolean mOval;
    private float mBorderWidth;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        mCornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        mOval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        mBorderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0);
        int borderColor = a.getColor(R.styleable.RoundedImageView_riv_border_color, Color.WHITE);
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no rounding, oval or border, the plain ImageView drawing runs unclipped.
        if (!mOval && mCornerRadius <= 0 && mBorderWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        mClipPath.reset();
        if (mOval) {
            mClipPath.addOval(mRect, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        // Saving and restoring confines the clip to the image, so the border drawn below is not
        // cut by it.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            // The stroke is centered on its path, so the rectangle is inset by half the width to
            // keep the border inside the clip; a 4px border on a 100px view is drawn on a path 2px
            // in, covering 0 to 4 px.
            float half = mBorderWidth / 2;
            mRect.inset(half, half);
            if (mOval) {
                canvas.drawOval(mRect, mBorderPaint);
            } else {
                canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
            }
        }
    }
}
