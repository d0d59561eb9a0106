/*
 * Shows a transaction-details screen as a row of tabs over a swipeable pager, with one page per
 * product entry read from a bundled JSON asset. launch runs three UserNeedUtil checks before it
 * starts the screen in SingleFragmentActivity. onCreate parses the asset into trb. onCreateView
 * then binds the views, builds the page fragments from trb in initData, and wires the adapter and
 * tab strip in initView, so trb must be loaded before the view is created. Tab titles and the page
 * count come from trb, while the pages come from the fragment list.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.bean.TransactionRecordBean;
import com.zenvivik.ylb.module.account.UserNeedUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TransactionDetails extends BaseFragment implements ViewPager.OnPageChangeListener{
    /**
     * Passed as the tag to each UserNeedUtil check and to SingleFragmentActivity.createIntent.
     */
    public static final String TAG  ="TransactionDetails";
    @Bind(R.id.fund_type)
    protected PagerSlidingTabStrip mPagerSlidingTabStrip;
    @Bind(R.id.vp_fund_type)
    protected ViewPager mViewPager;
    /**
     * Filled once in initData; the fragment at index i is the page for tab i, in trb.getData()
     * order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private TransactionRecordBean trb;
    /**
     * Used only to post the delayed pager setting in onResume; handleMessage adds nothing to the
     * default behaviour.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * The checks run in order, and the first one that returns true ends the call, so the activity
     * starts only when all three return false.
     */
    public static void launch(Context context) {
        if (UserNeedUtil.isGoNeedLogin(context, TAG, "")) {
            return;
        }
        if (UserNeedUtil.isGoNeedRealName(context, TAG, "", false)) {
            return;
        }
        if (UserNeedUtil.isGoNeedSetTransPsw(context, TAG, "")) {
            return;
        }
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, TransactionDetails.class,null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProduct();
    }

    /**
     * Reads the whole asset as UTF-8 and joins the lines without separators, which JSON tolerates,
     * then maps it with Gson. If opening or reading throws IOException, the trace is printed and
     * trb keeps its previous value.
     */
    private void initProduct() {
        try {
            InputStreamReader inputReader = new InputStreamReader(getContext().getAssets().open("transaction_record.json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder content = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                content.append(line);
            }
            bufReader.close();
            inputReader.close();
            Gson gson = new Gson();
            trb = gson.fromJson(content.toString(),TransactionRecordBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("交易明细");
        // ButterKnife binds the fields against the view that setContentView returns, so the tab
        // strip and pager must exist in R.layout.transaction_details. initView needs those bound
        // fields, and both init methods need trb from onCreate.
        ButterKnife.bind(this, setContentView(R.layout.transaction_details));
        initData();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, this posts an offscreen limit of 7 to run 250 ms later on the main
        // thread. The pager then keeps up to seven pages on each side of the current one, which
        // covers all seven fragments.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setOffscreenPageLimit(7);
            }
        }, 250);
    }

    private void initData() {
        // Fixed positions 0 to 6 require trb.getData() to hold at least seven entries, or get
        // throws IndexOutOfBoundsException. Position 3 uses QrbTransactionListFragment and the
        // rest use TransactionListFragment, each with its own entry.
        mFragments.add(TransactionListFragment.newInstance(trb.getData().get(0)));
        mFragments.add(TransactionListFragment.newInstance(trb.getData().get(1)));
        mFragments.add(TransactionListFragment.newInstance(trb.getData().get(2)));
        mFragments.add(QrbTransactionListFragment.newInstance(trb.getData().get(3)));
        mFragments.add(TransactionListFragment.newInstance(trb.getData().get(4)));
        mFragments.add(TransactionListFragment.newInstance(trb.getData().get(5)));
        mFragments.add(TransactionListFragment.newInstance(trb.getData().get(6)));
    }

    private void initView() {
        // The child fragment manager keeps the pages inside this fragment. The adapter must be set
        // before the tab strip gets the pager, because the strip reads the count and titles from
        // it.
        mViewPager.setAdapter(new TransactionPagerAdapter(getChildFragmentManager()));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // All three page callbacks of this fragment are empty.
        mViewPager.addOnPageChangeListener(this);
    }
    @Override
    public void setClickListener() {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void changeTitle(int id, String title) {

    }

    @Override
    public void refreshTitle(int id, String title) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The count and titles come from the asset entries, while getItem returns the matching
     * prebuilt fragment, so the two lists must stay the same length.
     */
    class TransactionPagerAdapter extends FragmentPagerAdapter {
        public TransactionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return trb.getData().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab label is the product name of the entry at that position.
            return trb.getData().get(position).getProductName();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
