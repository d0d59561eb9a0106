/*
 * Customer-service chat screen that reads the service IM number, visitor info and extra bundle
 * from the launching intent and shows a simple list of text messages. Outgoing text is appended to
 * the local list before it is sent. Incoming messages arrive through the MessageListener callback
 * and are kept only when they come from the same service number. Both paths go through
 * addMessages, which posts to the UI thread so the list changes there whichever thread calls it.
 * The message listener and the close receiver are registered in onCreate and removed in onDestroy,
 * and each pair must stay matched.
 */
package com.zenvivik.ylb.module.chat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服聊天页（由 KeFuChatSettings 通过 IntentBuilder 打开）。
 * 与 intent 中的客服 IM 号收发文字消息；收到 CLOSE_SELF 广播时关闭（如退出登录时）。
 */
public class BaseChatActivity extends FragmentActivity implements View.OnClickListener, ChatManager.MessageListener {
    /** 关闭聊天页的广播 */
    public static final String CLOSE_SELF = "com.zenvivik.ylb.module.chat.CLOSE_SELF";

    /**
     * Read from the intent in onCreate. When it is empty, sending is refused with a toast; when it
     * is null, onMessage discards every incoming message.
     */
    protected String serviceIMNumber;
    protected VisitorInfo visitorInfo;
    protected Bundle chatBundle;

    private EditText chat_input_et;
    private ListView chat_message_list;
    /**
     * Backing list read directly by the adapter. It is only modified inside the UI-thread runnable
     * in addMessages.
     */
    private final List<Message> messages = new ArrayList<Message>();
    private ChatMessageAdapter adapter;

    /**
     * Finishes the screen when the CLOSE_SELF broadcast arrives; the action check matches the
     * filter used at registration.
     */
    private final BaseBroadcastReceiver closeReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CLOSE_SELF.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        serviceIMNumber = intent.getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        visitorInfo = (VisitorInfo) intent.getSerializableExtra(IntentBuilder.EXTRA_VISITOR_INFO);
        chatBundle = intent.getBundleExtra(IntentBuilder.EXTRA_BUNDLE);

        setContentView(R.layout.chat_activity_layout);
        ((TextView) findViewById(R.id.chat_title_tv)).setText(getChatTitle());
        findViewById(R.id.chat_back_iv).setOnClickListener(this);
        findViewById(R.id.chat_send_btn).setOnClickListener(this);
        chat_input_et = (EditText) findViewById(R.id.chat_input_et);
        chat_message_list = (ListView) findViewById(R.id.chat_message_list);
        adapter = new ChatMessageAdapter();
        chat_message_list.setAdapter(adapter);

        registerReceiver(closeReceiver, new IntentFilter(CLOSE_SELF));
        // Added only after the adapter and list view exist, because onMessage can reach
        // addMessages as soon as the listener is in place.
        ChatClient.getInstance().getChat().addMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so no later message reaches this screen.
        // unregisterReceiver depends on the matching registerReceiver in onCreate and would throw
        // without it.
        ChatClient.getInstance().getChat().removeMessageListener(this);
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * 标题
     */
    protected String getChatTitle() {
        return "在线客服";
    }

    /**
     * 客服一方默认头像
     */
    protected int getServiceAvatar() {
        return R.drawable.kefu_default_avatar;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_back_iv) {
            finish();
        } else if (id == R.id.chat_send_btn) {
            // Trimmed, so input made only of spaces becomes empty and sendText ignores it.
            sendText(chat_input_et.getText().toString().trim());
        }
    }

    private void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (TextUtils.isEmpty(serviceIMNumber)) {
            Toast.makeText(this, "客服暂不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        Message message = Message.createTxtSendMessage(text, serviceIMNumber);
        // The input is cleared and the message is shown before the send completes. If sending
        // fails, the message stays in the list and only a toast reports the error.
        chat_input_et.setText("");
        addMessages(java.util.Collections.singletonList(message));
        ChatClient.getInstance().getChat().sendMessage(message, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String error) {
                // The error callback is moved onto the UI thread before the toast is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseChatActivity.this, "消息发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void addMessages(final List<Message> newMessages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messages.addAll(newMessages);
                adapter.notifyDataSetChanged();
                // Jumps to the newest row. Both callers pass non-empty lists, so the index is at
                // least 0 here.
                chat_message_list.setSelection(messages.size() - 1);
            }
        });
    }

    @Override
    public void onMessage(List<Message> msgs) {
        if (msgs == null) {
            return;
        }
        // Keeps only messages whose sender equals serviceIMNumber; anything else delivered to this
        // listener is dropped.
        List<Message> mine = new ArrayList<Message>();
        for (Message m : msgs) {
            if (serviceIMNumber != null && serviceIMNumber.equals(m.from())) {
                mine.add(m);
            }
        }
        if (!mine.isEmpty()) {
            addMessages(mine);
        }
    }

    @Override
    public void onCmdMessage(List<Message> msgs) {
    }

    @Override
    public void onMessageStatusUpdate() {
    }

    @Override
    public void onMessageSent() {
    }

    /**
     * Renders the shared messages list. Sent messages use view type 0 and received ones type 1, so
     * a recycled row is only reused for the same direction and its inflated layout always matches.
     */
    private class ChatMessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).direct() == Message.Direct.SEND ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = getItem(position);
            boolean send = message.direct() == Message.Direct.SEND;
            // Inflates only when no recycled row is given; getItemViewType ensures that a recycled
            // row already has the right layout.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseChatActivity.this).inflate(
                        send ? R.layout.chat_row_sent : R.layout.chat_row_received, parent, false);
            }
            ImageView avatar = (ImageView) convertView.findViewById(R.id.chat_row_avatar_iv);
            TextView nick = (TextView) convertView.findViewById(R.id.chat_row_nick_tv);
            TextView content = (TextView) convertView.findViewById(R.id.chat_row_content_tv);
            content.setText(message.getText());
            if (send) {
                // Sent rows show the visitor's nickname, or nothing when there is none. Their
                // avatar is never set, so it stays as the layout defines it.
                nick.setText(visitorInfo != null && !TextUtils.isEmpty(visitorInfo.getNickName()) ? visitorInfo.getNickName() : "");
            } else {
                // Received rows get the default avatar and title first. A registered profile
                // provider may then overwrite the nickname and avatar for each message.
                avatar.setImageResource(getServiceAvatar());
                nick.setText(getChatTitle());
                UIProvider.UserProfileProvider provider = UIProvider.getInstance().getUserProfileProvider();
                if (provider != null) {
                    provider.setNickAndAvatar(BaseChatActivity.this, message, avatar, nick);
                }
            }
            return convertView;
        }
    }
}
