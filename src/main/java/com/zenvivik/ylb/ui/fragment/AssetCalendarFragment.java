/*
 * Shows a six-month asset calendar as a header above a pull-to-refresh list, with a record list
 * underneath for the chosen month or day. Each pager page holds a CalendarView; creating a page
 * asks the presenter for that month's events. When a response arrives, its events are stored
 * twice: grouped by page position in allListInfo and by date string in listInfoByDays. Page
 * changes, day taps on a calendar and taps on the current-month label each pick one of those lists
 * into dayListData. RecordAdapter renders dayListData, and the fragment toggles between that list
 * and an empty-data hint.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.common.views.CalendarView;
import com.zenvivik.ylb.common.views.YLBListView;
import com.zenvivik.ylb.common.views.YLBViewPager;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.presenter.IAssetCalendarPresenter;
import com.zenvivik.ylb.presenter.IAssetCalendarPresenter.MonthCalendarBean;
import com.zenvivik.ylb.presenter.IAssetCalendarPresenter.MonthCalendarBean.DataBean;
import com.zenvivik.ylb.presenter.IHomeEmptyPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetCalendarFragment extends XListViewFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = "AssetCalendarFragment";
    /**
     * 有数据的日期
     **/
    private List<String> specialDate = new ArrayList<String>();
    /**
     * 当前的日历界面
     **/
    private List<CalendarView> calendars = new ArrayList<CalendarView>();
    private CalendarPagerAdapter mAdapter;
    private CalendarView mCurrentMonthCalendar;
    private YLBViewPager cvp;
    private TextView currentMonth;
    private YLBListView mYLBListView;
    private TextView yearMonth;
    private TextView emptyDataView;  //空数据提示内容
    private DecimalFormat moneyFormat = new DecimalFormat("#,##0.00");
    /**
     * 每月数据
     **/
    private Map<Integer, List<DataBean.EventlistBean>> allListInfo = new HashMap<>();
    private Map<String, List<DataBean.EventlistBean>> listInfoByDays = new HashMap<>();
    private RadioGroup calendarIndicatorContainer;
    private int currentPos = 0; //当前页的位置

    private RecordAdapter mRecordAdapter;//记录Adapter
    private List<MonthCalendarBean.DataBean.EventlistBean> dayListData = new ArrayList<>();

    /**
     * Checks login, then real-name verification, then the transaction password, in that order, and
     * returns at the first check that reports it has redirected. The fragment opens in a
     * single-fragment host only when all three pass.
     */
    public static void launch(Context context) {

        if (UserNeedUtil.isGoNeedLogin(context, TAG, "")) return;
        if (UserNeedUtil.isGoNeedRealName(context, TAG, "", false)) return;
        if (UserNeedUtil.isGoNeedSetTransPsw(context, TAG, "")) return;

        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, AssetCalendarFragment.class, null));
    }

    /**
     * Stamps every event of a month response with the page index and with the date of the day it
     * belongs to, so a flattened list of events still carries its day for the record rows. It
     * changes the beans in place and returns the same list it was given.
     */
    private List<MonthCalendarBean.DataBean> processElb(List<MonthCalendarBean.DataBean> data, int month) {

        for (MonthCalendarBean.DataBean bean : data) {
            for (DataBean.EventlistBean eventlistBean : bean.getEventlist()) {
                eventlistBean.setCmonth(month); //设置当前的月份
                eventlistBean.setDays(bean.getDate());//设置当前月份对应的日期
            }
        }
        return data;
    }

    /**
     * Builds the calendar header and adds it to the inherited list, then wires the pager,
     * indicator and record list. The offscreen limit of six covers all six pages, so every month
     * is created early and each creation sends its own data request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("资产日历");

        View calendarHeaderView = View.inflate(getContext(), R.layout.asset_calendar_fragment_layout, null);
        mXListView.addHeaderView(calendarHeaderView);
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mXListView.setFadingEdgeLength(0);
        mXListView.setFooterDividersEnabled(false);
        mXListView.setOverscrollFooter(new ColorDrawable(Color.parseColor("#f2f2f2")));
        cvp = (YLBViewPager) calendarHeaderView.findViewById(R.id.cvp);
        currentMonth = (TextView) calendarHeaderView.findViewById(R.id.current_month);
        yearMonth = (TextView) calendarHeaderView.findViewById(R.id.year_month);
        calendarIndicatorContainer = (RadioGroup) calendarHeaderView.findViewById(R.id.calendar_indicator);
        mYLBListView = (YLBListView) calendarHeaderView.findViewById(R.id.transaction_record);
        emptyDataView = (TextView) calendarHeaderView.findViewById(R.id.empty_data);

        mAdapter = new CalendarPagerAdapter();
        cvp.setAdapter(mAdapter);
        cvp.setOffscreenPageLimit(6);//预加载
        cvp.addOnPageChangeListener(this);

        initIndicator();
        setClickEvent();

        mRecordAdapter = new RecordAdapter();
        mYLBListView.setAdapter(mRecordAdapter);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages only measure after layout, so this one-shot listener sizes the pager to the
        // current calendar once layout is done. It then removes itself so it does not run on every
        // later layout pass.
        cvp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                changeVPHeight(cvp.getCurrentItem());
                cvp.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clickData is static and shared by every CalendarView, so it is reset here; otherwise a
        // later instance of this screen would restore the day tapped in this one.
        CalendarView.clickData = "";
    }

    private void setClickEvent() {
        currentMonth.setOnClickListener(this);
    }

    /**
     * Builds one 6dp radio dot per pager page, six in all. Every dot except the first has a 6dp
     * left margin. The first dot starts checked to match page 0.
     */
    private void initIndicator() {
        calendarIndicatorContainer.removeAllViews();
        for (int i = 0; i < 6; i++) {
            RadioButton indicator = new RadioButton(getContext());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DensityUtil.dp2px(getContext(), 6), DensityUtil.dp2px(getContext(), 6));
            if (i == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = DensityUtil.dp2px(getContext(), 6);
            }
            indicator.setLayoutParams(params);
            indicator.setButtonDrawable(R.drawable.calendar_indicator);

            if (i == 0) {
                indicator.setChecked(true);
            }
            calendarIndicatorContainer.addView(indicator);
        }
    }

    /**
     * Tapping the current-month label returns to page 0. If the day last tapped belongs to the
     * month now shown, that day's records are listed; otherwise the whole month's records are
     * listed. The dot list and the record list are only refreshed once page 0's calendar exists.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.current_month:
                // If the pager was already on page 0, onPageSelected does not fire, so the list is
                // chosen again below.
                cvp.setCurrentItem(0);
                if (mCurrentMonthCalendar != null) {
                    CalendarView calendarView = calendars.get(cvp.getCurrentItem());
                    if (calendarView != null && !TextUtils.isEmpty(CalendarView.clickMonth) && CalendarView.clickMonth.equals(calendarView.getSYMonth())) {

                        if (!TextUtils.isEmpty(CalendarView.clickData)) {
                            dayListData = listInfoByDays.get(CalendarView.clickData);
                        } else {
                            dayListData = allListInfo.get(currentPos);
                        }

                    } else {
                        dayListData = allListInfo.get(currentPos);
                    }
                    mRecordAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        return new YlbBaseListAdapter(getContext(), null, R.layout.home_empty_layout, IHomeEmptyPresenter.HomeEmptyViewHolder.class);
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // The home-empty presenter's success callback is turned into a refresh of the visible
        // month.
        return new IHomeEmptyPresenter(AssetCalendarFragment.this) {
            @Override
            public void onRequestSuccess(int i, List<? extends BaseBean> list) {
                AssetCalendarFragment.this.refreshFragment();
            }
        };
    }

    /**
     * Requests the current page's month again, but only after more than one calendar page has been
     * created, because currentPos indexes the calendars list.
     */
    @Override
    public void refreshFragment() {
        if (calendars.size() > 1) {
            presenter.getMonthTraInfo(calendars.get(currentPos), currentPos);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Checks only the dot at the new position, then chooses the records to show. A day tapped in
     * the same month wins over the month list. The chosen list can be null when that month's data
     * has not arrived yet; RecordAdapter counts null as zero rows, and the empty hint shows.
     */
    @Override
    public void onPageSelected(int i) {

        for (int j = 0; j < 6; j++) {
            RadioButton indicator = (RadioButton) calendarIndicatorContainer.getChildAt(j);
            if (j == i) {
                indicator.setChecked(true);
            } else {
                indicator.setChecked(false);
            }
        }

        // currentPos must change before the lookup below and before any month responses, which use
        // it to decide what is on screen.
        currentPos = i;

        //vp显示的日历与点击的月份一致,判断当前日期是否被点击过。
        if (calendars.get(i).getSYMonth().equals(CalendarView.clickMonth) && !TextUtils.isEmpty(CalendarView.clickData)) {
            dayListData = listInfoByDays.get(CalendarView.clickData);
        } else {
            dayListData = allListInfo.get(currentPos);
        }

        mRecordAdapter.notifyDataSetChanged();

        if (dayListData != null && dayListData.size() > 0) {
            mYLBListView.setVisibility(View.VISIBLE);
            emptyDataView.setVisibility(View.GONE);
        } else {
            mYLBListView.setVisibility(View.GONE);
            emptyDataView.setVisibility(View.VISIBLE);
        }

        yearMonth.setText(calendars.get(i).getYearMonth());
        // Months can measure to different heights, so the pager is resized to the newly selected
        // calendar.
        changeVPHeight(i);
    }

    @Override
    public void onXListItemClicked(BaseBean baseBean, int listType) {

    }

    @Override
    public void changeTitle(int titleRes, String titleStr) {
//  ignore
    }

    @Override
    public void refreshTitle(int titleRes, String titleStr) {
        //ignore
    }

    @Override
    public void setClickListener() {
        //ignore
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators of the inherited list. Success
     * and failure both call it.
     */
    private void reInitXList() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    /**
     * Copies the measured height of the page's calendar into the pager's LinearLayout params. The
     * params cast needs the pager's parent to be a LinearLayout, and the index must already exist
     * in calendars.
     */
    private void changeVPHeight(int i) {
        int height = calendars.get(i).getMeasuredHeight();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cvp.getLayoutParams();
        lp.height = height;
        cvp.setLayoutParams(lp);
    }

    /**
     * Event days arrive as yyyyMMdd strings. Formatting today in the same pattern lets the date
     * checks below compare plain integers.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat dayFormat = new SimpleDateFormat("MM.dd");

    /**
     * Labels a yyyyMMdd day as today, tomorrow or its weekday from DateUtils, and returns an empty
     * label for null. A string that is not numeric throws NumberFormatException from
     * Integer.valueOf.
     */
    private String dateProcess(String time) {
        if (time == null) {
            return "";
        }
        String str = format.format(new Date());
        int dateNow = Integer.valueOf(time);
        int dateCurrent = Integer.valueOf(str);
        // 明天的日期需按日历计算，月末时不能直接加一
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        int dateTomorrow = Integer.valueOf(format.format(tomorrow.getTime()));
        if (dateNow == dateCurrent) {
            return "今天";
        } else {
            if (dateNow == dateTomorrow) {
                return "明天";
            } else {
                return DateUtils.getDayOfWeek(time);
            }
        }
    }

    /**
     * Turns a yyyyMMdd string into month and day, so a value ending in 0305 gives 03.05. Null
     * gives an empty string, and a string that cannot be parsed gives the placeholder 00.00.
     */
    private String dayProcessWithoutYear(String time) {
        if (time == null) {
            return "";
        }
        try {
            Date date = format.parse(time);
            String day = dayFormat.format(date);
            return day;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "00.00";
    }

    /**
     * Shared by every page. The int passed back is the page position given to getMonthTraInfo, so
     * each response can be matched to its calendar and its allListInfo slot.
     */
    IAssetCalendarPresenter presenter = new IAssetCalendarPresenter(this) {
        @Override
        public void onGetMonthDataSuccess(CalendarView calendarView, MonthCalendarBean response, int i) {
            //日历
            specialDate.clear();
            for (DataBean data : response.getData()) {
                specialDate.add(data.getDate());
            }
            calendarView.setMonthDates(response);

            // Only for the first page: if the calendar's own idea of today differs from the
            // response's currdate, that server date is selected instead. If currdate cannot be
            // parsed, the device's current time is used.
            if (i == 0) {
                if (!calendarView.getCurrentDay().equals(response.getCurrdate())) {
                    Calendar calendar = Calendar.getInstance();
                    Date date = null;
                    try {
                        date = AssetCalendarFragment.this.format.parse(response.getCurrdate());
                    } catch (ParseException e) {
                        date = new Date();
                        e.printStackTrace();
                    }
                    calendar.setTime(date);
                    calendarView.setSelYTD(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }
            }

            // Responses for off-screen pages must not overwrite the year-month header of the page
            // being viewed.
            if (i == currentPos) {
                yearMonth.setText(calendars.get(i).getYearMonth());
            }
            //record
            List<DataBean.EventlistBean> allData = new ArrayList<>();
            // Each day's events are added to the month's flat list and also stored under that
            // day's date. A repeated date replaces the older entry, so fresh data wins on refresh.
            for (MonthCalendarBean.DataBean bean : processElb(response.getData(), i)) {
                allData.addAll(bean.getEventlist());

                if (listInfoByDays.keySet().contains(bean.getDate())) {
                    listInfoByDays.remove(bean.getDate());
                }

                listInfoByDays.put(bean.getDate(), bean.getEventlist());
            }
            // The month slot is replaced whole, so rows that disappear on refresh do not linger.
            allListInfo.remove(i);
            allListInfo.put(i, allData);
            // Only the visible page's response changes the record list. Data for other months
            // stays cached until their page is selected.
            if (i == currentPos) {
                dayListData = allListInfo.get(i);
                mRecordAdapter.notifyDataSetChanged();

                if (dayListData != null && dayListData.size() > 0) {
                    mYLBListView.setVisibility(View.VISIBLE);
                    emptyDataView.setVisibility(View.GONE);
                } else {
                    mYLBListView.setVisibility(View.GONE);
                    emptyDataView.setVisibility(View.VISIBLE);
                }
            }
            reInitXList();
        }

        @Override
        public void onGetMonthDataonFailure(String msg) {
            reInitXList();
        }
    };

    /**
     * Always reports six pages: the current month and the five after it.
     */
    class CalendarPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            View view = View.inflate(getContext(), R.layout.calendar_item, null);
            final CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendarView);

            // Calendars are kept in the order pages are created, capped at six, and later code
            // looks them up by page position. A destroyed page's view stays in this list.
            if (calendars.size() < 6) {
                calendars.add(calendarView);
            }

            //设置当前的显示月的内容
            for (int i = 0; i < position; i++) {
                calendarView.setNextMonth(); //代表当前的月份显示的那个月
            }
            container.addView(view);
            presenter.getMonthTraInfo(calendarView, position);//查询数据

            if (position == 0) {
                mCurrentMonthCalendar = calendarView;
            }

            // A tapped day shows its records only when that date is stored and has at least one
            // event. Otherwise the empty hint replaces the list, and the adapter is not refreshed
            // because the list is hidden.
            calendarView.setOnClickDate(new CalendarView.OnClickListener() {
                @Override
                public void onClickDateListener(String data) {

                    if (listInfoByDays.keySet().contains(data)) {

                        if (listInfoByDays.get(data) != null && listInfoByDays.get(data).size() > 0) {
                            dayListData = listInfoByDays.get(data);
                            if (dayListData != null && dayListData.size() != 0) {
                                emptyDataView.setVisibility(View.GONE);
                                mYLBListView.setVisibility(View.VISIBLE);
                                mRecordAdapter.notifyDataSetChanged();
                            } else {
                                emptyDataView.setVisibility(View.VISIBLE);
                                mYLBListView.setVisibility(View.GONE);
                            }

                        } else {
                            emptyDataView.setVisibility(View.VISIBLE);
                            mYLBListView.setVisibility(View.GONE);
                        }

                    } else {
                        emptyDataView.setVisibility(View.VISIBLE);
                        mYLBListView.setVisibility(View.GONE);
                    }
                }
            });
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return o == view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Row source is whatever list dayListData currently points to. Callers reassign that field and
     * then call notifyDataSetChanged.
     */
    class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dayListData == null ? 0 : dayListData.size();
        }

        @Override
        public DataBean.EventlistBean getItem(int i) {
            return dayListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses row views through the tagged RecordHolder. Both date columns come from the same
         * event day: one shows the today/tomorrow/weekday label and the other shows month and day.
         * The amount uses grouping with two decimals, the description row hides when empty, and
         * the unit falls back to 元 when missing.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordHolder holder;
            if (convertView == null) {
                holder = new RecordHolder();
                convertView = View.inflate(getContext(), R.layout.transaction_record_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.record_title);
                holder.date = (TextView) convertView.findViewById(R.id.transaction_day);
                holder.time = (TextView) convertView.findViewById(R.id.transaction_time);
                holder.money = (TextView) convertView.findViewById(R.id.transaction_money);
                holder.trandstype = (TextView) convertView.findViewById(R.id.transaction_typename);
                holder.des = (TextView) convertView.findViewById(R.id.transaction_des);
                holder.company = (TextView) convertView.findViewById(R.id.company);
                convertView.setTag(holder);
            } else {
                holder = (RecordHolder) convertView.getTag();
            }
            holder.date.setText(dateProcess(getItem(position).getDays()));
            holder.title.setText(getItem(position).getProduct_name());
            holder.money.setText(moneyFormat.format(getItem(position).getAmount()) + "");
            holder.trandstype.setText(getItem(position).getEventname());
            holder.time.setText(dayProcessWithoutYear(getItem(position).getDays()));

            if (TextUtils.isEmpty(getItem(position).getDesc())) {
                holder.des.setVisibility(View.GONE);
            } else {
                holder.des.setVisibility(View.VISIBLE);
                holder.des.setText(getItem(position).getDesc());
            }

            holder.company.setText(TextUtils.isEmpty(getItem(position).getUnit()) ? "元" : getItem(position).getUnit());

            return convertView;
        }
    }

    /**
     * Caches the row's TextViews so that recycled rows skip findViewById.
     */
    class RecordHolder {
        TextView company;
        TextView title;
        TextView date;
        TextView time;
        TextView money;
        TextView trandstype;
        TextView des;
    }
}
