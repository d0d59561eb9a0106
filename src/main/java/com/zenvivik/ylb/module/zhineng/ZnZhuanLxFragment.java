/*
 * Drives a scrolling screen whose list rows are fed page by page by an IZnZhuanPresenter. The
 * presenter's callbacks pass rows to the base list helpers and keep page-1 or head-refresh data in
 * mZnZhuanNetData. onCreateView builds a header with a local-image banner, a button, a link and
 * two background images, and a footer whose link an IAssetsPresenter shows or hides. Every
 * onResume asks for a head refresh, and scrolling past the header sets the floating title text.
 */
package com.zenvivik.ylb.module.zhineng;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListFloatTitleFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.common.views.AutoBanner;
import com.zenvivik.ylb.common.views.AutoBanner.Image;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.presenter.IAssetsPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.presenter.IZnZhuanPresenter;
import com.zenvivik.ylb.presenter.IZnZhuanPresenter.ZnZhuanItemNetResult.ZnZhuanItemNetDataBean;
import com.zenvivik.ylb.presenter.IZnZhuanPresenter.ZnZhuanItemNetResult.ZnZhuanNetData;
import com.zenvivik.ylb.presenter.IZnZhuanPresenter.ZnZhuanItemViewHolder;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.utils.MyTiaoUtil;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class ZnZhuanLxFragment extends XListFloatTitleFragment implements
        CommonHandler.MessageHandler, AutoBanner.PagerItemClickListener {
    public static final String TAG = "ZnZhuanLxFragment";
    /**
     * Starts at 320dp in onCreateView; setMyHeadHeight overwrites it with a width-based value when
     * called.
     */
    private int headHeight = 0;
    private Button zn_lx_submit_btn;
    private TextView zn_lx_more_tv;
    private TextView heGuiPublic;
    private AutoBanner homeBanner;
    /**
     * Shared by onCreateView, which fills it, and onItemClick, which indexes it modulo its size.
     */
    private List<AutoBanner.Image> bannerLists = new ArrayList<>();
    private ImageView zn_zhuan_head_bg_iv, zn_zhuan_bj_head_bg_iv;
    /**
     * Latest data from a page-1 result or a head refresh; setZnZhuanHeadData reads it.
     */
    private ZnZhuanNetData mZnZhuanNetData;
    /**
     * The callback dereferences heGuiPublic, so the request must go out only after onCreateView
     * has assigned that field.
     */
    private IAssetsPresenter switchPresenter = new IAssetsPresenter(this) {
        @Override
        public void onGetRulePublishSuccess(boolean isPublish, final String link) {
            if (isPublish) {
                heGuiPublic.setVisibility(View.VISIBLE);
                heGuiPublic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty link leaves the footer text visible but makes a tap do nothing.
                        if (!TextUtils.isEmpty(link)) {
                            WebViewActivity.gotoWebViewActivity(getActivity(), "", link, false);
                        }
                    }
                });
            } else {
                heGuiPublic.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view must be created first because it supplies mXListView and the floating
        // title views used below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //设置没有自定义视图，不显示title
        getConfigureFragmentTitle().hideTitle();
        View otherHead = inflater.inflate(R.layout.zn_zhuan_lx_layout, null);
        View botmView = inflater.inflate(R.layout.zn_zhuan_bottom, null);
        setViewPadding(getActivity(), otherHead.findViewById(R.id.an_zhuan_lx_layout));
        homeBanner = (AutoBanner) otherHead.findViewById(R.id.home_banner);
        homeBanner.setActivity(getActivity());
        homeBanner.setOnClickItemListener(this);
        //添加其它head
        mXListView.addHeaderView(otherHead);
        mXListView.addFooterView(botmView);
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setHeaderDividersEnabled(false);
        zn_lx_submit_btn = (Button) otherHead.findViewById(R.id.zn_lx_submit_btn);
        zn_lx_more_tv = (TextView) otherHead.findViewById(R.id.zn_lx_more_tv);
        // setFlags replaces every paint flag, including anti-aliasing, which is why the next line
        // turns anti-aliasing back on.
        zn_lx_more_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        zn_lx_more_tv.getPaint().setAntiAlias(true);
        float_title_left_iv.setVisibility(View.GONE);
        float_title_right_iv.setVisibility(View.GONE);
        // Assigned before getAssetsZichan4Info on the next line so the asynchronous callback finds
        // a non-null view.
        heGuiPublic = (TextView) botmView.findViewById(R.id.he_gui_public);
        switchPresenter.getAssetsZichan4Info();
        zn_zhuan_bj_head_bg_iv = (ImageView) otherHead.findViewById(R.id.zn_zhuan_bj_head_bg_iv);
        zn_zhuan_head_bg_iv = (ImageView) otherHead.findViewById(R.id.zn_zhuan_head_bg_iv);
        // setClickListener registers listeners on views found above; a missing id in the layouts
        // would make it throw.
        initView();
        setClickListener();
        // Default height used unless setMyHeadHeight recomputes it from the screen width.
        headHeight = MyUtil.convertDpToPx(320);
        setMyBjImgHeight(zn_zhuan_head_bg_iv);
        setMyBjImgHeight(zn_zhuan_bj_head_bg_iv);
        // Cleared first so a recreated view does not append the four entries a second time.
        bannerLists.clear();
        // Each entry has an empty URL, so onItemClick takes no action for any of these images.
        bannerLists.add(new Image(R.drawable.zn_lx_lun_1, ""));
        bannerLists.add(new Image(R.drawable.zn_lx_lun_2, ""));
        bannerLists.add(new Image(R.drawable.zn_lx_lun_3, ""));
        bannerLists.add(new Image(R.drawable.zn_lx_lun_4, ""));
        homeBanner.setImageData(bannerLists);
        return view;
    }

    @Override
    public void setXListViewdivider() {
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        // A zero height keeps the divider from showing although a drawable is set.
        mXListView.setDividerHeight(0);
        mXListView.setHeaderDividersEnabled(false);
    }

    /**
     * Scales the height to 325/375 of mScreenWidth, e.g. 750px gives 750*325/375 = 650px; if the
     * width is still 0, the height falls back to 320dp.
     */
    private void setMyHeadHeight(View view) {
        int width = mScreenWidth;
        ViewGroup.LayoutParams mParams = view.getLayoutParams();
        headHeight = width * 325 / 375;
        mParams.height = headHeight;
        if (mParams.height <= 0) {
            headHeight = MyUtil.convertDpToPx(320);
            mParams.height = headHeight;
        }
        view.setLayoutParams(mParams);
    }

    /**
     * Gives the image a 690:300 aspect over the screen width less 20dp, e.g. 1080px at density 3:
     * (1080-60)*300/690 = 443 after integer division; multiplying before dividing keeps that
     * precision, and a non-positive result falls back to 180dp.
     */
    private void setMyBjImgHeight(ImageView view) {
        if (view == null) {
            return;
        }
        int width = mScreenWidth;
        ViewGroup.LayoutParams mParams = view.getLayoutParams();
        mParams.height = (width - MyUtil.convertDpToPx(20)) * 300 / 690;
        if (mParams.height <= 0) {
            mParams.height = MyUtil.convertDpToPx(180);
        }
        view.setLayoutParams(mParams);
    }

    @Override
    public void setClickListener() {
        zn_lx_more_tv.setOnClickListener(this);
        zn_lx_submit_btn.setOnClickListener(this);
        zn_zhuan_head_bg_iv.setOnClickListener(this);
        zn_zhuan_bj_head_bg_iv.setOnClickListener(this);
    }

    /**
     * Requests only the head data, not list pages; onResume calls it on every resume.
     */
    @Override
    public void refreshFragment() {
        getIZnZhuanPresenter().sendHeadRefreshRequest();
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; ids not matched below fall through to
        // default.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.zn_lx_more_tv:
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://app.example/m/help/fintech_more.do", false);
                break;
            // The header image and the submit button open the same page and record the same click
            // event.
            case R.id.zn_zhuan_head_bg_iv:
            case R.id.zn_lx_submit_btn:
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://app.example/m/fintech/risk_init.do", false);
                DadianSetting.saveDadian("ylb_click_zn_zntg", "https://app.example/m/fintech/risk_init.do");
                break;
            case R.id.zn_zhuan_bj_head_bg_iv:
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://app.example/m/lingxi/propaganda.do", false);
                break;
            default:
                break;
        }
    }

    /**
     * Called after page-1 results and head refreshes; before any data arrives it returns without
     * work.
     */
    public void setZnZhuanHeadData() {
        if (mZnZhuanNetData == null) {
            return;
        }
        int stus = mZnZhuanNetData.getIsrisktest();
        if (stus != 0) {//已做评测
            UserInfo.getInstance().isLogin();
        }
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // Starts with no rows; the presenter callbacks supply them later through
        // onMyRequestSuccess.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.zn_zhuan_list_layout, ZnZhuanItemViewHolder.class) {

            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                // One listener per row position; only taps on the zn_zhuan_layout view are
                // forwarded.
                return new BaseListViewItemClickListener(position) {
                    @Override
                    public void onMyClick(View v) {
                        if (v.getId() == R.id.zn_zhuan_layout) {
                            onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                        }
                    }
                };
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Each row render posts message 1 to mHandler with the position in arg1 and the
                // item as obj, so handleMessage runs later on the handler's thread.
                mHandler.obtainMessage(1, position, 0, getItem(position)).sendToTarget();
                return view;
            }
        };
    }

    public void onMyListItemClicked(BaseBean data, int position) {
        // Only ZnZhuanItemNetDataBean rows carry the category id and title that the navigation
        // call needs.
        if (data == null || !(data instanceof ZnZhuanItemNetDataBean)) {
            return;
        }
        ZnZhuanItemNetDataBean mData = (ZnZhuanItemNetDataBean) data;
        MyTiaoUtil.goZnZhuanTi(getActivity(), mData.getCategoryid(), mData.getTitle());
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Routes the presenter's callbacks into the base list helpers and the header state of this
        // fragment.
        return new IZnZhuanPresenter(this) {
            @Override
            public void onRequestZnZhuanSuccess(int page, ZnZhuanNetData data) {
                // Every page goes to the base list, but only page 1 replaces mZnZhuanNetData and
                // updates the header.
                onMyRequestSuccess(page, data.getList());
                if (page == 1) {//针对只有第一页采用个性化数据显示
                    mZnZhuanNetData = data;
                    setZnZhuanHeadData();
                }
            }

            @Override
            public void onRequestSuccess(int page, List<? extends BaseBean> data) {

            }

            @Override
            public void onRequestStart(int page) {
                onMyRequestStart(page);
            }

            @Override
            public void onRequestEnd(int page) {
                onMyRequestEnd(page);
            }

            @Override
            public void onRequestFailure(int page) {
                // The presenter's own failure handling runs before the base list shows its failure
                // state.
                super.onRequestFailure(page);
                onMyRequestFailure(page);
            }

            // A failure that still carries data hides the loading view, shows the content, then
            // goes down the success path, so the list and header still update from that data.
            @Override
            public void onRequestZnZhuanFailure(int page, ZnZhuanNetData data) {
                loadVg.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                onRequestZnZhuanSuccess(page, data);
            }

            @Override
            public void onRefreshPage() {
                onMyRefreshPage();
            }

            @Override
            public void onGetHeadRefreshRequestSuccess(ZnZhuanNetData data) {
                // Head refreshes replace the stored data whatever page the list is on.
                mZnZhuanNetData = data;
                setZnZhuanHeadData();
            }
        };
    }

    public IZnZhuanPresenter getIZnZhuanPresenter() {
        // The cast holds while the stored presenter is the one createPresenter builds.
        return (IZnZhuanPresenter) getIXListViewPresenter();
    }

    public static final int HANDLER_SET_FMLICAI_TIP = 500;
    /**
     * CommonHandler passes each message to handleMessage on this fragment.
     */
    private Handler mHandler = new CommonHandler(this);

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super so the base resume work is done before the head request goes out.
        refreshFragment();
    }

    @Override
    public void handleMessage(Message message) {
        // A null context means the fragment is detached, so queued messages are dropped.
        if (getContext() == null) {
            return;
        }
        switch (message.what) {
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The first child may be missing while the list has no laid-out children.
        View header = view.getChildAt(0);
        // The list can have no laid-out children yet, and then there is no header offset to read.
        if (header == null) {
            return;
        }
        int top = header.getTop();
        // Past the first two positions the offset is pushed down by 200, so the title is set: top
        // -10 with firstVisibleItem 2 becomes -210, below -60; at position 0 a top of -50 changes
        // nothing.
        if (firstVisibleItem > 1) {
            top = top - 200;
        }
        if (top < -60) {
            // Nothing in this class sets the title back when the list scrolls up again.
            float_title_toptitle_tv.setText("灵犀智投");
        }
    }

    @Override
    public void onItemClick(int position) {
        // The modulo maps a banner position onto the four entries, e.g. position 5 gives index 1
        // and event suffix 2; with the current entries the empty URLs skip both steps.
        if (!TextUtils.isEmpty(bannerLists.get(position % bannerLists.size()).getUrl())) {
            DadianSetting.saveDadian("ylb_click_gn_" + (position % bannerLists.size() + 1), "");
            MyUriTiaoUtil.processMyScheme(getContext(), bannerLists.get(position % bannerLists.size()).getUrl(), false);
        }
    }

    @Override
    public void changeTitle(int i, String s) {
    }

    @Override
    public void refreshTitle(int i, String s) {
    }

    @Override
    public void onXListItemClicked(BaseBean baseBean, int i) {

    }
}
