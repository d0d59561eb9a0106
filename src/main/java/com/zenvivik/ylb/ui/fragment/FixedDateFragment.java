/*
 * Shows two DingQiFragment pages, created with arguments 0 and 1 and titled from tabTitles, in a
 * ViewPager linked to a PagerSlidingTabStrip, and hides the hosting title. onCreateView builds the
 * page list, attaches the adapter and registers a receiver for the TOOGLE_TAB action. That
 * receiver moves the pager to the int index carried under TAB_INDEX, and onDestroy unregisters it.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.views.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class FixedDateFragment extends BaseFragment {

    /**
     * Senders switch pages by broadcasting this action with an int extra stored under TAB_INDEX.
     */
    public static String TOOGLE_TAB = "toogle_tab";
    public static String TAB_INDEX = "tab_index";
    private PagerSlidingTabStrip pst;
    private ViewPager fixedDateViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        View contentView = setContentView(R.layout.fixed_date_fragment);
        pst = (PagerSlidingTabStrip) contentView.findViewById(R.id.fixeddate_tab_title);
        fixedDateViewPager = (ViewPager) contentView.findViewById(R.id.fixeddate_vp);
        // initData must run before initView, because the adapter reads fragments for its count and
        // its pages.
        initData();
        initView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TOOGLE_TAB);
        getActivity().registerReceiver(receiver,intentFilter);
        return view;
    }

    private MyPagerAdapter mPagerAdapter;

    private void initView() {
        // getChildFragmentManager() is used, so the pages live in this fragment's child
        // fragment manager.
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        fixedDateViewPager.setAdapter(mPagerAdapter);
        pst.setViewPager(fixedDateViewPager);
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows the fragments list, but titles come from the fixed tabTitles
            // array; both must keep the same length, or getPageTitle throws
            // ArrayIndexOutOfBoundsException.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its fragment manager holds no fragment
            // for that position yet, and the prebuilt instance is then added.
            return fragments.get(position);
        }
    }

    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles = {"定期", "网贷"};

    private void initData() {
        // Called on each onCreateView; the list is cleared first, so a second call does not append
        // duplicate pages.
        fragments.clear();
        fragments.add(DingQiFragment.newInstance(0));
        fragments.add(DingQiFragment.newInstance(1));
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           if(intent.getAction().equals(TOOGLE_TAB)){
               // A missing extra defaults to 0, the first tab, and ViewPager clamps an
               // out-of-range index into 0..count-1, so an index of 7 selects the second page.
               int tab_index = intent.getIntExtra(TAB_INDEX, 0);
               fixedDateViewPager.setCurrentItem(tab_index);
           }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity that registered the receiver in onCreateView.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void changeTitle(int position, String msg) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int position, String msg) {

    }

    @Override
    public void setClickListener() {

    }
}
