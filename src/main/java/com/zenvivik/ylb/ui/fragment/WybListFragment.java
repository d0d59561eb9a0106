/*
 * Shows a paged list of items whose rows can run countdown timers, under a three-title filter bar
 * placed in the list header. Choosing a filter option records an analytics key, stores the two
 * indices as request parameters and reloads the page through IWybItemPresenter. Binding a row
 * posts a start message to mHandler. For a row whose status is "11", a CountDownTask is submitted
 * to a cached thread pool and tracked by adapter position, and each tick posts an update message
 * back so the adapter redraws that row. Start and update messages take effect only while the list
 * is idle, and a refresh result or onDestroyView cancels every tracked task.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.views.ISelectBarPresenter;
import com.zenvivik.ylb.common.views.SelectBar;
import com.zenvivik.ylb.presenter.IWybItemPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.utils.MyTimeUtil;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Acts as the pop-item click listener passed to SelectBar.init and as the MessageHandler given to
 * CommonHandler for mHandler.
 */
public class WybListFragment extends XListViewFragment implements SelectBar.OnSelectBarPopItemClickListener, CommonHandler.MessageHandler {
    public static final String TAG = "WybListFragment";

    /**
     * Builds an intent for SingleFragmentActivity that names this fragment class, then starts it
     * from the given context.
     */
    public static void launch(Context context) {
        Intent intent = SingleFragmentActivity.createIntent(context, TAG, "", 0, WybListFragment.class, null);
        context.startActivity(intent);
    }

    public SelectBar selectbar;
    /**
     * Title i owns the option row i of wybClassifyPopItemArray. onSelectBarPopItemClick indexes
     * both arrays with the same popwindowIndex, so they must keep three entries each.
     */
    private String[] wybClassifyTitleArray = {"产品类型", "投资期限", "年化收益"};
    /**
     * Row lengths of 4, 5 and 5 must match the inner switch cases in popDadian, or the extra
     * options record no analytics key.
     */
    private String[][] wybClassifyPopItemArray = {
            {"全部", "金融企业类", "信贷机构类", "银行保险类"},
            {"全部", "90天以下", "90-180天", "180-365天", "365天以上"},
            {"全部", "6%以下", "6-8%", "8-10%", "10%以上"}
    };

    private ISelectBarPresenter selectBarPresenter = new ISelectBarPresenter(getActivity()) {
        @Override
        public List<BaseBean> getTitleList() {
            return generateTitleList(Arrays.asList(wybClassifyTitleArray));
        }

        @Override
        public List<BaseBean> getPopItemList(int titleIndex, int popItemIndex) {
            // The row is chosen by popItemIndex, not titleIndex; getPopItemList(0, 2), for
            // example, returns the five options of the third row.
            return generatePopItemList(Arrays.asList(wybClassifyPopItemArray[popItemIndex]));
        }

        @Override
        public HashMap<Integer, List<BaseBean>> getChildHashMap(int titleIndex, List<BaseBean> groupList) {
            HashMap<Integer, List<BaseBean>> hashMap = new HashMap<Integer, List<BaseBean>>();
            // Group i gets option row i, so a groupList longer than three entries would index past
            // wybClassifyPopItemArray.
            for (int i = 0; i < groupList.size(); i++) {
                hashMap.put(i, this.getPopItemList(0, i));
            }
            return hashMap;
        }
    };

    @Override
    public void refreshTitle(int popwindowIndex, String title) {
    }

