/*
 * A fragment that shows a paged product list in one of two modes, chosen by the "pageType"
 * argument: 0 for the regular list and 1 for the network-loan list. The presenter field fetches
 * pages and calls back into the fragment, which replaces or appends the rows in mData and
 * refreshes DingQiAdapter. On the regular page, a separate request returns up to two pinned items
 * (subject type 1 and 2) that are kept at the head of mData across refreshes. Rows with status 11
 * get a CountDownTask on a cached thread pool. Each task posts UPDATE_ITEM ticks to the handler,
 * which redraws that row's buy button, and scroll-idle passes start tasks near the visible rows
 * and cancel the rest.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.TipViewUtil;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.bean.DingQiListBean;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.presenter.IDingQiPresnter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.utils.MyTimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 定期列表、网贷列表
 */

public class DingQiFragment extends Fragment implements XListView.IXListViewListener, AbsListView.OnScrollListener {
    /**
     * Values of defaultPage; the network page has no pinned items and loads its first page only
     * when it becomes visible.
     */
    public static final int WANG_DAI = 1;
    public static final int DING_QI = 0;
    /**
     * Read from the "pageType" argument in onCreateView, so callbacks that run before the view is
     * built see 0.
     */
    private int defaultPage = 0;


    /**
     * This Handler is bound to the looper of the thread that constructs the fragment.
     * CountDownTask posts to it from pool threads, so row redraws run on that looper and not on a
     * worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_ITEM) {
                updateItem(msg.arg1);
                // Zero is SCROLL_STATE_IDLE, so every tick also reruns the start and stop pass
                // over the countdown tasks.
                onScrollStateChanged(dingQiList, 0);
            }
        }
    };
    private FrameLayout rootView;
    private XListView dingQiList;
    /**
     * Created lazily on the first countdown; it holds one thread per running CountDownTask.
     */
    private ExecutorService mCachedThreadPool;
    private static final int UPDATE_ITEM = 1;

    /**
     * Maps an adapter position to its running countdown future, so each position has at most one
     * task submitted at a time.
     */
    private HashMap<Integer, Future> mCountDownTaskHashMap;

    /**
     * These keep the pinned novice and seven-day items between requests, so a full refresh can put
     * them back in front of the new page.
     */
    private DingQiListBean.DataBean.DingQiBean xsContract;
    private DingQiListBean.DataBean.DingQiBean qrbContract;

    /**
     * Every method that reads or changes mData works on this list, as do the pool threads in
     * CountDownTask.run, so the compound edits lock on it.
     */
    private List<DingQiListBean.DataBean.DingQiBean> mData = Collections.synchronizedList(new ArrayList<DingQiListBean.DataBean.DingQiBean>());

