/*
 * Builds the home screen as a list fragment whose visible content lives in one inflated header
 * view: a banner, a function grid, a followed-fund row, a flipping gonggao row, two recommend
 * cards, ad tiles, hot products, two horizontal fund rows and an article list. Loading starts when
 * the inherited list presenter reports a page-1 success. requestGetMyData then sends requests
 * through several presenters, and each anonymous presenter callback fills one section, usually
 * leaving it hidden when its list is empty. Taps reach a single onClick switch, several item
 * listeners, and a CommonHandler whose queued messages become tab switches and delayed popup ads.
 * A receiver registered in onCreate and unregistered in onDestroy reloads or reconfigures the page
 * after login, gesture-edit, chat and tab-config broadcasts.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewHomeFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.common.bean.HomeCoreBean;
import com.zenvivik.ylb.common.bean.HomeHotProductBean;
import com.zenvivik.ylb.common.bean.NewsBean;
import com.zenvivik.ylb.common.net.volley.ImageLoader;
import com.zenvivik.ylb.common.service.ImageDownLoadService;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.common.views.MoveImage;
import com.zenvivik.ylb.common.views.YLBGridView;
import com.zenvivik.ylb.common.views.YLBListView;
import com.zenvivik.ylb.common.views.banner.ScaleYBanner;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.module.lican.jsonbean.BannerBean;
import com.zenvivik.ylb.module.news.NewsFragment;
import com.zenvivik.ylb.module.tan.MyAdsTanUtil;
import com.zenvivik.ylb.module.zhineng.ZnZhuanDetailFragment;
import com.zenvivik.ylb.presenter.IChatPresenter;
import com.zenvivik.ylb.presenter.IFollowFundPresenter;
import com.zenvivik.ylb.presenter.IFundPresenter;
import com.zenvivik.ylb.presenter.IHomeEmptyPresenter;
import com.zenvivik.ylb.presenter.IHomePresenter;
import com.zenvivik.ylb.presenter.IMainTabPresenter.MainTabsConfigNetResult;
import com.zenvivik.ylb.presenter.IUserPresenter;
import com.zenvivik.ylb.presenter.IWybItemHomePresenter;
import com.zenvivik.ylb.presenter.IWybItemPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.LaunchSetting;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.adapter.FinancialStrategyAdapter;
import com.zenvivik.ylb.ui.adapter.HomeFunctionsGridAdapter;
import com.zenvivik.ylb.ui.adapter.HomeFundAdapter;
import com.zenvivik.ylb.ui.adapter.HomeHotProductAdapter;
import com.zenvivik.ylb.ui.adapter.HomeWishAdapter;
import com.zenvivik.ylb.ui.adapter.HomeWybJXAdapter;
import com.zenvivik.ylb.ui.views.AutoFlipTextSwitcher;
import com.zenvivik.ylb.ui.views.ChildViewPager;
import com.zenvivik.ylb.ui.views.HorizontalListView;
import com.zenvivik.ylb.utils.MyTimeUtil;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;
import com.zenvivik.ylb.utils.MyUtil;
import com.zenvivik.ylb.utils.ScreenUtil;
import com.zenvivik.ylb.utils.YLBCatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Besides its list-fragment duties, the class is the CommonHandler target (handleMessage), the
 * banner's page-click listener (onItemClick) and the shared OnClickListener for most header views,
 * so these entry points all work on the fields below.
 */
public class HomeFragment32 extends XListViewHomeFragment implements ChildViewPager.OnSingleTouchListener, CommonHandler.MessageHandler, ScaleYBanner.PagerItemClickListener {

    @Bind(R.id.gonggao_layout)
    View gonggao_layout;

    @Bind(R.id.gonggao_switcher)
    AutoFlipTextSwitcher gonggao_switcher;

    /**
     * The switcher is stopped along with the row, so it does not keep flipping titles while
     * hidden; showGonggao starts it again.
     */
    public void hideGonggao() {
        gonggao_layout.setVisibility(View.GONE);
        gonggao_switcher.stopFlip();
    }

    @Bind(R.id.yingqianbao_layout)
    View yingqianbao_layout;

    @Bind(R.id.wenyingbao_layout)
    View wenyingbao_layout;

    @Bind(R.id.jijin_layout)
    View jijin_layout;

    @Bind(R.id.baina_layout)
    View baina_layout;

    @Bind(R.id.zhuanqu_layout)
    View zhuanqu_layout;

    @Bind(R.id.zhuanqu_right_layout)
    View zhuanqu_right_layout;

    @Bind(R.id.zhuanqu_1_iv)
    ImageView zhuanqu_1_iv;

    @Bind(R.id.zhuanqu_2_iv)
    ImageView zhuanqu_2_iv;

    @Bind(R.id.zhuanqu_3_iv)
    ImageView zhuanqu_3_iv;

    @Bind(R.id.zhuanqu_right_iv)
    ImageView zhuanqu_right_iv;

    @Bind(R.id.wyb_choice_more_tv)
    TextView wyb_choice_more_tv;

    @Bind(R.id.hot_fund_more_tv)
    TextView hot_fund_more_tv;

    /**
     * Latest result for the recommend ad slot. The zhuanqu image taps read links from it by index
     * (0, 1 or 2), so a tap before this is set, or on a shorter list, throws and is swallowed by
     * onClick.
     */
    private IHomePresenter.AdsNetResult adsTuijianResult;
    /**
     * Latest result for the yxgl_advertinfo_wyb_app_hdy slot, stored when that response passes it
     * on to downLoadLauchImg.
     */
    private IHomePresenter.AdsNetResult adsqidongResult;

    /**
     * Search-config data from onGetConfigSearchSuccess. A non-empty title from the same response
     * becomes the search bar text.
     */
    private IHomePresenter.ConfigSearch.DataBean searchBean;
    public static final String TAG = "HomeFragment32";

    private ScaleYBanner homeBanner;
    private YLBGridView functionsGrid;
    private HomeFunctionsGridAdapter mHomeFunctionsGridAdapter;

    /**
     * Broadcast action that makes the receiver register chat through IChatPresenter, using the
     * hosting activity as the view.
     */
    public static final String REGIST_CHAT_TO_HUANXIN = "regist_chat_to_huanxin";

    /**
     * Target tag passed to LoginFragment when a grid entry's destination after login is a
     * my_native: module rather than a web page.
     */
    public static final String FUNCTIONNATIVE = "function_native";

    private ImageLoader imageLoaderVolly;
    private HomeWybJXAdapter mHomeWybJXAdapter;
    // 推荐布局
    View recommendLayout;
    ImageView recommendClose;
    View leftRecommend;
    View rightRecommend;
    TextView recommendTitle;
    TextView leftRecommendTitle;
    TextView leftPresent;
    TextView leftSign;
    TextView leftDes;
    TextView rightRecommendTitle;
    TextView rightPresent;
    TextView rightSign;
    TextView rightDes;
    TextView hotProductTitle;
    YLBListView hotProuctListView;
    TextView fundListTitle;
    HorizontalListView fundListView;

    /**
     * Last gonggao result. Row taps map the switcher's current index back to an item of this list.
     */
    private IHomePresenter.GonggaoNetResult mGonggaoresult;
    /**
     * Recommend block from the last hot-product response that had at least one item. The left and
     * right card taps read entries 0 and 1 from it.
     */
    HomeHotProductBean.DataBean.RecommendBean recommendDatas;

    HorizontalListView tuijian_fund_horizontal_listview;   //心愿能实现的推荐

    TextView wishTitle;//心愿能实现标题

    /**
     * Static, so it holds the last unread-message data across instances of this fragment and can
     * be read without one. Written by onGetUrReadMessageSucdcess.
     */
    public static MessageCenterFragment.MessageCenterBean.DataBeanX unReadMsg;
    private TextView lastFollowFund;// 最近关注的基金

    FinancialStrategyAdapter financialStrategyAdapter;
    YLBListView financialStrategyListView;
    TextView financialStrategyTitle;
    View financialStratefyHeader;

    /**
     * SharedPreferences file for the recommend close time. The recommend_close tap writes with
     * literal names that have the same text as this field and recommendCloseTime, so the literals
     * and the fields must stay equal.
     */
    public final String INDEPENDENTUSERSHARENAME = "independent_user_share_name";

    // 存储推荐关闭时间
    public final String recommendCloseTime = "recommend_close_time";

    HomeHotProductAdapter homeHotProductAdapter;
    HomeWishAdapter homeWishAdapter;
    HomeFundAdapter fundProductAdapter;

