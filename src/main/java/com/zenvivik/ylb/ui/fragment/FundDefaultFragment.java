/*
 * Shows a paged, sortable table of funds in a pull-to-refresh list whose first row is a
 * column-header row, with a floating copy of that header shown once the list scrolls past it.
 * Requests go through the IFundListPresent field, whose callbacks replace or append rows in
 * fundList and then switch between the list and an empty view. Every row and both headers own a
 * CHScrollView registered in mHScrollViews, and onScrollChanged mirrors one scroller's offset onto
 * the rest so all columns slide together. Tapping a sortable header cycles its state, picks the
 * server sort field and direction, and reloads from page one. The fund type from the arguments
 * decides which columns show and whether sorting is allowed.
 */
package com.zenvivik.ylb.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.common.views.CHScrollView;
import com.zenvivik.ylb.common.views.StateRelativeLayout;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.presenter.IFundItemPresenter;
import com.zenvivik.ylb.presenter.IFundListPresent;
import com.zenvivik.ylb.setting.DadianSetting;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FundDefaultFragment extends BaseFragment implements XListView.IXListViewListener, AbsListView.OnScrollListener {

    private ScrollAdapter mAdapter;
    private XListView mXListView;
    /**
     * Floating copy of the header row, shown by onScroll when the list's first visible position is
     * 1 or more and hidden otherwise; its sort headers sit in sortList alongside those of the
     * in-list header row.
     */
    private View xuanFu;
    /**
     * Sort header views from the in-list title row and from xuanFu; both copies share ids, so
     * changeSortBy updates them together, and the list is rebuilt whenever a new title row is
     * created.
     */
    private List<StateRelativeLayout> sortList = new ArrayList<>();
    private CHScrollView titleScroll;
    /**
     * Numeric sort code kept in step with header taps: descending sets an even code (2, 4, 6, 8,
     * 10 for sd2 to sd6) and ascending the odd code just below it; the day and week headers leave
     * it unchanged.
     */
    private @IFundListPresent.FundListSort
    int currentSort = 2;
    /**
     * Backing list for the adapter; index 0 holds an empty placeholder bean that the adapter
     * renders as the header row, so real funds start at index 1 and a size of 1 means no data.
     */
    private List<IFundItemPresenter.FundItemNetResult.FundItemNetDataBean> fundList = new ArrayList<>();
    /**
     * Every horizontal scroller created so far, in creation order, starting with the floating
     * header's; it only grows, since recycled rows keep their scroller and are not added again.
     */
    protected List<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();
    //点击title头的时候应该改变item显示的状态
    private String ASC = "asc";
    private String DESC = "desc";
    /**
     * Direction and field sent with every list request; they start as descending by dayrate1, and
     * onCreate or a header tap may replace the field.
     */
    private String currentSortBy = DESC;
    private String sortFiled = "dayrate1";
    private boolean isReSort = false;
    /**
     * Next page to request; reset to 1 for a refresh or re-sort and incremented after each
     * non-empty page arrives.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Stays -1 when no arguments were set; 2 and -2 switch to the two-column layout and 99
     * disables sorting.
     */
    private int fundType = -1;
    /**
     * Two-decimal format for percentage columns, switched to HALF_UP in onCreate; fourformat keeps
     * DecimalFormat's default HALF_EVEN rounding.
     */
    private DecimalFormat format = new DecimalFormat("#,##0.00");
    private DecimalFormat fourformat = new DecimalFormat("#,##0.0000");
    private View endFooter;
    private Typeface fontFace;

    /**
     * Stores the fund type in the arguments so it survives recreation; onCreate reads it back.
     */
    public static FundDefaultFragment newInstance(int fundType){
        FundDefaultFragment fundDefaultFragment = new FundDefaultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fundType", fundType);
        fundDefaultFragment.setArguments(bundle);
        return fundDefaultFragment;
    }
    /**
     * Presenter whose callbacks run after sendFundListRequest; requestType 1 means a refresh or
     * re-sort that replaces the rows, any other value appends a further page.
     */
    IFundListPresent present = new IFundListPresent(FundDefaultFragment.this){
        @Override
        public void onGetFundListSuccess(List<IFundItemPresenter.FundItemNetResult.FundItemNetDataBean> fundList, int requestType) {
            // An empty page leaves fundList untouched and turns off loading more, so no further
            // page is requested by pulling up.
            if (fundList ==null || fundList.size() == 0){
                onLoadOK();
                mXListView.setFooterVisible(false);
                mXListView.setPullLoadEnable(false);
            }else{
                // A short page is taken as the last one: with 20 rows load-more stays enabled,
                // with 19 it is disabled and the footer hidden.
                if (fundList.size() < 20){
                    mXListView.setPullLoadEnable(false);
                    mXListView.setFooterVisible(false);
                }else{
                    mXListView.setPullLoadEnable(true);
                }
                // Advanced only for non-empty pages: a refresh that returns 20 rows moves pageNum
                // from 1 to 2, so the next onLoadMore asks for page 2.
                pageNum++;
                if (requestType == 1) {
                    isReSort = false;
                    // Rebuild from scratch, re-inserting the header placeholder at index 0 before
                    // the new rows, then scroll back to the top for the new order.
                    FundDefaultFragment.this.fundList.clear();
                    FundDefaultFragment.this.fundList.add(new IFundItemPresenter.FundItemNetResult.FundItemNetDataBean());
                    FundDefaultFragment.this.fundList.addAll(fundList);
                    mXListView.smoothScrollToPosition(0);
                }else{
                    FundDefaultFragment.this.fundList.addAll(fundList);
                }
                if (mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
                onLoadOK();
            }
            showFundsOrEmpty();

        }
        @Override
        public void onGetFundLisFailure(){
            super.onGetFundLisFailure();
            onLoadOK();
            // On failure the same rule applies as on success.
            showFundsOrEmpty();
        }

        private void showFundsOrEmpty(){
            // Size 1 or less means only the header placeholder remains, so the empty view replaces
            // the list.
            if (FundDefaultFragment.this.fundList.size() <= 1){
                mXListView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            }else{
                mXListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
            }
        }
    };
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            fundType = bundle.getInt("fundType");
            // Fund types 2 and -2 are sorted by day7profitrate by default, all others by dayrate1.
            if (fundType==-2 || fundType == 2) {
                sortFiled = "day7profitrate";
            }else{
                sortFiled = "dayrate1";
            }
        }
        format.setRoundingMode(RoundingMode.HALF_UP);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_fund_default, null);
        fontFace=Typeface.createFromAsset(getContext().getAssets(), "font/dinot/DINOffc-CondMedi.ttf");
        mXListView = (XListView) view.findViewById(R.id.default_fund_list);
        emptyView = view.findViewById(R.id.fund_empt_view);
        xuanFu = view.findViewById(R.id.xuan_fu_title);
        // The floating header starts visible; onScroll hides it whenever the first visible
        // position is 0.
        xuanFu.setVisibility(View.VISIBLE);
        titleScroll = (CHScrollView) xuanFu.findViewById(R.id.item_scroll);
        titleScroll.setTouchFragment(this);
        // Called before any title row exists, so sortList gets only the floating header's sort
        // views here; the in-list title row adds its own later in getView.
        addSortClickListener(xuanFu);
        // Registered first, so the floating header's scroller sits at index 0 of mHScrollViews.
        addHViews(titleScroll);
        mXListView.setPullLoadEnable(true);
        mXListView.setDividerHeight(1);
        // Must run before the adapter is attached so position 0 already holds the header
        // placeholder.
        initData();
        mAdapter = new ScrollAdapter();
        mXListView.setAdapter(mAdapter);
        mXListView.setXListViewListener(this);
        mXListView.setOnScrollListener(this);
        endFooter = View.inflate(getContext(), R.layout.fund_end_footer, null);
        return view;
    }
    /**
     * Resets fundList to just the header placeholder bean.
     */
    private void initData() {
        fundList.clear();
        IFundItemPresenter.FundItemNetResult.FundItemNetDataBean fundItemNetDataBean = new IFundItemPresenter.FundItemNetResult.FundItemNetDataBean();
        fundList.add(fundItemNetDataBean);
    }



    @Override
    public void onRefresh() {
        pageNum = 1;
        present.sendFundListRequest(pageNum,pageSize, 1, fundType, sortFiled, currentSortBy);
    }
    @Override
    public void onLoadMore() {
        present.sendFundListRequest(pageNum,pageSize, 2, fundType, sortFiled, currentSortBy);
    }


    /**
     * Ends both the refresh and load-more animations, whichever is running, and stamps the header
     * with the current time as month-day hour:minute:second.
     */
    private void onLoadOK() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
        String Date = format.format(new Date(System.currentTimeMillis()));
        mXListView.setRefreshTime(Date);
    }

    /**
     * Adapter with two view types: position 0 is the column-header row, every other position a
     * fund row read from fundList.
     */
    class ScrollAdapter extends BaseAdapter{

        private static final int FUND_LIST_TITLE = 0;
        private static final int FUND_LIST_ITEM = 1;

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0){
                return FUND_LIST_TITLE;
            }else{
                return FUND_LIST_ITEM;
            }
        }

        @Override
        public int getCount() {
            return fundList.size();
        }

        @Override
        public IFundItemPresenter.FundItemNetResult.FundItemNetDataBean getItem(int i) {
            return fundList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // New views are built and bound here; recycled item views are rebound from the holder
            // in the tag, while recycled header rows are returned as they are.
            int itemViewType = getItemViewType(i);
            if (view == null){
                // Header row: its scroller joins the synced set and its sort views replace the
                // previous title row's in sortList via addSortClickListener.
                if (itemViewType == FUND_LIST_TITLE){
                    FundTitleHolder fundTitleHolder = new FundTitleHolder();
                    view = View.inflate(getActivity(), R.layout.fund_default_title,null);
                    CHScrollView item_scroll = (CHScrollView) view.findViewById(R.id.item_scroll);
                    item_scroll.setTouchFragment(FundDefaultFragment.this);
                    addHViews(item_scroll);
                    fundTitleHolder.title = (TextView) view.findViewById(R.id.item_title);
                    fundTitleHolder.assetValue = (TextView) view.findViewById(R.id.item_data1);
                    fundTitleHolder.LastYear = (StateRelativeLayout) view.findViewById(R.id.sd2);
                    fundTitleHolder.NearlyThreeMonths = (StateRelativeLayout) view.findViewById(R.id.sd3);
                    fundTitleHolder.NearlyAMonth = (StateRelativeLayout) view.findViewById(R.id.sd4);
                    fundTitleHolder.LastWeek = (StateRelativeLayout) view.findViewById(R.id.sd5);
                    fundTitleHolder.sinceThisYear = (StateRelativeLayout) view.findViewById(R.id.sd6);
                    fundTitleHolder.dayRate = (StateRelativeLayout) view.findViewById(R.id.day_updown);
                    fundTitleHolder.weekRate = (StateRelativeLayout) view.findViewById(R.id.week_updown);
                    // Type 99 makes the five period headers non-sortable; onClick also ignores
                    // sort taps for this type.
                    if (fundType == 99){
                        fundTitleHolder.LastYear.setSort(false);
                        fundTitleHolder.NearlyThreeMonths.setSort(false);
                        fundTitleHolder.NearlyAMonth.setSort(false);
                        fundTitleHolder.LastWeek.setSort(false);
                        fundTitleHolder.sinceThisYear.setSort(false);
                    }else{
                        fundTitleHolder.LastYear.setSort(true);
                        fundTitleHolder.NearlyThreeMonths.setSort(true);
                        fundTitleHolder.NearlyAMonth.setSort(true);
                        fundTitleHolder.LastWeek.setSort(true);
                        fundTitleHolder.sinceThisYear.setSort(true);
                    }
                    // Types 2 and -2 keep only two data columns, each widened to 100dp.
                    if (fundType == 2 || fundType == -2){
                        fundTitleHolder.NearlyThreeMonths.setVisibility(View.GONE);
                        fundTitleHolder.NearlyAMonth.setVisibility(View.GONE);
                        fundTitleHolder.LastWeek.setVisibility(View.GONE);
                        fundTitleHolder.sinceThisYear.setVisibility(View.GONE);
                        fundTitleHolder.dayRate.setVisibility(View.GONE);
                        fundTitleHolder.weekRate.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fundTitleHolder.assetValue.getLayoutParams();
                        int i1 = DensityUtil.dp2px(getActivity(), 100);
                        layoutParams.width = i1;
                        fundTitleHolder.assetValue.setLayoutParams(layoutParams);
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) fundTitleHolder.LastYear.getLayoutParams();
                        layoutParams1.width=i1;
                        fundTitleHolder.LastYear.setLayoutParams(layoutParams1);
                    }
                    addSortClickListener(view);
                    // Header rows carry no holder; the recycled branch relies on this by rebinding
                    // only FUND_LIST_ITEM views.
                    view.setTag(null);
                }else{
                    FundItemHolder fundItemHolder = new FundItemHolder();
                    view = View.inflate(getActivity(), R.layout.fund_default_item,null);
                    CHScrollView item_scroll = (CHScrollView) view.findViewById(R.id.item_scroll);
                    item_scroll.setTouchFragment(FundDefaultFragment.this);
                    // A fresh row's scroller is aligned by addHViews to the offset of the last
                    // registered scroller.
                    addHViews(item_scroll);
                    fundItemHolder.title = (TextView) view.findViewById(R.id.item_title);
                    fundItemHolder.fundCode = (TextView) view.findViewById(R.id.item_code);
                    fundItemHolder.assetValue = (TextView) view.findViewById(R.id.item_data1);
                    fundItemHolder.LastYear = (TextView) view.findViewById(R.id.item_data2);
                    fundItemHolder.NearlyThreeMonths = (TextView) view.findViewById(R.id.item_data3);
                    fundItemHolder.NearlyAMonth = (TextView) view.findViewById(R.id.item_data4);
                    fundItemHolder.LastWeek = (TextView) view.findViewById(R.id.item_data5);
                    fundItemHolder.sinceThisYear = (TextView) view.findViewById(R.id.item_data6);
                    fundItemHolder.dayNum = (TextView) view.findViewById(R.id.day_num);
                    fundItemHolder.weekNum = (TextView) view.findViewById(R.id.week_num);
                    view.setTag(fundItemHolder);
                    fundItemHolder.title.setText(getItem(i).getFundname());
                    // For types 2 and -2 the asset column shows profitrate at four decimals and
                    // the LastYear column shows day7profitrate as a percentage.
                    if (fundType==-2||fundType==2){
                        fundItemHolder.NearlyThreeMonths.setVisibility(View.GONE);
                        fundItemHolder.NearlyAMonth.setVisibility(View.GONE);
                        fundItemHolder.LastWeek.setVisibility(View.GONE);
                        fundItemHolder.sinceThisYear.setVisibility(View.GONE);
                        fundItemHolder.dayNum.setVisibility(View.GONE);
                        fundItemHolder.weekNum.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fundItemHolder.assetValue.getLayoutParams();
                        int i1 = DensityUtil.dp2px(getActivity(), 100);
                        layoutParams.width = i1;
                        fundItemHolder.assetValue.setLayoutParams(layoutParams);
                        fourRateHandle(fundItemHolder.assetValue,getItem(i).getProfitrate());
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) fundItemHolder.LastYear.getLayoutParams();
                        layoutParams1.width=i1;
                        fundItemHolder.LastYear.setLayoutParams(layoutParams1);
                        rateHandle(fundItemHolder.LastYear,getItem(i).getDay7profitrate());
                        fundItemHolder.fundCode.setText(getItem(i).getFundcode());
                    }else{
                        // Other types show nav at four decimals; the LastWeek column is filled
                        // from halfyearrate.
                        fourRateHandle(fundItemHolder.assetValue,getItem(i).getNav());
                        fundItemHolder.fundCode.setText(getItem(i).getFundcode());
                        rateHandle(fundItemHolder.LastYear,getItem(i).getYearrate1());
                        rateHandle(fundItemHolder.NearlyThreeMonths,getItem(i).getQuartzrate1());
                        rateHandle(fundItemHolder.NearlyAMonth,getItem(i).getMonthrate1());
                        rateHandle(fundItemHolder.LastWeek,getItem(i).getHalfyearrate());
                        rateHandle(fundItemHolder.sinceThisYear,getItem(i).getThisyearrate());
                        rateHandle(fundItemHolder.dayNum,getItem(i).getDayrate1());
                        rateHandle(fundItemHolder.weekNum,getItem(i).getWeekrate1());
                    }
                }
            }else{
                // Rebinding fills every column, including the ones hidden for types 2 and -2;
                // hidden views simply stay GONE.
                if (itemViewType == FUND_LIST_ITEM){
                    FundItemHolder fundItemHolder = (FundItemHolder) view.getTag();
                    fundItemHolder.title.setText(getItem(i).getFundname());
                    if (fundType==-2||fundType==2){
                        fourRateHandle(fundItemHolder.assetValue,getItem(i).getProfitrate());
                        rateHandle(fundItemHolder.LastYear,getItem(i).getDay7profitrate());
                    }else {
                        fourRateHandle(fundItemHolder.assetValue,getItem(i).getNav());
                        rateHandle(fundItemHolder.LastYear,getItem(i).getYearrate1());
                    }
                    fundItemHolder.fundCode.setText(getItem(i).getFundcode());
                    rateHandle(fundItemHolder.NearlyThreeMonths,getItem(i).getQuartzrate1());
                    rateHandle(fundItemHolder.NearlyAMonth,getItem(i).getMonthrate1());
                    rateHandle(fundItemHolder.LastWeek,getItem(i).getHalfyearrate());
                    rateHandle(fundItemHolder.sinceThisYear,getItem(i).getThisyearrate());
                    rateHandle(fundItemHolder.dayNum,getItem(i).getDayrate1());
                    rateHandle(fundItemHolder.weekNum,getItem(i).getWeekrate1());
                }
            }
        // Re-attaches click handlers on each bind so they use the current position.
        itemClick(view,i);
            return view;



        }



    }

    /**
     * Sends a list request with the current pageNum; loadType 1 also marks a re-sort until the
     * success callback clears isReSort.
     */
    private void requestDataByFundType(int loadType, String sortFiled, String currentSortBy) {
        Log.d("===", "send: request   "+fundType);
        if (loadType == 1){
            isReSort = true;
        }
        present.sendFundListRequest(pageNum,pageSize,loadType,fundType,sortFiled,currentSortBy);

    }

    /**
     * These overrides perform no action in this fragment.
     */
    @Override
    public void changeTitle(int titleType, String title) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int titleType, String title) {

    }

    @Override
    public void setClickListener() {

    }

    /**
     * Mirrors one scroller's offset onto every registered scroller except mTouchView, so the one
     * producing the offsets is not moved back while being dragged; the others move smoothly rather
     * than jumping.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        for (CHScrollView view : mHScrollViews) {
            if (mTouchView != view)
                view.smoothScrollTo(l, t);
        }
    }

    /**
     * Scroller skipped by onScrollChanged; it is public and assigned outside this class.
     */
    public HorizontalScrollView mTouchView;

    /**
     * Adds a scroller to the synced set; if the set is already scrolled, the newcomer is moved to
     * the same offset on a later pass of the message loop.
     */
    public void addHViews(final CHScrollView hScrollView) {

        // Uses the most recently added scroller as reference; e.g. if it sits at x=120, the new
        // row's scroller is moved to 120 once the list has laid out.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            final int scrollX = mHScrollViews.get(size - 1).getScrollX();
            // 第一次满屏后，向下滑动，有一条数据在开始时未加入
            if (scrollX != 0) {
                mXListView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 当listView刷新完成之后，把该条移动到最终位置
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        mHScrollViews.add(hScrollView);
    }
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Parameter i is the first visible position: at 1 or more the in-list header is off screen, so
     * the floating header is shown and aligned to the latest scroller's offset; at 0 it is hidden
     * so two headers never show at once.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        View firstVisibleItemView = mXListView.getChildAt(0);
        if (i >= 1) {
            // The last registered scroller is the reference offset, as in addHViews.
            int scrollX = mHScrollViews.get(mHScrollViews.size() - 1).getScrollX();
            CHScrollView titleScroll = (CHScrollView) xuanFu.findViewById(R.id.item_scroll);
            if (scrollX != 0) {
                titleScroll.scrollTo(scrollX, 0);
            }
            xuanFu.setVisibility(View.VISIBLE);
        } else {
            xuanFu.setVisibility(View.GONE);
        }
    }
    /**
     * Holds the header row's views; built once per inflated header and not stored in the tag.
     */
    class FundTitleHolder{
        TextView title;

        TextView assetValue;
        StateRelativeLayout LastYear;
        StateRelativeLayout NearlyThreeMonths;
        StateRelativeLayout NearlyAMonth;
        StateRelativeLayout LastWeek;
        StateRelativeLayout sinceThisYear;
        StateRelativeLayout dayRate;
        StateRelativeLayout weekRate;
    }
    /**
     * Holds one fund row's views, stored as the row view's tag for reuse.
     */
    class FundItemHolder {
        TextView title;
        TextView fundCode;
        TextView assetValue;
        TextView LastYear;
        TextView NearlyThreeMonths;
        TextView NearlyAMonth;
        TextView LastWeek;
        TextView sinceThisYear;
        TextView dayNum;
        TextView weekNum;
    }

    /**
     * Position 0 is the header row and gets no handlers; for fund rows both the whole row and its
     * click_layout child open the fund's detail page in WebViewActivity with the fund code
     * appended, then record an event with that same address.
     */
    private void itemClick(View view, final int i) {
        if (i != 0){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // fundList is read at click time, so the code is whatever sits at that
                    // position when the row is tapped.
                    WebViewActivity.gotoWebViewActivity(FundDefaultFragment.this.getActivity(),"","https://fund.example/m/archives/fund/" + fundList.get(i).getFundcode(),false);
                    String s = "https://fund.example/m/archives/fund/" + fundList.get(i).getFundcode();
                    DadianSetting.saveDadian("ylb_click_jjlb_gmxq",s);
                }
            });
            View findViewById = view.findViewById(R.id.click_layout);
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.gotoWebViewActivity(FundDefaultFragment.this.getActivity(),"","https://fund.example/m/archives/fund/" + fundList.get(i).getFundcode(),false);
                    String s = "https://fund.example/m/archives/fund/" + fundList.get(i).getFundcode();
                    DadianSetting.saveDadian("ylb_click_jjlb_gmxq",s);
                }
            });
        }

    }

    /**
     * Colors by sign, with one color for positive, one for negative and a neutral one for zero,
     * then formats with two decimals and a percent sign; e.g. 0.125 becomes 0.13% under HALF_UP
     * and -1234.5 becomes -1,234.50%.
     */
    private void rateHandle(TextView tv, double rate) {
        if (rate > 0) {
            tv.setTextColor(Color.parseColor("#FF2501"));
        } else if (rate < 0) {
            tv.setTextColor(Color.parseColor("#1AAE52"));
        } else {
            tv.setTextColor(Color.parseColor("#454545"));
        }
        tv.setText(format.format(rate)+"%");
    }
    /**
     * Uses the neutral color with four decimals and grouping; e.g. 1.23456 becomes 1.2346.
     */
    private void fourRateHandle(TextView tv,double data){
        tv.setTextColor(Color.parseColor("#454545"));
        tv.setText(""+fourformat.format(data));
    }

    /**
     * Registers sort header clicks: a view other than xuanFu is a new in-list title row, so
     * sortList is cleared and refilled from it; xuanFu's headers are then appended again and every
     * collected header gets this fragment as click listener.
     */
    private void addSortClickListener(View view) {
        if (view != xuanFu) {
            sortList.clear();
            addToState(view);
        }
        addToState(xuanFu);
        for(StateRelativeLayout state : sortList) {
            state.setOnClickListener(this);
        }
    }

    /**
     * Configures one header set and appends its sortable views to sortList; it also puts the day
     * header into state 2, matching the default descending order.
     */
    private void addToState(View view){
        StateRelativeLayout sd2 = (StateRelativeLayout) view.findViewById(R.id.sd2);
        StateRelativeLayout sd3 = (StateRelativeLayout) view.findViewById(R.id.sd3);
        StateRelativeLayout sd4 = (StateRelativeLayout) view.findViewById(R.id.sd4);
        StateRelativeLayout sd5 = (StateRelativeLayout) view.findViewById(R.id.sd5);
        StateRelativeLayout sd6 = (StateRelativeLayout) view.findViewById(R.id.sd6);
        StateRelativeLayout up_down = (StateRelativeLayout) view.findViewById(R.id.day_updown);
        StateRelativeLayout week_updown = (StateRelativeLayout) view.findViewById(R.id.week_updown);
        // Type 99 marks every header non-sortable, including day and week.
        if (fundType == 99){
            sd2.setSort(false);
            sd3.setSort(false);
            sd4.setSort(false);
            sd5.setSort(false);
            sd6.setSort(false);
            up_down.setSort(false);
            week_updown.setSort(false);
        }else{
            sd2.setSort(true);
            sd3.setSort(true);
            sd4.setSort(true);
            sd5.setSort(true);
            sd6.setSort(true);
            week_updown.setSort(true);
            up_down.setSort(true);
        }
        up_down.setState(2);
        // Types 2 and -2 keep only the first two columns, widen them to 100dp, relabel them and
        // register only sd2 for sorting.
        if (fundType==2 || fundType == -2){
            sd3.setVisibility(View.GONE);
            sd4.setVisibility(View.GONE);
            sd5.setVisibility(View.GONE);
            sd6.setVisibility(View.GONE);
            up_down.setVisibility(View.GONE);
            week_updown.setVisibility(View.GONE);
            TextView data1 = (TextView) view.findViewById(R.id.item_data1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) data1.getLayoutParams();
            int i1 = DensityUtil.dp2px(getActivity(), 100);
            layoutParams.width=i1;
            data1.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) sd2.getLayoutParams();
            layoutParams1.width = i1;
            sd2.setLayoutParams(layoutParams1);
            data1.setText("万份收益");
            sd2.setText("七日年化");
            sortList.add(sd2);
        }else{
            sortList.add(sd2);
            sortList.add(sd3);
            sortList.add(sd4);
            sortList.add(sd5);
            sortList.add(sd6);
            sortList.add(up_down);
            sortList.add(week_updown);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sd2:
            case R.id.sd3:
            case R.id.sd4:
            case R.id.sd5:
            case R.id.sd6:
            case R.id.day_updown:
            case R.id.week_updown:

                if (fundType != 99){
                    changeSortBy(v.getId());
                }
                break;
        }
    }

    /**
     * Tapping a header cycles its state: 0 or 1 becomes 2 (descending) and 2 becomes 1
     * (ascending), while every other header in sortList goes to 0; e.g. two taps on sd3 request
     * quartzrate1 descending, then ascending.
     */
    private void changeSortBy(int id) {
        pageNum = 1;
        // Flags a re-sort when another header was already active.
        for(StateRelativeLayout state : sortList) {
            if(state.getState()!=0 && state.getId() != id){
                isReSort = true;
            }
        }
        // Matching by id updates both the in-list header and its floating copy, since they share
        // ids.
        for(StateRelativeLayout state : sortList) {
            if (state.getId() ==id){
                int state1 = state.getState();
                if (state1 == 0 || state1 == 1) {
                    state.setState(2);
                    changeCurrentStateDesc(id);
                }else if(state1 == 2){
                    state.setState(1);
                    changeCurrentStateAsc(id);
                }
            }else{
                state.setState(0);
            }
        }
        // Reloads from page 1 with loadType 1 so the reply replaces the rows in the new order.
        requestDataByFundType(1,sortFiled,currentSortBy);
    }

    /**
     * Maps a header id to its server sort field and descending code; sd2 sorts by day7profitrate
     * for types 2 and -2 and by yearrate1 otherwise.
     */
    private void changeCurrentStateDesc(int id) {
        if (id == R.id.sd2){
            currentSort = 2;
            if (fundType == 2 || fundType ==-2){
                sortFiled = "day7profitrate";
            }else{
                sortFiled = "yearrate1";
            }
        }else if(id == R.id.sd3){
            currentSort = 4;
            sortFiled = "quartzrate1";

        }else if(id == R.id.sd4){
            currentSort = 6;
            sortFiled = "monthrate1";
        }else if(id == R.id.sd5){
            currentSort = 8;
            sortFiled = "halfyearrate";
        }else if(id == R.id.sd6){
            currentSort = 10;
            sortFiled = "thisyearrate";
        }else if(id == R.id.day_updown){
            sortFiled = "dayrate1";
        }else if(id == R.id.week_updown){
            sortFiled = "weekrate1";
        }
        currentSortBy = DESC;
    }

    /**
     * Ascending counterpart of changeCurrentStateDesc, using the same fields and codes one lower
     * for sd2 to sd6.
     */
    private void changeCurrentStateAsc(int id) {
        if (id == R.id.sd2){
            currentSort = 1;
            if (fundType == 2 || fundType ==-2){
                sortFiled = "day7profitrate";
            }else{
                sortFiled = "yearrate1";
            }
        }else if(id == R.id.sd3){
            currentSort = 3;
            sortFiled = "quartzrate1";

        }else if(id == R.id.sd4){
            currentSort = 5;
            sortFiled = "monthrate1";
        }else if(id == R.id.sd5){
            currentSort = 7;
            sortFiled = "halfyearrate";
        }else if(id == R.id.sd6){
            currentSort = 9;
            sortFiled = "thisyearrate";
        }else if(id == R.id.day_updown){
            sortFiled = "dayrate1";
        }else if(id == R.id.week_updown){
            sortFiled = "weekrate1";
        }
        currentSortBy = ASC;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int pageMunt = 1;
        outState.putInt("pageNum",pageMunt);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null){
            pageNum = savedInstanceState.getInt("pageNum");
        }
    }
}
