package com.zenvivik.ylb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.views.BadgeView;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.message.MessageBean;
import com.zenvivik.ylb.setting.NetYonyouSetting;
import com.zenvivik.ylb.utils.MyDeviceIdUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心：公告、活动、系统通知三类，各显示未读数和最新一条；点击进入该类的分页列表
 * (PublishMessageListFragment)。
 */
public class MessageCenterFragment extends BaseFragment {

    public static final String TAG = "MessageCenterFragment";

    /**
     * 未读消息广播，extra "msgInfo" 为 MessageCenterBean（首页取到未读数后发出）
     */
    public static final String ACTION_UNREAD_MSG = "sys_unread_msg_action";

    /**
     * Latest unread counts. PublishMessageListFragment sets a category to 0 when its list is
     * opened, so the badge is gone when the user comes back here.
     */
    public static MessageCenterBean.DataBeanX catchUnreadBean;

    /**
     * 列表类型，与 PublishMessageListFragment 的 pageType 一致
     */
    private static final int TYPE_NOTICE = 0;
    private static final int TYPE_ACTIVITY = 1;
    private static final int TYPE_SYSTEM = 2;

    private View gonggaoLayout;
    private View huodongLayout;
    private View tongzhiLayout;
    private TextView gonggaoTime;
    private TextView huodongTime;
    private TextView tongzhiTime;
    private TextView gonggaoContent;
    private TextView huodongContent;
    private TextView tongzhiContent;

    private BadgeView badgeGonggao;
    private BadgeView badgeHuodong;
    private BadgeView badgeTongzhi;

