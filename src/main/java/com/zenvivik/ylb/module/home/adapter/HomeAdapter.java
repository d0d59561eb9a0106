/*
 * Adapts a list of HomeInfo rows into a mixed ListView feed, where each row's numeric view type
 * picks both a layout and a holder class. getView inflates a layout only when no recycled view is
 * offered, stores the holder in the view's tag, and then initData routes the row to a binder for
 * its type. Binders fill in text, attach click handlers that forward to the caller's
 * OnItemClickListener, load images through Glide into targets that resize the ImageView to keep
 * the bitmap's aspect ratio, and push lists into nested adapters for the menu grid, product list
 * and horizontal hot product strip. The screen-derived viewWidth and the two date formats are
 * built once in the constructor and shared by every row.
 */
package com.zenvivik.ylb.module.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.home.bean.ArticleHomeBean;
import com.zenvivik.ylb.module.home.bean.HomeHotProductBean;
import com.zenvivik.ylb.module.home.bean.HomeInfo;
import com.zenvivik.ylb.module.home.bean.MenuInfo;
import com.zenvivik.ylb.module.lican.adapter.ProductAdapter;
import com.zenvivik.ylb.module.lican.jsonbean.ProductBean;
import com.zenvivik.ylb.utils.ItemClickSupport;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private static final String LOGTAG = "HomeAdapter";
    /**
     * Held by reference and never copied, so changes the caller makes to this list show up on the
     * next getCount/getView pass.
     */
    private List<HomeInfo> listData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Width in pixels available to banner and thumbnail images: the screen width minus space_16 on
     * both sides.
     */
    private int viewWidth;

    /**
     * Row-level click callbacks; each handler below calls these only when a listener was supplied,
     * so passing null simply disables clicks.
     */
    public interface OnItemClickListener {
        void onSectionClickItem(HomeInfo info);

        void onSubSectionClickItem(HomeInfo info);

        void onMoreSectionClickItem(HomeInfo info);

        void onMenuClickItem(MenuInfo info);

        void onFinancialClickItem(ArticleHomeBean.ListBean info);

        void onViewMoreNews();

        void onFinancialBanner(ArticleHomeBean.BannerBean banner);
    }

    private OnItemClickListener mOnItemClickListener;

    public HomeAdapter(Context context, List<HomeInfo> list, OnItemClickListener listener) {
        mContext = context;
        listData = list;
        mOnItemClickListener = listener;
        mInflater = LayoutInflater.from(context);
        // For example, a 1080 px wide screen with space_16 of 48 px gives 1080 - 96 = 984 px.
        viewWidth = mContext.getResources().getDisplayMetrics().widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.space_16) * 2;
        // format gives date plus minute and tFormat gives the date alone; initTimeText compares
        // strings from both to pick "just now", today, yesterday or plain-date output.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value from getItemViewType to lie in 0..19; the types handled here
        // are 1 to 8 and 10.
        return 20;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the HomeInfo; row data is read from listData
        // directly in getView.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts from BaseAdapter's default type 0 and keeps it if reading the row's type throws,
        // for example when the index is out of range.
        int viewType = super.getItemViewType(position);
        try {
            viewType = listData.get(position).getViewType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int viewType = getItemViewType(position);
        // ListView only hands back a recycled view made for the same view type, so a non-null
        // convertView already carries a holder of the matching class in its tag.
        if (convertView == null) {
            // Layouts exist for types 1 through 8 and 10; any other type inflates nothing here.
            switch (viewType) {
                case 2: {
                    convertView = mInflater.inflate(R.layout.home_section_item_layout, parent, false);
                    holder = new SectionViewHolder(convertView);
                    break;
                }
                case 1: {
                    convertView = mInflater.inflate(R.layout.home_menu_item_layout, parent, false);
                    holder = new MenuViewHolder(convertView);
                    break;
                }
                case 8: {
                    convertView = mInflater.inflate(R.layout.home_new_hot_product, parent, false);
                    holder = new NewsHotProductItemViewHolder(convertView);
                    break;
                }
                case 3: {
                    convertView = mInflater.inflate(R.layout.home_rq_product_layout, parent, false);
                    holder = new ProductItemViewHolder(convertView);
                    break;
                }
                case 4: {
                    convertView = mInflater.inflate(R.layout.home_financial_img_item_layout, parent, false);
                    holder = new FinancialImgItemViewHolder(convertView);
                    break;
                }
                case 5: {
                    convertView = mInflater.inflate(R.layout.home_financial_item_layout, parent, false);
                    holder = new FinancialItemViewHolder(convertView);
                    break;
                }
                case 6: {
                    convertView = mInflater.inflate(R.layout.home_financial_text_item_layout, parent, false);
                    holder = new FinancialTextItemViewHolder(convertView);
                    break;
                }
                case 7: {
                    convertView = mInflater.inflate(R.layout.home_news_more_item_layout, parent, false);
                    holder = new NewsTextItemViewHolder(convertView);
                    break;
                }
                case 10: {
                    convertView = mInflater.inflate(R.layout.empty_line_view_layout, parent, false);
                    holder = new EmptyViewHolder(convertView);
                    break;
                }
            }
            // The holder is stored on the view so the next reuse can skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, for new and reused views alike, so every binder must
        // overwrite whatever a previous row left in the holder.
        initData(viewType, holder, listData.get(position));
        return convertView;
    }

    private void initData(int viewType, ViewHolder holder, HomeInfo info) {
        // Type 10 has no binder because its holder has no views to fill.
        switch (viewType) {
            case 2:
                initSectionViewData(holder, info);
                break;
            case 1:
                initMenuData(holder, info);
                break;
            case 4:
                initFinancial(holder, info);
                break;
            case 5:
                initFinancialItem(holder, info);
                break;
            case 6:
                initFinancialTextItem(holder, info);
                break;
            case 7:
                initNewsMore(holder, info);
                break;
            case 3:
                initProductItemData(holder, info);
                break;
            case 8:
                initHotProductItemData(holder, info);
                break;
        }
    }

    //菜单
    private void initMenuData(ViewHolder holder, final HomeInfo info) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        // With no menu list the holder keeps whatever items and listener it showed before.
        if (info.getMenuList() == null) return;
        menuViewHolder.setListData(info.getMenuList());
        // The menu listener is replaced on each bind so a recycled holder always reports to this
        // adapter's current callback.
        menuViewHolder.setMenuClickListener(new OnMenuClickListener() {
            @Override
            public void onMenuInfo(MenuInfo info) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMenuClickItem(info);
                }
            }
        });
    }

    //更多
    private void initSectionViewData(ViewHolder holder, final HomeInfo info) {
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        sectionViewHolder.txtTitle.setText(info.getSection());
        sectionViewHolder.subTitle.setText(info.getSubSection());
        // Visibility is set back to VISIBLE on every bind because a recycled row may have had
        // these views hidden.
        sectionViewHolder.subTitle.setVisibility(View.VISIBLE);
        sectionViewHolder.moreTitle.setText(info.getMoreSection());
        sectionViewHolder.moreTitle.setVisibility(View.VISIBLE);
        // Three separate click targets: the whole layout reports the section, the subtitle reports
        // the subsection, and the "more" label reports the more-section, each with the same
        // HomeInfo.
        sectionViewHolder.btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onSectionClickItem(info);
                }
            }
        });
        sectionViewHolder.subTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onSubSectionClickItem(info);
                }
            }
        });
        sectionViewHolder.moreTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMoreSectionClickItem(info);
                }
            }
        });
    }

    //热数据
    private void initHotProductItemData(ViewHolder holder, final HomeInfo info) {
        NewsHotProductItemViewHolder itemViewHolder = (NewsHotProductItemViewHolder) holder;
        List<HomeHotProductBean.HotProductBean> hotProductList = null;
        // Default (placeholder) rows leave the nested adapter untouched, so a recycled holder
        // keeps showing its previous products.
        if (!info.isDefault()) {
            hotProductList = info.getHotProductList();
            if (itemViewHolder.mAdapter != null) {
                // A null list here reaches HomeHotProductAdapter.updateData, which clears the
                // strip and shows it empty.
                itemViewHolder.mAdapter.updateData(hotProductList);
            }
        }

    }

    //热推荐
    private void initProductItemData(ViewHolder holder, final HomeInfo info) {
        ProductItemViewHolder itemViewHolder = (ProductItemViewHolder) holder;
        List<ProductBean.ProductItem> productBeanList = null;
        // Same rule as the hot product row: only non-default rows replace the nested
        // ProductAdapter's contents.
        if (!info.isDefault()) {
            productBeanList = info.getProductList();
            if (itemViewHolder.mAdapter != null) {
                itemViewHolder.mAdapter.updateData(productBeanList);
            }
        }
    }

    private void initFinancial(ViewHolder holder, final HomeInfo info) {
        final FinancialImgItemViewHolder imgItemViewHolder = (FinancialImgItemViewHolder) holder;
        // Expects getFinancialAds to be non-null for type-4 rows, since getImage is called on it
        // straight away.
        final ArticleHomeBean.BannerBean bannerBean = info.getFinancialAds();
        String url = bannerBean.getImage();
        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // The bitmap is stretched to the full viewWidth with height scaled by the same
                    // factor; a 750x300 bitmap gives proportion 2.5, so on a 984 px width the view
                    // becomes 984x393.
                    float proportion = (float) width / (float) height;
                    float imgWidth = viewWidth;
                    float imgHeight = imgWidth / proportion;
                    imgItemViewHolder.img.getLayoutParams().height = (int) imgHeight;
                    imgItemViewHolder.img.getLayoutParams().width = viewWidth;
                    imgItemViewHolder.img.setImageBitmap(resource);
                }
            }
        };
        // Clearing the target left by the last bind cancels its pending load, so a slow image for
        // an earlier row cannot arrive in this reused view.
        if (imgItemViewHolder.imgTarget != null) {
            Glide.clear(imgItemViewHolder.imgTarget);
        }
        imgItemViewHolder.imgTarget = simpleTarget;
        // Only a real URL gets a click handler; with a null or empty URL the placeholder drawable
        // is loaded through the same target so the view is still sized.
        if (url != null && !"".equals(url)) {
            Glide.with(mContext).load(url)
                    .asBitmap()
                    .placeholder(R.drawable.y_ads_placeholder_img)
                    .into(simpleTarget);
            imgItemViewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onFinancialBanner(bannerBean);
                    }
                }
            });
        } else {
            int resource = R.drawable.y_ads_placeholder_img;
            Glide.with(mContext).load(resource).asBitmap()
                    .placeholder(R.drawable.y_ads_placeholder_img)
                    .into(simpleTarget);
        }
    }

    private void initFinancialItem(ViewHolder holder, final HomeInfo info) {
        final FinancialItemViewHolder itemViewHolder = (FinancialItemViewHolder) holder;
        final ArticleHomeBean.ListBean fin;
        // Stays empty for default rows, which sends them to the y_thumb drawable below.
        String imgUrl = "";
        // Default rows set only title and time to "--"; the source text and click handler keep
        // whatever a previous binding set on this holder.
        if (info.isDefault()) {
            itemViewHolder.txtTitle.setText("--");
            itemViewHolder.txtTime.setText("--");
        } else {
            fin = info.getFinancialItem();
            itemViewHolder.txtTitle.setText(fin.getTitle());
            itemViewHolder.sourceText.setText(fin.getInfosource());
            initTimeText(fin.getMakedate(), itemViewHolder.txtTime);
            imgUrl = fin.getImage();
            itemViewHolder.btnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onFinancialClickItem(fin);
                    }
                }
            });
        }
        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    float proportion = (float) width / (float) height;
                    // The thumbnail takes 0.3118 of viewWidth and keeps its aspect ratio; on a 984
                    // px width that is 306 px, and a 4:3 bitmap then gets a height of 230 px.
                    float imgWidth = viewWidth * 0.3118f;
                    float imgHeight = imgWidth / proportion;
                    itemViewHolder.imgThumb.getLayoutParams().height = (int) imgHeight;
                    itemViewHolder.imgThumb.getLayoutParams().width = (int) imgWidth;
                    itemViewHolder.imgThumb.setImageBitmap(resource);
                }
            }
        };
        // Same cancel-then-replace step as the banner, so the thumbTarget field always holds the
        // request for the current binding.
        if (itemViewHolder.thumbTarget != null) {
            Glide.clear(itemViewHolder.thumbTarget);
        }
        itemViewHolder.thumbTarget = simpleTarget;
        if (imgUrl != null && !"".equals(imgUrl)) {
            Glide.with(mContext).load(imgUrl).asBitmap().into(simpleTarget);
        } else {
            int resource = R.drawable.y_thumb;
            Glide.with(mContext).load(resource).asBitmap().into(simpleTarget);
        }
    }

    private void initFinancialTextItem(ViewHolder holder, final HomeInfo info) {
        final FinancialTextItemViewHolder textItemViewHolder = (FinancialTextItemViewHolder) holder;
        final ArticleHomeBean.ListBean fin;
        // Text-only variant of initFinancialItem with the same default handling and the same click
        // callback, minus the thumbnail.
        if (info.isDefault()) {
            textItemViewHolder.txtTitle.setText("--");
            textItemViewHolder.txtTime.setText("--");
        } else {
            fin = info.getFinancialItem();
            textItemViewHolder.txtTitle.setText(fin.getTitle());
            textItemViewHolder.sourceText.setText(fin.getInfosource());
            initTimeText(fin.getMakedate(), textItemViewHolder.txtTime);
            textItemViewHolder.btnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onFinancialClickItem(fin);
                    }
                }
            });
        }
    }

    private void initNewsMore(ViewHolder holder, HomeInfo info) {
        final NewsTextItemViewHolder newsTextItemViewHolder = (NewsTextItemViewHolder) holder;
        // The row carries no data of its own; it only reports a request for more news.
        newsTextItemViewHolder.btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onViewMoreNews();
                }
            }
        });
    }

    /**
     * Both formats are built in the constructor with the default locale and time zone and are
     * reused for every row.
     */
    private SimpleDateFormat format;
    private SimpleDateFormat tFormat;

    /**
     * Renders a timestamp as relative text: the same minute gives "刚刚", earlier today gives the
     * time only, yesterday gives "昨天" plus the time, and anything older gives the date only.
     */
    public void initTimeText(long timemillions, TextView textView) {
        String timeText = "";
        // Millisecond values are recognised by having exactly 13 decimal digits; anything else,
        // such as the 10-digit 1700000000, is treated as seconds.
        if (String.valueOf(timemillions).length() == 13) {
            timeText = format.format(new Date(timemillions));
        } else {
            // seconds, converted to milliseconds
            timemillions *= 1000;
            timeText = format.format(new Date(timemillions));
        }
        String nowTimeText = tFormat.format(new Date());
        // 24 * 3600 * 1000 is 86,400,000 and fits in an int; subtracting it from now gives the
        // date string for yesterday.
        String yesterText = tFormat.format(new Date(new Date().getTime() - 24 * 3600 * 1000));
        String nowString = format.format(new Date());
        // Both strings share the full minute format and so have the same length; endsWith
        // therefore matches only when the timestamp falls in the current minute.
        if (timeText.endsWith(nowString)) {
            timeText = timeText.replace(nowString, "刚刚");
        } else if (timeText.startsWith(nowTimeText)) {
            // Removing today's date prefix leaves " HH:mm" with a leading space, for example "
            // 09:30".
            timeText = timeText.replace(nowTimeText, "");
        } else if (timeText.startsWith(yesterText)) {
            // Yesterday's date prefix becomes "昨天", giving text such as "昨天 09:30".
            timeText = timeText.replace(yesterText, "昨天");
        } else {
            // Older timestamps drop the time and show only "yyyy-MM-dd".
            timeText = tFormat.format(new Date(timemillions));
        }
        textView.setText(timeText);
    }


    /**
     * Common base type that lets getView keep holders in the tag and cast them by view type; the
     * view is not stored here, and each subclass looks up its own children.
     */
    abstract class ViewHolder {
        public ViewHolder(View view) {
        }
    }

    class SectionViewHolder extends ViewHolder {
        private TextView txtTitle;
        private TextView subTitle;
        private TextView moreTitle;
        private LinearLayout btnLayout;

        public SectionViewHolder(View convertView) {
            super(convertView);
            btnLayout = (LinearLayout) convertView.findViewById(R.id.home_product_section_layout);
            txtTitle = (TextView) convertView.findViewById(R.id.home_product_section_title);
            subTitle = (TextView) convertView.findViewById(R.id.home_product_section_sub_title);
            moreTitle = (TextView) convertView.findViewById(R.id.home_product_section_more_title);
        }
    }

    /**
     * Bridge from the menu grid's item clicks to HomeAdapter; initMenuData installs one per bind.
     */
    public interface OnMenuClickListener {
        void onMenuInfo(MenuInfo info);
    }

    class MenuViewHolder extends ViewHolder {
        private RecyclerView mRecyclerView;
        private HomeMenuAdapter mGridAdapter;
        /**
         * This same list instance is handed to HomeMenuAdapter, so setListData changes it in place
         * and the grid sees the new items after notifyDataSetChanged.
         */
        private List<MenuInfo> listData = new ArrayList<>();
        private OnMenuClickListener mMenuClickListener;
        private ItemClickSupport.OnItemClickListener mListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The clicked position indexes the shared list, which matches the grid's adapter
                // data because both use the same list.
                MenuInfo info = listData.get(position);
                if (getMenuClickListener() != null) {
                    getMenuClickListener().onMenuInfo(info);
                }
            }
        };

        public MenuViewHolder(View convertView) {
            super(convertView);
            mRecyclerView = (RecyclerView) convertView.findViewById(R.id.home_menu_item_recyclerView);
            // The grid has 20 spans; five or fewer items take 4 spans each (5 per row), and more
            // items take 5 spans each (4 per row).
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 20);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The size is read at layout time, so the column count follows the current
                    // contents of listData.
                    if (listData.size() <= 5) {
                        return 4;
                    }
                    return 5;
                }
            });
            mRecyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is turned off so the grid does not take part in nested scrolling
            // with its parent.
            mRecyclerView.setNestedScrollingEnabled(false);
            mGridAdapter = new HomeMenuAdapter(mContext, listData);
            mRecyclerView.setAdapter(mGridAdapter);
            // One click listener is attached when the holder is created and reused across every
            // rebind.
            ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(mListener);
        }

        public List<MenuInfo> getListData() {
            return listData;
        }

        public void setListData(List<MenuInfo> menuInfoListlList) {
            // The old items are cleared only when the new list has entries, so an empty list adds
            // nothing and keeps the current menu; initMenuData already filters out null.
            if (menuInfoListlList != null && !menuInfoListlList.isEmpty()) {
                listData.clear();
            }
            listData.addAll(menuInfoListlList);
            mGridAdapter.notifyDataSetChanged();
        }

        public OnMenuClickListener getMenuClickListener() {
            return mMenuClickListener;
        }

        public void setMenuClickListener(OnMenuClickListener menuClickListener) {
            mMenuClickListener = menuClickListener;
        }
    }

    class FinancialImgItemViewHolder extends ViewHolder {
        private ImageView img;
        /**
         * Remembers the Glide target from the last bind so the next bind can clear it before
         * loading again.
         */
        private SimpleTarget imgTarget;

        public FinancialImgItemViewHolder(View convertView) {
            super(convertView);
            img = (ImageView) convertView.findViewById(R.id.home_financial_img_bg);
        }
    }

    class FinancialItemViewHolder extends ViewHolder {
        private TextView txtTitle;
        private TextView txtTime;
        private ImageView imgThumb;
        private LinearLayout btnLayout;
        private TextView sourceText;
        /**
         * Same role as imgTarget, for the thumbnail image.
         */
        private SimpleTarget thumbTarget;

        public FinancialItemViewHolder(View convertView) {
            super(convertView);
            txtTitle = (TextView) convertView.findViewById(R.id.home_financial_item_title);
            imgThumb = (ImageView) convertView.findViewById(R.id.home_financial_item_img);
            txtTime = (TextView) convertView.findViewById(R.id.home_financial_item_time);
            btnLayout = (LinearLayout) convertView.findViewById(R.id.home_financial_item_btn_layout);
            sourceText = (TextView) convertView.findViewById(R.id.home_financial_item_source);
        }
    }

    class FinancialTextItemViewHolder extends ViewHolder {
        private TextView txtTitle;
        private TextView txtTime;
        private LinearLayout btnLayout;
        private TextView sourceText;

        public FinancialTextItemViewHolder(View convertView) {
            super(convertView);
            txtTitle = (TextView) convertView.findViewById(R.id.home_financial_text_item_title);
            txtTime = (TextView) convertView.findViewById(R.id.home_financial_text_item_time);
            sourceText = (TextView) convertView.findViewById(R.id.home_financial_item_source);
            btnLayout = (LinearLayout) convertView.findViewById(R.id.home_financial_text_item_btn_layout);
        }
    }

    class NewsTextItemViewHolder extends ViewHolder {
        private LinearLayout btnLayout;

        public NewsTextItemViewHolder(View convertView) {
            super(convertView);
            btnLayout = (LinearLayout) convertView.findViewById(R.id.home_news_more_item_btn_layout);
        }
    }

    class ProductItemViewHolder extends ViewHolder {
        private ProductAdapter mAdapter;
        private ListView listView;

        public ProductItemViewHolder(View convertView) {
            super(convertView);
            listView = convertView.findViewById(R.id.lv_product);
            // Starts with an empty list that initProductItemData later fills through updateData.
            mAdapter = new ProductAdapter(mContext, new ArrayList<ProductBean.ProductItem>());
            listView.setAdapter(mAdapter);
        }
    }

    class NewsHotProductItemViewHolder extends ViewHolder {
        private HomeHotProductAdapter mAdapter;
        private RecyclerView mRcyHotProduct;

        public NewsHotProductItemViewHolder(View convertView) {
            super(convertView);
            mRcyHotProduct = convertView.findViewById(R.id.rcy_hot_product);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRcyHotProduct.setLayoutManager(manager);
            // Hot product clicks are handled inside the holder and pass the product's link to
            // MyUriTiaoUtil.processMyScheme instead of going through HomeAdapter's
            // OnItemClickListener.
            mAdapter = new HomeHotProductAdapter(mContext, new ArrayList<HomeHotProductBean.HotProductBean>(), new HomeHotProductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(HomeHotProductBean.HotProductBean HotProductBean) {
                    String pageTo = HotProductBean.getLink();
                    MyUriTiaoUtil.processMyScheme(mContext, pageTo, false);
                }
            });
            mRcyHotProduct.setAdapter(mAdapter);
        }
    }

    /**
     * Used for view type 10, which only inflates a spacer layout and binds no data.
     */
    class EmptyViewHolder extends ViewHolder {
        public EmptyViewHolder(View convertView) {
            super(convertView);
        }
    }
}
