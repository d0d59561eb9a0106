/*
 * Shows a search landing screen with hot search keywords in two views and a list of the latest
 * stored searches. Hot keywords start as one seeded entry and are replaced when
 * ISearchKeyPresenter delivers strings. Both hot adapters share hotSearchKeyList, and tapping a
 * keyword broadcasts it as the search text. History is reloaded on view creation, on resume and
 * after clearing, and the vertical hot grid replaces it when it is empty. Follow results and a
 * broadcast both reach CommonHandler, whose handleMessage rebinds one history row or redraws the
 * whole list.
 */
package com.zenvivik.ylb.ui.fragment.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.db.greendao.SearchHistoryEntity;
import com.zenvivik.ylb.db.greendao.utils.SearchHistoryEntityDaoUtil;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.presenter.IFollowFundPresenter;
import com.zenvivik.ylb.presenter.ISearchKeyPresenter;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.views.HorizontalListView;
import com.zenvivik.ylb.ui.views.clv.CustomAdapter;
import com.zenvivik.ylb.ui.views.clv.CustomListView;
import com.zenvivik.ylb.ui.views.clv.OnItemClickListener;
import com.zenvivik.ylb.ui.views.clv.OnItemLongClickListener;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHot2HistoryFragment extends BaseFragment implements
        CommonHandler.MessageHandler {

    public static final String TAG = "SearchHot2HistoryFragment";
    /**
     * Evaluates to 10 and is passed to getLatestSearchHistoryList as the number of entries
     * requested.
     */
    public static final int MAX_HISTOTY_NUM = 9 + 1;

    /**
     * Routes posted messages back to this fragment's handleMessage. The follow callback and the
     * broadcast receiver update the list only through these messages.
     */
    private Handler mHandler = new CommonHandler(this);

    /**
     * Message code for rebinding one history row, with arg1 carrying the adapter position. The
     * other handled code, 2, redraws the whole history list.
     */
    public static final int HANDLER_UPDATE_LIST_ITEM = 1;

    @Bind(R.id.shh_hot_h_listview)
    HorizontalListView shh_hot_h_listview;
    @Bind(R.id.shh_hot_c_listview)
    CustomListView shh_hot_c_listview;
    @Bind(R.id.shh_history_listView)
    ListView shh_history_listView;
    @Bind(R.id.shh_history_root)
    View shh_history_root;

    @Bind(R.id.shh_hot_c_listview_root)
    View shh_hot_c_listview_root;

    @Bind(R.id.shh_history_del_iv)
    ImageView shh_history_del_iv;

    /**
     * onRequestSuccess returns without using its result. Keyword lists arrive through
     * onRequestMySuccess.
     */
    private ISearchKeyPresenter mISearchKeyPresenter = new ISearchKeyPresenter(
            this) {
        @Override
        public void onRequestSuccess(int page, List<? extends BaseBean> baseBeanList) {
            if (baseBeanList == null) {
                return;
            }
            return;
        }

        @Override
        public void onRequestMySuccess(int page, List<String> strList) {
            if (strList == null) {
                return;
            }
            // Clear and addAll keep the same list object that both hot adapters and their click
            // listeners hold, so they see the new keywords. A null result leaves the previous
            // keywords shown.
            hotSearchKeyList.clear();
            hotSearchKeyList.addAll(strList);
            upMyHotSearchKeyData();
        }
    };

    /**
     * Records the followed code, then posts HANDLER_UPDATE_LIST_ITEM with the row position in
     * arg1, so only that history row is rebound instead of the whole list.
     */
    private IFollowFundPresenter mFollowFundPresenter = new IFollowFundPresenter(
            this) {
        @Override
        public void onFollowFundSuccess(String code, int position) {
            MyFollowForSearchUtil.addOneMyFollowItem(code);
            mHandler.obtainMessage(HANDLER_UPDATE_LIST_ITEM,
                    position, 0,
                    mMySearchHistoryAdapter.getList().get(position)).sendToTarget();
        }
    };
    private List<String> hotSearchKeyList = new ArrayList<>();

    private MyCustomAdapter mMyCustomAdapter;
    private MyCustomHAdapter mMyCustomHAdapter;

    private MySearchHistoryAdapter mMySearchHistoryAdapter;
    /**
     * The row click listeners index this list by their position, so it must be the same list that
     * was given to mMySearchHistoryAdapter.
     */
    private List<SearchHistoryEntity> historyList;

    public static void launch(Context cxt) {
        cxt.startActivity(SingleFragmentActivity.createIntent(cxt, TAG, "", 0,
                SearchHot2HistoryFragment.class, null));
    }

    @Override
    public void changeTitle(int bizType, String code) {

    }

    @Override
    public void handleMessage(Message msg) {
        // getContext is null once the fragment is detached, so late messages are dropped before
        // any adapter is touched.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            case HANDLER_UPDATE_LIST_ITEM:
                if (mMySearchHistoryAdapter != null) {
                    mMySearchHistoryAdapter.updateListItemViewForSearch(msg.arg1);
                }
                break;
            case 2:
                // followed funds were loaded, redraw the history list
                if (mMySearchHistoryAdapter != null) {
                    mMySearchHistoryAdapter.notifyDataSetInvalidated();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void refreshTitle(int position, String code) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The vertical custom list gets its adapter, dividers and listeners only on the first call,
     * and later calls reuse that adapter and just refresh it. The horizontal list gets a new
     * adapter and click listener on every call. In both lists an item click looks up the keyword
     * by position in the shared list and broadcasts it.
     */
    private void upMyHotSearchKeyData() {
        if (hotSearchKeyList == null) {
            return;
        }
        if (mMyCustomAdapter == null) {
            mMyCustomAdapter = new MyCustomAdapter(getContext(), hotSearchKeyList);
            shh_hot_c_listview.setDividerHeight(20);
            shh_hot_c_listview.setDividerWidth(30);
            shh_hot_c_listview.setAdapter(mMyCustomAdapter);
            shh_hot_c_listview.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyBroadcastManager.sendSetSearchTextBroadcast(getContext(), hotSearchKeyList.get(position));
                }
            });
            shh_hot_c_listview.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        // The adapter is pointed at the current shared list before notifyDataSetChanged rebuilds
        // the rows.
        mMyCustomAdapter.setList(hotSearchKeyList);
        mMyCustomAdapter.notifyDataSetChanged();
        shh_hot_c_listview.postInvalidate();

        mMyCustomHAdapter = new MyCustomHAdapter(getContext(), hotSearchKeyList);
        shh_hot_h_listview.setAdapter(mMyCustomHAdapter);
        shh_hot_h_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                      @Override
                                                      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                          MyBroadcastManager.sendSetSearchTextBroadcast(getContext(), hotSearchKeyList.get(position));
                                                      }
                                                  }

        );
        // The divider is transparent, so the 20-unit divider width shows only as spacing between
        // keywords.
        shh_hot_h_listview.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        shh_hot_h_listview.setDividerWidth(20);
        shh_hot_h_listview.postInvalidate();
    }

    /**
     * Each row inflates search_hot_item_layout and shows one keyword string. getItem returns the
     * position itself, not the string.
     */
    public class MyCustomAdapter extends CustomAdapter {
        //保存数据的集合
        private List<String> list;
        private Context con;
        private LayoutInflater inflater;

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public MyCustomAdapter(Context cxt, List<String> list) {
            this.con = cxt;
            this.list = list;
            this.inflater = LayoutInflater.from(con);
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder in its tag, so the TextView lookup
            // runs once per inflated view.
            if (convertView == null) {
                //将layout加载为View对象
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.search_hot_item_layout, null);
                //取相应的控件
                holder.tv = (TextView) convertView.findViewById(R.id.item);
                convertView.setTag(holder);//绑定ViewHolder对象
            } else {
                holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
            }
            //设置TextView显示的内容，即我们存放在动态数组中的数据
            String str = list.get(position);
            holder.tv.setText(str);
            return convertView;
        }

        //存储item的控件引用
        public class ViewHolder {
            public TextView tv;
        }
    }

    /**
     * Same row layout and binding as MyCustomAdapter, but as a plain BaseAdapter for the
     * HorizontalListView. It has no setList, so a new instance is created whenever the keywords
     * change.
     */
    public class MyCustomHAdapter extends BaseAdapter {
        //保存数据的集合
        private List<String> list;
        private Context con;
        private LayoutInflater inflater;

        public MyCustomHAdapter(Context cxt, List<String> list) {
            this.con = cxt;
            this.list = list;
            this.inflater = LayoutInflater.from(con);
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                //将layout加载为View对象
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.search_hot_item_layout, null);
                //取相应的控件
                holder.tv = (TextView) convertView.findViewById(R.id.item);
                convertView.setTag(holder);//绑定ViewHolder对象
            } else {
                holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
            }
            //设置TextView显示的内容，即我们存放在动态数组中的数据
            String str = list.get(position);
            holder.tv.setText(str);
            return convertView;
        }

        //存储item的控件引用
        public class ViewHolder {
            public TextView tv;
        }
    }

    /**
     * Each history row keeps a HistoryViewHolder under tag_first and a click listener under
     * tag_second. The listener comes from createListViewItemClickListener, which setMyHistoryData
     * overrides. Holding the ListView lets updateListItemViewForSearch redraw one visible row
     * without notifying the whole list.
     */
    public class MySearchHistoryAdapter extends BaseAdapter {
        private List<SearchHistoryEntity> list;
        private Context con;
        private LayoutInflater inflater;

        public List<SearchHistoryEntity> getList() {
            return list;
        }

        private ListView listView;

        public MySearchHistoryAdapter(Context context, List<SearchHistoryEntity> baseBeen, ListView listView) {
            this.con = context;
            this.list = baseBeen;
            this.inflater = LayoutInflater.from(con);
            this.listView = listView;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder = null;
            // Reset on every call so that a recycled view without a listener tag does not pick up
            // the previous row's listener.
            mBaseListViewItemClickListener = null;
            // A new view gets a holder and a listener created for this position. A recycled view
            // keeps both and only has its position updated, so a click reports the row that is
            // currently shown.
            if (convertView == null) {
                //将layout加载为View对象
                convertView = inflater.inflate(R.layout.list_item_new_hot_search_layout, null);
                holder = new HistoryViewHolder(convertView, position);
                convertView.setTag(R.id.tag_first, holder);
                mBaseListViewItemClickListener = createListViewItemClickListener(position);
                convertView.setTag(R.id.tag_second, mBaseListViewItemClickListener);
            } else {
                holder = (HistoryViewHolder) convertView.getTag(R.id.tag_first);
                holder.setPosition(position);
                Object obj = convertView.getTag(R.id.tag_second);
                if (obj != null) {
                    mBaseListViewItemClickListener = (BaseListViewItemClickListener) obj;
                    mBaseListViewItemClickListener.setPosition(position);
                }
            }
            if (holder != null) {
                holder.bind2(list.get(position));
                holder.setClickListener(mBaseListViewItemClickListener);
            }
            return convertView;
        }

        /**
         * Left-pads numeric codes with zeros to six digits. For example "123" parses to 123, which
         * is below 1000, giving "000123", while 1234567 reaches the last branch and stays
         * unchanged. Parsing drops any leading zeros before padding, so "0042" becomes "000042".
         * Non-numeric codes are returned as they are, and an empty or null code gives an empty
         * string.
         */
        private String getFomateCode(String code) {
            if (TextUtils.isEmpty(code)) {
                return "";
            }
            if (MyUtil.isNumeric(code)) {
                long money = Long.parseLong(code);
                String moneyString = null;
                if (money < 10) {
                    moneyString = "00000" + money;
                } else if (money < 100) {
                    moneyString = "0000" + money;
                } else if (money < 1000) {
                    moneyString = "000" + money;
                } else if (money < 10000) {
                    moneyString = "00" + money;
                } else if (money < 100000) {
                    moneyString = "0" + money;
                } else {
                    moneyString = "" + money;
                }
                return moneyString;
            }
            return code;
        }

        protected BaseListViewItemClickListener mBaseListViewItemClickListener = null;

        /**
         * Maps the adapter position to a child index by subtracting the first visible position:
         * with first visible 5 and position 7 the child index is 2. Returns false for a position
         * outside the list, a row not laid out (getChildAt gives null) or a view without a holder
         * tag. Once a holder is found it returns true, but it rebinds only when the holder still
         * reports the same position.
         */
        public boolean updateListItemViewForSearch(int position) {
            if (listView == null || position < 0 || position > getCount() - 1) {
                return false;
            }
            int visiblePosition = listView.getFirstVisiblePosition();
            int offset = position - visiblePosition;
            if (offset < -1) {
                return false;
            }
            View view = listView.getChildAt(offset);
            if (view == null) {
                return false;
            }
            Object obj = view.getTag(R.id.tag_first);
            if (obj == null) {
                return false;
            }

            // The holder's own position shows whether this recycled view now displays another row.
            viewHolder = (HistoryViewHolder) obj;
            if (viewHolder.getPosition() == position) {
                viewHolder.bind2(list.get(position));
            }
            return true;
        }

        /**
         * The base version returns null, so rows get no click handling unless a subclass overrides
         * this.
         */
        public BaseListViewItemClickListener createListViewItemClickListener(int position) {
            return null;
        }

        private HistoryViewHolder viewHolder = null;

        /**
         * Holds the four row views bound by id. bind2 is the binding used here, and the BaseBean
         * bind override does nothing.
         */
        public class HistoryViewHolder extends BaseViewHolder {
            @Bind(R.id.search_hot_content_layout)
            public View search_hot_content_layout;
            @Bind(R.id.search_hot_content_tv)
            public TextView search_hot_content_tv;
            @Bind(R.id.search_add_gz_iv)
            public ImageView search_add_gz_iv;
            @Bind(R.id.search_ok_gz_tv)
            public TextView search_ok_gz_tv;

            public HistoryViewHolder(View itemView, Integer position) {
                super(itemView, position);
            }

            @Override
            public void bind(BaseBean object) {

            }

            /**
             * Shows the formatted code, two spaces, then the history keyword: code "123" with key
             * "abc" shows "000123  abc". Both follow views are hidden on every bind. A null bean
             * leaves the previous text in place.
             */
            public void bind2(SearchHistoryEntity bean) {
                if (bean == null) {
                    return;
                }
                String code = bean.getCode();
                String key = bean.getHistory_key();
                String content = getItem(key, code);
                search_hot_content_tv.setText(content);

                search_add_gz_iv.setVisibility(View.GONE);
                search_ok_gz_tv.setVisibility(View.GONE);
            }

            private String getItem(String key, String code) {
                String codeString = getFomateCode(code);
                String content = codeString + "  " + key;
                return content;
            }

            /**
             * One listener serves both views and tells them apart by view id. A null listener
             * leaves the existing click listeners unchanged.
             */
            @Override
            public void setClickListener(BaseListViewItemClickListener listener) {
                if (listener != null) {
                    search_hot_content_tv.setOnClickListener(listener);
                    search_add_gz_iv.setOnClickListener(listener);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds one keyword so the hot views have content before the presenter responds. Clearing
        // first leaves exactly one entry if onCreate runs again on this instance.
        hotSearchKeyList.clear();
        for (int i = 0; i < 1; i++) {
            hotSearchKeyList.add("景顺长城");
        }
    }

    /**
     * Views must be bound before setClickListener and the list setup use them. The seeded keyword
     * is rendered first, then the hot_search request is sent for page 1 at the default page size,
     * and history loads last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container,
                savedInstanceState);
        getConfigureFragmentTitle().hideTitle();
        ButterKnife.bind(this,
                setContentView(R.layout.search_hot_history_layout));
        setClickListener();
        upMyHotSearchKeyData();
        mISearchKeyPresenter.refreshPage("hot_search", 1, XListViewFragment.DEFAULT_PAGE_SIZE, 1);
        setMyHistoryData();
        return rootView;
    }

    /**
     * Reloads history from the local store and builds a new adapter over the fresh list. With at
     * least one entry, history and the horizontal hot strip are shown and the vertical hot grid is
     * hidden. With none, only the grid shows, and any earlier adapter stays on the hidden
     * ListView.
     */
    private void setMyHistoryData() {
        historyList = SearchHistoryEntityDaoUtil.getInstance().getLatestSearchHistoryList(MAX_HISTOTY_NUM);

        if (historyList != null && historyList.size() >= 1) {
            shh_hot_c_listview_root.setVisibility(View.GONE);
            shh_hot_h_listview.setVisibility(View.VISIBLE);
            shh_history_root.setVisibility(View.VISIBLE);
            mMySearchHistoryAdapter = new MySearchHistoryAdapter(getContext(), historyList, shh_history_listView) {

                @Override
                public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                    return new BaseListViewItemClickListener(position) {
                        @Override
                        public void onMyClick(View view) {
                            switch (view.getId()) {
                                case R.id.search_hot_content_tv:
                                    String url = "https://app.example/m/archives/fund/" + historyList.get(getPosition()).getCode();
                                    WebViewActivity.gotoWebViewActivity(getActivity(), "", url, false);
                                    break;
                                case R.id.search_add_gz_iv:
                                    mFollowFundPresenter.saveMyFollowFund(historyList.get(getPosition()).getCode(), getPosition());
                                    break;
                            }
                        }
                    };
                }
            };
            shh_history_listView.setAdapter(mMySearchHistoryAdapter);
        } else {
            shh_hot_c_listview_root.setVisibility(View.VISIBLE);
            shh_hot_h_listview.setVisibility(View.GONE);
            shh_history_root.setVisibility(View.GONE);
        }
    }


    @Override
    public void setClickListener() {
        shh_history_del_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.shh_history_del_iv:
                // Asks for confirmation first. Cancel only closes the dialog. Confirm deletes
                // every stored history entry, then calls setMyHistoryData, which finds none and
                // switches to the hot keyword grid.
                MyDialogUtil.showDialog(getActivity(), "", "确定清空历史搜索吗？",
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SearchHistoryEntityDaoUtil.getInstance().deleteAllSearchHistoryEntity();
                                setMyHistoryData();
                            }
                        });
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history each time the screen returns. On first show this repeats the load
        // already done in onCreateView.
        setMyHistoryData();
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SEARCH_GET_FOLLOWfUNDS_SUCESS_BC");
        // The receiver is registered in onStart and unregistered in onStop, so it is active only
        // while the fragment is started. The two calls must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Turns the followed-funds broadcast into handler message 2, so the history list is redrawn
     * through handleMessage.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SEARCH_GET_FOLLOWfUNDS_SUCESS_BC".equals(intent.getAction())) {
                mHandler.sendEmptyMessage(2);
            }
        }
    };

}