    /**
     * Banner items in server order. They are rebuilt from each banner ad response and read by
     * onItemClick to turn a page index into a link.
     */
    private List<BannerBean.BannerItem> bannerLists = new ArrayList<BannerBean.BannerItem>();

    /**
     * Fallback icons given to the first five bundled function entries by position. initFunctions
     * caps entries at five, so each index it uses stays inside this array.
     */
    private int[] defaultImg = new int[]{R.drawable.y_fund_icon, R.drawable.y_quanshang_icon, R.drawable.y_xintuo_icon, R.drawable.y_banck_icon, R.drawable.y_company_icon};
    /**
     * Callback for getFollowFunds. It shows the first followed fund's name in one colour, or the
     * prompt text in the prompt colour when the response failed, has no data or has an empty list.
     */
    private IFollowFundPresenter followFundPresenter = new IFollowFundPresenter(this) {
        @Override
        public void onGetSucess(IFollowFundPresenter.FollowFundsListBean followFundsListBean, int type) {

            if (null != followFundsListBean && (followFundsListBean.getRetcode() == 0) && null != followFundsListBean.getData()) {
                IFollowFundPresenter.FollowFundsListBean.DataBean dataBean = followFundsListBean.getData();
                if (null != dataBean && null != dataBean.getList() && dataBean.getList().size() > 0) {
                    // If the list is non-empty but its first name is empty, the row keeps its
                    // current text and colour.
                    if (!TextUtils.isEmpty(dataBean.getList().get(0).getFundname())) {
                        lastFollowFund.setText(dataBean.getList().get(0).getFundname());
                        lastFollowFund.setTextColor(Color.parseColor("#9C9FA1"));
                    }
                } else {
                    lastFollowFund.setText("去关注你喜欢的基金吧");
                    lastFollowFund.setTextColor(Color.parseColor("#508CEE"));
                }
            } else {
                lastFollowFund.setText("去关注你喜欢的基金吧");
                lastFollowFund.setTextColor(Color.parseColor("#508CEE"));
            }

        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isfrist stays true until onCreate runs, so a hide hint that arrives before creation logs
        // no leave event. Becoming visible is logged in every case.
        if (isVisibleToUser) {
            DadianSetting.saveDadian("ylb_shouye_in", null);
        } else {
            if (isfrist) return;
            DadianSetting.saveDadian("ylb_shouye_out", null);
        }
    }

    @Override
    public void setXListViewdivider() {
        // A divider height of 0 means no divider space is drawn between rows, whatever drawable is
        // set.
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        mXListView.setDividerHeight(0);
    }

    /**
     * CommonHandler receives this fragment as its MessageHandler, so messages sent through
     * mHandler end up in handleMessage.
     */
    private Handler mHandler = new CommonHandler(this);
    private boolean isfrist = true;

    /**
     * Message codes for handleMessage. 100 and 101 carry a "picture;link" string for the new-user
     * and old-user popups, 102 triggers the popup ad request, and 1048 carries the birthday popup
     * string. Tab switches use the layouts' R.id values as codes instead.
     */
    public static final int HandlerMsgAdsTanNewUser = 100;
    public static final int HandlerMsgAdsTanOldUser = 101;
    public static final int HandlerMsgShowAdsTan = 102;
    public static final int HANDLER_BRITHDAY_ADS_TAN = 1048;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks that creation has happened, so later setUserVisibleHint(false) calls log the leave
        // event.
        isfrist = false;
        imageLoaderVolly = new ImageLoader(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GESTURE_EDIT_OK");
        intentFilter.addAction("BROADCAST_ACTION_LOGIN_SUCCESS");
        intentFilter.addAction(REGIST_CHAT_TO_HUANXIN);
        intentFilter.addAction("BROADCAST_ACTION_SET_TAB_CONFIG");
        // The four actions are handled in mBaseBroadcastReceiver. onDestroy unregisters it from
        // the activity.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);
        // Loaded once per fragment and applied in findMyViews to the recommend rate and sign
        // texts. onCreate runs before onCreateView, so the font is ready when those views are
        // found.
        fontFace = Typeface.createFromAsset(getContext().getAssets(), "font/dinot/DINOffc-CondMedi.ttf");
    }

    private Typeface fontFace;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        initMyView();
        setClickListener();
        // Three seconds after the view is created, the handler asks for either the new-user or the
        // old-user popup ad.
        mHandler.sendEmptyMessageDelayed(HandlerMsgShowAdsTan, 3000);
        return view;
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // The list presenter drives loading. Each of its callbacks is forwarded to the matching
        // onMy* hook of the base class, and a page-1 success also starts every section request and
        // sends the expired main-tabs-config broadcast.
        return new IHomeEmptyPresenter(this) {
            @Override
            public void onRequestSuccess(int currentPage, List<? extends BaseBean> resultDatas) {
                HomeFragment32.this.onMyRequestSuccess(currentPage, resultDatas);
                if (currentPage == 1) {
                    HomeFragment32.this.requestGetMyData();
                    MyBroadcastManager.sendExpiredMainTabsConfig(getContext());
                }
            }

            @Override
            public void onRequestStart(int currentPage) {
                HomeFragment32.this.onMyRequestStart(currentPage);

            }

            @Override
            public void onRequestEnd(int currentPage) {
                HomeFragment32.this.onMyRequestEnd(currentPage);
            }

            @Override
            public void onRequestFailure(int currentPage) {
                super.onRequestFailure(currentPage);
                HomeFragment32.this.onMyRequestFailure(currentPage);
            }

            @Override
            public void onRefreshPage() {
                HomeFragment32.this.onMyRefreshPage();
            }
        };
    }

