/*
 * Holds the app's push setup and the parsing of push payloads. A lazily created singleton
 * registers the device with XGPushManager, with the passport id as the account when there is one.
 * It stores the returned token and reports the login or app-open state through PushNetSetting. In
 * the main process it installs a notification callback that shows a MsgPopupWindow while the app
 * is in the foreground and otherwise lets the SDK post the notification. The custom-content JSON
 * is parsed into PushCustomMsg with a nested PushExtendContent, and MyXGMessageReceiver uses the
 * same parser; custom-type messages go on to MyNotificationUtil. Listeners are reference-counted
 * in a map and get each MsgEntity through executeListener.
 */
package com.zenvivik.ylb.module.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.widget.MsgPopupWindow;
import com.zenvivik.ylb.db.greendao.MsgEntity;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;
import com.zenvivik.ylb.setting.PushMsgSetting;
import com.zenvivik.ylb.setting.PushNetSetting;

import java.util.HashMap;

import org.json.JSONObject;

public class MyPushController {
    /**
     * The single shared instance, created on the first call to getInstance and reused afterwards.
     */
    private static MyPushController mInstance = null;

    public static final String TAG = "MyPushController";
    public static final String MI_BRAND = "Xiaomi";
    public static final String HUA_WEI_BRAND = "Huawei";

    /**
     * Values for the msgType argument of processReceivedPushMsg; only MSG_TYPE_CUSTOM leads to a
     * notification being built there.
     */
    public static final String MSG_TYPE_CUSTOM = "msg_type_custom";
    public static final String MSG_TYPE_SYSTEM = "msg_type_system";

    //用于存储当前要接收push消息的接口
    private HashMap<PushMsgListener, Integer> mPushMsgListeners = new HashMap<>();

    /**
     * 添加对MsgEntity实体类的监听
     * @param pushMsgListener
     */
    public void addPushMsgListener(PushMsgListener pushMsgListener){
        // The map value counts how often the same listener was added, and a missing entry counts
        // as 0. The first add stores 1 and a second add of the same object stores 2.
        Integer integer = mPushMsgListeners.get(pushMsgListener);
        if(integer == null) {
            integer = 0;
        }
        mPushMsgListeners.put(pushMsgListener, integer.intValue() + 1);
    }

    /**
     * 移除对MsgEntity实体类的监听
     * @param pushMsgListener
     */
    public void removePushMsgListener(PushMsgListener pushMsgListener){
        // Removal decrements the count and drops the entry at 1 or below. For example, added twice
        // gives 2, the first remove leaves 1 and the listener is still called, and the second
        // remove deletes it. Removing a listener that was never added does nothing.
        Integer integer = mPushMsgListeners.get(pushMsgListener);
        if(integer == null) {
            integer = 0;
        }
        if(integer > 1) {
            mPushMsgListeners.put(pushMsgListener, integer - 1);
        } else {
            mPushMsgListeners.remove(pushMsgListener);
        }
    }

