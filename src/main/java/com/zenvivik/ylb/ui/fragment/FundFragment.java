/*
 * A fund home page inside a pull-to-refresh list whose single header view holds every module: a
 * banner, paged navigation icons with a dot indicator, investment hotspots, a horizontal topic
 * list, hot funds and fund news. onCreateView builds and binds all header views first and only
 * then asks the IFundPresenter for data, because its callbacks write straight into those views.
 * Each callback replaces a backing list field and notifies its adapter; the inner adapters read
 * those fields on every call, so a reassigned field is picked up without rebinding.
 * Pull-to-refresh repeats the same request, and both the success and failure callbacks end the
 * refresh. Item clicks open the item's link through MyUriTiaoUtil and record an event whose key
 * ends in the 1-based position.
 */
package com.zenvivik.ylb.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivik.ylb.AppInfo;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.common.bean.FundPageBean;
import com.zenvivik.ylb.common.bean.NewsBean;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.common.views.HorizontalPageLayoutManager;
import com.zenvivik.ylb.common.views.PagingScrollHelper;
import com.zenvivik.ylb.common.views.TouchRecyclerView;
import com.zenvivik.ylb.common.views.YLBListView;
import com.zenvivik.ylb.common.views.banner.ScaleYBanner;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.module.lican.jsonbean.BannerBean;
import com.zenvivik.ylb.module.news.NewsFragment;
import com.zenvivik.ylb.presenter.IFundItemPresenter;
import com.zenvivik.ylb.presenter.IFundPresenter;
import com.zenvivik.ylb.presenter.IGlobalPresenter;
import com.zenvivik.ylb.presenter.IHomeEmptyPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.ui.adapter.FundNavAdapter;
import com.zenvivik.ylb.ui.adapter.TopicFundAdapter;
import com.zenvivik.ylb.ui.fragment.search.SearchTabFragments;
import com.zenvivik.ylb.ui.views.HorizontalListView;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;
import com.zenvivik.ylb.utils.ScreenUtil;
import com.zenvivik.ylb.utils.YLBCatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金
 */
public class FundFragment extends XListViewFragment implements XListView.IXListViewListener, PagingScrollHelper.onPageChangeListener{
    private ScaleYBanner fundBanner; //滚动的banner
    /**
     * Filled with two placeholder items by initDefaultData and replaced only by a non-empty server
     * banner list, so it is never empty when the banner click handler takes a position modulo its
     * size.
     */
    private List<BannerBean.BannerItem> vpData = new ArrayList<>();
    private TouchRecyclerView mRecyclerView;
    private HorizontalPageLayoutManager mLayoutManager;
    private RadioGroup navIndicator; //指示器
    private List<FundPageBean.DataBean.NavBean> navlist = new ArrayList<>(); //导航数据
    private FundNavAdapter fundNavAdapter; //导航栏
    /**
     * A quarter of the screen width, so four nav buttons fill one page; for a 1080 px wide screen
     * each button is 270 px. It is set in onCreate, before onCreateView hands it to
     * FundNavAdapter.
     */
    private int navWidth ; //导航按钮的宽度
    /**
     * Snaps the nav RecyclerView to whole pages and reports the new page index to onPageChange.
     */
    private PagingScrollHelper scrollHelper = new PagingScrollHelper();
    /**
     * Kept so that when caculatePotiner rebuilds the dots after a refresh, the dot for the page on
     * screen is the one checked.
     */
    private int navCurrentPage = 0; //当前的页数

    private TextView investmentTitle; //投资热点标题
    private YLBListView investmentListView; //投资热点列表
    private List<FundPageBean.DataBean.InvestmentBean.ListBeanX> investmentList = new ArrayList<>(); // 投资热点列表
    private InvestmentAdapter investmentAdapter; //投资热点适配器

