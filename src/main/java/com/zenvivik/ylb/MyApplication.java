package com.zenvivik.ylb;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenvivik.ylb.common.base.BaseApplication;
import com.zenvivik.ylb.common.log.LogUpdate;
import com.zenvivik.ylb.db.greendao.DaoMaster;
import com.zenvivik.ylb.db.greendao.DaoSession;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;
import com.zenvivik.ylb.module.push.MyPushController;
import com.zenvivik.ylb.setting.Setting;

/**
 * 应用入口（AndroidManifest application android:name）。
 * 持有进程内唯一实例和 greenDAO 会话，并在主进程里接管推送通知的展示方式。
 */
public class MyApplication extends BaseApplication {

    public static final String TAG = "MyApplication";

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    public static MyApplication getInstance() {
        return (MyApplication) sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set this early as well as in BaseApplication.onCreate, so code run from the parents'
        // onCreate (before BaseApplication assigns it) can already reach the instance.
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUpdate.init(this);
        // 前台弹窗 / 后台通知栏 的推送展示，只在主进程生效（setMyNotifactionCallback 内部判断）
        MyPushController.getInstance().setMyNotifactionCallback(this);
        // 从后台回到前台时验证手势密码 / 指纹：回到前台的第一个页面 resume 时（此时页面已可以显示对话框）；
        // GesturePassUtil 只在离开超过 INTERVAL_SHOW_TIME 时弹出
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            private boolean backFromBackground;

            @Override
            public void onActivityStarted(Activity activity) {
                // GlobalApplication's callback ran first, so the count includes this activity
                backFromBackground = getAppForegroundActivityCount() == 1 && getHoutaiTime() > 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (backFromBackground) {
                    backFromBackground = false;
                    if (activity instanceof FragmentActivity) {
                        GesturePassUtil.lauchVerifyGesture((FragmentActivity) activity, null, -1, false, true);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 取数据库会话；第一次调用时打开（必要时创建）数据库 Setting.DB_NAME。
     * The session is shared by every DAO helper, so all of them see one identity scope.
     */
    public synchronized DaoSession getDaoSession(Context context) {
        if (mDaoSession == null) {
            mDaoSession = getDaoMaster(context).newSession();
        }
        return mDaoSession;
    }

    private synchronized DaoMaster getDaoMaster(Context context) {
        if (mDaoMaster == null) {
            Context appContext = context != null ? context.getApplicationContext() : this;
            if (appContext == null) {
                appContext = this;
            }
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(appContext, Setting.DB_NAME, null) {
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Keeps the stored rows; only tables that the newer schema adds are created.
                    DaoMaster.createAllTables(db, true);
                }
            };
            SQLiteDatabase db = helper.getWritableDatabase();
            mDaoMaster = new DaoMaster(db);
        }
        return mDaoMaster;
    }
}
