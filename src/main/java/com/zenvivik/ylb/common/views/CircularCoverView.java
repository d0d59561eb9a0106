/*
 * Paints a cover color into the four corners of its area outside quarter circles, so content
 * beneath appears rounded at each corner. onDraw opens an offscreen layer, draws pie wedges from
 * drawSector, then draws corner squares from drawRect with SRC_OUT, which keeps only the square
 * pixels the wedges leave uncovered before the layer is merged back. Each corner's radius and the
 * color come from styled attributes or the setters.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.zenvivik.ylb.R;

public class CircularCoverView extends View {
    /**
     * Corner radii in pixels, 30 unless attributes or setRadians change them.
     */
    private int leftTopRadians = 30;
    private int leftBottomRadians = 30;
    private int rightTopRadians = 30;
    private int rightBottomRadians = 30;
    private int coverColor = 0xffeaeaea;

    public CircularCoverView(Context context) {
        this(context, null, 0);
    }

    public CircularCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position 0 to 4 in the CircularCoverView styleable array, so the
        // indices must match that array's order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularCoverView);
        leftTopRadians = a.getDimensionPixelSize(0, leftTopRadians);
        leftBottomRadians = a.getDimensionPixelSize(1, leftBottomRadians);
        rightTopRadians = a.getDimensionPixelSize(2, rightTopRadians);
        rightBottomRadians = a.getDimensionPixelSize(3, rightBottomRadians);
        coverColor = a.getColor(4, coverColor);
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setRadians(int leftTopRadians, int rightTopRadians, int leftBottomRadians, int rightBottomRadians) {
        this.leftTopRadians = leftTopRadians;
        this.rightTopRadians = rightTopRadians;
        this.leftBottomRadians = leftBottomRadians;
        this.rightBottomRadians = rightBottomRadians;
    }

    public void setCoverColor(@ColorInt int coverColor) {
        this.coverColor = coverColor;
    }


    /**
     * Only the alpha of these wedges matters, since SRC_OUT drops the destination color; each
     * arc's 2r box sits in its corner, so the wedge covers the quarter circle centered r in from
     * both edges, e.g. r 30 gives a top-left box from 0 to 60 centered at 30,30.
     */
    private Bitmap drawSector(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffcc44);
        canvas.drawArc(new RectF(0, 0, (leftTopRadians * 2), (leftTopRadians * 2)), 180, 90, true, paint);
        canvas.drawArc(new RectF(0, (getHeight() - (leftBottomRadians * 2)), (leftBottomRadians * 2), getHeight()), 90, 90, true, paint);
        canvas.drawArc(new RectF((getWidth() - (rightTopRadians * 2)), 0, getWidth(), (rightTopRadians * 2)), 270, 90, true, paint);
        canvas.drawArc(new RectF((getWidth() - (rightBottomRadians * 2)), (getHeight() - (rightBottomRadians * 2)), getWidth(), getHeight()), 0, 90, true, paint);
        return bitmap;
    }

    /**
     * Squares of side r in each corner in the cover color; after SRC_OUT only their parts outside
     * the wedges remain.
     */
    private Bitmap drawRect(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(coverColor);

        canvas.drawRect(new RectF(0, 0, leftTopRadians, leftTopRadians), paint);
        canvas.drawRect(new RectF(0, (getHeight() - leftBottomRadians), leftBottomRadians, getHeight()), paint);
        canvas.drawRect(new RectF((getWidth() - rightTopRadians), 0, getWidth(), rightTopRadians), paint);
        canvas.drawRect(new RectF((getWidth() - rightBottomRadians), (getHeight() - rightBottomRadians), getWidth(), getHeight()), paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        p.setFilterBitmap(false);
        p.setStyle(Paint.Style.FILL);
        // The offscreen layer makes SRC_OUT compose against the wedges alone rather than against
        // whatever the view sits over.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawBitmap(drawSector(getWidth(), getHeight()), 0, 0, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(drawRect(getWidth(), getHeight()), 0, 0, p);
        p.setXfermode(null);
        canvas.restoreToCount(layerId);
    }
}