    private TextView topicTitle; //主题代销标题
    private HorizontalListView topicConceptHLV; //主题代销
    private TopicFundAdapter topicAdapter; //主题代销适配器
    private List<FundPageBean.DataBean.TopicconceptBean.ListBeanXX> topicList = new ArrayList<>(); //主题代销数据

    private TextView hotFundTitle; //热销基金标题
    private YLBListView hotFundListView; //热销基金列表
    private List<FundPageBean.DataBean.HotfundBean.ListBean> hotFundList = new ArrayList<>(); //热销基金数据
    private HotFundAdapter hotFundAdapter; // 热销基金适配器

    private LinearLayout mLinearMsg;
    private TextView fundNewsTitle; // 基金快讯标题
    private YLBListView fundNewsListView;//基金快讯列表
    private List<NewsBean> fundNewsList = new ArrayList<>();//基金快讯数据
    private FundNewsAdapter fundNewsAdapter;//基金快讯适配器
    /**
     * Assigned only when the news data has a banner entry; onClick reads its link when the news
     * header is tapped.
     */
    private NewsBean fundNewsHeader;
    /**
     * Used only for the ad request made from onCreateView.
     */
    private IGlobalPresenter mIGlobalPresenter = new IGlobalPresenter(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navWidth = ScreenUtil.getScreenWidth(getActivity()) / 4;
    }
    @Override
    public void onResume() {
        super.onResume();
        if(YLBCatch.searchBean != null){
            getConfigureFragmentTitle().changeSearchTips(YLBCatch.searchBean.getTitle());
        }
        // Paired with pause in onPause, so the banner is started and stopped with the fragment's
        // resume and pause.
        fundBanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        fundBanner.pause();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the root view and mXListView, and the fund layout is then attached
        // to that list as a header.
        View mRootView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showNewTitleLayoutWithSearch();
        View homeHeaderView = View.inflate(getActivity(), R.layout.fragment_fund, null);
        // One options object is shared by the nav adapter, the news header image and the news
        // rows. RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The list's own adapter from createListAdaper is given null data, so the page content is
        // shown through this header.
        mXListView.addHeaderView(homeHeaderView);
        mXListView.setXListViewListener(this);
        mXListView.setPullLoadEnable(false); //禁止提拉加载更多
        mXListView.setVerticalScrollBarEnabled(false);
        // Must run before the click handlers are set up so that vpData already has entries when
        // the banner can first be tapped.
        initDefaultData();
        initAllView(homeHeaderView);
        setClickListener(); //设置点击事件监听
        // Issued after initAllView because onGetFundHomeSuccess writes into the views bound there.
        presenter.requestFundData();
        // The ad request is made only while AppInfo.sAdsFund is zero.
        if (AppInfo.sAdsFund == 0) {
            mIGlobalPresenter.homeAds("5");
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike onResume, this path also requires a non-empty title before changing the search
        // tips.
        if (YLBCatch.searchBean != null
                && !TextUtils.isEmpty(YLBCatch.searchBean.getTitle())) {
            getConfigureFragmentTitle().changeSearchTips(YLBCatch.searchBean.getTitle());
        }
    }

    /**
     * The placeholders have empty links, so tapping the banner before server data arrives fails
     * the link check in setClick and does nothing.
     */
    private void initDefaultData(){
        vpData.add(new BannerBean.BannerItem("","" ));
        vpData.add(new BannerBean.BannerItem("","" ));
    }

    private void initAllView(View view) {
        fundBanner = (ScaleYBanner) view.findViewById(R.id.fund_home_banner);

        mRecyclerView = (TouchRecyclerView) view.findViewById(R.id.nav_recyclerview);
        navIndicator = (RadioGroup) view.findViewById(R.id.nav_indicator);
        // The dots only reflect the page; they are changed only from onPageChange and
        // caculatePotiner.
        navIndicator.setEnabled(false);
        // The 4 matches the four items per page that navWidth and caculatePotiner assume.
        mLayoutManager = new HorizontalPageLayoutManager(1,4);
        // The helper is attached first, and updateLayoutManger is called only after the layout
        // manager has been set, so the helper works with the manager now in use.
        scrollHelper.setUpRecycleView(mRecyclerView);
        scrollHelper.setOnPageChangeListener(this);
        fundNavAdapter = new FundNavAdapter(getContext(),navlist,imageLoader,options,navWidth);
        mRecyclerView.setAdapter(fundNavAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        scrollHelper.updateLayoutManger();

        investmentTitle = (TextView) view.findViewById(R.id.investment_hotspots_title);
        investmentListView = (YLBListView) view.findViewById(R.id.investment_hotspots_list);
        investmentAdapter = new InvestmentAdapter();
        investmentListView.setAdapter(investmentAdapter);

        topicTitle = (TextView) view.findViewById(R.id.topic_title);
        topicConceptHLV = (HorizontalListView) view.findViewById(R.id.topic_concept);
        // Stays hidden until onGetFundHomeSuccess receives at least one topic.
        topicConceptHLV.setVisibility(View.GONE);
        topicAdapter = new TopicFundAdapter(getContext(),topicList,imageLoader);
        topicConceptHLV.setAdapter(topicAdapter);

        hotFundTitle = (TextView) view.findViewById(R.id.hot_fund_title);
        hotFundListView = (YLBListView) view.findViewById(R.id.hot_fund_list);
        hotFundAdapter = new HotFundAdapter();
        hotFundListView.setAdapter(hotFundAdapter);

        fundNewsTitle = (TextView) view.findViewById(R.id.fund_news_title);
        fundNewsListView = (YLBListView) view.findViewById(R.id.fund_news_lv);
        mLinearMsg = (LinearLayout) view.findViewById(R.id.ll_fund_msg);
        mLinearMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //跳转到帮助页面
                MyUriTiaoUtil.processMyScheme(getActivity(), "https://help.example/m/help/safe.do?item=2", false);
            }
        });
        // Not attached here; refreshNewsModuel sets it as the adapter only after adding the header
        // and footer, since older ListView versions reject addHeaderView once an adapter is set.
        fundNewsAdapter =new FundNewsAdapter();
        fundNewsListView.setDividerHeight(0);

