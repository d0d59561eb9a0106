package com.zenvivik.ylb;

import android.app.Activity;
import android.content.Intent;

import com.zenvivik.ylb.module.account.UserInfo;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Logs a user in for the asset tests the way a finished login leaves the app: a session issued by
 * the backend stand-in, the login token, and the user's overview (real name checked, transaction
 * password set) kept in UserInfo.
 */
public final class AssetUser {

    /** the demo user with holdings in stubs/standin/backend/assets.json */
    public static final String DEMO = "10001";

    private AssetUser() {
    }

    public static void login(String userId) {
        AppDriver.backend();
        UserInfo.clearUserInfo(RuntimeEnvironment.getApplication());
        AppDriver.signIn(userId, "13800010001");
    }

    public static void logout() {
        AppDriver.backend();
        UserInfo.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    /** launches the activity the application context was last asked to start */
    public static Activity launchStarted() throws ClassNotFoundException {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return AppDriver.launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }
}
