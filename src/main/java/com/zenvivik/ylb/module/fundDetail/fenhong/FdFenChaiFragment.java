/*
 * Shows a paged, read-only list for one fund, reached either through launch, which opens it alone
 * inside SingleFragmentActivity, or as a tab created by FdFenHongTabFragments. The fund code
 * arrives in the arguments under "Fundcode". onCreate checks it and passes it to the presenter
 * through setMyParams. The list gets a header from fd_fenchai_head_layout, has pull-to-refresh
 * turned off, and builds its rows from fd_fenchai_item_layout with the presenter's view holder.
 * Each presenter callback is forwarded to the matching onMy* method inherited from
 * XListViewFragment. Row clicks and long clicks on fd_fenchai_root reach onMyListItemClicked and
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

public class FdFenChaiFragment extends XListViewFragment implements CommonHandler.MessageHandler
{
    public static final String TAG = "FdFenChaiFragment";
    private String title = "分拆";
    private String fundcode = "";
    private Bundle bundle;

    /**
     * Builds the same "Fundcode" argument that onCreate reads back, so the two keys must stay
     * identical.
     */
    public static void launch(Context context, String fundcode)
    {
        Bundle args = new Bundle();
        args.putString("Fundcode", fundcode);
        context.startActivity(SingleFragmentActivity.createIntent(context, FdFenChaiFragment.TAG, "", 0, FdFenChaiFragment.class, args));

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
            // The "" default means a missing key and an empty value both fail the isEmpty check
            // below.
            fundcode = bundle.getString("Fundcode", "");
            if (TextUtils.isEmpty(fundcode)) {
                showToast("参数错误，请重试");
                // No return follows the toast and finish call, so the rest of onCreate still runs,
                // and setMyParams receives the empty fundcode.
                finish();
            }
        } else {
            showToast("参数错误，请重试");
            finish();
        }
        //图片加载设置
        options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);
        // Replaces the inherited DEFAULT_PAGE_SIZE field with 20 for this list.
        DEFAULT_PAGE_SIZE = 20;
        //设置请求参数
        getIFdFenChaiMyPresenter().setMyParams(fundcode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base title is hidden, and setMyTitleBar is an empty hook, so this screen shows no
        // title bar of its own.
        getConfigureFragmentTitle().hideTitle();
        setMyTitleBar();
        //headView
        View mHead = inflater.inflate(R.layout.fd_fenchai_head_layout, null);
        head.addView(mHead);
        mXListView.setVerticalScrollBarEnabled(false);
        // The fragment itself is registered as the scroll listener, so scroll events go to the
        // handling it inherits from XListViewFragment.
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
        // An Exception thrown by the base click handling is caught here and has no further effect.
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

        // The adapter starts with a null data list. Rows come from fd_fenchai_item_layout, bound
        // through the presenter's FdFenChaiItemViewHolder class.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.fd_fenchai_item_layout, IFdFenChaiMyPresenter.FdFenChaiItemViewHolder.class)
        {

            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(final int position)
            {
                return new BaseListViewItemClickListener(position)
                {
                    @Override
                    public void onMyClick(View v)
                    {
                        // Only a click whose view id is fd_fenchai_root is passed on, with the
                        // item at this listener's position; any other id is ignored.
                        switch (v.getId()) {
                            case R.id.fd_fenchai_root:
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
                            case R.id.fd_fenchai_root:
                                onMyListItemLongClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                            default:
                                break;
                        }
                        // Returns true for every view id, including ids other than
                        // fd_fenchai_root.
                        return true;
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // Binding is left entirely to the base adapter; this override adds nothing per
                // row.
                convertView = super.getView(position, convertView, parent);

                return convertView;
            }
        };
    }

    @Override
    public IXListViewPresenter createPresenter()
    {
        // The anonymous presenter forwards each request callback to the fragment's onMy* methods.
        // On failure, the presenter's own handling runs before the fragment's.
        return new IFdFenChaiMyPresenter(this)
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

    public IFdFenChaiMyPresenter getIFdFenChaiMyPresenter()
    {
        // The cast succeeds only when getIXListViewPresenter returns an IFdFenChaiMyPresenter,
        // which is the type createPresenter builds.
        return (IFdFenChaiMyPresenter) getIXListViewPresenter();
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
        // Calls refreshFragment on every resume; in this class that method is empty.
        refreshFragment();
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Drops the message once the fragment has no Context, for example after it has been
        // detached.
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