    public void executeListener(MsgEntity msgEntity) {
        // Each distinct listener is called once per message whatever its count. The order follows
        // HashMap iteration and is not defined.
        for(PushMsgListener pushMsgListener : mPushMsgListeners.keySet()) {
            pushMsgListener.receivedPushMsg(msgEntity);
        }
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from creating two instances.
     */
    public static MyPushController getInstance() {
        if (mInstance == null) {
            synchronized (MyPushController.class) {
                if (mInstance == null) {
                    mInstance = new MyPushController();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private MyPushController() {
    }

    /**
     * 获得手机登录用户相关信息，启动push推送服务
     *
     */
    public void startPush(final Context context) {
        // Any exception thrown while setting up registration is caught and printed, so startPush
        // never throws to its caller.
        try {
            // Nothing is registered while push is switched off in PushMsgSetting.
            if(!PushMsgSetting.isOpen(MyApplication.getInstance())) {
                return;
            }

            final String userId = UserInfo.getInstance().getPassportId();
            // With no passport id the device registers without an account. Otherwise the id is
            // passed to registerPush as the account.
            if(TextUtils.isEmpty(userId)) {
                XGPushManager.registerPush(MyApplication.getInstance(), new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        // Only this anonymous branch unregisters the MiPushClient after a
                        // successful registration.
                        MiPushClient.unregisterPush(MyApplication.getInstance());
                        // The SDK's success data is cast to String and stored as the old device
                        // token.
                        PushMsgSetting.saveOldDeviceToken(MyApplication.getInstance(), (String) data);
                        try {
                            // Login state is read when the callback runs, not when startPush was
                            // called. If context is not a BaseViewImpl the cast throws, the empty
                            // catch swallows it, and no report is sent.
                            if(UserInfo.getInstance().isLogin()) {
                                PushNetSetting.sendAppLoginedOrLogoutedRequest((BaseViewImpl)context, true, UserInfo.getInstance().getPassportId());
                            } else {
                                PushNetSetting.sendAppOpenedRequest((BaseViewImpl)context);
                            }
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        // A failed registration is only logged and is not retried here.
                        Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                    }
                });
            } else {
                XGPushManager.registerPush(MyApplication.getInstance(), userId, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.d("TPush", "注册成功，设备token为：" + data);
                        PushMsgSetting.saveOldDeviceToken(MyApplication.getInstance(), (String) data);
                        try {
                            if(UserInfo.getInstance().isLogin()) {
                                PushNetSetting.sendAppLoginedOrLogoutedRequest((BaseViewImpl)context, true, UserInfo.getInstance().getPassportId());
                            } else {
                                PushNetSetting.sendAppOpenedRequest((BaseViewImpl)context);
                            }
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止接收信鸽推送服务
     */
    public void stopPush() {
        try {
            // Any exception from unregistering is ignored.
            XGPushManager.unregisterPush(MyApplication.getInstance());
        } catch (Exception e) {
        }
    }

    /**
     * 设置自定义通知处理：前台时弹窗显示，后台时显示通知栏
     */
    public void setMyNotifactionCallback(final MyApplication myApplication) {
        // The callback is installed only when running in the main process; other processes keep
        // the SDK's default notification handling.
        if (myApplication.isMainProcess()) {
            //信鸽设置自定义
            XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
                @Override
                public void handleNotify(XGNotifaction xGNotifaction) {
                    // In the foreground a popup replaces the system notification. In the
                    // background the message is passed on as MSG_TYPE_SYSTEM, which
                    // processReceivedPushMsg ignores, and doNotify lets the SDK post its own
                    // notification.
                    if (!GesturePassUtil.isApplicationBroughtToBackground(myApplication)) {
                        String message = xGNotifaction.getContent();
                        // The notification title is passed as the subtitle default and its content
                        // as the title default, matching the parameter order of
                        // parsePushCustomMsg.
                        PushCustomMsg pushCustomMsg = parsePushCustomMsg(xGNotifaction.getTitle(), xGNotifaction.getContent(), xGNotifaction.getCustomContent());
                        String url = "";
                        // Only targettype 3 supplies a URL, taken from target, and every other
                        // case passes an empty URL. The popup itself shows the raw title and
                        // content, not the parsed ones.
                        if(pushCustomMsg.getDataId() != null && pushCustomMsg.getDataId().getTargettype() == 3) {
                            url = pushCustomMsg.getDataId().getTarget();
                        }
                        new MsgPopupWindow(MyApplication.getInstance().getMainActivity(), MyApplication.getInstance().getMainActivity().getActivityDecrView(), xGNotifaction.getTitle(), message, url, 0);
                    } else {
                        processReceivedPushMsg(MyApplication.getInstance().getMainActivity(), xGNotifaction.getNotifyId(), xGNotifaction.getTitle(), xGNotifaction.getContent(), xGNotifaction.getCustomContent(), MSG_TYPE_SYSTEM);
                        xGNotifaction.doNotify();
                    }
                }
            });
        }
    }

    /**
     * 处理推送消息，自定义消息发送到通知栏
     */
    public void processReceivedPushMsg(Context context, int notifactionId, String title, String content, String customContent, String msgType) {
        // Messages of any type other than MSG_TYPE_CUSTOM are dropped. parsePushCustomMsg never
        // returns null, so a parsed message always reaches MyNotificationUtil.
        if(MSG_TYPE_CUSTOM.equals(msgType)) {
            PushCustomMsg pushCustomMsg = parsePushCustomMsg(title, content, customContent);
            if(pushCustomMsg != null) {
                MyNotificationUtil.sendCustomPushMsg(context, pushCustomMsg);
            }
        }
    }

    /**
     * Builds a PushCustomMsg from the arguments and the custom-content JSON and never returns
     * null. Any parse failure is swallowed, leaving whatever fields were set before it.
     */
    public PushCustomMsg parsePushCustomMsg(String subtitle, String title, String customContent) {
        PushCustomMsg pushCustomMsg = new PushCustomMsg();
        // Arguments are defaults, set before the parse can fail; non-empty "title" and "subtitle"
        // in the JSON override them.
        pushCustomMsg.setSubtitle(subtitle);
        pushCustomMsg.setTitle(title);

        try {
            // A null or non-JSON customContent throws here, so the result keeps only the two
            // defaults and dataId stays null.
            JSONObject jsonObject = new JSONObject(customContent);
            // optString yields an empty string for a missing key, so once the outer parse succeeds
            // ctype, msgType and userId are never null.
            pushCustomMsg.setCtype(jsonObject.optString("ctype"));
            pushCustomMsg.setMsgType(jsonObject.optString("msgType"));
            pushCustomMsg.setUserId(jsonObject.optString("userId"));

            String tmp = jsonObject.optString("title");
            if(!TextUtils.isEmpty(tmp)) {
                pushCustomMsg.setTitle(tmp);
            }

            tmp = jsonObject.optString("subtitle");
            if(!TextUtils.isEmpty(tmp)) {
                pushCustomMsg.setSubtitle(tmp);
            }

            // pushExtendContent arrives as JSON text inside the outer JSON, and every backslash is
            // removed before it is parsed again. For example, the text {\"id\":\"7\"} becomes
            // {"id":"7"}. Backslashes inside values are removed too. If the field is a nested
            // object, optString returns its JSON text, which also parses.
            String dataId = jsonObject.optString("pushExtendContent");
            dataId = dataId.replace("\\", "");

            // A missing pushExtendContent gives an empty string, which fails to parse. dataId then
            // stays null while title, subtitle and the flat fields are already set.
            jsonObject = new JSONObject(dataId);
            PushExtendContent dataIdObj = new PushExtendContent();
            dataIdObj.setId(jsonObject.optString("id"));
            // optLong and optInt return 0 for absent or non-numeric values, so a missing
            // targettype reads as 0.
            dataIdObj.setCtime(jsonObject.optLong("ctime"));
            dataIdObj.setContent(jsonObject.optString("content"));
            dataIdObj.setTargettype(jsonObject.optInt("targettype"));
            dataIdObj.setTarget(jsonObject.optString("target"));
            dataIdObj.setScenetype(jsonObject.optInt("scenetype"));

            // dataId is attached only after every nested field has been read, so callers see
            // either a filled object or null.
            pushCustomMsg.setDataId(dataIdObj);
        } catch (Exception e) {
        }
        return pushCustomMsg;
    }

    /**
     * Returns null for null or empty input. Unlike parsePushCustomMsg it reads msgType as an int
     * and expects pushExtendContent to be a nested object.
     */
    public PushCustomMsg1 parsePushCustomMsg1(String customContent) {
        if(TextUtils.isEmpty(customContent)) {
            return null;
        }

        PushCustomMsg1 pushCustomMsg1 = new PushCustomMsg1();
        try {
            JSONObject jsonObject = new JSONObject(customContent);
            pushCustomMsg1.setAppName(jsonObject.optString("appName"));
            pushCustomMsg1.setMsgType(jsonObject.optInt("msgType"));
            pushCustomMsg1.setUserType(jsonObject.optInt("userType"));
            pushCustomMsg1.setSendUserName(jsonObject.optString("sendUserName"));
            pushCustomMsg1.setReceiverUserIds(jsonObject.optString("receiverUserIds"));
            pushCustomMsg1.setPushSendType(jsonObject.optInt("pushSendType"));
            pushCustomMsg1.setSubtitle(jsonObject.optString("subtitle"));
            pushCustomMsg1.setTitle(jsonObject.optString("title"));
            // The raw pushExtendContent text is kept as well as the parsed object built below.
            pushCustomMsg1.setPushExtendContent(jsonObject.optString("pushExtendContent"));
            pushCustomMsg1.setSysExtendContent(jsonObject.optString("sysExtendContent"));
            pushCustomMsg1.setStype(jsonObject.optString("stype"));

            // getJSONObject throws when pushExtendContent is absent or is a string. The flat
            // fields already read are kept and mPushExtendContent stays null.
            jsonObject = jsonObject.getJSONObject("pushExtendContent");
            PushExtendContent dataIdObj = new PushExtendContent();
            dataIdObj.setId(jsonObject.optString("id"));
            dataIdObj.setCtime(jsonObject.optLong("ctime"));
            dataIdObj.setContent(jsonObject.optString("content"));
            dataIdObj.setTargettype(jsonObject.optInt("targettype"));
            dataIdObj.setTarget(jsonObject.optString("target"));
            dataIdObj.setScenetype(jsonObject.optInt("scenetype"));

            pushCustomMsg1.setmPushExtendContent(dataIdObj);
        } catch (Exception e) {
        }
        return pushCustomMsg1;
    }


    /**
     * Result of parsePushCustomMsg. dataId is null when the extension is absent or cannot be
     * parsed, so callers check it before reading targettype.
     */
    public static class PushCustomMsg {
        private String title;
        private String subtitle;
        private int pushSendType;
        private PushExtendContent dataId;
        private String msgType;
        private String userId;
        private String ctype;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getPushSendType() {
            return pushSendType;
        }

        public void setPushSendType(int pushSendType) {
            this.pushSendType = pushSendType;
        }

        public PushExtendContent getDataId() {
            return dataId;
        }

        public void setDataId(PushExtendContent dataId) {
            this.dataId = dataId;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCtype() {
            return ctype;
        }

        public void setCtype(String ctype) {
            this.ctype = ctype;
        }
    }

    /**
     * Result of parsePushCustomMsg1; it holds the extension both as raw text and, when it was a
     * nested JSON object, as a parsed PushExtendContent.
     */
    public static class PushCustomMsg1 {
        private String appName;
        private int msgType;
        private int userType;
        private String sendUserName;
        private String receiverUserIds;
        private int pushSendType;
        private String subtitle;
        private String title;
        private String pushExtendContent;
        private String sysExtendContent;
        private String stype;
        private PushExtendContent mPushExtendContent;

        public PushExtendContent getmPushExtendContent() {
            return mPushExtendContent;
        }

        public void setmPushExtendContent(PushExtendContent mPushExtendContent) {
            this.mPushExtendContent = mPushExtendContent;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getSendUserName() {
            return sendUserName;
        }

        public void setSendUserName(String sendUserName) {
            this.sendUserName = sendUserName;
        }

        public String getReceiverUserIds() {
            return receiverUserIds;
        }

        public void setReceiverUserIds(String receiverUserIds) {
            this.receiverUserIds = receiverUserIds;
        }

        public int getPushSendType() {
            return pushSendType;
        }

        public void setPushSendType(int pushSendType) {
            this.pushSendType = pushSendType;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPushExtendContent() {
            return pushExtendContent;
        }

        public void setPushExtendContent(String pushExtendContent) {
            this.pushExtendContent = pushExtendContent;
        }

        public String getSysExtendContent() {
            return sysExtendContent;
        }

        public void setSysExtendContent(String sysExtendContent) {
            this.sysExtendContent = sysExtendContent;
        }

        public String getStype() {
            return stype;
        }

        public void setStype(String stype) {
            this.stype = stype;
        }
    }

    /**
     * Fields of the pushExtendContent payload. Both the popup path and the click handler treat
     * targettype 3 as meaning that target holds a URL to open.
     */
    public static class PushExtendContent {
        private String id;
        /**
         * Filled with optLong, so it is 0 when the payload has no ctime.
         */
        private long ctime;
        private String content;
        private int targettype;
        private String target;
        private int scenetype;

        public int getScenetype() {
            return scenetype;
        }

        public void setScenetype(int scenetype) {
            this.scenetype = scenetype;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTargettype() {
            return targettype;
        }

        public void setTargettype(int targettype) {
            this.targettype = targettype;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }
}
