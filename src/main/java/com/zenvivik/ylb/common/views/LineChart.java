/*
 * Draws a smoothed multi-series line chart with a dashed horizontal grid, left and right Y labels,
 * up to three X labels, buy, sell and event markers, a touch crosshair and, in Y mode 6, a
 * blinking end marker. Callers set the Y mode, then pass data to setLineDatas, which computes the
 * value range and the label lists. Each onDraw runs drawLine first, which fixes the axis widths
 * and plot size in shared fields, then drawPath turns values into pixel points stored in
 * linePoint. Touch handling reads those points from the last draw and reports the chosen entry to
 * a ChartTouchListener.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.bean.ChartEntity;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.common.utils.PathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义折线图控件
 */
public class LineChart extends View {
    /**
     * Raw sizes taken from the measure specs; every layout formula subtracts padding from these.
     */
    private int width;
    private int height;

    /**
     * 基础配置
     */
    private int rightSafeSpace;
    /**
     * Number of horizontal grid lines, so the value range is split into defaultLines - 1 bands;
     * modes 3 and 6 overwrite it.
     */
    private int defaultLines = 6;//默认6条线
    private int gridLineWidth, line1Width, line2Width, coreLineWidth, yAxisTextMargin, xAxisTextMargin, topSpace;
    private int gridLineColor, line1Color, line2Color, coreLineColor, charBgColor, texColor, dashLineColor, tipsPointColor;
    private int leftAxisMaxWidth;
    private int rightAxisMaxWidth;
    /**
     * Plot area in pixels, recomputed by drawLine on each draw and then read by processFloat2Point
     * and onTouchEvent, so those only see correct values after a draw.
     */
    private int lineUseHeight;
    private int lineUseWidth;
    private boolean isLongClickMode;
    // Y轴配置
    private int mYType = 0; //1:取整  2:保留两位小数  3:以零为中线自动计算横线条数  4:从零开始
    //5:上下各留一个单位  6:以零为中心上下对称
    private String mYUnit;


    private Paint mLinePaint;//数据图直线画笔
    private Paint mBgPaint;//区域背景颜色画笔
    private Paint mDashLinePaint;//虚线图画笔
    private Paint mTextPaint; //文字画笔
    private Paint mPointPaint;//点画笔

    /**
     * 状态相关
     */
    private boolean isNoData = false; //无数据
    /**
     * When above zero, X spacing is lineUseWidth / (fixedXStepNum - 1) no matter how many points
     * exist, so a short series fills only the left part; for example 10 steps on a 900 px plot
     * gives 100 px even with 4 points.
     */
    private int fixedXStepNum = 0;//固定X坐标步进个数

    /**
     * 坐标线数据
     */

    private float minData = Integer.MAX_VALUE;
    /**
     * Paired with minData, the value span that maps onto lineUseHeight; both are replaced by
     * processMaxMin before any drawing uses them.
     */
    private float maxData = Integer.MIN_VALUE;
    /**
     * One inner list per series, kept by reference from setLineDatas; index 0 is the main series
     * that drives markers, the filled area and touch.
     */
    private List<List<ChartEntity>> lineData = new ArrayList<>();//存放折线初始化数据
    private List<List<PointF>> linePoint = new ArrayList<>();//存放转换后折线的坐标数据

    private List<String> yAxisValue = new ArrayList<>();//存放左侧Y轴坐标点数据
    /**
     * Marker positions share the PointF objects in linePoint and are only filled from series 0.
     */
    private List<PointF> buyPoint = new ArrayList<>();//存放购买点数据
    private List<PointF> sellPoint = new ArrayList<>();//存放卖出点数据
    private List<PointF> eventPoint = new ArrayList<>();//存放事件点数据
    /**
     * 曲线相关
     */
    //平滑程度
    private int intensity = 8;

    /**
     * 坐标轴
     */
    private List<String> yRightAxis = new ArrayList<>();
    /**
     * X labels; setXAxis stores the caller's list and makeXAxisValue clears and refills the same
     * list.
     */
    private List<String> xAxis = new ArrayList<>();

    /**
     * 贝塞尔曲线 提示动画timer  type=6 的时候使用此动画
     */
    private Timer timer;
    /**
     * Flipped by the timer each second to alternate the small and large blinking bitmap.
     */
    private boolean splashPointFlag = true;//闪烁点大小交替参数
    private Bitmap splashSmallPoint, splashLargePoint;//闪烁动画 资源图片

    /**
     * X of the last MOVE that was handled, used to ignore horizontal moves of 5 px or less.
     */
    private float moveX;


    /**
     * 是否可点击和滑动
     */
    private boolean isDrawTouchLine = false;
    /**
     * Position of the last DOWN, compared against MOVE events to decide whether the parent may
     * take the gesture.
     */
    private float lastMoveY;
    private float lastMoveX;
    private boolean isDrawPoint = false;
    private float chooseX;
    private float chooseY;


    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化方法，在这里进行自定义属性的获取和画笔的初始化
     */
    public LineChart(Context context, @Nullable AttributeSet attrs,
                     int defStyleAttr) {
        // Every attribute falls back to the default given in its get call when the XML leaves it
        // out; the TypedArray is recycled once all values are copied into fields.
        super(context, attrs, defStyleAttr);
        //获取自定义属性和默认值
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineChart, defStyleAttr, 0);
        gridLineWidth = typedArray.getDimensionPixelSize(R.styleable.LineChart_gridLineWidth, 1);
        line1Width = typedArray.getDimensionPixelSize(R.styleable.LineChart_line1Width, DensityUtil.dp2px(getContext(), 1));
        line2Width = typedArray.getDimensionPixelSize(R.styleable.LineChart_line2Width, DensityUtil.dp2px(getContext(), 1));
        coreLineWidth = typedArray.getDimensionPixelSize(R.styleable.LineChart_coreLineWidth, DensityUtil.dp2px(getContext(), 1));
        yAxisTextMargin = typedArray.getDimensionPixelSize(R.styleable.LineChart_yAxisTextMargin, DensityUtil.dp2px(getContext(), 6));
        xAxisTextMargin = typedArray.getDimensionPixelSize(R.styleable.LineChart_xAxisTextMargin, DensityUtil.dp2px(getContext(), 10));
        topSpace = typedArray.getDimensionPixelSize(R.styleable.LineChart_topSpace, DensityUtil.dp2px(getContext(), 16));

