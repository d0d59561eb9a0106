package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.TabFragments;
import com.zenvivik.ylb.common.base.ui.TabInfo;
import com.zenvivik.ylb.common.bean.TabBean;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.db.greendao.MsgEntity;
import com.zenvivik.ylb.db.greendao.utils.MsgEntityDaoUtil;
import com.zenvivik.ylb.module.home.fragment.HomeNewFragment;
import com.zenvivik.ylb.module.lican.fragment.LicaiHomeFragment;
import com.zenvivik.ylb.module.news.NewsTabFragment;
import com.zenvivik.ylb.presenter.IMainTabPresenter;
import com.zenvivik.ylb.presenter.IMainTabPresenter.MainTabsConfigNetResult;
import com.zenvivik.ylb.presenter.IMainTabPresenter.MainTabsConfigNetResult.MainTabsConfig;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.fragment.account.AccountFragment;
import com.zenvivik.ylb.ui.listener.OnMessageListener;
import com.zenvivik.ylb.utils.MyTimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面的四个 tab：首页、理财、资讯、账户，底部导航为 ViewPagerIndicator。
 * 接收 MyBroadcastManager 发出的、BROADCAST_TARGET_TAG 为 "MainTabFragments" 的切换 tab / 红点 / 配置广播。
 */
public class MainTabFragments extends TabFragments {

    public static final String TAG = "MainTabFragments";

    public static final int TAB_HOME = 0;
    public static final int TAB_LICAI = 1;
    public static final int TAB_NEWS = 2;
    public static final int TAB_ACCOUNT = 3;

    public static final String BROADCAST_ACTION_TAB_CONFIG_EXPIRED = "BROADCAST_ACTION_TAB_CONFIG_EXPIRED";

    /**
     * functionId of the main tab configuration in the cms app/config service.
     */
    private static final String MAIN_TABS_CONFIG_FUNCTION_ID = "main_tabs_config";