        setClick();
    }
    private void setClick(){
        fundBanner.setOnClickItemListener(new ScaleYBanner.PagerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The banner may report positions past the data count, so every lookup takes the
                // position modulo the list size. With 3 items, position 4 selects item 1 and
                // records ylb_click_jjbanner2.
                if(!TextUtils.isEmpty(vpData.get(position % vpData.size()).getLink())){
                    DadianSetting.saveDadian("ylb_click_jjbanner" + (position % vpData.size() + 1), null);
                    MyUriTiaoUtil.processMyScheme(getContext(),vpData.get(position % vpData.size()).getLink(),false);
                }
            }
        });
        investmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no header, so the raw position indexes investmentList; position 0
                // records ylb_click_jjrd1.
                MyUriTiaoUtil.processMyScheme(getActivity(),investmentList.get(position).getLink(),false);
                DadianSetting.saveDadian("ylb_click_jjrd" + (position+1),null);
            }
        });

        topicConceptHLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyUriTiaoUtil.processMyScheme(getActivity(), topicList.get(position).getLink(), false);
                DadianSetting.saveDadian("ylb_click_zt" + (position+1),null);
            }
        });

        hotFundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyUriTiaoUtil.processMyScheme(getActivity(), hotFundList.get(position).getLink(), false);
                DadianSetting.saveDadian("ylb_click_jjtj" + (position+1),null);
            }
        });

        fundNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the news banner header is present, ListView positions are shifted by one,
                // so tapping the first article reports 1 and becomes index 0.
                if(fundNewsListView.getHeaderViewsCount() > 0){
                    position--;
                }
                if (!TextUtils.isEmpty(fundNewsList.get(position).getLink())) {
                    WebViewActivity.gotoWebViewActivity(getActivity(),
                            "", fundNewsList.get(position).getLink(),false);
                }
            }
        });
    }
    /**
     * 监听点击事件
     */
    @Override
    public void setClickListener() {
        // Search clicks are routed to this fragment's onClick, which opens the search screen.
        getConfigureFragmentTitle().getNewTitleRootView().findViewById(R.id.search_layout).setOnClickListener(FundFragment.this);
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // The list adapter starts with null data and uses the empty home layout for its rows.
        return new YlbBaseListAdapter(getActivity(), null,
                R.layout.home_empty_layout, IHomeEmptyPresenter.HomeEmptyViewHolder.class);
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Supplies the base class's list presenter; the fund page data itself comes from the
        // IFundPresenter field declared at the end of the class.
        return new IFundItemPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids below are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_layout://搜索
                SearchTabFragments.launch(getContext());
                break;
            // This is reached through the header view that refreshNewsModuel registers, and that
            // method sets fundNewsHeader just before registering it.
            case R.id.news_header:
                if (!TextUtils.isEmpty(fundNewsHeader.getLink())) {
                    WebViewActivity.gotoWebViewActivity(getActivity(),
                            "", fundNewsHeader.getLink(),false);
                }
                break;
            case R.id.more_news:
                NewsFragment.launch(getActivity(),2);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Same request as on creation; stopRefresh in the presenter callbacks ends the
        // pull-to-refresh state.
        presenter.requestFundData();
    }

    /**
     * 计算指示器的点数
     */
    private void caculatePotiner(){
        // Nothing changes when the server sends no icons. The dot count is the number of four-icon
        // pages rounded up: 9 icons give ceil(2.25) = 3 dots, while 4 icons give 1 page and the
        // indicator is hidden.
        if(navlist.size() >0){
            pointNum = (int)Math.ceil(navlist.size() / 4.0);
            if(pointNum > 1){
                // Cleared first so that a refresh rebuilds the dots instead of adding to the old
                // ones.
                navIndicator.removeAllViews();

                for(int i = 0 ;i< pointNum;i++){
                    RadioButton radioButton = new RadioButton(getContext());
                    radioButton.setClickable(false);
                    // Each dot is a 6 dp square, and every dot after the first gets a 6 dp left
                    // margin as spacing.
                    RadioGroup.LayoutParams layoutParams =
                            new RadioGroup.LayoutParams(DensityUtil.dp2px(getContext(),6), DensityUtil.dp2px(getContext(),6));
                    if(i != 0){
                        layoutParams.leftMargin = DensityUtil.dp2px(getContext(),6);
                    }

                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setButtonDrawable(R.drawable.gray_point_selecter);
                    navIndicator.addView(radioButton,i);
                    if(i == navCurrentPage) radioButton.setChecked(true);//设置默认选中的
                }
            }else{
                navIndicator.setVisibility(View.GONE);
            }

            // The adapter gets the new list before it is notified, and setting the layout manager
            // again makes the pages lay out afresh.
            fundNavAdapter.setmList(navlist);
            fundNavAdapter.notifyDataSetChanged();
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
    }

    /**
     * 刷新基金快讯模块
     */
    private void refreshNewsModuel(IFundPresenter.ConfigBean configBean){

        //标题的内容
        if(configBean.getData() != null && !TextUtils.isEmpty(configBean.getData().getArticleFund().getTitle())){
            // The server title replaces the layout's default only when it is non-empty.
            fundNewsTitle.setText(configBean.getData().getArticleFund().getTitle());
        }
        // The news block becomes visible when there is at least one article or one banner entry.
        if(configBean.getData().getArticleFund().getList().size() > 0 || configBean.getData().getArticleFund().getBanner().size() > 0){
            fundNewsListView.setVisibility(View.VISIBLE);
            if(configBean.getData().getArticleFund().getBanner().size() > 0){
                View headerView = View.inflate(getContext(),R.layout.home_finacial_header,null);

                // The header is added only while the list has none, so repeated refreshes do not
                // stack headers.
                if(fundNewsListView.getHeaderViewsCount() == 0){
                    fundNewsListView.addHeaderView(headerView);
                }
                ImageView imageView = (ImageView) headerView.findViewById(R.id.financial_strategy_header_iv);
                TextView textView = (TextView) headerView.findViewById(R.id.financial_strategy_header_tv);
                imageLoader.displayImage(configBean.getData().getArticleFund().getBanner().get(0).getImage().trim(),
                        imageView,
                        options);
                textView.setText(configBean.getData().getArticleFund().getBanner().get(0).getTitle());
                // Only the first banner entry is used, and it becomes the target of the
                // news_header click.
                fundNewsHeader = configBean.getData().getArticleFund().getBanner().get(0);
                headerView.setOnClickListener(this);
            }

            View footerView = View.inflate(getContext(),R.layout.news_load_more_footer,null);
            footerView.findViewById(R.id.more_news).setOnClickListener(this);
            // The "more news" footer is added once, using the same guard as the header.
            if(fundNewsListView.getFooterViewsCount() == 0){
                fundNewsListView.addFooterView(footerView);
            }
            if(configBean.getData().getArticleFund().getList().size() > 0){
                // The list field is replaced, and the adapter is set after the header and footer
                // so both appear around the articles.
                fundNewsList = configBean.getData().getArticleFund().getList();
                fundNewsListView.setAdapter(fundNewsAdapter);
                fundNewsAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onPageChange(int index) {
        // The index is stored for caculatePotiner. getChildAt returns null when no dots were
        // built, as with a single page, so the check is skipped then.
        navCurrentPage = index;
        RadioButton radioButton = (RadioButton) navIndicator.getChildAt(index);
        if(radioButton != null)
            radioButton.setChecked(true);
    }

    /**
     * The empty overrides below satisfy the base class and listener contracts and do nothing here.
     */
    @Override
    protected void onLoad() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onXListItemClicked(BaseBean data, int position) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int fragId, String title) {

    }

    @Override
    public void changeTitle(int fragId, String title) {

    }

    /**
     * The number of dots from the last caculatePotiner run; it stays 0 until nav icons arrive.
     */
    private int pointNum = 0;

    /**
     * Colours a rate by its sign: one colour for values above zero, another for values below zero,
     * and a neutral colour for exactly zero.
     */
    private void rateTextColor(TextView textView, double num){
        if(num > 0){
            textView.setTextColor(Color.parseColor("#FF2501"));
        }else if(num < 0){
            textView.setTextColor(Color.parseColor("#1aae52"));
        }else {
            textView.setTextColor(Color.parseColor("#454545"));
        }
    }

    //    adapter
    class InvestmentAdapter extends BaseAdapter{
        /**
         * Hotspot label backgrounds cycle through these three drawables by position modulo 3;
         * position 4 uses index 1.
         */
        int[] tagResouce = new int[]{R.drawable.investment_hotspots_orange,R.drawable.investment_hotspots_blue,R.drawable.investment_hotspots_pink};
        @Override
        public int getCount() {
            return investmentList.size();
        }

        @Override
        public FundPageBean.DataBean.InvestmentBean.ListBeanX getItem(int position) {
            return investmentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotFundHolder holder;
            View view ;
            // Rows are recycled: a new row inflates the layout and stores its holder as the tag,
            // and a reused row gets its holder back from convertView.
            if(convertView == null){
                holder = new HotFundHolder();
                view = View.inflate(getContext(),R.layout.item_hot_fund,null);
                holder.hotFundLable = (FrameLayout) view.findViewById(R.id.hot_fund_lable);
                holder.presentTv = (TextView) view.findViewById(R.id.present_tv);
                holder.fundName = (TextView) view.findViewById(R.id.fund_name);
                holder.fundTag = (TextView) view.findViewById(R.id.fund_tag);
                holder.fundInfo = (TextView) view.findViewById(R.id.fund_info);
                holder.fundRate = (TextView) view.findViewById(R.id.fund_rate);
                holder.fundIndex = (TextView) view.findViewById(R.id.rateindex);
                view.setTag(holder);
            }else {
                view = convertView;
                holder = (HotFundHolder) convertView.getTag();
            }
            holder.hotFundLable.setBackgroundResource(tagResouce[position % 3]);
            holder.fundTag.setText(getItem(position).getTag());
            holder.fundName.setText(getItem(position).getName());
            holder.fundInfo.setText(getItem(position).getInfo());
            holder.fundRate.setText(getItem(position).getRateinfo());
            // An empty rateinfo is coloured as zero. Otherwise it is parsed with Double.valueOf,
            // which throws NumberFormatException for text that is not a number.
            if(TextUtils.isEmpty(getItem(position).getRateinfo())){
                rateTextColor(holder.fundRate,0);
            }else{
                rateTextColor(holder.fundRate,Double.valueOf(getItem(position).getRateinfo()));
            }

            holder.fundIndex.setText(getItem(position).getRateindex());
            // The percent label is coloured by the same rateinfo sign as the rate text.
            if(TextUtils.isEmpty(getItem(position).getRateinfo())){
                rateTextColor(holder.presentTv,0);
            }else{
                rateTextColor(holder.presentTv,Double.valueOf(getItem(position).getRateinfo()));
            }




            return view;
        }
    }
    
    //投资热点holder
    class HotFundHolder{
        TextView fundName;
        TextView fundTag;
        TextView fundInfo;
        TextView fundRate;
        TextView fundIndex;
        TextView presentTv;
        FrameLayout hotFundLable;

    }

    //    热销基金
    class HotFundAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return hotFundList.size();
        }

        @Override
        public FundPageBean.DataBean.HotfundBean.ListBean getItem(int position) {
            return hotFundList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The same recycling pattern as InvestmentAdapter, using the hot_fund_item layout.
            FundHolder holder;
            View view ;
            if(convertView == null){
                holder = new FundHolder();
                view = View.inflate(getContext(), R.layout.hot_fund_item,null);
                holder.fundName = (TextView) view.findViewById(R.id.fund_simple_name);
                holder.fundRate = (TextView) view.findViewById(R.id.fund_rate);
                holder.fundRateInfo = (TextView) view.findViewById(R.id.fund_rate_index);
                holder.fundDes = (TextView) view.findViewById(R.id.fund_des);
                holder.ratePresent = (TextView) view.findViewById(R.id.rate_present);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (FundHolder) convertView.getTag();
            }

            holder.fundRate.setText(getItem(position).getRateinfo());
            // An empty rate counts as zero and gets the neutral colour.
            double rate = TextUtils.isEmpty(getItem(position).getRateinfo()) ? 0 : Double.valueOf(getItem(position).getRateinfo());
            rateTextColor(holder.fundRate,rate);
            holder.fundRateInfo.setText(getItem(position).getRateindex());
            holder.fundName.setText(getItem(position).getName());
            holder.fundDes.setText(getItem(position).getInfo());
            // The percent label is coloured with the same parsed rate as the rate text.
            rateTextColor(holder.ratePresent,rate);
            return view;
        }
    }

    /**
     * Holds the views of one hot_fund_item row.
     */
    class FundHolder{
        TextView fundName;
        TextView fundRate;
        TextView fundRateInfo;
        TextView fundDes;
        TextView ratePresent;
    }

    //    基金快讯
    class FundNewsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return fundNewsList.size();
        }

        @Override
        public NewsBean getItem(int position) {
            return fundNewsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FundNewsHolder holder;
            View view;
            if(convertView == null){
                holder = new FundNewsHolder();
                view = View.inflate(getContext(), R.layout.fund_news_item,null);
                holder.newsTitle = (TextView) view.findViewById(R.id.fund_news_title);
                holder.newsIcon = (ImageView) view.findViewById(R.id.fund_news_icon);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (FundNewsHolder) convertView.getTag();
            }
            holder.newsTitle.setText(getItem(position).getTitle());

            // Visibility is set in both branches because a recycled row may have had its icon
            // hidden for an earlier item.
            if(TextUtils.isEmpty(getItem(position).getImage())){
                holder.newsIcon.setVisibility(View.GONE);
            }else{
                holder.newsIcon.setVisibility(View.VISIBLE);
                imageLoader.displayImage(getItem(position).getImage().trim(),holder.newsIcon,options);
            }
            return view;
        }
    }

    /**
     * Holds the title and icon views of one fund_news_item row.
     */
    class FundNewsHolder{
        TextView newsTitle;
        ImageView newsIcon;
    }

    /**
     * Field initialisers run before onCreateView, so this presenter already exists when the first
     * request is made. Its callbacks update the views bound in initAllView.
     */
    IFundPresenter presenter = new IFundPresenter(this){
        @Override
        public void onGetFundHomeSuccess(FundPageBean data) {

            // The banner is replaced only when details are present and non-empty, which keeps
            // vpData non-empty. The banner receives its own list built from the same items, not
            // the vpData list object.
            if(data.getData().getBanner_fundindex() != null && data.getData().getBanner_fundindex().getDetails().size() > 0 ){
                vpData = data.getData().getBanner_fundindex().getDetails();
                List<BannerBean.BannerItem> vps = new ArrayList<>();
                for(BannerBean.BannerItem item : data.getData().getBanner_fundindex().getDetails()){
                    vps.add(item);
                }
                fundBanner.setImageData(vps);
            }

            // Only the field reference changes; InvestmentAdapter reads it on the following
            // notify.
            investmentList = data.getData().getFund_fundindex().getDetails();
            investmentAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(data.getData().getFund_fundindex().getTitle())) {
                investmentTitle.setText(data.getData().getFund_fundindex().getTitle());
            }

            // The new icons replace navlist, and caculatePotiner then rebuilds the dots and pushes
            // the list to FundNavAdapter.
            navlist = data.getData().getIcons_fundindex().getDetails();
            caculatePotiner();

            topicList = data.getData().getTopic_fundindex().getDetails();
            // TopicFundAdapter holds its own list, so it is given the new one through setData.
            topicAdapter.setData(topicList);
            if(topicList.size() > 0){
                topicConceptHLV.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(data.getData().getTopic_fundindex().getTitle())) {
                topicTitle.setText(data.getData().getTopic_fundindex().getTitle());
            }

            hotFundList = data.getData().getHot_fundindex().getDetails();
            // The hot fund list is always refreshed and is only made visible when it has items.
            hotFundAdapter.notifyDataSetChanged();
            if(hotFundList.size() > 0){
                hotFundListView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(data.getData().getHot_fundindex().getTitle())) {
                hotFundTitle.setText(data.getData().getHot_fundindex().getTitle());
            }
            // Ends the pull-to-refresh state started by the request.
            mXListView.stopRefresh();
        }

        @Override
        public void onGetFundHomeFailure(String msg) {
            super.onGetFundHomeFailure(msg);
            // On failure the refresh is ended and a network-error toast is shown; the previously
            // shown data is left in place.
            mXListView.stopRefresh();
            showToast("网络异常");
        }

        @Override
        public void onGetNewsSuccess(IFundPresenter.ConfigBean newsBean) {
            // The news section is updated separately from the fund data, through
            // refreshNewsModuel.
            refreshNewsModuel(newsBean);
        }
    };
}
