/*
 * A zoomable image view that shows its picture fitted and centred, and lets the user pinch-zoom,
 * double-tap between two zoom levels and drag a zoomed image. Two matrices combine into what is
 * drawn: a base matrix that fits the drawable into the view, and a user matrix that holds zoom and
 * pan on top of it. Every gesture first edits the user matrix, then calls checkAndApply, which
 * pulls the image back inside the view's bounds and pushes the product to setImageMatrix. Changing
 * the drawable or the view's size rebuilds the base matrix and drops any zoom.
 */
package com.zenvivik.ylb.module.img.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放、双击放大/还原、放大后拖动，图片初始居中完整显示。
 * 图片边缘拖到头时把触摸交还给父控件（ViewPager 翻页）。
 */
public class PhotoView extends ImageView {

    /**
     * Scales are relative to the fitted image held in the user matrix: 1 means the whole image
     * fits the view, and pinching never goes below it.
     */
    private static final float MIN_SCALE = 1f;
    /**
     * Zoom level that a double tap jumps to from anything below it.
     */
    private static final float MID_SCALE = 2f;
    /**
     * Upper limit for pinch zoom; double tap never goes past MID_SCALE.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Fits the drawable into the view, centred; rebuilt only by updateBaseMatrix.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after mBaseMatrix in view coordinates; it only ever receives
     * uniform scales and translations.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused to hold base times user, so drawing allocates no new matrix.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch array for Matrix.getValues in getScale.
     */
    private final float[] mValues = new float[9];
    /**
     * Reused by getDisplayRect, so each call overwrites the rect that the previous call returned.
     */
    private final RectF mRect = new RectF();

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the MATRIX scale type makes ImageView draw with the matrix passed to
        // setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Lets the pinch go on unless it is already at the maximum and zooming in, or at
                // the minimum and zooming out.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // Clamps the new scale and turns it into a relative factor, e.g. scale 3.5
                    // with factor 1.5 gives 5.25, clamped to 4, so f = 4 / 3.5 ≈ 1.14.
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    float f = target / scale;
                    // Scaling about the fingers' focus point keeps the content under them in
                    // place.
                    mSuppMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                    checkAndApply();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Toggles between the two levels: at scale 1, f = 2 zooms in around the tap; at
                // scale 3, f = 1/3 returns to the fitted view.
                float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float f = target / scale;
                mSuppMatrix.postScale(f, f, e.getX(), e.getY());
                checkAndApply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Both detectors see every event, so drags are ignored while a pinch is running to
                // keep them from also panning.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // dx and dy are the distance from the previous point to the current one, the
                // opposite of the finger's movement, hence the negation.
                mSuppMatrix.postTranslate(-dx, -dy);
                checkAndApply();
                RectF rect = getDisplayRect();
                ViewParent parent = getParent();
                if (parent != null && rect != null) {
                    // With half a pixel of tolerance: a finger moving right (dx < 0) while the
                    // left edge is already showing, or moving left while the right edge is
                    // showing, counts as at the edge, and the parent is allowed to take the touch.
                    boolean atEdge = (dx < 0 && rect.left >= -0.5f) || (dx > 0 && rect.right <= getWidth() + 0.5f);
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no drawable there is nothing to zoom, so the view's default touch handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                // At the start of each touch the parent may intercept only when the image is not
                // zoomed, so an unzoomed image can be swiped past while a zoomed one keeps the
                // drag.
                parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
            }
        }
        // Both detectors get every event; returning true keeps the rest of the gesture coming to
        // this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable always starts fitted and unzoomed.
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // A size change refits the image and also resets the zoom.
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    /**
     * 当前相对于初始（完整显示）的放大倍数
     */
    public float getScale() {
        // Because the user matrix only holds uniform scales and translations, its x scale entry is
        // the zoom factor.
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        if (mBaseMatrix == null) {
            // 父类构造时就可能设置图片，此时字段还没初始化
            return;
        }
        // Both matrices are cleared, so any zoom or pan is lost.
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        // Without a laid-out size or a positive intrinsic size, no fit can be computed and the
        // identity matrix is applied.
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            setImageMatrix(mBaseMatrix);
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, vw, vh);
        // CENTER keeps the aspect ratio and centres the image, e.g. 1000x500 in a 500x500 view
        // scales by 0.5 to 500x250 with 125 pixels above and below.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the user matrix after the base one, so its zoom focus points and pans
        // are in view pixels.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the drawable's own bounds into view coordinates, giving where the image currently
        // sits.
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mRect);
        return mRect;
    }

    /**
     * 不让图片拖出边界：比控件小时居中，比控件大时边缘不留空
     */
    private void checkAndApply() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float dx = 0, dy = 0;
        int vw = getWidth();
        int vh = getHeight();
        // An image narrower than the view is centred, e.g. width 300 in 500 with left 50 gives dx
        // = 200 / 2 − 50 = 50; a wider one is only moved enough to close a gap at the left or
        // right edge.
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        // Same rule vertically: centre when shorter than the view, otherwise close any gap at the
        // top or bottom.
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        // The correction goes into the user matrix, so later gestures start from the clamped
        // position.
        mSuppMatrix.postTranslate(dx, dy);
        setImageMatrix(getDrawMatrix());
    }
}
