/*
 * Shows a paged list of news articles under an optional banner header, and opens a tapped article
 * or banner link in a web view. headerPresenter loads the banner from onCreateView, then either
 * sizes and fills the header or removes it. present loads article pages for pull-to-refresh,
 * load-more and a tap on the error view; its callback replaces or appends to newsList and advances
 * pageNum. NewsAdapter reads newsList on every call, and typeId, set through launch, is sent with
 * each article request.
 */
package com.zenvivik.ylb.module.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.presenter.IFundPresenter;
import com.zenvivik.ylb.presenter.INewsPresent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 财经资讯
 */
public class NewsFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private static final String TAG = "NewsFragment";

    @Bind(R.id.news_list)
    protected XListView newsListView;

    @Bind(R.id.net_error_view)
    protected TextView netErrorView;

    private int pageNum = 1;
    private int pageSize = 20;
    private List<INewsPresent.NewsListBean.DataBean.ListBean> newsList = new ArrayList<>();
    private NewsAdapter adapter;
    //对象，类型，标号
    private String cls;
    /**
     * Static, so launch can set it before the fragment exists; every instance shares the last
     * value passed to launch.
     */
    private static int typeId;
    private String chnum;
    private Bundle mBundle;
    private static final int ITEM_TYPE_BODY = 1;
    private static final int ITEM_TYPE_HEADER = 0;

    private DisplayImageOptions.Builder builder;
    private View newsHeader;
    private ImageView headerImage;
    private TextView headerDes;
    private IFundPresenter.ConfigBean newsHeaser;


    /**
     * Stores id in the shared typeId after asking the system to start the hosting activity.
     */
    public static void launch(Context context, int id) {
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, NewsFragment.class, null));
        typeId = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig
                (Bitmap.Config.RGB_565);
        // Arguments are optional; without them chnum and cls stay null.
        mBundle = getArguments();
        if (mBundle != null) {
            chnum = mBundle.getString("chnum");
            cls = mBundle.getString("cls");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideBack();
        getConfigureFragmentTitle().hideTitle();
        // The fields annotated with Bind are assigned here, so every use of newsListView and
        // netErrorView must come after this line.
        ButterKnife.bind(this, setContentView(R.layout.fragment_news));
        // The banner request goes out first; its callback later sizes or removes the header added
        // below.
        headerPresenter.requestNewsData("banner@articles");
        newsListView.setPullLoadEnable(true);
        newsListView.setXListViewListener(this);
        netErrorView.setOnClickListener(this);
        addHeaderView();
        adapter = new NewsAdapter();
        newsListView.setAdapter(adapter);
        newsListView.setOnItemClickListener(this);
        newsListView.setDividerHeight(0);
        return view;
    }

    private void addHeaderView() {
        newsHeader = View.inflate(getContext(), R.layout.home_finacial_header, null);
        headerImage = (ImageView) newsHeader.findViewById(R.id.financial_strategy_header_iv);
        headerDes = (TextView) newsHeader.findViewById(R.id.financial_strategy_header_tv);
        // The header starts at height 0, so it takes no space until the banner callback gives it a
        // real height.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
        newsHeader.setLayoutParams(params);
        // Header taps are handled by onClick, together with taps on the error view.
        newsHeader.setOnClickListener(this);
        newsListView.addHeaderView(newsHeader);
    }

    /**
     * pageType 1 replaces the list and any other value appends, matching the 1 that onRefresh
     * passes and the 2 that onLoadMore passes.
     */
    INewsPresent present = new INewsPresent(this) {
        @Override
        public void onGetNewsSuccess(int pageType, NewsListBean resultBean) {
            if (resultBean != null) {
                newsListView.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                if (pageType == 1) {
                    // This swaps the list object itself; NewsAdapter reads the field on each call,
                    // so it picks up the new list.
                    newsList = resultBean.getData().getList();
                } else {
                    newsList.addAll(resultBean.getData().getList());
                }
                pageNum++;
            } else {
                newsListView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
            }
            // The counter increases only when resultBean is present, so a failed load-more retries
            // the same page on the next request.
            XListViewStateOk();
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Shows the first banner article in the header when the response has at least one banner;
     * otherwise it removes the header from the list.
     */
    IFundPresenter headerPresenter = new IFundPresenter(this) {
        @Override
        public void onGetNewsSuccess(ConfigBean mConfigBean) {
            if (mConfigBean != null && mConfigBean.getData().getBannerArticle().getBanner().size() > 0) {
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) newsHeader.getLayoutParams();
                // The height is set from the list width divided by 1.9714. For example, a width
                // of 690 gives 350.
                layoutParams.height = (int) (newsListView.getWidth() / 1.9714);
                newsHeader.setLayoutParams(layoutParams);
                // Only the first banner is used: for the text, for the image and, through
                // newsHeaser, for the click target.
                headerDes.setText(mConfigBean.getData().getBannerArticle().getBanner().get(0).getTitle());
                imageLoader.displayImage(mConfigBean.getData().getBannerArticle().getBanner().get(0).getImage(), headerImage, options);
                newsHeaser = mConfigBean;
            } else {
                // Once the header is removed, getHeaderViewsCount returns 0 and onItemClick no
                // longer shifts positions.
                newsListView.removeHeaderView(newsHeader);
            }
        }
    };

    /**
     * Resets paging and asks for page 1 with pageType 1, so a successful callback replaces the
     * list and leaves pageNum at 2.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        present.sendNewsRequest(1, pageSize, 1, typeId);
    }

    /**
     * Asks for the current pageNum with pageType 2, so the results are appended. For example,
     * after a refresh pageNum is 2; once page 2 loads it is 3, and page 3 is requested next.
     */
    @Override
    public void onLoadMore() {
        present.sendNewsRequest(pageNum, pageSize, 2, typeId);
    }

    /**
     * Stops both loading indicators and stamps the current time as the last refresh time, in
     * month-day and 24-hour time.
     */
    private void XListViewStateOk() {
        newsListView.stopRefresh();
        newsListView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
        String date = format.format(new Date(System.currentTimeMillis()));
        newsListView.setRefreshTime(date);
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void setClickListener() {

    }

    /**
     * A tap on the error view retries from page 1, the same as a refresh. The news_header case
     * opens the link of the first banner stored in newsHeaser.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.net_error_view: {
                pageNum = 1;
                present.sendNewsRequest(1, pageSize, 1, typeId);
                break;
            }
            case R.id.news_header: {
                WebViewActivity.gotoWebViewActivity(getActivity(), "", newsHeaser.getData().getBannerArticle().getBanner().get(0).getLink(),
                        false);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void changeTitle(int which, String title) {

    }

    @Override
    public void refreshTitle(int which, String title) {

    }

    /**
     * The ListView's position counts header rows, so the header count is subtracted to index
     * newsList. For example, with the banner header present, position 1 maps to index 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (newsListView.getHeaderViewsCount() > 0) {
            position -= newsListView.getHeaderViewsCount();
        }
        // Only articles that have a link open the web view.
        if (!TextUtils.isEmpty(newsList.get(position).getLink())) {
            WebViewActivity.gotoWebViewActivity(getActivity(), "", newsList.get(position).getLink(), false);
        }
    }

    /**
     * Caches a row's title and icon views so that recycled rows skip findViewById.
     */
    class NewsDHolder {
        TextView title;
        ImageView icon;
    }

    /**
     * Reads the newsList field on every call, so it follows both appended lists and replaced ones.
     */
    class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newsList.size();
        }

        @Override
        public Object getItem(int position) {
            return newsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewsDHolder holder = null;
            // A fresh row is inflated and gets a holder as its tag; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new NewsDHolder();
                convertView = View.inflate(getContext(), R.layout.fund_news_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.fund_news_title);
                holder.icon = (ImageView) convertView.findViewById(R.id.fund_news_icon);
                convertView.setTag(holder);
            } else {
                holder = (NewsDHolder) convertView.getTag();
            }
            holder.title.setText(newsList.get(position).getTitle());
            // Rows without an image hide the icon. Other rows show a placeholder drawable until
            // imageLoader replaces it with the downloaded image.
            if (TextUtils.isEmpty(newsList.get(position).getImage())) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.home_consultation_item);
                imageLoader.displayImage(newsList.get(position).getImage(), holder.icon, options);
            }
            return convertView;
        }
    }
}