        gridLineColor = typedArray.getColor(R.styleable.LineChart_gridLineColor, Color.parseColor("#A5A5A5"));
        line1Color = typedArray.getColor(R.styleable.LineChart_line1Color, Color.parseColor("#666666"));
        line2Color = typedArray.getColor(R.styleable.LineChart_line2Color, Color.parseColor("#666666"));
        coreLineColor = typedArray.getColor(R.styleable.LineChart_coreLineColor, Color.parseColor("#666666"));
        charBgColor = typedArray.getColor(R.styleable.LineChart_charBgColor, Color.parseColor("#221bb1e9"));
        texColor = typedArray.getColor(R.styleable.LineChart_texColor, Color.parseColor("#A5A5A5"));
        dashLineColor = typedArray.getColor(R.styleable.LineChart_dashLineColor, Color.parseColor("#A5A5A5"));
        tipsPointColor = typedArray.getColor(R.styleable.LineChart_tipsPointColor, Color.parseColor("#aa4466"));
        typedArray.recycle();

        //重新测量图表绘制边界不越界   视觉效果优化
        rightSafeSpace = DensityUtil.dp2px(context, 8);
        // Blinking bitmaps are decoded once here; drawSplashPoint returns early if either decode
        // yielded null.
        splashSmallPoint = BitmapFactory.decodeResource(getResources(), R.drawable.splash_small_point);
        splashLargePoint = BitmapFactory.decodeResource(getResources(), R.drawable.splash_large_point);
        initPaint(context);
    }

    /**
     * Paints are shared across all draw steps and their color, width and path effect are reset by
     * each step before use, so the order inside onDraw matters.
     */
    private void initPaint(Context context) {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(gridLineWidth);
        mLinePaint.setColor(gridLineColor);

        mDashLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDashLinePaint.setStyle(Paint.Style.STROKE);
        mDashLinePaint.setColor(dashLineColor);
        // This dash effect is only a starting value; drawLine sets it again each frame and
        // drawPath replaces it with a dot effect.
        mDashLinePaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DensityUtil.sp2px(context, 10));
        mTextPaint.setColor(texColor);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL);

        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setColor(tipsPointColor);
    }

    /**
     * 测量自定义view
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Raw spec sizes are stored without regard to the measure mode.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * 绘图方法
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // drawLine must come first because it computes leftAxisMaxWidth, rightAxisMaxWidth,
        // lineUseWidth and lineUseHeight, which drawPath uses to place points.
        super.onDraw(canvas);
        /**
         * 绘制线状折线图 =========================
         */
        //绘制刻度，文字
        drawLine(canvas); //绘制外围刻度
        // Markers and the touch line are drawn after the curves so they sit on top of them.
        if (!isNoData) {//有数据
            //绘制曲线
            drawPath(canvas);
            drawSpecialPoint(canvas);
            //绘制触摸线
            drawTouchLine(canvas, chooseX, chooseY, isDrawPoint);
            drawSplashPoint(canvas);
        } else {
            //无数据
            drawDataError(canvas, 0);

        }

    }

    /**
     * 绘制特殊点
     *
     * @param canvas
     */
    private void drawSpecialPoint(Canvas canvas) {
        // Event points are drawn first, then sell and buy points, so a buy marker covers any other
        // marker at the same spot.
        if (eventPoint.size() > 0) {
            //绘制事件点
            for (int i = 0; i < eventPoint.size(); i++) {
                mPointPaint.setColor(Color.parseColor("#8F61ED"));
                drawPoint(canvas, eventPoint.get(i).x, eventPoint.get(i).y, -1, Color.parseColor("#8F61ED"));
            }
        }


        if (sellPoint.size() > 0) {
            //绘制卖出点
            for (int i = 0; i < sellPoint.size(); i++) {
                // Only the last sell point gets the sell icon above it; earlier ones get just the
                // round dot.
                if (i == sellPoint.size() - 1) {
                    drawBuySellIcon(canvas, 2, sellPoint.get(i).x, sellPoint.get(i).y);
                    drawPoint(canvas, sellPoint.get(i).x, sellPoint.get(i).y, Color.parseColor("#BCEBFF"), Color.parseColor("#22BDFE"));
                } else {
                    mPointPaint.setColor(Color.parseColor("#22BDFE"));
                    drawPoint(canvas, sellPoint.get(i).x, sellPoint.get(i).y, Color.parseColor("#BCEBFF"), Color.parseColor("#22BDFE"));
                }
            }
        }

        if (buyPoint.size() > 0) {
            //绘制买入点
            for (int i = 0; i < buyPoint.size(); i++) {
                // Only the first buy point gets the buy icon.
                if (i == 0) {
                    drawBuySellIcon(canvas, 1, buyPoint.get(i).x, buyPoint.get(i).y);
                    drawPoint(canvas, buyPoint.get(i).x, buyPoint.get(i).y, Color.parseColor("#F8C1BB"), Color.parseColor("#E9321F"));
                } else {
                    mPointPaint.setColor(Color.parseColor("#E9321F"));
                    drawPoint(canvas, buyPoint.get(i).x, buyPoint.get(i).y, Color.parseColor("#F8C1BB"), Color.parseColor("#E9321F"));
                }

            }
        }
    }


    /**
     * 绘制曲线
     *
     * @param canvas
     */

    private void drawPath(Canvas canvas) {
        // Pixel points are rebuilt from lineData on every draw so a size change or new range takes
        // effect at once.
        linePoint.clear();
        for (int k = 0; k < lineData.size(); k++) {
            if (lineData.get(k) != null) {
                List<PointF> point = new ArrayList<>();
                linePoint.add(point);
                Path path = new Path();
                Path dashPath1 = new Path();
                Path dashPath2 = new Path();
                Path path_area = new Path();
                // processPoint fills point, then builds the solid path, the two dotted paths and,
                // for series 0, the area outline; all four start empty for each series.
                processPoint(path, dashPath1, dashPath2, path_area, lineData.get(k), point, k);
                if (k == 0) {
                    mLinePaint.setColor(line1Color);
                    mLinePaint.setStrokeWidth(line1Width);
                } else if (k == 1) {
                    mLinePaint.setColor(line2Color);
                    mLinePaint.setStrokeWidth(line2Width);
                } else {
                    mLinePaint.setColor(coreLineColor);
                    mLinePaint.setStrokeWidth(coreLineWidth);
                }
                mLinePaint.setStrokeJoin(Paint.Join.ROUND);
                //第一条线加阴影
                if (k == 0 && intensity < 20) {
                    mLinePaint.setShadowLayer(6, 0f, 3f, 0xff888888);
                } else {
                    mLinePaint.setShadowLayer(0, 0f, 0f, 0xff888888);
                }
                canvas.drawPath(path, mLinePaint);
                mDashLinePaint.setColor(Color.parseColor("#FF7747"));
                // Dotted segments are stamped with a small circle every 5 dp instead of a plain
                // dash; dashPath1 and dashPath2 use the same stamp with different colors.
                mDashLinePaint.setPathEffect(new PathDashPathEffect(PathUtils.getCirclePath(DensityUtil.dp2px(getContext(), 1.5f)), DensityUtil.dp2px(getContext(), 5), 2, PathDashPathEffect.Style.TRANSLATE));//点形状，间隔，相位
                mDashLinePaint.setStrokeWidth(line1Width);
                canvas.drawPath(dashPath1, mDashLinePaint);

                mDashLinePaint.setColor(Color.parseColor("#1F80FF"));
                canvas.drawPath(dashPath2, mDashLinePaint);

                if (k == 0) {
                    // Closes the area under series 0: down to the X-label band at the last point's
                    // x, or at the right plot edge if there are no points.
                    path_area.lineTo(linePoint.get(0).size() > 0 ? linePoint.get(0).get(linePoint.get(0).size() - 1).x : width - getPaddingRight() - (rightAxisMaxWidth > 0 ? rightAxisMaxWidth + yAxisTextMargin : yAxisTextMargin), height - getPaddingBottom() - xAxisTextMargin - getTexHeight("2010", mTextPaint));
                    // Then left to the plot's left edge at that same bottom y, so close() joins
                    // back to the start of the curve.
                    path_area.lineTo(getPaddingLeft() + leftAxisMaxWidth + yAxisTextMargin, height - getPaddingBottom() - xAxisTextMargin - getTexHeight("2010", mTextPaint));
                    path_area.close();
                    if (mIsDrawGradient) {
                        drawBackGroud(path_area, canvas);
                    }
                }
            }

        }

    }

    /**
     * 绘制背景图
     */
    private void drawBackGroud(Path path, Canvas canvas) {
        mBgPaint.setStyle(Paint.Style.FILL);
        // The fill is a vertical LinearGradient from y 0 to height whose two stops are both
        // charBgColor.
        canvas.drawPath(path, getShadeColorPaint(mBgPaint));

    }


    /**
     * 绘制折线图刻度线
     */
    private void drawLine(Canvas canvas) {
        //获取左右Y坐标文字宽度
        leftAxisMaxWidth = measureYAxisTextWidth(yAxisValue);
        // Both label widths come before the plot size, since lineUseWidth subtracts them.
        rightAxisMaxWidth = measureYAxisTextWidth(yRightAxis);
        //计算折线图所占宽度高度
        lineUseHeight = height - getPaddingTop() - getPaddingBottom() - topSpace - xAxisTextMargin - getTexHeight("2010", mTextPaint);
        // Height leaves room above for topSpace and below for the X labels, whose band is the
        // height of "2010" plus xAxisTextMargin; with lineUseHeight 500 and 6 lines each band is
        // 500 / 5 = 100 px, integer-divided.
        lineUseWidth = width - getPaddingLeft() - getPaddingRight() - leftAxisMaxWidth - rightAxisMaxWidth - yAxisTextMargin * 2 - rightSafeSpace;

        //绘制Y轴刻度线
        int everyHeight = lineUseHeight / (defaultLines - 1);
        int startX = getPaddingLeft() + leftAxisMaxWidth + yAxisTextMargin;
        // Grid lines stop rightSafeSpace short of the right label column, matching lineUseWidth so
        // the last data point lands on a grid line's end.
        int stopX = width - getPaddingRight() - (rightAxisMaxWidth > 0 ? rightAxisMaxWidth + yAxisTextMargin : yAxisTextMargin) - rightSafeSpace;
        mDashLinePaint.setColor(gridLineColor);
        mDashLinePaint.setStrokeWidth(gridLineWidth);
        mDashLinePaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
        Path mPath = new Path();
        for (int i = 0; i < defaultLines; i++) {
            mPath.reset();
            mPath.moveTo(startX, getPaddingTop() + topSpace + everyHeight * i);
            mPath.lineTo(stopX, getPaddingTop() + topSpace + everyHeight * i);
            canvas.drawPath(mPath, mDashLinePaint);
            //绘制左右Y轴刻度值
            drawLeftYAxisValue(canvas, i, everyHeight, leftAxisMaxWidth);
            drawRightYAxisValue(canvas, i, everyHeight, rightAxisMaxWidth);

        }
        //绘制X轴刻度值
        drawXAxisValue(canvas);

    }


    /**
     * 绘制闪烁点
     *
     * @param canvas
     */
    private void drawSplashPoint(Canvas canvas) {
        // Drawn only in mode 6 while series 0 has points but fewer than fixedXStepNum - 1 of them;
        // with 10 steps, 5 points show the marker and 9 hide it.
        if (mYType != 6 || linePoint.get(0).size() <= 0 || linePoint.get(0).size() >= (fixedXStepNum - 1)) {
            return;
        }
        float x = linePoint.get(0).get(linePoint.get(0).size() - 1).x;
        float y = linePoint.get(0).get(linePoint.get(0).size() - 1).y;

        if (splashSmallPoint == null || splashLargePoint == null) {
            return;
        }

        // Both bitmaps are offset by half the small bitmap's width, centering the small one on the
        // last point.
        int centerX = splashSmallPoint.getWidth() / 2;

        if (splashPointFlag) {
            canvas.drawBitmap(splashSmallPoint, x - centerX, y - centerX, mPointPaint);
        } else {
            canvas.drawBitmap(splashLargePoint, x - centerX, y - centerX, mPointPaint);

        }
    }

    /**
     * 绘制左侧Y轴坐标
     *
     * @param canvas
     * @param everyHeight
     * @param yAxisMax_width
     */
    private void drawLeftYAxisValue(Canvas canvas, int position, int everyHeight, int yAxisMax_width) {
        // position indexes yAxisValue directly; after setLineDatas the list holds defaultLines + 1
        // labels, so every grid index has one.
        if (yAxisValue == null || yAxisValue.size() <= 0) {
            return;
        }
        mTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 10));
        if (!TextUtils.isEmpty(yAxisValue.get(position))) {

            int textWidth = getTextWidth(yAxisValue.get(position), mTextPaint);
            int textBaseLine = getTexBaseLine(yAxisValue.get(position), mTextPaint);
            // Right-aligned against the widest left label, so all labels end at the same x.
            int positionX = getPaddingLeft() + yAxisMax_width - textWidth;
            // Baseline is pushed down by a quarter of the font height to sit near the grid line
            // rather than fully above it.
            int positionY = (getPaddingTop() + topSpace + everyHeight * position) + textBaseLine / 4;
            canvas.drawText(yAxisValue.get(position), positionX, positionY, mTextPaint);
        }
    }

    /**
     * 绘制右侧Y轴坐标
     *
     * @param canvas
     * @param everyHeight
     * @param yAxisMax_width
     */
    private void drawRightYAxisValue(Canvas canvas, int position, int everyHeight, int yAxisMax_width) {
        if (yRightAxis == null || yRightAxis.size() <= 0) {
            return;
        }

        if (!TextUtils.isEmpty(yRightAxis.get(position))) {
            int textBaseLine = getTexBaseLine(yRightAxis.get(position), mTextPaint);
            // Right labels are left-aligned at the start of the right label column.
            int positionX = width - getPaddingRight() - yAxisMax_width - yAxisTextMargin;
            int positionY = (getPaddingTop() + topSpace + everyHeight * position) + textBaseLine / 4;
            canvas.drawText(yRightAxis.get(position), positionX, positionY, mTextPaint);
        }
    }

    /**
     * 绘制X轴显示坐标值
     *
     * @param canvas
     */
    private void drawXAxisValue(Canvas canvas) {
        if (xAxis == null || xAxis.size() <= 0) {
            return;
        }
        mTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 10));
        // A single label is centered in the whole view width rather than the plot.
        if (xAxis.size() == 1) {
            //X坐标只有一个的时候，居中显示
            int textWidth = getTextWidth(xAxis.get(0), mTextPaint);
            canvas.drawText(xAxis.get(0), (width - textWidth) / 2, height - getPaddingBottom() - DensityUtil.dp2px(getContext(), 2), mTextPaint);
        } else {
            // Spacing between label slots over the width between the label columns; with 3 labels
            // and 600 px it is 300 px.
            int stepWith = (width - getPaddingLeft() - getPaddingRight() - leftAxisMaxWidth - rightAxisMaxWidth - yAxisTextMargin * 2) / (xAxis.size() - 1);
            for (int i = 0; i < xAxis.size(); i++) {
                if (!TextUtils.isEmpty(xAxis.get(i))) {
                    int textWidth = getTextWidth(xAxis.get(i), mTextPaint);
                    // The first label is left-aligned at the plot start, the last right-aligned at
                    // the right column, and each middle one centered on its slot.
                    int positionX = i == 0 ? getPaddingLeft() + leftAxisMaxWidth + yAxisTextMargin : (i == xAxis.size() - 1 ?
                            width - getPaddingRight() - rightAxisMaxWidth
                                    - yAxisTextMargin - getTextWidth(xAxis.get(i), mTextPaint) : stepWith * i + (getPaddingLeft() + leftAxisMaxWidth + yAxisTextMargin - textWidth / 2));
                    canvas.drawText(xAxis.get(i), positionX, height - getPaddingBottom() - DensityUtil.dp2px(getContext(), 2), mTextPaint);
                }
            }
        }

    }

    /**
     * 数据异常
     *
     * @param canvas
     * @param type   数据异常类型  0:无数据  1：网络异常
     */
    private void drawDataError(Canvas canvas, int type) {
        String dataErrText;
        if (type == 0) {
            //无数据
            dataErrText = "暂无数据";
        } else {
            dataErrText = "网络异常";

        }
        mTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 16));
        int textWidth = getTextWidth(dataErrText, mTextPaint);
        int textHeight = getTexHeight(dataErrText, mTextPaint);
        // Centers the text horizontally; the y passed is the baseline, half the text height above
        // the view's middle.
        canvas.drawText(dataErrText, width / 2 - textWidth / 2, height / 2 - textHeight / 2, mTextPaint);
    }


    /**
     * 设置右侧Y轴数据
     *
     * @param yrightAxis
     */
    public void setYrightAxis(List<String> yrightAxis) {
        // Stored by reference; drawLine measures and draws it each frame.
        this.yRightAxis = yrightAxis;
    }

    /**
     * 设置X轴数据
     *
     * @param xAxis
     */
    public void setXAxis(List<String> xAxis) {
        // Stored by reference; a later setLineDatas with a non-empty first date clears and refills
        // this same list.
        this.xAxis = xAxis;
    }

    /**
     * 原始数据转换成PointF，并生成曲线路径
     *
     * @param point
     */
    private void processPoint(Path path, Path dashPath1, Path dashPath2, Path path_area, List<ChartEntity> data, List<PointF> point, int dataindex) {

        // Converts values to pixels first; the rest reads only the pixel list and each entry's
        // dash type.
        processFloat2Point(data, point, dataindex);
        float control_x = 0;
        float control_y = 0;
        // Both index expressions evaluate to 0, so the curve starts with lastPoint, fristPoint and
        // last_next all at the first point.
        PointF lastPoint = point.get(Math.max(-1, 0));
        PointF fristPoint = point.get(Math.max(0, 0));
        // A subpath starts in the path chosen by the first entry's dash type: 1 for dashPath1, 2
        // for dashPath2, anything else the solid path.
        if (data.get(0).getDashType() == 1) {
            dashPath1.moveTo(fristPoint.x, fristPoint.y);
        } else if (data.get(0).getDashType() == 2) {
            dashPath2.moveTo(fristPoint.x, fristPoint.y);
        } else {
            path.moveTo(fristPoint.x, fristPoint.y);
        }
        if (dataindex == 0) {
            // The area outline runs 4 px above the curve throughout.
            path_area.moveTo(fristPoint.x, fristPoint.y - 4);
        }
        int lastPoint_position = -1;
        int nextPoint_position;
        PointF last_next = fristPoint;
        PointF current_point = fristPoint;
        PointF next_point;
        // Each pass adds the segment from point i - 1 to point i; from the second pass on
        // current_point carries over from next_point at the loop's end, since lastPoint_position
        // then equals i.
        for (int i = 1; i < point.size(); i++) {
            // 相邻的点
            if (lastPoint_position != i) {
                current_point = point.get(i);
            }
            // At the last point the next neighbour is the point itself, so its end tangent only
            // uses the previous point.
            if (i + 1 < point.size()) {
                nextPoint_position = i + 1;
            } else {
                nextPoint_position = i;
            }
            lastPoint_position = nextPoint_position;
            next_point = point.get(nextPoint_position);
            // First control offset: the difference between the segment's end and the point before
            // its start, divided by intensity; larger intensity gives flatter curves.
            control_x = (current_point.x - lastPoint.x) / intensity;
            control_y = (current_point.y - lastPoint.y) / intensity;
            // Second control offset spans the segment's start to the point after its end; with
            // intensity 8 and points at x 0, 100, 200, the first segment's controls sit at x 12.5
            // and x 75.
            float control_x2 = (next_point.x - last_next.x) / intensity;
            float control_y2 = (next_point.y - last_next.y) / intensity;

            // Each segment is drawn in the style of the earlier point's dash type; the current
            // point's type only decides where the next segment continues.
            int position = i - 1 < 0 ? 0 : i - 1;
            ChartEntity lastData = data.get(position);
            // Current dotted type 1: continue dashPath1 only if the previous point was also type
            // 1, else just move there so the next segment starts at this point.
            if (data.get(i).getDashType() == 1) {
                if (!dashPath1.isEmpty() && lastData.getDashType() == 1) {
                    dashPath1.cubicTo(last_next.x + control_x, last_next.y + control_y, current_point.x - control_x2, current_point.y - control_y2, current_point.x, current_point.y);
                } else {
                    dashPath1.moveTo(current_point.x, current_point.y);
                }

                // The segment into this point is then added to the previous point's path, or a
                // move if that path is still empty.
                if (lastData.getDashType() == 0) {
                    if (path.isEmpty()) {
                        path.moveTo(current_point.x, current_point.y);
                    } else {
                        path.cubicTo(last_next.x + control_x, last_next.y + control_y, current_point.x - control_x2, current_point.y - control_y2, current_point.x, current_point.y);//绘制逻辑
                    }
                } else if (lastData.getDashType() == 2) {
                    if (dashPath2.isEmpty()) {
                        dashPath2.moveTo(current_point.x, current_point.y);
                    } else {
                        dashPath2.cubicTo(last_next.x + control_x, last_next.y + control_y, current_point.x - control_x2, current_point.y - control_y2, current_point.x, current_point.y);//绘制逻辑
                    }
                }
            } else if (data.get(i).getDashType() == 2) {
                // Same scheme for type 2 with the paths swapped.
                if (!dashPath2.isEmpty() && lastData.getDashType() == 2) {
                    dashPath2.cubicTo(last_next.x + control_x, last_next.y + control_y, current_point.x - control_x2, current_point.y - control_y2, current_point.x, current_point.y);
                } else {
                    dashPath2.moveTo(current_point.x, current_point.y);
                }

                if (lastData.getDashType() == 0) {
                    if (path.isEmpty()) {
                        path.moveTo(current_point.x, current_point.y);
                    } else {
                        path.cubicTo(last_next.x + control_x, last_next.y + control_y, current_point.x - control_x2, current_point.y - control_y2, current_point.x, current_point.y);//绘制逻辑
                    }
                } else if (lastData.getDashType() == 1) {
                    if (dashPath1.isEmpty()) {
                        dashPath1.moveTo(current_point.x, current_point.y);
                    } else {
                        dashPath1.cubicTo(last_next.x + control_x, last_next.y + control_y, current_point.x - control_x2, current_point.y - control_y2, current_point.x, current_point.y);//绘制逻辑
                    }
                }
            } else {
                // Current solid point: continue the solid path only when the previous point was
                // solid too.
                if (!path.isEmpty() && lastData.getDashType() == 0) {
                    path.cubicTo(last_next.x + control_x, last_next.y + control_y, current_point.x - control_x2, current_point.y - control_y2, current_point.x, current_point.y);//绘制逻辑
                } else {
                    path.moveTo(current_point.x, current_point.y);
                }

                if (lastData.getDashType() == 2) {
                    if (dashPath2.isEmpty()) {
                        dashPath2.moveTo(current_point.x, current_point.y);
                    } else {
                        dashPath2.cubicTo(last_next.x + control_x, last_next.y + control_y, current_point.x - control_x2, current_point.y - control_y2, current_point.x, current_point.y);//绘制逻辑
                    }
                } else if (lastData.getDashType() == 1) {
                    if (dashPath1.isEmpty()) {
                        dashPath1.moveTo(current_point.x, current_point.y);
                    } else {
                        dashPath1.cubicTo(last_next.x + control_x, last_next.y + control_y, current_point.x - control_x2, current_point.y - control_y2, current_point.x, current_point.y);//绘制逻辑
                    }
                }
            }

            // The area outline follows every segment regardless of dash type, so series 0 is
            // filled under its whole length.
            if (dataindex == 0) {
                path_area.cubicTo(last_next.x + control_x, last_next.y + control_y, current_point.x - control_x2, current_point.y - control_y2, current_point.x, current_point.y - 4);
            }
            // Shifts the window one point right: lastPoint, last_next and current_point become the
            // points before, at and after the next segment's start.
            lastPoint = last_next;
            last_next = current_point;
            current_point = next_point;
        }

    }

    /**
     * 测量Y轴文本最大宽度
     *
     * @return
     */
    private int measureYAxisTextWidth(List<String> axisValue) {
        // Stays 0 for a null or empty list, which leaves no label column on that side; empty
        // strings are skipped.
        int yAxisMax_width = 0;//Y轴刻度值最大宽度
        if (axisValue != null && axisValue.size() > 0) {
            mTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 10));
            for (int i = 0; i < axisValue.size(); i++) {
                if (!TextUtils.isEmpty(axisValue.get(i))) {
                    int textWidth = getTextWidth(axisValue.get(i), mTextPaint);
                    if (textWidth > yAxisMax_width) {
                        yAxisMax_width = textWidth;
                    }
                }
            }
        }
        return yAxisMax_width;
    }

    /**
     * 换算数据，转换为坐标点 ，并且处理特殊点(买入点 卖出点)
     *
     * @param data
     */
    private void processFloat2Point(List<ChartEntity> data, List<PointF> point, int pointIndex) {
        // Pixels per value unit; with lineUseHeight 500 and range 2 to 9 it is about 71.4, so
        // value 5 sits 214 px above the bottom.
        double minHeight = lineUseHeight / (maxData - minData);
        float stepWidth = 0;
        // With 7 points on a 600 px plot and no fixed step count, points are 100 px apart.
        if (fixedXStepNum > 0) {//固定步进行数
            stepWidth = (float) lineUseWidth / (fixedXStepNum - 1);
        } else {
            stepWidth = (float) lineUseWidth / (data.size() - 1);
        }

        point.clear();
        // Marker lists are rebuilt only on the pass for series 0, so later series neither clear
        // nor add markers.
        if (pointIndex == 0) {
            buyPoint.clear();
            sellPoint.clear();
            eventPoint.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            double valueHeight = (data.get(i).getValue() - minData) * minHeight;
            float positionX = getPaddingLeft() + leftAxisMaxWidth + yAxisTextMargin + i * stepWidth;
            // Y grows downward, so the value's height is subtracted from the plot's bottom edge
            // above the X labels.
            float positionY = (float) ((height - getPaddingBottom() - xAxisTextMargin - getTexHeight("2010", mTextPaint)) - valueHeight);
            PointF p = new PointF(positionX, (float) positionY);
            point.add(p);
            //记录买入卖出点
            if (pointIndex == 0) {
                // Entry type 2 marks a buy, 3 a sell and 1 an event; other types get no marker.
                if (data.get(i).getType() == 2) {
                    buyPoint.add(p);
                } else if (data.get(i).getType() == 3) {
                    sellPoint.add(p);
                } else if (data.get(i).getType() == 1) {
                    eventPoint.add(p);
                }
            }
        }
    }

    /**
     * 获取文本Rect   ==============  start
     */
    public int getTextWidth(String text, Paint paint) {
        // Width of the tight ink bounds, not the advance width, so surrounding space is excluded.
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        int w = rect.width();
        return w;
    }

    public int getTexHeight(String text, Paint paint) {
        // Height of the ink bounds; callers pass "2010" to size the X label band.
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        int h = rect.height();
        return h;
    }

    public int getTexBaseLine(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Returns descent minus ascent, which depends only on the paint's font metrics and not on
        // the text.
        int baseline = fontMetrics.descent - fontMetrics.ascent;
        return baseline;
    }

    /*
     * 获取文本Rect   ==============  end
     */


    /**
     * 阴影渐变色 Paint
     *
     * @return
     */
    private Paint getShadeColorPaint(Paint mPaint) {
        // Sets the shader on the given paint and returns it, so later fills with mBgPaint keep
        // this shader.
        mPaint.setShader(new LinearGradient(300, 0, 300, height, new int[]{charBgColor, charBgColor}, null, Shader.TileMode.CLAMP));


        return mPaint;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // When lineData has no first series the lookup throws and the outer catch hands the
            // event to View's default handling.
            if (lineData.get(0).size() > 0) {
                float stepWidth = 0;//线间隔距离
                // Uses the same spacing rule as processFloat2Point so the computed x values match
                // drawn points.
                if (fixedXStepNum == 0) {
                    stepWidth = (float) lineUseWidth / (lineData.get(0).size() - 1);
                } else {
                    stepWidth = (float) lineUseWidth / (fixedXStepNum - 1);
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Claims the gesture at once so a scrolling parent does not steal the
                        // first moves.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        lastMoveX = event.getX();
                        lastMoveY = event.getY();
                        if (mChartTouchListener != null) {
                            mChartTouchListener.onTouchActionDown();
                        }
                        isDrawPoint = false;
                        // Finds the point of series 0 whose x is closest to the touch; on ties the
                        // earlier index wins because the test is strict.
                        float minX = Integer.MAX_VALUE;
                        int minW_position = 0;
                        for (int i = 0; i < lineData.get(0).size(); i++) {
                            if (minX > Math.abs(linePoint.get(0).get(i).x - event.getX())) {
                                minX = Math.abs(linePoint.get(0).get(i).x - event.getX());
                                minW_position = i;
                            }
                        }

                        //绘制圆点
                        chooseX = linePoint.get(0).get(minW_position).x;
                        chooseY = linePoint.get(0).get(minW_position).y;
                        //绘制touch point
                        isDrawTouchLine = true;
                        isDrawPoint = true;
                        // DOWN reports the nearest entry through onTouchActionMove, so listeners
                        // get a selection without any movement.
                        if (mChartTouchListener != null) {
                            mChartTouchListener.onTouchActionMove(lineData.get(0).get(minW_position), minW_position);
                        }
                        invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Lifting or cancelling hides the crosshair; chooseX and chooseY are kept
                        // for the next touch.
                        isDrawTouchLine = false;
                        invalidate();
                        // Interception is handed back to the parent only when a listener is set.
                        if (mChartTouchListener != null) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            mChartTouchListener.onTouchActionUp();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE://MOVE
                        try {
                            isDrawTouchLine = true;
                            // A mainly vertical drag, over 80 px in y or 35 px more in y than in x
                            // since DOWN, lets the parent intercept so it can scroll.
                            if (Math.abs(event.getY() - lastMoveY) > 80 || Math.abs(event.getY() - lastMoveY) - Math.abs(event.getX() - lastMoveX) > 35) {
                                getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(true);

                            }
                            // The first MOVE only records its x; later MOVEs are handled once x
                            // has changed by more than 5 px.
                            if (moveX == 0) {
                                moveX = event.getX();
                                return true;
                            } else {
                                if (Math.abs(moveX - event.getX()) > 5) {
                                    //滑动绘制填充小圆圈
                                    if (lineData.size() > 0 && lineData.get(0).size() > 0) {
                                        //for 循环判断移动位置x与元素点X间隔 很小的时候绘制点
                                        for (int i = 0; i < lineData.get(0).size(); i++) {
                                            // x of each slot is recomputed from stepWidth rather
                                            // than read from linePoint.
                                            float positionX = getPaddingLeft() + leftAxisMaxWidth + yAxisTextMargin + i * stepWidth;
                                            // A slot is picked only when the finger is within 12
                                            // px of it, so moves between points keep the previous
                                            // selection; more than one slot can match when steps
                                            // are narrow.
                                            if (Math.abs(positionX - event.getX()) < 12) {
                                                //绘制圆点，绘制线
                                                chooseX = getPaddingLeft() + leftAxisMaxWidth + yAxisTextMargin + i * stepWidth;
                                                chooseY = (int) linePoint.get(0).get(i).y;
                                                isDrawPoint = true;
                                                invalidate();

                                                if (mChartTouchListener != null) {
                                                    mChartTouchListener.onTouchActionMove(lineData.get(0).get(i), i);
                                                }
                                            }
                                        }

                                        // moveX only advances after a handled move, so small moves
                                        // add up until they pass 5 px.
                                        moveX = event.getX();
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // 滑动时的异常忽略，仍消费事件
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
            // With an empty first series the default View handling applies.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return super.onTouchEvent(event);
        }
    }

    public void setIsClickMode(boolean isLongClickMode) {
        this.isLongClickMode = isLongClickMode;
    }

    /**
     * 绘制触摸时的线和小圆点
     *
     * @param canvas
     * @param chooseX
     * @param chooseY
     */
    private void drawTouchLine(Canvas canvas, float chooseX, float chooseY, boolean isDrawChoosePoint) {
        // Draws a vertical line across the full plot height at chooseX, then the two-ring dot when
        // a point was picked.
        if (isDrawTouchLine) {

            mLinePaint.setColor(Color.parseColor("#CC4485EE"));
            mLinePaint.setStrokeWidth(3);
            canvas.drawLine(chooseX, getPaddingTop() + topSpace, chooseX, height - getPaddingBottom() - xAxisTextMargin - getTexHeight("2010", mTextPaint), mLinePaint);

            if (isDrawChoosePoint) {
                drawPoint(canvas, chooseX, chooseY, Color.parseColor("#FFFFFF"), Color.parseColor("#4485EE"));
            }

        }

    }


    /**
     * 设置折线数据集合
     *
     * @param lineData
     */
    public void setLineDatas(List<List<ChartEntity>> lineData) {
        // A null or empty list only switches to the no-data state and keeps the old series.
        if (lineData != null && lineData.size() > 0) {
            isNoData = false;
            linePoint.clear();
            // The caller's list is kept, not copied; processMaxMin must run before the label step
            // because it sets minData, maxData and, in mode 3, defaultLines.
            this.lineData = lineData;
            processMaxMin(this.lineData);//求曲线集合的最大最小值
            // The label step is the range split into defaultLines - 1 equal bands.
            makeYAxisValue((maxData - minData) / (defaultLines - 1));
            makeXAxisValue(lineData);

        } else {
            isNoData = true;
        }

        // Points are computed during the next draw, not here.
        invalidate();
    }

    public void setChartEmpty() {
        // Clears the list given to setLineDatas and the X label list in place; right-axis labels
        // stay.
        lineData.clear();
        isNoData = true;
        yAxisValue.clear();
        xAxis.clear();
        invalidate();
    }

    /**
     * 处理集合最大值 最小值
     *
     * @param data
     */
    private void processMaxMin(List<List<ChartEntity>> data) {
        // Starts from the integer extremes so any real value replaces them.
        double minZhi = Integer.MAX_VALUE;
        double maxZhi = Integer.MIN_VALUE;
        for (List<ChartEntity> price : data) {
            // Builds a list of nulls of the same size so Collections.copy has room, then sorts
            // that copy, leaving the caller's order as it was.
            List<ChartEntity> list2 = new ArrayList<ChartEntity>(Arrays.asList(new ChartEntity[price.size()]));
            Collections.copy(list2, price);
            Collections.sort(list2);
            // The sorted copy's first and last entries are taken as the series minimum and
            // maximum, so this relies on ChartEntity's natural order.
            if (minZhi > list2.get(0).getValue()) {
                minZhi = list2.get(0).getValue();
            }
            if (maxZhi < list2.get(list2.size() - 1).getValue()) {
                maxZhi = list2.get(list2.size() - 1).getValue();
            }
        }
        // Mode 1 rounds outward to whole numbers: 3.2 to 7.8 becomes 3 to 8; equal ends get one
        // unit of range.
        if (mYType == 1) {
            minData = (int) Math.floor(minZhi);
            maxData = (int) Math.ceil(maxZhi);
            if (maxData == minData) {
                maxData = minData + 1;
            }
        } else if (mYType == 2) {
            // Mode 2 rounds outward to two decimals and adds 0.01 margin: max 1.234 becomes about
            // 1.25 and min 0.987 about 0.97.
            maxZhi = new BigDecimal(maxZhi).setScale(2, BigDecimal.ROUND_UP).floatValue() + 0.01f;
            minZhi = new BigDecimal(minZhi).setScale(2, BigDecimal.ROUND_DOWN).floatValue() - 0.01f;
            maxData = (float) maxZhi;
            minData = (float) minZhi;
        } else if (mYType == 3) {
            // Mode 3 hands the rounded extremes to makeYAxisInfo, which sets the range and the
            // line count so that zero lies on a grid line.
            makeYAxisInfo(Math.ceil(maxZhi), Math.floor(minZhi));
        } else if (mYType == 4) {
            // Mode 4 starts at zero and adds one unit above: max 7.2 gives 0 to 9.
            minData = 0;
            maxData = (int) Math.ceil(maxZhi) + 1;
        } else if (mYType == 5) {
            // Mode 5 rounds outward and adds a unit each side: 3.2 to 7.8 gives 2 to 9.
            minData = (int) Math.floor(minZhi) - 1;
            maxData = (int) Math.ceil(maxZhi) + 1;
        } else if (mYType == 6) {
            // Mode 6 rounds to one decimal and widens by 0.1: max 2.34 becomes 2.4 and min -0.87
            // becomes -1.0.
            maxZhi = new BigDecimal(maxZhi).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + 0.1f;
            minZhi = new BigDecimal(minZhi).setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue() - 0.1f;
            // The first line keeps the extreme with the larger magnitude; the second reads the
            // updated maxZhi, so both then hold it, here 2.4.
            maxZhi = Math.abs(maxZhi) > Math.abs(minZhi) ? maxZhi : minZhi;
            minZhi = Math.abs(maxZhi) > Math.abs(minZhi) ? maxZhi : minZhi;
            maxData = (float) Math.abs(maxZhi);
            minData = -(float) Math.abs(minZhi);

        } else {
            // Any other mode uses the raw extremes, widened by one unit when all values are equal
            // so the pixel scale never divides by zero.
            minData = (float) minZhi;
            maxData = (float) maxZhi;
            if (maxData == minData) {
                maxData = minData + 1;
            }
        }
    }

    /**
     * 绘制买入卖出标识图标
     *
     * @param canvas
     * @param type   1:buy   2:sell
     * @param x
     * @param y
     */
    private void drawBuySellIcon(Canvas canvas, int type, float x, float y) {
        Bitmap erroBtMap = null;
        if (type == 1) {//买入
            erroBtMap = BitmapFactory.decodeResource(getResources(), R.drawable.buy_icon);
        } else {//卖出
            erroBtMap = BitmapFactory.decodeResource(getResources(), R.drawable.sell_icon);
        }
        if (erroBtMap != null) {
            // The icon is centered over the point with its bottom 8 dp above it.
            canvas.drawBitmap(erroBtMap, x - erroBtMap.getWidth() / 2, (float) (y - erroBtMap.getHeight() - DensityUtil.dp2px(getContext(), 8)), mBgPaint);
        }

    }

    /**
     * 制作标注的 Y轴 数据List
     */
    private void makeYAxisValue(double eachaxi) {
        // Labels are rebuilt from maxData downward.
        yAxisValue.clear();
        int accuCount = 2;
        // Two decimals normally, four in mode 2.
        if (mYType == 2) {
            accuCount = 4;
        }

        // Runs defaultLines + 1 times; with maxData 9 and step 1.4 the labels are 9.00, 7.60 down
        // to 2.00, plus one more at 0.60 that no grid line reaches.
        for (int i = 0; i <= defaultLines; i++) {
            BigDecimal bigDecimal = new BigDecimal(maxData - (i * eachaxi));
            BigDecimal bigDecimal2 = bigDecimal.setScale(accuCount, BigDecimal.ROUND_HALF_UP);
            String value = bigDecimal2.toString();
            yAxisValue.add(value + (TextUtils.isEmpty(mYUnit) ? "" : mYUnit));
        }
    }

    /**
     * 设置X轴数据
     *
     * @param lineData
     */
    private void makeXAxisValue(List<List<ChartEntity>> lineData) {
        // Only series 0 supplies dates.
        if (lineData.get(0) != null && lineData.get(0).size() > 0) {
            // If its first date is empty the method returns before clearing, keeping the previous
            // X labels.
            if (TextUtils.isEmpty(lineData.get(0).get(0).getDate())) {
                return;
            }
            xAxis.clear();

            xAxis.add(lineData.get(0).get(0).getDate());

            // Labels are the first date, the middle one at size / 2 for 3 or more points, and the
            // last for 2 or more; 7 points give indices 0, 3 and 6.
            if (lineData.get(0).size() >= 3) {
                int middleIndex = lineData.get(0).size() / 2;
                xAxis.add(lineData.get(0).get(middleIndex).getDate());
            }
            if (lineData.get(0).size() >= 2) {
                xAxis.add(lineData.get(0).get(lineData.get(0).size() - 1).getDate());
            }
        }
    }

    private void makeYAxisInfo(double max, double min) {
        // For max 57 and min -23 the span is 80, so the step is 15.
        float eachaxi = getStepByMaxMin(max, min);
        // Whole steps above and below zero, each plus one: 57 / 15 gives 4 and 23 / 15 gives 2.
        int positiveLine = (int) Math.abs((max - 0) / eachaxi) + 1;
        int negativeLine = (int) Math.abs((0 - min) / eachaxi) + 1;
        //数据最大距离中心线
        maxData = positiveLine * eachaxi;
        minData = -(negativeLine * eachaxi);
        // The example becomes range -30 to 60 with 4 + 2 + 1 = 7 lines, one per 15 units, zero
        // included.
        defaultLines = positiveLine + negativeLine + 1;
    }


    /**
     * 绘制小点
     *
     * @param canvas
     * @param x
     * @param y
     * @param params
     * @param params1
     */
    private void drawPoint(Canvas canvas, float x, float y, int params, int params1) {
        // Draws an outer 5 dp disc in the first color, then a 3 dp disc in the second on top,
        // giving a ring look.
        mPointPaint.setColor(params);
        canvas.drawCircle(x, y, DensityUtil.dp2px(getContext(), 5), mPointPaint);
        mPointPaint.setColor(params1);
        canvas.drawCircle(x, y, DensityUtil.dp2px(getContext(), 3), mPointPaint);
    }


    /**
     * setShowYTyepe resets this to 0 for every mode except 6, so call it after the mode is set.
     */
    public void setFixedXStepNum(int xStepNum) {
        fixedXStepNum = xStepNum;
    }

    /**
     * Appended to each Y label built by makeYAxisValue, so set it before setLineDatas.
     */
    public void setYUnit(String yUnit) {
        this.mYUnit = yUnit;
    }

    /**
     * 设置Y轴类型
     *
     * @param type
     */
    public void setShowYTyepe(int type) {
        // The mode is read by processMaxMin and makeYAxisValue, so it has to be set before
        // setLineDatas.
        mYType = type;
        // Mode 3 keeps the line count from makeYAxisInfo; every other mode starts from 6.
        if (mYType != 3) {
            defaultLines = 6;
        }
        if (mYType != 6) {
            fixedXStepNum = 0;
        }
        // Mode 6 uses 5 grid lines and starts a single timer that flips the blink flag each second
        // after a one second delay.
        if (mYType == 6) {
            defaultLines = 5;
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        splashPointFlag = !splashPointFlag;
                        // The timer runs on its own thread, so the redraw is posted to the view's
                        // thread.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                invalidate();
                            }
                        });
                    }
                }, 1000, 1000);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels and drops the timer, so reattaching in mode 6 starts a new one.
        if (mYType == 6) {
            setShowYTyepe(mYType);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the blink redraws once the view leaves the window.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * When true, drawPath fills the area under series 0 with charBgColor.
     */
    private boolean mIsDrawGradient;

    public void isDrawGradientBg(boolean isDrawGradient) {
        mIsDrawGradient = isDrawGradient;
    }

    /**
     * Also replaces the fill color from the XML attribute.
     */
    public void isDrawGradientBg(boolean isDrawGradient, int color) {
        mIsDrawGradient = isDrawGradient;
        charBgColor = color;
    }

    //平滑程度
    public void setIntensity(int intensity) {
        // Divisor for the control point offsets in processPoint; 20 or more also removes the first
        // series' shadow.
        this.intensity = intensity;
    }

    /**
     * Takes a dp value and stores pixels; it applies from the next draw.
     */
    public void setLine1Width(int width) {
        line1Width = DensityUtil.dp2px(getContext(), width);
    }


    /**
     * 触摸回调接口
     */

    public interface ChartTouchListener {
        /**
         * Called with the selected entry of series 0 and its index on DOWN and on MOVE selections.
         */
        void onTouchActionMove(ChartEntity chartEntity, int position);

        void onTouchActionDown();

        void onTouchActionUp();
    }

    private ChartTouchListener mChartTouchListener;

    /**
     * Without a listener touch still draws the crosshair, but UP does not hand interception back
     * to the parent.
     */
    public void setmChartTouchListener(ChartTouchListener mChartTouchListener) {
        this.mChartTouchListener = mChartTouchListener;
    }


    /**
     * 根据数据最高值 最低值得到Y轴步进值
     *
     * @param maxValue
     * @param minValue
     */
    private float getStepByMaxMin(double maxValue, double minValue) {
        double height = maxValue - minValue;
        // Maps the span to a step from a fixed ladder by the first threshold it exceeds: span 80
        // is not over 80 but is over 60, so the step is 15; spans of 0.6 or less get 0.1.
        return height > 400 ? 100 : height > 300 ? 75 : height > 200 ? 50 : height > 160 ? 40 : height > 120 ? 30 : height > 100 ? 25 : height > 80 ? 20 : height > 60 ? 15 : height > 40 ? 10 : height > 20 ? 5
                : height > 12 ? 4 : height > 10 ? 3 : height > 5 ? 1 : height > 2 ? 0.5f : height > 1 ? 0.2f : height > 0.6 ? 0.15f : 0.1f;
    }
}
