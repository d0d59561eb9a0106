/*
 * Shows one category's detail page as a list with an inflated header and footer, driven by a
 * presenter that loads the category's items. onCreate reads the category id from the arguments,
 * records a page-entry event and hands the id to the presenter. onCreateView attaches the header
 * and sizes its image area from the screen width. When a response arrives, the presenter callback
 * pushes the item list into the base list, keeps the detail record and fills the header from it.
 * That stored record then feeds the share dialog and the floating title shown on scroll, and
 * tapping a row opens a web page for the row's group.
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
import com.zenvivik.ylb.presenter.IZnZhuanDetailPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.List;

/**
 * Acts as its own message handler through mHandler, and as the share-result listener it registers
 * in onClick.
 */
public class ZnZhuanDetailFragment extends XListFloatTitleFragment implements CommonHandler.MessageHandler, MyUmengUtil.ShareResultListener {

    public static final String TAG = "ZnZhuanDetailFragment";
    public static final String CATEGORY_ID = "categoryid";
    public static final String TITLE = "title";


    private Bundle bundle;

    /**
     * Starts a SingleFragmentActivity hosting this fragment with the category id in its arguments;
     * onCreate requires that id to be non-empty.
     */
    public static void launch(Context context, final String categoryid, String title) {
        Bundle args = new Bundle();
        args.putString(ZnZhuanDetailFragment.CATEGORY_ID, categoryid);
        args.putString(ZnZhuanDetailFragment.TITLE, "");
        String tagname = TAG;
        context.startActivity(SingleFragmentActivity.createIntent(context, tagname, "", 0, ZnZhuanDetailFragment.class, args));
    }

