/*
 * Keeps app-wide state for the process: it counts started activities to tell foreground from
 * background, and while in background with neither a gesture password nor fingerprint unlock set,
 * a task on the cached pool waits seven days and then sends HANDLER_LOGOUT to mHandler, the
 * CommonHandler this object registers with as its MessageHandler. It also keeps the session cookie
 * in memory and in the "Cookie" preferences file, taking it from Set-Cookie headers and adding it
 * to outgoing Cookie headers. onCreate must run before any cookie method or countdown, since it
 * creates the preferences and handler they use.
 */
package com.zenvivik.ylb.common.global;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.NetManager;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.fingerprint.FingerPrintSetting;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.PushNetSetting;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class GlobalApplication extends JRJAppApplication implements CommonHandler.MessageHandler {
    public static final String TAG = "GlobalApplication";
    /**
     * -1000000 is the reset value used here, in initHoutaiTime and in onCreate; it lies below any
     * System.currentTimeMillis reading, and onActivityStopped replaces it with the time the app
     * went to background.
     */
    private long houtaiTime = -1000000l;
    public long getHoutaiTime() {
        return houtaiTime;
    }

    public void initHoutaiTime() {
        this.houtaiTime = -1000000;
    }
    /**
     * Written only through the synchronized setter; the lifecycle callbacks flip it when the
     * started-activity count leaves or reaches zero.
     */
    private static boolean isCurrentRunningForeground = false; //当前app是否在前台

    /**
     * Created with the application object and handed out by the getters at the end; the background
     * logout countdown runs on the cached pool.
     */
    private ExecutorService mCachedThreadPool = Executors.newCachedThreadPool();
    private ScheduledExecutorService mScheduledThreadPool = Executors.newScheduledThreadPool(4);
    private ExecutorService mSingleThread = Executors.newSingleThreadExecutor();


    private static GlobalApplication mInstance;
    private SharedPreferences mPreferences;
    /**
     * COOKIE_KEY serves twice: as the request header name and as the preference key holding the
     * stored session cookie.
     */
    private static final String COOKIE_KEY = "Cookie";

    private static final String SET_COOKIE_KEY = "Set-Cookie";
    private static final String COOKIE_FILE = "Cookie";

    /**
     * In-memory copy of the session cookie; null means it has not been loaded, which makes
     * addSessionCookie fall back to preferences.
     */
    private String mCookies;
    private NetworkReceiver mNetworkStateReceiver;

    private CommonHandler mHandler;

    public static final int HANDLER_LOGOUT = 0;

    public Handler getHandler() {
        return this.mHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == HANDLER_LOGOUT) {
            //应用在后台超过7天 则注销用户自动登录
            PushNetSetting.sendAppLogoutedRequest(getApplicationContext(), UserInfo.getInstance().getPassportId());
            // Clearing comes after the request is built, so getPassportId above reads the user
            // data as it stood before clearing.
            UserInfo.clearUserInfo(getApplicationContext());

        }
    }

    /**
     * app在后台超过此时长则注销登录 1000*3600*24*7
     */
    private static final int NUM_TO_CHECK_LOGOUT= 1000 * 3600 * 24 *7;
    /**
     * Handle to the pending countdown, kept so a return to foreground or a new switch to
     * background can cancel it.
     */
    private Future houtaiFuture;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mHandler = new CommonHandler(this);
        // The cookie methods use mPreferences without a null check, so they must not be called
        // before this line has run.
        mPreferences = this.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);

        // Below API 14 no callbacks are registered, so the activity count stays 0 and the
        // background countdown never starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerMyActivityLifecycleCallbacks();//用于监听app前后台切换
        }
        houtaiTime = -1000000;
        initImageLoader(getApplicationContext());
    }

    /**
     * The memory cache is an LRU sized to a third of the heap limit, e.g. a 192 MB maxMemory gives
     * 64 MB; loads use 2 threads at priority NORM_PRIORITY-2, which is 3, and images kept in
     * memory are bounded to 400 by 300.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)//指定上下文
                .denyCacheImageMultipleSizesInMemory()//同一图片在内存中只缓存一种尺寸
            .threadPoolSize(2)//设置从任务池中取图片的线程的个数
            .threadPriority(Thread.NORM_PRIORITY-2)//设置线程的优先级
            .memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory()/3)))//内存缓存大小为最大内存的1/3
            .memoryCacheSizePercentage(90)
            .memoryCacheExtraOptions(400, 300)
            .imageDownloader(new BaseImageDownloader(context) {
                // 网络图片地址和其他请求一样经过 NetManager.routeUrl
                @Override
                protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                    // Only the network path is overridden; local file, asset and content URIs
                    // still go through BaseImageDownloader unchanged.
                    return super.getStreamFromNetwork(NetManager.routeUrl(imageUri), extra);
                }
            })
            .build();//开始构建
        ImageLoader.getInstance().init(config);
    }

    /**
     * API14以上
     */
    private void registerMyActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                Logger.error(TAG, activity.toString() + "onActivityStopped");
                // The count is lowered before the check, so only the stop of the last started
                // activity sees 0 and marks the switch to background.
                subtractAppForegroundActivityCount();
                if (GlobalApplication.getAppForegroundActivityCount() == 0) {
                    Logger.error(TAG, ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                    DadianSetting.saveDadian("ylb_click_tuichu",null);

                    setIsCurrentRunningForeground(false);
                    houtaiTime = System.currentTimeMillis();
                    // The countdown restarts on every switch to background, so its seven days run
                    // from the latest switch.
                    startHoutaiTimeFutureTask();
                }
                Logger.error(TAG, "onActivityStopped--AppForegroundActivityCount:" + getAppForegroundActivityCount());
            }
            @Override
            public void onActivityStarted(Activity activity) {
                Logger.error(TAG, activity.toString() + "onActivityStarted");
                // The check comes before the increment, so only a start from a count of 0 marks
                // the return to foreground. Switching from activity A to B starts B (1 to 2)
                // before A stops (2 to 1), so the count never touches 0 and no background switch
                // is recorded.
                if (getAppForegroundActivityCount() == 0) {
                    Logger.error(TAG, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                    setIsCurrentRunningForeground(true);
                    stopHoutaiTimeFutureTask();
                }
                addAppForegroundActivityCount();
                Logger.error(TAG, "onActivityStarted--AppForegroundActivityCount:" + getAppForegroundActivityCount());
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Logger.error(TAG, activity + "onActivitySaveInstanceState");
            }
            @Override
            public void onActivityResumed(Activity activity) {
                Logger.error(TAG, activity + "onActivityResumed");
            }
            @Override
            public void onActivityPaused(Activity activity) {
                Logger.error(TAG, activity + "onActivityPaused");
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.error(TAG, activity + "onActivityDestroyed");
            }
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.error(TAG, activity + "onActivityCreated");
            }
        });
    }

    /**
     * 判断app处于后台的任务线程
     */
    private void startHoutaiTimeFutureTask() {
        // Any earlier countdown is cancelled first so a new switch to background does not leave an
        // older one running beside it.
        stopHoutaiTimeFutureTask();
        //如果没有手势 没有指纹 那么应用在后台登陆过期 当再次回到前台时不需要手势解锁或指纹解锁
        if (!TextUtils.isEmpty(GesturePassUtil.getGesturePass(getBaseContext())) || FingerPrintSetting.isOpenFingerPrint(getApplicationContext())) {
            return;
        }
        houtaiFuture = getMyCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    long time = 0;
                    // Sleeps in 60-second steps until the total reaches 1000*3600*24*7 =
                    // 604,800,000 ms, which is 10,080 steps and fits in an int. cancel(true)
                    // interrupts the sleep, the catch swallows the InterruptedException and no
                    // logout is sent.
                    while (time < NUM_TO_CHECK_LOGOUT) {
                        Thread.sleep(1000*60);
                        time += 1000*60;
                    }
                    if (time >= NUM_TO_CHECK_LOGOUT) {
                        // The logout is handed to mHandler rather than run on this pool thread.
                        getHandler().obtainMessage(HANDLER_LOGOUT).sendToTarget();
                    }
                } catch (Exception e) { }
            }
        });
    }

    private void stopHoutaiTimeFutureTask() {
        // Null before the first countdown; cancel(true) interrupts a running countdown and keeps
        // one that has not started from running at all.
        if (houtaiFuture != null) {
            houtaiFuture.cancel(true);
        }
    }

    private void registerNetworkReceiver() {
        // Listens for CONNECTIVITY_ACTION broadcasts with NetworkReceiver, which only logs the
        // state.
        mNetworkStateReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(mNetworkStateReceiver, filter);
    }

    public void checkSessionCookie(Map<String, String> headers) {
        Logger.debug("", "cookie=" + headers.keySet());
        // The lookup is exact, so only a key spelled Set-Cookie matches, and the map holds one
        // value per key.
        if (headers.containsKey(SET_COOKIE_KEY)) {
            String cookie = headers.get(SET_COOKIE_KEY);
            if (cookie.length() > 0) {
                // Only the part before the first ';' is kept: "SID=abc; Path=/; HttpOnly" becomes
                // "SID=abc", which is saved with commit and cached in mCookies.
                String[] cookieParts = cookie.split(";");
                String sessionCookie = cookieParts[0];
                if (cookieParts != null && sessionCookie.length() > 0) {
                    SharedPreferences.Editor prefEditor = mPreferences.edit();
                    prefEditor.putString(COOKIE_KEY, sessionCookie);
                    prefEditor.commit();
                }
                mCookies = sessionCookie;
            }
        }
    }

    public void addSessionCookie(Map<String, String> headers) {
        String sessionCookie = null;
        // Prefers the cached copy and falls back to preferences with "" as the default; an empty
        // result leaves the headers untouched.
        if (mCookies != null) {
            sessionCookie = mCookies;
        } else {
            sessionCookie = mPreferences.getString(COOKIE_KEY, "");
        }
        if (sessionCookie != null && sessionCookie.length() > 0) {
            mCookies = sessionCookie;	//缓存cookie

            // The session cookie goes first and any existing Cookie value follows after "; ":
            // stored "SID=abc" with an existing "lang=zh" gives "SID=abc; lang=zh". The passed map
            // is changed in place, so it must accept put.
            StringBuilder builder = new StringBuilder();
            builder.append(sessionCookie);
            if (headers.containsKey(COOKIE_KEY)) {
                builder.append("; ");
                builder.append(headers.get(COOKIE_KEY));
            }
            headers.put(COOKIE_KEY, builder.toString());
            Logger.debug("", "request header=" + headers.keySet());
        }
    }

    public void clearCookies() {
        // Storing "" instead of removing the key makes the next addSessionCookie find an empty
        // value and add no header.
        mCookies = null;
        mPreferences.edit().putString(COOKIE_KEY, "").commit();
    }

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; the update methods are
     * synchronized on the class, the getter is not.
     */
    private static int mAppForegroundActivityCount = 0;

    public static int getAppForegroundActivityCount() {
        return mAppForegroundActivityCount;
    }

    synchronized public static void addAppForegroundActivityCount() {
        mAppForegroundActivityCount++;
    }

    synchronized public static void subtractAppForegroundActivityCount() {
        mAppForegroundActivityCount--;
        // Clamped at 0: from -1, the next start would not see 0 and the next stop would not
        // either, so neither switch would be detected.
        if (mAppForegroundActivityCount < 0) {
            mAppForegroundActivityCount = 0;
        }
    }

    public static boolean isCurrentRunningForeground() {
        return isCurrentRunningForeground;
    }

    synchronized public static void setIsCurrentRunningForeground(boolean isCurrentRunningForeground) {
        GlobalApplication.isCurrentRunningForeground = isCurrentRunningForeground;
    }

    public boolean isMainProcess() {
        // Finds this process by pid among running app processes and returns true only when its
        // name equals the package name, the name of the app's default process; a secondary process
        // or a null or empty list gives false.
        ActivityManager am = ((ActivityManager) this.getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null || processInfos.size() == 0) {
            return false;
        }
        String packageName = this.getPackageName();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == pid) {
                if (packageName.equals(info.processName)) return true;
            }
        }
        return false;
    }

    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // EXTRA_NO_CONNECTIVITY defaults to false, so a broadcast without it counts as
                // connected.
                boolean isConn = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                        false);
                Logger.debug("", "CONNECTIVITY_ACTION," + isConn);
            }

        }

    }

    public ExecutorService getMyCachedThreadPool() {
        return mCachedThreadPool;
    }

    public ScheduledExecutorService getMyScheduledThreadPool() {
        return mScheduledThreadPool;
    }

    /**
     * A single-thread executor runs submitted tasks one at a time in submission order.
     */
    public ExecutorService getMySingleThread() {return mSingleThread;}
}
