/*
 * Receives XGPush SDK callbacks for the app. A click on a notification opens the URL from
 * pushExtendContent when targettype is 3 and records an event through DadianSetting. A
 * pass-through message shows a MsgPopupWindow while the app is in the foreground and is always
 * handed to MyPushController.processReceivedPushMsg as a custom message. The registration, tag and
 * unregister callbacks only log or build local text.
 */
package com.zenvivik.ylb.module.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.widget.MsgPopupWindow;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyXGMessageReceiver extends XGPushBaseReceiver {
    public static final String LogTag = "TPushReceiver";
    public static final String SHOW_NOTIFICATION_ON_TOP = "SHOWNOTIFICATIONONTOP";

    private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    // 显示Toast
    private void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // Returns early on null input and takes no further action when a notification is shown.
        if (context == null || notifiShowedRlt == null) {
            return;
        }
    }

    // 反注册
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.e(LogTag, "onUnregisterResult");
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
    }

    // 设置标签
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
    }

    // 删除标签
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
    }

    // 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only a click launches anything; a cleared notification skips straight to the key lookup
        // below.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击，APP自己处理点击的相关动作
            text = "通知被打开 :" + message;

            try {
                String customContext = message.getCustomContent();
                JSONObject jsonObject = null;
                // A null custom content becomes an empty string, which fails to parse. The
                // JSONException is printed and nothing is opened or recorded.
                jsonObject = new JSONObject(customContext == null ? "" : customContext);

                // Backslashes are stripped from pushExtendContent before parsing, as in
                // parsePushCustomMsg.
                JSONObject dataIdObj = new JSONObject(jsonObject.getString("pushExtendContent").replace("\\", ""));
                // getInt throws when targettype is missing, which is caught the same way. For any
                // other type the event "ylbpush_launch" is saved with an empty value. For type 3 a
                // non-empty target is opened and saved under "ylbpush_h5", and an empty target
                // does neither.
                if(dataIdObj.getInt("targettype") != 3) {
                    DadianSetting.saveDadian("ylbpush_launch", "");
                } else {
                    String url = dataIdObj.getString("target");
                    if(!TextUtils.isEmpty(url)) {
                        MyUriTiaoUtil.sendOpenMainApp(MyApplication.getInstance(), Uri.parse(url));
                        DadianSetting.saveDadian("ylbpush_h5", url);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        // 获取自定义key-value
        String customContext = message.getCustomContent();
        // Runs for both click and clear, and reads the optional "key" entry only to log it.
        if (customContext != null && customContext.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContext);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 注册
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        // Only logs here; the device token is also stored by the registerPush callback in
        // MyPushController.startPush.
        Log.e(LogTag, "onRegisterResult:" + errorCode);
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 获取消息内容
        Logger.error(LogTag, "收到消息:" + message.toString());

        // The popup appears only in the foreground and uses the raw title and content. The URL is
        // set only when the parsed extension has targettype 3.
        if(!GesturePassUtil.isApplicationBroughtToBackground(MyApplication.getInstance())) {
            String title = message.getTitle();
            String content = message.getContent();

            // The title and content serve as the subtitle and title defaults, in the parser's
            // parameter order.
            MyPushController.PushCustomMsg pushCustomMsg = MyPushController.getInstance().parsePushCustomMsg(message.getTitle(), message.getContent(), message.getCustomContent());
            String url = "";
            if(pushCustomMsg.getDataId() != null && pushCustomMsg.getDataId().getTargettype() == 3) {
                url = pushCustomMsg.getDataId().getTarget();
            }
            new MsgPopupWindow(MyApplication.getInstance().getMainActivity(), MyApplication.getInstance().getMainActivity().getActivityDecrView(), title, content, url, 0);
        }
        // Called in the foreground as well, so a custom message there produces both the popup and
        // a notification from MyNotificationUtil.
        MyPushController.getInstance().processReceivedPushMsg(context, 0, message.getTitle(), message.getContent(), message.getCustomContent(), MyPushController.MSG_TYPE_CUSTOM);
    }


    public void onTextMessage1(Context context, XGPushTextMessage message) {
    }
}
