/*
 * Sets up the customer-service chat client and opens its chat screens, either an ordinary one or a
 * VIP one. initChat must run first: it configures ChatClient, registers the connection and message
 * listeners, and installs the avatar provider. The goLogin and goVipChat methods make sure the
 * chat client is logged in before anything opens. They use saved per-user credentials from a
 * private SharedPreferences file, or fall back to IChatPresenter registration when none are saved.
 * Each successful path broadcasts REFRESHUNREAD, then hands off to openChatView or openVipChat,
 * which build the chat intent with visitor details from getVisitorInfo.
 */
package com.zenvivik.ylb.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.utils.ApplicationUtils;
import com.zenvivik.ylb.common.listener.KeFuConnMesListener;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;
import com.zenvivik.ylb.module.chat.BaseChatActivity;
import com.zenvivik.ylb.module.chat.VipChatActivity;
import com.zenvivik.ylb.presenter.IChatPresenter;

public class KeFuChatSettings {

    public static String CHAT_TYPE = "ChatActivity";
    public static String CHAT_VIP_TYPE = "VipChatActivity";

    /**
     * Name of the SharedPreferences file that holds the chat credentials. Keys are the passport id
     * followed by "huanxing_username" or "huanxing_pwd", so a passport id "123" reads
     * "123huanxing_username".
     */
    public static String KE_FU_USER_INFO = "KEFUUSERINFO";

    //联系客服留言人的service_number
    public static String VIP_SERVICE_NUM = "jrjylb_fintech_vip";
    //联系客服的留言人的service_number
    public static String KE_FU_SERVICE_NUM = "yonyou_admin";

    /**
     * These three values and the two push values below are read only by initChat, when it builds
     * the ChatClient options.
     */
    public static String HUAN_XIN_APPKEY = "YOUR_HUANXIN_APPKEY";
    public static String HUAN_XIN_APP_NAME = "YOUR_HUANXIN_APP_NAME";
    public static String TENANTID = "YOUR_TENANT_ID";

    //小米推送的 MI_PUSH_APPID
    public static String MI_PUSH_APPID = "YOUR_MI_PUSH_APPID";

    //小米推送的 MI_PUSH_APPKEY
    public static String MI_PUSH_APPKEY = "YOUR_MI_PUSH_APPKEY";


    /**
     * The context must be an Activity that also implements BaseViewImpl, because the
     * auto-registration branch below casts it.
     */
    public static void initChat(final Activity context) {
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey(HUAN_XIN_APPKEY);
        options.setTenantId(TENANTID);
        options.setMipushConfig(MI_PUSH_APPID, MI_PUSH_APPKEY);
        // If init reports failure, the method returns before any listener or UI provider is added,
        // so chat stays unconfigured for the process.
        boolean isInit = ChatClient.getInstance().init(context, options);
        if (!isInit) {
            return;
        }

        //先添加无网络连接的时候状态通知变化的添加监听
        ChatClient.getInstance().addConnectionListener(new KeFuConnMesListener());
        //当收到消息的时候进行通知
        ChatClient.getInstance().getChat().addMessageListener(new KeFuConnMesListener());

        //UIProvider获取当前对话框的标题和头像
        UIProvider.getInstance().init(context);
        // Every chat message gets the same default avatar; the nickname TextView is left
        // untouched.
        UIProvider.getInstance().setUserProfileProvider(new UIProvider.UserProfileProvider() {
            @Override
            public void setNickAndAvatar(Context context, Message message, ImageView imageView, TextView textView) {
                imageView.setImageResource(R.drawable.kefu_default_avatar);
            }
        });
        KeFuConnMesListener.setEaseUIProvider(context);

        // Registers a chat account in the background when the app user is signed in but ChatClient
        // has never logged in. Passing false and null means no chat screen opens afterwards.
        if (UserInfo.getInstance().isLogin() && !ChatClient.getInstance().isLoggedInBefore()) {
            IChatPresenter chatPresenter = new IChatPresenter((BaseViewImpl) context);
            chatPresenter.registChat(false, null, false);
        }

    }


