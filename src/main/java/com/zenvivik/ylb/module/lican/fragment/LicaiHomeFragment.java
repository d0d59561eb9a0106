/*
 * Shows the screen titled 理财: a pull-to-refresh list with an image banner as its header and one
 * row per product group, where each row holds its own inner product list. onLoad, refreshFragment
 * and a pull gesture all go through getData to the presenter. The presenter's overridden success
 * hook refills bannerList and dataList in place and notifies the adapter, and its end hook stops
 * the refresh indicator. The adapter and the banner hold these same list objects, so the lists are
 * cleared and refilled rather than replaced.
 */
package com.zenvivik.ylb.module.lican.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivik.ylb.AppInfo;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.views.banner.ScaleYBanner;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.common.widget.MyBaseAdapter;
import com.zenvivik.ylb.module.lican.adapter.ProductAdapter;
import com.zenvivik.ylb.module.lican.jsonbean.BannerBean;
import com.zenvivik.ylb.module.lican.jsonbean.LicaiHomeResult;
import com.zenvivik.ylb.module.lican.jsonbean.ProductBean;
import com.zenvivik.ylb.module.lican.presenter.LicaiPresenter;
import com.zenvivik.ylb.presenter.IGlobalPresenter;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;
import com.zenvivik.ylb.utils.NullCheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财
 */
