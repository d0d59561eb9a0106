/*
 * Stand-in for the modified hellocharts that the app was written against (not served):
 * hellocharts-library 1.5.8's class with the fork's members added.
 */
package lecho.lib.hellocharts.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.RectF;
import android.graphics.Typeface;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.model.AbstractChartData;
import lecho.lib.hellocharts.model.ChartData;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.AbstractChartView;
import lecho.lib.hellocharts.view.Chart;

/**
 * Abstract renderer implementation, every chart renderer extends this class(although it is not required it helps).
 */
public abstract class AbstractChartRenderer implements ChartRenderer {
    public int DEFAULT_LABEL_MARGIN_DP = 4;
    protected Chart chart;
    protected ChartComputator computator;
    /**
     * Paint for value labels.
     */
    protected Paint labelPaint = new Paint();
    /**
     * Paint for labels background.
     */
    protected Paint labelBackgroundPaint = new Paint();
    /**
     * Holds coordinates for label background rect.
     */
    protected RectF labelBackgroundRect = new RectF();
    /**
     * Font metrics for label paint, used to determine text height.
     */
    protected FontMetricsInt fontMetrics = new FontMetricsInt();
    /**
     * Fork members: paint and font metrics for the second label line (label2).
     */
    protected Paint label2Paint = new Paint();
    protected FontMetricsInt fontMetrics2 = new FontMetricsInt();
    /**
     * If true maximum and current viewport will be calculated when chart data change or during data animations.
     */
    protected boolean isViewportCalculationEnabled = true;
    protected float density;
    protected float scaledDensity;
    protected SelectedValue selectedValue = new SelectedValue();
    protected char[] labelBuffer = new char[64];
    protected int labelOffset;
    protected int labelMargin;
    protected boolean isValueLabelBackgroundEnabled;
    protected boolean isValueLabelBackgroundAuto;

    public AbstractChartRenderer(Context context, Chart chart) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.chart = chart;
        this.computator = chart.getChartComputator();