    public static void launch(Context context) {
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, MessageCenterFragment.class, null));
    }

    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Serializable info = intent.getSerializableExtra("msgInfo");
            if (info instanceof MessageCenterBean) {
                onUnreadMessage((MessageCenterBean) info);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().registerReceiver(unreadReceiver, new IntentFilter(ACTION_UNREAD_MSG));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter(R.string.title_msg_center);
        View view = setContentView(R.layout.msg_center_layout);
        initView(view);
        setClickListener();
        return root;
    }

    private void initView(View view) {
        gonggaoLayout = view.findViewById(R.id.msg_gonggao_layout);
        huodongLayout = view.findViewById(R.id.msg_huodong_layout);
        tongzhiLayout = view.findViewById(R.id.msg_tongzhi_layout);
        gonggaoTime = (TextView) view.findViewById(R.id.msg_gonggao_time_tv);
        huodongTime = (TextView) view.findViewById(R.id.msg_huodong_time_tv);
        tongzhiTime = (TextView) view.findViewById(R.id.msg_tongzhi_time_tv);
        gonggaoContent = (TextView) view.findViewById(R.id.msg_gonggao_content_tv);
        huodongContent = (TextView) view.findViewById(R.id.msg_huodong_content_tv);
        tongzhiContent = (TextView) view.findViewById(R.id.msg_tongzhi_content_tv);

        badgeGonggao = new BadgeView(getActivity());
        badgeHuodong = new BadgeView(getActivity());
        badgeTongzhi = new BadgeView(getActivity());
        badgeGonggao.setTargetView(view.findViewById(R.id.msg_gonggao_img_layout));
        badgeHuodong.setTargetView(view.findViewById(R.id.msg_huodong_img_layout));
        badgeTongzhi.setTargetView(view.findViewById(R.id.msg_tongzhi_img_layout));
        badgeGonggao.setVisibility(View.GONE);
        badgeHuodong.setVisibility(View.GONE);
        badgeTongzhi.setVisibility(View.GONE);
    }

    @Override
    public void setClickListener() {
        gonggaoLayout.setOnClickListener(this);
        huodongLayout.setOnClickListener(this);
        tongzhiLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts cleared by an opened list show at once; the server's counts follow.
        refreshFragment();
        requestUnreadMessage();
    }

    @Override
    public void refreshFragment() {
        showUnread(catchUnreadBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(unreadReceiver);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.msg_gonggao_layout:
                PublishMessageListFragment.launch(getActivity(), TYPE_NOTICE);
                break;
            case R.id.msg_huodong_layout:
                PublishMessageListFragment.launch(getActivity(), TYPE_ACTIVITY);
                break;
            case R.id.msg_tongzhi_layout:
                PublishMessageListFragment.launch(getActivity(), TYPE_SYSTEM);
                break;
        }
    }

    /**
     * 请求各类消息的未读数和最新一条
     */
    private void requestUnreadMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("devicetoken", MyDeviceIdUtil.getDeviceId(getContext()));
        if (UserInfo.getInstance().isLogin()) {
            params.put("passportId", UserInfo.getInstance().getPassportId());
        }
        send(new JsonRequest<>(1, NetYonyouSetting.ACTION_MESSAGE.NOTICE_LAST, params,
                new RequestHandlerListener<MessageCenterBean>(getContext()) {
                    @Override
                    public void onSuccess(String requestId, MessageCenterBean bean) {
                        if (bean != null && bean.getRetcode() == 0) {
                            onUnreadMessage(bean);
                        }
                    }
                }, MessageCenterBean.class));
    }

    private void onUnreadMessage(MessageCenterBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        catchUnreadBean = bean.getData();
        if (getView() != null) {
            showUnread(catchUnreadBean);
        }
    }

    private void showUnread(MessageCenterBean.DataBeanX data) {
        if (badgeGonggao == null) {
            return;
        }
        if (data == null) {
            showBadge(badgeGonggao, 0);
            showBadge(badgeHuodong, 0);
            showBadge(badgeTongzhi, 0);
            return;
        }
        showBadge(badgeGonggao, data.getNoticenum());
        showBadge(badgeHuodong, data.getActivitynum());
        showBadge(badgeTongzhi, data.getSysnum());
        showLastMessage(data.getNotice(), gonggaoContent, gonggaoTime);
        showLastMessage(data.getActivity(), huodongContent, huodongTime);
        showLastMessage(data.getSys(), tongzhiContent, tongzhiTime);
    }

    private void showBadge(BadgeView badge, int count) {
        if (count > 0) {
            badge.setBadgeCount(count);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the newest message of a category; keeps the layout's text when there is none.
     */
    private void showLastMessage(MessageBean message, TextView content, TextView time) {
        if (message == null) {
            return;
        }
        content.setText(TextUtils.isEmpty(message.getTitle()) ? message.getContent() : message.getTitle());
        time.setText(formatTime(message.getCtime()));
    }

    /**
     * ctime 13 位按毫秒、否则按秒；今天显示时间，其它显示日期
     */
    private static String formatTime(long ctime) {
        if (ctime <= 0) {
            return "";
        }
        Date date = new Date(String.valueOf(ctime).length() == 13 ? ctime : ctime * 1000);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (dayFormat.format(date).equals(dayFormat.format(new Date()))) {
            return new SimpleDateFormat("HH:mm").format(date);
        }
        return dayFormat.format(date);
    }

    @Override
    public void changeTitle(int i, String s) {
    }

    @Override
    public void refreshTitle(int i, String s) {
    }

    /**
     * 未读消息（/api/cms/notice/last）。Serializable: it travels in the unread broadcast.
     */
    public static class MessageCenterBean implements Serializable {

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

        /**
         * Unread count and newest message of each category: notice 公告, activity 活动, sys 系统通知.
         */
        public static class DataBeanX implements Serializable {
            private int noticenum;
            private int activitynum;
            private int sysnum;
            private MessageBean notice;
            private MessageBean activity;
            private MessageBean sys;

            public int getNoticenum() {
                return noticenum;
            }

            public void setNoticenum(int noticenum) {
                this.noticenum = noticenum;
            }

            public int getActivitynum() {
                return activitynum;
            }

            public void setActivitynum(int activitynum) {
                this.activitynum = activitynum;
            }

            public int getSysnum() {
                return sysnum;
            }

            public void setSysnum(int sysnum) {
                this.sysnum = sysnum;
            }

            public MessageBean getNotice() {
                return notice;
            }

            public void setNotice(MessageBean notice) {
                this.notice = notice;
            }

            public MessageBean getActivity() {
                return activity;
            }

            public void setActivity(MessageBean activity) {
                this.activity = activity;
            }

            public MessageBean getSys() {
                return sys;
            }

            public void setSys(MessageBean sys) {
                this.sys = sys;
            }
        }
    }
}