    /**
     * 已经注册过但是没有登陆过的直接登陆一下就好了，谁初始化都行
     *
     * @param context    打开聊天界面
     * @param openIntent 是否打开联系客服
     * @param bundle     联系客服时候的bundle选项
     */
    public static void goLogin(final Activity context, String namedId, String namedPwd, final boolean openIntent,
                               final Bundle bundle, final boolean vipChat) {
        // When ChatClient already has a session, the supplied credentials are ignored and the
        // unread refresh and chat opening happen at once.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            MyApplication.getInstance().sendBroadcast(new Intent("REFRESHUNREAD"));
            if (openIntent) {
                if (vipChat) {
                    openVipChat(context, bundle);
                } else {
                    openChatView(context, bundle);
                }
            }
        } else {
            // The id is lower-cased before login, so namedId must be non-null.
            ChatClient.getInstance().login(namedId.toLowerCase(), namedPwd, new Callback() {
                @Override
                public void onSuccess() {
                    MyApplication.getInstance().sendBroadcast(new Intent("REFRESHUNREAD"));
                    if (openIntent) {
                        if (vipChat) {
                            openVipChat(context, bundle);
                        } else {
                            openChatView(context, bundle);
                        }
                    }
                }

                // A failed login sends no broadcast and does not open the chat; the user is told
                // when the chat was requested.
                @Override
                public void onError(int i, String s) {
                    // A login failure is reported only when the caller asked for the chat to open;
                    // background logins fail silently.
                    if (openIntent) {
                        showLoginError();
                    }
                }

                // Progress updates are ignored.
                @Override
                public void onProgress(int i, String s) {
                }
            });
        }
    }


    /**
     * vip专属客服
     */
    public static void goVipChat(final Activity context, final boolean openIntent,
                                 final Bundle bundle) {
        // Same flow as the three-argument goLogin below, except that it opens the VIP chat and
        // registers with the last argument set to true.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            Log.d("======", "goLogin: " + ChatClient.getInstance().getCurrentUserName());
            MyApplication.getInstance().sendBroadcast(new Intent("REFRESHUNREAD"));
            if (openIntent) {
                openVipChat(context, bundle);
            }
        } else {

            // Credentials are looked up under the current passport id, so each app account keeps
            // its own chat login.
            SharedPreferences kefuUserInfo = context.getSharedPreferences(KE_FU_USER_INFO, Context.MODE_PRIVATE);
            String usreInfo = kefuUserInfo.getString(UserInfo.getInstance().getPassportId() + "huanxing_username", "");
            String savePwd = kefuUserInfo.getString(UserInfo.getInstance().getPassportId() + "huanxing_pwd", "");

            Log.d("=======", "save date " + usreInfo);

            // Registration happens only when both the saved name and the saved password are empty.
            // If only one is stored, login is tried with the other as an empty string.
            if (TextUtils.isEmpty(usreInfo) && TextUtils.isEmpty(savePwd)) {
                IChatPresenter iChatPresenter = new IChatPresenter((BaseViewImpl) context) {
                    @Override
                    public void onRegistChatSuccess(String userName, String passWord) {
                        super.onRegistChatSuccess(userName, passWord);

                    }
                };
                // Unlike the ordinary path, which passes false, this call passes true as the last
                // argument. Whether a chat opens after registering is left to the presenter
                // through openIntent and bundle.
                iChatPresenter.registChat(openIntent, bundle, true);
            } else {
                ChatClient.getInstance().login(usreInfo.toLowerCase(), savePwd, new Callback() {
                    @Override
                    public void onSuccess() {
                        MyApplication.getInstance().sendBroadcast(new Intent("REFRESHUNREAD"));
                        if (openIntent) {
                            openVipChat(context, bundle);
                        }
                    }

                    // As in the other login callbacks, an error shows a toast only when a chat
                    // screen was requested.
                    @Override
                    public void onError(int i, String s) {
                        if (openIntent) {
                            showLoginError();
                        }
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
            }
        }
    }


    /**
     * 普通的留言人
     */
    public static void goLogin(final Activity context, final boolean openIntent,
                               final Bundle bundle) {
        // Entry point for the ordinary chat when no credentials are passed in. It reuses the
        // current session, logs in with saved credentials, or registers a new account, in that
        // order.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            Log.d("======", "goLogin: " + ChatClient.getInstance().getCurrentUserName());
            MyApplication.getInstance().sendBroadcast(new Intent("REFRESHUNREAD"));
            if (openIntent) {
                openChatView(context, bundle);
            }
        } else {

            SharedPreferences kefuUserInfo = context.getSharedPreferences(KE_FU_USER_INFO, Context.MODE_PRIVATE);
            String usreInfo = kefuUserInfo.getString(UserInfo.getInstance().getPassportId() + "huanxing_username", "");
            String savePwd = kefuUserInfo.getString(UserInfo.getInstance().getPassportId() + "huanxing_pwd", "");

            Log.d("=======", "save date " + usreInfo);


            // Both stored values empty means no account has been saved for this passport id yet.
            if (TextUtils.isEmpty(usreInfo) && TextUtils.isEmpty(savePwd)) {
                IChatPresenter iChatPresenter = new IChatPresenter((BaseViewImpl) context) {
                    @Override
                    public void onRegistChatSuccess(String userName, String passWord) {
                        super.onRegistChatSuccess(userName, passWord);

                    }
                };
                // The last argument is false here, and true in goVipChat.
                iChatPresenter.registChat(openIntent, bundle, false);
            } else {
                ChatClient.getInstance().login(usreInfo.toLowerCase(), savePwd, new Callback() {
                    @Override
                    public void onSuccess() {
                        MyApplication.getInstance().sendBroadcast(new Intent("REFRESHUNREAD"));
                        if (openIntent) {
                            openChatView(context, bundle);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (openIntent) {
                            showLoginError();
                        }
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
            }
        }
    }

    public static void openVipChat(final Activity context, final Bundle bundle) {
        // Posting to the UI thread lets this be called from the login callbacks; if the caller is
        // already on the UI thread, the runnable runs at once.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The VIP intent differs from the ordinary one in its target activity and service
                // number, and in its added schedule-queue identity.
                IntentBuilder builder = new IntentBuilder(context)
                        .setVisitorInfo(getVisitorInfo())
                        .setTargetClass(VipChatActivity.class)
                        .setServiceIMNumber(VIP_SERVICE_NUM)
                        .setScheduleQueue(ContentFactory.createQueueIdentityInfo("灵犀白金版客服"));
                // A null bundle is skipped, so the intent carries no extra options.
                if (bundle != null) {
                    builder.setBundle(bundle);
                }
                context.startActivity(builder.build());
            }
        });
    }

    public static void openChatView(final Activity context, final Bundle bundle) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ordinary chat targets BaseChatActivity with KE_FU_SERVICE_NUM and sets no
                // queue.
                IntentBuilder builder = new IntentBuilder(context)
                        .setVisitorInfo(getVisitorInfo())
                        .setTargetClass(BaseChatActivity.class)
                        .setServiceIMNumber(KE_FU_SERVICE_NUM);
                if (bundle != null) {
                    builder.setBundle(bundle);
                }
                context.startActivity(builder.build());
            }
        });
    }

    private static void showLoginError() {
        ApplicationUtils.toast("客服登录失败，请稍后重试");
    }

    /**
     * 访客身份信息
     */
    public static VisitorInfo getVisitorInfo() {
        // With no overview bean, an empty VisitorInfo is returned.
        VisitorInfo visitorInfo = new VisitorInfo();
        UserInfoOverviewBean userInfoOverviewBean = UserInfo.getInstance().getUserInfoOverviewBean();
        if (userInfoOverviewBean != null) {
            // The nickname prefers the real name and falls back to the mobile number. For example,
            // an empty real name with mobile "13800000000" sets both the nickname and the phone to
            // that number.
            if (!TextUtils.isEmpty(userInfoOverviewBean.getRealname())) {
                visitorInfo.nickName(userInfoOverviewBean.getRealname());
            } else if (!TextUtils.isEmpty(userInfoOverviewBean.getMobileno())) {
                visitorInfo.nickName(userInfoOverviewBean.getMobileno());
            }
            if (!TextUtils.isEmpty(userInfoOverviewBean.getMobileno())) {
                visitorInfo.phone(userInfoOverviewBean.getMobileno());
            }
        }
        return visitorInfo;
    }


}
