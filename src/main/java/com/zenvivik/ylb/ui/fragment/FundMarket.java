/*
 * Fund catalogue screen that opens in its own single-fragment activity at a chosen tab and shows
 * ten fund-category pages in a pager that cannot be swiped, so pages change only through the tab
 * strip. onCreate reads the starting index from the arguments. onCreateView inflates and binds the
 * layout, then initData builds the page list and initView wires the adapter, tab strip, starting
 * page and click handlers. mFragments and tabTitles are parallel lists: entry i of one must
 * describe entry i of the other. onResume and the search click both read the shared search bean
 * held in YLBCatch.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.views.NoScrollViewPager;
import com.zenvivik.ylb.ui.fragment.search.SearchTabFragments;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;
import com.zenvivik.ylb.utils.YLBCatch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 基金大全 首页
 */
public class FundMarket extends BaseFragment {
    /**
     * These are the fund type codes passed to each page, not tab positions. For example,
     * FUND_CURRENCY is 2, but its page is at position 1.
     */
    public static final int FUND_ALL = -1; //显示所有基金
    public static final int FUND_FINANCIAL = -2; //理财基金
    public static final int FUND_SHARES = 0; //股票型
    public static final int FUND_BOND = 1; //债券型
    public static final int FUND_CURRENCY = 2; //货币型
    public static final int FUND_MIXED = 3; //混合型
    public static final int FUND_EXPONENTIAL = 5; //指数型
    public static final int FUND_GUARANTEED = 7; //保本型
    public static final int FUND_QDII = 6; //QDII
    public static final int FUND_ETF = 8; //ETF联接
    private static final String TAG = "FundMarket";
    private static final String TYPE_INDEX = "typeindex";
    public static final int FUND_WEEKLY_BURST = 99; //每周爆款
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabStrip;
    @Bind(R.id.fund_view_pager)
    NoScrollViewPager viewPager;
    @Bind(R.id.fund_market_back)
    ImageView back;
    /**
     * Tab position to open first. It stays 0 ("全部") when the fragment has no arguments.
     */
    private int mTypeIndex = 0;

    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.fund_search)
    TextView fundSearch;
    @Bind(R.id.search_tips)
    TextView searchTips;

    /**
     * Use and launch this Fragment.
     */

    public static void launch(Context context, int index) {
        // The index goes into the arguments bundle under TYPE_INDEX, where onCreate reads it back.
        // It is a tab position, so launch(ctx, 1) opens "货币型".
        Bundle b = new Bundle();
        b.putInt(TYPE_INDEX, index);
        Intent intent = SingleFragmentActivity.createIntent(context, FundMarket.class.getSimpleName(), "", 0, FundMarket.class, b);
        context.startActivity(intent);
    }


    /**
     * The order must match the order in which initData adds pages, because the adapter takes
     * titles from here and fragments from mFragments by the same position. Its length of 10 is
     * also the page count.
     */
    private String[] tabTitles = {"全部", "货币型", "股票型", "债券型", "混合型", "保本型", "理财型", "指数型", "QDII", "ETF联接"};
    private List<Fragment> mFragments = new ArrayList<>();


    @Retention(RetentionPolicy.SOURCE)
    public @interface FundTpye {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTypeIndex = args.getInt(TYPE_INDEX);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The method returns the base fragment's root view. The fund layout is handed to the base
        // class through setContentView, and views are bound against that content view.
        View super1 = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        View contentView = setContentView(R.layout.fragment_fund_market);
        setToolbarHeight(getActivity(), contentView.findViewById(R.id.fragment_fund_market_title_layout));
        // Binding must come before initView, which dereferences the bound fields. initData must
        // come before initView, because the adapter reads mFragments.
        ButterKnife.bind(this, contentView);
        initData();
        initView();
        return super1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tip text is replaced only when the shared bean has a non-empty title; otherwise the
        // layout's own text is kept. Running this in onResume picks up a bean that changed while
        // the screen was hidden.
        if (YLBCatch.searchBean != null && !TextUtils.isEmpty(YLBCatch.searchBean.getTitle())) {
            searchTips.setText(YLBCatch.searchBean.getTitle());
        }
    }

    private void initData() {

        FundDefaultFragment fragment1;
        FundDefaultFragment fragment2;
        FundDefaultFragment fragment3;
        FundDefaultFragment fragment4;
        FundDefaultFragment fragment5;
        FundDefaultFragment fragment6;
        FundDefaultFragment fragment7;
        FundDefaultFragment fragment8;
        FundDefaultFragment fragment9;
        FundDefaultFragment fragment10;

        // Positions 0 to 9 receive type codes -1, 2, 0, 1, 3, 7, -2, 5, 6, 8, matching the titles
        // in tabTitles.
        fragment1 = FundDefaultFragment.newInstance(FUND_ALL);

        fragment2 = FundDefaultFragment.newInstance(FUND_CURRENCY);//获取货币型

        fragment3 = FundDefaultFragment.newInstance(FUND_SHARES);//股票型

        fragment4 = FundDefaultFragment.newInstance(FUND_BOND);//债券型

        fragment5 = FundDefaultFragment.newInstance(FUND_MIXED);//混合型

        fragment6 = FundDefaultFragment.newInstance(FUND_GUARANTEED);//保本型

        fragment7 = FundDefaultFragment.newInstance(FUND_FINANCIAL);//理财型

        fragment8 = FundDefaultFragment.newInstance(FUND_EXPONENTIAL);//指数型

        fragment9 = FundDefaultFragment.newInstance(FUND_QDII);//QDII

        fragment10 = FundDefaultFragment.newInstance(FUND_ETF);//ETF联接

        mFragments.add(fragment1);
        mFragments.add(fragment2);
        mFragments.add(fragment3);
        mFragments.add(fragment4);
        mFragments.add(fragment5);
        mFragments.add(fragment6);
        mFragments.add(fragment7);
        mFragments.add(fragment8);
        mFragments.add(fragment9);
        mFragments.add(fragment10);
    }

    /**
     * handleMessage adds nothing to the default behaviour. The handler serves only to post the
     * delayed runnable in initView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void initView() {

        // The adapter must be set before the tab strip is attached and before setCurrentItem,
        // since both read pages from the adapter.
        viewPager.setAdapter(new FundAdapter(getActivity().getSupportFragmentManager()));
        viewPager.setNoScroll(true);//禁止左右滑动
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(mTypeIndex);

        back.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        fundSearch.setOnClickListener(this);
        // After 500 ms, the offscreen limit is raised to 11, which is more than the 10 pages. From
        // then on, every page the pager has created is kept rather than destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setOffscreenPageLimit(11);
            }
        }, 500);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All three views registered in initView lead here. Back closes the screen, the search bar
        // opens the search tabs, and the search icon follows the bean's link.
        switch (v.getId()) {
            case R.id.fund_market_back:
                finish();
                break;
            case R.id.search_layout:
                SearchTabFragments.launch(getActivity());
                break;
            case R.id.fund_search:
                // Nothing happens when there is no bean or its link is empty.
                if (YLBCatch.searchBean != null && !TextUtils.isEmpty(YLBCatch.searchBean.getLink())) {
                    MyUriTiaoUtil.processMyScheme(getContext(), YLBCatch.searchBean.getLink(), false);
                }
                break;
        }
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void changeTitle(int toPosition, String to) {

    }

    @Override
    public void refreshTitle(int cur, String pageTitle) {

    }

    class FundAdapter extends FragmentPagerAdapter {
        public FundAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

}
