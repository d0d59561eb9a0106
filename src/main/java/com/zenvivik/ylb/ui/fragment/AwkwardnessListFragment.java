/*
 * Shows the stocks one fund holds in a pull-to-refresh list. It loads the holdings page by page,
 * then fills in each row's latest price and rate. initView asks the presenter for page 1 of the
 * fund code taken from the launch arguments. Each holdings callback appends the rows and advances
 * the page counter, and when a page comes back full it requests the next one at once, so pages
 * chain until a short or empty one arrives. Each batch is then sent for quotes, and the quote
 * callback writes prices into the same row objects held in the holdShare list the adapter shows.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.presenter.IAwkwardnessPresenter;
import com.zenvivik.ylb.presenter.IFundDetailPresenter;
import com.zenvivik.ylb.ui.adapter.FundHoldSharesAdapter;

import java.util.ArrayList;
import java.util.List;

public class AwkwardnessListFragment extends BaseFragment{

    private static final String TAG = "AwkwardnessListFragment";
    /**
     * Stays null if the fragment got no arguments, and becomes an empty string if the bundle lacks
     * the "fundcode" key.
     */
    private String fundCode;
    private XListView listView;
    /**
     * Next page to request: set back to 1 on first load and on refresh, and advanced by one on
     * each non-empty holdings result.
     */
    private int page = 1;
    /**
     * A holdings page with at least this many rows counts as full and triggers a request for the
     * following page.
     */
    private int pageSize = 30;
    private FundHoldSharesAdapter holdSharesAdapter;
    /**
     * Shared with the adapter by reference, so both callbacks change this list in place and then
     * notify the adapter.
     */
    private List<IFundDetailPresenter.HoldeSharesList.DataBean> holdShare = new ArrayList<>();
    /**
     * The bundle should carry the fund code under "fundcode", which onCreate reads.
     */
    public static void launch(Context context, Bundle bundle){
        context.startActivity(SingleFragmentActivity.createIntent(context
                ,TAG
                ,""
                ,0
                , AwkwardnessListFragment.class
                , bundle));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            fundCode = bundle.getString("fundcode","");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("持仓股票");
        View contenView = setContentView(R.layout.fragment_awkwardness_layout);
        listView = (XListView) contenView.findViewById(R.id.listview);
        // Pull-to-load-more is off; further pages are fetched by the holdings callback instead.
        listView.setPullLoadEnable(false);
        holdSharesAdapter = new FundHoldSharesAdapter(getContext(),holdShare,true);
        initView();
        setClickListener();
        return view;
    }

    private void initView() {
        listView.setAdapter(holdSharesAdapter);
        // Type 1 marks a fresh load that replaces the list, and type 2, used for later pages,
        // appends to it.
        presenter.getFundHoldShares(fundCode,1,page = 1,pageSize);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                presenter.getFundHoldShares(fundCode,1,page = 1,pageSize);
            }

            @Override
            public void onLoadMore() {
                presenter.getFundHoldShares(fundCode,2,page,pageSize);
            }
        });
    }

    private IAwkwardnessPresenter presenter = new IAwkwardnessPresenter(this) {
        @Override
        public void onGetHoldeSharesSuccess(List<IFundDetailPresenter.HoldeSharesList.DataBean> info, int type) {
            if(info!= null&&info.size() > 0){
                // Joins the page's stock codes with commas and no trailing comma for the quote
                // request, e.g. codes A, B, C become "A,B,C".
                StringBuffer sharesCode = new StringBuffer();
                for(int i=0;i<info.size();i++){
                    if(i != info.size() -1){
                        sharesCode.append(info.get(i).getStock_code());
                        sharesCode.append(",");
                    }else{
                        sharesCode.append(info.get(i).getStock_code());
                    }
                }
                // Example: a 30-row page moves page from 1 to 2 and, being full, requests page 2
                // as an append; a 12-row page moves page to 3 and ends the chain.
                page++;
                if(info.size() >= pageSize){
                    presenter.getFundHoldShares(fundCode,2,page,pageSize);
                }
                // Rows are shown right away without quotes; onGetSharesInfoSuccess redraws them
                // once prices arrive.
                if(type == 1){
                    holdShare.clear();
                }
                holdShare.addAll(info);
                holdSharesAdapter.notifyDataSetChanged();
                presenter.getSharesNewsInfo(sharesCode.toString(),info,type);
            }else{
                // An empty or null page ends the chain and stops the list's refresh and load-more
                // indicators.
                onGetSharesInfoEnd();
            }
        }

        @Override
        public void onGetSharesInfoSuccess(List<List<String>> sharesInfo,List<IFundDetailPresenter.HoldeSharesList.DataBean> info,int type) {
            try{
                if(info != null&& info.size() >0 ){
                    if(sharesInfo != null &&sharesInfo.size() > 0){
                        for(int i=0;i<sharesInfo.size();i++){
                            // Each quote row is read as code, price and rate at indexes 0, 1 and
                            // 2, and every holding whose code equals that code gets the price and
                            // rate.
                            String sharesCode = sharesInfo.get(i).get(0);
                            for(int j=0;j<info.size();j++){
                                if(info.get(j).getStock_code().equals(sharesCode)){
                                    info.get(j).setNewPrice(sharesInfo.get(i).get(1));
                                    info.get(j).setNewRate(sharesInfo.get(i).get(2));
                                }
                            }
                        }
                    }
                    // The quoted rows are the ones the holdings success already added, so they are
                    // only added here when the list no longer holds them.
                    if(!holdShare.containsAll(info)){
                        if(type == 1){
                            holdShare.clear();
                        }
                        holdShare.addAll(info);
                    }
                    holdSharesAdapter.notifyDataSetChanged();
                }else{
                    // With no holdings to quote, only this field is cleared; the list view still
                    // keeps the adapter it was given in initView.
                    holdSharesAdapter = null;
                }
            }catch (Exception e){
            }

        }

        @Override
        public void onGetSharesInfoEnd() {
            listView.stopLoadMore();
            listView.stopRefresh();
        }
    };

    @Override
    public void setClickListener() {

    }

    @Override
    public void refreshTitle(int titleIndex, String titleText) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void changeTitle(int index, String title) {

    }
}
