/*
 * Drives the home screen: a pull-to-refresh XListView with a banner header, a search bar, a
 * message icon with an unread dot, and a draggable floating ad. On load it first renders the
 * cached HomeResponse through the presenter, then asks for fresh data for eight section keys and
 * the message count. An anonymous HomePresenter subclass turns each result into UI updates.
 * listData is shared: initView creates it, the adapter displays it, the presenter fills it, and
 * onRefreshView tells the adapter it changed. Menu and section clicks from HomeAdapter open native
 * tabs, the login page or scheme URLs. List scroll states slide the floating ad half off screen
 * and back through two delayed handler messages.
 */
package com.zenvivik.ylb.module.home.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.common.views.MoveImage;
import com.zenvivik.ylb.common.views.banner.ScaleYBanner;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.home.adapter.HomeAdapter;
import com.zenvivik.ylb.module.home.bean.ArticleHomeBean;
import com.zenvivik.ylb.module.home.bean.FundHomeBean;
import com.zenvivik.ylb.module.home.bean.HomeInfo;
import com.zenvivik.ylb.module.home.bean.HomeResponse;
import com.zenvivik.ylb.module.home.bean.HomeSearchInfo;
import com.zenvivik.ylb.module.home.bean.MenuInfo;
import com.zenvivik.ylb.module.home.bean.PopularMoreBean;
import com.zenvivik.ylb.module.home.bean.SuspendADBean;
import com.zenvivik.ylb.module.home.presenter.HomePresenter;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.module.lican.jsonbean.BannerBean;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.activity.MainActivity;
import com.zenvivik.ylb.ui.fragment.FundFragment;
import com.zenvivik.ylb.ui.fragment.MessageCenterFragment;
import com.zenvivik.ylb.ui.fragment.search.SearchTabFragments;
import com.zenvivik.ylb.ui.listener.OnMessageListener;
import com.zenvivik.ylb.utils.CacheManager;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;
import com.zenvivik.ylb.utils.MyUtil;
import com.zenvivik.ylb.utils.NullCheckUtil;
import com.zenvivik.ylb.utils.ScreenUtil;
import com.zenvivik.ylb.utils.YLBCatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's click listener, the list's scroll listener and the message-tip listener,
 * so the list, the presenter and the scroll code all call back into this one object.
 */
