/*
 * Shows one of three message lists (notices, activities or system messages) in a pull-to-refresh
 * list, chosen by the static page type that launch sets before it starts the hosting activity.
 * launch also zeroes the matching unread count in the cached bean held by MessageCenterFragment.
 * onCreate prepares the shared image loader and the date formats that the static row holder and
 * initTextFormat use. The presenter from createPresenter fetches pages, feeds them into the
 * adapter and tracks the newest and oldest messages seen. Each row is drawn by MsgItemViewHolder,
 * whose layout and click behaviour also depend on the page type.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.TipViewUtil;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.module.message.MessageBean;
import com.zenvivik.ylb.presenter.IMessagePresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishMessageListFragment extends XListViewFragment {
    private static final String TAG = "PublishMessageListFragm";

    /**
     * Set from the context passed to launch, and used by rows for dp conversion and for opening
     * message URLs.
     */
    private static Context mPMContext;
    /**
     * Both are set in onCreate and shared by every row holder for image loading, so rows need
     * onCreate to have run first.
     */
    private static ImageLoader imLoader;
    private static DisplayImageOptions option;

    /**
     * Newest and oldest messages received on this screen; onCreate resets them to null and the
     * presenter updates them as pages arrive.
     */
    public static MessageBean requestFristMessage;
    public static MessageBean requestEndMessage;
    /**
     * 2为系统消息列表，1为活动列表，0为公告。
     */
    private static int mPageType = 0;

    /**
     * The page type must be stored before startActivity, because the fragment created for the new
     * activity reads mPageType statically rather than from its arguments.
     */
    public static void launch(Context context, int pageType) {
        mPMContext = context;
        mPageType = pageType;
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, PublishMessageListFragment.class, null));
        // The unread count for this page is cleared as soon as the page is opened, before any
        // message is loaded.
        refreshCatchMessageCount();
        if(mPageType == 0){
            //公告的点击量
            DadianSetting.saveDadian("ylb_click_xx1", null);
        }
    }

    //  刷新缓存中对应page哦页消息为0
    private static void refreshCatchMessageCount() {
        // Without a cached unread bean there is nothing to clear, and page types other than 0, 1
        // and 2 change nothing.
        if (MessageCenterFragment.catchUnreadBean == null)
            return;
        if (mPageType == 0) {//公告
            MessageCenterFragment.catchUnreadBean.setNoticenum(0);
        } else if (mPageType == 1) {//活动
            MessageCenterFragment.catchUnreadBean.setActivitynum(0);
        } else if (mPageType == 2) {//系统
            MessageCenterFragment.catchUnreadBean.setSysnum(0);
        }
    }

    private static SimpleDateFormat format;
    private static SimpleDateFormat sdf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing both edges here means a newly created screen starts fresh, so its first
        // successful batch sets both.
        requestEndMessage = null;
        requestFristMessage = null;
        // The global ImageLoader is initialised on every creation, with a default configuration
        // built from this activity.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .build();
        ImageLoader.getInstance().init(config);
        // Images are cached in memory and on disk and decoded as ARGB_4444, which uses two bytes
        // per pixel against four for ARGB_8888.
        option = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .build();
        imLoader = ImageLoader.getInstance();

        // format gives minute precision for row timestamps, and sdf gives day precision for the
        // today and yesterday checks in initTextFormat.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Scroll bar, dividers and haptic feedback are turned off, and the fully transparent
        // selector removes the highlight on pressed rows.
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setHeaderDividersEnabled(false);
        mXListView.setDividerHeight(0);
        mXListView.setHapticFeedbackEnabled(false);
        mXListView.setSelector(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        initFTitle();
        return v;
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int currentPosition, String currentTag) {

    }

    @Override
    public void changeTitle(int lastPosition, String lastTag) {

    }

    @Override
    public void setClickListener() {

    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // The adapter starts empty and the presenter callbacks fill it. Each row inflates
        // message_list_item and is bound through MsgItemViewHolder.
        List<BaseBean> dlist = new ArrayList<>();
        YlbBaseListAdapter adapter = new YlbBaseListAdapter(getActivity(), dlist,
                R.layout.message_list_item, MsgItemViewHolder.class);
        return adapter;
    }

    @Override
    public void onXListItemClicked(BaseBean bean, int position) {

    }

    @Override
    public IXListViewPresenter createPresenter() {
        // The presenter captures the page type at this moment, so launch must have stored it
        // before the base class asks for the presenter.
        return new IMessagePresenter(this, mPageType) {
            @Override
            public void onRequestSuccess(int loadType, List<? extends BaseBean> beans) {
                super.onRequestSuccess(loadType, beans);
            }

            @Override
            public void onRequestFailure(int loadType) {
                super.onRequestFailure(loadType);
                // loadType 1 is a refresh and any other value is a load more; only the matching
                // spinner is stopped.
                if (loadType == 1) {
                    mXListView.stopRefresh();
                } else {
                    mXListView.stopLoadMore();
                }
            }

            @Override
            public void onGetMessageListSuccess(int tag, int pageType, int loadType, List<MessageBean> list) {
                super.onGetMessageListSuccess(tag, pageType, loadType, list);
                // The spinner is stopped before the empty check, so an empty result still ends the
                // pull gesture.
                if (loadType == 1) {
                    mXListView.stopRefresh();
                } else {
                    mXListView.stopLoadMore();
                }

                if (list == null || list.size() < 1) {
                    //数据加载完成,没有更多了
                    return;
                }
                // A refresh moves the newest edge, a load more the oldest; the first batch sets both.
                if (loadType == 1) {
                    requestFristMessage = list.get(0);
                }
                // Worked case: the first refresh of 8 messages finds requestEndMessage null and
                // records the eighth message as the oldest. A later refresh leaves it alone, while
                // each load more replaces it with its own last item.
                if (loadType != 1 || requestEndMessage == null) {
                    requestEndMessage = list.get(list.size() - 1);
                }
                // Refresh results go through addListDataInfrist and load more results through
                // addListData.
                if (loadType == 1) {
                    getAdapter().addListDataInfrist(list);
                } else {
                    getAdapter().addListData(list);
                }

                // Fewer than 10 items is taken to mean the last page, so load more is turned off.
                // Exactly 10 leaves it on, and the next request may come back empty. A refresh of a
                // list already shown leaves the load more state as it was.
                if (loadType == 1 && getAdapter().getListData().size() > list.size()) {
                    // older pages are unaffected by new items at the front
                } else if (list.size() < 10) {
                    // Example: a first refresh of 4 messages into an empty list leaves the adapter
                    // holding 4, equal to the batch size. So the size check runs, and because 4 <
                    // 10 it turns load more off.
                    mXListView.setPullLoadEnable(false);
                } else {
                    mXListView.setPullLoadEnable(true);
                }

                //加载正常时关闭错误信息布局
                TipViewUtil.removeTipView(content);
            }

            @Override
            public void onGetMessageListFailure(String info) {
                super.onGetMessageListFailure(info);
                //如果当前已经有列表数据，则不替换布局，以toast形式提示加载失败
                if (getAdapter().getListData().size() == 0) {
                    // The error tip's reload button calls onLoad, and an empty message falls back
                    // to the default network error text.
                    TipViewUtil.setNetErrorTip(getActivity(), content, TextUtils.isEmpty(info) ?
                            "网络异常" : info, R.drawable.icon_nonet, 0, new TipViewUtil.TipCallBack() {
                        @Override
                        public void onReloadClick() {
                            onLoad();
                        }
                    });
                } else {
                    // Both spinners are stopped, since the failure may come from either a refresh
                    // or a load more.
                    showToast(TextUtils.isEmpty(info) ? "网络异常" : info);
                    mXListView.stopRefresh();
                    mXListView.stopLoadMore();
                }
            }
        };
    }

    /**
     * Any page type other than 0, 1 or 2 leaves the title as it was.
     */
    private void initFTitle() {
        //公告，活动，系统三个消息列表的页面标题
        if (mPageType == 0) {
            getConfigureFragmentTitle().setTitleCenter("公告");
        } else if (mPageType == 1) {
            // The activities title puts the app name from resources in front of the label.
            getConfigureFragmentTitle().setTitleCenter(getContext().getString(R.string.app_name) + "活动");
        } else if (mPageType == 2) {
            getConfigureFragmentTitle().setTitleCenter("系统通知");
        }
    }

    /**
     * Response shape: msg and retcode, alongside a data block that holds a timestamp and the
     * message list.
     */
    static public class MessageListBean extends BaseBean {

        private DataBeanX data;
        private String msg;
        private int retcode;

        public DataBeanX getData() {
            return data;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        public static class DataBeanX {

            private long timestamp;
            private List<MessageBean> list;

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public List<MessageBean> getList() {
                return list;
            }

            public void setList(List<MessageBean> list) {
                this.list = list;
            }
        }
    }

    /**
     * Row holder for one message. Its view fields are filled by the matching view binder, and pm
     * keeps the bean that was last bound.
     */
    public static class MsgItemViewHolder extends BaseViewHolder {
        @Bind(R.id.msg_datetime) TextView msgDatetime;
        @Bind(R.id.message_item_title) TextView msgTitle;
        @Bind(R.id.msg_detail_icon) ImageView msgDetailIcon;
        @Bind(R.id.go_detail_layout) View goDetailLayout;
        @Bind(R.id.message_item_img) ImageView msgImg;
        @Bind(R.id.message_item_content) TextView msgContent;
        @Bind(R.id.card_view) View cardContentView;

        private MessageBean pm;
        public MsgItemViewHolder(View itemView, Integer viewType) {
            super(itemView, viewType);
        }

        @Override
        public void bind(BaseBean bean) {
            // Beans of any other type are ignored, and the row keeps showing whatever it held
            // before.
            if (bean instanceof MessageBean) {
                pm = (MessageBean) bean;
                RelativeLayout.LayoutParams mp;
                if (mPageType == 0) {//公告不显示title，同时调整显示公告content的margin，设置字体鼓显示颜色
                    // Both branches set visibility, top margin and text colour, so a recycled row
                    // never keeps the layout of the other page type.
                    msgTitle.setVisibility(View.GONE);
                    mp = (RelativeLayout.LayoutParams) msgContent.getLayoutParams();
                    mp.topMargin = 0;
                    msgContent.setLayoutParams(mp);

                    msgContent.setTextColor(Color.parseColor("#37434F"));
                } else {
                    //非公告消息中title/content位置调整
                    msgTitle.setVisibility(View.VISIBLE);
                    mp = (RelativeLayout.LayoutParams) msgContent.getLayoutParams();
                    // 14dp is converted to pixels using the context stored by launch.
                    mp.topMargin = DensityUtil.dp2px(mPMContext, 14);
                    msgContent.setLayoutParams(mp);

                    msgContent.setTextColor(Color.parseColor("#a5a5a5"));
                }
                //标题
                msgTitle.setText(pm.getTitle());

                //消息没有图片
                if (TextUtils.isEmpty(pm.getPicpath())) {
                    msgImg.setVisibility(View.GONE);
                    goDetailLayout.setVisibility(View.GONE);
                    // Notices never show the detail arrow, even when they carry a URL; this
                    // matches the click handler, which ignores notice URLs.
                    if (TextUtils.isEmpty(pm.getUrl()) || mPageType == 0) {
                        msgDetailIcon.setVisibility(View.GONE);
                    } else {
                        msgDetailIcon.setVisibility(View.VISIBLE);

                        mp = (RelativeLayout.LayoutParams) msgContent.getLayoutParams();
                        // The extra 17dp right margin keeps the content text clear of the detail
                        // icon.
                        mp.rightMargin = DensityUtil.dp2px(MyApplication.getInstance().getApplicationContext(), 17);
                        msgContent.setLayoutParams(mp);
                    }
                } else {
                    // With a picture, the detail icon is hidden and the image and the go-detail
                    // area are shown instead. The image is fetched from its path with the shared
                    // cached options.
                    msgDetailIcon.setVisibility(View.GONE);
                    msgImg.setVisibility(View.VISIBLE);
                    goDetailLayout.setVisibility(View.VISIBLE);
                    imLoader.displayImage(pm.getPicpath(), msgImg, option);
                }
                msgContent.setText(pm.getContent());
                // The timestamp text goes through initTextFormat, which needs the formats created
                // in onCreate.
                initTextFormat(pm.getCtime(), msgDatetime);
            }
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener clickListener) {
            // The listener sits on the card view and reads pm when the click happens, so it
            // follows whichever message the recycled row now shows.
            cardContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //被点击时，非公告，如果url不为空，进入详情
                    if (!TextUtils.isEmpty(pm.getUrl()) && mPageType != 0) {
                        MyUriTiaoUtil.processMyScheme(mPMContext, pm.getUrl(), false);
                    }
                }
            });
        }
    }

    /**
     * Turns a creation time into display text. A time in the current minute shows as 刚刚, and today
     * and yesterday replace the date part with 今天 or 昨天. Anything older keeps the full date and
     * minute. format and sdf must already exist, which onCreate ensures.
     */
    public static void initTextFormat(long ctime, TextView tv) {
        String deFormat;
        String nowDay = sdf.format(new Date());
        // Yesterday is now minus 24 * 3600 * 1000 = 86,400,000 ms. That product fits in an int, so
        // it does not overflow before the long subtraction.
        String yesterDay = sdf.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000));
        String nowMinute = format.format(new Date());
        //13位时按毫秒数处理，否则按秒数处理
        if (String.valueOf(ctime).length() == 13) {
            // A 13-digit value is used as milliseconds. Any other length, such as a 10-digit
            // value, is multiplied by 1000 and treated as seconds, and so are zero and negative
            // values.
            deFormat = format.format(new Date(ctime));
        } else {
            deFormat = format.format(new Date(ctime * 1000));
        }
        // The whole-minute string is matched first, so a message from this minute shows 刚刚 rather
        // than 今天 with a time.
        if (deFormat.startsWith(nowMinute)) {
            deFormat = "刚刚";
        } else {
            if (deFormat.startsWith(nowDay)) {
                // A formatted value whose date part equals today's becomes 今天 followed by the
                // space and the HH:mm part, because replace swaps only the date prefix.
                deFormat = deFormat.replace(nowDay, "今天");
            } else if (deFormat.startsWith(yesterDay)) {
                deFormat = deFormat.replace(yesterDay, "昨天");
            }
        }
        tv.setText(deFormat);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are recorded manually under TAG, and this start pairs with the end in
        // onPause.
        MobclickAgent.onPageStart(TAG); //手动统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); //手动统计页面
    }
}