        labelMargin = ChartUtils.dp2px(density, DEFAULT_LABEL_MARGIN_DP);
        labelOffset = labelMargin;

        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Align.LEFT);
        labelPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        labelPaint.setColor(Color.WHITE);

        labelBackgroundPaint.setAntiAlias(true);
        labelBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void resetRenderer() {
        this.computator = chart.getChartComputator();
    }

    @Override
    public void onChartDataChanged() {
        final ChartData data = chart.getChartData();

        Typeface typeface = chart.getChartData().getValueLabelTypeface();
        if (null != typeface) {
            labelPaint.setTypeface(typeface);
        }

        labelPaint.setColor(data.getValueLabelTextColor());
        labelPaint.setTextSize(ChartUtils.sp2px(scaledDensity, data.getValueLabelTextSize()));
        labelPaint.getFontMetricsInt(fontMetrics);

        label2Paint.set(labelPaint);
        final int label2TextSize = data instanceof AbstractChartData
                ? ((AbstractChartData) data).getValueLabel2TextSize() : data.getValueLabelTextSize();
        label2Paint.setTextSize(ChartUtils.sp2px(scaledDensity, label2TextSize));
        label2Paint.getFontMetricsInt(fontMetrics2);

        this.isValueLabelBackgroundEnabled = data.isValueLabelBackgroundEnabled();
        this.isValueLabelBackgroundAuto = data.isValueLabelBackgroundAuto();
        this.labelBackgroundPaint.setColor(data.getValueLabelBackgroundColor());

        // Important - clear selection when data changed.
        selectedValue.clear();

    }

    /**
     * Fork member: the second label line to draw under the first one, or null if the chart's two-line labels are off
     * or label2 is empty.
     */
    protected char[] getLabel2ToDraw(char[] label2) {
        if (!(chart instanceof AbstractChartView) || !((AbstractChartView) chart).isTwoLineLabel()
                || null == label2 || label2.length == 0) {
            return null;
        }
        return label2;
    }

    /**
     * Fork member: label text width, the wider of both lines if label2 is not null.
     */
    protected float measureLabelWidth(char[] labelBuffer, int startIndex, int numChars, char[] label2) {
        float width = numChars > 0 ? labelPaint.measureText(labelBuffer, startIndex, numChars) : 0;
        if (null != label2) {
            width = Math.max(width, label2Paint.measureText(label2, 0, label2.length));
        }
        return width;
    }

    /**
     * Fork member: label text height, both lines plus a label margin between them if label2 is not null.
     */
    protected int measureLabelHeight(int numChars, char[] label2) {
        if (null == label2) {
            return Math.abs(fontMetrics.ascent);
        }
        final int label2Height = Math.abs(fontMetrics2.ascent);
        return numChars > 0 ? Math.abs(fontMetrics.ascent) + labelMargin + label2Height : label2Height;
    }

    /**
     * Draws label text and label background if isValueLabelBackgroundEnabled is true.
     */
    protected void drawLabelTextAndBackground(Canvas canvas, char[] labelBuffer, int startIndex, int numChars,
                                              int autoBackgroundColor) {
        drawLabelTextAndBackground(canvas, labelBuffer, startIndex, numChars, autoBackgroundColor, null);
    }

    /**
     * Fork member: as above; if label2 is not null it is drawn as a second line under the first, both centered in
     * labelBackgroundRect (sized with {@link #measureLabelWidth} and {@link #measureLabelHeight}).
     */
    protected void drawLabelTextAndBackground(Canvas canvas, char[] labelBuffer, int startIndex, int numChars,
                                              int autoBackgroundColor, char[] label2) {
        final float textX;
        final float textY;

        if (isValueLabelBackgroundEnabled) {

            if (chart instanceof AbstractChartView && ((AbstractChartView) chart).isLabelBackgroundColorSet()) {
                labelBackgroundPaint.setColor(((AbstractChartView) chart).getLabelBackgroundColor());
            } else if (isValueLabelBackgroundAuto) {
                labelBackgroundPaint.setColor(autoBackgroundColor);
            }

            canvas.drawRect(labelBackgroundRect, labelBackgroundPaint);

            textX = labelBackgroundRect.left + labelMargin;
            textY = labelBackgroundRect.bottom - labelMargin;
        } else {
            textX = labelBackgroundRect.left;
            textY = labelBackgroundRect.bottom;
        }

        if (null != label2) {
            final float centerX = labelBackgroundRect.centerX();
            canvas.drawText(label2, 0, label2.length, centerX - label2Paint.measureText(label2, 0, label2.length) / 2,
                    textY, label2Paint);
            if (numChars > 0) {
                canvas.drawText(labelBuffer, startIndex, numChars,
                        centerX - labelPaint.measureText(labelBuffer, startIndex, numChars) / 2,
                        textY - Math.abs(fontMetrics2.ascent) - labelMargin, labelPaint);
            }
            return;
        }

        canvas.drawText(labelBuffer, startIndex, numChars, textX, textY, labelPaint);
    }

    @Override
    public boolean isTouched() {
        return selectedValue.isSet();
    }

    @Override
    public void clearTouch() {
        selectedValue.clear();
    }

    @Override
    public Viewport getMaximumViewport() {
        return computator.getMaximumViewport();
    }

    @Override
    public void setMaximumViewport(Viewport maxViewport) {
        if (null != maxViewport) {
            computator.setMaxViewport(maxViewport);
        }
    }

    @Override
    public Viewport getCurrentViewport() {
        return computator.getCurrentViewport();
    }

    @Override
    public void setCurrentViewport(Viewport viewport) {
        if (null != viewport) {
            computator.setCurrentViewport(viewport);
        }
    }

    @Override
    public boolean isViewportCalculationEnabled() {
        return isViewportCalculationEnabled;
    }

    @Override
    public void setViewportCalculationEnabled(boolean isEnabled) {
        this.isViewportCalculationEnabled = isEnabled;
    }

    @Override
    public void selectValue(SelectedValue selectedValue) {
        this.selectedValue.set(selectedValue);
    }

    @Override
    public SelectedValue getSelectedValue() {
        return selectedValue;
    }
}