    public ZnZhuanDetailFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument bundle or an empty category id shows an error toast and finishes the
        // host.
        bundle = getArguments();
        if (bundle != null) {
            categoryid = bundle.getString(CATEGORY_ID, null);
            title = bundle.getString(TITLE, "");
            if (TextUtils.isEmpty(categoryid)) {
                showToast("参数错误，请重试");
                finish();
            }
        } else {
            showToast("参数错误，请重试");
            finish();
        }
        //默认进页面就加一次统计加一次
        DadianSetting.saveDadian("ylb_click_zn_ztzh_" + categoryid, null);
        getIZnZhuanDetailPresenter().setMyParams(categoryid);
        // Clears any detail record, so sharing and the scroll title stay inert until a response
        // arrives.
        mZnZhuanDetailData = null;
        // Rows and the header image load with common loader options built around the zn_default_iv
        // drawable.
        options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);
        DEFAULT_PAGE_SIZE = 50;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The standard title bar is hidden here; onRequestFailure shows it again when the list is
        // still empty.
        getConfigureFragmentTitle().hideTitle();
        setMyTitleBar();
        View headview = inflater.inflate(R.layout.zn_zhuan_detail, null);
        View bottomview = inflater.inflate(R.layout.zn_zhuan_bottom_line, null);
        // The header and footer scroll with the rows instead of staying fixed above and below
        // them.
        mXListView.addHeaderView(headview);
        mXListView.addFooterView(bottomview);

        mXListView.setVerticalScrollBarEnabled(false);
        //禁用头部的分割线
        mXListView.setHeaderDividersEnabled(false);

        // Scroll events come back to this fragment's onScroll, which sets the floating title once
        // the header has moved up.
        mXListView.setOnScrollListener(this);

        zn_zhuan_detail_head_title_tv = (TextView) headview.findViewById(R.id.zn_zhuan_detail_head_title_tv);
        zn_zhuan_detail_head_desc_tv = (TextView) headview.findViewById(R.id.zn_zhuan_detail_head_desc_tv);
        zn_zhuan_detail_list_head_tv = (TextView) headview.findViewById(R.id.zn_zhuan_detail_list_head_tv);
        iv_zoom = (ImageView) headview.findViewById(R.id.iv_zoom);
        zn_zhuan_detail_head_id = headview.findViewById(R.id.zn_zhuan_detail_head_id);
        //设置图片的大小
        setMyHeadNeiViewHeight(iv_zoom);
        // The image and its container get the same screen-derived height, so the container matches
        // the picture.
        setMyHeadNeiViewHeight(zn_zhuan_detail_head_id);


        setClickListener();
        initView();


        setClickListener();


        return view;
    }

    /**
     * Shows the back control and centers the title read in onCreate on a bar colored with
     * colorPrimary.
     */
    public void setMyTitleBar() {
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter(title);
        getConfigureFragmentTitle().getTitle_whole()
                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    @Override
    public void setXListViewdivider() {
        // A zero divider height leaves no visible line between rows, even though a divider
        // drawable is set.
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        mXListView.setDividerHeight(0);
        //设置header的分割线
        mXListView.setHeaderDividersEnabled(false);
    }

    //设置头部的图片的高度的大小
    private void setMyHeadNeiViewHeight(View v) {
        // The height keeps a 375:185 width-to-height ratio. On a 1080 px wide screen it is 1080 *
        // 185 / 375 = 532 px after integer division.
        int mW = mScreenWidth;
        // Relies on the view already having layout params from its inflated layout; they are
        // changed and set back so the new height takes effect.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = mW * 185 / 375;
        // A screen width of zero or less gives a non-positive height, so a fixed 180 dp is used
        // instead.
        if (lp.height <= 0)
            lp.height = MyUtil.convertDpToPx(180f);
        v.setLayoutParams(lp);
    }

    @Override
    public void setClickListener() {
    }

    @Override
    public void onClick(View v) {
        try {
            super.onClick(v);
            int id = v.getId();
            switch (id) {
                // The floating title's left icon closes the page.
                case R.id.float_title_left_iv:
                    finish();
                    break;
                case R.id.float_title_right_iv:
                    // Sharing needs the detail record from a successful response; before that the
                    // tap does nothing.
                    if (mZnZhuanDetailData == null) {
                        return;
                    }
                    ShareContentBean bean = new ShareContentBean();
                    bean.setTitle(mZnZhuanDetailData.getShare_title());
                    bean.setDesc(mZnZhuanDetailData.getShare_content());
                    bean.setUrl(mZnZhuanDetailData.getShare_url());
                    bean.setImg(mZnZhuanDetailData.getShare_icon());
                    // The returned dialog is kept so shareClicked can dismiss it, and this
                    // fragment is registered to receive the share result.
                    mShareDialogFragment = MyUmengUtil.getInstance((BaseActivity) getActivity()).showMyShareDialog(bean);
                    MyUmengUtil.getInstance((BaseActivity) getActivity()).setShareResultListener(this);
                    // Records a share-tap event under a fixed key through DadianSetting.
                    DadianSetting.saveDadian("ylb_click_znzt_share", null);
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void changeTitle(int position, String title) {

    }

    @Override
    public void refreshTitle(int position, String title) {

    }


    /**
     * Header views are bound in onCreateView; setZnZhuanDetailHeadData checks the title view to
     * tell whether they exist yet.
     */
    private View zn_zhuan_detail_head_id;

    private TextView zn_zhuan_detail_head_title_tv;
    private TextView zn_zhuan_detail_head_desc_tv;
    private TextView zn_zhuan_detail_list_head_tv;
    private ImageView iv_zoom;

    /**
     * Dialog from the last share tap, dismissed by shareClicked.
     */
    private ShareDialogFragment mShareDialogFragment;


    //===================================以下是我的数据

    private IZnZhuanDetailPresenter.ZnZhuanDetailItemNetResult.ZnZhuanDetailData mZnZhuanDetailData;
    /**
     * Category id from the arguments. It feeds the presenter, the event keys and the source tag on
     * the web page opened for a row.
     */
    private String categoryid;
    private String title;
    /**
     * Routes the messages posted from the adapter's getView to this fragment's handleMessage.
     */
    private Handler mHandler = new CommonHandler(this);
    public static final int HANDLER_SET_FMLICAI_TIP = 500;

    /**
     * Casts the base class's presenter; this holds because createPresenter returns an
     * IZnZhuanDetailPresenter.
     */
    public IZnZhuanDetailPresenter getIZnZhuanDetailPresenter() {
        return (IZnZhuanDetailPresenter) getIXListViewPresenter();
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Adapts the presenter's callbacks to the base list's onMy* hooks and fills the header
        // from detail responses.
        return new IZnZhuanDetailPresenter(this) {
            @Override
            public void onRequestSuccess(int what, List<? extends BaseBean> data) {
            }

            @Override
            public void onRequestZnZhuanDetailSuccess(ZnZhuanDetailItemNetResult result) {
                // The item list goes to the base list with request code 1; a null result or null
                // data leaves the list as it was.
                if (result != null && result.getData() != null) {
                    ZnZhuanDetailFragment.this.onMyRequestSuccess(1, result.getData().getList());
                }
                // The title bar is hidden again after every detail response, including one with no
                // data.
                ZnZhuanDetailFragment.this.getConfigureFragmentTitle().hideTitle();
                if (result != null && result.getData() != null) {
                    // Storing the record enables sharing and the scroll title. The header is
                    // filled only after it is stored, because setZnZhuanDetailHeadData reads this
                    // field.
                    ZnZhuanDetailFragment.this.mZnZhuanDetailData = result.getData();
                    ZnZhuanDetailFragment.this.setZnZhuanDetailHeadData();
                }
            }

            @Override
            public void onRequestStart(int what) {
                ZnZhuanDetailFragment.this.onMyRequestStart(what);
            }

            @Override
            public void onRequestEnd(int what) {
                ZnZhuanDetailFragment.this.onMyRequestEnd(what);
            }

            @Override
            public void onRequestFailure(int what) {
                super.onRequestFailure(what);
                ZnZhuanDetailFragment.this.onMyRequestFailure(what);
                // With no rows to show, the standard title bar returns so the page still has a
                // visible title.
                if (ZnZhuanDetailFragment.this.getAdapter().getCount() <= 0) {
                    ZnZhuanDetailFragment.this.getConfigureFragmentTitle().showTitle();
                }
            }

            @Override
            public void onRefreshPage() {
                ZnZhuanDetailFragment.this.onMyRefreshPage();
            }
        };
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // Rows use zn_zhuan_listitem_layout, bound by ZnDetailItemViewHolder, and the adapter
        // starts with no data.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.zn_zhuan_listitem_layout, IZnZhuanDetailPresenter.ZnDetailItemViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return new BaseListViewItemClickListener(position) {
                    @Override
                    public void onMyClick(View v) {
                        int id = v.getId();
                        switch (id) {
                            // Tapping the row body or its submit button opens the same page for
                            // the row's item.
                            case R.id.zn_zhuan_detail_item_layout:
                            case R.id.zn_zhuan_detail_item_submit_btn:
                                ZnZhuanDetailFragment.this.onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                                break;
                            default:
                                break;
                        }
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Each time a row is bound, its position and item are posted to mHandler as
                // message 1.
                ZnZhuanDetailFragment.this.mHandler.obtainMessage(1, position, 0, getItem(position)).sendToTarget();
                return view;
            }
        };
    }


    @Override
    public void onXListItemClicked(BaseBean data, int position) {

    }

    /**
     * Opens a web page for the tapped item's group. It passes the group id, the current user's
     * passport id and a source tag built from the category and group, then records a click event
     * keyed the same way.
     */
    public void onMyListItemClicked(BaseBean data, int position) {
        // Null data and items of any other type are ignored.
        if (data != null && data instanceof IZnZhuanDetailPresenter.ZnZhuanDetailItemNetResult.ZnZhuanDetailItemNetData) {
            IZnZhuanDetailPresenter.ZnZhuanDetailItemNetResult.ZnZhuanDetailItemNetData item = (IZnZhuanDetailPresenter.ZnZhuanDetailItemNetResult.ZnZhuanDetailItemNetData) data;
            String fromListName = categoryid;
            String groupcode = item.getGroupid();
            WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://app.example/m/fintech/plan/groupplan_detail.do?groupcode=" + groupcode + "&passportid=" + UserInfo.getInstance().getPassportId() + "&fromapp=ylb_click_zn_" + fromListName + "_" + groupcode + "_h5", false);
            DadianSetting.saveDadian("ylb_click_zn_ztzh_" + categoryid + "_" + groupcode, null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment is detached, when getContext is null, are
        // dropped.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            case HANDLER_SET_FMLICAI_TIP:
            default:
                break;

        }
    }

    //==================设置专属的头部信息
    public void setZnZhuanDetailHeadData() {
        // Returns while there is no record, or before onCreateView has bound the header views.
        if (mZnZhuanDetailData == null || zn_zhuan_detail_head_title_tv == null) {
            return;
        }
        zn_zhuan_detail_head_title_tv.setText(mZnZhuanDetailData.getTitle());
        zn_zhuan_detail_head_desc_tv.setText(mZnZhuanDetailData.getSubtitle());
        zn_zhuan_detail_list_head_tv.setText(mZnZhuanDetailData.getContent());
        // An empty picture path leaves the image view showing whatever it currently holds.
        if (!TextUtils.isEmpty(mZnZhuanDetailData.getPicpath())) {
            imageLoader.displayImage(mZnZhuanDetailData.getPicpath(), iv_zoom, options);
        }
    }

    @Override
    public void shareClicked() {
        // Only dismisses when a share dialog was opened from onClick.
        if (mShareDialogFragment != null) {
            mShareDialogFragment.dismiss();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Past the header, another 200 px is subtracted so the floating title stays set.
        View c = view.getChildAt(0);
        // An empty list has no first child to measure.
        if (c == null) {
            return;
        }
        // This is the top edge of the first visible row, zero or negative once it scrolls up;
        // below -60 px the floating title takes the detail title. For example, first item 0 with
        // top -80 sets it, and item 3 with top 0 becomes -200 and also sets it.
        int scrolly = c.getTop();
        if (firstVisibleItem > 1) {
            scrolly = scrolly - 200;
        }
        int aa = -60;
        if (scrolly < aa) {
            if (mZnZhuanDetailData != null)
                float_title_toptitle_tv.setText(mZnZhuanDetailData.getTitle());
        }

    }

    @Override
    public void shareResult(int result) {

    }
}
