/*
 * Draws one month as a grid of day cells, marks today, past days, the tapped day and days carrying
 * events, and turns taps into date selection. onMeasure works out the month's length, the column
 * of its first day and the row count, and sizes the view from them; onDraw then places every day
 * number in that grid and layers tag bitmaps under the text. Event markers come from
 * setMonthDates, which condenses server data into a date-keyed map, and dates throughout are
 * yyyyMMdd strings built by getSelData. A tap is resolved to a cell in onClick, which toggles the
 * selected-date list, records the tapped date in a static field and broadcasts a "refresh" intent
 * so every instance, each registered for it in init, redraws.
 */
package com.zenvivik.ylb.common.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.presenter.IAssetCalendarPresenter;
import com.zenvivik.ylb.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends View {

    //每七天一行
    private final static int NUM_COLUMNS = 7;
    //根据该月第一天周几，确定最多的总行数
    private static int NUM_ROWS = 6;

    //记录当前显示月份的日期信息
    private int[][] mDays;
    /**
     * Single paint shared by every step of onDraw; its color and text size carry over from one
     * cell to the next, so each drawing step sets them before use.
     */
    private Paint mPaint;
    private Context mContext;

    private DisplayMetrics mMetrics;

    /**
     * Cell width and height in pixels; onMeasure sets both, and onClick divides touch coordinates
     * by them to find the tapped cell.
     */
    private int mColumnSize, mRowSize;

    /**
     * 该月第一天是星期几
     */
    private int mWeekNumber;
    /**
     * 本月有几天
     */
    private int mMonthDays;//这个月有几天
    /**
     * 当前所选择的月份
     */
    private int mSelMonth;
    /**
     * 当前所选择的年份
     */
    private int mSelYear;
    /**
     * 当前年份
     */
    private int mCurYear;
    /**
     * 当前月份
     */
    private int mCurMonth;
    /**
     * 当前天数
     */
    private int mCurDate;
    /**
     * 选中月份的某天
     */
    private int mSelDate;
    /**
     * 可选日期
     */
    private List<String> mOptionalDates = new ArrayList<String>();
    /**
     * 当月日程数据
     */
    private List<IAssetCalendarPresenter.MonthCalendarBean.DataBean> mDataBeens = new ArrayList<>();

    /**
     * 特殊日期
     */
    private Map<String, String> mSpecileDaysInfo = new HashMap<>();

    /**
     * 已选日期的集合，没有特定顺序
     */
    private List<String> mSelectedDates = new ArrayList<String>();

    //日历背景颜色 默认白色
    private int mBgColor = Color.parseColor("#FFFFFF");
    //日历期之日期颜色
    private int mDayNormalColor = Color.parseColor("#454545");
    //已过去日期的文字颜色 灰色
    private int mWeeksColor = Color.parseColor("#9C9FA1");

    private int mDayNotOptColor = Color.parseColor("#CBCBCB");
    //选中时候的颜色
    private int mDayPressedColor = Color.WHITE;

    /**
     * Day-number size in sp, multiplied by the display's scaledDensity when drawn.
     */
    private int mDayTextSize = 16;

    /**
     * Checked only at ACTION_UP in onTouchEvent and set through the overridden setClickable.
     */
    private boolean mClickable = true;

    /**
     * 点击日期监听
     */
    private OnClickListener mListener;

    /**
     * Today as a yyyyMMdd string, taken from the device clock in init and replaced by the server's
     * current date in setMonthDates; past-day greying and the today tag both compare against it.
     */
    String today = "";

    /**
     * Tag images decoded once in init and recycled in onDetachedFromWindow.
     */
    private Bitmap mClickBitmap;
    private Bitmap mMixTagBitmap;
    private Bitmap todayTagBitmap;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context,
                        AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mMetrics = getResources().getDisplayMetrics();
        mPaint = new Paint();

        Calendar curCal = Calendar.getInstance();
        mCurYear = curCal.get(Calendar.YEAR);
        mCurMonth = curCal.get(Calendar.MONTH);
        mCurDate = curCal.get(Calendar.DAY_OF_MONTH);

        // Starts on the device's current month with today as the selected day.
        setSelYTD(mCurYear, mCurMonth, mCurDate);
        mClickBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.calendar_click_bg));
        mMixTagBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.calendar_red_point_tag));
        todayTagBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.calendar_today_tag));
        // Each instance listens for the "refresh" broadcast sent from onClick, so a tap in one
        // calendar redraws all of them.
        IntentFilter filter = new IntentFilter("refresh");
        mContext.registerReceiver(receiver, filter);

        today = new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// mColumnSize changes only when the parent fixes the width exactly; the measured width is
    	// passed on in every mode.
    	int width_mode = MeasureSpec.getMode(widthMeasureSpec);
    	int width = MeasureSpec.getSize(widthMeasureSpec);
    	if(width_mode==MeasureSpec.EXACTLY){
    		mColumnSize = width / NUM_COLUMNS;
    	}
        //1. 获取当前页面日期 首先获取月有多少天
        mMonthDays = DateUtils.getMonthDays(mSelYear, mSelMonth);//这个月有多少天
        //2. 获取该月第一天应该放在星期几上
        mWeekNumber = DateUtils.getFirstDayWeek(mSelYear, mSelMonth);


        // Row count from month length and first-day column, e.g. 31 days with mWeekNumber 6: 31 /
        // 7 = 4, and 31 % 7 = 3 exceeds 7 - 6 + 1 = 2, so 4 + 2 = 6 rows, matching day 31 landing
        // in row (30 + 5) / 7 = 5.
        int vple=0;
        //根据天数和第一天所在的列计算行数
	    vple = mMonthDays / 7;
	        if (mMonthDays % 7 > (7 - mWeekNumber + 1)) {
	            vple += 2;
	        } else {
	            vple += 1;
	        }
        // NUM_ROWS is static, so all CalendarView instances share the value from the latest
        // measure.
        NUM_ROWS = vple;

        // Reallocated on each measure so its size tracks the row count; onDraw and onClick fill it
        // with day numbers, leaving 0 in cells outside the month.
        mDays = new int[NUM_ROWS][NUM_COLUMNS];
        
        // Rows have a fixed 48dp height, with 4dp extra below the last row.
        mRowSize= DensityUtil.dp2px(mContext, 48);
        setMeasuredDimension(width, mRowSize * NUM_ROWS+ DensityUtil.dp2px(mContext, 4));
    }
    @Override
    protected void onDraw(Canvas canvas) {
        //直接设置背景颜色
        mPaint.setColor(mBgColor);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mPaint);

        //3. 初始日期
        mPaint.setAntiAlias(true);//抗锯齿
        // The counter advances inside the body through ++i, so i + 1 is the day being drawn; day 1
        // goes to column mWeekNumber - 1 of row 0, e.g. with mWeekNumber 3 day 10 sits at col (9 +
        // 2) % 7 = 4, row 11 / 7 = 1.
        for (int i = 0; i < mMonthDays; ) {
            String curDay = String.valueOf(i + 1);
           	//日期所在列
            int col = (i + mWeekNumber - 1) % 7;
            //日期所在行
            int row = (mWeekNumber + i - 1) / 7;
            mDays[row][col] = ++i;

            // Centers the number horizontally with the width measured at the paint's current text
            // size, and vertically by shifting the baseline by half of ascent plus descent.
            int curDaysX = (int) (col * mColumnSize + (mColumnSize - mPaint.measureText(curDay)) / 2);
            int curDaysY = (int) (row * mRowSize + mRowSize / 2
                    - (mPaint.ascent() + mPaint.descent()) / 2);
            String data = getSelData(mSelYear, mSelMonth, mDays[row][col]);

            //特殊标记的日期
            if (mSpecileDaysInfo.keySet().contains(getSelData(mSelYear, mSelMonth, mDays[row][col]))) {
               String res = mSpecileDaysInfo.get(getSelData(mSelYear, mSelMonth, mDays[row][col]));
                // Special-day values are either "name===color" or "mix"; the part before "==="
                // picks the branch, and any prefix of "mix", including "mix" itself, draws the red
                // point marker below the number.
                String what = res.split("===")[0];
                if ("mix".startsWith(what)) {//多个事件，显示标记图
                    canvas.drawBitmap(mMixTagBitmap, col * mColumnSize + (mColumnSize - mMixTagBitmap.getWidth()) / 2
                            , row * mRowSize + (mRowSize + mMixTagBitmap.getHeight()) / 2 + mMetrics.scaledDensity * 14, mPaint);
                } else {//单个事件，显示带颜色背景的事件名
                    //设置font 10sp
                    drawingBitmap = drawableToBitmap(createGradientDrawableUseColor(Color.parseColor(mSpecileDaysInfo.get(getSelData(mSelYear, mSelMonth, mDays[row][col])).split("===")[1])));
                    // Single event: a pill in the event's color is rendered for this cell, drawn
                    // 21sp below the cell center, then the event name is written on it in white at
                    // 10sp.
                    canvas.drawBitmap(drawingBitmap, col * mColumnSize + (mColumnSize - drawingBitmap.getWidth()) / 2
                            , row * mRowSize + (mRowSize - drawingBitmap.getHeight()) / 2 + mMetrics.scaledDensity * 21, mPaint);
                    mPaint.setTextSize(mMetrics.scaledDensity * 10);
                    int specialX = (int) (col * mColumnSize + (mColumnSize - mPaint.measureText(what)) / 2);
                    int specialY = (int) (row * mRowSize + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2+ mMetrics.scaledDensity * 21);
                    mPaint.setColor(Color.WHITE);
                    canvas.drawText(what, specialX, specialY, mPaint);
                }

            }

            //6. 已过去的日期显示为灰色
            if (Integer.valueOf(data)<Integer.valueOf(today)){
                // Zero-padded yyyyMMdd strings compare numerically in calendar order, so days
                // before today get the grey color.
                mPaint.setColor(mWeeksColor);
            }else {
                mPaint.setColor(mDayNormalColor);
            }

            // Today's cell gets its tag image drawn 1dp above center and white text, overriding
            // the color chosen above.
            if(today.equalsIgnoreCase(getSelData(mSelYear, mSelMonth, mDays[row][col]))) {//当前日期
                canvas.drawBitmap(todayTagBitmap, col * mColumnSize + (mColumnSize - todayTagBitmap.getWidth()) / 2
                        , row * mRowSize + (mRowSize  - todayTagBitmap.getHeight()) / 2 - DensityUtil.dp2px(getContext(), 1),  mPaint);
                mPaint.setColor(Color.WHITE);
            }

            // Resets the text size, which the event-name drawing may have left at 10sp.
            mPaint.setTextSize(mDayTextSize * mMetrics.scaledDensity);
            // The last tapped date, held statically across instances, gets the click background
            // and white text unless it is one of the optional dates.
            if (clickData.equals(data)) {
                if (!mOptionalDates.contains(data)) {
                    canvas.drawBitmap(mClickBitmap, col * mColumnSize + (mColumnSize - mClickBitmap.getWidth()) / 2
                            , row * mRowSize  + (mRowSize  - mClickBitmap.getHeight()) / 2 - DensityUtil.dp2px(getContext(),1),  mPaint);
                    mPaint.setColor(Color.WHITE);
                }
            }
            //最后绘制日期文字，位于标记图之上
            canvas.drawText(curDay, curDaysX, curDaysY, mPaint);
        }
    }

    /**
     * 按下和抬起位置相近时视为点击
     */
    private int downX = 0;
    private int downY = 0;
    /**
     * Pill bitmap for the most recent single-event cell, replaced on each such cell and recycled
     * on detach.
     */
    private Bitmap drawingBitmap;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view keeps receiving the gesture through ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // When not clickable, the release is still consumed but ignored.
                if (!mClickable) {
                    return true;
                }
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // Down and up within 10 pixels on both axes count as a tap, and the midpoint of
                // the two points picks the cell.
                if (Math.abs(endX - downX) < 10 && Math.abs(endY - downY) < 10) {
                    // Lets the framework run its own click handling, such as accessibility events,
                    // before the date logic.
                    performClick();
                    onClick((endX + downX) / 2, (endY + downY) / 2);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Log.d("====", "onFocusChanged: " + gainFocus);
    }

    /**
     * 确定所选日期
     *
     * @param x
     * @param y
     */

    private void onClick(int x, int y) {
        // Rebuilds the day grid with the same formula as onDraw so the lookup matches the current
        // month; any exception in the routine is discarded and the tap is dropped.
        try {
            //确定每天日期
            for (int i = 0; i < mMonthDays; ) {
                //日期所在列
                int col = (mWeekNumber + i - 1) % 7;
                //日期所在行
                int row = (mWeekNumber + i - 1) / 7;
                mDays[row][col] = ++i;
            }
            // Integer division maps pixels to a cell, e.g. y 100 with 48-pixel rows gives row 2.
            int row = y / mRowSize;
            int col = x / mColumnSize;
            if (col >= 7 || row >= 6) {
                return;
            }

            // The selection is recorded before validation, so a tap on an empty cell leaves
            // mSelDate at 0 and then returns.
            setSelYTD(mSelYear, mSelMonth, mDays[row][col]);
            if (mSelDate < 1 || mSelDate > mMonthDays) {
                return;
            }
            // Days before today cannot be selected.
            if (Integer.valueOf(today) > Integer.valueOf(getSelData(mSelYear, mSelMonth, mSelDate))) {
                return;
            }
            // Tapping a selected date deselects it and tapping an optional date selects it; other
            // dates change only clickData.
            boolean hasAlpha = mSelectedDates.contains(getSelData(mSelYear, mSelMonth, mSelDate));
            boolean hasTxt = mOptionalDates.contains(getSelData(mSelYear, mSelMonth, mSelDate));
                if (hasAlpha) {
                    mSelectedDates.remove(getSelData(mSelYear, mSelMonth, mSelDate));
                } else if (hasTxt) {
                    mSelectedDates.add(getSelData(mSelYear, mSelMonth, mSelDate));
                }
            clickData = getSelData(mSelYear, mSelMonth, mSelDate);
            clickMonth = mSelMonth + "";
            // Tells every registered calendar, this one included, to redraw with the new
            // clickData.
            mContext.sendBroadcast(new Intent("refresh"));
            if (null != mListener) {
                // The listener receives the tapped date as yyyyMMdd.
                mListener.onClickDateListener(getSelData(mSelYear, mSelMonth, mSelDate));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static, so the last tapped date is shared by every CalendarView and outlives any single
     * instance.
     */
    public static String clickData = "";
    /**
     * Zero-based month of the last tap, as text.
     */
    public static String clickMonth = "";

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            invalidate();
        }
    };

    /**
     * Derives cell sizes from the laid-out view size, dividing the height by the shared row count.
     */
    private void initSize() {
        mColumnSize = this.getWidth() / NUM_COLUMNS;
        mRowSize = this.getHeight() /NUM_ROWS;
    }

    /**
     * 完成设置可选日期
     *
     * @param options options[]为calendar的一个月内的可选日期集合
     */
    public void setOptionalDate(List<String> options) {
        // Keeps the caller's list itself; onDraw and onClick read it on every check.
        this.mOptionalDates = options;
        invalidate();
    }

    public void setClickDate(String date) {
        // Writes the shared static, but only this view is invalidated.
        clickData = date;
        invalidate();
    }

    /**
     * 获取当前显示的月份
     *
     * @return String
     */
    public String getSYMonth() {
        // Zero-based month, e.g. "0" for January.
        return String.valueOf(mSelMonth);
    }

    /***
     * @param bean 请求到的数据集
     */
    public void setMonthDates(IAssetCalendarPresenter.MonthCalendarBean bean) {
        // The server's current date replaces the device date for the past-day and today checks.
        mDataBeens = bean.getData();
        today = bean.getCurrdate();
        // Days with exactly one event store "name===color" for the pill and days with more store
        // "mix"; a null or empty list adds nothing, and earlier entries are not cleared here.
        for (IAssetCalendarPresenter.MonthCalendarBean.DataBean dataBean : bean.getData()) {
            if (dataBean.getEventlist() != null && dataBean.getEventlist().size() == 1) {
                mSpecileDaysInfo.put(dataBean.getDate(), dataBean.getEventlist().get(0).getEventname() + "===" + dataBean.getEventlist().get(0).getColor());
            } else if (dataBean.getEventlist() != null && dataBean.getEventlist().size() > 1) {
                mSpecileDaysInfo.put(dataBean.getDate(), "mix");
            }
        }
        invalidate();
    }

    /**
     * 设置已选中日期
     *
     * @param datas
     */
    public void setSelectedDates(List<String> datas) {
        // Holds the caller's list, which onClick then edits in place; no redraw is requested.
        this.mSelectedDates = datas;
    }

    public List<String> getSelectedDates() {
        return this.mSelectedDates;
    }

    /**
     * 是否可点击（选中）
     *
     * @param clickable true ，false
     */
    @Override
    public void setClickable(boolean clickable) {
        // Only the local flag is stored; the superclass setter is not called.
        this.mClickable = clickable;
    }

    /**
     * 设置当前选中的年-月-日
     *
     * @param year
     * @param month
     * @param date
     */
    public void setSelYTD(int year, int month, int date) {
        mSelYear = year;
        mSelMonth = month;
        mSelDate = date;
    }

    /**
     * 前一个月
     */
    public void setLastMonth() {
        int tempYear = mSelYear, tempMonth = mSelMonth, tempDay = mSelDate;
        // January wraps to December of the previous year with the day kept; otherwise a
        // last-of-month selection moves to the last day of the previous month, e.g. the 31st going
        // into a 30-day month becomes the 30th, and other days are kept.
        if (mSelMonth == Calendar.JANUARY) {
            tempMonth = Calendar.DECEMBER;
            tempYear = mSelYear - 1;
        } else {
            if (DateUtils.getMonthDays(mSelYear, mSelMonth) == mSelDate) {
                tempDay = DateUtils.getMonthDays(mSelYear, mSelMonth - 1);
            }
            tempMonth = mSelMonth - 1;
        }
        setSelYTD(tempYear, tempMonth, tempDay);
        invalidate();
    }

    /**
     * 后一个月
     */
    public void setNextMonth() {
        int tempMonth = mSelMonth;
        int tempYear = mSelYear, tempDay = mSelDate;
        // Mirrors setLastMonth: December wraps to January of the next year, and a last-of-month
        // selection snaps to the last day of the following month.
        if (mSelMonth == Calendar.DECEMBER) {
            tempMonth = Calendar.JANUARY;
            tempYear = mSelYear + 1;
        } else {
            if (DateUtils.getMonthDays(mSelYear, mSelMonth) == mSelDate) {
                tempDay = DateUtils.getMonthDays(mSelYear, mSelMonth + 1);
            }
            tempMonth = mSelMonth + 1;
        }
        setSelYTD(tempYear, tempMonth, tempDay);
        invalidate();
    }

    /**
     * 获取当前显示年月
     *
     * @return
     */
    public String getDate() {
        // Formats the shown month as year-month with a padded 1-based month, e.g. mSelMonth 8
        // gives "-09".
        return mSelMonth + 1 < 10 ? mSelYear + "-0" + (mSelMonth + 1) : mSelYear + "-" + (mSelMonth + 1);
    }

    public String getYearMonth() {
        // Same layout as getDate with 年 and 月 markers.
        return mSelMonth + 1 < 10 ? mSelYear + "年0" + (mSelMonth + 1) + "月" : mSelYear + "年" + (mSelMonth + 1) + "月";
    }

    private String getSelData(int year, int month, int date) {
        // Converts the zero-based month to 1-based and pads month and day to two digits, so month
        // index 8 and day 5 end in "0905"; this key is what every date list and map here is
        // matched against.
        month = month + 1;
        String selectDate = year + (month < 10 ? "0" + month : String.valueOf(month)) + (date < 10 ? "0" + date : String.valueOf(date));
        return selectDate;
    }

    public void setOnClickDate(OnClickListener onClickDate) {
        this.mListener = onClickDate;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the tag bitmaps and the last pill bitmap when the view leaves the window.
        recyclerBitmap(mClickBitmap);
        recyclerBitmap(mMixTagBitmap);
        recyclerBitmap(todayTagBitmap);
        recyclerBitmap(drawingBitmap);
    }

    private void recyclerBitmap(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    public String getCurrentDay() {
        return today;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
    	
        // A BitmapDrawable hands back the bitmap it wraps; any other drawable is rasterized at its
        // intrinsic size, which must be positive for createBitmap to succeed.
        if (drawable instanceof BitmapDrawable) {
	      	BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private GradientDrawable createGradientDrawableUseColor(int color) {
        // Builds a 32 x 14 dp rectangle; setCornerRadii takes top-left, top-right, bottom-right,
        // bottom-left pairs, so the top-left stays square and the other three round at 7dp, half
        // the height.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setSize((int)DensityUtil.dp2px(getContext(), 32), (int)DensityUtil.dp2px(getContext(),14));
        int radius = (int)DensityUtil.dp2px(getContext(), 7);
        drawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius,radius,radius});
        return drawable;
    }

    /**
     * Callback for date taps, separate from View.OnClickListener; it receives yyyyMMdd dates.
     */
    public interface OnClickListener {
        void onClickDateListener(String date);

    }
}