    @Override
    public void changeTitle(int popwindowIndex, String title) {
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        // Inflating with a null parent drops the root layout params from the XML, which is why
        // params are set by hand just below.
        selectbar = (SelectBar) inflater.inflate(R.layout.select_bar, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is then replaced by a fixed
        // 40dp.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2);
        lp.height = MyUtil.convertDpToPx(40);
        selectbar.setLayoutParams(lp);
        selectbar.init(selectBarPresenter, this);
        head.addView(selectbar);
        setClickListener();
        return view;
    }

    @Override
    public void setXListViewdivider() {
        // The color resource serves as the divider drawable, giving 10dp gaps between rows.
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_bg));
        mXListView.setDividerHeight(MyUtil.convertDpToPx(10));
    }

    @Override
    public boolean onBackPressed() {
        // An open filter popup is closed first and the press is consumed by returning true; only
        // when no popup shows does the base class handle back.
        if (selectbar != null && selectbar.isItemPopWindowShowing()) {
            selectbar.dismissItemPopWindow();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void onXScrolling(View view) {

    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        int layoutId = R.layout.wyb_listitem_layout;
        // API level 16 or lower gets an alternate row layout with the same view holder class.
        if (Build.VERSION.SDK_INT <= 16) {
            layoutId = R.layout.wyb_listitem_layout_le16;
        }

        return new YlbBaseListAdapter(getActivity(), null, layoutId, IWybItemPresenter.WybItemViewHolder.class) {

            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int pos) {
                return new BaseListViewItemClickListener(pos) {
                    public void onMyClick(View v) {
                        // The row body and the submit button both end in onMyListItemClicked with
                        // the same position, so they open the same detail page.
                        switch (v.getId()) {
                            case R.id.wyb_item_layout:
                                int pos = this.getPosition();
                                onMyListItemClicked((BaseBean) getItem(pos), this.getPosition());
                                break;

                            case R.id.wyb_item_submit_btn:
                                pos = this.getPosition();
                                IWybItemPresenter.WybItemNetResult.WybItemNetDataBean item = (IWybItemPresenter.WybItemNetResult.WybItemNetDataBean) getItem(pos);
                                onMyListItemClicked((BaseBean) getItem(this.getPosition()), this.getPosition());
                                break;

                        }
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // Every bind posts a start request for its position. handleMessage ignores it
                // while scrolling, and prcessCountDown skips positions that already hold a task,
                // so rebinding a row does not stack tasks.
                Message message = mHandler.obtainMessage(HANDLER_START_COUNTDOWN, position, 0, this.getItem(position));
                message.sendToTarget();
                return v;
            }
        };
    }

    @Override
    public IXListViewPresenter createPresenter() {
        return new IWybItemPresenter(this) {
            @Override
            public void onRequestSuccess(int isRefreshOrMore, List<? extends BaseBean> netList) {
                // A value of 1 means refresh. Tasks are keyed by position, so without clearing
                // them, old tasks would keep writing into rows that now hold other items. Their
                // stale map entries would also stop new countdowns from starting at those
                // positions.
                if (isRefreshOrMore == 1) {
                    stopAllCountDownTask();
                }
                onMyRequestSuccess(isRefreshOrMore, netList);
            }

            @Override
            public void onRequestStart(int isRefreshOrMore) {
                onMyRequestStart(isRefreshOrMore);
            }

            @Override
            public void onRequestEnd(int isRefreshOrMore) {
                onMyRequestEnd(isRefreshOrMore);
            }

            @Override
            public void onRequestFailure(int isRefreshOrMore) {
                onMyRequestFailure(isRefreshOrMore);
            }

            @Override
            public void onRefreshPage() {
                onMyRefreshPage();
            }
        };
    }

    @Override
    public void onXListItemClicked(BaseBean b, int position) {
        onMyListItemClicked(b, position);
    }

    @Override
    public void onSelectBarPopItemClick(View v, PopupWindow pw, int popwindowIndex, int popItemIndex) {
        // Logs the chosen title label and option label at error level before acting on the click.
        Logger.error(TAG, wybClassifyTitleArray[popwindowIndex] + ":" + wybClassifyPopItemArray[popwindowIndex][popItemIndex]);
        if (pw != null) {
            pw.dismiss();
        }
        popDadian(popwindowIndex, popItemIndex);
        // The filter indices are handed to setRequestParams before refreshPage starts the reload.
        // The other arguments are the same in both calls.
        getIWybItemPresenter().setRequestParams("0", 1, DEFAULT_PAGE_SIZE, 1, popwindowIndex, popItemIndex);
        getIWybItemPresenter().refreshPage("0", 1, DEFAULT_PAGE_SIZE, 1);


    }


    /**
     * Maps a (title, option) index pair to an analytics key; for example, (1, 4) records
     * "ylb_click_tzqx_>365". Indices outside the listed cases record nothing.
     */
    private void popDadian(int popwindowIndex, int popItemIndex) {

        switch (popwindowIndex) {
            case 0:
                switch (popItemIndex) {
                    case 0:
                        DadianSetting.saveDadian("ylb_click_cplx_qb", null);
                        break;
                    case 1:
                        DadianSetting.saveDadian("ylb_click_cplx_qiye", null);
                        break;
                    case 2:
                        DadianSetting.saveDadian("ylb_click_cplx_xdjg", null);
                        break;
                    case 3:
                        DadianSetting.saveDadian("ylb_click_cplx_yhbx", null);
                        break;


                    default:
                        break;
                }
                break;
            case 1:
                switch (popItemIndex) {
                    case 0:
                        DadianSetting.saveDadian("ylb_click_tzqx_qb", null);
                        break;
                    case 1:
                        DadianSetting.saveDadian("ylb_click_tzqx_lt90", null);
                        break;
                    case 2:
                        DadianSetting.saveDadian("ylb_click_tzqx_lt180", null);
                        break;
                    case 3:
                        DadianSetting.saveDadian("ylb_click_tzqx_lt365", null);
                        break;
                    case 4:
                        DadianSetting.saveDadian("ylb_click_tzqx_>365", null);
                        break;


                    default:
                        break;
                }
                break;
            case 2:
                switch (popItemIndex) {
                    case 0:
                        DadianSetting.saveDadian("ylb_click_nhsy_qb", null);
                        break;
                    case 1:
                        DadianSetting.saveDadian("ylb_click_nhsy_lt6%", null);
                        break;
                    case 2:
                        DadianSetting.saveDadian("ylb_click_nhsylt8%", null);
                        break;
                    case 3:
                        DadianSetting.saveDadian("ylb_click_nhsylt10%", null);
                        break;
                    case 4:
                        DadianSetting.saveDadian("ylb_click_nhsy>10%", null);
                        break;


                    default:
                        break;
                }
                break;

            default:
                break;
        }

    }

    public void onMyListItemClicked(BaseBean b, int position) {
        // Null beans and beans of any other type are ignored. A matching bean opens a web view
        // whose URL ends with its getId value, and the same URL is recorded with the click event.
        if (b != null && b instanceof IWybItemPresenter.WybItemNetResult.WybItemNetDataBean) {
            IWybItemPresenter.WybItemNetResult.WybItemNetDataBean temp = (IWybItemPresenter.WybItemNetResult.WybItemNetDataBean) b;
            WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://wealth-portal.example/m/wyb/contract/detail.do?encryptId=" + temp.getId(), false);
            DadianSetting.saveDadian("ylb_click_wyblb_gmxq", "https://wealth-portal.example/m/wyb/contract/detail.do?encryptId=" + temp.getId());
        }
    }

    public IWybItemPresenter getIWybItemPresenter() {
        // The cast holds because createPresenter returns an IWybItemPresenter subclass.
        return (IWybItemPresenter) getIXListViewPresenter();
    }

    /**
     * The message codes below are read in handleMessage: arg1 carries a position, obj carries the
     * row bean, and the optimization message also carries the last visible position in arg2.
     */
    public final static int HANDLER_UPDATE_LIST_ITEM = 0;
    public final static int HANDLER_START_COUNTDOWN = 1;
    public final static int HANDLER_OPTIMIZATION_COUNTDOWN = 2;
    /**
     * Created at field initialization with this fragment as its MessageHandler, so tasks on pool
     * threads post row updates through it rather than touching the adapter directly.
     */
    public Handler mHandler = new CommonHandler(this);


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_UPDATE_LIST_ITEM:
                // Updates that arrive while scrolling are dropped, not queued. The row catches up
                // on the first tick after the list goes idle.
                if (getAdapter() != null && isScrollStoped) {
                    getAdapter().updateItemData(msg.arg1, (BaseBean) msg.obj);
                    getAdapter().updateListItemView(msg.arg1);

                }
                break;

            case HANDLER_START_COUNTDOWN:
                if (isScrollStoped) {
                    prcessCountDown(msg.arg1, (BaseBean) msg.obj);
                }
                break;
            case HANDLER_OPTIMIZATION_COUNTDOWN:
                // arg1 is the first and arg2 the last visible position captured when scrolling
                // stopped.
                optimizationCountDown(msg.arg1, msg.arg2);
                break;

            default:
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels tasks so that none keep posting updates after the view is gone.
        stopAllCountDownTask();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is SCROLL_STATE_IDLE. Start requests skipped during the scroll are made up for by
        // asking optimizationCountDown to cover the visible range.
        if (scrollState == 0) {
            isScrollStoped = true;
            mHandler.obtainMessage(HANDLER_OPTIMIZATION_COUNTDOWN, view.getFirstVisiblePosition(), view.getLastVisiblePosition()).sendToTarget();
        } else {
            isScrollStoped = false;

        }
    }


    /**
     * Lazily creates the pool and map on first use, so the stop methods must tolerate both being
     * null.
     */
    public void initCountDownTask() {
        if (mCachedThreadPool == null)
            mCachedThreadPool = Executors.newCachedThreadPool();
        if (mCountDownTaskHashMap == null)
            mCountDownTaskHashMap = new HashMap<>();
        isScrollStoped = true;
    }

    public void stopCountDownTask(int position) {
        if (mCountDownTaskHashMap != null) {
            Future future = mCountDownTaskHashMap.get(position);
            if (future != null) {
                // cancel(true) interrupts a task sleeping in run. Removing the entry lets a later
                // prcessCountDown start a fresh task for this position.
                future.cancel(true);
                mCountDownTaskHashMap.remove(position);
            }
        }
    }

    public void stopAllCountDownTask() {
        if (mCountDownTaskHashMap != null) {
            // Removing through the iterator avoids a ConcurrentModificationException while
            // clearing the map in one pass.
            Iterator<Map.Entry<Integer, Future>> it = mCountDownTaskHashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Future> entry = it.next();
                entry.getValue().cancel(true);
                it.remove();
            }
        }
    }

    public void prcessCountDown(int position, BaseBean b) {
        // b must be an IWybItemNetDataBean; only status "11" starts a task.
        IWybItemPresenter.WybItemNetResult.WybItemNetDataBean temp = (IWybItemPresenter.WybItemNetResult.WybItemNetDataBean) b;
        if ("11".equals(temp.getStatus())) {
            initCountDownTask();
            Future future = mCountDownTaskHashMap.get(position);
            // An entry left by a finished task still blocks resubmission for that position until
            // it is stopped or cleared.
            if (future == null) {
                mCountDownTaskHashMap.put(position, mCachedThreadPool.submit(new CountDownTask(position, temp)));
            }
        }
    }


    public void optimizationCountDown(int firstVisiblePosition, int lastVisiblePosition) {
        // Covers first-1 through last. For example, first=3 and last=8 post start requests for
        // positions 2 to 8, and the bounds check drops -1 when first is 0.
        for (int i = firstVisiblePosition - 1; i < lastVisiblePosition + 1; i++) {
            if (i > -1 && i < getAdapter().getCount())
                mHandler.obtainMessage(HANDLER_START_COUNTDOWN, i, 0, getAdapter().getItem(i)).sendToTarget();
        }
        // Too many running tasks: cancel those outside the visible range
        if (mCountDownTaskHashMap != null && mCountDownTaskHashMap.size() > optimizationThreshold) {
            // With first=3, last=8 and 20 rows, this stops positions 0 and 1, then 9 to 19,
            // keeping position 2 that was just requested.
            for (int i = 0; i < firstVisiblePosition - 1; i++) {
                stopCountDownTask(i);
            }
            for (int i = lastVisiblePosition + 1; i < getAdapter().getCount(); i++) {
                stopCountDownTask(i);
            }
        }

    }


    /**
     * Holds the row position and bean; the position is only used as arg1 of the update messages it
     * posts.
     */
    private class CountDownTask implements Runnable {

        private int position = -1;
        private BaseBean bean;

        public CountDownTask(int position, BaseBean bean) {
            this.position = position;
            this.bean = bean;
        }

        @Override
        public void run() {
            // When cancel(true) interrupts the sleep, the InterruptedException lands in the empty
            // catch, so the task ends without posting a final update.
            try {

                IWybItemPresenter.WybItemNetResult.WybItemNetDataBean temp = (IWybItemPresenter.WybItemNetResult.WybItemNetDataBean) bean;
                // The result is compared with System.currentTimeMillis, so it is the end time in
                // epoch milliseconds.
                long countDownTime = MyTimeUtil.getCurrentTime(temp.getDatapoor(), null);
                long currentTime = 0l;
                // The clock is re-read on every pass, and the loop ends once the current time
                // reaches countDownTime. An end time already past skips straight to the final
                // update.
                while (countDownTime > (currentTime = System.currentTimeMillis())) {
                    Thread.sleep(1000);
                    // Adding 1000 approximates the time after the sleep. If the end is 3500ms away
                    // at the read, the first tick formats 2500ms remaining.
                    currentTime = currentTime + 1000;
                    String str = MyTimeUtil.getCountDownTime(((long) currentTime), (countDownTime));
                    temp.setCountDown(str);
                    mHandler.obtainMessage(HANDLER_UPDATE_LIST_ITEM, position, 0, temp).sendToTarget();
                }

                // Setting status to "0" means a later bind of this bean no longer passes the "11"
                // check in prcessCountDown.
                temp.setStatus("0");
                temp.setCountDown("0");
                mHandler.obtainMessage(HANDLER_UPDATE_LIST_ITEM, position, 0, temp).sendToTarget();

            } catch (Exception e) {

            }
        }
    }

    /**
     * Maps adapter position to the Future of its countdown. It is null until initCountDownTask
     * runs, and it is touched from the handler path and the stop methods.
     */
    private HashMap<Integer, Future> mCountDownTaskHashMap;
    private ExecutorService mCachedThreadPool;
    /**
     * Starts true so that rows bound before any scroll event can start their countdowns.
     */
    private boolean isScrollStoped = true;
    /**
     * Cancellation of off-screen tasks in optimizationCountDown happens only when more than this
     * many tasks are tracked.
     */
    private final int optimizationThreshold = 10;
}
