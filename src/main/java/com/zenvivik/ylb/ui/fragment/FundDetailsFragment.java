/*
 * Shows the detail screen for one fund: header figures, buy and sell status, tags, a tabbed line
 * chart with a shared history list under it, and a lower pager of sub-pages. Every server result
 * arrives through the anonymous presenter's callbacks. onCreate picks share or currency mode from
 * the arguments, and onCreateView builds the views and asks only for base info. The base-info
 * callback either fills the normal header and calls requestData, or shows the subscription-period
 * countdown; in both cases it then builds the lower pager. Chart series, trade history and event
 * markers are cached per period under the keys from getPeriodBy, so changing tab or period redraws
 * from cache and requests only what is missing. onDestroy saves the lower tab, unregisters the
 * broadcast receiver and cancels the Timer held in timer.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.bean.ChartEntity;
import com.zenvivik.ylb.common.bean.FundBaseBean;
import com.zenvivik.ylb.common.bean.FundExtBean;
import com.zenvivik.ylb.common.bean.FundTagBean;
import com.zenvivik.ylb.common.bean.FundValuationBean;
import com.zenvivik.ylb.common.bean.MonetaryFundLineBean;
import com.zenvivik.ylb.common.bean.SharesFundLineBean;
import com.zenvivik.ylb.common.bean.SharesFundNavBean;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.common.utils.NumUtils;
import com.zenvivik.ylb.common.views.DoubleScrollView;
import com.zenvivik.ylb.common.views.DoubleScrollViewPager;
import com.zenvivik.ylb.common.views.LabelsView;
import com.zenvivik.ylb.common.views.LineChart;
import com.zenvivik.ylb.common.views.NoScrollViewPager;
import com.zenvivik.ylb.common.views.ViewUtil;
import com.zenvivik.ylb.common.views.YLBListView;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.fundDetail.chiCang.FdChiCangFragment;
import com.zenvivik.ylb.module.fundDetail.company.FdCompanyFragment;
import com.zenvivik.ylb.module.fundDetail.fenhong.FdFenHongTabFragments;
import com.zenvivik.ylb.module.fundDetail.fundManager.FdNowMTabFragments;
import com.zenvivik.ylb.module.fundDetail.gm.FdGmTabFragments;
import com.zenvivik.ylb.module.fundDetail.news.FdNewsFragment;
import com.zenvivik.ylb.module.fundDetail.notice.FdNoticeTabFragments;
import com.zenvivik.ylb.module.fundDetail.survey.FdSurveyFragment;
import com.zenvivik.ylb.module.fundDetail.tese.FdTeseFragment;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;
import com.zenvivik.ylb.module.img.ScreenShot;
import com.zenvivik.ylb.presenter.IFundDetailPresenter;
import com.zenvivik.ylb.setting.KeFuChatSettings;
import com.zenvivik.ylb.ui.activity.MainActivity;
import com.zenvivik.ylb.ui.adapter.FundDetailHistoryIncomeAdapter;
import com.zenvivik.ylb.ui.adapter.FundDetailHistoryNavAdapter;
import com.zenvivik.ylb.ui.adapter.FundDetailPagerAdapter;
import com.zenvivik.ylb.ui.adapter.FundDetailThemeAdapter;
import com.zenvivik.ylb.ui.adapter.FundHoldSharesAdapter;
import com.zenvivik.ylb.ui.adapter.LineChartAdapter;
import com.zenvivik.ylb.ui.adapter.LineChartDataAdapter;
import com.zenvivik.ylb.ui.fragment.remind.RemindRiseFragment;
import com.zenvivik.ylb.utils.FundUtils;
import com.zenvivik.ylb.utils.MyTimeUtil;
import com.zenvivik.ylb.utils.MyTypefaceUtil;
import com.zenvivik.ylb.utils.ProfitUtils;
import com.zenvivik.ylb.utils.TradeTimeUtils;
import com.zenvivik.ylb.utils.UMengUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Acts as its own click listener and radio-group listener, so one onClick switch handles every
 * button and onCheckedChanged handles the period chooser.
 */