    private DingQiAdapter mAdapter;
    /**
     * Page size sent with every request; a reply shorter than this turns off load-more.
     */
    private int pageSize = 10;
    /**
     * Next page to request: reset to 1 on refresh and reload, and increased after each successful
     * reply.
     */
    private int pageNum = 1;
    private Typeface fontFace;
    private View loadingLayout;
    private ImageView loadImg;
    /**
     * Stays true until the first request finishes while the loading layout is shown; it gates the
     * loading animation and the first load of the network page.
     */
    private boolean isFristLoadWangDai = true;
    /**
     * 开始加载的时间
     */
    private long requestDataTime = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The network page does its first load here, not in onCreateView, and only on its first
        // visible pass. For example, with pageNum at 1 and type 1, the reply replaces the list.
        if (isVisibleToUser && defaultPage == DingQiFragment.WANG_DAI && isFristLoadWangDai) {//网贷
            pageNum = 1;
            presnter.getDingQiList(getContext(), pageNum, pageSize, defaultPage, 1);
        }
        // Each mode passes its own event key to DadianSetting.saveDadian whenever it becomes
        // visible.
        if (isVisibleToUser && defaultPage == DingQiFragment.DING_QI) {//定期
            DadianSetting.saveDadian("ylb_click_licai_dq", null);
        } else if (isVisibleToUser && defaultPage == DingQiFragment.WANG_DAI) {//网贷
            DadianSetting.saveDadian("ylb_click_licai_wd", null);
        }
    }

    /**
     * The page type travels in the arguments Bundle, so it is still available when the system
     * recreates the fragment.
     */
    public static DingQiFragment newInstance(int defaultPage) {
        DingQiFragment fragment = new DingQiFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", defaultPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once per fragment instance and applied to the rate text of every row holder.
        fontFace = Typeface.createFromAsset(getContext().getAssets(), "font/dinot/DINOffc-CondMedi.ttf");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout params of its root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_dingqi_layout, null);
        if (getArguments() != null) {
            defaultPage = getArguments().getInt("pageType");
        }
        dingQiList = (XListView) view.findViewById(R.id.dingqi_list);
        loadingLayout = view.findViewById(R.id.wangdai_loading_layout);
        loadImg = (ImageView) view.findViewById(R.id.loading_icon);
        loadImg.setBackgroundResource(R.drawable.wangdai_loading);
        rootView = (FrameLayout) view.findViewById(R.id.root_view);
        mAdapter = new DingQiAdapter();
        dingQiList.setAdapter(mAdapter);
        // Only the regular page (0) loads eagerly here. It asks for the first page and for the
        // pinned items, whose replies can arrive in either order.
        if (defaultPage == 0) {
            pageNum = 1;
            presnter.getDingQiList(getContext(), pageNum, pageSize, defaultPage, 1);
            presnter.getQrb_XS(getContext());
        }
        dingQiList.setXListViewListener(this);
        dingQiList.setOnScrollListener(this);
        dingQiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of adapter positions, so the first data row arrives
                // as 1 and becomes index 0 in mData.
                position -= 1;
                // On the network page every row opens a detail URL built from its id, whatever its
                // subject type.
                if (defaultPage == DingQiFragment.WANG_DAI) {
                    String url = null;
                    url = "https://licai.example/m/net_loan/product_detail.do?encryptId=" + mData.get(position).getId();
                    WebViewActivity.gotoWebViewActivity(getActivity(), "", url, false);
                    return;
                }
                // A novice item opens its own link when it has one, and falls back to the detail
                // URL built from its id.
                if (mData.get(position).getSubjectTypeAnd() == 1) {//新手
                    String url = null;
                    if (TextUtils.isEmpty(mData.get(position).getPlink())) {
                        url = "https://licai.example/m/wyb/contract/detail.do?encryptId=" + mData.get(position).getId();
                    } else {
                        url = mData.get(position).getPlink();
                    }
                    WebViewActivity.gotoWebViewActivity(getActivity(), "", url, false);
                    return;
                }
                // A seven-day item opens its ext3 link; if that link is empty, the click does
                // nothing.
                if (mData.get(position).getSubjectTypeAnd() == 2) {//七日宝
                    String url = mData.get(position).getExt3();
                    if (!TextUtils.isEmpty(url)) {
                        WebViewActivity.gotoWebViewActivity(getActivity(), "", url, false);
                    }
                    return;
                }
                // Any other row opens the detail URL built from its id, and this is the only
                // branch that records a click event.
                String url = "https://licai.example/m/wyb/contract/detail.do?encryptId=" + mData.get(position).getId();
                WebViewActivity.gotoWebViewActivity(getActivity(), "", url, false);
                DadianSetting.saveDadian("ylb_click_wyblb_gmxq", url);
            }
        });
        // Runs before every draw pass and starts the frame animation set as the background of
        // loadImg. Returning true lets the draw go ahead.
        loadImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                AnimationDrawable animation = (AnimationDrawable) loadImg.getBackground();
                animation.start();
                return true;
            }
        });
        return view;
    }

    /**
     * Appends a page for load-more. The lock keeps the append from interleaving with reads from
     * the countdown threads.
     */
    private void addData(List<DingQiListBean.DataBean.DingQiBean> data) {
        synchronized (mData) {
            mData.addAll(data);
        }
    }

    /**
     * Puts the pinned items at the head of the list. When at least two rows exist, it first drops
     * up to two leading rows of subject type 1 or 2, checking index 0 again after each removal. It
     * then inserts the seven-day item and the novice item at index 0, so the novice item ends up
     * first. With one row present, only the adapter is notified.
     */
    private void addFristData(DingQiListBean.DataBean.DingQiBean xsContract, DingQiListBean.DataBean.DingQiBean qrbContract) {
        if (xsContract == null && qrbContract == null) return;
        synchronized (mData) {
            if (mData != null && mData.size() >= 2) {
                //先判断位置0、1中是否有新手或7日宝
                for (int i = 0; i < 2; i++) {
                    int subjectTypeAnd = mData.get(0).getSubjectTypeAnd();
                    if (subjectTypeAnd == 1 || subjectTypeAnd == 2) {
                        mData.remove(0);
                    }
                }
                if (qrbContract != null) mData.add(0, qrbContract);
                if (xsContract != null) mData.add(0, xsContract);
            } else if (mData != null && mData.size() == 0) {//展示新手和七日宝
                if (qrbContract != null) mData.add(qrbContract);
                if (xsContract != null) mData.add(xsContract);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole list with a first page while keeping the pinned items in front. The
     * adapter is not notified here; the caller does that.
     */
    private void clearAndData(List<DingQiListBean.DataBean.DingQiBean> data) {

        synchronized (mData) {
            //插入前判断位置0、1是否为新手或七日宝
            if (mData != null && mData.size() >= 2) {
                // A novice item is picked up only at index 0 and a seven-day item only at index 1.
                // Otherwise the values stored earlier in the fields are used.
                if (mData.get(0).getSubjectTypeAnd() == 1) xsContract = mData.get(0);
                if (mData.get(1).getSubjectTypeAnd() == 2) qrbContract = mData.get(1);
            }

            // After clearing, the novice item goes at index 0 and the seven-day item after it,
            // followed by the new page, so a 10-item page yields up to 12 rows.
            mData.clear();
            if (qrbContract != null) mData.add(0, qrbContract);
            if (xsContract != null) mData.add(0, xsContract);
            mData.addAll(data);
        }
    }

    /**
     * 下拉刷新加载定期产品列表
     */
    @Override
    public void onRefresh() {
        // A pull-down refresh restarts at page 1 with type 1, so the reply replaces the list
        // instead of appending to it.
        pageNum = 1;
        presnter.getDingQiList(getContext(), pageNum, pageSize, defaultPage, 1);
        if (defaultPage == 0) {
            //下拉加载的时候最好也加载一下新手和七日宝
            presnter.getQrb_XS(getContext());
        }
    }

    /**
     * 加载更多定期产品列表
     */
    @Override
    public void onLoadMore() {
        // Requests the current pageNum with type 2, so the reply is appended. For example, after a
        // refresh has succeeded pageNum is 2, and this asks for page 2.
        presnter.getDingQiList(getContext(), pageNum, pageSize, defaultPage, 2);
    }

    /**
     * Shows the "网络异常" tip over the page; its reload asks for page 1 again.
     */
    private void showNetErrorTip() {
        // The tip is placed in rootView, the FrameLayout over the list.
        TipViewUtil.setNetErrorTip(getContext(), rootView, "网络异常", R.drawable.icon_nonet, 0,
                new TipViewUtil.TipCallBack() {
                    @Override
                    public void onReloadClick() {
                        pageNum = 1;
                        presnter.getDingQiList(getContext(), pageNum, pageSize, defaultPage, 1);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown futures and drops the ticks they already sent, which would redraw
        // rows without a context. The cached pool itself is never shut down here.
        stopAllCountDownTask();
        handler.removeMessages(UPDATE_ITEM);
    }

    /**
     * Redraws only the buy button of one on-screen row, in place, without notifying the adapter.
     * Out-of-range positions are ignored.
     */
    private void updateItem(int position) {
        if (position < 0 || position > mAdapter.getCount() - 1)
            return;

        int first_view_pos = dingQiList.getFirstVisiblePosition();
        int last_view_pos = dingQiList.getLastVisiblePosition();
        // The list's child index counts from the first visible list position, which runs one ahead
        // of the adapter index. For example, with first visible 3 and position 5, the row is child
        // 3.
        int visible_pos = position - first_view_pos + 1;

        if (visible_pos < 0)
            return;

        View view = dingQiList.getChildAt(visible_pos);
        if (view == null) {
            Log.d("===", "updateItem: ");
            return;
        }

        //屏蔽掉七日宝和新手的倒计时
        Object tag = view.getTag();
        // Pinned rows have no buy button, so their ticks are ignored.
        if (tag instanceof QRBHolder) {
            return;
        }

        DingQiHolder holder = tag instanceof DingQiHolder ? (DingQiHolder) tag : null;
        if (holder != null && holder.buyBtn != null) {// remaining time should be update
            // The sale time is recomputed from the row's getDatapoor string on each tick, so the
            // label follows the current clock.
            long endTime = MyTimeUtil.getCurrentTime(mData.get(position).getDatapoor(), null);
            long currentTime = System.currentTimeMillis();
            if (currentTime < endTime) {

                // While status is 11, only the countdown text changes; the stroke style set by
                // processBuyBtn in getView is kept.
                if (mData.get(position).getStatus() == 11) {

                    holder.buyBtn.setText("开售倒计时：" + MyTimeUtil.getCountDownTime(System
                            .currentTimeMillis(), MyTimeUtil.getCurrentTime(mData.get(position).getDatapoor(),
                            null)));

                } else {
                    processBuyBtn(holder.buyBtn, mData.get(position).getStatus(),
                            mData.get(position).getDatapoor());
                }
            } else {
                //倒计时已经结束，显示立即购买
                holder.buyBtn.setText("立即购买");
                // Once the end time has passed, the row switches to the buy style no matter what
                // its status is.
                holder.buyBtn.setBackgroundResource(R.drawable.common_btn_bg_blue);
                holder.buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .common_btn_text_color));
            }
        }

    }

    /**
     * 处理加息 如果是“”、null或0，就返回"",如果是其他的具体数量，就返回该值
     */
    private String processInteradd(String interadd) {
        // Empty or null input gives "". A value that Double.valueOf cannot parse throws
        // NumberFormatException. For example, "0.5" is returned as it is, while "0" and "-1" give
        // "".
        if (TextUtils.isEmpty(interadd)) return "";
        Double interaddDouble = Double.valueOf(interadd);
        if (interaddDouble > 0) {
            return interadd;
        } else {
            return "";
        }

    }

    /**
     * Sets the label, background and text colour of a buy button from a status code. getView and
     * updateItem call it; CountDownTask does not.
     */
    private void processBuyBtn(TextView buyBtn, int status, String dataTime) {
        switch (status) {
            // Status 11 shows a countdown to the time parsed from dataTime. Once that time is
            // reached, it shows the same buy style as the default case.
            case 11:
                long endTime = MyTimeUtil.getCurrentTime(dataTime, null);
                long currentTime = System.currentTimeMillis();
                if (currentTime < endTime) {
                    buyBtn.setText("开售倒计时：" + MyTimeUtil.getCountDownTime(
                            System.currentTimeMillis(), MyTimeUtil.getCurrentTime(dataTime, null)));
                    buyBtn.setBackgroundResource(R.drawable.common_btn_bluestroke_bg);
                    buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color
                            .zn_zhuan_detail_item_blue));
                } else {
                    buyBtn.setText("立即购买");
                    buyBtn.setBackgroundResource(R.drawable.common_btn_bg_blue);
                    buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color
                            .common_btn_text_color));
                }
                break;
            // Statuses -4 to -1 and 1 to 4 each get a fixed label on the grey background with the
            // common text colour.
            case -1:
                buyBtn.setText("标待审核");
                buyBtn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .common_btn_text_color));
                break;
            case -2:
                buyBtn.setText("暂停投资");
                buyBtn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .common_btn_text_color));
                break;
            case -3:
                buyBtn.setText("已下架");
                buyBtn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .common_btn_text_color));
                break;
            case -4:
                buyBtn.setText("已流标");
                buyBtn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .common_btn_text_color));
                break;
            case 1:
                buyBtn.setText("已售罄");
                buyBtn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .common_btn_text_color));
                break;
            case 2:
                buyBtn.setText("计息中");
                buyBtn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .common_btn_text_color));
                break;
            case 3:
                buyBtn.setText("回款中");
                buyBtn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .common_btn_text_color));
                break;
            case 4:
                buyBtn.setText("已结束");
                buyBtn.setBackgroundResource(R.drawable.common_btn_grey_bg);
                buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .common_btn_text_color));
                break;
            // Any status without a case, including 0 as set by CountDownTask, shows the blue buy
            // button.
            default:
                buyBtn.setText("立即购买");
                buyBtn.setBackgroundResource(R.drawable.common_btn_bg_blue);
                buyBtn.setTextColor(ContextCompat.getColor(getContext(), R.color
                        .common_btn_text_color));
                break;
        }
    }

    /**
     * Ticks every 500 ms until the sale time of one row and then ends; it holds only a position,
     * not the bean.
     */
    private class CountDownTask implements Runnable {

        int position;

        public CountDownTask(int position) {
            this.position = position;
        }

        public void run() {
            // The bean is read once when the task starts; the loop keeps using this reference even
            // if mData changes later.
            DingQiListBean.DataBean.DingQiBean dingQiBean = mData.get(position);
            long endTime = MyTimeUtil.getCurrentTime(dingQiBean.getDatapoor(), null);
            // The task loops only if the row has status 11 when it starts; otherwise it returns
            // without sending anything.
            if (dingQiBean.getStatus() == 11) {

                // Each pass sleeps first, so the first tick arrives about 500 ms after the start,
                // and a cancelled task sends nothing more.
                while (endTime > System.currentTimeMillis()) {
                    SystemClock.sleep(500);
                    // stopCountDownTask interrupts the task; the sleep keeps the flag for this check
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    handler.obtainMessage(UPDATE_ITEM, position, 0).sendToTarget();
                }
                // Clearing the status to 0 ends the countdown state for this bean. The final tick
                // then redraws the row in the buy style.
                dingQiBean.setStatus(0);
                handler.obtainMessage(UPDATE_ITEM, position, 0).sendToTarget();
            }
        }
    }

    /**
     * Uses two row layouts: pinned rows (subject type not 0) and product rows with a buy button.
     * Binding a status-11 row also starts its countdown.
     */
    class DingQiAdapter extends BaseAdapter {
        public final int TYPE_QRB_XS = 0;
        public final int TYPE_DQ = 1;

        @Override
        public int getCount() {
            return mData.size();
        }

        /**
         * The count is 2 only on the regular page, where pinned rows and product rows share the
         * list.
         */
        @Override
        public int getViewTypeCount() {
            //网贷没有新手和七日宝，直接默认一个类型=1
            if (defaultPage == 0) return 2;
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            //网贷没有新手和七日宝，直接默认一个类型=1
            if (defaultPage == 0) {
                // Subject type 0 marks a plain product; types 1 and 2 use the pinned layout.
                if (getItem(position).getSubjectTypeAnd() == 0) {
                    return TYPE_DQ;
                } else {
                    return TYPE_QRB_XS;
                }
            } else {
                return TYPE_DQ;
            }
        }

        @Override
        public DingQiListBean.DataBean.DingQiBean getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            // The holder kept in the view's tag tells the two layouts apart, and updateItem relies
            // on that tag too.
            if (itemViewType == TYPE_QRB_XS) {
                QRBHolder holdQrb;
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.item_qrb_xs, null);
                    holdQrb = new QRBHolder();
                    holdQrb.leftIcon = (ImageView) convertView.findViewById(R.id.item_xs_left_icon);
                    holdQrb.rightIcon = (ImageView) convertView.findViewById(R.id.item_xs_right_icon);
                    holdQrb.title = (TextView) convertView.findViewById(R.id.item_xs_title);
                    holdQrb.qrbDes = (TextView) convertView.findViewById(R.id.item_xs_rate_des);
                    holdQrb.rate = (TextView) convertView.findViewById(R.id.project_rate);
                    holdQrb.rateDes = (TextView) convertView.findViewById(R.id.rate_des);
                    holdQrb.startAmount = (TextView) convertView.findViewById(R.id.start_amount);
                    holdQrb.touziRerm = (TextView) convertView.findViewById(R.id.touzi_term);
                    holdQrb.rate.setTypeface(fontFace);
                    convertView.setTag(holdQrb);
                } else {
                    holdQrb = (QRBHolder) convertView.getTag();
                }

                DingQiListBean.DataBean.DingQiBean dingQiBean = getItem(position);
                if (dingQiBean.getSubjectTypeAnd() == 1) {//新手
                    holdQrb.leftIcon.setVisibility(View.VISIBLE);
                    holdQrb.rightIcon.setVisibility(View.VISIBLE);
                    holdQrb.title.setText("新手标-仅限首次购买用户");
                    holdQrb.rate.setText(dingQiBean.getInterest());
                    holdQrb.qrbDes.setVisibility(View.GONE);
                    holdQrb.rateDes.setText("约定借款利率");
                } else if (dingQiBean.getSubjectTypeAnd() == 2) {
                    holdQrb.leftIcon.setVisibility(View.GONE);
                    holdQrb.rightIcon.setVisibility(View.GONE);
                    holdQrb.title.setText("七日宝");
                    holdQrb.rate.setText("5.0~7.0");
                    holdQrb.qrbDes.setVisibility(View.VISIBLE);
                    holdQrb.rateDes.setText("约定年化利率");
                }
                // Both ASCII and full-width commas are stripped before parsing. For example,
                // "1,000" becomes 1000.0, which is shown as 1000.
                String replace = dingQiBean.getLowoffer().replace(",", "").replace("，", "");
                holdQrb.startAmount.setText("起投金额：" + Double.valueOf(replace).intValue() + "元");
                holdQrb.touziRerm.setText("产品期限：" + dingQiBean.getPeriod() + "天");
                return convertView;
            } else {
                DingQiHolder holder = null;

                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.item_dingqi, null);
                    holder = new DingQiHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.item_dingqi_title);
                    holder.rate = (TextView) convertView.findViewById(R.id.project_rate);
                    holder.addRate = (TextView) convertView.findViewById(R.id.rate_add);
                    holder.rateDes = (TextView) convertView.findViewById(R.id.rate_des);
                    holder.touziQiXian = (TextView) convertView.findViewById(R.id.touzi_qixian);
                    holder.shenYuKeGou = (TextView) convertView.findViewById(R.id.shenyu_kegou);
                    holder.buyBtn = (TextView) convertView.findViewById(R.id.buy_btn);
                    holder.interestType = (TextView) convertView.findViewById(R.id.interest_type);
                    holder.interestLayout = convertView.findViewById(R.id.interest_layout);
                    holder.dingqiTag = (TextView) convertView.findViewById(R.id.dingqi_tag);
                    holder.rate.setTypeface(fontFace);
                    holder.addRate.setTypeface(fontFace);
                    convertView.setTag(holder);
                } else {
                    holder = (DingQiHolder) convertView.getTag();
                }

                DingQiListBean.DataBean.DingQiBean dingQiBean = getItem(position);
                holder.title.setText(dingQiBean.getContractname());
                holder.rate.setText(dingQiBean.getInterest());
                // The "+" prefix appears only when processInteradd returns a positive value;
                // otherwise the field is blank.
                holder.addRate.setText(TextUtils.isEmpty(processInteradd(dingQiBean.getInteradd())) ? "" : "+" + processInteradd(dingQiBean.getInteradd()));
                holder.touziQiXian.setText("产品期限：" + dingQiBean.getTzzqms());
                holder.shenYuKeGou.setText("剩余可购：" + dingQiBean.getSurplusMoney() + "元");
                if (TextUtils.isEmpty(dingQiBean.getJxsmms())) {
                    holder.interestLayout.setVisibility(View.GONE);
                } else {
                    holder.interestLayout.setVisibility(View.VISIBLE);
                    holder.interestType.setText(dingQiBean.getJxsmms());
                }
                //定期新增标签
                if (TextUtils.isEmpty(dingQiBean.getActjb())) {
                    holder.dingqiTag.setVisibility(View.GONE);
                } else {
                    holder.dingqiTag.setVisibility(View.VISIBLE);
                    holder.dingqiTag.setText(dingQiBean.getActjb());
                }
                // The button is styled at bind time; while a countdown runs, updateItem then
                // changes only its text.
                processBuyBtn(holder.buyBtn, dingQiBean.getStatus(), dingQiBean.getDatapoor());
                // Binding a status-11 row submits its countdown unless a future for that position
                // is already in the map.
                if (dingQiBean.getStatus() == 11) {
                    startItemCountDown(position);
                }
                return convertView;
            }
        }
    }

    class QRBHolder {
        ImageView leftIcon;
        ImageView rightIcon;
        TextView title;
        TextView qrbDes;
        TextView rate;
        TextView rateDes;
        TextView startAmount;
        TextView touziRerm;

    }

    class DingQiHolder {
        TextView title;
        TextView rate;
        TextView rateDes;
        TextView touziQiXian;
        TextView shenYuKeGou;
        TextView buyBtn;
        TextView interestType;
        TextView addRate;
        View interestLayout;

        TextView dingqiTag;

    }

    /**
     * Submits a CountDownTask for a status-11 row that has no stored future. A finished task stays
     * in the map, so that position is not submitted again until stopCountDownTask removes it.
     */
    private void startItemCountDown(int position) {
        if (position >= 0 && position < mData.size()) {
            if (mData.get(position).getStatus() == 11) {
                if (mCachedThreadPool == null)
                    mCachedThreadPool = Executors.newCachedThreadPool();

                if (mCountDownTaskHashMap == null)
                    mCountDownTaskHashMap = new HashMap<>();

                // The map is keyed by position, not by bean, so a future found here may belong to
                // whatever row held this index earlier.
                Future future = mCountDownTaskHashMap.get(position);
                if (future == null) {
                    Future submit = mCachedThreadPool.submit(new CountDownTask(position));
                    mCountDownTaskHashMap.put(position, submit);
                }

            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Tasks are started and stopped only when scrolling settles, not while the list is moving.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Walks from first visible minus one up to the last visible position, the visible list
            // positions shifted down by one to adapter indices. For example, with first 3 and last
            // 7, indices 2 to 7 are started.
            for (int i = dingQiList.getFirstVisiblePosition() - 1; i < dingQiList.getLastVisiblePosition() + 1; i++) {
                if (i > -1 && mData != null && i < mData.size())
                    startItemCountDown(i);

            }

            // With the same example, indices 0 and 1 are cancelled.
            for (int i = 0; i < dingQiList.getFirstVisiblePosition() - 1; ++i) {
                stopCountDownTask(i);
            }

            // With the same example, indices from 8 to the end of mData are cancelled.
            for (int i = dingQiList.getLastVisiblePosition() + 1; i < mData.size(); ++i) {
                stopCountDownTask(i);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    /**
     * Cancels with interruption and removes the entry, so the position can be started again later.
     * Positions with no stored future are ignored.
     */
    public void stopCountDownTask(int position) {
        if (mCountDownTaskHashMap != null) {
            Future future = mCountDownTaskHashMap.get(position);
            if (future != null) {
                future.cancel(true);
                mCountDownTaskHashMap.remove(position);
            }
        }

    }

    /**
     * Cancels every stored future and empties the map through the iterator, which allows removal
     * while looping.
     */
    public void stopAllCountDownTask() {
        if (mCountDownTaskHashMap != null) {
            Set<Map.Entry<Integer, Future>> entries =
                    mCountDownTaskHashMap.entrySet();
            Iterator<Map.Entry<Integer, Future>> iterator =
                    entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Future> next = iterator.next();
                next.getValue().cancel(true);
                iterator.remove();
            }
        }
    }

    /**
     * Receives the results of both requests. The start and end callbacks wrap each list request
     * and drive the loading overlay of the network page.
     */
    IDingQiPresnter presnter = new IDingQiPresnter() {
        // Set when a network-page request fails with an empty list; the error tip is then shown
        // once the loading overlay is hidden.
        boolean isNetError = false;
        // Time in ms from the start of the request to its end, used to keep the overlay up for at
        // least 3000 ms.
        long distance;

        @Override
        protected void onGetDingQiSuccess(List<DingQiListBean.DataBean.DingQiBean> data, int type) {
            //只有网贷，再切换到网贷的时候才显示列表
            if (defaultPage == DingQiFragment.WANG_DAI && isFristLoadWangDai) {
                dingQiList.setVisibility(View.GONE);
            }

            // A null page changes nothing, not even pageNum or the load-more state.
            if (data == null)
                return;
            // Type 1 replaces the list (refresh, first load, reload); any other type appends.
            if (type == 1) {
                clearAndData(data);
            } else {
                addData(data);
            }

            mAdapter.notifyDataSetChanged();
            // Increased only after a successful reply. For example, page 1 arrives and the next
            // load-more asks for page 2.
            pageNum++;
            // For example, a reply of 7 items with pageSize 10 means no more pages, so load-more
            // is turned off.
            if (data.size() < pageSize)
                dingQiList.setPullLoadEnable(false);
            else
                dingQiList.setPullLoadEnable(true);

            // The no-data tip appears only when both the new page and the whole list are empty.
            // Pinned rows left in the list keep it away.
            if (mData.size() == 0 && data.size() == 0)
                TipViewUtil.setNoDataTip(getContext(), rootView, "暂无数据", new TipViewUtil.TipCallBack() {
                    @Override
                    public void onReloadClick() {
                        pageNum = 1;
                        presnter.getDingQiList(getContext(), pageNum, pageSize, defaultPage, 1);
                    }
                });
            else
                TipViewUtil.removeTipView(rootView);

        }

        @Override
        protected void onGetDingQiFailure() {

            //做个判断，mData的存在情况
            if (mData == null || mData.size() == 0) {
                // The regular page shows the error tip at once. The network page defers it until
                // its loading overlay is hidden.
                if (defaultPage == DingQiFragment.DING_QI) {
                    showNetErrorTip();
                    return;
                }
                // A failure while rows are already shown leaves the list as it is, with no tip.
                isNetError = true;
            }
        }

        @Override
        protected void onGetDingQiStart() {
            super.onGetDingQiStart();
            // The overlay and its timer are used only for the network page before its first load
            // finishes.
            if (defaultPage == DingQiFragment.WANG_DAI && isFristLoadWangDai) {
                loadingLayout.setVisibility(View.VISIBLE);
                //开始加载的时间
                requestDataTime = System.currentTimeMillis();
            }
        }

        @Override
        protected void onGetDingQiEnd() {
            dingQiList.stopLoadMore();
            dingQiList.stopRefresh();
            // The visible overlay marks the first network-page load, so the delay below applies
            // only once.
            if (defaultPage == DingQiFragment.WANG_DAI && loadingLayout.getVisibility() == View.VISIBLE) {
                isFristLoadWangDai = false;
                //由于动画需要播放一会儿所以加载完成了还需要展示一会儿
                 distance = System.currentTimeMillis() - requestDataTime;
                //如果请求数据完成已超过3秒就直接去掉loading,否则应该延时到3秒后
                if (distance > 3000) {
                    // The request took more than 3000 ms, so the overlay is hidden at once.
                    loadingLayout.setVisibility(View.GONE);
                    dingQiList.setVisibility(View.VISIBLE);
                    if (isNetError) {
                        showNetErrorTip();
                    }
                } else {//延时处理
                    // Otherwise a plain thread waits out the rest of the 3000 ms. For example, a
                    // request that took 1200 ms waits a further 1800 ms.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(3000 - distance);
                            // The view changes are posted back to the UI thread, because this runs
                            // on the sleeping thread; a page left in the wait has no activity.
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingLayout.setVisibility(View.GONE);
                                    dingQiList.setVisibility(View.VISIBLE);
                                    if (defaultPage == DingQiFragment.WANG_DAI && isNetError) {
                                        showNetErrorTip();
                                    }
                                }
                            });
                        }
                    }).start();
                }

            }
        }

        @Override
        protected void onGetXSQRBSuccess(DingQiListBean.DataBean.DingQiBean xsContract, DingQiListBean.DataBean.DingQiBean qrbContract) {
            // Updates the list first and then stores the items, so a later full refresh in
            // clearAndData can put them back at the head.
            addFristData(xsContract, qrbContract);
            //给全局变量赋值
            DingQiFragment.this.xsContract = xsContract;
            DingQiFragment.this.qrbContract = qrbContract;
        }
    };

}