public class HomeNewFragment extends BaseFragment implements HomeAdapter.OnItemClickListener,
        OnMessageListener, XListView.OnXScrollListener, XListView.XListViewOnOperateScrollerListener {
    private XListView mListView;
    private View mView;
    /**
     * Created in initView and handed to both the adapter and the presenter, so both work on the
     * same list instance.
     */
    private List<HomeInfo> listData;

    /**
     * Stays null until initPresenter runs, which is why doRequest and initData check it first.
     */
    private HomePresenter mHomePresenter;


    private MoveImage home_xuanfu_ads_iv;//悬浮广告图
    private ImageView home_msg_tip_iv;
    /**
     * Link of the first floating-ad entry, set when an ad is shown and read when the ad is tapped.
     */
    private String adsXuanFuMinLink;

    private HomeAdapter mHomeAdapter;
    private HomeSearchInfo.DataBean searchBean;
    private ScaleYBanner scaleYBanner;
    /**
     * Holds the banner entries in the order the banner shows them, so a click position indexes
     * straight into this list.
     */
    private List<BannerBean.BannerItem> bannerList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and reused afterwards, so listData, the adapter and the
        // presenter are not created again when the view is requested a second time.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            getConfigureFragmentTitle().hideTitle();
            setContentView(inflater.inflate(getLayoutId(), container, false));
            // initView looks up views in mView, so it has to run after the layout has been set as
            // content.
            initView(mView);
            // Must follow initView: the presenter is constructed with listData, which is still
            // null until initView creates it, and its callbacks touch the views set up there.
            initPresenter();
        }
        return mView;
    }

    private void initView(View view) {
        View mStatusView = (View) view.findViewById(R.id.home_nav_search_parentId);
        setToolbarHeight(getActivity(), mStatusView);

        view.findViewById(R.id.home_search_et_layout).setOnClickListener(this);
        view.findViewById(R.id.home_msg_iv).setOnClickListener(this);

        home_msg_tip_iv = (ImageView) view.findViewById(R.id.home_msg_tip_iv);

        mListView = (XListView) view.findViewById(R.id.fragment_new_home_listView);
        mListView.setXListViewOnOperateScrollerListener(this);
        // A divider height of 0 keeps rows flush even though a divider drawable is set.
        setXListViewdivider();
        home_xuanfu_ads_iv = (MoveImage) view.findViewById(R.id.home_xuanfu_ads_iv);
        // The banner header is added before setAdapter, so it is already in place when the adapter
        // is attached.
        initHeaderView();
        listData = new ArrayList<>();
        mHomeAdapter = new HomeAdapter(getActivity(), listData, this);
        mListView.setAdapter(mHomeAdapter);

        // Pull-down runs refresh(true); load-more passes false, which refresh ignores, so paging
        // does nothing.
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }

            @Override
            public void onLoadMore() {
                refresh(false);
            }
        });

        mListView.setOnScrollListener(this);
        setClickListener();
    }

    private void setXListViewdivider() {
        mListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        mListView.setDividerHeight(0);
    }

    private void initHeaderView() {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.home_banner_item_layout, null);
        scaleYBanner = (ScaleYBanner) headView.findViewById(R.id.home_banner);
        scaleYBanner.setOnClickItemListener(new ScaleYBanner.PagerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stops if there are no banners or the clicked entry is null.
                if (NullCheckUtil.isNullOrEmpty(bannerList) || null == bannerList.get(position)) return;
                //先判断是否有跳转链接
                if (TextUtils.isEmpty(bannerList.get(position).getCheckTopicUrl()) || TextUtils.isEmpty(bannerList.get(position).getCheckTopicUrl().trim())) {
                    // With a null, empty or all-blank check-topic URL, the banner's own link is
                    // opened directly.
                    MyUriTiaoUtil.processMyScheme(getActivity(), bannerList.get(position).getLink().trim(), false);
                } else {
                    // Otherwise the trimmed link is passed as a query on the topic URL, e.g. topic
                    // "T" and link "L" give "T?p1=link&p2=banner_home&p3=L".
                    MyUriTiaoUtil.processMyScheme(getActivity(), bannerList.get(position).getCheckTopicUrl().trim() + "?p1=link&p2=banner_home&p3=" + bannerList.get(position).getLink().trim(), false);
                }
            }
        });
        mListView.addHeaderView(headView);
        mListView.setVerticalScrollBarEnabled(false);
    }

    // 只处理下拉刷新，加载更多不做处理
    private void refresh(boolean moveToTop) {
        if (moveToTop) {
            mListView.setRefreshTime(System.currentTimeMillis());
            mListView.stopRefresh();
            doRequest();
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        initData();
    }

    /**
     * Cached data is shown first so the list is filled before the network answers; an exception
     * while handling the cache is printed and swallowed so the live request in doRequest still
     * runs.
     */
    private void initData() {
        // 加载缓存
        HomeResponse cache = CacheManager.getDataFromCache(getContext(),HomeResponse.class,CacheManager.CacheMode.HOME_PAGE_PREFERENCE_NAME,"home_page");
        if (null != cache && mHomePresenter!=null) {
            try {
                mHomePresenter.handlerHomeResponse(cache,listData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        doRequest();
    }

    private void doRequest() {
        if (mHomePresenter != null) {
            // Builds one comma-joined key list, "banner_home,icons_home,...,popularmore_home", so
            // every home section comes back from a single request.
            String type = String.format("%s,%s,%s,%s,%s,%s,%s,%s", "banner_home", "icons_home", "hotProduct_home", "product_home", "suspendAD_home", "article_home", "fundHome_home", "popularmore_home");
            mHomePresenter.doRequestHomeInfo(type, getContext());
            mHomePresenter.getMessageCount();
        }
    }

    private void initPresenter() {
        // Each override calls the presenter's own handling first and then updates this fragment's
        // views.
        mHomePresenter = new HomePresenter(this, listData) {
            @Override
            public void onHomeRefreshView() {
                super.onHomeRefreshView();
                onRefreshView();
            }

            @Override
            public void onBannerRefreshView(BannerBean bannerBean) {
                super.onBannerRefreshView(bannerBean);
                // A null detail list keeps the previous banners; otherwise the list is cleared and
                // refilled before being handed to the banner.
                if (null != bannerBean.getDetails() && null!=scaleYBanner) {
                    bannerList.clear();
                    bannerList.addAll(bannerBean.getDetails());
                    scaleYBanner.setImageData(bannerList);
                }
            }

            @Override
            public void onRefreshMenuView() {
                super.onRefreshMenuView();
                onRefreshView();
            }

            @Override
            public void handlerSearchInfo(HomeSearchInfo searchInfo) {
                super.handlerSearchInfo(searchInfo);
                if (searchInfo != null) {
                    // The search data is stored both in the shared YLBCatch field and in this
                    // fragment, which passes it to the search page on tap.
                    YLBCatch.searchBean = searchInfo.getData();
                    setSearchBean(searchInfo.getData());
                }
            }

            @Override
            public void onMessageCount(MessageCenterFragment.MessageCenterBean messageCenterBean) {
                super.onMessageCount(messageCenterBean);
                setMessageNotify(messageCenterBean);
            }

            @Override
            public void onError() {
                super.onError();
                // On error the adapter is still notified, so the list shows whatever listData
                // holds at that point, such as the defaults.
                onRefreshView();
            }

            @Override
            public void onSuspendAD(SuspendADBean suspendADBean) {
                super.onSuspendAD(suspendADBean);
                // The ad is shown only when there is at least one detail whose first entry has a
                // non-empty image; every other case hides it.
                if (suspendADBean != null && suspendADBean.getDetails() != null && suspendADBean.getDetails().size() >= 1 && !TextUtils.isEmpty(suspendADBean.getDetails().get(0).getImage())) {
                    home_xuanfu_ads_iv.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(suspendADBean.getDetails().get(0).getImage(), home_xuanfu_ads_iv, ImageLoaderOptions.getCommonOptions(R.drawable.translate), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // A failed or cancelled image load hides the ad again, so an empty
                            // frame is not left on screen.
                            home_xuanfu_ads_iv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            home_xuanfu_ads_iv.setVisibility(View.GONE);
                        }
                    });
                    // The link is stored as soon as the load starts, whatever the later loading
                    // result.
                    adsXuanFuMinLink = suspendADBean.getDetails().get(0).getLink();
                } else {
                    home_xuanfu_ads_iv.setVisibility(View.GONE);
                }
            }
        };
        try {
            // Fills listData with default sections before any data arrives; an exception here is
            // printed and ignored.
            mHomePresenter.initDefaultList(listData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRefreshView() {
        if (mHomeAdapter != null) {
            mHomeAdapter.notifyDataSetChanged();
        }
    }

    private void setMessageNotify(MessageCenterFragment.MessageCenterBean messageCenterBean) {
        // Sends the message-count bean in the "msgInfo" extra of a "sys_unread_msg_action"
        // broadcast, for any receiver registered for that action.
        Intent intent = new Intent("sys_unread_msg_action");
        intent.putExtra("msgInfo", messageCenterBean);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the view id is matched here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home_search_et_layout:
                hideSoftInput();
                SearchTabFragments.launch(getActivity(), searchBean);
                break;
            case R.id.home_msg_iv:
                MessageCenterFragment.launch(getContext());
                DadianSetting.saveDadian("ylb_clic_sy_xx1", null);
                break;
            case R.id.home_xuanfu_ads_iv://点击悬浮按钮
                // An empty link or the "#" placeholder makes the tap do nothing.
                if (!TextUtils.isEmpty(adsXuanFuMinLink) && !"#".equals(adsXuanFuMinLink))
                    WebViewActivity.gotoWebViewActivity(getContext(), "", adsXuanFuMinLink, false);
                break;
            default:
                break;
        }
    }

    public HomeSearchInfo.DataBean getSearchBean() {
        return searchBean;
    }

    public void setSearchBean(HomeSearchInfo.DataBean searchBean) {
        this.searchBean = searchBean;
    }

    @Override
    public void setClickListener() {
        // Places the ad 65 dp from the right edge: with a 1080 px screen at density 3, 65 dp is
        // 195 px, giving a left margin of 885. The cast needs the ad's parent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) home_xuanfu_ads_iv.getLayoutParams();  //获取悬浮图片的布局参数
        int screenWid = ScreenUtil.getScreenWid(getContext());
        int convertDpToPx = DensityUtil.dp2px(getContext(), 65);// 65:为想固定图片右边预留的间距
        param.leftMargin = screenWid - convertDpToPx;
        home_xuanfu_ads_iv.setLayoutParams(param);
        home_xuanfu_ads_iv.setOnClickListener(this);
        // When a drag is released, the ad snaps back to the right edge at the height where it was
        // let go.
        home_xuanfu_ads_iv.setMoveListener(new MoveImage.MoveListener() {
            @Override
            public void onMoveComplete() {
                moveViewToRight(home_xuanfu_ads_iv, 0);
            }
        });//移动释放监听 切换图片的位置
    }//设置监听事件

    /**
     * Top of the floating ad, saved when a drag ends and reused for its vertical position.
     */
    private int xuanFuTop = 0;

    /**
     * For type 0 the current top is saved first; other types reuse the saved top. The view is then
     * laid out flush right, e.g. screen 1080 and width 150 give left 930 and right 1080.
     */
    private void moveViewToRight(View view, int type) {
        if (type == 0) {
            this.xuanFuTop = view.getTop();
        }
        int screenWid = ScreenUtil.getScreenWid(getContext());
        view.layout(screenWid - view.getWidth(), this.xuanFuTop, screenWid, this.xuanFuTop + view.getHeight());
    }//移动释放结束布局 的响应

    @Override
    public void refreshFragment() {
        doRequest();
    }

    @Override
    public void onMenuClickItem(MenuInfo menuInfo) {
        // A login-only item opened while logged out goes to the login page with its target URL.
        // Native targets carry the "my_native:" prefix and are tagged "function_native", all
        // others "WebViewActivity".
        if (menuInfo.isNeedLogin()) {
            if (UserInfo.getInstance().isLogin()) {
                processFunctionClick(menuInfo);
            } else {
                String loginedUrl = getLoginedUrl(menuInfo);
                if (loginedUrl.contains("my_native:")) {
                    LoginFragment.launch(getActivity(), "function_native", loginedUrl);
                } else {
                    LoginFragment.launch(getActivity(), "WebViewActivity", loginedUrl);
                }
            }
        } else {
            processFunctionClick(menuInfo);
        }
    }

    @Override
    public void onSectionClickItem(HomeInfo item) {

    }

    @Override
    public void onSubSectionClickItem(HomeInfo item) {
        // Only the first fund entry's link is opened; null or empty data is ignored.
        if (item!=null && item.getFundHome()!=null && item.getFundHome().size()>0){
            WebViewActivity.gotoWebViewActivity(getActivity(), "", item.getFundHome().get(0).getLink(), false);
        }
    }

    @Override
    public void onMoreSectionClickItem(HomeInfo item) {
        // Only the first popular-more entry's link is opened; null or empty data is ignored.
        if (item!=null && item.getPopularMore()!=null && item.getPopularMore().size()>0){
            WebViewActivity.gotoWebViewActivity(getActivity(), "", item.getPopularMore().get(0).getLink(), false);
        }
    }

    @Override
    public void onFinancialClickItem(ArticleHomeBean.ListBean listBean) {
        if (listBean != null) {
            WebViewActivity.gotoWebViewActivity(getActivity(), "", listBean.getLink(), false);
        }
    }

    @Override
    public void onFinancialBanner(ArticleHomeBean.BannerBean bannerBean) {
        if (bannerBean != null) {
            WebViewActivity.gotoWebViewActivity(getActivity(), "", bannerBean.getLink(), false);
        }
    }

    @Override
    public void onViewMoreNews() {
        // Opens tab 2 of the main screen.
        gotoHomeTheTab(getActivity(),2,false);
    }

    @Override
    public void changeTitle(int position, String title) {

    }

    @Override
    public void refreshTitle(int position, String title) {

    }

    /**
     * With no MainActivity registered on the application, it is launched on the requested tab;
     * otherwise a broadcast switches the running one. A null context does nothing.
     */
    public void gotoHomeTheTab(Context context, int tabPosition, boolean isNative) {
        if (context == null) return;
        if (MyApplication.getInstance().getMainActivity() == null) {
            MainActivity.launch(context, isNative, tabPosition);
        } else {
            MyBroadcastManager.gotoHomeTab(context, tabPosition);
        }
    }

    @Override
    public void showMessageTips(boolean isUnread) {
        showMsgTip(isUnread);
    }

    private void showMsgTip(boolean isShow) {
        if (null != home_msg_tip_iv) {
            if (isShow) {
                home_msg_tip_iv.setVisibility(View.VISIBLE);
            } else {
                home_msg_tip_iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses a target in a fixed order: native module, then the login or unlogin URL for split
     * items, then the universal URL.
     */
    private void processFunctionClick(MenuInfo menuInfo) {
        if (menuInfo.isUseNative()) {
            nativeGo(menuInfo.getNativeModule());
        } else if (menuInfo.isDivisionLogin()) {
            if (UserInfo.getInstance().isLogin()) {
                MyUriTiaoUtil.processMyScheme(getActivity(), menuInfo.getLoginUrl(), false);
            } else {
                MyUriTiaoUtil.processMyScheme(getActivity(), menuInfo.getUnloginUrl(), false);
            }
        } else {
            if (!TextUtils.isEmpty(menuInfo.getUniversalUrl())) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("LOGINED_USER_INFO", 0);
                // The fund product list needs the "idchecked" flag in the "LOGINED_USER_INFO"
                // preferences; while it is false (the default), the real-name check runs first.
                if (menuInfo.getUniversalUrl().contains("m/fundSpecial/product_list") && !sharedPreferences.getBoolean("idchecked", false)) {
                    UserNeedUtil.isGoNeedRealName(getActivity(), "WebViewActivity", menuInfo.getUniversalUrl(), false);
                } else {
                    MyUriTiaoUtil.processMyScheme(getActivity(), menuInfo.getUniversalUrl(), false);
                }
            } else {
                // An empty universal URL is passed on unchanged.
                MyUriTiaoUtil.processMyScheme(getActivity(), menuInfo.getUniversalUrl(), false);
            }
        }
    }

    /**
     * Removes every "native" substring before matching, so "nativewyb" becomes "wyb". Returns true
     * for one of the four known names, and false for null or any other name.
     */
    private boolean nativeGo(String nativeName) {
        if (nativeName != null) {
            nativeName = nativeName.replace("native", "");
            //根据配置到相应页面
            if (nativeName.equals("wyb")) {
                MyBroadcastManager.gotoWybTab(getActivity());
                return true;
            }
            if (nativeName.equals("fund_homepage")) {
                goFund();
                return true;
            }
            if (nativeName.equals("fund_market")) {
                MyBroadcastManager.gotoFundTab(getActivity());
                return true;
            }
            if (nativeName.equals("zntg")) {
                MyBroadcastManager.gotoHomeZhiNengTab(getActivity());
                return true;
            }
        }
        return false;
    }

    private void goFund() {
        // Opens FundFragment in a single-fragment host activity, not as a main-screen tab.
        getActivity().startActivity(SingleFragmentActivity.createIntent(getActivity(), "FundFragment", "", 0, FundFragment.class, null));

    }

    /**
     * Picks the same target as processFunctionClick, but as one string, with native modules given
     * a "my_native:" prefix. When called from onMenuClickItem the user is logged out, so split
     * items resolve to their unlogin URL.
     */
    private String getLoginedUrl(MenuInfo menuInfo) {
        String url = null;
        if (menuInfo.isUseNative()) {
            url = "my_native:" + menuInfo.getNativeModule();
        } else {
            if (menuInfo.isDivisionLogin()) {
                if (UserInfo.getInstance().isLogin()) {
                    url = menuInfo.getLoginUrl();
                } else {
                    url = menuInfo.getUnloginUrl();
                }
            } else {
                url = menuInfo.getUniversalUrl();
            }
        }
        return url;
    }

    //悬浮 移动动画
    boolean xuanfuIsHide = false;
    /**
     * xuanfuIsHide is true once the ad has fully slid out; isAnimaRunning is true while either
     * slide runs.
     */
    boolean isAnimaRunning = false;

    private void viewStartAnimation(View v, boolean isHide) {

        // This guard blocks only while the hide slide runs, because the show slide keeps
        // xuanfuIsHide true until it ends. A blocked show request is retried 500 ms later through
        // message 100; a blocked hide request is dropped.
        if (isAnimaRunning && !xuanfuIsHide) {
            if (!isHide) {
                mHandler1.sendEmptyMessageDelayed(100, 500);
            }
            return;
        }

        int xuanfuWidth = v.getWidth();
        if (xuanfuWidth <= 0) {
            xuanfuWidth = MyUtil.convertDpToPx(30f);
        }
        // The ad slides by half its width plus 5 px, e.g. width 120 gives 65 px. An unmeasured
        // view falls back to a 30 dp width.
        int gandu = xuanfuWidth / 2 + 5;
        float currentX = v.getTranslationX();
        // Hiding is skipped when translationX is already positive, and showing is skipped when it
        // is exactly 0, so repeated calls do not restart a slide.
        if (isHide) {//判断是否需要隐藏
            if (currentX > 0) {//在右侧
                return;
            } else {//不在右侧
                // The hide slide runs from 0 to gandu over 400 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", 0, gandu);
                animator.setDuration(400);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnimaRunning = true;
                        xuanfuIsHide = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        xuanfuIsHide = true;
                        isAnimaRunning = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();//起始位置相对于右边的位移
            }
        } else {//隐藏之后 恢复到原位置
            if (currentX == 0) {//没有隐藏
                return;
            } else {
                // The show slide runs from gandu back to 0 over 600 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", gandu, 0);
                animator.setDuration(600);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnimaRunning = true;
                        xuanfuIsHide = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        xuanfuIsHide = false;
                        isAnimaRunning = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        }
    }

    /**
     * Message 100 slides the ad back in unless scrolling has started again; message 101 slides it
     * out.
     */
    private Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (!scrollFlag) {
                        viewStartAnimation(home_xuanfu_ads_iv, false);
                    }
                    break;
                case 101:
                    viewStartAnimation(home_xuanfu_ads_iv, true);
                    break;
            }
        }
    };

    /**
     * Set while the list is touch-scrolled or flung and cleared when it goes idle, so a delayed
     * show does not fire during a new scroll.
     */
    boolean scrollFlag = false;// 标记是否滑动

    /**
     * Touch scrolling hides the ad at once, a fling hides it after 200 ms, and going idle brings
     * it back after 500 ms.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case SCROLL_STATE_IDLE:
                // 是当屏幕停止滚动时
                scrollFlag = false;
                mHandler1.sendEmptyMessageDelayed(100, 500);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                scrollFlag = true;
                viewStartAnimation(home_xuanfu_ads_iv, true);
                break;
            case SCROLL_STATE_FLING:
                // 由于用户的操作，屏幕产生惯性滑
                scrollFlag = true;
                mHandler1.sendEmptyMessageDelayed(101, 200);
                break;
        }
    }


    /**
     * These scroll callbacks are needed by the implemented interfaces and do nothing here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onOperateScroller(float deltaY) {
    }

    @Override
    public void onHeaderScroller(float deltaY) {
    }

    @Override
    public void onXScrolling(View view) {

    }


    /**
     * Layout inflated as the fragment's content in onCreateView.
     */
    private int getLayoutId() {
        return R.layout.fragment_new_home;
    }
}
