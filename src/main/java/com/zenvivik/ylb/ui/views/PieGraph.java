/*
 * Draws an animated ring chart: setData turns each Val's value into a share of the total, rotates
 * the ring so the smallest pair of neighbouring slices is centred at the bottom, and gives each
 * slice one of six label slots, resolving collisions through the tagPos map. onSizeChanged derives
 * the ring geometry and the three label rows from the view size. onDraw sweeps the arcs clockwise
 * up to the progress held in curAnimValue, drawing a leader line and three text lines for each
 * slice the sweep has passed. The ValueAnimator only updates curAnimValue; onDraw keeps posting
 * redraws while that value is below 1.
 */
package com.zenvivik.ylb.ui.views;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资金饼状图
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PieGraph extends View {
    /**
     * Spacing and size constants in pixels, converted from dp with this view's context when the
     * instance is created.
     */
    private final int SPACE_TEXT = DensityUtil.dp2px(getContext(), 3);
    private final int SPACE_GRAM = DensityUtil.dp2px(getContext(), 4);
    private final float FIXED_SIZE = DensityUtil.dp2px(getContext(), 50);
    private final float LINE_SIZE = DensityUtil.dp2px(getContext(), 1);
    private static final float MAX_ANIM_VALUE = 1;
    private static final long ANIM_DURING = 2000;
    private static final int COLOR_TITLE = 0xff333333;
    private static final int COLOR_SUB_CIRCLE = 0xff878c92;
    private static final int OFFSET_TEXT = 3;
    /**
     * Canvas angle in degrees where the first slice begins; canvas angles run clockwise from 3
     * o'clock, so -90 is 12 o'clock until setData recomputes it.
     */
    private float startAngle = -90f;
    private float padding;
    private Paint mPaint;
    private RectF rectF = new RectF();
    private float centerX;
    private float centerY;
    /**
     * Baselines of the label underlines: y1 for top slots, y2 for middle slots, y3 for bottom
     * slots; onDraw has a local y1, so it reads this one as this.y1.
     */
    private float y1, y2, y3;
    private int width;
    private int height;
    private float innerCircleRatio;
    private float radius;
    private float midRadius;
    private float innerRadius;
    private float arcSize;
    private List<Val> vals = new ArrayList<Val>();
    private ValueAnimator valueAnimator;
    //动画进度 0-1
    private float curAnimValue = 0;
    //与Val tagPosition对应，负责存放Val
    private Map<Integer, Val> tagPos = new HashMap<Integer, Val>();
    //标题文字的尺寸
    private float titleSize;
    //标签文字key 的尺寸
    private float keySize;
    //value的尺寸，占比值的尺寸
    private float rateSize;
    //金额的尺寸
    private float valueSize;

    public PieGraph(Context context) {
        super(context);
        init(context, null);
    }

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PieGraph(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieGraph);
            // Values are read by position 0 to 5 of the PieGraph styleable, then converted the
            // same way as the literal defaults in the else branch.
            innerCircleRatio = typedArray.getDimension(0, 0.68f);
            padding = DensityUtil.dp2px(getContext(), typedArray.getDimension(1, 10));
            titleSize = DensityUtil.sp2px(getContext(), typedArray.getDimension(2, 14));
            keySize = DensityUtil.sp2px(getContext(), typedArray.getDimension(3, 12));
            valueSize = DensityUtil.sp2px(getContext(), typedArray.getDimension(4, 10));
            rateSize = DensityUtil.sp2px(getContext(), typedArray.getDimension(5, 21));
            typedArray.recycle();
        } else {
            innerCircleRatio = 0.68f;
            padding = DensityUtil.dp2px(getContext(), 10);
            titleSize = DensityUtil.sp2px(getContext(), 14);
            keySize = DensityUtil.sp2px(getContext(), 12);
            valueSize = DensityUtil.sp2px(getContext(), 10);
            rateSize = DensityUtil.sp2px(getContext(), 21);
        }
        valueAnimator = ValueAnimator.ofFloat(0, MAX_ANIM_VALUE);
        valueAnimator.setDuration(ANIM_DURING);
        // The listener only stores progress and does not invalidate; onDraw's own postInvalidate
        // keeps frames coming while the value is below MAX_ANIM_VALUE.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curAnimValue = (Float) animation.getAnimatedValue();
            }
        });
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeSize();
    }

    /**
     * Derives all geometry from the current size; onSizeChanged runs it, and onDraw relies on
     * these fields.
     */
    private void computeSize() {
        width = getWidth();
        height = getHeight();
        centerX = width / 2;
        // The ring centre sits a quarter of FIXED_SIZE below the view's centre.
        centerY = height / 2 + FIXED_SIZE / 4;
        // Height of one stacked label: three text lines plus four gaps.
        float titleH = keySize + rateSize + valueSize + SPACE_TEXT * 4;
        y3 = height - padding;
        y2 = height / 2 + titleH / 2;
        y1 = padding + titleH;
        // Leaves FIXED_SIZE on each side horizontally and 1.5 times FIXED_SIZE vertically for
        // labels; e.g. 1080×800 px with FIXED_SIZE 150 and padding 30 gives min(720, 515) / 2 =
        // 257.5.
        radius = (float) Math.min(width - FIXED_SIZE * 2 - padding * 2, (height - FIXED_SIZE * 1.5 - padding * 2)) / 2;
        innerRadius = radius * innerCircleRatio;
        midRadius = (radius + innerRadius) / 2;
        // Arcs are stroked along midRadius with this width, so they fill the band between the two
        // outline circles less a SPACE_GRAM gap on each side; continuing the example with ratio
        // 0.68 and SPACE_GRAM 12: inner 175.1, mid 216.3, stroke 58.4.
        arcSize = radius - innerRadius - SPACE_GRAM * 2;
        rectF.set(centerX - midRadius, centerY - midRadius, centerX + midRadius, centerY + midRadius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        float angle = startAngle;
        float progressAngle = 0.0f;
        // End of the current sweep; with progress 0.5 and startAngle -90 it is 90, so only slices
        // starting before 6 o'clock are drawn.
        float endAgnle = (startAngle + 360 * curAnimValue / MAX_ANIM_VALUE);
        mPaint.setColor(COLOR_TITLE);
        mPaint.setTextSize(titleSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("今日资金", centerX, centerY + titleSize / 2 - OFFSET_TEXT, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(COLOR_SUB_CIRCLE);
        canvas.drawCircle(centerX, centerY, radius, mPaint);
        canvas.drawCircle(centerX, centerY, innerRadius, mPaint);
        for (Val val : vals) {
            // Slices come in clockwise order, so once one starts past the sweep, no later one can
            // be visible.
            if ((angle) > endAgnle) {
                break;
            }
            // Slices below 0.5% draw nothing and do not advance angle.
            if (val.rate < 0.005) {
                continue;
            }
            progressAngle = 360 * val.rate;
            float draw = Math.min(endAgnle - angle, progressAngle);
            mPaint.setColor(val.color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(arcSize);
            // Starting one degree early and sweeping one degree more overlaps the previous arc so
            // no seam shows between neighbours.
            canvas.drawArc(rectF, angle - 1, draw + 1, false, mPaint);
            // A label appears only after the sweep reaches the slice's pointAngle.
            if (val.pointAngle > endAgnle) {
                break;
            }
            mPaint.setTextSize(valueSize);
            float valueTextWidth = mPaint.measureText(val.drawValue);
            double pi = Math.toRadians(val.pointAngle);
            float sin = (float) Math.sin(pi);
            float cos = (float) Math.cos(pi);
            // The leader line starts on the outer outline at the slice's pointAngle.
            float x1 = centerX + radius * cos;
            float y1 = centerY + radius * sin;
            // The side the text extends toward comes from the point's side of the centre, while
            // the row comes from tagPosition.
            boolean right = x1 >= centerX;
            boolean bottom = y1 > centerY;
            float width2;
            float x2, x2_2, y2;
            float x2_1, y2_1;
            // Top and bottom slots end half of FIXED_SIZE in from the edge; middle slots reach out
            // to padding.
            width2 = padding + FIXED_SIZE / 2;
            switch (val.tagPosition) {
                case Val.TAG_POSITION_LEFT_TOP:
                case Val.TAG_POSITION_RIGHT_TOP:
                    x2 = this.width - width2;
                    x2_2 = right ? x2 : width2;
                    // x2_2 is the outer end of the underline and x2_1 the inner end, one
                    // value-text width toward the centre; the leader line meets x2_1.
                    x2_1 = right ? x2_2 - valueTextWidth : x2_2 + valueTextWidth;
                    y2 = this.y1;
                    y2_1 = y2;
                    break;
                case Val.TAG_POSITION_LEFT_BOTTOM:
                case Val.TAG_POSITION_RIGHT_BOTTOM:
                    x2 = this.width - width2;
                    x2_2 = right ? x2 : width2;
                    x2_1 = right ? x2_2 - valueTextWidth : x2_2 + valueTextWidth;
                    y2 = y3;
                    y2_1 = y2;
                    break;
                case Val.TAG_POSITION_LEFT_MID:
                case Val.TAG_POSITION_RIGHT_MID:
                    x2 = width - padding;
                    x2_2 = right ? x2 : padding;
                    x2_1 = right ? x2_2 - valueTextWidth : x2_2 + valueTextWidth;
                    y2 = this.y2;
                    y2_1 = y2;
                    break;
                // Any other tagPosition puts the underline on row 0 starting at x 0.
                default:
                    x2_2 = 0;
                    x2_1 = right ? x2_2 - valueTextWidth : x2_2 + valueTextWidth;
                    y2_1 = 0;
                    break;
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(LINE_SIZE);
            // special is true when the label row lies toward the centre vertically: point in the
            // upper half with the row at or below it, or point in the lower half with the row at
            // or above it.
            boolean special = !bottom && (y2_1 - y1) >= 0 || (bottom && (y2_1 - y1) <= 0);

            // |cos/sin| is the steepness of the circle's tangent at the point; a straight leader
            // no steeper than that is drawn directly, otherwise the line is bent.
            if (!special || sin == 0 || Math.abs((y2_1 - y1) / (x1 - x2_1)) <= Math.abs(cos / sin)) {
                canvas.drawLine(x1, y1, x2_1, y2_1, mPaint);
            } else {
                // The bend point x3 is two thirds of the way horizontally from the point to the
                // ring's leftmost or rightmost x, and y3 follows the tangent slope toward the row,
                // so the first segment runs along the tangent.
                float x2_1_center = (right ? centerX + radius : centerX - radius);
                float x3 = x1 + (x2_1_center - x1) * 2 / 3;
                float y3;
                float temp = Math.abs((x3 - x1) * cos / sin);
                if (y1 - y2_1 > 0) {
                    y3 = y1 - temp;
                } else {
                    y3 = temp + y1;
                }
                canvas.drawLine(x1, y1, x3, y3, mPaint);
                canvas.drawLine(x3, y3, x2_1, y2_1, mPaint);
            }
            // Underline beneath the text, from its outer end to the leader's end.
            canvas.drawLine(x2_2, y2_1, x2_1, y2_1, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(0);
            // A ring of 0.8×SPACE_GRAM around a filled dot of 0.5×SPACE_GRAM marks where the
            // leader leaves the ring.
            canvas.drawCircle(x1, y1, (float) (SPACE_GRAM * 0.8), mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x1, y1, (float) (SPACE_GRAM * 0.5), mPaint);
            float textCenterX = right ? x2_2 - valueTextWidth / 2 : x2_2 + valueTextWidth / 2;
            // Text is stacked upward from just above the underline: value, then the percentage in
            // the slice colour, then the title.
            float baseY = y2_1 - SPACE_TEXT - OFFSET_TEXT;
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(COLOR_TITLE);
            mPaint.setTextSize(valueSize);
            canvas.drawText(val.drawValue, textCenterX, baseY, mPaint);
            baseY -= valueSize + SPACE_TEXT + OFFSET_TEXT;
            mPaint.setColor(val.color);
            mPaint.setTextSize(rateSize);
            canvas.drawText(val.drawRate, textCenterX, baseY, mPaint);
            baseY -= rateSize + SPACE_TEXT + OFFSET_TEXT;
            mPaint.setColor(COLOR_TITLE);
            mPaint.setTextSize(keySize);
            canvas.drawText(val.title, textCenterX, baseY, mPaint);
            // Advances by the full slice even when the sweep cut the arc short; the check at the
            // top of the next pass then ends the loop.
            angle += progressAngle;
        }
        // Re-posts a frame while progress is below 1, which drives the animation.
        if (curAnimValue < MAX_ANIM_VALUE) {
            postInvalidate();
        }
    }

    /**
     * 执行动画
     */
    public void doAnim() {
        // With no slices, no animation is started.
        if (vals.size() == 0) {
            return;
        } else {
            notifyDataChangedWithAnim();
        }
    }

    /**
     * start() runs progress from 0 to 1 over ANIM_DURING ms through the listener, and
     * postInvalidate begins the redraw loop in onDraw.
     */
    private void notifyDataChangedWithAnim() {
        valueAnimator.start();
        postInvalidate();
    }

    /**
     * Shows the full chart in one frame; onDraw does not re-post because progress equals
     * MAX_ANIM_VALUE.
     */
    private void notifyDataChangedWithoutAnim() {
        curAnimValue = MAX_ANIM_VALUE;
        postInvalidate();
    }

    /**
     * 清除绘图
     */
    public void clearGraph() {
        // Sets progress to 0 so the sweep ends at startAngle; onDraw keeps re-posting frames while
        // progress stays below 1.
        curAnimValue = 0;
        postInvalidate();
    }

    /**
     * 设定数据
     *
     * @param vals 数据
     * @param anim 是否执行动画
     */
    public void setData(List<Val> vals, boolean anim) {
        // Null keeps the previous data; otherwise the list is kept by reference and its Val
        // objects are written to.
        if (vals == null) {
            return;
        }
        this.vals = vals;
        int size = vals.size();
        float total = 0;
        for (int i = 0; i < size; i++) {
            total += vals.get(i).value;
        }
        // A non-positive total stores the list but computes no rates and posts no redraw.
        if (total <= 0) {
            return;
        }
        float curRate = 0;
        float minRate = 1;
        int minIndex = 0;
        // Finds the adjacent pair with the smallest combined share; minIndex is the second slice
        // of the pair and curRate carries the previous slice's rate.
        for (int i = 0; i < size; i++) {
            Val val = vals.get(i);
            val.rate = val.value / total;
            val.drawRate = String.format("%.1f%%", val.rate * 100);
            if (i > 0) {
                float rate = curRate + val.rate;
                if (minRate > rate) {
                    minRate = rate;
                    minIndex = i;
                }
            }
            curRate = val.rate;
        }
        // The last and first slices also count as a pair, recorded with minIndex 0.
        float lastRate = curRate + vals.get(0).rate;
        float rate = 0f;
        if (minRate > lastRate) {
            minRate = lastRate;
            minIndex = 0;
        }
        // The first slice of the smallest pair; when that would be -1, index 4 is used.
        int autoHideRateIndex = minIndex - 1;
        if (autoHideRateIndex == -1) {
            autoHideRateIndex = 4;
        }
        rate = 0;
        for (int i = 0; i <= minIndex; i++) {
            rate += vals.get(i).rate;
        }
        // The pair's midpoint lies at cumulative share rate - minRate/2, so this start puts it at
        // 90°, straight down; e.g. rates 0.5, 0.3, 0.1, 0.1 give pair (2, 3), minRate 0.2, rate
        // 1.0, startAngle -234, and slices spanning -234..-54, -54..54, 54..90, 90..126.
        startAngle = 360 * (minRate / 2 + 0.25f - rate);
        tagPos.clear();
        float angle = startAngle;
        float progress = 0f;
        for (int i = 0; i < size; i++) {
            Val val = vals.get(i);
            progress = 360 * val.rate;
            float end = angle + progress;
            val.pointAngle = (angle + end) / 2;
            // When the pair is under 1%, the two points are spread one degree apart in opposite
            // directions.
            if (i == autoHideRateIndex) {
                if (minRate < 0.01) {
                    val.pointAngle -= 1;
                }
            } else if (i == minIndex) {
                if (minRate < 0.01) {
                    val.pointAngle += 1;
                }
            }
            // In the example, pointAngles -144, 0, 72 and 108 map to LEFT_TOP, RIGHT_MID,
            // RIGHT_BOTTOM and LEFT_BOTTOM.
            val.tagPosition = Val.getPosition(val.pointAngle);
            adjustPosition(val);
            angle += progress;
        }
        // The map only serves collision handling during this pass.
        tagPos.clear();
        if (anim) {
            notifyDataChangedWithAnim();
        } else {
            notifyDataChangedWithoutAnim();
        }
    }

    /**
     * 调整标签位置，当有重叠时候
     */
    private void adjustPosition(Val val) {
        // Slot numbers rise clockwise: 1-3 run down the right side and 4-6 up the left. When two
        // slices claim a slot, the one with the smaller angle keeps it and the other moves to the
        // next slot and is checked again recursively; the last slot on each side (3 and 6) pushes
        // occupants back toward pp-1 and pp-2 instead.
        int pp = val.tagPosition;
        if (tagPos.containsKey(pp)) {
            Val val2 = tagPos.get(pp);
            // topOrRight is true when the new slice's normalized angle is smaller than the
            // occupant's.
            boolean topOrRight = (val.pointAngle + 360) % 360 < (val2.pointAngle + 360) % 360;
            switch (pp) {
                case Val.TAG_POSITION_RIGHT_TOP:
                case Val.TAG_POSITION_RIGHT_MID:
                case Val.TAG_POSITION_LEFT_BOTTOM:
                case Val.TAG_POSITION_LEFT_MID:
                    if (topOrRight) {
                        tagPos.put(pp, val);
                        val2.tagPosition = pp + 1;
                        adjustPosition(val2);
                    } else {
                        val.tagPosition = pp + 1;
                        adjustPosition(val);
                    }
                    break;
                case Val.TAG_POSITION_RIGHT_BOTTOM:
                case Val.TAG_POSITION_LEFT_TOP:
                    if (tagPos.containsKey(pp - 1)) {
                        // Slices are shifted back only when pp-2 is free; if it is also taken, val
                        // keeps slot pp and is not stored in the map.
                        if (!tagPos.containsKey(pp - 2)) {
                            if (topOrRight) {
                                // If val also precedes the pp-1 occupant it takes pp-2; otherwise
                                // that occupant moves to pp-2 and val takes pp-1.
                                if ((val.pointAngle + 360) % 360 < (tagPos.get(pp - 1).pointAngle + 360) % 360) {
                                    val.tagPosition = pp - 2;
                                    tagPos.put(pp - 2, val);
                                } else {
                                    changePos(pp - 1, pp - 2);
                                    val.tagPosition = pp - 1;
                                    tagPos.put(pp - 1, val);
                                }
                            } else {
                                // val has the largest angle: both occupants shift back one slot
                                // and val takes pp.
                                changePos(pp - 1, pp - 2);
                                changePos(pp, pp - 1);
                                tagPos.put(pp, val);
                            }
                        }
                    } else {
                        // Only pp-1 is free: the slice with the smaller angle goes there.
                        if (topOrRight) {
                            val.tagPosition = pp - 1;
                            tagPos.put(pp - 1, val);
                        } else {
                            changePos(pp, pp - 1);
                            tagPos.put(pp, val);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            tagPos.put(pp, val);
        }
    }

    /**
     * Moves the occupant of oldP to newP and updates its tagPosition; oldP still maps to it, so
     * each caller overwrites oldP afterward.
     */
    private void changePos(int oldP, int newP) {
        Val val = tagPos.get(oldP);
        val.tagPosition = newP;
        tagPos.put(newP, val);
    }

    /**
     * One slice: the caller supplies colour, value and title; setData fills rate, drawRate,
     * pointAngle and tagPosition.
     */
    public static class Val {
        protected int color = 0xff33b5e5;
        protected float value;
        protected float rate;
        protected String title;
        protected float pointAngle;
        protected int tagPosition;
        protected String drawRate;
        protected String drawValue;
        protected static final int TAG_POSITION_RIGHT_TOP = 1;
        protected static final int TAG_POSITION_RIGHT_MID = 2;
        protected static final int TAG_POSITION_RIGHT_BOTTOM = 3;
        protected static final int TAG_POSITION_LEFT_BOTTOM = 4;
        protected static final int TAG_POSITION_LEFT_MID = 5;
        protected static final int TAG_POSITION_LEFT_TOP = 6;

        /**
         * value is read as 万元 and switches to 亿元 from 10000 on; e.g. 25000 gives "2.50亿元" and 350
         * gives "350.0万元".
         */
        public Val(int color, float value, String title) {
            this.color = color;
            this.value = value;
            this.title = title;
            if (value >= 10000) {
                drawValue = String.format("%.2f亿元", value / 10000);
            } else {
                drawValue = String.format("%.1f万元", value);
            }
        }

        /**
         * Normalizes to [0, 360) for angles down to -360, then bins: up to 45 or above 345
         * right-middle, 45-90 right-bottom, 90-135 left-bottom, 135-195 left-middle, 195-270
         * left-top, otherwise right-top.
         */
        protected static int getPosition(float angle) {
            angle = (angle + 360) % 360;
            if (angle <= 45 || angle > 345) {
                return TAG_POSITION_RIGHT_MID;
            } else if (angle <= 90 && angle > 45) {
                return TAG_POSITION_RIGHT_BOTTOM;
            } else if (angle <= 135 && angle > 90) {
                return TAG_POSITION_LEFT_BOTTOM;
            } else if (angle <= 195 && angle > 135) {
                return TAG_POSITION_LEFT_MID;
            } else if (angle <= 270 && angle > 195) {
                return TAG_POSITION_LEFT_TOP;
            } else {
                return TAG_POSITION_RIGHT_TOP;
            }
        }
    }
}