public class FundDetailsFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "FundDetailsFragment";
    private MagicIndicator indicator;
    private MagicIndicator lineCharIndecator;
    private LineChart lineChart;
    private LineChartAdapter chartAdapter;
    /**
     * Selected chart tab. For share funds it runs 0 to 3 (累计净值, 单位净值, 收益走势, 净值估算); for currency
     * funds it is 0 or 1 (万份收益, 七日年化). The share-fund draw methods compare it with their own tab
     * and return early, so a late response for another tab draws nothing.
     */
    private int lineChartShowIndex = 0;
    private FundDetailPagerAdapter adapter;
    /**
     * Changed only by onCheckedChanged. It is sent to the presenter as the period code and mapped
     * through getPeriodBy to the cache key.
     */
    private String timePeriod = "2";//分析区间（1=近1个月；2=近3个月；3=近6个月；4=近1年；5=成立以来）
    /**
     * Titles for the lower pager, appended by initFragments in the same order as the pages. The
     * navigator adapter takes its count and text from this list, so it must stay the same length
     * and order as the fragment list.
     */
    private List<String> tabNames = new ArrayList<>();
    /**
     * Raw type code from the arguments. "2" here, or in productType, selects currency mode; "0" or
     * "3" adds the 特色 page; FundUtils turns it into the type name shown after the code.
     */
    private String fundType;
    private String productType;
    private LabelsView fundTag;
    /**
     * Measured height of the tag area at its first layout, compared against the 72 dp cap in
     * processTagView.
     */
    private int tagHeight;
    private ImageView moreTag;
    private TextView rate;
    private TextView weekRate;
    private TextView threeMonthRate;
    private TextView yearRate;
    private TextView beginRate;
    private RadioGroup timeType;
    private TextView fundName;
    private TextView fundNum;
    private CheckBox collected;
    private DoubleScrollView scrollView;
    private DoubleScrollViewPager viewPager;
    private View layoutTabTitle;
    private NoScrollViewPager lineChartVP;
    /**
     * Tag list from the extra info. Label clicks use the label position as an index into it, so it
     * must match the labels passed to fundTag.
     */
    private List<FundTagBean> tagDatas;
    private RelativeLayout fundTagContainer;
    private TextView shoyiSelfName;
    private TextView monetarySelfName;
    private View touchView;
    private FundHoldSharesAdapter holdSharesAdapter;
    private FundDetailHistoryIncomeAdapter historyIncomeAdapter;
    private FundDetailHistoryNavAdapter historyNavAdapter;
    private FundDetailThemeAdapter fundThemeAdapter;
    /**
     * True between onResume and onPause. The countdown tick skips its UI update while it is false.
     */
    private boolean isVisableToUser = false;
    /**
     * Per-period caches, each keyed by a getPeriodBy constant; period "3", for example, is stored
     * under SIX_MONTH. A missing entry means the series has not been loaded, and getServerLineData
     * requests it only in that case. Entries are only ever put, never removed, so loaded data
     * stays for the fragment's lifetime.
     */
    private Map<String, List<MonetaryFundLineBean>> catchMontaryData = new HashMap<>();
    private Map<String, List<SharesFundNavBean>> catchSharesNavData = new HashMap<>();
    private Map<String, List<SharesFundLineBean>> catchSYZSData = new HashMap<>();
    /**
     * Trade history and event markers for the chart overlay, keyed like the series caches. The
     * chart builders receive them even while an entry is still null, and each arrival triggers a
     * redraw through useDataInitChart.
     */
    private Map<String, List<IFundDetailPresenter.FundTradeHistory.TradeHis>> buySellData = new HashMap<>();
    private Map<String, IFundDetailPresenter.FundEventBean.DataBean> fundEventData = new HashMap<>();
    private RecyclerView fundTheme;

    /**
     * Cache keys produced by getPeriodBy; they are never sent to the server.
     */
    private final String ONE_MONTH = "one_month";
    private final String THREE_MONTH = "three_month";
    private final String SIX_MONTH = "six_month";
    private final String ONE_YEAR = "one_year";
    private final String BEGIN_FOUND = "begin_found";

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Name of the private SharedPreferences file plus its two keys. The file remembers the last
     * lower-pager tab, with currency funds and share funds kept apart. onDestroy writes it and
     * makeInnerScrollableViewListener reads it after the first layout.
     */
    public static final String FUND_TAB_INDEX = "fund_tab_index";
    public static final String SHARES_FUND_INDEX = "shares_fund_index";
    public static final String MONETARY_FUND_INDEX = "monetary_fund_index";
    private String fundCName;
    /**
     * Holds whichever Timer was created last: the 60-second refresh from requestData or the
     * one-second countdown from makePreBuyCutDown. Each creation replaces the reference, and
     * onDestroy cancels the one held here.
     */
    private Timer timer;
    private TextView day;
    private TextView hour;
    private TextView minute;
    private TextView second;
    private View preBuyContainer;
    private View normalFundView;
    private TextView preBuyTime;
    private TextView step1Value;
    private TextView buyRate;
    private RelativeLayout historyIncomeContainer;
    private YLBListView historyIncome;
    private TextView moreHistoryIncome;
    private RelativeLayout themeContainer;
    private TextView ruleTime1;
    private TextView ruleTime2;
    private TextView ruleTime3;
    private View performanceEvaluation;
    private TextView touZiFenGe;
    private TextView riskLevel;
    private TextView qrnh;
    private TextView rateDate;
    private TextView qrnhDate;
    private View monetaryView;
    private TextView monetaryDate;
    private TextView monetaryRate;
    private TextView monetaryEvents;
    /**
     * Position of the lower pager. It is set from the page listener and from the restored
     * preference, and the broadcast receiver uses it to point the scroll view at that page's inner
     * scrollable view.
     */
    private int currentTabIndex;
    private View jiHuiFenXian;
    private View shoYiZouShi;
    private View jinZhiGuSuan;
    private View daiWeiJingZhi;
    private TextView dwjzDate;
    private TextView dwjzValue;
    private TextView dwjzRate;
    private TextView touchShowViewDate;
    private TextView touchShowViewRate;
    private TextView touchShowViewEventName;
    private View touchShowView;
    private TextView showRiskTips;
    private TextView valuationTName;
    private TextView valuationTime;
    private TextView valuationNav;
    private TextView valuationRate;
    private TextView valuationNavName;
    private TextView valuationRateName;

    /**
     * Marker for int fields and parameters that hold TYPE_SHARES or TYPE_CURRENCY. It declares no
     * members and performs no check of its own.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FundType {
    }

    public static final int TYPE_SHARES = 0;//股票型
    public static final int TYPE_CURRENCY = 1;//货币型
    /**
     * Set once in onCreate. It stays TYPE_SHARES (0) when no arguments are given, and it selects
     * the views, chart tabs and requests used throughout.
     */
    private @FundType
    int mFundType;

    /**
     * Opens this fragment inside SingleFragmentActivity with the caller's bundle. onCreate reads
     * "fundCode", "productType" and "fundType" from it. fundType must be present because equals is
     * called on it, and productType must be present whenever fundType is not "2".
     */
    public static void launch(Context from, Bundle bundle) {
        from.startActivity(SingleFragmentActivity.createIntent(from,
                TAG,
                "",
                0,
                FundDetailsFragment.class, bundle));
    }

    /**
     * This field is static, so the code from the most recently created or resumed instance is used
     * by every instance.
     */
    public static String fundCode;
    private TextView shouYiData;
    private TextView shouyiEvent;
    private View otherRateContainer;
    private View notSell;
    private View sellView;
    private View chatView;
    private View tipsView;
    private Button autoBuy;
    private Button buyBtn;
    private TextView selfRate;
    private TextView similarRate;
    private TextView hu300Rate;
    private TextView buyDiscountRate;
    private View chartDataLoadding;
    private ImageView tipsIcon;
    private ImageView toTop;
    private TextView smartTips;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fund code keeps whatever another instance last stored in the
        // static field, and mFundType stays TYPE_SHARES.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fundCode = bundle.getString("fundCode");
            productType = bundle.getString("productType");
            fundType = bundle.getString("fundType");

            // Short-circuit order means productType is read only when fundType is not "2".
            // Example: fundType "1" with productType "2" gives TYPE_CURRENCY, while fundType "0"
            // with productType "1" gives TYPE_SHARES.
            if (fundType.equals("2") || productType.equals("2")) {
                mFundType = TYPE_CURRENCY;
            } else {
                mFundType = TYPE_SHARES;
            }
        }
        // Registered on the context for the fragment's whole life and unregistered in onDestroy.
        // The receiver dereferences adapter, which is set only after a successful base-info
        // response.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TabViewChangedBroadcast");
        getContext().registerReceiver(receiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class's view is returned at the end; setContentView supplies the inflated
        // layout that every lookup below searches.
        View savedView = super.onCreateView(inflater, container, savedInstanceState);

        View view = setContentView(R.layout.fragment_fund_details);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("基金详情");
        getConfigureFragmentTitle().showRightTipLayout();
        getConfigureFragmentTitle().getTitle_right_tip_iv().setImageResource(R.drawable.share_ic);
        getConfigureFragmentTitle().getTitle_right_tip_iv().setOnClickListener(this);

        View backTv = view.findViewById(R.id.go_back);
        backTv.setOnClickListener(this);
        // DoubleScrollView is given the top block and the bottom content block. The inner
        // scrollable view for the bottom part is set per page later, by the page listener and the
        // broadcast receiver.
        scrollView = (DoubleScrollView) view.findViewById(R.id.layoutContent);
        scrollView.setupTitleView(view.findViewById(R.id.layoutTop));
        scrollView.setContentView(view.findViewById(R.id.layoutContentBottom));
        layoutTabTitle = view.findViewById(R.id.layoutTabTitle);
        indicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);

        viewPager = (DoubleScrollViewPager) view.findViewById(R.id.viewPager);
        // Keeps one page on each side of the current one alive in the lower pager.
        viewPager.setOffscreenPageLimit(1);

        // initViews must run before initChartView, because initChartView sets the visibility of
        // smartTips. initBottomView must also run before any presenter callback touches the bottom
        // buttons.
        initViews(view);

        initBottomView(view);

        initFundTag(view);
        processTagView();

        initHistoryIncome(view);

        initChartTop(view);
        initChartView(view, mFundType);
        initThemeView(view);

        // Only base info is requested here. Its callback decides between the normal path
        // (requestData) and the subscription-period view, and builds the lower pager whenever
        // retcode is 0.
        if (!TextUtils.isEmpty(fundCode)) {
            presenter.getFundBaseInfo(fundCode);
        }

        // The title back arrow uses myFinish, which can reopen MainActivity. The in-layout go_back
        // button only finishes the activity.
        getConfigureFragmentTitle().getTitle_back_iv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });
        return savedView;
    }

    /**
     * Called from onGetFundBaseSuccess only for funds whose status is not "1". It fires the
     * extra-info, follow-state and alert requests, then the first chart series. For the series
     * request the second argument is the literal "2", while getServerLineData passes timePeriod in
     * that slot; the last argument is timePeriod in both.
     */
    private void requestData() {
        if (!TextUtils.isEmpty(fundCode)) {
            presenter.getFundExtInfo(fundCode);
            presenter.browserAndSelectCollect(fundCode);
            presenter.getRemind(fundCode);
            // Currency funds load only the income series here. Its callback then fetches trade
            // history and events, and those arrivals draw the chart.
            if (mFundType == TYPE_CURRENCY) {
                presenter.getFundMnyIncm(fundCode, "2", 1, 20, timePeriod);
            } else {
                //持仓明细
                presenter.getFundHoldShares(fundCode);
                //累计净值
                presenter.getFundAccumNav(fundCode, "2", 1, 20, timePeriod);
                //净值估算
                presenter.getFundAppraisement(fundCode, false);
            }
        }
        // Replaces any Timer already held in the field. For example, when the countdown reaches
        // zero and reloads base info, a fund that now has normal status lands here.
        timer = new Timer();
        // First run is after 60 s, then every 60 s. This runs on the timer thread. Holdings and
        // valuation refresh only for share funds while chart tab 3 (净值估算) is shown.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mFundType == TYPE_SHARES) {
                    if (lineChartShowIndex == 3) {
                        presenter.getFundHoldShares(fundCode);
                        presenter.getFundAppraisement(fundCode, false);
                    }
                }
            }
        }, 60 * 1000, 60 * 1000);
    }

    /**
     * Called after every successful base-info response, right after the lower pager gets its
     * adapter. It waits for a global layout so measured heights are real, then wires the page
     * listener, sizes the pager, sets the scroll listener and restores the saved tab. It removes
     * itself at the end, so each call runs its body once.
     */
    private void makeInnerScrollableViewListener() {
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps currentTabIndex in step so the broadcast receiver restores the
                        // inner view of the page actually shown.
                        currentTabIndex = position;
                        // Hands the outer scroll view the inner scrollable view of the newly
                        // selected page.
                        scrollView.setContentInnerScrollableView(adapter.getSlidableView(position));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // After 100 ms the pager height is set to the scroll view height minus the tab
                // strip height. Example: 1800 px minus 120 px gives 1680 px.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setTagHeight(scrollView.getMeasuredHeight() - layoutTabTitle.getMeasuredHeight());
                    }
                }, 100);

                // The scroll-to-top button shows only once the outer scroll view reports the
                // bottom, and hides again at the top or in the middle.
                scrollView.setScanScrollChangedListener(new DoubleScrollView.ISmartScrollChangedListener() {
                    @Override
                    public void onScrolledToBottom() {
                        toTop.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onScrolledToTop() {
                        toTop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onScrollCenter() {
                        toTop.setVisibility(View.GONE);
                    }
                });

                // The saved index is positional. Because the 特色 page exists only for some funds,
                // the same number can name a different tab on another fund; with no saved value it
                // falls back to 0.
                int currentIndexItem = getContext().getSharedPreferences(FUND_TAB_INDEX, Context.MODE_PRIVATE)
                        .getInt(mFundType == TYPE_CURRENCY ? MONETARY_FUND_INDEX : SHARES_FUND_INDEX, 0);
                // Set directly because setCurrentItem to the page already shown does not call
                // onPageSelected, which would leave currentTabIndex unchanged.
                currentTabIndex = currentIndexItem;
                viewPager.setCurrentItem(currentIndexItem);

                // Removing the listener keeps later layouts from stacking more page and scroll
                // listeners.
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Looks up the four share-fund panels and the currency panel above the chart, together with
     * their text fields, and makes the first panel for this fund kind visible. changeChartTopView
     * swaps the panels when the chart tab changes, and the draw methods write the figures into
     * them.
     */
    private void initChartTop(View view) {
        jiHuiFenXian = view.findViewById(R.id.jihui_fengxian);
        shoYiZouShi = view.findViewById(R.id.shoyizoushi);
        jinZhiGuSuan = view.findViewById(R.id.jinzhigusuan);
        daiWeiJingZhi = view.findViewById(R.id.danweijingzhi);
        monetaryView = view.findViewById(R.id.simple_view);
        touchShowView = view.findViewById(R.id.touch_show_view);
        touchShowViewDate = (TextView) touchShowView.findViewById(R.id.event_date);
        touchShowViewRate = (TextView) touchShowView.findViewById(R.id.event_rate);
        touchShowViewEventName = (TextView) touchShowView.findViewById(R.id.event_name);

        showRiskTips = (TextView) jiHuiFenXian.findViewById(R.id.show_risk_tips);
        // Opens the risk help web page with an empty title.
        showRiskTips.setOnClickListener(this);
        otherRateContainer = shoYiZouShi.findViewById(R.id.other_rate_container);
        shouYiData = (TextView) shoYiZouShi.findViewById(R.id.shoyizoushi_data);
        shoyiSelfName = (TextView) shoYiZouShi.findViewById(R.id.shoyi_self_name);
        shouyiEvent = (TextView) shoYiZouShi.findViewById(R.id.shouyi_event);
        selfRate = (TextView) shoYiZouShi.findViewById(R.id.self_rate);
        similarRate = (TextView) shoYiZouShi.findViewById(R.id.similar_rate);
        hu300Rate = (TextView) shoYiZouShi.findViewById(R.id.hu300_rate);

        dwjzDate = (TextView) daiWeiJingZhi.findViewById(R.id.dwjz_time);
        dwjzValue = (TextView) daiWeiJingZhi.findViewById(R.id.dwjz_nav);
        dwjzRate = (TextView) daiWeiJingZhi.findViewById(R.id.dwjz_day_rate);


        valuationTName = (TextView) jinZhiGuSuan.findViewById(R.id.valuation_t_name);
        valuationTime = (TextView) jinZhiGuSuan.findViewById(R.id.valuation_time);
        valuationNav = (TextView) jinZhiGuSuan.findViewById(R.id.valuation_nav);
        valuationRate = (TextView) jinZhiGuSuan.findViewById(R.id.valuation_rate);
        valuationNavName = (TextView) jinZhiGuSuan.findViewById(R.id.valuation_nav_name);
        valuationRateName = (TextView) jinZhiGuSuan.findViewById(R.id.valuation_rate_name);

        monetaryDate = (TextView) monetaryView.findViewById(R.id.monetary_data);
        monetaryRate = (TextView) monetaryView.findViewById(R.id.monetary_rate);
        monetaryEvents = (TextView) monetaryView.findViewById(R.id.monetary_events);
        monetarySelfName = (TextView) monetaryView.findViewById(R.id.monetary_self_name);

        if (mFundType == TYPE_SHARES) {
            jiHuiFenXian.setVisibility(View.VISIBLE);
        } else {
            monetaryView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Bottom bar: chat, price alert, regular investment and buy all go through onClick. The alert
     * entry is hidden here for currency funds, but processViewData sets it visible again for any
     * fund in normal status.
     */
    private void initBottomView(View view) {
        chatView = view.findViewById(R.id.chat_view);
        tipsView = view.findViewById(R.id.tips_view);
        tipsIcon = (ImageView) view.findViewById(R.id.tips_icon);
        if (mFundType == TYPE_CURRENCY) {
            tipsView.setVisibility(View.GONE);
        }
        buyDiscountRate = (TextView) view.findViewById(R.id.buy_discount_rate);
        notSell = view.findViewById(R.id.not_sell);
        sellView = view.findViewById(R.id.sell_view);
        autoBuy = (Button) view.findViewById(R.id.auto_buy);
        buyBtn = (Button) view.findViewById(R.id.buy_btn);
        chatView.setOnClickListener(this);
        tipsView.setOnClickListener(this);
        autoBuy.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
    }

    /**
     * Header lookups. The two headline captions depend on the fund kind: currency shows 七日年化 over
     * 万份收益, shares show 日涨跌幅 over 最新净值. The headline numbers and the countdown digits use the
     * custom typeface from MyTypefaceUtil.
     */
    private void initViews(View view) {
        fundName = (TextView) view.findViewById(R.id.fund_name);
        fundNum = (TextView) view.findViewById(R.id.fund_code);
        collected = (CheckBox) view.findViewById(R.id.follow_fund);
        touchView = view.findViewById(R.id.touch_view);

        rate = (TextView) view.findViewById(R.id.rate);
        rateDate = (TextView) view.findViewById(R.id.rate_date);
        qrnh = (TextView) view.findViewById(R.id.qrnh);
        qrnhDate = (TextView) view.findViewById(R.id.qrnh_date);
        if (mFundType == TYPE_CURRENCY) {
            rateDate.setText("七日年化");
            qrnhDate.setText("万份收益");
        } else {
            rateDate.setText("日涨跌幅");
            qrnhDate.setText("最新净值");
        }
        rate.setTypeface(MyTypefaceUtil.getMyFontFace());
        qrnh.setTypeface(MyTypefaceUtil.getMyFontFace());

        weekRate = (TextView) view.findViewById(R.id.last_week_value);
        threeMonthRate = (TextView) view.findViewById(R.id.last_three_month_value);
        yearRate = (TextView) view.findViewById(R.id.last_year_value);
        beginRate = (TextView) view.findViewById(R.id.from_chengli_value);

        touZiFenGe = (TextView) view.findViewById(R.id.touzi_fenge_value);
        riskLevel = (TextView) view.findViewById(R.id.risk_level_value);

        performanceEvaluation = view.findViewById(R.id.performance_evaluation);

        timeType = (RadioGroup) view.findViewById(R.id.time_type);
        smartTips = (TextView) view.findViewById(R.id.smart_tips);

        ruleTime1 = (TextView) view.findViewById(R.id.rule_time1);
        ruleTime2 = (TextView) view.findViewById(R.id.rule_time2);
        ruleTime3 = (TextView) view.findViewById(R.id.rule_time3);

        buyRate = (TextView) view.findViewById(R.id.buy_rate);
        normalFundView = view.findViewById(R.id.normal_fund_view);
        preBuyContainer = view.findViewById(R.id.pre_buy_container);
        preBuyTime = (TextView) view.findViewById(R.id.pre_buy_time);
        day = (TextView) view.findViewById(R.id.day);
        hour = (TextView) view.findViewById(R.id.hour);
        minute = (TextView) view.findViewById(R.id.minute);
        second = (TextView) view.findViewById(R.id.second);

        day.setTypeface(MyTypefaceUtil.getMyFontFace());
        hour.setTypeface(MyTypefaceUtil.getMyFontFace());
        minute.setTypeface(MyTypefaceUtil.getMyFontFace());
        second.setTypeface(MyTypefaceUtil.getMyFontFace());

        step1Value = (TextView) view.findViewById(R.id.step1_value);

        // History, trading-rule and ranking links each open a web page only when fundCode is
        // non-empty.
        view.findViewById(R.id.history_nav).setOnClickListener(this);
        view.findViewById(R.id.more_buy_sell_rule).setOnClickListener(this);
        view.findViewById(R.id.achievement_rank).setOnClickListener(this);

        toTop = (ImageView) view.findViewById(R.id.scroll_to_top);
        toTop.setOnClickListener(this);

        // Following is toggled through touchView's click, not through the CheckBox. The checkbox
        // state and label are changed only by the presenter's follow callbacks.
        touchView.setOnClickListener(this);
        timeType.setOnCheckedChangeListener(this);
    }

    /**
     * Fills the header for a fund whose status is not "1". It shows the normal block, hides the
     * countdown block, shows the alert and auto-buy entries, and writes the name and the code
     * followed by the type name. Currency funds headline the seven-day figure with the per-10,000
     * income; share funds headline the day change with the latest NAV. Both turn the NAV date from
     * yyyyMMdd into MM-dd for the caption.
     */
    private void processViewData(FundBaseBean.DataBean data) {
        normalFundView.setVisibility(View.VISIBLE);
        preBuyContainer.setVisibility(View.GONE);
        tipsView.setVisibility(View.VISIBLE);
        autoBuy.setVisibility(View.VISIBLE);
        fundName.setText(data.getFundname());
        fundNum.setText(data.getFundcode() + "(" + FundUtils.getFundTypeNameByType(fundType) + ")");

        String navDateText = "";
        if (mFundType == TYPE_CURRENCY) {
            // Numbers are passed as strings by appending "", so ProfitUtils formats Java's string
            // form of each value.
            ProfitUtils.processRate(rate, data.getDay7profitrate() + "", true, 0.5f, false, 2, true);
            ProfitUtils.processRate(qrnh, data.getProfitrate() + "", false, 4, false);
            navDateText = MyTimeUtil.processDate(data.getNavdate(), "yyyyMMdd", "MM-dd");
            qrnhDate.setText("万份收益(" + navDateText + ")");
        } else {
            ProfitUtils.processRate(rate, data.getDayrate1() + "", true, 2, true);
            ProfitUtils.processRate(qrnh, data.getNav() + "", false, 4, false);
            navDateText = MyTimeUtil.processDate(data.getNavdate(), "yyyyMMdd", "MM-dd");
            qrnhDate.setText("最新净值(" + navDateText + ")");
        }

        processBuyRate(data);

        // The four period returns use the same formatting arguments as the share-fund day change.
        ProfitUtils.processRate(weekRate, data.getWeekrate1() + "", true, 2, true);
        ProfitUtils.processRate(threeMonthRate, data.getQuartzrate1() + "", true, 2, true);
        ProfitUtils.processRate(yearRate, data.getYearrate1() + "", true, 2, true);
        ProfitUtils.processRate(beginRate, data.getBaseyearrate() + "", true, 2, true);
    }

    /**
     * Shown only when agent is 1; otherwise the not-for-sale view replaces the sell bar and the
     * fee line hides. canbuy sets the enabled state of both buttons. Status "1" starts the text
     * with 认购期 and switches the fee label to the subscription fee. Any other status states whether
     * purchase and redemption are open, for example "开放申购 开放赎回 ".
     */
    private void processBuyRate(FundBaseBean.DataBean data) {
        if (data.getAgent() == 1) {
            notSell.setVisibility(View.GONE);
            sellView.setVisibility(View.VISIBLE);
            if (data.getCanbuy() == 1) {
                autoBuy.setEnabled(true);
                buyBtn.setEnabled(true);
            } else {
                autoBuy.setEnabled(false);
                buyBtn.setEnabled(false);
            }
            buyDiscountRate.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            String ratePrex = "(购买费率";
            if ("1".equals(data.getStatus())) {
                buffer.append("认购期 ");
                ratePrex = "(认购费率";
            } else {
                if (data.getCanbuy() == 1) {
                    buffer.append("开放申购");
                } else {
                    buffer.append("停止申购");
                }
                if (data.getCansell() == 1) {
                    buffer.append(" 开放赎回 ");
                } else {
                    buffer.append(" 停止赎回 ");
                }
            }
            // With a positive charge rate, the line shows the discounted rate followed by the
            // struck-through original. Example: chargerate 0.015 and discount 10 give the raw
            // values 1.5 (0.015 × 100) and 0.15 (0.015 / 10 × 100). Both pass through
            // NumUtils.processDecimal with 2 before they are appended.
            if (data.getChargerate() > 0) {
                String originBuyRate = NumUtils.processDecimal(data.getChargerate() * 100 + "", 2);
                String buyRate = NumUtils.processDecimal((data.getChargerate() / data.getDiscount()) * 100 + "", 2);
                String rate = buffer.append(ratePrex).append(buyRate).append("%").append(" ").append(originBuyRate).append("%").append(")").toString();
                String removeRate = originBuyRate + "%";
                SpannableString spannableString = new SpannableString(rate);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                // The strike-through covers the original rate, the last place in the text where
                // originBuyRate followed by "%" appears. If both rates print the same, that is the
                // second of the two.
                spannableString.setSpan(strikethroughSpan, rate.lastIndexOf(removeRate),
                        rate.lastIndexOf(removeRate) + removeRate.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                buyDiscountRate.setText(spannableString);
            } else {
                // A charge rate of zero or less shows 免手续费 in place of the rates, with no
                // strike-through.
                buffer.append("(免手续费)");
                buyDiscountRate.setText(buffer.toString());
            }
        } else {
            notSell.setVisibility(View.VISIBLE);
            sellView.setVisibility(View.GONE);
            buyDiscountRate.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the extra info: tags, the performance summary, trade-rule dates with the fee on
     * 10,000 yuan, and related topics. If data is null, all of these views keep their earlier
     * state. An empty tag list or topic list hides its container.
     */
    private void processExtData(FundExtBean.DataBean data) {
        if (data != null) {
            if (data.getTaglist() != null && data.getTaglist().size() > 0) {
                fundTagContainer.setVisibility(View.VISIBLE);
                tagDatas = data.getTaglist();
                fundTag.setLabels(tagDatas);
            } else {
                fundTagContainer.setVisibility(View.GONE);
            }

            // The summary block shows only when invest_style is non-empty. Its second field takes
            // stable_info, which may itself be empty.
            if (data.getPerformance_evaluation() == null) {
                performanceEvaluation.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(data.getPerformance_evaluation().getInvest_style()) ||
                        TextUtils.isEmpty(data.getPerformance_evaluation().getInvest_style())) {
                    performanceEvaluation.setVisibility(View.GONE);
                } else {
                    performanceEvaluation.setVisibility(View.VISIBLE);
                    touZiFenGe.setText(data.getPerformance_evaluation().getInvest_style());
                    riskLevel.setText(data.getPerformance_evaluation().getStable_info());
                }
            }

            // The three rule texts are the submit, confirm and income-display dates. When
            // trade_rule is null they keep the layout's text.
            if (data.getTrade_rule() != null) {
                ruleTime1.setText(data.getTrade_rule().getCommit_date());
                ruleTime2.setText(data.getTrade_rule().getConfirm_date());
                ruleTime3.setText(data.getTrade_rule().getShow_income_date());
                buyRate.setText("买入10000元，手续费" + data.getTrade_rule().getTt_charge() + "元");
            }

            // A new theme adapter is built on each extra-info response, replacing the previous
            // one.
            if (data.getRelated_topic() != null && data.getRelated_topic().size() > 0) {
                themeContainer.setVisibility(View.VISIBLE);
                fundThemeAdapter = new FundDetailThemeAdapter(getActivity(), data.getRelated_topic());
                fundTheme.setAdapter(fundThemeAdapter);
            } else {
                themeContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chart tab titles depend on the fund kind: two for currency and four for shares. The tip line
     * under the chart shows only for shares. The titles are then handed to
     * initLineChartMagicIndicator, which sizes the chart pager to match.
     */
    private void initChartView(View view, @FundType int fundType) {
        lineCharIndecator = (MagicIndicator) view.findViewById(R.id.line_char_indicator);
        lineChartVP = (NoScrollViewPager) view.findViewById(R.id.line_chart_vp);
        lineChart = (LineChart) view.findViewById(R.id.fund_line_chart);
        chartDataLoadding = view.findViewById(R.id.chart_data_loadding);
        lineChartVP.setNoScroll(true);

        List<String> names = new ArrayList<>();

        if (fundType == TYPE_CURRENCY) {
            names.add("万份收益");
            names.add("七日年化");
            smartTips.setVisibility(View.GONE);
        } else {
            names.add("累计净值");
            names.add("单位净值");
            names.add("收益走势");
            names.add("净值估算");
            smartTips.setVisibility(View.VISIBLE);
        }
        initLineChartMagicIndicator(names);
    }

    /**
     * Related topics scroll horizontally in a RecyclerView. Its adapter is set later by
     * processExtData.
     */
    private void initThemeView(View view) {
        themeContainer = (RelativeLayout) view.findViewById(R.id.fund_theme_container);
        fundTheme = (RecyclerView) view.findViewById(R.id.fund_theme);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fundTheme.setLayoutManager(linearLayoutManager);
    }

    /**
     * One container and list serve three adapters: currency income history, share NAV history, and
     * holdings while chart tab 3 is shown. For shares the "more" link text is set to NAV history
     * here; for currency it keeps the layout's text.
     */
    private void initHistoryIncome(View view) {
        historyIncomeContainer = (RelativeLayout) view.findViewById(R.id.history_income_container);
        historyIncome = (YLBListView) view.findViewById(R.id.history_income);
        moreHistoryIncome = (TextView) view.findViewById(R.id.more_data);
        if (mFundType == TYPE_SHARES) {
            moreHistoryIncome.setText("查看更多历史净值");
        }
        moreHistoryIncome.setOnClickListener(this);
    }

    private void initFundTag(View view) {
        fundTagContainer = (RelativeLayout) view.findViewById(R.id.fund_tag_container);
        fundTag = (LabelsView) view.findViewById(R.id.fund_tag);
        moreTag = (ImageView) view.findViewById(R.id.more_tag);
    }

    /**
     * Caps the tag area at 72 dp and shows the expand arrow only when the labels are taller. If
     * dp2px returns 216 px, tags measuring 300 px are clipped to 216 px with the arrow shown,
     * while 150 px tags keep WRAP_CONTENT. The check runs once, at the first global layout after
     * onCreateView, which can come before processExtData sets the labels.
     */
    private void processTagView() {
        fundTag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tagHeight = fundTag.getMeasuredHeight();
                if (tagHeight > DensityUtil.dp2px(getContext(), 72)) {
                    RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) fundTag.getLayoutParams();
                    linearLayoutParams.height = DensityUtil.dp2px(getContext(), 72);
                    fundTag.setLayoutParams(linearLayoutParams);
                    moreTag.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) fundTag.getLayoutParams();
                    linearLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    fundTag.setLayoutParams(linearLayoutParams);
                    moreTag.setVisibility(View.GONE);
                }
                fundTag.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        moreTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the current measured height as the expanded state. Taller than the cap
                // means it collapses to 72 dp with the open arrow; otherwise it expands to
                // WRAP_CONTENT with the close arrow.
                if (fundTag.getMeasuredHeight() > DensityUtil.dp2px(getContext(), 72)) {
                    RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) fundTag.getLayoutParams();
                    linearLayoutParams.height = DensityUtil.dp2px(getContext(), 72);
                    fundTag.setLayoutParams(linearLayoutParams);
                    moreTag.setImageResource(R.drawable.arrow_white_bg_open);
                } else {
                    RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) fundTag.getLayoutParams();
                    linearLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    fundTag.setLayoutParams(linearLayoutParams);
                    moreTag.setImageResource(R.drawable.arrow_white_bg_close);
                }
            }
        });

        fundTag.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                // Nothing happens without tag data or when the tapped label has no description;
                // position is used as the index into tagDatas.
                if (tagDatas == null ||
                        tagDatas.size() < position ||
                        TextUtils.isEmpty(tagDatas.get(position).getTag_desc())) {
                    return;
                }
                showDialogTips(tagDatas.get(position).getTag_desc());
            }
        });
    }

    /**
     * Builds the lower pages and their titles in matching order: 8 pages, or 9 with 特色 placed
     * first. 特色 is added only for fundType "0" or "3" when status is not "1", so page indexes
     * shift by one between funds. tabNames is appended to, not replaced, so callers clear it
     * first.
     */
    private List<BaseFragment> initFragments(String fundStatus) {
        List<BaseFragment> framgents = new ArrayList<>();

        if (fundType.equals("0") || fundType.equals("3")) {
            if (!"1".equals(fundStatus)) {
                framgents.add(new FdTeseFragment());
                tabNames.add("特色");
            }
        }

        FdSurveyFragment fdSurveyFragment = new FdSurveyFragment();
        FdNewsFragment fdNewsFragment = new FdNewsFragment();
        FdCompanyFragment fdCompanyFragment = new FdCompanyFragment();
        FdNowMTabFragments fdNowMTabFragments = new FdNowMTabFragments();
        FdNoticeTabFragments fdNoticeTabFragments = new FdNoticeTabFragments();
        FdFenHongTabFragments fenHongTabFragments = new FdFenHongTabFragments();
        FdGmTabFragments fdGmTabFragments = new FdGmTabFragments();
        FdChiCangFragment fdChiCangFragment = new FdChiCangFragment();

        framgents.add(fdSurveyFragment);
        framgents.add(fdNowMTabFragments);
        framgents.add(fdChiCangFragment);
        framgents.add(fdGmTabFragments);
        framgents.add(fdCompanyFragment);
        framgents.add(fdNoticeTabFragments);
        framgents.add(fdNewsFragment);
        framgents.add(fenHongTabFragments);

        tabNames.add("概况");
        tabNames.add("基金经理");
        tabNames.add("持仓");
        tabNames.add("规模份额");
        tabNames.add("基金公司");
        tabNames.add("公告");
        tabNames.add("资讯");
        tabNames.add("分红");

        setMyArguments(framgents);
        return framgents;
    }

    /**
     * One Bundle instance is given to every page. It carries the code under "Fundcode" with a
     * capital F, unlike the "fundCode" key this fragment reads from its own arguments.
     */
    private void setMyArguments(List<BaseFragment> framgents) {
        Bundle bundle = new Bundle();
        bundle.putString("Fundcode", fundCode);
        for (Fragment f : framgents) {
            f.setArguments(bundle);
        }
    }

    /**
     * Runs on every successful base-info response and replaces the pager adapter and the navigator
     * each time. fundStatus may be null when the response has no data, and then the 特色 rule treats
     * it like any status other than "1".
     */
    private void initMagicIndicator(String fundStatus) {
        // initFragments appends to tabNames, so the list of titles is cleared first.
        tabNames.clear();
        adapter = new FundDetailPagerAdapter(getChildFragmentManager(), initFragments(fundStatus));
        indicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(tabNames.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(5);
                indicator.setColors(Color.parseColor("#1978DE"));
                return indicator;
            }
        });
        viewPager.setAdapter(adapter);
        indicator.setNavigator(commonNavigator);
        // Binding keeps the indicator's selection and line in step with the pager's scrolling and
        // page changes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * The parameter shadows the tabNames field, so only the chart titles are used here. There is
     * one chart page per title, but the drawing happens in the single LineChart view, so the page
     * listener below redraws it for the chosen tab. Adjust mode spreads the titles evenly across
     * the strip's width.
     */
    private void initLineChartMagicIndicator(final List<String> tabNames) {
        lineCharIndecator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#454545"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#508CEE"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(tabNames.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lineChartVP.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(3);
                indicator.setColors(Color.parseColor("#508CEE"));
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(true);
        chartAdapter = new LineChartAdapter(getContext(), tabNames.size());
        lineChartVP.setAdapter(chartAdapter);
        lineCharIndecator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(lineCharIndecator, lineChartVP);

        lineChartVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the tab first, because every draw and request method below reads
                // lineChartShowIndex.
                lineChartShowIndex = position;

                if (mFundType == TYPE_SHARES) {
                    if (position == 0) {
                        timeType.setVisibility(View.VISIBLE);
                        smartTips.setVisibility(View.VISIBLE);
                        // On tabs 0 to 2 the shared list shows the NAV adapter only when it has
                        // more than one row. The "more" link appears only above three rows, and
                        // the list hides entirely when no NAV adapter exists yet.
                        if (historyNavAdapter != null && historyNavAdapter.getCount() > 1) {
                            historyIncomeContainer.setVisibility(View.VISIBLE);
                            historyIncome.setAdapter(historyNavAdapter);
                            if (historyNavAdapter.getCount() > 3) {
                                moreHistoryIncome.setVisibility(View.VISIBLE);
                                moreHistoryIncome.setText("查看更多历史净值");
                            } else {
                                moreHistoryIncome.setVisibility(View.GONE);
                            }
                        } else {
                            historyIncomeContainer.setVisibility(View.GONE);
                        }
                    } else if (position == 1) {
                        timeType.setVisibility(View.VISIBLE);
                        smartTips.setVisibility(View.VISIBLE);
                        if (historyNavAdapter != null && historyNavAdapter.getCount() > 1) {
                            historyIncomeContainer.setVisibility(View.VISIBLE);
                            historyIncome.setAdapter(historyNavAdapter);
                            if (historyNavAdapter.getCount() > 3) {
                                moreHistoryIncome.setVisibility(View.VISIBLE);
                                moreHistoryIncome.setText("查看更多历史净值");
                            } else {
                                moreHistoryIncome.setVisibility(View.GONE);
                            }
                        } else {
                            historyIncomeContainer.setVisibility(View.GONE);
                        }
                    } else if (position == 2) {
                        timeType.setVisibility(View.VISIBLE);
                        smartTips.setVisibility(View.GONE);
                        // The 收益走势 series is fetched or drawn here, and getServerLineData is
                        // called again after this block for every tab.
                        getServerLineData(timePeriod);
                        if (historyNavAdapter != null && historyNavAdapter.getCount() > 1) {
                            historyIncomeContainer.setVisibility(View.VISIBLE);
                            historyIncome.setAdapter(historyNavAdapter);
                            if (historyNavAdapter.getCount() > 3) {
                                moreHistoryIncome.setVisibility(View.VISIBLE);
                                moreHistoryIncome.setText("查看更多历史净值");
                            } else {
                                moreHistoryIncome.setVisibility(View.GONE);
                            }
                        } else {
                            historyIncomeContainer.setVisibility(View.GONE);
                        }
                    } else if (position == 3) {
                        // The estimate tab asks for valuation with true and hides the period
                        // chooser. It swaps the holdings adapter into the shared list, showing it
                        // only above one row.
                        presenter.getFundAppraisement(fundCode, true);
                        timeType.setVisibility(View.GONE);
                        smartTips.setVisibility(View.VISIBLE);
                        smartTips.setText("估值收益仅供参考，实际涨跌幅以基金净值为准");
                        if (holdSharesAdapter != null) {
                            if (holdSharesAdapter.getCount() > 1) {
                                historyIncomeContainer.setVisibility(View.VISIBLE);
                                historyIncome.setAdapter(holdSharesAdapter);
                                if (holdSharesAdapter.getCount() > 3) {
                                    moreHistoryIncome.setVisibility(View.VISIBLE);
                                    moreHistoryIncome.setText("查看更多持仓明细");
                                } else {
                                    moreHistoryIncome.setVisibility(View.GONE);
                                }
                            } else {
                                historyIncomeContainer.setVisibility(View.GONE);
                            }
                        } else {
                            historyIncomeContainer.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Currency tabs never show the tip line. The history list keeps the income
                    // adapter set by onGetMonetarySuceess.
                    smartTips.setVisibility(View.GONE);
                }

                // The top panel is switched after the list handling, then the chart is redrawn
                // from cache or requested for the current period.
                changeChartTopView(position);
                getServerLineData(timePeriod);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the risk help page with an empty title.
            case R.id.show_risk_tips:
                WebViewActivity.gotoWebViewActivity(getContext(), "", "https://wealth.example/m/help/chance.do", false);
                break;
            // Finishes the host activity directly, without the MainActivity check that myFinish
            // does.
            case R.id.go_back:
                getActivity().finish();
                break;
            // Passes the checkbox state at tap time: checked means the fund is already followed,
            // so changeFundCollect sends a delete.
            case R.id.touch_view:
                changeFundCollect(collected.isChecked());
                break;
            case R.id.history_nav:
                if (!TextUtils.isEmpty(fundCode)) {
                    // The code is formatted into the path of the NAV history page.
                    String url = String.format("https://wealth.example/m/archives/fund/%s/nav", fundCode);
                    WebViewActivity.gotoWebViewActivity(getContext(), "", url, false);

                }
                break;
            case R.id.achievement_rank:
                if (!TextUtils.isEmpty(fundCode)) {
                    String url = String.format("https://wealth.example/m/archives/fund/%s/pct", fundCode);
                    WebViewActivity.gotoWebViewActivity(getContext(), "", url, false);

                }
                break;

            case R.id.more_data:
                // The holdings list opens only while chart tab 3 (净值估算) is shown and holdings exist.
                // Otherwise this opens the NAV history page.
                if (lineChartShowIndex == 3 && holdSharesAdapter != null && holdSharesAdapter.getCount() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fundcode", fundCode);
                    // The holdings list receives the code under the lowercase key "fundcode".
                    AwkwardnessListFragment.launch(getActivity(), bundle);
                } else {
                    if (!TextUtils.isEmpty(fundCode)) {
                        String url = String.format("https://wealth.example/m/archives/fund/%s/nav", fundCode);
                        WebViewActivity.gotoWebViewActivity(getContext(), "", url, false);

                    }
                }

                break;
            case R.id.more_buy_sell_rule:
                if (!TextUtils.isEmpty(fundCode)) {
                    String url = String.format("https://wealth.example/m/archives/fund/%s/rule", fundCode);
                    WebViewActivity.gotoWebViewActivity(getContext(), "", url, false);

                }
                break;
            case R.id.scroll_to_top:
                ViewUtil.scrollToTop(scrollView);
                break;
            case R.id.chat_view:
                openChartWithFundDetail();
                break;
            case R.id.tips_view:
                RemindRiseFragment.launch(getContext(), fundCode);
                break;
            case R.id.auto_buy:
                if (!TextUtils.isEmpty(fundCode)) {
                    WebViewActivity.gotoWebViewActivity(getContext(), "",
                            "https://wealth.example/m/fund/userbuyplan.do?fundcode=" + fundCode, true);
                }
                break;
            case R.id.buy_btn:
                if (!TextUtils.isEmpty(fundCode)) {
                    WebViewActivity.gotoWebViewActivity(getContext(), "",
                            "https://wealth.example/m/yqb/pay/fund_pay.do?fundcode=" + fundCode, true);
                }
                break;
            // Scrolls to the top, takes a screenshot of the activity and passes the image file to
            // the share helper.
            case R.id.title_right_tip_iv:
                //分享
                scrollView.fullScroll(View.FOCUS_UP);
                File file = ScreenShot.shoot(getActivity());
                UMengUtils.shareImg(getActivity(), file);
                break;
        }
    }

    /**
     * Nothing is sent while UserNeedUtil.isGoNeedLogin returns true. Otherwise true sends a delete
     * and false sends an add. The checkbox changes only in onSaveCollectSuccess or
     * onDeleteCollectSuccess, so a failed request leaves it as it was.
     */
    private void changeFundCollect(boolean isCollected) {
        if (!UserNeedUtil.isGoNeedLogin(getContext(), "", "")) {
            if (isCollected) {
                presenter.deleteMyCollect(fundCode);
            } else {
                presenter.addMyCollect(fundCode);
            }
        }
    }

    /**
     * Builds a card for customer chat with an image, a title of name plus code, the fund page link
     * and a blank description. It opens the chat through KeFuChatSettings only when isGoNeedLogin
     * returns false. Before base info arrives fundCName is null, and string concatenation then
     * makes the title start with "null".
     */
    private void openChartWithFundDetail(){
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", "https://static.wealth.example/static/m/images/kf/jijin@2x.png");
        bundle.putString("title", fundCName + " " + fundCode);
        bundle.putString("url", "https://wealth.example/m/archives/fund/" + fundCode);
        bundle.putString("desc", " ");
        if (!UserNeedUtil.isGoNeedLogin(getActivity(), bundle, KeFuChatSettings.CHAT_TYPE, "")) {
            KeFuChatSettings.goLogin(getActivity(), true, bundle);
        }
    }

    /**
     * Redraws the current tab from the caches for the given period. It runs when NAV, trade or
     * event data arrives. Share tab 3 has no branch because valuation is drawn straight from its
     * own callback. For currency funds, tab 0 draws series 1 and any other tab draws series 2.
     */
    private void useDataInitChart(String timePeriod){
        if (mFundType == TYPE_SHARES) {
            if (lineChartShowIndex == 0) {
                setChartLJJZData(timePeriod);
            } else if (lineChartShowIndex == 1) {
                setChartDWJZData(timePeriod);
            } else if (lineChartShowIndex == 2) {
                setChartSYZSData(timePeriod);
            }
        } else {
            if (lineChartShowIndex == 0) {
                setChartMonetaryData(timePeriod, 1);
            } else {
                setChartMonetaryData(timePeriod, 2);
            }
        }
    }

    /**
     * For shares it hides the currency panel and the touch overlay, then shows one of the four
     * share panels. Tab 3 also hides the currency panel again. For currency funds the currency
     * panel always shows, whatever the index.
     */
    private void changeChartTopView(int index) {
        if (mFundType == TYPE_SHARES) {
            monetaryView.setVisibility(View.GONE);
            touchShowView.setVisibility(View.GONE);
            if (index == 0) {
                jiHuiFenXian.setVisibility(View.VISIBLE);
                shoYiZouShi.setVisibility(View.GONE);
                jinZhiGuSuan.setVisibility(View.GONE);
                daiWeiJingZhi.setVisibility(View.GONE);
            } else if (index == 1) {
                jiHuiFenXian.setVisibility(View.GONE);
                shoYiZouShi.setVisibility(View.GONE);
                jinZhiGuSuan.setVisibility(View.GONE);
                daiWeiJingZhi.setVisibility(View.VISIBLE);
            } else if (index == 2) {
                shoYiZouShi.setVisibility(View.VISIBLE);
                jiHuiFenXian.setVisibility(View.GONE);
                jinZhiGuSuan.setVisibility(View.GONE);
                daiWeiJingZhi.setVisibility(View.GONE);
            } else if (index == 3) {
                jinZhiGuSuan.setVisibility(View.VISIBLE);
                shoYiZouShi.setVisibility(View.GONE);
                jiHuiFenXian.setVisibility(View.GONE);
                monetaryView.setVisibility(View.GONE);
                daiWeiJingZhi.setVisibility(View.GONE);
            }
        } else {
            monetaryView.setVisibility(View.VISIBLE);
            jinZhiGuSuan.setVisibility(View.GONE);
            shoYiZouShi.setVisibility(View.GONE);
            jiHuiFenXian.setVisibility(View.GONE);
            daiWeiJingZhi.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the chosen radio to period codes "1" to "5", then loads or draws that period. An
     * unmatched id leaves timePeriod unchanged and still reloads it.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio1:
                timePeriod = "1";
                break;
            case R.id.radio2:
                timePeriod = "2";
                break;
            case R.id.radio3:
                timePeriod = "3";
                break;
            case R.id.radio4:
                timePeriod = "4";
                break;
            case R.id.radio5:
                timePeriod = "5";
                break;
        }

        getServerLineData(timePeriod);
    }

    /**
     * Sets the chart's y style, line width, intensity and unit for the current tab, then draws
     * from cache or asks the presenter. Currency tabs share catchMontaryData. Share tabs 0 and 1
     * share catchSharesNavData, tab 2 uses catchSYZSData, and tab 3 re-requests the valuation
     * every time without caching. The period goes as both the second and the last request
     * argument, and the callbacks receive a timePeriod that keys the caches.
     */
    private void getServerLineData(String timePeriod) {

        if (mFundType == TYPE_CURRENCY) {

            lineChart.setShowYTyepe(lineChartShowIndex == 0 ? 4 : 5);
            lineChart.setIntensity(lineChartShowIndex == 0 ? 6 : 1000);
            lineChart.setYUnit(lineChartShowIndex == 0 ? "元" : "%");
            // Example: period "4" maps to ONE_YEAR. If that key is missing, the series is
            // requested; otherwise chartShowType is the tab index plus 1, so tab 1 draws series 2.
            if (catchMontaryData.get(getPeriodBy(timePeriod)) == null) {
                presenter.getFundMnyIncm(fundCode, timePeriod, 1, 20, timePeriod);
            } else {
                int chartShowType = (lineChartShowIndex + 1);
                setChartMonetaryData(timePeriod, chartShowType);
            }
        } else {
            if (lineChartShowIndex == 0) {
                lineChart.setShowYTyepe(2);
                lineChart.setLine1Width(2);
                lineChart.setIntensity(6);
                lineChart.setYUnit("");
                // Tabs 0 and 1 draw from the same NAV list, so loading one tab fills the cache for
                // the other in the same period.
                if (catchSharesNavData.get(getPeriodBy(timePeriod)) == null) {
                    presenter.getFundAccumNav(fundCode, timePeriod, 1, 20, timePeriod);
                } else {
                    setChartLJJZData(timePeriod);
                }
            } else if (lineChartShowIndex == 1) {
                lineChart.setShowYTyepe(2);
                lineChart.setLine1Width(1);
                lineChart.setIntensity(1000);
                lineChart.setYUnit("");
                if (catchSharesNavData.get(getPeriodBy(timePeriod)) == null) {
                    presenter.getFundAccumNav(fundCode, timePeriod, 1, 20, timePeriod);
                } else {
                    setChartDWJZData(timePeriod);
                }
            } else if (lineChartShowIndex == 2) {
                lineChart.setShowYTyepe(3);
                lineChart.setLine1Width(1);
                lineChart.setIntensity(1000);
                lineChart.setYUnit("%");
                if (catchSYZSData.get(getPeriodBy(timePeriod)) == null) {
                    presenter.getFundNavIncomeTrend(fundCode, timePeriod, 1, 20, timePeriod);
                } else {
                    setChartSYZSData(timePeriod);
                }
            } else {
                presenter.getFundAppraisement(fundCode, true);
            }
        }
    }

    /**
     * Single-button dialog with an empty title; its button only dismisses it.
     */
    private void showDialogTips(String tips) {
        MyDialogUtil.showDialog(getActivity(), "", tips, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Every server result returns through these overrides, which write straight into views. So
     * they must arrive after onCreateView has found the views, and the presenter is built with
     * this fragment when the field is initialised.
     */
    private IFundDetailPresenter presenter = new IFundDetailPresenter(this) {
        @Override
        public void onGetCollectSuccess(boolean collect) {
            collected.setChecked(collect);
            collected.setText(collect ? "已关注" : "加关注");
        }

        @Override
        public void onSaveCollectSuccess() {
            collected.setChecked(true);
            collected.setText("已关注");
            Toast.makeText(getContext(), "添加关注成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDeleteCollectSuccess() {
            collected.setChecked(false);
            collected.setText("加关注");
            Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetRemindSuccess(boolean canRemind) {
            // The alert icon switches between the set and default drawables according to the
            // server flag.
            if (canRemind) {
                tipsIcon.setImageResource(R.drawable.tips_icon);
            } else {
                tipsIcon.setImageResource(R.drawable.tips_default_icon);
            }
        }

        @Override
        public void onGetHoldeSharesSuccess(List<IFundDetailPresenter.HoldeSharesList.DataBean> holdeSharesDatas) {
            // Joins up to three stock codes to request quotes. Example: codes A, B, C, D give
            // "A,B,C" because the loop stops at index 2, while two codes give "A,B," with a
            // trailing comma. An empty or null list sends nothing and leaves holdSharesAdapter as
            // it was.
            if (holdeSharesDatas != null && holdeSharesDatas.size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();

                for (int i = 0; i < (holdeSharesDatas.size() > 3 ? 3 : holdeSharesDatas.size()); i++) {
                    if (i == 2) {
                        stringBuffer.append(holdeSharesDatas.get(i).getStock_code());
                        break;
                    }
                    stringBuffer.append(holdeSharesDatas.get(i).getStock_code());
                    stringBuffer.append(",");
                }
                // The full holdings list travels with the request, so the quote callback can merge
                // prices into it.
                presenter.getSharesNewsInfo(stringBuffer.toString(), holdeSharesDatas);
            }
        }

        @Override
        public void onGetSharesInfoSuccess(List<List<String>> stockNews, List<IFundDetailPresenter.HoldeSharesList.DataBean> holdeSharesDatas) {
            // Any exception, such as a quote row shorter than three items or a holding with a null
            // code, is caught and ignored. That leaves the previous adapter in place.
            try {
                if (holdeSharesDatas != null && holdeSharesDatas.size() > 0) {
                    if (stockNews != null && stockNews.size() > 0) {
                        for (int i = 0; i < stockNews.size(); i++) {
                            // Each quote row is read as code, price and change at indexes 0, 1 and
                            // 2. Every holding whose code matches gets that price and change.
                            String stockCode = stockNews.get(i).get(0);
                            for (int j = 0; j < holdeSharesDatas.size(); j++) {
                                if (holdeSharesDatas.get(j).getStock_code().equals(stockCode)) {
                                    holdeSharesDatas.get(j).setNewPrice(stockNews.get(i).get(1));
                                    holdeSharesDatas.get(j).setNewRate(stockNews.get(i).get(2));
                                }
                            }
                        }
                    }
                    // The adapter is rebuilt on every quote result, including the 60-second
                    // refresh. It is attached right away only while chart tab 3 (净值估算) is shown.
                    holdSharesAdapter = new FundHoldSharesAdapter(getContext(), holdeSharesDatas, false);

                    if (lineChartShowIndex == 3 && holdSharesAdapter != null && holdSharesAdapter.getCount() > 0) {
                        historyIncomeContainer.setVisibility(View.VISIBLE);
                        historyIncome.setAdapter(holdSharesAdapter);
                    }
                } else {
                    // No holdings clears the adapter, so tab 3 hides the shared list.
                    holdSharesAdapter = null;
                }
            } catch (Exception e) {

            }
        }

        // The loading overlay shows at the start of a chart request and hides at its end or when
        // the result is empty.
        @Override
        public void onGetChartDataStart() {
            chartDataLoadding.setVisibility(View.VISIBLE);
        }

        @Override
        public void onGetChartDataEnd() {
            chartDataLoadding.setVisibility(View.GONE);
        }

        @Override
        public void onGetChartDataEmpty() {
            chartDataLoadding.setVisibility(View.GONE);
            // An empty result also clears the chart and its touch listener.
            setChartEmpty();
        }

        // Expects at least one entry, since it reads from the end of datas. It takes the last
        // three entries in reverse order: for five entries e0 to e4 it shows e4, e3 and e2 with
        // the "more" link. Two entries show e1 and e0 without the link. A single entry gives an
        // adapter count of 1, which hides the list and skips caching, so the next
        // getServerLineData requests it again.
        @Override
        public void onGetMonetarySuceess(List<MonetaryFundLineBean> datas, String timePeriod) {
            List<MonetaryFundLineBean> navBeansSimple = new ArrayList<>();

            if (datas.size() >= 3) {
                navBeansSimple.add(datas.get(datas.size() - 1));
                navBeansSimple.add(datas.get(datas.size() - 2));
                navBeansSimple.add(datas.get(datas.size() - 3));
                moreHistoryIncome.setVisibility(View.VISIBLE);
            } else {
                navBeansSimple.add(datas.get(datas.size() - 1));
                if (datas.size() == 2) {
                    navBeansSimple.add(datas.get(datas.size() - 2));
                }
                moreHistoryIncome.setVisibility(View.GONE);
            }

            historyIncomeAdapter = new FundDetailHistoryIncomeAdapter(getContext(), navBeansSimple);
            if (historyIncomeAdapter.getCount() > 1) {
                historyIncomeContainer.setVisibility(View.VISIBLE);
                historyIncome.setAdapter(historyIncomeAdapter);
                // The income callback does not draw the chart itself. Drawing happens when the
                // trade history and event responses requested next arrive, and those two are
                // requested every time, even when already cached.
                catchMontaryData.put(getPeriodBy(timePeriod), datas);

                presenter.getFundTradeHistory(fundCode, timePeriod);
                presenter.getFundEvent(fundCode, timePeriod, 1, 10);
            } else {
                historyIncomeContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onGetSharesNavSuccess(List<SharesFundNavBean> datas, String timePeriod) {
            // Takes up to three rows the same way as the currency case, but caches any non-empty
            // list, even a single entry. The list gets the NAV adapter unless tab 3 is showing, so
            // the holdings list stays visible there.
            if (datas.size() > 0) {
                historyIncomeContainer.setVisibility(View.VISIBLE);
                List<SharesFundNavBean> navBeansSimple = new ArrayList<>();
                if (datas.size() >= 3) {
                    navBeansSimple.add(datas.get(datas.size() - 1));
                    navBeansSimple.add(datas.get(datas.size() - 2));
                    navBeansSimple.add(datas.get(datas.size() - 3));
                    moreHistoryIncome.setVisibility(View.VISIBLE);
                } else {
                    navBeansSimple.add(datas.get(datas.size() - 1));
                    if (datas.size() == 2) {
                        navBeansSimple.add(datas.get(datas.size() - 2));
                    }
                    moreHistoryIncome.setVisibility(View.GONE);
                }
                historyNavAdapter = new FundDetailHistoryNavAdapter(getContext(), navBeansSimple);
                if (lineChartShowIndex != 3) {
                    historyIncome.setAdapter(historyNavAdapter);
                }

                catchSharesNavData.put(getPeriodBy(timePeriod), datas);

                // Trade history and events are requested only when missing for this period. The
                // chart is drawn straight away and redrawn when either arrives.
                if (buySellData.get(getPeriodBy(timePeriod)) == null) {
                    presenter.getFundTradeHistory(fundCode, timePeriod);
                }

                if (fundEventData.get(getPeriodBy(timePeriod)) == null) {
                    presenter.getFundEvent(fundCode, timePeriod, 1, 10);
                }

                useDataInitChart(timePeriod);
                chartDataLoadding.setVisibility(View.GONE);
            } else {
                // An empty list hides the history and clears the chart.
                historyIncomeContainer.setVisibility(View.GONE);
                setChartEmpty();
            }
        }

        @Override
        public void onGetFundSumIncomeSuccess(List<SharesFundLineBean> datas, String timePeriod) {

            // Caches the 收益走势 series and draws it at once. Events are not requested for this tab.
            // The loading overlay is hidden here only when trade history is already cached.
            if (datas.size() > 0) {
                catchSYZSData.put(getPeriodBy(timePeriod), datas);
                if (buySellData.get(getPeriodBy(timePeriod)) == null) {
                    presenter.getFundTradeHistory(fundCode, timePeriod);
                } else {
                    chartDataLoadding.setVisibility(View.GONE);
                }
                setChartSYZSData(timePeriod);
            } else {
                setChartEmpty();
            }
        }

        @Override
        public void onGetFundValuationSuccess(FundValuationBean datas) {
            // A valuation that arrives after the user has left tab 3 is dropped; it is not cached.
            if (lineChartShowIndex == 3) {
                setChartValuationData(datas);
            }
        }

        @Override
        public void onGetFundTradeSuccess(List<IFundDetailPresenter.FundTradeHistory.TradeHis> datas, String timePeriod) {
            // Stores and redraws the current tab for the response's own period, using whatever
            // series and events are cached for it.
            buySellData.put(getPeriodBy(timePeriod), datas);
            useDataInitChart(timePeriod);
        }

        @Override
        public void onGetEventSuccess(IFundDetailPresenter.FundEventBean.DataBean datas, String timePeriod) {
            fundEventData.put(getPeriodBy(timePeriod), datas);
            useDataInitChart(timePeriod);
        }

        // A null response is ignored. With retcode 0, status "1" takes the subscription-period
        // view without calling requestData, and any other status fills the header and loads the
        // rest. A non-zero retcode shows the server message, and no lower pager is built.
        @Override
        public void onGetFundBaseSuccess(FundBaseBean datas) {
            if (datas != null) {
                if (datas.getRetcode() == 0) {

                    if (datas.getData() != null) {
                        if (!"1".equals(datas.getData().getStatus())) {
                            processViewData(datas.getData());
                            fundCName = datas.getData().getFundname();
                            requestData();
                        } else {
                            processPreBuyView(datas.getData());
                        }
                    }

                    // Runs even when data is null, and then the status passed on is null.
                    initMagicIndicator(datas.getData() != null ? datas.getData().getStatus() : null);
                    makeInnerScrollableViewListener();
                } else {
                    Toast.makeText(getContext(), datas.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onGetFundExtSuccess(FundExtBean datas) {
            if (datas != null) {
                if (datas.getRetcode() == 0) {
                    processExtData(datas.getData());
                } else {
                    Toast.makeText(getContext(), datas.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Turns period codes "1" to "5" into cache keys, for example "5" becomes BEGIN_FOUND. Any
     * other code falls back to ONE_MONTH and so shares the cache of period "1".
     */
    public String getPeriodBy(String timePeriod) {
        String resultPeriod = ONE_MONTH;

        switch (timePeriod) {
            case "1":
                resultPeriod = ONE_MONTH;
                break;
            case "2":
                resultPeriod = THREE_MONTH;
                break;
            case "3":
                resultPeriod = SIX_MONTH;
                break;
            case "4":
                resultPeriod = ONE_YEAR;
                break;
            case "5":
                resultPeriod = BEGIN_FOUND;
                break;
        }
        return resultPeriod;
    }

    //累计净值
    private void setChartLJJZData(String timePeriod) {
        // Draws only while tab 0 is shown and NAV data is cached for the period. It overlays trade
        // points and event markers from the same period.
        if (lineChartShowIndex != 0 || catchSharesNavData.get(getPeriodBy(timePeriod)) == null) {
            return;
        }

        List<List<ChartEntity>> data = LineChartDataAdapter.makeLJJZData(catchSharesNavData.get(getPeriodBy(timePeriod)),
                buySellData.get(getPeriodBy(timePeriod)), fundEventData.get(getPeriodBy(timePeriod)));
        lineChart.setShowYTyepe(2);
        lineChart.setLine1Width(2);
        lineChart.setIntensity(6);


        lineChart.setLineDatas(data);
        lineChart.isDrawGradientBg(true);
        // Dragging shows the touched date, the value to four places through ProcessNum, and any
        // event names; lifting hides the overlay. Exceptions while filling it are ignored.
        lineChart.setmChartTouchListener(new LineChart.ChartTouchListener() {
            @Override
            public void onTouchActionDown() {

            }

            @Override
            public void onTouchActionMove(ChartEntity data, int index) {
                try {
                    touchShowView.setVisibility(View.VISIBLE);
                    touchShowViewDate.setText(data.getDate() + "");
                    touchShowViewRate.setText("累计净值：" + ProfitUtils.ProcessNum(data.getValue() + "", 4));

                    if (!TextUtils.isEmpty(data.getEventNames())) {
                        touchShowViewEventName.setText(data.getEventNames());
                    } else {
                        touchShowViewEventName.setText("");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onTouchActionUp() {
                touchShowView.setVisibility(View.GONE);
            }
        });

        // A long press switches the chart to click mode. Returning false leaves the long press
        // unconsumed.
        lineChart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                lineChart.setIsClickMode(true);
                return false;
            }
        });
    }

    //单位净值
    private void setChartDWJZData(String timePeriod) {
        // Draws only on tab 1 with cached NAV data. The panel shows the latest entry, with
        // net_date turned from yyyy-MM-dd into MM-dd, plus its unit NAV and day change.
        if (lineChartShowIndex != 1 || catchSharesNavData.get(getPeriodBy(timePeriod)) == null) {
            return;
        }

        List<SharesFundNavBean> datali = catchSharesNavData.get(getPeriodBy(timePeriod));
        if (datali != null && datali.size() > 0) {
            SharesFundNavBean shareBean = datali.get(datali.size() - 1);

            dwjzDate.setText(MyTimeUtil.processDate(shareBean.getNet_date(), "yyyy-MM-dd", "MM-dd"));
            ProfitUtils.processRate(dwjzValue, shareBean.getUnit_net() + "", false, 4, false);
            ProfitUtils.processRate(dwjzRate, shareBean.getUnit_net_chng_pct() + "", true);
        }

        // The unit-NAV chart gets trade points only, no events. Its intensity of 3000 overrides
        // the 1000 set in getServerLineData.
        List<List<ChartEntity>> data = LineChartDataAdapter.makeDWJZData(catchSharesNavData.get(getPeriodBy(timePeriod)), buySellData.get(getPeriodBy(timePeriod)));
        lineChart.setShowYTyepe(2);
        lineChart.setLine1Width(1);
        lineChart.setIntensity(3000);

        lineChart.setLineDatas(data);
        lineChart.isDrawGradientBg(false);
        lineChart.setmChartTouchListener(new LineChart.ChartTouchListener() {
            @Override
            public void onTouchActionDown() {

            }

            @Override
            public void onTouchActionMove(ChartEntity data, int index) {
                try {
                    touchShowView.setVisibility(View.VISIBLE);
                    touchShowViewDate.setText(data.getDate() + "");
                    touchShowViewRate.setText("单位净值：" + ProfitUtils.ProcessNum(data.getValue() + "", 4));

                    if (!TextUtils.isEmpty(data.getEventNames())) {
                        touchShowViewEventName.setText(data.getEventNames());
                    } else {
                        touchShowViewEventName.setText("");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onTouchActionUp() {
                touchShowView.setVisibility(View.GONE);
            }
        });

        lineChart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                lineChart.setIsClickMode(true);
                return false;
            }
        });
    }

    //万份收益（i == 1）/ 七日年化
    private void setChartMonetaryData(String timePeriod, final int i) {
        // Draws series 1 (万份收益) or 2 (七日年化) whatever tab is shown, and needs a non-empty cached
        // list. The panel first shows the latest value; series 1 gets fixed dark text, and series
        // 2 is left to ProfitUtils' colouring.
        final List<MonetaryFundLineBean> lineBeanList = catchMontaryData.get(getPeriodBy(timePeriod));
        if (lineBeanList == null || lineBeanList.size() == 0) {
            return;
        }

        if (i == 1) {
            ProfitUtils.processRate(monetaryRate, lineBeanList.get(lineBeanList.size() - 1).getProfitrate() + "", false, 4, false);
            monetaryRate.setTextColor(Color.parseColor("#454545"));
        } else {
            ProfitUtils.processRate(monetaryRate, lineBeanList.get(lineBeanList.size() - 1).getDay7profitrate() + "", true, 2, true);
        }

        List<List<ChartEntity>> data = LineChartDataAdapter.makeMonetaryData(lineBeanList,
                buySellData.get(getPeriodBy(timePeriod)), fundEventData.get(getPeriodBy(timePeriod)), i);

        // Series 1 uses intensity 6, unit 元, y style 4 and a gradient fill; series 2 uses 1000, %,
        // style 5 and no fill.
        lineChart.setIntensity(i == 1 ? 6 : 1000);
        lineChart.setYUnit(i == 1 ? "元" : "%");
        lineChart.setShowYTyepe(i == 1 ? 4 : 5);
        lineChart.isDrawGradientBg(i == 1);
        lineChart.setLineDatas(data);
        lineChart.setmChartTouchListener(new LineChart.ChartTouchListener() {
            @Override
            public void onTouchActionDown() {
                // Touching highlights the currency panel and shows the date field; lifting
                // restores the latest value, hides the date and clears the highlight.
                monetaryView.setVisibility(View.VISIBLE);
                monetaryDate.setVisibility(View.VISIBLE);
                monetaryView.setBackgroundColor(Color.parseColor("#dce8fc"));
                monetarySelfName.setTextColor(Color.parseColor("#454545"));
            }

            @Override
            public void onTouchActionMove(ChartEntity data, int index) {
                try {
                    monetaryView.setVisibility(View.VISIBLE);

                    if (i == 1) {
                        // The chart's touch index is used directly as a position in lineBeanList,
                        // so the chart points must be in list order.
                        ProfitUtils.processRate(monetaryRate, lineBeanList.get(index).getProfitrate() + "", false, 4, false);
                        monetaryRate.setTextColor(Color.parseColor("#454545"));
                    } else {
                        ProfitUtils.processRate(monetaryRate, lineBeanList.get(index).getDay7profitrate() + "", true, 2, true);
                    }

                    monetaryDate.setText(MyTimeUtil.processDate(data.getDate(), "yyyy-MM-dd", "MM-dd") + "");
                    monetaryEvents.setText(data.getEventNames());
                } catch (Exception e) {

                }
            }

            @Override
            public void onTouchActionUp() {
                if (i == 1) {
                    ProfitUtils.processRate(monetaryRate, lineBeanList.get(lineBeanList.size() - 1).getProfitrate() + "", false, 4, false);
                    monetaryRate.setTextColor(Color.parseColor("#454545"));
                } else {
                    ProfitUtils.processRate(monetaryRate, lineBeanList.get(lineBeanList.size() - 1).getDay7profitrate() + "", true, 2, true);
                }

                monetaryDate.setVisibility(View.GONE);
                monetaryView.setBackgroundColor(Color.WHITE);
                monetarySelfName.setTextColor(Color.parseColor("#9EA1A3"));
            }
        });

        lineChart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                lineChart.setIsClickMode(true);
                return false;
            }
        });
    }

    //收益走势
    private void setChartSYZSData(String timePeriod) {
        // Draws only on tab 2 with a non-empty cached list. The panel shows the three rates of the
        // latest entry. No event markers are passed, only trade points.
        final List<SharesFundLineBean> lineBeanList = catchSYZSData.get(getPeriodBy(timePeriod));
        if (lineChartShowIndex != 2 || lineBeanList == null || lineBeanList.size() == 0) {
            return;
        }

        ProfitUtils.processRate(selfRate, lineBeanList.get(lineBeanList.size() - 1).getAccum_unit_net_rate() + "", true);
        ProfitUtils.processRate(similarRate, lineBeanList.get(lineBeanList.size() - 1).getNet_avg_same_rate() + "", true);
        ProfitUtils.processRate(hu300Rate, lineBeanList.get(lineBeanList.size() - 1).getHs300_gr_rate() + "", true);

        List<List<ChartEntity>> data = LineChartDataAdapter.makeSYZSData(lineBeanList, buySellData.get(getPeriodBy(timePeriod)));
        lineChart.setShowYTyepe(3);
        lineChart.setLine1Width(1);
        lineChart.setIntensity(1000);
        lineChart.setYUnit("%");
        lineChart.isDrawGradientBg(false);
        lineChart.setLineDatas(data);
        lineChart.setmChartTouchListener(new LineChart.ChartTouchListener() {
            @Override
            public void onTouchActionDown() {
                // Touching highlights the panel, shows the date and event fields and hides the two
                // comparison rates. Moving updates the fund's own rate at the touched index;
                // lifting restores all three latest values.
                shoYiZouShi.setBackgroundColor(Color.parseColor("#dce8fc"));
                shoyiSelfName.setTextColor(Color.parseColor("#454545"));

                shouYiData.setVisibility(View.VISIBLE);
                shouyiEvent.setVisibility(View.VISIBLE);

                otherRateContainer.setVisibility(View.GONE);
            }

            @Override
            public void onTouchActionMove(ChartEntity data, int index) {
                try {
                    shoYiZouShi.setVisibility(View.VISIBLE);
                    shouyiEvent.setVisibility(View.VISIBLE);

                    ProfitUtils.processRate(selfRate, lineBeanList.get(index).getAccum_unit_net_rate() + "", true);

                    shouYiData.setText(MyTimeUtil.processDate(data.getDate(), "yyyy-MM-dd", "yyyy-MM-dd"));
                    shouYiData.setTextColor(Color.parseColor("#454545"));
                    shouyiEvent.setText(data.getEventNames());
                } catch (Exception e) {

                }
            }

            @Override
            public void onTouchActionUp() {
                shoYiZouShi.setBackgroundColor(Color.WHITE);
                shoyiSelfName.setTextColor(Color.parseColor("#9EA1A3"));

                shouYiData.setVisibility(View.GONE);

                otherRateContainer.setVisibility(View.VISIBLE);
                shouyiEvent.setVisibility(View.GONE);

                ProfitUtils.processRate(selfRate, lineBeanList.get(lineBeanList.size() - 1).getAccum_unit_net_rate() + "", true);
                ProfitUtils.processRate(similarRate, lineBeanList.get(lineBeanList.size() - 1).getNet_avg_same_rate() + "", true);
                ProfitUtils.processRate(hu300Rate, lineBeanList.get(lineBeanList.size() - 1).getHs300_gr_rate() + "", true);
            }
        });
    }

    private void setChartValuationData(final FundValuationBean data) {
        // Draws only while tab 3 is shown and the response has retcode 0. A response without data
        // or without a fund code shows the empty chart.
        if (lineChartShowIndex != 3 || data == null || data.getRetcode() != 0) {
            return;
        }

        if (data.getData() == null || TextUtils.isEmpty(data.getData().getFundcode())) {
            chartDataLoadding.setVisibility(View.GONE);
            setChartEmpty();
            return;
        }


        valuationTName.setText("日期：");
        valuationTime.setText(MyTimeUtil.processDate(data.getData().getEndtime(), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
        valuationNav.setText(data.getData().getValuation_unit_net() + "");

        // Rounds the change to two places half up through BigDecimal. Example: -0.125 becomes
        // -0.13 and 0.456 becomes 0.46.
        double bigNum = new BigDecimal(data.getData().getValuation_chng_pct()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        ProfitUtils.processRate(valuationRate, bigNum + "", true);

        List<List<ChartEntity>> datali = LineChartDataAdapter.makeValuationData(data);
        // The x axis uses a fixed 241 steps and three time labels. This path sets y style 6, which
        // the other tabs reset when drawn.
        lineChart.setFixedXStepNum(241);
        lineChart.setLine1Width(1);
        lineChart.setIntensity(1000);
        lineChart.setYUnit("%");
        lineChart.isDrawGradientBg(false);

        List<String> XAxis = new ArrayList<>();
        XAxis.add("9:30");
        XAxis.add("11:30/13:00");
        XAxis.add("15:00");

        lineChart.setXAxis(XAxis);

        lineChart.setShowYTyepe(6);
        lineChart.setLineDatas(datali);

        lineChart.setmChartTouchListener(new LineChart.ChartTouchListener() {
            @Override
            public void onTouchActionDown() {

                // The touch handler repeats the entry checks on the captured response, so an empty
                // estimate never highlights the panel.
                if (data == null || data.getRetcode() != 0) {
                    return;
                }

                if (data.getData() == null || TextUtils.isEmpty(data.getData().getFundcode())) {
                    return;
                }

                jinZhiGuSuan.setBackgroundColor(Color.parseColor("#dce8fc"));
                valuationNavName.setTextColor(Color.parseColor("#454545"));
                valuationRateName.setTextColor(Color.parseColor("#454545"));
            }

            @Override
            public void onTouchActionMove(ChartEntity data1, int index) {

                try {
                    valuationTName.setText("");
                    // While dragging, the date caption is blanked and the time comes from
                    // TradeTimeUtils for the touched index.
                    String processTimer = TradeTimeUtils.getTimeByValuationIndex(index);
                    valuationTime.setText(processTimer);

                    double gaoGuNav = data.getData().getNow_unit_net();
                    double intNowSuanPct = data1.getValue();

                    // estimated nav = current nav shifted by the touched percentage change
                    double currentIntSuanGuNav = intNowSuanPct * gaoGuNav / 100 + gaoGuNav;
                    // Example: current NAV 2.0 and a touched change of 1.5 give 1.5 × 2.0 / 100 +
                    // 2.0 = 2.03, shown as "2.0300".
                    String guzhiConvert = new BigDecimal(currentIntSuanGuNav).setScale(4, BigDecimal.ROUND_HALF_UP).toString();

                    valuationNav.setText(guzhiConvert);

                    // The rate text uses the raw series value at the index, not the rounded figure
                    // that the header shows.
                    ProfitUtils.processRate(valuationRate, data.getData().getData().get(index) + "", true);
                } catch (Exception e) {

                }
            }

            @Override
            public void onTouchActionUp() {
                jinZhiGuSuan.setBackgroundColor(Color.WHITE);
                valuationTName.setText("日期：");
                valuationNavName.setTextColor(Color.parseColor("#9EA1A3"));
                valuationRateName.setTextColor(Color.parseColor("#9EA1A3"));

                // Lifting restores the header to the response's end time, valuation NAV and
                // rounded change.
                valuationTime.setText(MyTimeUtil.processDate(data.getData().getEndtime(), "yyyy-MM-dd HH:mm:ss", "MM-dd"));
                valuationNav.setText(data.getData().getValuation_unit_net() + "");

                double bigNum = new BigDecimal(data.getData().getValuation_chng_pct()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                ProfitUtils.processRate(valuationRate, bigNum + "", true);
            }
        });

    }

    /**
     * Clearing the touch listener stops touches on the empty chart from writing stale values into
     * the panels.
     */
    private void setChartEmpty() {
        lineChart.setChartEmpty();
        lineChart.setmChartTouchListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads this instance's code into the shared static field on every resume.
        Bundle args = getArguments();
        if (args != null) {
            fundCode = args.getString("fundCode");
        }
        if (!TextUtils.isEmpty(fundCode)) {
            // The alert state is asked for again on each resume, for example after returning from
            // RemindRiseFragment, so the icon follows the server.
            presenter.getRemind(fundCode);
        }
        isVisableToUser = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisableToUser = false;
    }

    /**
     * Handles the "TabViewChangedBroadcast" action by pointing the outer scroll view at the
     * current page's inner view again. adapter must already exist, which is true only after a
     * successful base-info response.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scrollView.setContentInnerScrollableView(adapter.getSlidableView(currentTabIndex));
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(FUND_TAB_INDEX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Saves the lower tab under this fund kind's key with commit, which writes synchronously
        // before the receiver is removed.
        editor.putInt(mFundType == TYPE_CURRENCY ? MONETARY_FUND_INDEX : SHARES_FUND_INDEX, viewPager.getCurrentItem());
        editor.commit();
        getContext().unregisterReceiver(receiver);

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Subscription-period view: fee line, countdown block shown, normal block, alert and auto-buy
     * hidden, buy enabled. It does not call requestData, so extra info, follow state and chart
     * data stay unloaded. Any parse failure is caught silently, leaving the views set up to that
     * point.
     */
    private void processPreBuyView(FundBaseBean.DataBean data) {
        try {
            processBuyRate(data);

            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy.MM.dd");

            normalFundView.setVisibility(View.GONE);
            preBuyContainer.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
            autoBuy.setVisibility(View.GONE);
            buyBtn.setEnabled(true);

            fundCName = data.getFundname();
            fundName.setText(fundCName);
            fundNum.setText(data.getFundcode() + "(" + FundUtils.getFundTypeNameByType(fundType) + ")");

            // Issue dates are parsed as yyyy-MM-dd HH:mm:ss and shown as "yyyy.MM.dd-yyyy.MM.dd"
            // in both the period caption and the first step.
            Date startDate = simpleDateFormat1.parse(data.getIssstartdate());
            Date endDate = simpleDateFormat1.parse(data.getIssenddate());

            String stringStartDate = simpleDateFormat2.format(startDate) + "-" + simpleDateFormat2.format(endDate);
            preBuyTime.setText("认购期：" + stringStartDate);

            step1Value.setText(stringStartDate);

            String nowDate = data.getNow();
            Date nowTime = simpleDateFormat1.parse(nowDate);

            makePreBuyCutDown(nowTime.getTime(), endDate.getTime());
        } catch (Exception e) {

        }
    }

    /**
     * Ticks every second from now on the timer thread and posts each update to the UI thread. Each
     * tick measures from System.currentTimeMillis to end and expects four strings for days, hours,
     * minutes and seconds. When all four read "00" it cancels the timer and reloads base info,
     * which takes the normal path once the status has changed.
     */
    private void makePreBuyCutDown(final long now, final long end) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // While paused, ticks keep running but change nothing on screen.
                        if (!isVisableToUser) {
                            return;
                        }

                        String[] values = MyTimeUtil.getCountDownTimeValue(System.currentTimeMillis(), end);
                        if (values != null && values.length == 4) {
                            day.setText(values[0]);
                            hour.setText(values[1]);
                            minute.setText(values[2]);
                            second.setText(values[3]);

                            if ("00".equals(values[0]) && "00".equals(values[1]) && "00".equals(values[2]) && "00".equals(values[3])) {
                                if (timer != null) {
                                    timer.cancel();
                                }
                                presenter.getFundBaseInfo(fundCode);
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * When the task has no base activity, only finish runs.
     */
    public void myFinish() {
        // return to the main screen when this page was not opened on top of it
        ComponentName baseActivity = GesturePassUtil.getTastBaseActivity(getContext());
        if (baseActivity != null && !baseActivity.getClassName().equals(MainActivity.class.getName())) {
            MainActivity.launch(getActivity(), false, -1);
        }
        finish();
    }

    /**
     * These BaseFragment overrides have empty bodies here.
     */
    @Override
    public void changeTitle(int i, String s) {
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void refreshTitle(int i, String s) {
    }

    @Override
    public void setClickListener() {
    }

}
