/*
 * Shows a themed product list with a header block and a floating title bar. `launch` packs a
 * category id and a type into the arguments. `onCreate` reads them, records a click event and
 * gives the id to the presenter. The presenter's detail callback fills the list and stores the
 * response in `mZnZhuanDetailData`. That shared field then feeds the header views, the share
 * button and the scroll title. Tapping a list row builds a page URL from the row's `cateid` and
 * `productvalue` and opens it in `WebViewActivity`.
 */
package com.zenvivik.ylb.module.zhineng;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListFloatTitleFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.db.bean.ShareContentBean;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.module.share.ui.ShareDialogFragment;
import com.zenvivik.ylb.module.share.umeng.MyUmengUtil;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.presenter.IZhuanDetailPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.List;

/**
 * 专题列表，有头部的
 */
public class ZhuanDetailFragment extends XListFloatTitleFragment implements CommonHandler.MessageHandler, MyUmengUtil.ShareResultListener {

    /**
     * Also passed as the tag argument of `SingleFragmentActivity.createIntent` in `launch`.
     */
    public static final String TAG = "ZhuanDetailFragment";
    public static final String CATEGORY_ID = "categoryid";
    public static final String TYPE = "type";
    /**
     * `Fund`, `WYB` and `QS` are the values of the `TYPE` argument, and `onCreate` uses them to
     * pick the event-name prefix.
     */
    public static final int Fund = 0;
    public static final int WYB = 1;
    public static final int QS = 2;
    public static final String TITLE = "title";

    private TextView zn_zhuan_detail_head_title_tv, zn_zhuan_detail_head_desc_tv;
    private ImageView iv_zoom;
    private TextView zn_zhuan_detail_list_head_tv;
    private Bundle bundle;
    private String categoryid;
    /**
     * Read only by `setMyTitleBar`, which puts it in the centre of the title bar.
     */
    private String title = "";
    /**
     * `Bundle.getInt` returns 0 when the key is missing, so a bundle without `TYPE` ends up as
     * `Fund`.
     */
    private int type = Fund;

    private View zn_zhuan_detail_head_id;

    private ShareDialogFragment mShareDialogFragment;

