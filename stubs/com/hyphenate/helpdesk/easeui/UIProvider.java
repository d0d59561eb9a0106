// Stand-in for com.hyphenate.helpdesk.easeui.UIProvider (Hyphenate kefu EaseUI), which is not served:
// holds the provider that fills in avatars and nicknames of chat rows.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.Message;

public class UIProvider {

    public interface UserProfileProvider {
        void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView);
    }

    private static final UIProvider INSTANCE = new UIProvider();
    private Context appContext;
    private UserProfileProvider userProfileProvider;

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setUserProfileProvider(UserProfileProvider provider) {
        this.userProfileProvider = provider;
    }

    public UserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }
}
