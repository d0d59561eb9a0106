/*
 * Drives two news screens against BackendStandIn. One is the tabbed news page, whose pages are
 * NewsListFragment children keyed by a cls argument; the other is the single list that
 * NewsFragment opens for a kind id. The helpers read the adapters rather than the views, so rows
 * not yet laid out still count, and they keep only items of the news bean type. Paging is tested
 * by scrolling to the last row, and channels by moving the ViewPager so its pages are created. The
 * test without configured channels removes that entry from the shared data and restores it in
 * finally.
 */
package com.zenvivik.ylb.module.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.news.bean.NewsListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab (NewsTabFragment with its NewsListFragment pages) and the news list by id
 * (NewsFragment.launch, the "more news" of the home and fund home), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    private static FragmentActivity newsTab() {
        // the news tab is hosted here the way MainTabFragments hosts it: a BaseFragment page
        Intent i = SingleFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), "main", "", 0,
                NewsTabFragment.class, null);
        return (FragmentActivity) AppDriver.launch(SingleFragmentActivity.class, i);
    }

    private static NewsTabFragment tabFragment(FragmentActivity a) {
        // The tab fragment is found among the host's fragments by type; the helper throws if none
        // is there.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsTabFragment) return (NewsTabFragment) f;
        }
        throw new AssertionError("no NewsTabFragment");
    }

    private static List<String> tabTitles(NewsTabFragment tab) {
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.fragment_news_tab_viewPager);
        List<String> out = new ArrayList<>();
        // Titles come from the adapter, so pages not yet created are listed too.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) out.add(pager.getAdapter().getPageTitle(i).toString());
        return out;
    }

    /** the list of the page whose "cls" argument is cls */
    private static ListView page(NewsTabFragment tab, String cls) {
        // The pages are children of the tab fragment, so they sit in its child fragment manager,
        // and only pages already created can be found.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof NewsListFragment && cls.equals(f.getArguments().getString("cls"))) {
                return (ListView) f.getView().findViewById(R.id.fragment_news_listView);
            }
        }
        throw new AssertionError("no page " + cls);
    }

    private static List<NewsListResponse.DataBean.ListBean> rows(ListView list) {
        ListAdapter ad = list.getAdapter();
        List<NewsListResponse.DataBean.ListBean> out = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) {
            Object o = ad.getItem(i);
            // Only news beans are kept; adapter items of any other type are skipped.
            if (o instanceof NewsListResponse.DataBean.ListBean) out.add((NewsListResponse.DataBean.ListBean) o);
        }
        return out;
    }

    private static List<String> titles(List<NewsListResponse.DataBean.ListBean> rows) {
        List<String> out = new ArrayList<>();
        // View type 2 is the banner row, as the first test asserts, so it is left out of the
        // titles.
        for (NewsListResponse.DataBean.ListBean r : rows) if (r.getViewType() != 2) out.add(r.getTitle());
        return out;
    }

    /** scrolls to the end: the load-more footer comes into view and loads the next page */
    private static void loadMore(ListView list) {
        // Selecting the last adapter position brings the end of the list into view, which starts
        // the next page's load.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppDriver.settle();
    }

    @Test
    public void newsTabShowsConfiguredChannelsBannerAndPagedList() {
        NewsTabFragment tab = tabFragment(newsTab());
        assertEquals(Arrays.asList("推荐", "动态", "研究", "投基"), tabTitles(tab));

        ListView recommend = page(tab, "000000");
        List<NewsListResponse.DataBean.ListBean> rows = rows(recommend);
        assertEquals("banner first", 2, rows.get(0).getViewType());
        assertEquals("2027年基金投资策略", rows.get(0).getTitle());
        // The titles skip the banner, leaving ten news items on the first page.
        assertEquals("first page of 10", 10, titles(rows).size());
        assertEquals("央行开展逆回购操作 维护流动性合理充裕", titles(rows).get(0));
        assertTrue(AppDriver.texts(recommend).contains("财经日报"));

        loadMore(recommend);
        List<String> all = titles(rows(recommend));
        // 10 + 2: the second page adds two rows at the end.
        assertEquals("second page appended", 12, all.size());
        assertEquals("黄金价格震荡上行", all.get(11));

        // a channel page holds the news of its class only, without a banner
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.fragment_news_tab_viewPager);
        // Moving to page 1 makes sure the 001016 page is in place and loaded before it is read.
        pager.setCurrentItem(1);
        AppDriver.settle();
        assertEquals(Arrays.asList("央行开展逆回购操作 维护流动性合理充裕", "公募基金规模再创新高", "新发基金数量环比增长", "基金投顾试点扩容"),
                titles(rows(page(tab, "001016"))));
    }

    @Test
    public void newsItemOpensItsLink() {
        FragmentActivity a = newsTab();
        ListView recommend = page(tabFragment(a), "000000");
        // The row is found by its title, and the loop then climbs to the nearest clickable
        // ancestor, which handles the tap.
        View row = AppDriver.find(recommend, "公募基金规模再创新高");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertNotNull(web);
        assertEquals("https://news.app.example/news/n2.html", web.getStringExtra(WebViewActivity.BUNDLE_URL));
    }

    @Test
    public void withoutConfiguredChannelsTheBuiltInTabsShow() {
        // remove returns the removed entry, so finally can put it back for other tests.
        JsonElement saved = BackendStandIn.state().data().remove("news_channels");
        try {
            NewsTabFragment tab = tabFragment(newsTab());
            assertEquals(Arrays.asList("推荐", "动态", "原创", "看市", "研究", "投基", "海外", "知识"), tabTitles(tab));
            // the built-in 原创 class has no news: its page is empty and offers no more
            ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.fragment_news_tab_viewPager);
            // Selecting page 2 makes sure that page exists and has loaded before it is read.
            pager.setCurrentItem(2);
            AppDriver.settle();
            assertEquals(0, rows(page(tab, "001025")).size());
        } finally {
            BackendStandIn.state().data().add("news_channels", saved);
        }
    }

    private static Activity newsById(int id) throws Exception {
        // A plain activity serves only as the starting point; the news list opens in the activity
        // it starts.
        Activity home = AppDriver.launch(Activity.class, new Intent());
        NewsFragment.launch(home, id);
        return AppDriver.next(home);
    }

    private static List<String> newsFragmentTitles(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.news_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // This list uses the presenter's bean type, not the tab's; other items are skipped.
            if (o instanceof com.zenvivik.ylb.presenter.INewsPresent.NewsListBean.DataBean.ListBean) {
                out.add(((com.zenvivik.ylb.presenter.INewsPresent.NewsListBean.DataBean.ListBean) o).getTitle());
            }
        }
        return out;
    }

    @Test
    public void newsByIdListsThatKindWithTheHeaderBanner() throws Exception {
        Activity strategy = newsById(1);
        // Kind 1 lists four items, while the strategy banner sits in the header, outside the list
        // items.
        assertEquals(Arrays.asList("如何挑选适合自己的指数基金", "定投多久能见效", "一文看懂基金的申购费和赎回费", "货币基金和银行存款怎么选"),
                newsFragmentTitles(strategy));
        assertTrue(AppDriver.texts(strategy.getWindow().getDecorView()).contains("2027年基金投资策略"));

        Activity quick = newsById(2);
        List<String> t = newsFragmentTitles(quick);
        assertEquals(8, t.size());
        assertEquals("央行开展逆回购操作 维护流动性合理充裕", t.get(0));
    }

    @Test
    public void failedNewsRequestShowsRetryThatAsksAgain() throws Exception {
        Activity a = newsById(0); // no such kind: the stand-in refuses it
        View error = a.findViewById(R.id.net_error_view);
        // The error view takes the list's place.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.news_list).getVisibility());
        assertTrue(AppDriver.texts(a.getWindow().getDecorView()).contains("网络异常，点击重试"));

        // The request count is taken before the retry.
        int asked = BackendStandIn.state().count("/mapi/cms/article/list");
        error.performClick();
        AppDriver.settle();
        // Each tap on the error view makes one more request; kind 0 is still refused, so the error
        // stays.
        assertEquals(asked + 1, BackendStandIn.state().count("/mapi/cms/article/list"));
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