public class LicaiHomeFragment extends BaseFragment {
    private XListView listView;
    /**
     * Shared with LicaiHomeAdapter, which reads it directly; it holds at most four groups, always
     * in the order bank, trust, broker, fund.
     */
    private List<ProductBean> dataList = new ArrayList<>();
    /**
     * The banner gets this same list object, and the banner click handler indexes it by page
     * position.
     */
    private List<BannerBean.BannerItem> bannerList = new ArrayList<>();
    private LicaiHomeAdapter licaiHomeAdapter;
    private ScaleYBanner scaleYBanner;
    private LicaiPresenter mLicaiPresenter;
    /**
     * Built when the fragment object is constructed, so it already exists if setUserVisibleHint
     * runs before onCreateView.
     */
    private IGlobalPresenter mIGlobalPresenter = new IGlobalPresenter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideBack();
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("理财");
        setContentView(R.layout.fragment_licai_home);
        // Order matters: the presenter is built first, initViews assigns listView before
        // initHeaderView adds to it, and initData needs the scaleYBanner that initHeaderView
        // assigns.
        initPresenter();
        initViews(view);
        initData();
        return view;
    }

    private void initPresenter() {
        // An anonymous subclass overrides the presenter's empty hooks so that results land in this
        // fragment's lists.
        mLicaiPresenter = new LicaiPresenter(this) {
            @Override
            public void OnGetLicaiListSuccess(LicaiHomeResult.Data data) {
                super.OnGetLicaiListSuccess(data);
                // dataList is cleared on every success, so a response with all four groups null
                // leaves the list empty. bannerList is replaced only when a banner is present;
                // otherwise the previous banners stay on screen.
                dataList.clear();
                if(data.getBanner_licai() != null &&  scaleYBanner != null){
                    bannerList.clear();
                    bannerList.addAll(data.getBanner_licai().getDetails());
                    scaleYBanner.setImageData(bannerList);
                }
                // Each group is appended only if present, in fixed order and regardless of the
                // order of keys in the request. For example, with only trust and fund present, the
                // rows are trust, then fund.
                if (data.getBank_licai() != null) {
                    dataList.add(data.getBank_licai());
                }
                if (data.getTrust_licai() != null) {
                    dataList.add(data.getTrust_licai());
                }
                if (data.getBroker_licai() != null) {
                    dataList.add(data.getBroker_licai());
                }
                if (data.getFund_licai() != null) {
                    dataList.add(data.getFund_licai());
                }
                // The adapter reads dataList directly, so a notify is enough to show the new
                // groups.
                if (licaiHomeAdapter != null) {
                    licaiHomeAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void OnGetLicaiListEnd() {
                super.OnGetLicaiListEnd();
                // Reached from the request's onEnd, so the pull-to-refresh indicator stops after a
                // failure as well as after a success.
                if (listView != null) {
                    listView.stopRefresh();
                }
            }
        };
    }

    private void initViews(View view) {
        listView = (XListView) view.findViewById(R.id.list_view);
        // The header is added before setAdapter, which is the order older ListView versions
        // require for addHeaderView.
        initHeaderView();
        licaiHomeAdapter = new LicaiHomeAdapter(getContext(), dataList);
        // A pull reloads the whole page without a dialog; load-more has no action here.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getData(false);
            }

            @Override
            public void onLoadMore() {

            }
        });
        listView.setAdapter(licaiHomeAdapter);
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.home_banner_item_layout, null);
        scaleYBanner = (ScaleYBanner) headerView.findViewById(R.id.home_banner);
        scaleYBanner.setOnClickItemListener(new ScaleYBanner.PagerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click position indexes bannerList, and that item's link is passed to the
                // app's scheme handler.
                if (!NullCheckUtil.isNullOrEmpty(bannerList) && bannerList.get(position) != null) {
                    MyUriTiaoUtil.processMyScheme(getActivity(), bannerList.get(position).getLink(), false);
                }
            }
        });
        listView.addHeaderView(headerView);
    }


    /**
     * Hands the banner the shared, still-empty bannerList before any data has arrived.
     */
    private void initData() {
        //传入数据
        scaleYBanner.setImageData(bannerList);
    }

    /**
     * Each row is one product group: a title, an optional more button and a nested ListView of
     * that group's products.
     */
    public class LicaiHomeAdapter extends MyBaseAdapter<ProductBean> implements View.OnClickListener {

        public LicaiHomeAdapter(Context context, List<ProductBean> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductBean item = (ProductBean) getItem(position);
            // When no view is recycled, the row view is taken from the holder.
            ViewHolder holder = ViewHolder.getInstance(context, convertView, parent, R.layout.layout_licai_list_container);
            if (convertView == null) {
                convertView = holder.getView();
            }
            TextView nameTv = (TextView) holder.getView(R.id.container_name);
            nameTv.setText(item.getTitle());
            // The more button shows only when the group has a more link. The group is stored as
            // the button's tag so that the single onClick below can read it back.
            if (!TextUtils.isEmpty(item.getMore())) {
                holder.getView(R.id.btn_more).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_more).setTag(item);
                holder.getView(R.id.btn_more).setOnClickListener(this);
            } else {
                holder.getView(R.id.btn_more).setVisibility(View.GONE);
            }
            // A new ProductAdapter is created on every bind, so the nested list is rebuilt each
            // time the row is shown.
            ProductAdapter mProductAdapter = new ProductAdapter(context, new ArrayList<>());
            ListView productList = (ListView) holder.getView(R.id.lv_product);
            productList.setAdapter(mProductAdapter);
            mProductAdapter.updateData(item.getDetails());
            convertView.setTag(holder);
            return convertView;
        }

        /**
         * Reads the group from the tag set in getView and checks the link again before opening it
         * through the scheme handler.
         */
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                ProductBean bean = (ProductBean) v.getTag();
                if (!TextUtils.isEmpty(bean.getMore())) {
                    MyUriTiaoUtil.processMyScheme(getActivity(), bean.getMore(), false);
                }
            }
        }
    }

    /**
     * Reached through the base class's loading path; fetches the page without a dialog.
     */
    @Override
    protected void onLoad() {
        super.onLoad();
        getData(false);
    }

    /**
     * isDialog tells the presenter whether to show and hide a loading dialog around the request.
     * Every caller in this class passes false.
     */
    private void getData(boolean isDialog) {
        if (mLicaiPresenter != null) {
            mLicaiPresenter.getLicaiList(isDialog);
        }
    }

    /**
     * Runs the same request as a pull-to-refresh.
     */
    @Override
    public void refreshFragment() {
        getData(false);
    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void refreshTitle(int which, String title) {

    }

    @Override
    public void changeTitle(int which, String title) {

    }

    /**
     * Sends homeAds with the fixed argument "3" each time the page becomes visible while
     * AppInfo.sAdsLicai is still 0.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //如果页面可见并且弹窗没有加载过
        if (getUserVisibleHint() && AppInfo.sAdsLicai == 0) {
            mIGlobalPresenter.homeAds("3");
        }
    }


}
