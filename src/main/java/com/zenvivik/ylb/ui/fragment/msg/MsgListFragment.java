/*
 * Shows a paged list of message items backed by an IMsgCenterPresenter. The presenter built in
 * createPresenter forwards each request callback to this fragment's onMy* methods.
 * refreshFragment, the all-read title button and a tip broadcast each reload the list through the
 * same refreshPage call. Tapping a GonggaoDataBean row marks it read in memory and in the message
 * database, calls MyBroadcastManager.refreshGonggaoTip, redraws the row and opens its URL if it
 * has one.
 */
package com.zenvivik.ylb.ui.fragment.msg;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.db.greendao.MsgEntity;
import com.zenvivik.ylb.db.greendao.utils.MsgEntityDaoUtil;
import com.zenvivik.ylb.presenter.IHomePresenter;
import com.zenvivik.ylb.presenter.IMsgCenterPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.MyBroadcastManager;

import java.util.List;

/** 消息中心：消息列表界面 */
@Deprecated
public class MsgListFragment extends XListViewFragment {

    public static final String TAG = "MsgListFragment";

    public static void launch(Context context) {
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, MsgListFragment.class, null));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记录打点
        DadianSetting.saveDadian("ylb_click_gg_lb", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter(R.string.title_msg_center);
        getConfigureFragmentTitle().getTitleRight1().setText("全部已读");
        setClickListener();
        return root;
    }

    @Override
    public void refreshFragment() {
        // Uses the same arguments as the all-read case in onClick, with "0" as the first value.
        getIXListViewPresenter().refreshPage("0", pageNum, DEFAULT_PAGE_SIZE, 1);
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        return new YlbBaseListAdapter(getActivity(), null, R.layout.list_item_msg_center_layout, IMsgCenterPresenter.MyViewHolderItem.class) {
            @Override public String getLastDataId() {
                // Returns "0" for an empty adapter and otherwise the id of the last item; with 20
                // items, it is the id of item 19. The cast assumes every item is a
                // GonggaoDataBean.
                return getCount() == 0 ? "0" : ((IHomePresenter.GonggaoNetResult.GonggaoDataBean) getItem(getCount() - 1)).getId();
            }
        };
    }

    @Override public void changeTitle(int buttonId, String str) {

    }

    @Override public void refreshTitle(int buttonId, String str) {

    }

    @Override public void setClickListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.title_right1:
                // 设置全部已读
                MsgEntityDaoUtil.getInstance().setAllMsgReaded();
                // 刷新界面
                getIXListViewPresenter().refreshPage("0", pageNum, DEFAULT_PAGE_SIZE, 1);
                break;
        }
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Each callback passes its addType or data unchanged to the matching onMy* method of the
        // fragment, so request handling lives in the fragment rather than in the presenter.
        return new IMsgCenterPresenter(this) {
            @Override public void onRequestSuccess(int addType, List<? extends BaseBean> data) {
                MsgListFragment.this.onMyRequestSuccess(addType, data);
            }

            @Override public void onRequestStart(int addType) {
                MsgListFragment.this.onMyRequestStart(addType);
            }

            @Override public void onRequestEnd(int addType) {
                MsgListFragment.this.onMyRequestEnd(addType);
            }

            @Override public void onRequestFailure(int addType) {
                MsgListFragment.this.onMyRequestFailure(addType);
            }

            @Override public void onRefreshPage() {
                MsgListFragment.this.onMyRefreshPage();
            }
        };
    }

    @Override
    public void onXListItemClicked(BaseBean data, int adapterPosition) {
        // The adapter position is one ahead of the index used with getAdapter(); for example,
        // adapter position 3 updates data item 2.
        int position = adapterPosition - 1;
        if (data != null && data instanceof IHomePresenter.GonggaoNetResult.GonggaoDataBean) {
            IHomePresenter.GonggaoNetResult.GonggaoDataBean gonggaoDataBean = (IHomePresenter.GonggaoNetResult.GonggaoDataBean) data;
            // 将点击的item 标记为“已读”
            gonggaoDataBean.setRead(true);
            // 同步“消息数据库”中的 “已读”
            MsgEntity msgEntity = MsgEntityDaoUtil.getInstance().getMsgEntity(Integer.parseInt(gonggaoDataBean.getId()));
            // The string id is parsed to an int to find the stored entity. Its read flag is then
            // saved so the database matches the in-memory item.
            msgEntity.setIsRead(true);
            MsgEntityDaoUtil.getInstance().saveMsgEntity(msgEntity);
            // 更新首页“公告”
            MyBroadcastManager.refreshGonggaoTip(getContext());
            // 刷新当前条目
            getAdapter().updateItemData(position, gonggaoDataBean);
            // updateItemData replaces the held item before updateListItemView redraws that row.
            getAdapter().updateListItemView(position);

            // item 跳转
            if (!TextUtils.isEmpty(gonggaoDataBean.getUrl()) && !"#".equals(gonggaoDataBean.getUrl())) {
                // Only a non-empty URL other than "#" opens a web view. A row whose URL is "#" is
                // still marked read but stays on this screen.
                WebViewActivity.gotoWebViewActivity(getContext(), "", gonggaoDataBean.getUrl(), false);
            }
        }
    }

    /**
     * Reloads the list only when a BROADCAST_ACTION_REFRESH_TITLE_TIP intent carries
     * SHOW_OR_HIDE_TITLE_TIP as true. A missing extra reads as false and is ignored.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if ("BROADCAST_ACTION_REFRESH_TITLE_TIP".equals(intent.getAction())) {
                boolean isTip = intent.getBooleanExtra("SHOW_OR_HIDE_TITLE_TIP", false);
                if (isTip) {
                    MsgListFragment.this.refreshFragment();
                }
            }
        }
    };

    @Override public void onStart() {
        super.onStart();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_REFRESH_TITLE_TIP");
        // Registering in onStart pairs with unregistering in onStop, so the receiver is active
        // only while the fragment is started.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);
    }

    @Override public void onStop() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on the matching registration in onStart.
        super.onStop();
        // 注销广播
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }
}
