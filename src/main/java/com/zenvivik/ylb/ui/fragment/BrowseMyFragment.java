/*
 * Lists the funds the logged-in user has browsed. A long press removes one entry and the title's
 * right button clears them all, each after a confirmation dialog. XListViewFragment supplies
 * paging, list setup and the request lifecycle. This class adds the item layout and adapter, the
 * title bar, and a presenter whose request callbacks are handed to the base class's onMy* methods.
 * Delete and clear-all requests go out through that presenter, and their success callbacks edit
 * the adapter's list in place, notify it and call showNoDataTip. Tapping an entry opens the fund's
 * page in a web view.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IBrowseMyPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import java.util.List;

public class BrowseMyFragment extends XListViewFragment implements CommonHandler.MessageHandler
{
    public static final String TAG = "BrowseMyFragment";
    /**
     * CommonHandler is given this fragment as its MessageHandler, which is why the class
     * implements handleMessage below.
     */
    private Handler mHandler = new CommonHandler(this);
    private String title = "我的浏览" ;

    /**
     * A user who is not logged in is sent to the login screen, with this fragment's TAG passed
     * along, and the list is not opened.
     */
    public static void launch(Context context)
    {
        if (!UserInfo.getInstance().isLogin())
        {
            LoginFragment.launch(context, TAG, null);
            return;
        }

        Intent intent = SingleFragmentActivity.createIntent(context, TAG, "", 0, BrowseMyFragment.class, null);
        context.startActivity(intent);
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
        // options and DEFAULT_PAGE_SIZE are inherited fields. Setting them in onCreate puts the
        // image options and the page size of 20 in place before onCreateView runs.
        options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);

        DEFAULT_PAGE_SIZE = 20;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        setMyTitleBar();
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setOnScrollListener(this);
        setClickListener();
        mXListView.setHeaderDividersEnabled(false);

        initView();
        setClickListener();
        return rootView;
    }

    public void setMyTitleBar()
    {
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter(title);
        getConfigureFragmentTitle().getTitle_whole().setBackgroundColor(ContextCompat.getColor(
                getContext(), R.color.colorPrimary));
        // The right title button is labelled "清空" (clear). onClick handles title_right1 by asking
        // to clear all history.
        getConfigureFragmentTitle().getTitleRight1().setText("清空");
    }

    @Override
    public void setXListViewdivider()
    {
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        // With a divider height of 0, the divider drawable set above takes no space between rows.
        mXListView.setDividerHeight(0);
        mXListView.setHeaderDividersEnabled(false);
    }

    @Override
    public void onClick(final View v)
    {
        try
        {
            // The base class handles the click first, and any exception thrown while handling it
            // is caught and ignored.
            super.onClick(v);
            if (v.getId() == R.id.title_right1)
            {
                // When nothing is listed there is nothing to clear, so no dialog is shown and no
                // request is sent.
                if (getAdapter().getListData() == null || getAdapter().getListData().size() <= 0)
                {
                    return;
                }
                MyDialogUtil.showDialog(getActivity(), "提示", "您确定清除所有浏览记录吗？", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Only the confirm button sends the clear-all request. The list is
                                // emptied later, in onDelAllBrowseSuccess, once the presenter
                                // reports success.
                                getIBrowseMyPresenter().sendDelAllBrowseRequest();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
            }
        } catch (Exception e)
        {
        }
    }

    @Override
    public YlbBaseListAdapter createListAdaper()
    {
        // The adapter starts with null data and binds each zn_browse_listitem_layout row through
        // ZnDetailItemViewHolder. Its listeners pass clicks and long presses on the row layout to
        // the two handlers below.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.zn_browse_listitem_layout,
                IBrowseMyPresenter.ZnDetailItemViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position)
            {
                return new BaseListViewItemClickListener(position) {
                    @Override
                    public void onMyClick(View v)
                    {
                        if (v.getId() == R.id.zn_browse_item_layout)
                        {
                            //点击Item
                            onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                        }
                    }
                };
            }

            @Override
            public BaseListViewItemLongClickListener createListViewItemLongClickListener(int postition)
            {
                return new BaseListViewItemLongClickListener(postition) {
                    @Override
                    public boolean onMyLongClick(View v)
                    {
                        if (v.getId() == R.id.zn_browse_item_layout)
                        {
                            //长按取消浏览记录
                            onMyListItemLongClicked((BaseBean) getItem(getPosition()), getPosition());
                        }
                        // The long press is reported as handled for any view, whether or not it
                        // was the row layout.
                        return true;
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };
    }

    public void onMyListItemClicked(BaseBean data, int index)
    {
        // Only fund entries open a page: the web view gets the fund archive address with the
        // entry's fund code appended. Other BaseBean types are ignored.
        if(data != null && (data instanceof IBrowseMyPresenter.BrowseFundItemNetResult.BrowseFundItemNetData)){
            IBrowseMyPresenter.BrowseFundItemNetResult.BrowseFundItemNetData fundItemData = (IBrowseMyPresenter.BrowseFundItemNetResult.BrowseFundItemNetData)data;
            WebViewActivity.gotoWebViewActivity(getActivity(),"","https://fund.example/m/archives/fund/" + fundItemData.getFundcode(),false);
        }
    }

    public void onMyListItemLongClicked(BaseBean data, int index)
    {
        if(data != null && (data instanceof IBrowseMyPresenter.BrowseFundItemNetResult.BrowseFundItemNetData))
        {
            IBrowseMyPresenter.BrowseFundItemNetResult.BrowseFundItemNetData fundItemData = (IBrowseMyPresenter.BrowseFundItemNetResult.BrowseFundItemNetData) data;
            // Copied into a final local so the anonymous confirm listener can send it after the
            // dialog closes.
            final String codeItem = fundItemData.getFundcode();
            // The message names the fund whose record is being removed. Confirming sends a delete
            // request for that one code, and the row is removed only in onDelBrowseSuccess.
            MyDialogUtil.showDialog(getActivity(), "提示", "您确定删除 \"" + (fundItemData.getFundname()) + "\" 的浏览记录吗？", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            getIBrowseMyPresenter().sendDelBrowseRequest(codeItem);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
        }
    }

    @Override
    public IXListViewPresenter createPresenter()
    {
        // Request lifecycle callbacks go straight to the base class's onMy* handlers. Only failure
        // also runs the presenter's own onRequestFailure first.
        return new IBrowseMyPresenter(this) {
            @Override
            public void onRequestSuccess(int index, List<? extends BaseBean> data)
            {
                onMyRequestSuccess(index, data);
            }

            @Override
            public void onRequestStart(int index)
            {
                onMyRequestStart(index);
            }

            @Override
            public void onRequestEnd(int index)
            {
                onMyRequestEnd(index);
            }

            @Override
            public void onRequestFailure(int index)
            {
                super.onRequestFailure(index);
                onMyRequestFailure(index);
            }

            @Override
            public void onRefreshPage()
            {
                onMyRefreshPage();
            }

            @Override
            public void onDelBrowseSuccess(String code)
            {
                // Every entry is cast to a fund entry, so the list is expected to hold only those,
                // and codes are compared ignoring case. Example: with entries X, Y, Z and code
                // "y", Y at index 1 is removed, leaving X, Z. The loop breaks after the first
                // match, so at most one entry is removed and the shifted indexes are never walked.
                if(getAdapter() != null && getAdapter().getListData() != null)
                {
                    List<BaseBean> listData = getAdapter().getListData();
                    for(int i = 0; i < listData.size(); i++)
                    {
                        IBrowseMyPresenter.BrowseFundItemNetResult.BrowseFundItemNetData listFundData = (IBrowseMyPresenter.BrowseFundItemNetResult.BrowseFundItemNetData)listData.get(i);
                        if(listFundData.getFundcode().equalsIgnoreCase(code))
                        {
                            listData.remove(i);
                            getAdapter().notifyDataSetChanged();

                            showNoDataTip();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onDelAllBrowseSuccess()
            {
                // The toast ("删除成功", deleted) shows even when the adapter or its list is missing.
                // The list is cleared in place, so the adapter keeps the same list object.
                showToast("删除成功");

                if(getAdapter() != null && getAdapter().getListData() != null)
                {
                    //移除所有数据，并刷新View
                    List<BaseBean> listData = getAdapter().getListData();
                    listData.clear();
                    getAdapter().notifyDataSetChanged();

                    showNoDataTip();
                }
            }
        };
    }

    public IBrowseMyPresenter getIBrowseMyPresenter()
    {
        // Relies on the presenter being the IBrowseMyPresenter that createPresenter builds.
        return (IBrowseMyPresenter)getIXListViewPresenter();
    }

    @Override
    public void refreshTitle(int titleIndex, String titleText)
    {

    }

    @Override
    public void setClickListener()
    {

    }

    @Override
    public void refreshFragment()
    {

    }

    @Override
    public void changeTitle(int index, String title)
    {
    }

    @Override
    public void onXListItemClicked(BaseBean data, int index)
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // refreshFragment is empty in this class, so resuming does not reload the list from here.
        refreshFragment();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void handleMessage(Message msg) {
        // A message that arrives after the fragment has lost its context is dropped.
        if (getContext() == null) {
            return;
        }
        int code = msg.what;
    }

}
