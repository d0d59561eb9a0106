/*
 * Loads the app's home screen data from a CMS config endpoint and turns it into a flat list of
 * HomeInfo rows, each tagged with a numeric view type. doRequestHomeInfo sends the request. On
 * success, handlerHomeResponse clears and refills the shared sourceList in place, and the raw
 * response is then cached. initDefaultList can fill the same kind of list with placeholder rows
 * before real data arrives. doRequestAdsImg saves a launch ad image to a file and records it in
 * LaunchSetting, and getMessageCount fetches the newest notice. Results reach the view only
 * through the empty hook methods at the end, which a subclass overrides.
 */
package com.zenvivik.ylb.module.home.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.service.ImageDownLoadService;
import com.zenvivik.ylb.module.home.bean.ArticleHomeBean;
import com.zenvivik.ylb.module.home.bean.FundHomeBean;
import com.zenvivik.ylb.module.home.bean.HomeAdsResponse;
import com.zenvivik.ylb.module.home.bean.HomeHotProductBean;
import com.zenvivik.ylb.module.home.bean.HomeInfo;
import com.zenvivik.ylb.module.home.bean.HomeResponse;
import com.zenvivik.ylb.module.home.bean.HomeSearchInfo;
import com.zenvivik.ylb.module.home.bean.IconsHomeBean;
import com.zenvivik.ylb.module.home.bean.MenuInfo;
import com.zenvivik.ylb.module.home.bean.PopularMoreBean;
import com.zenvivik.ylb.module.home.bean.SuspendADBean;
import com.zenvivik.ylb.module.lican.jsonbean.BannerBean;
import com.zenvivik.ylb.module.lican.jsonbean.ProductBean;
import com.zenvivik.ylb.module.update.v2.CheckNewVersion;
import com.zenvivik.ylb.presenter.IBasePresenter;
import com.zenvivik.ylb.setting.LaunchSetting;
import com.zenvivik.ylb.ui.fragment.MessageCenterFragment;
import com.zenvivik.ylb.utils.CacheManager;
import com.zenvivik.ylb.utils.MyDeviceIdUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends IBasePresenter {

    /**
     * List handed in at construction and rebuilt in place by the home request's success path.
     * Because the reference never changes, anything holding the same list sees the new rows after
     * onHomeRefreshView is called.
     */
    private final List<HomeInfo> sourceList;

    public HomePresenter(BaseViewImpl baseViewImpl, @Nullable List<HomeInfo> list) {
        super(baseViewImpl);
        this.sourceList = list;
    }

    /**
     * 获取首页广告图片URL地址
     */
    @SuppressLint("HandlerLeak")
    public void doRequestAdsImg(String functionId) {
        Map<String, String> params = new HashMap<>();
        params.put("functionId", functionId);
        send(new JsonRequest<>(1, "https://app.example/api/cms/app/config", params, new RequestHandlerListener<HomeAdsResponse>(getContext()) {

            @Override
            public void onSuccess(String message, HomeAdsResponse response) {
                // Only success does work here: the parsed response goes to handlerAdsResponse,
                // while failure, start and end just defer to the base listener.
                handlerAdsResponse(response);
            }

            @Override
            public void onFailure(String message, int statusCode, String failResult, Object failContext) {
                super.onFailure(message, statusCode, failResult, failContext);
            }

            public void onStart(Request req) {
                super.onStart(req);
            }

            public void onEnd(Request req) {
                super.onEnd(req);
            }
        }, HomeAdsResponse.class));
    }

    /**
     * Walks data, then start_home, then details, and uses only the first detail entry. Only a
     * missing start_home clears the stored ad URL, link and image path. A null response, null
     * data, or an empty or null details list leaves the previous settings as they were.
     */
    private void handlerAdsResponse(HomeAdsResponse response) {
        if (response != null) {
            HomeAdsResponse.DataBean data = response.getData();
            if (data != null) {
                HomeAdsResponse.DataBean.StartHomeBean start_home = data.getStart_home();
                if (start_home != null) {
                    List<HomeAdsResponse.DataBean.StartHomeBean.DetailsBean> details = start_home.getDetails();
                    if (details != null && !details.isEmpty()) {
                        HomeAdsResponse.DataBean.StartHomeBean.DetailsBean detailsBean = details.get(0);
                        if (detailsBean != null) {
                            downLoadLauchImg(detailsBean.getImage(), detailsBean.getLink());
                        }
                    }
                } else {
                    LaunchSetting.setLaunchAds(getContext(), "", "");
                    LaunchSetting.setLauchAdsImgPath(getContext(), "");
                }
            }
        }
    }

    /**
     * Downloads only when the stored image URL (launchAds[0]) differs from imgUrl ignoring case,
     * the stored path is empty, or the file at that path is gone. For example, the same URL with
     * an existing file does nothing, while a new URL triggers a download. The settings are written
     * only in the file success callback, so the old URL and path stay in place until a new file
     * exists. A bitmap result or a failure leaves them unchanged.
     */
    private void downLoadLauchImg(final String imgUrl, final String link) {
        String[] launchAds = LaunchSetting.getLaunchAds(getContext());
        String lauchAdsImgPath = LaunchSetting.getLauchAdsImgPath(getContext());
        if (!launchAds[0].equalsIgnoreCase(imgUrl) || TextUtils.isEmpty(lauchAdsImgPath) || !new File(lauchAdsImgPath).exists()) {
            ImageDownLoadService downLoadService = new ImageDownLoadService(getContext(), imgUrl, new ImageDownLoadService.ImageDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess(File file) {
                    LaunchSetting.setLaunchAds(HomePresenter.this.getContext(), imgUrl, link);
                    LaunchSetting.setLauchAdsImgPath(HomePresenter.this.getContext(), file.getAbsolutePath());
                }

                @Override
                public void onDownLoadSuccess(Bitmap bitmap) {
                    // do nothing --
                }

                @Override
                public void onDownLoadFailed() {
                    // do nothing --
                }
            });
            // ImageDownLoadService is run as a Runnable on a newly started thread rather than on
            // the caller's thread.
            new Thread(downLoadService).start();
        }
    }

    /**
     * 获取首页信息
     */
    public void doRequestHomeInfo(String functionId, Context context) {
        // Besides functionId, sends the app's version name as "version", read through
        // CheckNewVersion from the passed context.
        Map<String, String> params = new HashMap<>();
        params.put("functionId", functionId);
        String versionName = CheckNewVersion.getVersionName(context);
        params.put("version",versionName);
        send(new JsonRequest<>(1, "https://app.example/api/cms/app/config", params, new RequestHandlerListener<HomeResponse>(getContext()) {

            @Override
            public void onSuccess(String message, HomeResponse response) {
                // The list is rebuilt before the response is cached. If handlerHomeResponse
                // throws, the cache write is skipped and the exception message is shown as a toast
                // instead.
                try {
                    handlerHomeResponse(response, sourceList);
                    // Stores the whole response object under the home page preference with the key
                    // "home_page".
                    CacheManager.setDataToCache(HomePresenter.this.getContext(), response, CacheManager.CacheMode.HOME_PAGE_PREFERENCE_NAME, "home_page");
                } catch (Exception e) {
                    e.printStackTrace();
                    HomePresenter.this.showToast(e.getMessage());
                }
            }

            @Override
            public void onFailure(String message, int statusCode, String failResult, Object failContext) {
                super.onFailure(message, statusCode, failResult, failContext);
                // After the base listener's failure handling, the onError hook lets a subclass
                // react, for example by keeping the placeholder rows.
                HomePresenter.this.onError();
            }

            public void onStart(Request req) {
                super.onStart(req);
            }

            public void onEnd(Request req) {
                super.onEnd(req);
            }
        }, HomeResponse.class));
    }

    /**
     * Row order is fixed. First come the menu (type 1) and a type 10 row. Then the hot product
     * header (type 2), a type 8 row and a type 10 row. Then the product header (type 2), a type 3
     * row and a type 10 row. Last come the article header (type 2), one type 4 row per banner, a
     * type 5 or 6 row per article, and a type 7 row. A null response or null data leaves
     * homeInfoList untouched, but onHomeRefreshView still runs.
     */
    public void handlerHomeResponse(HomeResponse response, @Nullable List<HomeInfo> homeInfoList) throws Exception {
        if (response != null) {
            HomeResponse.DataBean data = response.getData();
            if (data != null) {
                BannerBean bannerBean = data.getBanner_home();
                if (bannerBean != null) { //刷新数据
                    // The banner is passed straight to its own hook instead of becoming a row in
                    // the list. onSuspendAD is likewise called with the floating ad bean, even
                    // when it is null, before the list is rebuilt.
                    onBannerRefreshView(bannerBean);
                }
                // =============== 顶部菜单 =======================
                IconsHomeBean icons_home = data.getIcons_home();
                // =============== 热门产品 =======================
                HomeHotProductBean hotProduct_home = data.getHotProduct_home();
                // =============== 优赢私慕产品 =====================
                ProductBean product_home = data.getProduct_home();
                // =============== 资讯 ==========================
                ArticleHomeBean articleHomeBean = data.getArticle_home();
                // =============== 悬浮窗 ==========================
                SuspendADBean suspendAD_home = data.getSuspendAD_home();
                // ============== 优赢私慕 Header ==================
                FundHomeBean fundHome_home = data.getFundHome_home();
                // ============== 优赢私慕 同类热门删选 ================
                PopularMoreBean popularmore_home = data.getPopularmore_home();
                // 1:业务处理
                onSuspendAD(suspendAD_home);
                // 2:解析数据
                if (homeInfoList != null) {
                    // Clearing first means rows from initDefaultList or a previous response are
                    // replaced rather than appended to.
                    homeInfoList.clear();
                }
                // The type 10 row is added whenever icons_home exists, even when its details list
                // is null and no menu row was added.
                if (icons_home != null) {
                    List<MenuInfo> details = icons_home.getDetails();
                    if (details != null) {
                        HomeInfo menuInfo = new HomeInfo();
                        menuInfo.setViewType(1);
                        menuInfo.setMenuList(details);
                        homeInfoList.add(menuInfo);
                    }
                    HomeInfo lineInfo = new HomeInfo();
                    lineInfo.setViewType(10);
                    homeInfoList.add(lineInfo);
                }
                // The header row carries only the section title, and the hot product list goes
                // into a separate type 8 row.
                if (hotProduct_home != null) {
                    HomeInfo financial_header = new HomeInfo();
                    financial_header.setViewType(2);
                    financial_header.setSection(hotProduct_home.getTitle());
                    homeInfoList.add(financial_header);
                    HomeInfo productInfo = new HomeInfo();
                    productInfo.setViewType(8);
                    productInfo.setHotProductList(hotProduct_home.getHotProductBean());
                    homeInfoList.add(productInfo);
                    HomeInfo lineInfo = new HomeInfo();
                    lineInfo.setViewType(10);
                    homeInfoList.add(lineInfo);
                }
                // This type 2 header is the only one that can also carry a "more" section from
                // popularmore_home and a sub section from fundHome_home. Each is attached only
                // when its bean is present.
                if (product_home != null) {
                    HomeInfo financial_header = new HomeInfo();
                    financial_header.setViewType(2);
                    financial_header.setSection(product_home.getTitle());
                    if (popularmore_home != null) {
                        financial_header.setMoreSection(popularmore_home.getTitle());
                        financial_header.setPopularMore(popularmore_home.getDetails());
                    }
                    if (fundHome_home != null) {
                        financial_header.setSubSection(fundHome_home.getTitle());
                        financial_header.setFundHome(fundHome_home.getDetails());
                    }
                    homeInfoList.add(financial_header);
                    HomeInfo productInfo = new HomeInfo();
                    productInfo.setViewType(3);
                    productInfo.setProductList(product_home.getDetails());
                    homeInfoList.add(productInfo);
                    HomeInfo lineInfo = new HomeInfo();
                    lineInfo.setViewType(10);
                    homeInfoList.add(lineInfo);
                }
                if (articleHomeBean != null) {
                    HomeInfo financial_header = new HomeInfo();
                    financial_header.setViewType(2);
                    financial_header.setSection(articleHomeBean.getTitle());
                    homeInfoList.add(financial_header);
                    List<ArticleHomeBean.BannerBean> banner = articleHomeBean.getBanner();
                    // Each banner becomes its own type 4 row, placed before the article rows.
                    for (ArticleHomeBean.BannerBean banner_item : banner) {
                        HomeInfo financialAds = new HomeInfo();
                        financialAds.setViewType(4);
                        financialAds.setFinancialAds(banner_item);
                        homeInfoList.add(financialAds);
                    }
                    List<ArticleHomeBean.ListBean> list = articleHomeBean.getList();
                    for (ArticleHomeBean.ListBean item : list) {
                        // A null or empty image picks type 6, and any other value picks type 5.
                        // For example, image "" gives type 6, while image "--" gives type 5.
                        if (item.getImage() == null || "".equals(item.getImage())) {
                            HomeInfo financialOnly = new HomeInfo();
                            financialOnly.setViewType(6);
                            financialOnly.setFinancialItem(item);
                            homeInfoList.add(financialOnly);
                        } else {
                            HomeInfo financialInfo = new HomeInfo();
                            financialInfo.setViewType(5);
                            financialInfo.setFinancialItem(item);
                            homeInfoList.add(financialInfo);
                        }
                    }
                    // The type 7 row is appended only when at least one article exists. Banners
                    // alone do not add it.
                    if (!list.isEmpty()) {
                        HomeInfo moreInfo = new HomeInfo();
                        moreInfo.setViewType(7);
                        homeInfoList.add(moreInfo);
                    }
                }
            }
        }
        // Runs on every path, so the view refresh happens even when nothing was parsed.
        onHomeRefreshView();
    }

    /**
     * Fills the list with ten placeholder rows in the same order and view types as a real
     * response, but without hot products. The rows are menu (1), a type 10 row, header "--" (2),
     * product with a null list (3), a type 10 row, header "--" (2), one empty banner (4), two
     * imageless articles (6) and one article with an image (5). The type 10 rows and the first
     * header are not flagged default, but all other rows are.
     */
    public void initDefaultList(@Nullable List<HomeInfo> list) throws Exception {
        if (list != null) {
            list.clear();
        }
        //  加入默认占位
        List<MenuInfo> menuList = new ArrayList<>();
        MenuInfo info = new MenuInfo();
        info.setDefault(true);
        info.setResId(R.drawable.menu_default_icon);
        // The same MenuInfo instance is added five times, so changing one entry changes all five.
        menuList.add(info);
        menuList.add(info);
        menuList.add(info);
        menuList.add(info);
        menuList.add(info);
        HomeInfo menuInfo = new HomeInfo();
        menuInfo.setViewType(1);
        menuInfo.setMenuList(menuList);
        menuInfo.setDefault(true);
        list.add(menuInfo);
        HomeInfo lineInfo = new HomeInfo();
        lineInfo.setViewType(10);
        list.add(lineInfo);
        HomeInfo financial_header = new HomeInfo();
        financial_header.setViewType(2);
        financial_header.setSection("--");
        list.add(financial_header);
        HomeInfo productInfo = new HomeInfo();
        productInfo.setViewType(3);
        productInfo.setProductList(null);
        productInfo.setDefault(true);
        list.add(productInfo);
        HomeInfo lineInfo2 = new HomeInfo();
        lineInfo2.setViewType(10);
        list.add(lineInfo2);
        HomeInfo financial_header2 = new HomeInfo();
        financial_header2.setViewType(2);
        financial_header2.setSection("--");
        financial_header2.setDefault(true);
        list.add(financial_header2);
        List<ArticleHomeBean.BannerBean> banner = new ArrayList<>();// 轮播广告图
        ArticleHomeBean.BannerBean bannerBean = new ArticleHomeBean.BannerBean();
        banner.add(bannerBean);
        for (ArticleHomeBean.BannerBean banner_item : banner) {
            HomeInfo financialAds = new HomeInfo();
            financialAds.setViewType(4);
            financialAds.setFinancialAds(banner_item);
            financialAds.setDefault(true);
            list.add(financialAds);
        }
        List<ArticleHomeBean.ListBean> listBeen = new ArrayList<>();
        listBeen.add(new ArticleHomeBean.ListBean());
        listBeen.add(new ArticleHomeBean.ListBean());
        ArticleHomeBean.ListBean listBean = new ArticleHomeBean.ListBean();
        // Setting a non-empty image sends this third item down the type 5 branch, while the first
        // two, which have no image, become type 6.
        listBean.setImage("--");
        listBeen.add(listBean);
        for (ArticleHomeBean.ListBean item : listBeen) {
            if (item.getImage() == null || "".equals(item.getImage())) {
                HomeInfo financialOnly = new HomeInfo();
                financialOnly.setViewType(6);
                financialOnly.setFinancialItem(item);
                financialOnly.setDefault(true);
                list.add(financialOnly);
            } else {
                HomeInfo financialInfo = new HomeInfo();
                financialInfo.setDefault(true);
                financialInfo.setViewType(5);
                financialInfo.setFinancialItem(item);
                list.add(financialInfo);
            }
        }
        // Like handlerHomeResponse, ends by calling the refresh hook so the placeholders are
        // shown.
        onHomeRefreshView();
    }

    public void doRequestSearchInfo() {
        Map<String, String> params = new HashMap<>();
        // Sends a fixed "key"/"value" pair as its only parameter.
        params.put("key", "value");
        send(new JsonRequest<>(1, "https://app.example/mapi/yqb/home/search", params, new RequestHandlerListener<HomeSearchInfo>(getContext()) {

            @Override
            public void onSuccess(String message, HomeSearchInfo response) {
                try {
                    // handlerSearchInfo has an empty body here, so a successful search has no
                    // effect unless a subclass overrides it. An exception thrown from an override
                    // is shown as a toast.
                    handlerSearchInfo(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    HomePresenter.this.showToast(e.getMessage());
                }
            }

            @Override
            public void onFailure(String message, int statusCode, String failResult, Object failContext) {
                super.onFailure(message, statusCode, failResult, failContext);
            }

            public void onStart(Request req) {
                super.onStart(req);
            }

            public void onEnd(Request req) {
                super.onEnd(req);
            }
        }, HomeSearchInfo.class));
    }

    /**
     * Empty hook for the search response, called only from doRequestSearchInfo's success path.
     */
    public void handlerSearchInfo(HomeSearchInfo info) {
    }

    /***
     * 获取最新消息
     */
    public void getMessageCount() {
        Map<String, String> params = new HashMap<>();
        // The device id from MyDeviceIdUtil is sent as "devicetoken".
        String id = MyDeviceIdUtil.getDeviceId(getContext());
        params.put("devicetoken", id);
        // The listener is raw, so onSuccess receives a plain Object. The instanceof check guards
        // the cast to MessageCenterBean.
        send(new JsonRequest<>(1, "https://app.example/api/cms/notice/last", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String json, Object object) {
                if (object instanceof MessageCenterFragment.MessageCenterBean) {
                    MessageCenterFragment.MessageCenterBean bean = (MessageCenterFragment.MessageCenterBean) object;
                    // Only a retcode of 0 reaches onMessageCount, and any other code is silently
                    // ignored.
                    if (bean.getRetcode() == 0) {
                        onMessageCount(bean);
                    }
                }
            }

            @Override
            public void onFailure(String message, int statusCode, String failResult, Object failContext) {
                super.onFailure(message, statusCode, failResult, failContext);
            }
        }, MessageCenterFragment.MessageCenterBean.class));

    }

    /**
     * Called at the end of both handlerHomeResponse and initDefaultList, after the shared list has
     * been rebuilt.
     */
    public void onHomeRefreshView() {
        // do nothing --
    }

    /**
     * Called only from the home info request's failure path.
     */
    public void onError() {
        // do nothing --
    }

    /**
     * No method in this class calls this hook.
     */
    public void onRefreshMenuView() {
        // do nothing --
    }

    /**
     * Receives banner_home from handlerHomeResponse, only when it is non-null.
     */
    public void onBannerRefreshView(BannerBean bannerBean) {
        // do nothing --
    }

    /**
     * Receives the floating ad bean before the list is rebuilt, and it may be null.
     */
    public void onSuspendAD(SuspendADBean suspendAD_home) {
        // do nothing --
    }

    /**
     * Receives only notice responses whose retcode is 0.
     */
    public void onMessageCount(MessageCenterFragment.MessageCenterBean bean) {
        // do nothing --
    }
}
