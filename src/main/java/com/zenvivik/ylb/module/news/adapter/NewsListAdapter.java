/*
 * Binds news items to list rows in one of three layouts, chosen by each item's view type: plain
 * text, text with a small right-hand image, or a full-width banner. getView inflates a layout and
 * its holder once per recycled row and stores the holder as the row's tag. It then fills the
 * holder from the item on every call. Images load through Glide into per-holder targets that size
 * the ImageView before showing the bitmap, and each tappable part reports its item to the
 * OnNewsItemClickListener. initTimeText shows times relative to now.
 */
package com.zenvivik.ylb.module.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.news.bean.NewsListResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The list is held by reference, not copied, so items the owner adds appear after
     * notifyDataSetChanged.
     */
    private List<NewsListResponse.DataBean.ListBean> listData;
    private Context mContext;
    private OnNewsItemClickListener listener;
    /**
     * This is the usable content width: screen width less a space_16 margin on each side. With a
     * 1080px screen and space_16 at 48px, it is 1080 - 96 = 984.
     */
    private int viewWidth;

    private SimpleDateFormat format, tFormat;

    public NewsListAdapter(Context context, List<NewsListResponse.DataBean.ListBean> listData, OnNewsItemClickListener listener) {
        this.mContext = context;
        this.listData = listData;
        this.mInflater = LayoutInflater.from(mContext);
        this.listener = listener;

        viewWidth = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.space_16) * 2;

        // format gives the date and minute, tFormat the date alone. initTimeText compares strings
        // made by these two.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycling pool per type, so every value getItemViewType returns must
        // lie between 0 and 19.
        return 20;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the BaseAdapter default when reading the item throws, for example when
        // position is outside listData.
        int result = super.getItemViewType(position);
        try {
            result = listData.get(position).getViewType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        // ListView hands back a convertView only from the same type's pool, so the tag cast below
        // gets the holder kind that type needs.
        int type = getItemViewType(position);
        if (view == null) {
            switch (type) {
                case 0: // 纯文本样式
                    view = mInflater.inflate(R.layout.news_list_text_item_layout, parent, false);
                    holder = new TextViewHolder(view);
                    break;
                case 1: // 右边带一张小图样式
                    view = mInflater.inflate(R.layout.news_list_text_img_item_layout, parent, false);
                    holder = new TextImgViewHolder(view);
                    break;
                case 2: // Banner样式
                    view = mInflater.inflate(R.layout.news_list_banner_item_layout, parent, false);
                    holder = new BannerViewHolder(view);
                    break;
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Binding runs on every call, for new and recycled rows alike.
        initData(type, holder, listData.get(position));
        return view;
    }

    private void initData(int type, ViewHolder holder, NewsListResponse.DataBean.ListBean listInfo) {
        switch (type) {
            case 0:
                initNewsTextItem(holder, listInfo);
                break;
            case 1:
                initNewsTextImgItem(holder, listInfo);
                break;
            case 2:
                initNewsBanner(holder, listInfo);
                break;
        }
    }

    private void initNewsBanner(ViewHolder holder, final NewsListResponse.DataBean.ListBean listInfo) {
        final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        String thumb = listInfo.getImage();
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    // The banner is always sized to a 3:1 box of the content width, whatever the
                    // bitmap's shape. With viewWidth 984 that is 984 by 328.
                    float height = (viewWidth / 3f);
                    bannerViewHolder.imgThumb.getLayoutParams().height = (int) height;
                    bannerViewHolder.imgThumb.getLayoutParams().width = viewWidth;
                    bannerViewHolder.imgThumb.setImageBitmap(resource);
                }
            }
        };

        // A SimpleTarget is not tied to the ImageView, so a recycled row's earlier load is
        // cancelled by hand. Otherwise an older image could arrive after the new one and replace
        // it.
        if (bannerViewHolder.imgTarget != null) {
            Glide.clear(bannerViewHolder.imgTarget);
        }
        bannerViewHolder.imgTarget = target;

        // When the image address is missing, the placeholder drawable itself is loaded as the
        // bitmap, so onResourceReady still sizes the view.
        if (thumb == null || "".equals(thumb)) {
            Glide.with(mContext).load(R.drawable.y_ads_placeholder_img).asBitmap().placeholder(R.drawable.y_ads_placeholder_img).into(target);
        } else {
            Glide.with(mContext).load(thumb).asBitmap().placeholder(R.drawable.y_ads_placeholder_img).into(target);
        }

        // The listener is replaced on each bind, so a recycled banner reports its current item.
        bannerViewHolder.imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewsItemClick(listInfo);
                }
            }
        });
    }

    /**
     * 纯文本消息item数据
     *
     * @param holder
     * @param listInfo
     */
    private void initNewsTextItem(ViewHolder holder, final NewsListResponse.DataBean.ListBean listInfo) {
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        // Default items show "--" for title and time and get no new click listener or source text.
        if (listInfo.isDefault()) {
            textViewHolder.txtTitle.setText("--");
            textViewHolder.txtTime.setText("--");
        } else {
            textViewHolder.txtTitle.setText(listInfo.getTitle());
            textViewHolder.sourceText.setText(listInfo.getInfosource());
            initTimeText(listInfo.getMakedate(), textViewHolder.txtTime);
            textViewHolder.btnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNewsItemClick(listInfo);
                    }
                }
            });
        }
    }

    /**
     * 右边带一张小图样式数据
     *
     * @param holder
     * @param listInfo
     */
    private void initNewsTextImgItem(ViewHolder holder, final NewsListResponse.DataBean.ListBean listInfo) {
        final TextImgViewHolder textImgViewHolder = (TextImgViewHolder) holder;
        // Stays empty for default items, so the y_thumb drawable loads in their place.
        String thumb = "";
        if (listInfo.isDefault()) {
            textImgViewHolder.txtTitle.setText("--");
            textImgViewHolder.txtTime.setText("--");
        } else {
            textImgViewHolder.txtTitle.setText(listInfo.getTitle());
            textImgViewHolder.sourceText.setText(listInfo.getInfosource());
            initTimeText(listInfo.getMakedate(), textImgViewHolder.txtTime);
            thumb = listInfo.getImage();
        }

        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    float imgWidth = (float) resource.getWidth();
                    float imgHeight = (float) resource.getHeight();
                    float scale = imgWidth / imgHeight;
                    // Width is fixed at 31.18% of viewWidth and height follows the bitmap's aspect
                    // ratio. With viewWidth 984 and a 400x300 bitmap: scale 1.333, width 306.8,
                    // height 230.1, stored as 306 by 230.
                    float width = viewWidth * 0.3118f;
                    float height = width / scale;
                    textImgViewHolder.imgThumb.getLayoutParams().height = (int) (height);
                    textImgViewHolder.imgThumb.getLayoutParams().width = (int) (width);
                    textImgViewHolder.imgThumb.setImageBitmap(resource);
                }
            }
        };

        if (textImgViewHolder.imgTarget != null) {
            Glide.clear(textImgViewHolder.imgTarget);
        }
        textImgViewHolder.imgTarget = target;

        if (thumb == null || "".equals(thumb)) {
            Glide.with(mContext).load(R.drawable.y_thumb).asBitmap().into(target);
        } else {
            Glide.with(mContext).load(thumb).asBitmap().into(target);
        }

        textImgViewHolder.btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewsItemClick(listInfo);
                }
            }
        });
    }

    public void initTimeText(long time, TextView timeText) {
        //时间显示
        String timeStr = "";
        Date date;
        // 13 位为毫秒，否则按秒处理
        if (String.valueOf(time).length() == 13) {
            timeStr = format.format(new Date(time)); //yyyy-MM-dd HH:mm
            date = new Date(time);
        } else {
            timeStr = format.format(new Date(time * 1000));
            date = new Date(time * 1000);
        }

        String today = tFormat.format(new Date());
        // Yesterday is now minus 24 hours in milliseconds (86,400,000).
        String yesterday = tFormat.format(new Date(new Date().getTime() - 24 * 60 * 60 * 1000));
        String hours = format.format(new Date());
        // Checks run from most to least recent. The same minute as now shows "刚刚", and the same
        // day keeps only the time after the date, with a leading space. Yesterday swaps the date
        // for "昨天", and anything older shows the date alone.
        if (timeStr.endsWith(hours)) {
            timeText.setText(timeStr.replace(hours, "刚刚"));
        } else if (timeStr.startsWith(today)) {
            String hTimeStr = timeStr.replace(today, "");
            timeText.setText(hTimeStr);
        } else if (timeStr.startsWith(yesterday)) {
            String hTimeStr = timeStr.replace(yesterday, "昨天");
            timeText.setText(hTimeStr);
        } else {
            String hTimeStr = tFormat.format(date);
            timeText.setText(hTimeStr);
        }

    }

    class TextViewHolder extends ViewHolder {
        private TextView txtTitle, txtTime, sourceText;
        private LinearLayout btnLayout;

        public TextViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.news_list_text_item_title);
            txtTime = (TextView) view.findViewById(R.id.news_list_text_item_time);
            sourceText = (TextView) view.findViewById(R.id.news_list_text_item_source);
            btnLayout = (LinearLayout) view.findViewById(R.id.news_list_item_btn_layout);
        }
    }

    class TextImgViewHolder extends ViewHolder {
        private TextView txtTitle, txtTime, sourceText;
        private ImageView imgThumb;
        /**
         * The Glide target of the last load started for this row, kept so the next bind can cancel
         * it.
         */
        private SimpleTarget<Bitmap> imgTarget;
        private LinearLayout btnLayout;

        public TextImgViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.news_text_img_item_title);
            txtTime = (TextView) view.findViewById(R.id.news_text_img_item_time);
            imgThumb = (ImageView) view.findViewById(R.id.news_text_img_item_img_thumb);
            btnLayout = (LinearLayout) view.findViewById(R.id.news_list_item_img_btn_layout);
            sourceText = (TextView) view.findViewById(R.id.news_list_text_img_item_source);
        }
    }

    class BannerViewHolder extends ViewHolder {
        private ImageView imgThumb;
        private SimpleTarget<Bitmap> imgTarget;

        public BannerViewHolder(View view) {
            super(view);
            imgThumb = (ImageView) view.findViewById(R.id.news_list_item_img_thumb);
        }
    }

    /**
     * NewsListFragment implements this and opens the item's link for view types 0 to 2.
     */
    public interface OnNewsItemClickListener {
        void onNewsItemClick(NewsListResponse.DataBean.ListBean listInfo);
    }
}
