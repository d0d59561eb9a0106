/*
 * Shows a paged, read-only list for one fund, reached either through launch, which opens it alone
 * inside SingleFragmentActivity, or as the first tab of FdFenHongTabFragments. The fund code
 * arrives in the arguments under "Fundcode". onCreate checks it and passes it to the presenter
 * through setMyParams. The list gets a header from fd_fenhong_head_layout, has pull-to-refresh
 * turned off, and builds its rows from fd_fenhong_item_layout with the presenter's view holder.
 * Each presenter callback is forwarded to the matching onMy* method inherited from
 * XListViewFragment. Row clicks and long clicks on fd_fenhong_root reach onMyListItemClicked and
 * onMyListItemLongClicked, which do nothing here.
 */
package com.zenvivik.ylb.module.fundDetail.fenhong;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseListViewItemLongClickListener;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

public class FdFenHongFragment extends XListViewFragment implements CommonHandler.MessageHandler
{
    public static final String TAG = "FdFenHongFragment";
    private String title = "分红";
    private String fundcode = "";
    private Bundle bundle;

    /**
     * Builds the "Fundcode" argument that onCreate reads back; the tab host builds the same key in
     * createMyTabs.
     */
    public static void launch(Context context, String fundcode)
    {
        Bundle args = new Bundle();
        args.putString("Fundcode", fundcode);
        context.startActivity(SingleFragmentActivity.createIntent(context, FdFenHongFragment.TAG, "", 0, FdFenHongFragment.class, args));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        if (bundle != null) {
            // With the "" default, a missing key and an empty value are treated the same by the
            // isEmpty check.
            fundcode = bundle.getString("Fundcode", "");
            if (TextUtils.isEmpty(fundcode)) {
                showToast("参数错误，请重试");
                // No return follows the toast and finish call, so setup goes on and the presenter
                // is given an empty fundcode.
                finish();
            }
        } else {
            showToast("参数错误，请重试");
            finish();
        }
        //图片加载设置
        options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);
        // Overrides the inherited DEFAULT_PAGE_SIZE field with 20 for this list.
        DEFAULT_PAGE_SIZE = 20;
        //设置请求参数
        getIFdFenHongMyPresenter().setMyParams(fundcode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Hides the base title; setMyTitleBar is an empty hook, so no title bar replaces it.
        getConfigureFragmentTitle().hideTitle();
        setMyTitleBar();
        //headView
        View mHead = inflater.inflate(R.layout.fd_fenhong_head_layout, null);
        head.addView(mHead);
        mXListView.setVerticalScrollBarEnabled(false);
        // Registers the fragment itself for scroll events, which are handled by the code it
        // inherits.
        mXListView.setOnScrollListener(this);
        setClickListener();
        mXListView.setHeaderDividersEnabled(false);
        mXListView.setPullRefreshEnable(false);
        initView();
        setClickListener();

        return view;
    }

    @Override
    public void refreshFragment()
    {

    }

    public void setMyTitleBar()
    {

    }

    @Override
    public void setXListViewdivider()
    {
        // A divider drawable is set, but the height of 0 on the next line leaves no visible line
        // between rows.
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        mXListView.setDividerHeight(0);
        mXListView.setHeaderDividersEnabled(false);
    }

    @Override
    public void setClickListener()
    {

    }

    @Override
    public void onClick(View v)
    {
        // Any Exception from the base click handling is caught here and has no further effect.
        try {
            super.onClick(v);
            v.getId();
        } catch (Exception e) {
        }

    }

    @Override
    public void changeTitle(int tabId, String tabName)
    {
    }

    @Override
    public void refreshTitle(int tabId, String tabName)
    {
    }

    @Override
    public YlbBaseListAdapter createListAdaper()
    {

        // The adapter is created with a null list. Each row uses fd_fenhong_item_layout and is
        // bound through IFdFenHongMyPresenter.FdFenHongItemViewHolder.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.fd_fenhong_item_layout, IFdFenHongMyPresenter.FdFenHongItemViewHolder.class)
        {

            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(final int position)
            {
                return new BaseListViewItemClickListener(position)
                {
                    @Override
                    public void onMyClick(View v)
                    {
                        // Only clicks on fd_fenhong_root are forwarded, together with the item at
                        // this listener's position.
                        switch (v.getId()) {
                            case R.id.fd_fenhong_root:
                                onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                            default:
                                break;
                        }
                    }
                };
            }

            @Override
            public BaseListViewItemLongClickListener createListViewItemLongClickListener(final int position)
            {
                return new BaseListViewItemLongClickListener(position)
                {
                    @Override
                    public boolean onMyLongClick(View v)
                    {
                        switch (v.getId()) {
                            case R.id.fd_fenhong_root:
                                onMyListItemLongClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                            default:
                                break;
                        }
                        // Returns true whatever view id was long-clicked.
                        return true;
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // All row binding is done by the base adapter.
                convertView = super.getView(position, convertView, parent);

                return convertView;
            }
        };
    }

    @Override
    public IXListViewPresenter createPresenter()
    {
        // Each request callback from the anonymous presenter is passed to the fragment's matching
        // onMy* method. onRequestFailure runs the presenter's own handling first.
        return new IFdFenHongMyPresenter(this)
        {
            @Override
            public void onRequestSuccess(int pager, List<? extends BaseBean> listDatas)
            {
                onMyRequestSuccess(pager, listDatas);
            }

            @Override
            public void onRequestStart(int pager)
            {
                onMyRequestStart(pager);
            }

            @Override
            public void onRequestEnd(int pager)
            {
                onMyRequestEnd(pager);
            }

            @Override
            public void onRequestFailure(int pager)
            {
                super.onRequestFailure(pager);
                onMyRequestFailure(pager);
            }

            @Override
            public void onRefreshPage()
            {
                onMyRefreshPage();
            }
        };
    }

    public IFdFenHongMyPresenter getIFdFenHongMyPresenter()
    {
        // The cast holds only while getIXListViewPresenter returns an IFdFenHongMyPresenter, the
        // type createPresenter builds.
        return (IFdFenHongMyPresenter) getIXListViewPresenter();
    }

    @Override
    public void onXListItemClicked(BaseBean bean, int position)
    {

    }

    public void onMyListItemClicked(BaseBean bean, int position)
    {

    }

    public void onMyListItemLongClicked(BaseBean bean, int position)
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // refreshFragment is empty here, so this call currently has no effect.
        refreshFragment();
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Messages that arrive after the fragment has lost its Context are dropped.
        if (getContext() == null) {
            return;
        }
        int what = msg.what;
    }

    /**
     * Created with this fragment as its CommonHandler.MessageHandler.
     */
    private Handler mHandler = new CommonHandler(this);
}