    /**
     * 当前生效的 tab 配置（主题、底部图标、首页功能入口）；还没取到时是一个空配置，所以从不为 null
     */
    private static MainTabsConfig sMainTabsConfig = new MainTabsConfig();

    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Context the tab broadcasts are registered on (the application's), null when not registered.
     */
    private Context mReceiverContext;

    private MainTabPresenter mMainTabPresenter;

    public static MainTabsConfig getMainTabsConfig() {
        return sMainTabsConfig;
    }

    /**
     * @param tab 初始 tab，小于 0 或超出范围时为默认的首页
     */
    public static MainTabFragments newInstance(int tab) {
        MainTabFragments fragment = new MainTabFragments();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The bottom bar switches pages with setCurrentItem only, so swiping between the main tabs
        // is off.
        setCloseViewPagerScroll(true);
        bundleArguments = createArguments(createMyTabs(), R.layout.main_tab_activity);
        Bundle args = getArguments();
        if (args != null) {
            int tab = args.getInt(EXTRA_TAB, -1);
            // TabFragments clamps only values past the end, so a negative tab is left out and the
            // default from onPrepareTabInfoData applies.
            if (tab >= 0) {
                bundleArguments.putInt(EXTRA_TAB, tab);
            }
        }
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION_CHANGE_TAB);
        filter.addAction(BROADCAST_ACTION_REFRESH_TITLE_TIP);
        filter.addAction(BROADCAST_ACTION_REFRESH_GONGGAO_TIP);
        filter.addAction(BROADCAST_ACTION_TAB_CONFIG_EXPIRED);
        filter.addAction(MessageCenterFragment.ACTION_UNREAD_MSG);
        mReceiverContext = getActivity().getApplicationContext();
        mReceiverContext.registerReceiver(mReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (bottomIndicator != null && mPager != null) {
            bottomIndicator.setViewPager(mPager);
            bottomIndicator.setCurrentIndicator(mCurrentTab);
        }
        applyTabbars();
        requestMainTabsConfig();
        return v;
    }

    @Override
    public void onDestroy() {
        if (mReceiverContext != null) {
            try {
                mReceiverContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                Logger.error(TAG, "unregisterReceiver: " + e.getMessage());
            }
            mReceiverContext = null;
        }
        super.onDestroy();
    }

    @Override
    public ArrayList<TabInfo> createMyTabs() {
        return createMainTabs();
    }

    /**
     * 四个主 tab，id 与位置相同（getFragmentById / navigate 按 id 查找）。
     * Titles are empty so the host title bar stays hidden; every tab page draws its own title.
     * The icons serve the tab_title strip only: the bottom bar (ViewPagerIndicator) has its own
     * home / financial / news / account icons.
     */
    public static ArrayList<TabInfo> createMainTabs() {
        ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
        tabs.add(new TabInfo(TAB_HOME, "首页", R.drawable.tab_home_selector, HomeNewFragment.class, "", false));
        tabs.add(new TabInfo(TAB_LICAI, "理财", R.drawable.tab_finances_selector, LicaiHomeFragment.class, "", false));
        tabs.add(new TabInfo(TAB_NEWS, "资讯", R.drawable.tab_assets_selector, NewsTabFragment.class, "", false));
        tabs.add(new TabInfo(TAB_ACCOUNT, "账户", R.drawable.tab_me_selector, AccountFragment.class, "", false));
        return tabs;
    }

    @Override
    protected int onPrepareTabInfoData(ArrayList<TabInfo> mTabs) {
        return TAB_HOME;
    }

    @Override
    public void onPageSelected(int pos) {
        super.onPageSelected(pos);
        if (bottomIndicator != null) {
            bottomIndicator.setCurrentIndicator(pos);
        }
        // A jump without animation (bottom bar, broadcast) leaves the pager idle, so no state
        // change follows; replay the idle callback so the old tab gets onScrollOut and the new one
        // onScrollIn as after a swipe.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
            mPager.post(new Runnable() {
                @Override
                public void run() {
                    // mLastTab stays -1 until TabFragments has delivered the first onScrollIn.
                    if (mPager != null && mLastTab >= 0 && mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                        MainTabFragments.super.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                    }
                }
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        super.onPageScrollStateChanged(state);
    }

    /**
     * 切换到第 index 个主 tab；超出范围时不动
     */
    public void setCurrentTab(int index) {
        if (mPager == null || mTabs == null || index < 0 || index >= mTabs.size()) {
            return;
        }
        if (mPager.getCurrentItem() != index) {
            mPager.setCurrentItem(index, false);
        } else if (bottomIndicator != null) {
            bottomIndicator.setCurrentIndicator(index);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * 第 index 个 tab 当前的 fragment，尚未创建时为 null
     */
    public Fragment getTabFragment(int index) {
        if (mTabs == null || index < 0 || index >= mTabs.size()) {
            return null;
        }
        TabInfo info = mTabs.get(index);
        return info == null ? null : info.getFragment();
    }

    /**
     * The list's first entry is the main tab; a second entry, when present, is the page inside that
     * tab and is applied only when the tab itself is a TabFragments.
     */
    private void changeTabs(List<Integer> indexs) {
        if (indexs == null || indexs.isEmpty() || indexs.get(0) == null) {
            return;
        }
        int tab = indexs.get(0);
        setCurrentTab(tab);
        if (indexs.size() > 1 && indexs.get(1) != null) {
            Fragment child = getTabFragment(tab);
            if (child instanceof TabFragments) {
                ((TabFragments) child).navigate(indexs.get(1));
            }
        }
    }

    /**
     * 有未读的消息/公告时首页 tab 显示红点
     */
    private void refreshGonggaoTip() {
        boolean hasUnread = false;
        try {
            List<MsgEntity> list = MsgEntityDaoUtil.getInstance().getAllMsgEntity();
            if (list != null) {
                for (MsgEntity entity : list) {
                    if (entity != null && !Boolean.TRUE.equals(entity.getIsRead())) {
                        hasUnread = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "refreshGonggaoTip: " + e.getMessage());
        }
        if (mTabtitle != null) {
            mTabtitle.updateChildTips(TAB_HOME, hasUnread);
        }
    }

    /**
     * 获取主页 tab 配置；成功后保存并发送 BROADCAST_ACTION_SET_TAB_CONFIG（首页功能入口据此刷新）
     */
    private void requestMainTabsConfig() {
        if (mMainTabPresenter == null) {
            mMainTabPresenter = new MainTabPresenter(this);
        }
        mMainTabPresenter.requestMainTabsConfig();
    }

    private void onGetMainTabsConfig(MainTabsConfig config) {
        sMainTabsConfig = config;
        applyTabbars();
        Context context = getContext();
        if (context != null) {
            MyBroadcastManager.sendGetMainTabsConfig(context);
        }
    }

    /**
     * 主页 tab 配置的请求
     */
    private static class MainTabPresenter extends IMainTabPresenter {

        private final MainTabFragments mFragment;

        MainTabPresenter(MainTabFragments fragment) {
            super(fragment);
            mFragment = fragment;
        }

        void requestMainTabsConfig() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("functionId", MAIN_TABS_CONFIG_FUNCTION_ID);
            send(new JsonRequest<MainTabsConfigNetResult>(1,
                    "https://app.example/api/cms/app/config", params,
                    new RequestHandlerListener<MainTabsConfigNetResult>(getContext()) {
                        @Override
                        public void onSuccess(String url, MainTabsConfigNetResult result) {
                            // A failed or empty answer keeps the configuration already in use.
                            if (result != null && result.getData() != null) {
                                mFragment.onGetMainTabsConfig(result.getData());
                            }
                        }
                    }, MainTabsConfigNetResult.class));
        }
    }

    /**
     * While the configured theme's time window holds and it names four tab bars, their images and
     * colours replace the bundled bottom bar icons.
     */
    private void applyTabbars() {
        if (bottomIndicator == null || mTabs == null) {
            return;
        }
        MainTabsConfig.Theme theme = sMainTabsConfig.getTheme();
        if (theme == null || theme.getTabbars() == null || theme.getTabbars().size() < mTabs.size()) {
            return;
        }
        if (!MyTimeUtil.isInTheCurrentTime(theme.getStartTime(), theme.getEndTime())) {
            return;
        }
        List<TabBean> beans = new ArrayList<TabBean>();
        for (int i = 0; i < mTabs.size(); i++) {
            MainTabsConfig.Tabbar tabbar = theme.getTabbars().get(i);
            if (tabbar == null || TextUtils.isEmpty(tabbar.getNormalImage()) || TextUtils.isEmpty(tabbar.getSelectedImage())) {
                return;
            }
            TabInfo info = mTabs.get(i);
            beans.add(new TabBean(info.getName(), info.getIcon(), tabbar.getNormalColor(), tabbar.getSelectedColor(),
                    tabbar.getNormalImage(), tabbar.getSelectedImage()));
        }
        bottomIndicator.setTabInfos(beans);
    }

    /**
     * The home pages' message dot (OnMessageListener): on while any kind of message is unread, from
     * the unread count a home page broadcasts.
     */
    private void showMessageTips(Serializable info) {
        MessageCenterFragment.MessageCenterBean.DataBeanX d = info instanceof MessageCenterFragment.MessageCenterBean
                ? ((MessageCenterFragment.MessageCenterBean) info).getData() : null;
        boolean unread = d != null && d.getNoticenum() + d.getActivitynum() + d.getSysnum() > 0;
        if (mTabs == null) {
            return;
        }
        for (TabInfo tab : mTabs) {
            if (tab.getFragment() instanceof OnMessageListener) {
                ((OnMessageListener) tab.getFragment()).showMessageTips(unread);
            }
        }
    }

    private BaseBroadcastReceiver mReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            // Only broadcasts addressed to this fragment (or to no one in particular) are taken.
            String target = intent.getStringExtra(BROADCAST_TARGET_TAG);
            if (!TextUtils.isEmpty(target) && !TAG.equals(target)) {
                return;
            }
            String action = intent.getAction();
            if (BROADCAST_ACTION_CHANGE_TAB.equals(action)) {
                ArrayList<Integer> indexs = intent.getIntegerArrayListExtra(CHANGED_TAB_INDEXS);
                if (indexs == null && intent.hasExtra(CHANGED_TAB_INDEX)) {
                    indexs = new ArrayList<Integer>();
                    indexs.add(intent.getIntExtra(CHANGED_TAB_INDEX, TAB_HOME));
                }
                changeTabs(indexs);
            } else if (BROADCAST_ACTION_REFRESH_TITLE_TIP.equals(action)) {
                int index = intent.getIntExtra(CHANGED_TAB_INDEX, TAB_HOME);
                boolean show = intent.getBooleanExtra(SHOW_OR_HIDE_TITLE_TIP, false);
                if (mTabtitle != null) {
                    mTabtitle.updateChildTips(index, show);
                }
            } else if (BROADCAST_ACTION_REFRESH_GONGGAO_TIP.equals(action)) {
                refreshGonggaoTip();
            } else if (BROADCAST_ACTION_TAB_CONFIG_EXPIRED.equals(action)) {
                requestMainTabsConfig();
            } else if (MessageCenterFragment.ACTION_UNREAD_MSG.equals(action)) {
                showMessageTips(intent.getSerializableExtra("msgInfo"));
            }
        }
    };
}
