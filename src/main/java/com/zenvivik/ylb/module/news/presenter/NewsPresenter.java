/*
 * Loads news channel tabs, per-channel article lists and a banner from a CMS endpoint, and writes
 * the results into two lists that the caller passes in and that are changed in place. The tab
 * request falls back to a built-in tab JSON when it fails or returns no data. The list and banner
 * handlers tag each row with a view type: 0 or 1 for articles and 2 for the banner. Existing
 * banner rows are updated in place rather than duplicated. The bannerInfo field carries the last
 * fetched banner into later refreshes of the "000" channel. initDefault fills the list with
 * placeholder rows before real data arrives, and results reach the view only through the empty
 * hook methods at the end.
 */
package com.zenvivik.ylb.module.news.presenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.module.news.bean.NewsBannerResponse;
import com.zenvivik.ylb.module.news.bean.NewsListResponse;
import com.zenvivik.ylb.module.news.bean.NewsMenuInfo;
import com.zenvivik.ylb.module.news.bean.TabNewsInfo;
import com.zenvivik.ylb.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsPresenter extends IBasePresenter {

    /**
     * Caller-owned tab list, held by reference. It is replaced wholesale on each successful tab
     * parse and skipped when null.
     */
    private final List<NewsMenuInfo> sourceTabList;
    /**
     * Caller-owned article rows, held by reference. It is cleared on refresh and appended on
     * load-more. Most paths use it without a null check, so it must be non-null.
     */
    private final List<NewsListResponse.DataBean.ListBean> sourceNewsList;

    /**
     * Last banner built from a banner response, null until one arrives. handlerNewsList uses it to
     * put the banner row back after a "000" refresh clears the list.
     */
    private NewsListResponse.DataBean.ListBean bannerInfo;


    public NewsPresenter(BaseViewImpl baseViewImpl, List<NewsMenuInfo> tabList, List<NewsListResponse.DataBean.ListBean> newsList) {
        super(baseViewImpl);
        this.sourceTabList = tabList;
        this.sourceNewsList = newsList;
    }


    /**
     * On success the parsed TabNewsInfo goes to handlerNewsTabData. On failure the built-in
     * default tabs are used instead, so the tab list is filled even when the request fails.
     */
    public void doRequestNewsTab() {
        String url = "https://news-api.example/api/cms/app/config";
        Map<String, String> params = new HashMap<String, String>();
        params.put("functionId", "tabs_article");

        send(new JsonRequest<TabNewsInfo>(1, url, params, new RequestHandlerListener<TabNewsInfo>(getContext()) {
            @Override
            public void onSuccess(String requestCode, TabNewsInfo response) {
                handlerNewsTabData(response);
            }

            @Override
            public void onFailure(String requestCode, int errorNo, String strMsg, Object cancelTag) {
                // The base listener's failure handling runs first, then the fallback tabs are
                // applied.
                super.onFailure(requestCode, errorNo, strMsg, cancelTag);
                //请求失败时使用默认导航
                getDefaultNewsTab();
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }
        }, TabNewsInfo.class));
    }

    /**
     * A null response or null data falls back to the default tabs. The default JSON contains data,
     * so this cannot recurse more than once. A missing tabs_article or details list returns
     * silently, which leaves the current tabs and skips onRefreshNewTab.
     */
    public void handlerNewsTabData(TabNewsInfo response) {
        if (response == null || response.getData() == null) {
            getDefaultNewsTab();
            return;
        }

        TabNewsInfo.DataBean.TabsArticleBean articleBean = response.getData().getTabs_article();
        if (articleBean == null) {
            return;
        }

        List<NewsMenuInfo> menuInfoList = articleBean.getDetails();
        if (menuInfoList == null) {
            return;
        }
        // Clearing and then adding keeps the caller's list object, so anyone holding it sees the
        // new tabs. The title is still passed on even when the list is null.
        if (sourceTabList != null) {
            sourceTabList.clear();
            sourceTabList.addAll(menuInfoList);
        }
        onRefreshNewTab(articleBean.getTitle());//更新数据
    }

    /**
     * Parses a fixed JSON with the same shape as the tab response (data.tabs_article.details plus
     * title) and sends it through handlerNewsTabData, so the fallback follows the normal path. Its
     * first entry uses chnum "000", the channel that gets the banner row.
     */
    private void getDefaultNewsTab() {
        String defaultTabs = " {\n" +
                "        \"data\": {\n" +
                "        \"tabs_article\": {\n" +
                "            \"details\": [\n" +
                "            {\n" +
                "                \"chnum\": \"000\",\n" +
                "                    \"name\": \"推荐\",\n" +
                "                    \"cls\": \"000000\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"chnum\": \"104\",\n" +
                "                    \"name\": \"动态\",\n" +
                "                    \"cls\": \"001016\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"chnum\": \"104\",\n" +
                "                    \"name\": \"原创\",\n" +
                "                    \"cls\": \"001025\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"chnum\": \"104\",\n" +
                "                    \"name\": \"看市\",\n" +
                "                    \"cls\": \"001009\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"chnum\": \"104\",\n" +
                "                    \"name\": \"研究\",\n" +
                "                    \"cls\": \"001008\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"chnum\": \"104\",\n" +
                "                    \"name\": \"投基\",\n" +
                "                    \"cls\": \"001013\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"chnum\": \"104\",\n" +
                "                    \"name\": \"海外\",\n" +
                "                    \"cls\": \"001027\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"chnum\": \"104\",\n" +
                "                    \"name\": \"知识\",\n" +
                "                    \"cls\": \"001015\"\n" +
                "            }\n" +
                "            ],\n" +
                "            \"title\": \"资讯导航\"\n" +
                "        }\n" +
                "    },\n" +
                "        \"msg\": \"\",\n" +
                "            \"retcode\": 0\n" +
                "    }\n";
        Gson gson = new GsonBuilder().create();
        TabNewsInfo defaultInfo = gson.fromJson(defaultTabs, TabNewsInfo.class);
        handlerNewsTabData(defaultInfo);
    }

    /**
     * chnum, pageIndex and isRefresh are captured by the listener and passed to handlerNewsList,
     * which needs chnum to decide on the banner row. On failure only onError fires, so the list
     * and load-more state stay as they were.
     */
    public void doRequestNewsList(String chnum, String cls, int pageIndex, String pageSize, boolean isRefresh) {
        String url = "https://news-api.example/api/cms/article/list";
        Map<String, String> params = new HashMap<String, String>();
        params.put("chnum", chnum);
        params.put("cls", cls);
        params.put("page", "" + pageIndex);
        params.put("size", pageSize);
        send(new JsonRequest<NewsListResponse>(1, url, params, new RequestHandlerListener<NewsListResponse>(getContext()) {
            @Override
            public void onSuccess(String requestCode, NewsListResponse response) {
                handlerNewsList(chnum, response, pageIndex, isRefresh);
            }

            @Override
            public void onFailure(String requestCode, int errorNo, String strMsg, Object cancelTag) {
                super.onFailure(requestCode, errorNo, strMsg, cancelTag);
                onError();
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }
        }, NewsListResponse.class));
    }

    /**
     * Uses the same endpoint as the tab request but with functionId=banner_article. pageIndex and
     * isRefresh are passed to handlerNewsBanner, which does not read them.
     */
    public void doRequestNewsListBanner(int pageIndex, boolean isRefresh) {
        String url = "https://news-api.example/api/cms/app/config";
        Map<String, String> params = new HashMap<String, String>();
        params.put("functionId", "banner_article");
        send(new JsonRequest<NewsBannerResponse>(1, url, params, new RequestHandlerListener<NewsBannerResponse>(getContext()) {
            @Override
            public void onSuccess(String requestCode, NewsBannerResponse response) {
                handlerNewsBanner(response, pageIndex, isRefresh);
            }

            @Override
            public void onFailure(String requestCode, int errorNo, String strMsg, Object cancelTag) {
                super.onFailure(requestCode, errorNo, strMsg, cancelTag);
                onError();

            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }
        }, NewsBannerResponse.class));
    }

    /**
     * Any missing level of the response returns before onNewsListRefresh, so the view is not
     * notified. Only the first banner detail is used.
     */
    private void handlerNewsBanner(NewsBannerResponse response, int pageIndex, boolean isRefresh) {
        if (response == null) return;
        if (response.getData() == null) return;
        NewsBannerResponse.DataBean dataBean = response.getData();
        if (dataBean == null) return;
        if (dataBean.getBanner_article() == null) return;

        NewsBannerResponse.DataBean.BannerArticleBean bannerArticleBean = dataBean.getBanner_article();
        if (bannerArticleBean != null) {
            List<NewsBannerResponse.DataBean.BannerArticleBean.DetailsBean> bannerList = bannerArticleBean.getDetails();
            if (bannerList != null && !bannerList.isEmpty()) {
                //就只取第一个banner位
                NewsBannerResponse.DataBean.BannerArticleBean.DetailsBean bannerDetail = bannerList.get(0);
                // A new bannerInfo is built even when an existing row will be updated instead, so
                // handlerNewsList can later copy from it.
                bannerInfo = new NewsListResponse.DataBean.ListBean();
                bannerInfo.setImage(bannerDetail.getImage());
                bannerInfo.setLink(bannerDetail.getLink());
                bannerInfo.setTitle(bannerDetail.getTitle());
                // View type 2 marks the banner row, and both handlers search the list for it.
                bannerInfo.setViewType(2);
                if (sourceNewsList == null || sourceNewsList.isEmpty()) {
                    sourceNewsList.add(bannerInfo);
                } else {
                    // Every row of type 2 is updated. This includes the placeholder banner from
                    // initDefault, whose default flag is left unchanged.
                    boolean isFind = false;//是否找到
                    for (NewsListResponse.DataBean.ListBean item : sourceNewsList) {
                        if (item.getViewType() == 2) {
                            isFind = true;
                            item.setImage(bannerDetail.getImage());
                            item.setLink(bannerDetail.getLink());
                            item.setTitle(bannerDetail.getTitle());
                        }
                    }
                    if (!isFind) {
                        // Inserted at index 0 so the banner stays at the top.
                        sourceNewsList.add(0, bannerInfo);
                    }
                }
            }
        }
        onNewsListRefresh();//更新数据
    }

    /**
     * Tags the returned rows, replaces or extends the list, reports the next page index, restores
     * the banner on a "000" refresh, then sets load-more. A null response or null data skips the
     * list update and the page report. The banner and load-more steps still run, with pageCount
     * left at 0.
     */
    private void handlerNewsList(String chnum, NewsListResponse response, int pageIndex, boolean isRefresh) {
        int pageCount = 0;
        if (response == null || response.getData() == null) {
            //响应为空时不更新列表

        } else {
            List<NewsListResponse.DataBean.ListBean> newsList = response.getData().getList();
            pageCount = newsList == null ? 0 : newsList.size();
            if (newsList != null && !newsList.isEmpty()) {
                for (NewsListResponse.DataBean.ListBean item : newsList) {//设置资讯类型
                    // Rows with a null or empty image become type 0, and all others become type 1.
                    if (item.getImage() == null || item.getImage().equals("")) {
                        item.setViewType(0);
                    } else {
                        item.setViewType(1);
                    }
                }
            }

            // Both branches add one, so the reported page is always pageIndex + 1. For example, a
            // refresh sent with pageIndex 1 reports 2. Only the refresh branch clears the list,
            // which also removes any banner or placeholder rows.
            int curPageIndex = pageIndex;
            if (isRefresh) {
                curPageIndex += 1;
                sourceNewsList.clear();//下拉刷新清空
            } else {
                curPageIndex += 1;
            }

            if (newsList != null) {
                sourceNewsList.addAll(newsList);
            }

            onNewsListRefresh(curPageIndex);//更新数据
        }

        // The banner comes back only for the "000" channel on refresh, because the clear above
        // removed it. If no banner response has arrived yet, bannerInfo is null and the list stays
        // without a banner.
        if (chnum != null && chnum.equals("000")) {
            if (isRefresh) {
                //当前在首页并且下拉刷新才处理更新
                if (bannerInfo != null) {
                    if (sourceNewsList == null || sourceNewsList.isEmpty()) {
                        sourceNewsList.add(0, bannerInfo);
                    } else {
                        boolean isFind = false;//是否找到
                        for (NewsListResponse.DataBean.ListBean item : sourceNewsList) {
                            if (item.getViewType() == 2) {
                                isFind = true;
                                item.setImage(bannerInfo.getImage());
                                item.setLink(bannerInfo.getLink());
                                item.setTitle(bannerInfo.getTitle());
                            }
                        }
                        if (!isFind) {
                            sourceNewsList.add(0, bannerInfo);
                        }
                    }
                }
            }
        }

        // Counts only the rows of the page just returned. A short or empty page disables
        // load-more.
        if (pageCount >= 10) {
            onHasLoadMore(true);
        } else {
            onHasLoadMore(false);
        }
    }

    /**
     * Replaces the list with rows flagged default and backed by drawable resources, then reports
     * page 1. For "000" it adds one placeholder banner and 10 rows, with indexes 0, 2, 4, 6 and 8
     * set to type 1 (5 of 10). Other channels get 10 rows with indexes 0, 3, 6 and 9 set to type 1
     * (4 of 10). Rows that are not set keep ListBean's default view type. A null chnum leaves the
     * list empty.
     */
    public void initDefault(String chnum) {
        if (sourceNewsList != null) {
            sourceNewsList.clear();
        }
        if (chnum != null) {
            if (chnum.equals("000")) {//首页初始化多加一项banner
                NewsListResponse.DataBean.ListBean defaultBanner = new NewsListResponse.DataBean.ListBean();
                defaultBanner.setDefault(true);
                defaultBanner.setViewType(2);
                defaultBanner.setResId(R.drawable.y_ads_placeholder_img);
                sourceNewsList.add(defaultBanner);
                for (int i = 0; i < 10; i++) {
                    NewsListResponse.DataBean.ListBean defaultInfo = new NewsListResponse.DataBean.ListBean();
                    defaultInfo.setDefault(true);
                    defaultInfo.setResId(R.drawable.y_thumb);
                    if (i % 2 == 0) {
                        defaultInfo.setViewType(1);
                    }
                    sourceNewsList.add(defaultInfo);
                }
            } else {
                for (int i = 0; i < 10; i++) {
                    NewsListResponse.DataBean.ListBean defaultInfo = new NewsListResponse.DataBean.ListBean();
                    defaultInfo.setDefault(true);
                    defaultInfo.setResId(R.drawable.y_thumb);
                    if (i % 3 == 0) {
                        defaultInfo.setViewType(1);
                    }
                    sourceNewsList.add(defaultInfo);
                }
            }


        }
        onNewsListRefresh(1);
    }


    /**
     * The hooks below are empty, so results reach the view only if a subclass overrides them.
     */
    public void onRefreshNewTab(String title) {

    }

    /**
     * Banner-only update, sent without a page index.
     */
    public void onNewsListRefresh() {
    }

    /**
     * Receives the next page index to request.
     */
    public void onNewsListRefresh(int pageIndex) {
    }

    public void onError() {
    }

    /**
     * True only when the page just returned had at least 10 rows.
     */
    public void onHasLoadMore(boolean has) {

    }
}
