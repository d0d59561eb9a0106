/*
 * Draws one filled, anti-aliased circle centred in the view, coloured from the XML attribute or
 * setColor. Measuring sizes the view from defaultSize in dp, and drawing takes the radius from the
 * laid-out width, so setCircleRadius changes the drawn circle only through the next measure pass.
 */
package com.zenvivik.ylb.ui.views.roundimgview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.utils.MyUtil;

//绘制圆形小红点
public class Dot extends ImageView {

    /**
     * Only index 0 of scaleFloats and alphas is read in onDraw; the defaults keep the dot at full
     * size and full opacity.
     */
    private float[] scaleFloats = { SCALE, SCALE, SCALE };
    private int[] alphas = { ALPHA, ALPHA, ALPHA };

    public static final float SCALE = 1.0f;
    public static final int ALPHA = 255;

    /**
     * View edge length in dp before conversion; it is three times the circle radius, since onDraw
     * uses a third of the width as the radius.
     */
    private float defaultSize = 15F;

    private Paint paint = null;

    public Dot(Context context) {
        this(context, null);
    }

    public Dot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);

        if (attrs != null) {
            // Colour comes from attribute index 0 of BaseDoT, falling back to R.color.red; without
            // attrs the Paint keeps its default black.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.BaseDoT);
            try {
                int color = typedArray.getColor(
                        0,
                        getResources().getColor(R.color.red));
                setColor(color);
            } finally {
                typedArray.recycle();
            }
        }

    }

    public void setCircleRadius(float r) {
        if (r > 0) {
            // Example: r = 5 gives a 15 dp view, and onDraw then draws a radius of about 5 dp.
            // Values of zero or below are ignored.
            defaultSize = r * 3;
        }
    }

    public void setColor(int color) {
        if (paint != null) {
            paint.setColor(color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division happens before widening to float: a 46 px width gives radius 15 and
        // centre 23.
        float r1 = getWidth() / 3;
        float x0 = getWidth() / 2;
        float y0 = getHeight() / 2;

        canvas.save();
        canvas.translate(x0, y0);
        canvas.scale(scaleFloats[0], scaleFloats[0]);
        paint.setAlpha(alphas[0]);
        canvas.drawCircle(0, 0, r1, paint);
        canvas.restore();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = measureDimension(MyUtil.convertDpToPx(defaultSize),
                widthMeasureSpec);
        int h = measureDimension(MyUtil.convertDpToPx(defaultSize),
                heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the parent size, AT_MOST caps the default (a 45 px default with a 30 px
        // limit gives 30), and UNSPECIFIED keeps the default.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }
}