    /**
     * findMyViews must run first, because every later step uses the fields it assigns.
     * setClickListener, which onCreateView calls right after this method, uses them too.
     */
    public void initMyView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.home32_include_layout, null);
        findMyViews(contentView);
        mXListView.addHeaderView(contentView);
        mXListView.setVerticalScrollBarEnabled(false);
        setMyViewsHeight();
        // The gonggao row starts hidden and appears only after showGonggao gets a result with
        // items.
        hideGonggao();
        initMyData();
    }

    public void findMyViews(View contentView) {
        homeBanner = (ScaleYBanner) contentView.findViewById(R.id.home_banner);
        homeBanner.setOnClickItemListener(this);
        functionsGrid = (YLBGridView) contentView.findViewById(R.id.functions);
        contentView.findViewById(R.id.mine_follow_fund_layout).setOnClickListener(this);
        lastFollowFund = (TextView) contentView.findViewById(R.id.last_follow_fund);

        recommendLayout = contentView.findViewById(R.id.recommend_layout);
        leftRecommend = contentView.findViewById(R.id.left_recommend_layout);
        rightRecommend = contentView.findViewById(R.id.right_recommend_layout);
        // Sections filled from the network start hidden. Their success callbacks make them visible
        // only when the received list has items.
        recommendLayout.setVisibility(View.GONE);
        recommendTitle = (TextView) contentView.findViewById(R.id.recommend_title);
        recommendClose = (ImageView) contentView.findViewById(R.id.recommend_close);
        leftRecommendTitle = (TextView) contentView.findViewById(R.id.left_recommend_title);
        leftPresent = (TextView) contentView.findViewById(R.id.left_present);
        leftSign = (TextView) contentView.findViewById(R.id.left_sign);
        leftDes = (TextView) contentView.findViewById(R.id.left_present_des);
        rightRecommendTitle = (TextView) contentView.findViewById(R.id.right_recommend_title);
        rightPresent = (TextView) contentView.findViewById(R.id.right_present);
        rightSign = (TextView) contentView.findViewById(R.id.right_sign);
        rightDes = (TextView) contentView.findViewById(R.id.right_present_des);
        // The rate and sign texts of both recommend cards use the font loaded in onCreate.
        leftPresent.setTypeface(fontFace);
        rightPresent.setTypeface(fontFace);
        rightSign.setTypeface(fontFace);
        leftSign.setTypeface(fontFace);

        hotProductTitle = (TextView) contentView.findViewById(R.id.hot_product_title);
        hotProuctListView = (YLBListView) contentView.findViewById(R.id.hot_prouct);
        hotProuctListView.setVisibility(View.GONE);
        fundListTitle = (TextView) contentView.findViewById(R.id.fund_title);
        fundListView = (HorizontalListView) contentView.findViewById(R.id.fund_list);
        fundListView.setVisibility(View.GONE);

        gonggao_layout = contentView.findViewById(R.id.gonggao_layout);
        gonggao_switcher = (AutoFlipTextSwitcher) contentView.findViewById(R.id.gonggao_switcher);
        yingqianbao_layout = contentView.findViewById(R.id.yingqianbao_layout);
        wenyingbao_layout = contentView.findViewById(R.id.wenyingbao_layout);
        jijin_layout = contentView.findViewById(R.id.jijin_layout);
        baina_layout = contentView.findViewById(R.id.baina_layout);
        zhuanqu_layout = contentView.findViewById(R.id.zhuanqu_layout);
        zhuanqu_right_layout = contentView.findViewById(R.id.zhuanqu_right_layout);

        zhuanqu_1_iv = (ImageView) contentView.findViewById(R.id.zhuanqu_1_iv);
        zhuanqu_2_iv = (ImageView) contentView.findViewById(R.id.zhuanqu_2_iv);
        zhuanqu_3_iv = (ImageView) contentView.findViewById(R.id.zhuanqu_3_iv);
        zhuanqu_right_iv = (ImageView) contentView.findViewById(R.id.zhuanqu_right_iv);

        wyb_choice_more_tv = (TextView) contentView.findViewById(R.id.wyb_choice_more_tv);

        hot_fund_more_tv = (TextView) contentView.findViewById(R.id.hot_fund_more_tv);

        wishTitle = (TextView) contentView.findViewById(R.id.wish_title);
        tuijian_fund_horizontal_listview = (HorizontalListView) contentView.findViewById(R.id.tuijian_fund_horizontal_listview);
        tuijian_fund_horizontal_listview.setVisibility(View.GONE);

        financialStrategyTitle = (TextView) contentView.findViewById(R.id.financial_strategy_title);
        financialStrategyListView = (YLBListView) contentView.findViewById(R.id.financial_strategy_listview);
        financialStrategyListView.setVisibility(View.GONE);
    }

    /**
     * The row is shown only when the result has at least one item. Titles go into the switcher in
     * list order, so switcher index i matches list item i, which the row's tap handler relies on.
     */
    public void showGonggao() {
        if (mGonggaoresult != null && mGonggaoresult.getData() != null && mGonggaoresult.getData().getList() != null && mGonggaoresult.getData().getList().size() > 0) {
            List<IHomePresenter.GonggaoNetResult.GonggaoDataBean> beans = mGonggaoresult.getData().getList();
            ArrayList<String> titles = new ArrayList<String>();
            for (int i = 0; i < beans.size(); i++) {
                titles.add(i, beans.get(i).getTitle());
            }
            gonggao_switcher.setContentList(titles);
            gonggao_switcher.startFlip();
            gonggao_layout.setVisibility(View.VISIBLE);
        } else {
            hideGonggao();
        }
        // The tip refresh is broadcast on both paths, including when the row ends up hidden.
        MyBroadcastManager.refreshGonggaoTip(getContext());
    }

    private void setMyViewsHeight() {
        ViewGroup.LayoutParams layoutParams = zhuanqu_layout.getLayoutParams();
        // The height follows the screen width at a ratio of 1.9 to 1. For a 1080-pixel-wide
        // screen, 1080 / 1.9 = 568.4, which the int cast truncates to 568.
        layoutParams.height = (int) (mScreenWidth / 1.9);
        zhuanqu_layout.setLayoutParams(layoutParams);
    }

    /**
     * Each request's result is handled by a presenter callback below: ads by slot key in
     * onGetAdsImgsSuccess, the user overview in iUserPresenter, articles in mNewsPresenter and
     * followed funds in followFundPresenter. This runs on a page-1 success, on refreshFragment and
     * after login or gesture broadcasts.
     */
    private void requestGetMyData() {
        mHomePresenter.sendGetAdsImgsRequest("yxgl_advertinfo_app_banner_new2", false);
        mHomePresenter.sendGetAdsImgsRequest("yxgl_advert_wyb_app_recommend", false);
        mHomePresenter.sendGetAdsImgsRequest("yxgl_advertinfo_wyb_app_hdy", false);
        mHomePresenter.sendGetAdsImgsRequest("yxgl_app_index_min", false);
        mHomePresenter.getHomeMainData();
        mHomePresenter.getHomeHotProduct();
        mHomePresenter.getConfigSearch();
        mHomePresenter.sendGetGonggaoRequest("0", false);
        mHomePresenter.getAllUnReadMessageCount();
        iUserPresenter.getUserInfoOverviewRequest();
        mNewsPresenter.requestNewsData("article@home");
        getFollowFundNames();
    }

    //ListView的layout布局
    private void initMyData() {
        int layoutId;
        // JELLY_BEAN is API level 16, so devices at or below it get the _le16 item layout.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            layoutId = R.layout.wyb_listitem_home_layout_le16;
        } else {
            layoutId = R.layout.wyb_listitem_home_layout;
        }
        mHomeWybJXAdapter = new HomeWybJXAdapter(getActivity(), null, layoutId, IWybItemHomePresenter.WybItemViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return new BaseListViewItemClickListener(position) {
                    @Override
                    public void onMyClick(View v) {
                        switch (v.getId()) {
                            case R.id.wyb_item_layout:
                                String url = ((IWybItemPresenter.WybItemNetResult.WybItemNetDataBean) mHomeWybJXAdapter.getItem(position)).getUrl();
                                // Only the first three positions log a numbered click event. Items
                                // further down open their URL without one.
                                switch (position) {
                                    case 0:
                                        DadianSetting.saveDadian("ylb_click_jxwyb1", url);
                                        break;
                                    case 1:
                                        DadianSetting.saveDadian("ylb_click_jxwyb2", url);
                                        break;
                                    case 2:
                                        DadianSetting.saveDadian("ylb_click_jxwyb3", url);
                                        break;
                                }
                                WebViewActivity.gotoWebViewActivity(HomeFragment32.this.getActivity(), "", url, false);

                                break;
                            default:
                                break;
                        }
                    }
                };
            }
        };
        homeHotProductAdapter = new HomeHotProductAdapter(getActivity(), null);
        hotProuctListView.setAdapter(homeHotProductAdapter);
        hotProuctListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyUriTiaoUtil.processMyScheme(getActivity(), homeHotProductAdapter.getItem(position).getLink(), false);
                // Event names carry a one-based position, so the first row logs ylb_click_cp1.
                DadianSetting.saveDadian("ylb_click_cp" + (position + 1), homeHotProductAdapter.getItem(position).getLink());
            }
        });
        // 推荐基金横向布局
        homeWishAdapter = new HomeWishAdapter(getActivity(), null, imageLoader);
        tuijian_fund_horizontal_listview.setAdapter(homeWishAdapter);
        tuijian_fund_horizontal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeCoreBean.DataBean.WillBean.ListBean item = homeWishAdapter.getItem(position);
                // A null item from the adapter is ignored, so the tap neither navigates nor logs.
                if (item != null) {
                    ZnZhuanDetailFragment.launch(getActivity(), item.getCategory(), "");
                    // The one-based position is appended to a literal, so position 0 logs
                    // ylb_click_syggt11.
                    DadianSetting.saveDadian("ylb_click_syggt1" + (position + 1), null);
                }
            }
        });

        // 热门基金横向布局
        fundProductAdapter = new HomeFundAdapter(getActivity(), null, imageLoader);
        fundListView.setAdapter(fundProductAdapter);
        fundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyUriTiaoUtil.processMyScheme(getActivity(), fundProductAdapter.getItem(position).getLink(), false);
                // Position 0 logs ylb_click_syggt21.
                DadianSetting.saveDadian("ylb_click_syggt2" + (position + 1), fundProductAdapter.getItem(position).getLink());
            }
        });

        financialStrategyAdapter = new FinancialStrategyAdapter(getActivity(), null, imageLoader);
        financialStrategyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //解决加了Header之后获取点击行和数据对应问题
                if (financialStrategyListView.getHeaderViewsCount() > 0) position--;
                // With a header present, a tap on the first article arrives as position 1, is
                // reduced to 0 and logs ylb_click_zx01.
                WebViewActivity.gotoWebViewActivity(getActivity(), "", financialStrategyAdapter.getItem(position).getLink(), false);
                DadianSetting.saveDadian("ylb_click_zx0" + (position + 1), null);

            }
        });
        // Grid setup comes last and loads the bundled default entries, so the grid has content
        // before any tab-config broadcast replaces it.
        initFunctions();
    }

    @Override
    public void refreshFragment() {
        // Sends every section request again without resetting the list's page. The receiver calls
        // this after login and gesture-edit broadcasts.
        requestGetMyData();
    }

    @Override
    public void setClickListener() {
        // All these views share this fragment's onClick, which picks the action by view id.
        gonggao_layout.setOnClickListener(this);
        yingqianbao_layout.setOnClickListener(this);
        wenyingbao_layout.setOnClickListener(this);
        jijin_layout.setOnClickListener(this);
        baina_layout.setOnClickListener(this);
        zhuanqu_right_iv.setOnClickListener(this);
        zhuanqu_1_iv.setOnClickListener(this);
        zhuanqu_2_iv.setOnClickListener(this);
        zhuanqu_3_iv.setOnClickListener(this);
        wyb_choice_more_tv.setOnClickListener(this);
        hot_fund_more_tv.setOnClickListener(this);

        recommendClose.setOnClickListener(this);
        leftRecommend.setOnClickListener(this);
        rightRecommend.setOnClickListener(this);
        //统一调整悬浮位置（自动对齐右侧）
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) home_xuanfu_ads_iv.getLayoutParams();
        // Places the floating ad 65 dp from the right screen edge. On a 1080-pixel screen at
        // density 3.0, 65 dp is 195 pixels, giving a left margin of 885.
        layoutParams.leftMargin = ScreenUtil.getScreenWid(getContext()) - DensityUtil.dp2px(getContext(), 65);
        home_xuanfu_ads_iv.setLayoutParams(layoutParams);

        home_xuanfu_ads_iv.setOnClickListener(this);
        home_xuanfu_ads_iv.setMoveListener(new MoveImage.MoveListener() {
            @Override
            public void onMoveComplete() {
                // When a drag ends, the image snaps back to the right edge and keeps the top it
                // was dropped at.
                moveViewToRight(home_xuanfu_ads_iv, 0);
            }
        });
    }

    /**
     * Top edge used by moveViewToRight. It is captured only when isFrist is 0.
     */
    private int xuanFuTop;

    private void moveViewToRight(View view, int isFrist) {
        if (isFrist == 0) {
            xuanFuTop = view.getTop();
        }
        int screenWid = ScreenUtil.getScreenWid(getContext());
        // Bounds are set directly with layout(), so the LayoutParams margin set in
        // setClickListener stays unchanged.
        view.layout(screenWid - view.getWidth(), xuanFuTop, screenWid, xuanFuTop + view.getHeight());
    }

    @Override
    public void onClick(View view) {
        // super.onClick handles the base class's views first. An exception from any case below,
        // for example an ad result that is missing or shorter than the index read, is caught at
        // the end and ends the tap silently.
        try {
            super.onClick(view);
            switch (view.getId()) {
                case R.id.home_xuanfu_ads_iv:
                    // An empty or "#" link means no destination. The web page is skipped, but the
                    // tap is still logged; the gonggao and tile cases below follow the same rule.
                    if (!TextUtils.isEmpty(adsXuanFuMinLink) && !"#".equals(adsXuanFuMinLink)) {
                        WebViewActivity.gotoWebViewActivity(getContext(), "", adsXuanFuMinLink, false);
                    }
                    DadianSetting.saveDadian("ylb_click_symini", null);
                    break;
                case R.id.gonggao_layout:
                    // The switcher's current index picks the title on screen at tap time. The item
                    // is marked read before the tip refresh, so the refreshed tip can count it.
                    IHomePresenter.GonggaoNetResult.GonggaoDataBean dataBean = mGonggaoresult.getData().getList().get(gonggao_switcher.getCurrentIndex());
                    dataBean.setRead(true);
                    MyBroadcastManager.refreshGonggaoTip(getContext());
                    if (!TextUtils.isEmpty(dataBean.getUrl()) && !"#".equals(dataBean.getUrl())) {
                        WebViewActivity.gotoWebViewActivity(getContext(), "", dataBean.getUrl(), false);
                    }
                    DadianSetting.saveDadian("ylb_clic_sy_xx2", dataBean.getUrl());
                    break;
                case R.id.mine_follow_fund_layout:
                    // 我关注的基金
                    if (!UserNeedUtil.isGoNeedLogin(getContext(), "FollowFundFragment", "")) {
                        FollowFundFragment.launch(getActivity());
                    }
                    break;
                case R.id.wenyingbao_layout:
                    // The four product rows call precessFnClick with fixed positions 0 to 3. These
                    // positions index fnList or choose a default action.
                    precessFnClick(0);
                    break;
                case R.id.jijin_layout:
                    precessFnClick(1);
                    break;
                case R.id.yingqianbao_layout:
                    precessFnClick(2);
                    break;
                case R.id.baina_layout:
                    precessFnClick(3);
                    break;
                case R.id.recommend_close:
                    recommendLayout.setVisibility(View.GONE);
                    SharedPreferences preferences = getContext().getSharedPreferences("independent_user_share_name",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    // Stores a close time 24 hours (86400000 ms) ahead. initRecommendViwe keeps
                    // the block hidden until that time passes, unless SI_SHOW_HOME_RECOMMEND is
                    // true, which this tap sets to false.
                    edit.putLong("recommend_close_time", new Date().getTime() + 86400000);
                    edit.commit();
                    YLBCatch.SI_SHOW_HOME_RECOMMEND = false;
                    break;
                case R.id.left_recommend_layout:
                    if (recommendDatas != null && recommendDatas.getList().size() > 0) {
                        String link = recommendDatas.getList().get(0).getLink();
                        if (!TextUtils.isEmpty(link)) {
                            MyUriTiaoUtil.processMyScheme(getActivity(), link, false);
                            DadianSetting.saveDadian("ylb_click_cptj1", link);
                        }
                    }
                    break;
                case R.id.right_recommend_layout:
                    if (recommendDatas != null && recommendDatas.getList().size() > 1) {
                        String link = recommendDatas.getList().get(1).getLink();
                        if (!TextUtils.isEmpty(link)) {
                            MyUriTiaoUtil.processMyScheme(getActivity(), link, false);
                            DadianSetting.saveDadian("ylb_click_cptj2", link);
                        }
                    }
                    break;

                case R.id.zhuanqu_1_iv:
                    // The tiles read fixed indexes of adsTuijianResult: 0 for the first tile, 1
                    // for both the second tile and the large right image, and 2 for the third
                    // tile. Whether the response had 2 or 3 items decides which of these views is
                    // visible.
                    String axcelLink = adsTuijianResult.getData().getList().get(0).getPiclink();
                    if (!TextUtils.isEmpty(axcelLink) && !"#".equals(axcelLink)) {
                        WebViewActivity.gotoWebViewActivity(getContext(), "", axcelLink, false);
                    }
                    DadianSetting.saveDadian("ylb_click_sy_hd2", axcelLink);
                    break;

                case R.id.zhuanqu_right_iv:
                    String geniusLink = adsTuijianResult.getData().getList().get(1).getPiclink();
                    if (!TextUtils.isEmpty(geniusLink) && !"#".equals(geniusLink)) {
                        WebViewActivity.gotoWebViewActivity(getContext(), "", geniusLink, false);
                    }

                    break;

                case R.id.zhuanqu_2_iv:
                    String newLink = adsTuijianResult.getData().getList().get(1).getPiclink();
                    if (!TextUtils.isEmpty(newLink) && !"#".equals(newLink)) {
                        WebViewActivity.gotoWebViewActivity(getContext(), "", newLink, false);
                    }
                    DadianSetting.saveDadian("ylb_click_sy_hd1", newLink);
                    break;

                case R.id.zhuanqu_3_iv:
                    String inviteLink = adsTuijianResult.getData().getList().get(2).getPiclink();
                    if (!TextUtils.isEmpty(inviteLink) && !"#".equals(inviteLink)) {
                        WebViewActivity.gotoWebViewActivity(getContext(), "", inviteLink, false);
                    }
                    DadianSetting.saveDadian("ylb_click_sy_hd3", inviteLink);
                    break;

                case R.id.hot_fund_more_tv:
                    DadianSetting.saveDadian("ylb_click_jj_more", null);
                    // Goes through the handler, as precessFnDefault does, so the tab switch runs
                    // in handleMessage.
                    mHandler.obtainMessage(R.id.jijin_layout).sendToTarget();
                    break;

                case R.id.wyb_choice_more_tv:
                    DadianSetting.saveDadian("ylb_click_more", null);
                    mHandler.obtainMessage(R.id.wenyingbao_layout).sendToTarget();
                    break;
                case R.id.t0_jijin_layout:
                    String t0JijinLink = "https://app.example/m/fund/t0fund.do";
                    DadianSetting.saveDadian("ylb_click_t0jijin", t0JijinLink);
                    WebViewActivity.gotoWebViewActivity(getActivity(), "", t0JijinLink, false);
                    break;
                case R.id.home_search_et_layout:
                    hideSoftInput();
                    break;
                case R.id.more_news://底部新闻列表更多新闻
                    NewsFragment.launch(getActivity(), 1);
                    break;
            }
        } catch (Exception e) {
        }
    }

    private void precessFnClick(int position) {
        // The server function list is used only when it has exactly four entries. The tapped
        // position picks an entry: its link wins if set, otherwise its name is compared with four
        // fixed names to choose a default action, and an unmatched name does nothing. With any
        // other size, the position's default action runs.
        if (fnList != null && fnList.size() == 4) {
            IHomePresenter.FnConfigNetResult.FnConfigDataBean fnConfigDataBean = fnList.get(position);
            if (!TextUtils.isEmpty(fnConfigDataBean.getLinkUrl())) {
                WebViewActivity.gotoWebViewActivity(getActivity(), "", fnConfigDataBean.getLinkUrl(), false);
            } else if ("稳盈宝".equals(fnConfigDataBean.getName())) {
                precessFnDefault(0);
            } else if ("基金".equals(fnConfigDataBean.getName())) {
                precessFnDefault(1);
            } else if ("智能".equals(fnConfigDataBean.getName())) {
                precessFnDefault(2);
            } else if ("白拿".equals(fnConfigDataBean.getName())) {
                precessFnDefault(3);
            }
        } else {
            precessFnDefault(position);
        }
    }

    private void precessFnDefault(int position) {
        // Positions 0 and 1 switch tabs through the handler, 2 sends the gotoHomeZhiNengTab
        // broadcast and 3 opens a fixed web page. Any other value does nothing.
        switch (position) {
            case 0:
                mHandler.obtainMessage(R.id.wenyingbao_layout).sendToTarget();
                DadianSetting.saveDadian("ylb_click_sy_wyb", null);
                break;
            case 1://基金功能
                mHandler.obtainMessage(R.id.jijin_layout).sendToTarget();
                DadianSetting.saveDadian("ylb_click_sy_jijin", null);
                break;
            case 2://智能
                MyBroadcastManager.gotoHomeZhiNengTab(getContext());
                DadianSetting.saveDadian("ylb_click_sy_zn", null);
                break;
            case 3://百拿
                String bailianLink = "https://app.example/m/baina/index.do";
                WebViewActivity.gotoWebViewActivity(getActivity(), "", bailianLink, false);
                DadianSetting.saveDadian("ylb_click_sy_bn", bailianLink);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread count and followed-fund row are refreshed on each resume, so they reflect
        // logins and follows made on other screens.
        mHomePresenter.getAllUnReadMessageCount();
        getFollowFundNames();
        // Banner start and pause are paired with this fragment's resume and pause.
        homeBanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        homeBanner.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws when the receiver is not registered; the catch swallows
            // that and any other failure here. Only the two popup messages are removed, and any
            // other queued message still reaches handleMessage, which returns early once
            // getContext() is null.
            getActivity().unregisterReceiver(mBaseBroadcastReceiver);
            mHandler.removeMessages(HandlerMsgAdsTanNewUser);
            mHandler.removeMessages(HandlerMsgAdsTanOldUser);
        } catch (Exception e) {
        }
    }

    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Login success and gesture edits reload every section through refreshFragment.
            if ("GESTURE_EDIT_OK".equals(action) || "BROADCAST_ACTION_LOGIN_SUCCESS".equals(action)) {
                refreshFragment();
            } else if (REGIST_CHAT_TO_HUANXIN.equals(action)) {
                // Chat registration casts the hosting activity to BaseViewImpl, so the activity
                // must implement that interface.
                new IChatPresenter((BaseViewImpl) getActivity()).registChat(false, null, false);
            } else if ("BROADCAST_ACTION_SET_TAB_CONFIG".equals(intent.getAction())) {
                // While the theme's time window is active, its function entries replace the
                // default ones. If there is no theme, the default entries are used; if they are
                // null, the grid keeps its current data.
                List<MainTabsConfigNetResult.MainTabsConfig.FunctionEntry> entries = null;
                if (MainTabFragments.getMainTabsConfig().getTheme() != null) {
                    if (MyTimeUtil.isInTheCurrentTime(MainTabFragments.getMainTabsConfig().getTheme().getStartTime(), MainTabFragments.getMainTabsConfig().getTheme().getEndTime()) && MainTabFragments.getMainTabsConfig().getTheme() != null) {
                        entries = MainTabFragments.getMainTabsConfig().getTheme().getFunctionEntries();
                    } else {
                        entries = MainTabFragments.getMainTabsConfig().getFunctionEntries();
                    }
                } else {
                    entries = MainTabFragments.getMainTabsConfig().getFunctionEntries();
                }
                if (entries != null) {
                    // Capped at five entries, the same limit initFunctions uses; seven entries,
                    // for instance, become the first five.
                    if (entries.size() > 5) entries = entries.subList(0, 5);
                    mHomeFunctionsGridAdapter.setmData(entries);
                }
            }
        }
    };

    private IUserPresenter iUserPresenter = new IUserPresenter(this) {
        @Override
        public void onGetUserInfoOverviewSuccess(UserInfoOverviewBean userInfoOverviewBean) {
            // A birthday popup is posted only when the overview's flag is 1, a picture is present
            // and LaunchSetting allows it. The message carries "picture;link" for handleMessage to
            // split.
            if(userInfoOverviewBean.getBirthdayalert()==1&&!TextUtils.isEmpty(userInfoOverviewBean.getBirthdaypic())&&LaunchSetting.isShowBirthdayPic(getContext())){
                mHandler.obtainMessage(HANDLER_BRITHDAY_ADS_TAN,  userInfoOverviewBean.getBirthdaypic()+";"+userInfoOverviewBean.getBirthdaylink()).sendToTarget();
            }else if(userInfoOverviewBean.getBirthdayalert()==0){
                // A flag of 0 stores true through setIsShowBirthday; any other flag value changes
                // nothing.
                LaunchSetting.setIsShowBirthday(getContext(),true);
            }
        }
    };

    private IHomePresenter mHomePresenter = new IHomePresenter(this) {
        @Override
        public void onGetAdsImgsSuccess(String key, IHomePresenter.AdsNetResult result) {
            // For every slot, a response without data or a list is ignored.
            if (result == null || result.getData() == null || result.getData().getList() == null) return;
            List<IHomePresenter.AdsNetResult.AdsDataBean> datas = result.getData().getList();
            // An empty list is ignored, except for the launch slot, where downLoadLauchImg treats
            // it as the signal to clear the stored launch ad.
            if (datas.size() < 1 && !"yxgl_advertinfo_wyb_app_hdy".equals(key)) return;
            // The slot key selects the section. Prefixing "" turns a null key into "null", which
            // matches none of the branches.
            if ("yxgl_advertinfo_app_banner_new2".equals("" + key)) {
                bannerLists.clear();
                for (int i = 0; i < datas.size(); i++) {
                    bannerLists.add(new BannerBean.BannerItem(datas.get(i).getPicurl(), datas.get(i).getPiclink()));
                }
                homeBanner.setImageData(bannerLists);
            } else if ("yxgl_advert_wyb_app_recommend".equals("" + key)) {
                // The result is stored even when the count is not 2 or 3. In that case the tiles
                // keep their previous images and visibility.
                adsTuijianResult = result;
                // Two items fill tile 1 and the large right image; three items fill tile 1 and the
                // right layout's two smaller tiles. Each view gets its own placeholder drawable.
                if (datas.size() == 2) {
                    zhuanqu_right_iv.setVisibility(View.VISIBLE);
                    zhuanqu_right_layout.setVisibility(View.GONE);
                    imageLoader.displayImage(datas.get(0).getPicurl(), zhuanqu_1_iv, ImageLoaderOptions.getCommonOptions(R.drawable.home_qiribao));
                    imageLoader.displayImage(datas.get(1).getPicurl(), zhuanqu_right_iv, ImageLoaderOptions.getCommonOptions(R.drawable.home_xinshou_h));
                } else if (datas.size() == 3) {
                    zhuanqu_right_iv.setVisibility(View.GONE);
                    zhuanqu_right_layout.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(datas.get(0).getPicurl(), zhuanqu_1_iv, ImageLoaderOptions.getCommonOptions(R.drawable.home_qiribao));
                    imageLoader.displayImage(datas.get(1).getPicurl(), zhuanqu_2_iv, ImageLoaderOptions.getCommonOptions(R.drawable.home_xinshou_l));
                    imageLoader.displayImage(datas.get(2).getPicurl(), zhuanqu_3_iv, ImageLoaderOptions.getCommonOptions(R.drawable.home_yaoqing_l));
                }
            } else if ("yxgl_advertinfo_wyb_app_hdy".equals("" + key)) {//启动页广告
                adsqidongResult = result;
                // The list is passed on as is; downLoadLauchImg decides whether to clear, keep or
                // replace the stored launch image.
                downLoadLauchImg(datas);
            } else if ("app_qdtcgg_new".equals("" + key)) {//新用户
                // Only the first item is used. Its picture URL and link are joined with ';' here
                // and split again in handleMessage.
                mHandler.obtainMessage(HandlerMsgAdsTanNewUser, datas.get(0).getPicurl() + ";" + datas.get(0).getPiclink()).sendToTarget();
            } else if ("app_qdtcgg_old".equals("" + key)) {//老用户用户key
                mHandler.obtainMessage(HandlerMsgAdsTanOldUser, datas.get(0).getPicurl() + ";" + datas.get(0).getPiclink()).sendToTarget();
            } else if ("yxgl_app_index_min".equals("" + key)) {
                // The floating ad is made visible before its image loads and hidden again if
                // loading fails or is cancelled. Its link is stored below for the tap handler.
                home_xuanfu_ads_iv.setVisibility(View.VISIBLE);
                imageLoader.displayImage(datas.get(0).getPicurl(), home_xuanfu_ads_iv, ImageLoaderOptions.getCommonOptions(R.drawable.translate), new ImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        home_xuanfu_ads_iv.setVisibility(View.GONE);
                    }
                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        home_xuanfu_ads_iv.setVisibility(View.GONE);
                    }
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }
                });
                adsXuanFuMinLink = datas.get(0).getPiclink();
            }
        }

        @Override
        public void onGetPicList(HomeCoreBean homeCoreBean) {
            if (homeCoreBean != null && homeCoreBean.getData() != null) {
                // Each row is filled only when its list has items. An empty list leaves the row as
                // it was, which stays hidden until some response had items.
                if (homeCoreBean.getData().getWill() != null && homeCoreBean.getData().getWill().getList() != null && homeCoreBean.getData().getWill().getList().size() > 0) {
                    wishTitle.setText(homeCoreBean.getData().getWill().getTitle());
                    tuijian_fund_horizontal_listview.setVisibility(View.VISIBLE);
                    homeWishAdapter.setData(homeCoreBean.getData().getWill().getList());
                }
                if (homeCoreBean.getData().getFund() != null && homeCoreBean.getData().getFund().getList() != null && homeCoreBean.getData().getFund().getList().size() > 0) {
                    fundListTitle.setText(homeCoreBean.getData().getFund().getTitle());
                    fundListView.setVisibility(View.VISIBLE);
                    fundProductAdapter.setData(homeCoreBean.getData().getFund().getList());
                }
            }
        }

        @Override
        public void onGetConfigSearchSuccess(IHomePresenter.ConfigSearch configSearch) {
            if (!TextUtils.isEmpty(configSearch.getData().getTitle())) {
                home_search_tv.setText(configSearch.getData().getTitle());
            }
            searchBean = configSearch.getData();
        }

        @Override
        public void onGetGonggaoSuccess(IHomePresenter.GonggaoNetResult gonggaoNetResult) {
            // Stored before showGonggao, because both it and the row's tap handler read this
            // field.
            mGonggaoresult = gonggaoNetResult;
            showGonggao();
        }

        @Override
        public void onGetUrReadMessageSucdcess(MessageCenterFragment.MessageCenterBean messageCenterBean) {
            // The whole message bean is broadcast under sys_unread_msg_action, and its data is
            // also kept in the static unReadMsg.
            Intent intent = new Intent("sys_unread_msg_action");
            intent.putExtra("msgInfo", messageCenterBean);
            HomeFragment32.this.getActivity().sendBroadcast(intent);
            unReadMsg = messageCenterBean.getData();
        }

        @Override
        public void onGetHotProductSuccess(HomeHotProductBean hotProductBean) {

            // The recommend block is stored and drawn only when its list has items. Otherwise the
            // previous block and recommendDatas stay as they were.
            if (hotProductBean.getData().getRecommend() != null && hotProductBean.getData().getRecommend().getList().size() > 0) {
                recommendDatas = hotProductBean.getData().getRecommend();
                initRecommendViwe(hotProductBean.getData().getRecommend());

            }

            // Unlike the recommend block, an empty or absent hot list hides its list view.
            if (hotProductBean.getData().getHot() != null && hotProductBean.getData().getHot().getList().size() > 0) {
                hotProuctListView.setVisibility(View.VISIBLE);
                hotProductTitle.setText(hotProductBean.getData().getHot().getTitle());
                homeHotProductAdapter.setData(hotProductBean.getData().getHot());
            } else {
                hotProuctListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onGetWybJijinSuccess(IHomePresenter.WybJijinResult wybJijinResult) {

        }
    };

    /**
     * 给最近关注的基金的textView 文本赋值
     */
    private void getFollowFundNames() {
        // Logged-in users get a request whose result arrives in followFundPresenter. Logged-out
        // users see the prompt right away. lastFollowFund is null until findMyViews has run.
        if (UserInfo.getInstance().isLogin()) {
            followFundPresenter.getFollowFunds(1, 3, 0, 1, 1);
        } else {
            if (lastFollowFund != null) {
                lastFollowFund.setTextColor(Color.parseColor("#508CEE"));
                lastFollowFund.setText("去关注你喜欢的基金吧");
            }
        }
    }

    private IFundPresenter mNewsPresenter = new IFundPresenter(this) {
        @Override
        public void onGetNewsSuccess(ConfigBean result) {
            initNewsModule(result);
        }
    };


    private void initNewsModule(IFundPresenter.ConfigBean result) {

        // The article block is shown when articleHome has a non-empty list or any banner list. The
        // header is added only for a non-empty banner. setAdapter comes after
        // initFinancialStratefyHeader, which older Android versions require for addHeaderView to
        // work.
        if ((result != null && result.getData() != null) && ((result.getData().getArticleHome() != null && result.getData().getArticleHome().getList() != null && result.getData().getArticleHome().getList().size() > 0)
                || (result.getData().getArticleHome() != null && result.getData().getArticleHome().getBanner() != null))) {
            financialStrategyTitle.setText(result.getData().getArticleHome().getTitle());
            financialStrategyListView.setVisibility(View.VISIBLE);
            if (result.getData().getArticleHome().getBanner() != null && result.getData().getArticleHome().getBanner().size() > 0) {
                initFinancialStratefyHeader(result.getData().getArticleHome().getBanner());
            }
            financialStrategyAdapter.setDate(result.getData().getArticleHome().getList());
            financialStrategyListView.setAdapter(financialStrategyAdapter);

        }
    }


    private void initRecommendViwe(HomeHotProductBean.DataBean.RecommendBean recommend) {
        // The two cards take list entries 0 and 1; the caller has already checked that the list is
        // non-empty.
        final List<HomeHotProductBean.DataBean.RecommendBean.ListBeanX> datas = recommend.getList();
        if (datas.size() > 0) {
            recommendTitle.setText(recommend.getTitle());
            SharedPreferences preferences = getContext().getSharedPreferences(INDEPENDENTUSERSHARENAME,
                    Context.MODE_PRIVATE);
            long time = preferences.getLong(recommendCloseTime, 0);
            // The block shows when no close time is stored (the default 0), when the stored time
            // has passed, or when SI_SHOW_HOME_RECOMMEND is set. A block closed at noon, for
            // example, stays hidden until noon the next day.
            boolean isBand = time <= new Date().getTime();
            if (YLBCatch.SI_SHOW_HOME_RECOMMEND || isBand) {
                recommendLayout.setVisibility(View.VISIBLE);
                if (datas.get(0) != null) {
                    leftRecommend.setVisibility(View.VISIBLE);
                    leftRecommendTitle.setText(datas.get(0).getName());
                    // The growth rate is read without its percent sign, so "3.25%" becomes 3.25.
                    // Above 0 takes one colour and below 0 another; exactly 0 takes the neutral
                    // colour that is also used for errors.
                    String grow = datas.get(0).getGrowthrate().replace("%", "");
                    if (!TextUtils.isEmpty(grow)) {
                        try {
                            if (Double.valueOf(grow) > 0) {
                                leftPresent.setTextColor(Color.parseColor("#FF2501"));
                                leftSign.setTextColor(Color.parseColor("#FF2501"));
                            } else if (Double.valueOf(grow) < 0) {
                                leftPresent.setTextColor(Color.parseColor("#1aae52"));
                                leftSign.setTextColor(Color.parseColor("#1aae52"));
                            } else {
                                leftPresent.setTextColor(Color.parseColor("#454545"));
                                leftSign.setTextColor(Color.parseColor("#454545"));
                            }
                            // The extra rate goes into the sign text. Empty or zero gives just
                            // "%", while "0.5%" gives "+", then the formatted 0.5, then "%".
                            leftPresent.setText(MyUtil.getNumber2Format(Double.valueOf(grow)) + "");
                            String addition = TextUtils.isEmpty(datas.get(0).getInteradd()) ? "" : datas.get(0).getInteradd().replace("%", "");
                            if (TextUtils.isEmpty(addition) || Float.valueOf(addition) == 0.0F) {
                                leftSign.setText("%");
                            } else {
                                leftSign.setText("+" + MyUtil.getNumber2Format(Double.valueOf(addition)) + "%");
                            }
                            leftDes.setText(datas.get(0).getGrowthratedesc());
                        } catch (Exception e) {
                            // A rate or extra rate that does not parse as a number falls back to
                            // the neutral colour. Texts set before the failure stay set, and the
                            // rest keep their old values.
                            leftPresent.setTextColor(Color.parseColor("#454545"));
                            leftSign.setTextColor(Color.parseColor("#454545"));
                        }
                    } else {
                        leftPresent.setTextColor(Color.parseColor("#454545"));
                        leftSign.setTextColor(Color.parseColor("#454545"));
                    }

                } else {
                    leftRecommend.setVisibility(View.GONE);
                }

                if (datas.size() > 1 && datas.get(1) != null) {
                    rightRecommend.setVisibility(View.VISIBLE);
                    rightRecommendTitle.setText(datas.get(1).getName());
                    String grow = datas.get(1).getGrowthrate().replace("%", "");
                    if (!TextUtils.isEmpty(grow)) {
                        try {
                            if (Double.valueOf(grow) > 0) {
                                rightPresent.setTextColor(Color.parseColor("#FF2501"));
                                rightSign.setTextColor(Color.parseColor("#FF2501"));
                            } else if (Double.valueOf(grow) < 0) {
                                rightPresent.setTextColor(Color.parseColor("#1aae52"));
                                rightSign.setTextColor(Color.parseColor("#1aae52"));
                            } else {
                                rightPresent.setTextColor(Color.parseColor("#454545"));
                                rightSign.setTextColor(Color.parseColor("#454545"));
                            }
                            rightPresent.setText(MyUtil.getNumber2Format(Double.valueOf(grow)) + "");
                            String addition = TextUtils.isEmpty(datas.get(1).getInteradd()) ? "" : datas.get(1).getInteradd().replace("%", "");
                            if (TextUtils.isEmpty(addition) || Float.valueOf(addition) == 0.0F) {
                                rightSign.setText("%");
                            } else {
                                rightSign.setText("+" + MyUtil.getNumber2Format(Double.valueOf(addition)) + "%");
                            }
                            rightDes.setText(datas.get(1).getGrowthratedesc());
                        } catch (Exception e) {
                            rightPresent.setTextColor(Color.parseColor("#454545"));
                            rightSign.setTextColor(Color.parseColor("#454545"));
                        }
                    } else {
                        rightPresent.setTextColor(Color.parseColor("#454545"));
                        rightSign.setTextColor(Color.parseColor("#454545"));
                    }
                } else {
                    // A null first entry hides the left card with GONE. A missing or null second
                    // entry makes the right card INVISIBLE, which keeps its space in the layout.
                    rightRecommend.setVisibility(View.INVISIBLE);
                }
            } else {
                // Within the close period the block stays hidden even though data arrived.
                recommendLayout.setVisibility(View.GONE);
            }

        }
    }

    private void initFinancialStratefyHeader(final List<NewsBean> datas) {
        // A new header is inflated on each call and shows only the banner's first item. The list
        // gets a header only when it has none, so the first header added is the one that stays in
        // the list.
        financialStratefyHeader = View.inflate(getActivity(), R.layout.home_finacial_header, null);
        ImageView imageView = (ImageView) financialStratefyHeader.findViewById(R.id.financial_strategy_header_iv);
        TextView textView = (TextView) financialStratefyHeader.findViewById(R.id.financial_strategy_header_tv);
        textView.setText(datas.get(0).getTitle());
        imageLoader.displayImage(datas.get(0).getImage(), imageView, options);
        // ListView中只添加一次
        if (financialStrategyListView.getHeaderViewsCount() == 0) {
            financialStrategyListView.addHeaderView(financialStratefyHeader);
        }
        financialStratefyHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.gotoWebViewActivity(getActivity(), "", datas.get(0).getLink(), false);
                DadianSetting.saveDadian("ylb_click_zx_ggt", "");
            }
        });
        // The footer's more_news view routes to onClick, which opens NewsFragment. Like the
        // header, it is added only once.
        View view = View.inflate(getContext(), R.layout.news_load_more_footer, null);
        view.findViewById(R.id.more_news).setOnClickListener(this);
        if (financialStrategyListView.getFooterViewsCount() == 0)
            financialStrategyListView.addFooterView(view);
    }

    /**
     * Server function list read by precessFnClick, which uses it only when it holds exactly four
     * entries.
     */
    List<IHomePresenter.FnConfigNetResult.FnConfigDataBean> fnList;

    private void initFunctions() {
        try {
            InputStreamReader inputStreamReader = null;
            // Loads the bundled default function entries from assets as UTF-8 text. Line breaks
            // are dropped when the lines are joined, which JSON parsing does not need.
            inputStreamReader = new InputStreamReader(getContext().getAssets().open("default_functionEntries.json"), "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            inputStreamReader.close();
            // Gson maps the text onto MainTabsConfigNetResult, the same type whose FunctionEntry
            // items the tab-config broadcast delivers, so default and server entries share one
            // shape.
            MainTabsConfigNetResult configNetResult = new Gson().fromJson(sb.toString(), MainTabsConfigNetResult.class);

            List<MainTabsConfigNetResult.MainTabsConfig.FunctionEntry> functionEntries = configNetResult.getData().getFunctionEntries();
            if (functionEntries != null) {
                // Seven entries, for instance, become five, and each gets the defaultImg icon at
                // its index.
                int num = functionEntries.size() > 5 ? 5 : functionEntries.size();
                if (functionEntries.size() > 5) functionEntries = functionEntries.subList(0, 5);
                for (int i = 0; i < num; i++) {
                    functionEntries.get(i).setDefaultImg(defaultImg[i]);
                }
                mHomeFunctionsGridAdapter = new HomeFunctionsGridAdapter(getActivity(), imageLoader, functionEntries);
                functionsGrid.setAdapter(mHomeFunctionsGridAdapter);
            }

        } catch (IOException e) {
            // On a read failure the adapter stays unset, but the click listener below is still
            // attached.
            e.printStackTrace();
        }
        functionsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainTabsConfigNetResult.MainTabsConfig.FunctionEntry item = mHomeFunctionsGridAdapter.getItem(position);
                // An entry that needs login opens its target directly when the user is logged in.
                // Otherwise LoginFragment gets the destination from getLoginedUrl, tagged
                // FUNCTIONNATIVE for my_native: targets and WebViewActivity for web links.
                if (item.isNeedLogin()) {
                    if (UserInfo.getInstance().isLogin()) {
                        processFunctionClick(item);
                    } else {
                        String loginedUrl = getLoginedUrl(item);
                        if (loginedUrl.contains("my_native:")) {
                            LoginFragment.launch(getActivity(), FUNCTIONNATIVE, loginedUrl);
                        } else {
                            LoginFragment.launch(getActivity(), "WebViewActivity", loginedUrl);
                        }
                    }
                } else {
                    processFunctionClick(item);
                }
                // Each tap logs its one-based position, whether or not login was needed. The
                // banner tap in onItemClick uses the same event prefix.
                DadianSetting.saveDadian("ylb_click_gn_" + (position + 1), "");
            }
        });
    }

    /**
     * Makes the same choice of destination as processFunctionClick but returns it as a string,
     * with a native module written as my_native: followed by the module name.
     */
    private String getLoginedUrl(MainTabsConfigNetResult.MainTabsConfig.FunctionEntry item) {
        String url;
        if (item.isUseNative()) {
            url = "my_native:" + item.getNativeModule();
        } else if (item.isDivisionLogin()) {
            if (UserInfo.getInstance().isLogin()) {
                url = item.getLoginUrl();
            } else {
                url = item.getUnloginUrl();
            }
        } else {
            url = item.getUniversalUrl();
        }
        return url;
    }

    /**
     * Native entries switch tabs through nativeGo. Entries with divisionLogin pick the logged-in
     * or logged-out URL by the current login state, and all others use universalUrl.
     */
    private void processFunctionClick(MainTabsConfigNetResult.MainTabsConfig.FunctionEntry item) {
        if (item.isUseNative()) {
            nativeGo(item.getNativeModule());
        } else if (item.isDivisionLogin()) {
            if (UserInfo.getInstance().isLogin()) {
                MyUriTiaoUtil.processMyScheme(getActivity(), item.getLoginUrl(), false);
            } else {
                MyUriTiaoUtil.processMyScheme(getActivity(), item.getUnloginUrl(), false);
            }
        } else {
            MyUriTiaoUtil.processMyScheme(getActivity(), item.getUniversalUrl(), false);
        }
    }

    private boolean nativeGo(String nativeModule) {
        if (nativeModule != null) {
            // Every "native" substring is removed before matching, so "nativejj" becomes "jj" and
            // opens the fund tab. A name that matches nothing does nothing and returns false.
            String replace = nativeModule.replace("native", "");
            if (replace.equals("wyb")) {
                MyBroadcastManager.gotoWybTab(getActivity());
                return true;
            } else if (replace.equals("jj")) {
                MyBroadcastManager.gotoFundTab(getActivity());
                return true;
            } else if (replace.equals("zntg")) {
                MyBroadcastManager.gotoHomeZhiNengTab(getActivity());
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        // A queued message can arrive after the fragment has lost its context; such messages are
        // dropped.
        if (getContext() == null) return;
        switch (msg.what) {
            // The layout ids double as message codes, so the "more" links and the default product
            // actions share these two tab switches.
            case R.id.wenyingbao_layout:
                MyBroadcastManager.gotoWybTab(getContext());
                break;
            case R.id.jijin_layout:
                MyBroadcastManager.gotoFundTab(getContext());
                break;
            case HANDLER_BRITHDAY_ADS_TAN:
                // While the gesture verify dialog is showing, the popup is put off by sending a
                // copy of the message 3 seconds later (5 seconds for the new-user and old-user
                // popups). This repeats until the dialog is gone. A copy is needed because the
                // handler recycles the original message once handling returns.
                if(GesturePassUtil.isShowVerifyDialog) {
                    Message newMsg = new Message();
                    newMsg.copyFrom(msg);
                    mHandler.sendMessageDelayed(newMsg, 3000);
                }else if (msg.obj != null) {
                    // split with limit -1 keeps a trailing empty field, so "pic;" gives ["pic",
                    // ""] and datas[1] exists even when there is no link.
                    String[] datas = ((String) msg.obj).split(";", -1);
                    if (!TextUtils.isEmpty(datas[0])) {
                        downloadAdsImg("member_brithday", datas[0], datas[1]);
                    }
                }
                break;
            case HandlerMsgAdsTanNewUser:
                if (GesturePassUtil.isShowVerifyDialog) {
                    Message newMsg = new Message();
                    newMsg.copyFrom(msg);
                    mHandler.sendMessageDelayed(newMsg, 5000);
                } else if (msg.obj != null) {
                    String[] datas = ((String) msg.obj).split(";", -1);
                    if (!TextUtils.isEmpty(datas[0]))
                        downloadAdsImg("app_qdtcgg_new", datas[0], datas[1]);
                }
                break;
            case HandlerMsgAdsTanOldUser:
                if(GesturePassUtil.isShowVerifyDialog){
                    Message newMsg = new Message();
                    newMsg.copyFrom(msg);
                    mHandler.sendMessageDelayed(newMsg, 5000);
                }else if (msg.obj != null) {
                    String[] datas = ((String) msg.obj).split(";", -1);
                    if (!TextUtils.isEmpty(datas[0]))
                        downloadAdsImg("app_qdtcgg_old", datas[0], datas[1]);
                }
                break;
            // The first time LaunchSetting reports that no popup has been shown, the new-user slot
            // is requested and the flag is set. Every later time, the old-user slot is requested.
            // The reply arrives in onGetAdsImgsSuccess, which posts message 100 or 101.
            case HandlerMsgShowAdsTan:
                if (!LaunchSetting.isShowAdsTan(getContext())) {
                    mHomePresenter.sendGetAdsImgsRequest("app_qdtcgg_new", false);
                    LaunchSetting.setHasShowAdsTan(getContext(), true);
                } else {
                    mHomePresenter.sendGetAdsImgsRequest("app_qdtcgg_old", false);
                }
                break;
        }
    }

    /**
     * Glide first downloads the image to a file. The popup is shown only once that file is ready,
     * with the type key, both URLs and the file passed to MyAdsTanUtil, so a failed download shows
     * nothing.
     */
    private void downloadAdsImg(final String type, final String imgUrl, final String linkUrl) {
        SimpleTarget simpleTarget = new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
                MyAdsTanUtil.showAdsTan(getActivity(), type, imgUrl, linkUrl, file);
            }
        };
        // Glide.with(this) ties the download to this fragment's lifecycle.
        Glide.with(this).load(imgUrl).downloadOnly(simpleTarget);
    }

    public void showMsgTip(boolean b) {
        if (b) {
            home_msg_tip_iv.setVisibility(View.VISIBLE);
        } else {
            home_msg_tip_iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int index) {
        // The index is taken modulo the list size. With 3 items, index 4 maps to item 1 and logs
        // ylb_click_gn_2. An item with an empty link does nothing.
        if(!TextUtils.isEmpty(bannerLists.get(index%bannerLists.size()).getLink())) {
            DadianSetting.saveDadian("ylb_click_gn_" + (index % bannerLists.size() + 1), "");
            MyUriTiaoUtil.processMyScheme(getContext(), bannerLists.get(index % bannerLists.size()).getLink(), false);
        }
    }

    /**
     * Keeps the locally stored launch ad in step with the server's first item. An empty list
     * clears the stored URL and link.
     */
    private void downLoadLauchImg(final List<IHomePresenter.AdsNetResult.AdsDataBean> lauchDatas) {
        if (lauchDatas.size() == 0) {
            LaunchSetting.setLaunchAds(getActivity(), "", "");
        } else {
            String[] launchAds = LaunchSetting.getLaunchAds(getActivity());
            String path = LaunchSetting.getLauchAdsImgPath(getActivity());
            // A download starts when the stored picture URL differs from the new one (ignoring
            // case), or when the saved image path is empty or its file no longer exists. Otherwise
            // the stored image is kept.
            if (!launchAds[0].equalsIgnoreCase(lauchDatas.get(0).getPicurl()) || TextUtils.isEmpty(path) || (!new File(path).exists())) {
                // The download runs on its own thread. Only the File success callback stores
                // anything, so the URL, link and path are saved only after an image has finished
                // downloading, and a failed download leaves the previous settings as they were.
                Thread thread = new Thread(new ImageDownLoadService(getActivity(), lauchDatas.get(0).getPicurl(), new ImageDownLoadService.ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {
                    }

                    @Override
                    public void onDownLoadSuccess(File file) {
                        LaunchSetting.setLaunchAds(getActivity(), lauchDatas.get(0).getPicurl(), lauchDatas.get(0).getPiclink());
                        LaunchSetting.setLauchAdsImgPath(getActivity(), file.getAbsolutePath());
                    }

                    @Override
                    public void onDownLoadFailed() {
                    }
                }));
                thread.start();
            }
        }
    }


    /**
     * Link of the floating ad from the yxgl_app_index_min slot. When it is empty or "#", a tap
     * only logs the event.
     */
    private String adsXuanFuMinLink;

    @Override
    public void refreshTitle(int type, String tit) {
    }

    @Override
    public void changeTitle(int type, String tit) {
    }

    @Override
    public void onXListItemClicked(BaseBean listItemData, int position) {

    }

    /**
     * The list's own adapter only has home_empty_layout rows; the page content lives in the header
     * that initMyView adds.
     */
    @Override
    public YlbBaseListAdapter createListAdaper() {
        return new YlbBaseListAdapter(getActivity(), null, R.layout.home_empty_layout, IHomeEmptyPresenter.HomeEmptyViewHolder.class);
    }

    @Override
    public void onSingleTouch(View view) {

    }

}
