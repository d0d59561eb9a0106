/*
 * Builds a category detail page on a pull-to-zoom scroll view, placing one row view per item into
 * a plain LinearLayout. onCreate reads the category id and creates the row adapter. onCreateView
 * binds the title controls, assembles the header, zoom image and content sections, and then asks
 * the presenter for data. The presenter's success callback stores the detail record, hands its
 * list to the adapter, rebuilds or refreshes the rows and fills the header. The share button reads
 * that stored record.
 */
package com.zenvivik.ylb.module.zhineng;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.db.bean.ShareContentBean;
import com.zenvivik.ylb.module.share.ui.ShareDialogFragment;
import com.zenvivik.ylb.module.share.umeng.MyUmengUtil;
import com.zenvivik.ylb.presenter.IZnZhuanDetailPresenter;
import com.zenvivik.ylb.ui.adapter.ZnZhuanDetailListAdapter;
import com.zenvivik.ylb.utils.MyUtil;

//此类废弃，改为中间一个listview，上面一个header，下面一个底部
@Deprecated
public class ZnZhuanDetailFragment0 extends BaseFragment implements MyUmengUtil.ShareResultListener {

    public static final String TAG = "ZnZhuanDetailFragment";
    public static final String CATEGORY_ID = "categoryid";


    private Bundle bundle;

    /**
     * Starts a SingleFragmentActivity hosting this fragment, with only the category id in its
     * arguments.
     */
    public static void launch(Context context, final String categoryid) {
        Bundle args = new Bundle();
        args.putString(ZnZhuanDetailFragment0.CATEGORY_ID, categoryid);
        String tagname = TAG;
        context.startActivity(SingleFragmentActivity.createIntent(context, tagname, "", 0, ZnZhuanDetailFragment0.class, args));
    }

    public ZnZhuanDetailFragment0() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or with an empty category id, an error toast is shown and the host is
        // finished.
        bundle = getArguments();
        if (bundle != null) {
            categoryid = bundle.getString(CATEGORY_ID, null);
            if (TextUtils.isEmpty(categoryid)) {
                showToast("参数错误，请重试");
                finish();
            }
        } else {
            showToast("参数错误，请重试");
            finish();
        }

        // The adapter is created here, before onCreateView sends the request, so the success
        // callback has an adapter to fill.
        mZnZhuanDetailListAdapter = new ZnZhuanDetailListAdapter(getActivity(), null, R.layout.zn_zhuan_listitem_layout, IZnZhuanDetailPresenter.ZnDetailItemViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return new BaseListViewItemClickListener(position) {
                    @Override
                    public void onMyClick(View v) {
                        int id = v.getId();
                        switch (id) {
                            // Only the row body reacts, by showing a short toast; other ids inside
                            // the row do nothing.
                            case R.id.zn_zhuan_detail_item_layout:
                                ZnZhuanDetailFragment0.this.showToast("h5");
                                break;
                        }
                    }
                };
            }
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The standard title is hidden; the inflated layout provides its own back icon, share icon
        // and top title.
        getConfigureFragmentTitle().hideTitle();
        // The page content comes from zn_zhuan_detail_layout, while the fragment returns the view
        // built by the base class.
        View view0 = setContentView(R.layout.zn_zhuan_detail_layout);
        zn_zhuan_detail_scroll_view = (PullToZoomScrollViewEx) view0.findViewById(R.id.zn_zhuan_detail_scroll_view);