    /**
     * Builds the arguments bundle that `onCreate` reads back, and starts a
     * `SingleFragmentActivity` hosting this class with an empty title string and 0.
     */
    public static void launch(Context context, String categoryid, int type) {
        Bundle arguments = new Bundle();
        arguments.putString(CATEGORY_ID, categoryid);
        arguments.putInt(TYPE, type);

        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, ZhuanDetailFragment.class, arguments));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        // With no bundle, or with an empty `categoryid`, the user sees a toast and the host is
        // asked to finish.
        if (bundle != null) {
            categoryid = bundle.getString(CATEGORY_ID, null);
            type = bundle.getInt(TYPE);

            if (TextUtils.isEmpty(categoryid)) {
                showToast("参数错误，请重试");
                finish();
            }
        } else {
            showToast("参数错误，请重试");
            finish();
        }

        // Each known type records an event named prefix plus `categoryid`. For example, type 1
        // with id "12" gives "ylb_click_ztwyb_12". Any other type records nothing.
        switch (type) {
            case Fund:
                DadianSetting.saveDadian("ylb_click_ztjj_" + categoryid, null);
                break;
            case WYB:
                DadianSetting.saveDadian("ylb_click_ztwyb_" + categoryid, null);
                break;
            case QS:
                DadianSetting.saveDadian("ylb_click_ztqs_" + categoryid, null);
                break;
        }

        // The presenter needs the category id as its request parameter.
        getIZhuanDetailPresenter().setMyParams(categoryid);
        // Cleared so that sharing and the scroll title do nothing until a detail response has
        // arrived.
        mZnZhuanDetailData = null;
        options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);
        // Overrides the base page size so each request asks for up to 50 items.
        DEFAULT_PAGE_SIZE = 50;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The base title starts hidden; `onRequestFailure` shows it again when the list is empty.
        getConfigureFragmentTitle().hideTitle();
        setMyTitleBar();

        View zn_zhuan_head_view = inflater.inflate(R.layout.zn_zhuan_detail, null);
        View zn_zhuan_bottom_view = inflater.inflate(R.layout.zn_zhuan_bottom_line, null);
        // The header holds the title, description, intro text and picture that
        // `setZnZhuanDetailHeadData` fills later. The footer adds a bottom line under the list.
        mXListView.addHeaderView(zn_zhuan_head_view);
        mXListView.addFooterView(zn_zhuan_bottom_view);
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setHeaderDividersEnabled(false);

        // Registers this fragment so `onScroll` below can switch the floating title text.
        mXListView.setOnScrollListener(this);

        zn_zhuan_detail_head_title_tv = ((TextView) zn_zhuan_head_view.findViewById(R.id.zn_zhuan_detail_head_title_tv));
        zn_zhuan_detail_head_desc_tv = ((TextView) zn_zhuan_head_view.findViewById(R.id.zn_zhuan_detail_head_desc_tv));
        zn_zhuan_detail_list_head_tv = ((TextView) zn_zhuan_head_view.findViewById(R.id.zn_zhuan_detail_list_head_tv));
        iv_zoom = ((ImageView) zn_zhuan_head_view.findViewById(R.id.iv_zoom));
        zn_zhuan_detail_head_id = zn_zhuan_head_view.findViewById(R.id.zn_zhuan_detail_head_id);

        // The picture and the header block both take the same width-derived height.
        setMyHeadNeiViewHeight(iv_zoom);
        setMyHeadNeiViewHeight(zn_zhuan_detail_head_id);

        setClickListener();
        initView();
        setClickListener();

        return view;
    }

    public void setMyTitleBar() {
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter(title);
        getConfigureFragmentTitle().getTitle_whole().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    @Override
    public void setXListViewdivider() {
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        mXListView.setDividerHeight(0);
        mXListView.setHeaderDividersEnabled(false);//去掉Header下的分割线
    }

    private void setMyHeadNeiViewHeight(View view) {
        int views_width = mScreenWidth;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Keeps a 375:185 aspect against the screen width. For example, a 1080 px width gives
        // 1080*185/375 = 532 after integer division. A width of 0 gives 0, which falls to 180 dp
        // below.
        layoutParams.height = views_width * 185 / 375;
        if (layoutParams.height <= 0)
            layoutParams.height = MyUtil.convertDpToPx(180);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown while handling the click is caught and dropped.
        try {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.float_title_left_iv:
                    finish();
                    break;
                case R.id.float_title_right_iv://分享
                    // Sharing needs the share fields from the detail response, so the tap is
                    // ignored until that response has arrived.
                    if (mZnZhuanDetailData == null)
                        return;
                    ShareContentBean shareContentBean = new ShareContentBean();
                    shareContentBean.setTitle(mZnZhuanDetailData.getShare_title());
                    shareContentBean.setDesc(mZnZhuanDetailData.getShare_content());
                    shareContentBean.setUrl(mZnZhuanDetailData.getShare_url());
                    shareContentBean.setImg(mZnZhuanDetailData.getShare_icon());
                    // The returned dialog is kept so `shareClicked` can dismiss it. This fragment
                    // is then set as the share result listener.
                    mShareDialogFragment = MyUmengUtil.getInstance((BaseActivity) getActivity()).showMyShareDialog(shareContentBean);
                    MyUmengUtil.getInstance((BaseActivity) getActivity()).setShareResultListener(this);
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void refreshTitle(int type, String str) {

    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // The adapter starts with no data; rows use `zn_zhuan_listitem_layout` and are bound
        // through `ZnDetailItemViewHolder`.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.zn_zhuan_listitem_layout, IZhuanDetailPresenter.ZnDetailItemViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return new BaseListViewItemClickListener(position) {
                    @Override
                    public void onMyClick(View view) {
                        switch (view.getId()) {
                            // Tapping the whole row and tapping its submit button both lead to
                            // `onMyListItemClicked`.
                            case R.id.zn_zhuan_detail_item_layout:
                            case R.id.zn_zhuan_detail_item_submit_btn:
                                onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                            default:
                                break;
                        }
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = super.getView(position, convertView, parent);
                // Each bound row posts a message to `mHandler` with what 1, the position as arg1
                // and the item as obj.
                mHandler.obtainMessage(1, position, 0, getItem(position)).sendToTarget();
                return convertView;
            }
        };
    }

    @Override
    public void changeTitle(int curr_title, String titlemsg) {
    }

    public void onMyListItemClicked(BaseBean item, int position) {
        // Only detail items of the presenter's item type are handled; null or other beans are
        // ignored.
        if (item == null || !(item instanceof IZhuanDetailPresenter.ZnZhuanDetailItemNetResult.ZnZhuanDetailItemNetData))
            return;
        IZhuanDetailPresenter.ZnZhuanDetailItemNetResult.ZnZhuanDetailItemNetData data =
                (IZhuanDetailPresenter.ZnZhuanDetailItemNetResult.ZnZhuanDetailItemNetData) item;
        String zn_url = "";
        String project_url = "";
        String categoryid = ZhuanDetailFragment.this.categoryid;
        String productvalue = data.getProductvalue();
        // `cateid` 1 and 2 open the same fund page and differ only in the event prefix. 3 opens
        // the contract page, whose URL ends in "&". Any other value leaves `project_url` empty and
        // records no event.
        switch (data.getCateid()) {
            case 1://基金
                project_url = "https://yyrich.jrj.com.cn/m/archives/fund/" + productvalue + "?";
                DadianSetting.saveDadian("ylb_click_ztjj_" + ZhuanDetailFragment.this.categoryid + "_" + productvalue, null);
                break;
            case 2:
                project_url = "https://yyrich.jrj.com.cn/m/archives/fund/" + productvalue + "?";
                DadianSetting.saveDadian("ylb_click_ztqs_" + ZhuanDetailFragment.this.categoryid + "_" + productvalue, null);
                break;
            case 3:
                project_url = "https://yyrich.jrj.com.cn/m/wyb/contract/detail.do?encryptId=" + productvalue + "&";
                DadianSetting.saveDadian("ylb_click_ztwyb_" + ZhuanDetailFragment.this.categoryid + "_" + productvalue, null);
                break;
        }

        // Appends the user's passport id and a source tag. For example, category "12", product
        // "abc" and `cateid` 3 give the contract URL with "encryptId=abc&passportid=" + id +
        // "&fromapp=ylb_click_zn_12_abc_h5".
        zn_url = project_url + "passportid=" + UserInfo.getInstance().getPassportId() + "&fromapp=ylb_click_zn_" + categoryid + "_" + productvalue + "_h5";
        WebViewActivity.gotoWebViewActivity(getActivity(), "", zn_url, false);
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Routes the presenter's start, end, failure and refresh callbacks to the base class's
        // `onMy*` handlers.
        return new IZhuanDetailPresenter(this) {
            @Override
            public void onRequestSuccess(int type, List<? extends BaseBean> result) {

            }

            @Override
            public void onRequestZnZhuanDetailSuccess(IZhuanDetailPresenter.ZnZhuanDetailItemNetResult result) {
                // A null result or null data is dropped, which leaves the list and header as they
                // were.
                if (result == null || result.getData() == null)
                    return;
                onMyRequestSuccess(1, result.getData().getList());
                getConfigureFragmentTitle().hideTitle();
                // Stored before `setZnZhuanDetailHeadData` runs, because that method reads this
                // field.
                mZnZhuanDetailData = result.getData();
                setZnZhuanDetailHeadData();
            }

            @Override
            public void onRequestStart(int type) {
                onMyRequestStart(type);
            }

            @Override
            public void onRequestEnd(int type) {
                onMyRequestEnd(type);
            }

            @Override
            public void onRequestFailure(int type) {
                super.onRequestFailure(type);
                onMyRequestFailure(type);
                // The title bar is brought back only when the adapter has no rows, so an empty
                // page still shows one.
                if (ZhuanDetailFragment.this.getAdapter().getCount() <= 0)
                    ZhuanDetailFragment.this.getConfigureFragmentTitle().showTitle();
            }

            @Override
            public void onRefreshPage() {
                onMyRefreshPage();
            }
        };
    }

    public IZhuanDetailPresenter getIZhuanDetailPresenter() {
        // The cast holds because `createPresenter` returns an `IZhuanDetailPresenter`.
        return (IZhuanDetailPresenter) getIXListViewPresenter();
    }

    @Override
    public void onXListItemClicked(BaseBean item, int position) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // `refreshFragment` is overridden with an empty body in this class.
        refreshFragment();
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void setClickListener() {
    }

    /**
     * Uses this fragment as the `MessageHandler`, so messages posted from the adapter's `getView`
     * reach `handleMessage`.
     */
    private Handler mHandler = new CommonHandler(this);
    public static final int HANDLER_SET_FMLICAI_TIP = 500;

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment has lost its context are ignored.
        if (getContext() == null)
            return;
        int what = msg.what;
    }

    /**
     * The last detail response. The header, the share button and the scroll title all read from
     * it.
     */
    private IZhuanDetailPresenter.ZnZhuanDetailItemNetResult.ZnZhuanDetailData mZnZhuanDetailData;

    public void setZnZhuanDetailHeadData() {
        // Returns early until both a response and the header views exist. The presenter callback
        // calls this after storing the data.
        if (mZnZhuanDetailData == null || zn_zhuan_detail_head_title_tv == null)
            return;
        zn_zhuan_detail_head_title_tv.setText(mZnZhuanDetailData.getTitle());
        zn_zhuan_detail_head_desc_tv.setText(mZnZhuanDetailData.getSubtitle());
        zn_zhuan_detail_list_head_tv.setText(mZnZhuanDetailData.getContent());
        // The picture is loaded only for a non-empty path; `options` carries the default drawable
        // set in `onCreate`.
        if (!TextUtils.isEmpty(mZnZhuanDetailData.getPicpath()))
            imageLoader.displayImage(mZnZhuanDetailData.getPicpath(), iv_zoom, options);
    }

    @Override
    public void shareClicked() {
        // Dismisses the dialog kept by `onClick` when a share target is chosen.
        if (mShareDialogFragment != null)
            mShareDialogFragment.dismiss();
    }

    @Override
    public void shareResult(int result) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Measures how far the first visible child has scrolled above the list top.
        View firstView = view.getChildAt(0);
        if (firstView == null) {
            return;
        }
        int top = firstView.getTop();
        // Past the second list position, subtracting 200 always pushes `top` below the threshold.
        // For example, index 2 with `top` 0 gives -200.
        if (firstVisibleItem > 1)
            top = top - 200;
        // At index 0, a `top` of -70 sets the floating title to the topic title, while -30 leaves
        // it unchanged. The text is not cleared when scrolling back up.
        if (top < -60) {
            if (mZnZhuanDetailData == null)
                return;
            float_title_toptitle_tv.setText(mZnZhuanDetailData.getTitle());
        }
    }
}
