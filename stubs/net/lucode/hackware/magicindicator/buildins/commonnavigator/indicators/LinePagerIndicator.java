package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the MagicIndicator library's LinePagerIndicator, which is not served. A line at the
 * bottom under the current title that slides (and changes colour, with several colours) as the
 * pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * The line spans the whole title view.
     */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * The line spans the title's text only.
     */
    public static final int MODE_WRAP_CONTENT = 1;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private List<Integer> mColors = new ArrayList<>();
    private List<PositionData> mPositionDataList = new ArrayList<>();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLineRect.width() <= 0) {
            return;
        }
        // The corners here are always rounded to half the line height; the library's
        // LinePagerIndicator uses a settable round radius instead.
        canvas.drawRoundRect(mLineRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList.isEmpty()) {
            return;
        }
        int currentIndex = Math.min(Math.max(position, 0), mPositionDataList.size() - 1);
        int nextIndex = Math.min(currentIndex + 1, mPositionDataList.size() - 1);
        PositionData current = mPositionDataList.get(currentIndex);
        PositionData next = mPositionDataList.get(nextIndex);

        if (!mColors.isEmpty()) {
            int currentColor = mColors.get(currentIndex % mColors.size());
            int nextColor = mColors.get(nextIndex % mColors.size());
            mPaint.setColor((Integer) mEvaluator.evaluate(positionOffset, currentColor, nextColor));
        }

        float currentLeft, currentRight, nextLeft, nextRight;
        if (mMode == MODE_WRAP_CONTENT) {
            currentLeft = current.mContentLeft;
            currentRight = current.mContentRight;
            nextLeft = next.mContentLeft;
            nextRight = next.mContentRight;
        } else {
            currentLeft = current.mLeft;
            currentRight = current.mRight;
            nextLeft = next.mLeft;
            nextRight = next.mRight;
        }
        mLineRect.left = currentLeft + (nextLeft - currentLeft) * positionOffset;
        mLineRect.right = currentRight + (nextRight - currentRight) * positionOffset;
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - mLineHeight;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = new ArrayList<>(dataList);
    }
}
