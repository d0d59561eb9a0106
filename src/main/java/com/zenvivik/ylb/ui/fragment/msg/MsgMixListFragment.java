/*
 * Shows a paged list of one kind of message, chosen by one of three type keys passed as a fragment
 * argument, inside a SingleFragmentActivity. Pages are loaded through an IMsgMixPresenter whose
 * callbacks are forwarded to the base list fragment's handlers. launch builds the argument bundle,
 * onCreate checks it and finishes the host when it is invalid, and onCreateView sets the title for
 * the type. Clicking a GonggaoDataBean item marks it read in the bean and in the stored MsgEntity,
 * refreshes the unread tip, redraws that row and opens its URL. Between onStart and onStop a
 * receiver reloads the list when a title-tip broadcast asks to show the tip.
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
import com.zenvivik.ylb.presenter.IMsgMixPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.MyBroadcastManager;

import java.util.List;

public class MsgMixListFragment extends XListViewFragment {

    public static final String TAG = "MsgMixListFragment";

    public static final String TypeArgument = "TypeArgument";

    public static final String TypeGonggao = "TypeGonggao";

    public static final String TypeHuodong = "TypeHuodong";

    public static final String TypeTongzhi = "TypeTongzhi";


    /**
     * Starts nothing when the context is null or the type is empty. Any other string is accepted
     * here; onCreate is what checks it against the three type keys.
     */
    public static void launch(Context context,String type) {

        if (context == null || TextUtils.isEmpty(type)) {
            return;
        }

        Bundle args = new Bundle();

        // Stored under TypeArgument so that getArguments in onCreate can read the type back.
        args.putString(TypeArgument,type);
        Intent intent = SingleFragmentActivity.createIntent(context, MsgMixListFragment.TAG,
                "", 0,
                MsgMixListFragment.class, args);

        context.startActivity(intent);
    }


    private String typeFragment = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Sets the page size to 10 before the base onCreate runs. refreshFragment passes this same
        // value to the presenter on every refresh.
        DEFAULT_PAGE_SIZE = 10;

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // With no arguments there is no type to show, so the host activity is finished.
        if(bundle == null){
            finish();
        }else{
            typeFragment = bundle.getString(TypeArgument);

            // Any value other than the three keys finishes the host. typeFragment still keeps that
            // value, so onCreateView leaves the centre title unset.
            if(TextUtils.isEmpty(typeFragment)
                    || (!TypeGonggao.equals(typeFragment) && !TypeHuodong.equals(typeFragment) && !TypeTongzhi.equals(typeFragment))){
                finish();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View parent = super.onCreateView(inflater,container,savedInstanceState);

        getConfigureFragmentTitle().showTitle();
        if(!TextUtils.isEmpty(typeFragment)){
            if(typeFragment.equals(TypeGonggao)){
                getConfigureFragmentTitle().setTitleCenter(R.string.msg_gonggao);
            }else if(typeFragment.equals(TypeHuodong)){
                getConfigureFragmentTitle().setTitleCenter(R.string.msg_huodong);
            }else if(typeFragment.equals(TypeTongzhi)){
                getConfigureFragmentTitle().setTitleCenter(R.string.msg_tongzhi);
            }
        }

        // A divider height of 0 removes the gaps between rows.
        mXListView.setDividerHeight(0);
        setClickListener();

        return parent;
    }

    @Override
    public void changeTitle(int pageNum, String publishTime) {

    }

    @Override
    public void refreshTitle(int pageNum, String publishTime) {

    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void refreshFragment() {
        // Passes "0", the value getLastDataId returns for an empty list, together with the current
        // pageNum and the page size of 10.
        getIXListViewPresenter().refreshPage("0", pageNum, DEFAULT_PAGE_SIZE, 1);
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        YlbBaseListAdapter adapter = new YlbBaseListAdapter(getActivity(), null, R.layout.list_item_msg_mix_layout, IMsgMixPresenter.MyViewHolderItem.class) {

            /**
             * 本次数据加载之前，数据源中的最后一个数据的id  为0 只代表无数据
             */
            @Override
            public String getLastDataId() {
                if (getCount() == 0) {
                    return "0";
                } else {
                    // Reads the last item as a GonggaoDataBean and returns its id. For example,
                    // with 10 items loaded it returns the id of the item at index 9.
                    IHomePresenter.GonggaoNetResult.GonggaoDataBean gdb = (IHomePresenter.GonggaoNetResult.GonggaoDataBean) getItem(getCount() - 1);
                    return gdb.getId();
                }
            }
        };

        return adapter;
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Each presenter callback hands its usage and results unchanged to the matching onMy
        // handler of the base fragment.
        return new IMsgMixPresenter(this) {
            @Override
            public void onRequestSuccess(int usage, List<? extends BaseBean> beanList) {
                onMyRequestSuccess(usage, beanList);
            }

            @Override
            public void onRequestStart(int usage) {
                onMyRequestStart(usage);
            }

            @Override
            public void onRequestEnd(int usage) {
                onMyRequestEnd(usage);
            }

            @Override
            public void onRequestFailure(int usage) {
                onMyRequestFailure(usage);
            }

            @Override
            public void onRefreshPage() {
                onMyRefreshPage();
            }
        };
    }

    @Override
    public void onXListItemClicked(BaseBean baseBean,int positionInAdapter) {
        // 注 传入的position是从1开始的
        int position = positionInAdapter - 1;
        // Beans of any other type are ignored, so nothing is marked read and nothing opens.
        if(baseBean != null && (baseBean instanceof IHomePresenter.GonggaoNetResult.GonggaoDataBean)){
            IHomePresenter.GonggaoNetResult.GonggaoDataBean gonggaoDataBean = (IHomePresenter.GonggaoNetResult.GonggaoDataBean) baseBean;
            gonggaoDataBean.setRead(true);

            MsgEntityDaoUtil msgEntityDaoUtil = MsgEntityDaoUtil.getInstance();
            // The bean id is parsed as an int to find the stored entity; an id that is not numeric
            // throws NumberFormatException.
            MsgEntity msgEntity = msgEntityDaoUtil.getMsgEntity(Integer.parseInt(gonggaoDataBean.getId()));
            msgEntity.setIsRead(true);
            // The read flag is saved before refreshGonggaoTip is called, so the stored entity is
            // already updated when the tip refresh is requested.
            msgEntityDaoUtil.saveMsgEntity(msgEntity);

            // 更新是否有未读消息
            MyBroadcastManager.refreshGonggaoTip(getContext());

            // Uses the shifted position, so a click reported at adapter position 3 updates row 2.
            getAdapter().updateItemData(position, gonggaoDataBean);
            getAdapter().updateListItemView(position);

            // An empty URL or "#" still leaves the item marked read, but no web page opens.
            if(TextUtils.isEmpty(gonggaoDataBean.getUrl()) || "#".equals(gonggaoDataBean.getUrl()) ){
                return;
            }else{
                WebViewActivity.gotoWebViewActivity(getContext(),"",gonggaoDataBean.getUrl(),false);
            }
        }
    }

    /**
     * Reloads only when SHOW_OR_HIDE_TITLE_TIP is true; if the extra is missing it reads as false
     * and nothing happens.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if("BROADCAST_ACTION_REFRESH_TITLE_TIP".equals(intent.getAction())){
                boolean isShowTitle = intent.getBooleanExtra("SHOW_OR_HIDE_TITLE_TIP",false);
                if(isShowTitle){
                    refreshFragment();
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_REFRESH_TITLE_TIP");
        // Registered in onStart and unregistered in onStop, so broadcasts cause reloads only while
        // the fragment is started.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }
}
