/*
 * Shows a full-width popup at the top of the screen, just below the status bar, as soon as it is
 * constructed. It fills in the sender name, message and an avatar chosen by type, dismisses itself
 * after three seconds, and on tap opens a chat by type or handles the given scheme URL.
 */
package com.zenvivik.ylb.common.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.setting.KeFuChatSettings;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;
import com.zenvivik.ylb.utils.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description :顶部弹出消息等
 */

public class MsgPopupWindow extends PopupWindow {
    private Activity mActivity;
    public boolean isShowing = false;

    public MsgPopupWindow(final Activity activity, View parent, String kefuName, String content, final String url, final int type) {
        mActivity = activity;
        View contentView = View.inflate(activity, R.layout.msg_pop_layouot, null);
        ImageView noti_icon = (ImageView) contentView.findViewById(R.id.noti_msg_icon);
        TextView noti_text = (TextView) contentView.findViewById(R.id.msg_pop);
        TextView noti_kefu = (TextView) contentView.findViewById(R.id.kefu_name);
        // A null or empty sender name falls back to the app name.
        if (kefuName == null || TextUtils.isEmpty(kefuName)) {
            noti_kefu.setText(activity.getString(R.string.app_name));
        } else {
            noti_kefu.setText(kefuName);
        }
        noti_text.setText(content);
        // Type 1 sets the default avatar; type 2 sets the VIP avatar and a fixed label that
        // replaces any sender name; other types keep the layout's icon.
        if (type == 1) {
            noti_icon.setImageResource(R.drawable.kefu_default_avatar);
        } else if (type == 2) {
            noti_icon.setImageResource(R.drawable.vip_chat_avatar_online);
            noti_kefu.setText("白金版客服");
        }
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.msg_pop_anim);
        setOutsideTouchable(true);
        // The y offset is the status bar height so the popup sits beneath it.
        showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ScreenUtil.getStatusBarHeight(activity));
        Timer timer = new Timer();
        // The task runs on the Timer's thread, so the dismissal is posted to the UI thread after
        // 3000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MsgPopupWindow.this.dismiss();
                    }
                });
            }
        }, 3000);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null URL opens the chat for type 1 or 2 and does nothing for other types; an
                // empty, non-null URL does nothing.
                if (url == null) {
                    if (type == 1) {
                        KeFuChatSettings.openChatView(activity, null);
                    } else if (type == 2) {
                        KeFuChatSettings.openVipChat(activity, null);
                    }
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        MyUriTiaoUtil.processMyScheme(activity, url, false);
                    }
                }
            }
        });
    }
}