        zn_zhuan_detail_title_layout = view0.findViewById(R.id.zn_zhuan_detail_title_layout);
        zn_zhuan_detail_back_iv = (ImageView) view0.findViewById(R.id.zn_zhuan_detail_back_iv);
        zn_zhuan_detail_share_iv = (ImageView) view0.findViewById(R.id.zn_zhuan_detail_share_iv);
        zn_zhuan_detail_toptitle_tv = (TextView) view0.findViewById(R.id.zn_zhuan_detail_toptitle_tv);
        // The sections must be attached and the icons bound before listeners are set. The request
        // goes out last, so the callback finds the header views in place.
        loadViewForCode();
        setClickListener();
        requestGetMyData();
        return view;
    }

    public void requestGetMyData() {
        // The presenter needs the category id before refreshPage sends the request.
        mIZnZhuanDetailPresenter.setMyParams(categoryid);
        mIZnZhuanDetailPresenter.refreshPage("0", 1, 10, 1);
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


    @Override
    public void setClickListener() {
        // Needs the scroll view and both icons, which onCreateView binds before calling this.
        zn_zhuan_detail_scroll_view.setVerticalScrollBarEnabled(false);
        zn_zhuan_detail_back_iv.setOnClickListener(this);
        zn_zhuan_detail_share_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            // btn_next is accepted but does nothing here.
            case R.id.btn_next:
                break;
            case R.id.zn_zhuan_detail_back_iv:
                finish();
                break;
            case R.id.zn_zhuan_detail_share_iv:
                // Sharing waits for a detail record; a tap before the first successful response is
                // ignored.
                if (mZnZhuanDetailData == null) {
                    return;
                }
                ShareContentBean bean = new ShareContentBean();
                bean.setTitle(mZnZhuanDetailData.getShare_title());
                bean.setDesc(mZnZhuanDetailData.getShare_content());
                bean.setUrl(mZnZhuanDetailData.getShare_url());
                bean.setImg(mZnZhuanDetailData.getShare_icon());

                // The dialog is kept for shareClicked to dismiss, and this fragment receives the
                // share result.
                mShareDialogFragment = MyUmengUtil.getInstance((BaseActivity) getActivity()).showMyShareDialog(bean);
                MyUmengUtil.getInstance((BaseActivity) getActivity()).setShareResultListener(this);

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private View zn_zhuan_detail_title_layout;
    private ImageView zn_zhuan_detail_back_iv;
    private ImageView zn_zhuan_detail_share_iv;
    private TextView zn_zhuan_detail_toptitle_tv;

    private PullToZoomScrollViewEx zn_zhuan_detail_scroll_view;

    /**
     * These section views stay null when the scroll view is missing, since loadViewForCode then
     * returns early.
     */
    private View zn_zhuan_detail_head_layout;
    private View zn_zhuan_detail_head_zoom_layout;
    private LinearLayout zn_zhuan_detail_content_layout;

    private LinearLayout zn_zhuan_detail_list_layout;
    private LinearLayout zn_zhuan_detail_list_head_layout;
    private TextView zn_zhuan_detail_head_title_tv;
    private TextView zn_zhuan_detail_head_desc_tv;
    private TextView zn_zhuan_detail_list_head_tv;
    private ImageView iv_zoom;

    private ZnZhuanDetailListAdapter mZnZhuanDetailListAdapter;
    private ShareDialogFragment mShareDialogFragment;

    /**
     * Null until the first successful response; the share button and the header fill read it.
     */
    IZnZhuanDetailPresenter.ZnZhuanDetailItemNetResult.ZnZhuanDetailData mZnZhuanDetailData;

    private String categoryid;

    private void loadViewForCode() {
        // Without the scroll view nothing is inflated, and the header and list fields stay null.
        if (zn_zhuan_detail_scroll_view == null) {
            return;
        }
        // Inflated with no parent; the scroll view then takes them as its header, zoom and content
        // views.
        zn_zhuan_detail_head_layout = LayoutInflater.from(getActivity()).
                inflate(R.layout.zn_zhuan_detail_head_layout, null, false);
        zn_zhuan_detail_head_zoom_layout = LayoutInflater.from(getActivity()).
                inflate(R.layout.zn_zhuan_detail_head_zoom_layout, null, false);
        zn_zhuan_detail_content_layout = (LinearLayout) LayoutInflater.from(getActivity()).
                inflate(R.layout.zn_zhuan_detail_content_layout, null, false);

        zn_zhuan_detail_list_layout = (LinearLayout) zn_zhuan_detail_content_layout.findViewById(R.id.zn_zhuan_detail_list_layout);
        zn_zhuan_detail_list_head_layout = (LinearLayout) zn_zhuan_detail_content_layout.findViewById(R.id.zn_zhuan_detail_list_head_layout);
        zn_zhuan_detail_scroll_view.setHeaderView(zn_zhuan_detail_head_layout);
        zn_zhuan_detail_scroll_view.setZoomView(zn_zhuan_detail_head_zoom_layout);
        zn_zhuan_detail_scroll_view.setScrollContentView(zn_zhuan_detail_content_layout);

        zn_zhuan_detail_head_title_tv = (TextView) zn_zhuan_detail_head_layout.findViewById(R.id.zn_zhuan_detail_head_title_tv);
        zn_zhuan_detail_head_desc_tv = (TextView) zn_zhuan_detail_head_layout.findViewById(R.id.zn_zhuan_detail_head_desc_tv);
        zn_zhuan_detail_list_head_tv = (TextView) zn_zhuan_detail_content_layout.findViewById(R.id.zn_zhuan_detail_list_head_tv);

        iv_zoom = (ImageView) zn_zhuan_detail_head_zoom_layout.findViewById(R.id.iv_zoom);

        // Right after onCreate the adapter holds no list yet, so this call returns at once; the
        // rows are built in the success callback.
        generateOrRefreshZnZhuanDetailLayout();
    }

    private void generateOrRefreshZnZhuanDetailLayout() {
        // Nothing is built for a missing or empty adapter, so an empty response leaves earlier
        // rows on screen.
        if (mZnZhuanDetailListAdapter == null || mZnZhuanDetailListAdapter.getCount() < 1) {
            return;
        }
        // When the row count already matches the item count, the existing views are kept and the
        // adapter is only notified; any other count clears and rebuilds. For example, 3 items over
        // 0 children rebuild 3 rows, and a later response with 3 items just notifies.
        if (zn_zhuan_detail_list_layout.getChildCount() >= 1 && zn_zhuan_detail_list_layout.getChildCount() == mZnZhuanDetailListAdapter.getCount()) {
            mZnZhuanDetailListAdapter.notifyDataSetChanged();
        } else {
            zn_zhuan_detail_list_layout.removeAllViews();
            LinearLayout.LayoutParams layouParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Rows after the first get a 10 dp top gap; the first keeps its default params, so it
            // has no gap above it.
            layouParams.setMargins(0, MyUtil.convertDpToPx(10), 0, 0);
            View view;
            for (int i = 0, len = mZnZhuanDetailListAdapter.getCount(); i < len; i++) {
                // Each row comes from the adapter's getView with no recycled view, parented to the
                // list layout.
                view = mZnZhuanDetailListAdapter.getView(i, null, zn_zhuan_detail_list_layout);
                if (i != 0) {
                    view.setLayoutParams(layouParams);
                }
                zn_zhuan_detail_list_layout.addView(view);
            }
        }
    }

    //==================设置专属的头部信息
    public void setZnZhuanDetailHeadData() {
        // Returns when no record exists yet or the header views were never bound.
        if (mZnZhuanDetailData == null || zn_zhuan_detail_head_title_tv == null) {
            return;
        }
        zn_zhuan_detail_head_title_tv.setText(mZnZhuanDetailData.getTitle());
        zn_zhuan_detail_head_desc_tv.setText(mZnZhuanDetailData.getSubtitle());
        zn_zhuan_detail_list_head_tv.setText(mZnZhuanDetailData.getContent());
        if (!TextUtils.isEmpty(mZnZhuanDetailData.getPicpath())) {

            // Loaded without any display options.
            imageLoader.displayImage(mZnZhuanDetailData.getPicpath(), iv_zoom);
        }
    }

    /**
     * Created with the fragment instance, before onCreate runs, and only the detail callback is
     * overridden.
     */
    private IZnZhuanDetailPresenter mIZnZhuanDetailPresenter = new IZnZhuanDetailPresenter(this) {
        @Override
        public void onRequestZnZhuanDetailSuccess(ZnZhuanDetailItemNetResult data) {
            if (data != null && data.getData() != null) {
                ZnZhuanDetailFragment0.this.mZnZhuanDetailData = data.getData();
                // A null list leaves the adapter and rows untouched, but the header is still
                // filled.
                if (ZnZhuanDetailFragment0.this.mZnZhuanDetailData.getList() != null) {
                    ZnZhuanDetailFragment0.this.mZnZhuanDetailListAdapter.setListData(ZnZhuanDetailFragment0.this.mZnZhuanDetailData.getList());
                    ZnZhuanDetailFragment0.this.generateOrRefreshZnZhuanDetailLayout();
                }
                ZnZhuanDetailFragment0.this.setZnZhuanDetailHeadData();
            }
        }
    };

    @Override
    public void shareClicked() {
        // Only a dialog opened from the share button is dismissed.
        if (mShareDialogFragment != null) {
            mShareDialogFragment.dismiss();
        }
    }

    @Override
    public void shareResult(int result) {

    }
}
