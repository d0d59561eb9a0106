/*
 * Application base class that builds an in-memory bitmap cache, runs startup work and tracks the
 * app's activities. Activities register through startActivity and unregister through
 * destroyActivity, which add and remove weak references in a shared static list so activities that
 * have gone away can still be garbage collected. clearAllActivity finishes every activity that is
 * still alive. The current activity is kept separately as a weak reference and is set on the
 * MyApplication instance. onTerminate, which exitApp also calls, tears this state down.
 */
package com.zenvivik.ylb.common.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.umeng.analytics.MobclickAgent;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.common.SystemSettings;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.common.global.GlobalApplication;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.threadpool.ThreadManager;
import com.zenvivik.ylb.common.utils.AsyncHandler;
import com.zenvivik.ylb.common.utils.OsUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseApplication extends GlobalApplication {
	private static final String TAG = "BaseApplication";

	private LruCache<String, Bitmap> mCache;

	/**
	 * Shared by all callers and touched only inside the static synchronized methods, which lock on
	 * the class.
	 */
	private static List<WeakReference<Activity>> sVisibilityActivity;

	private WeakReference<Activity> mCurActivity = null;

	protected static BaseApplication sInstance;

	public static int runningType = 1;
	
	private BaseActivity mainActivity;

	public BaseActivity getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(BaseActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	static {
		sVisibilityActivity = new ArrayList<WeakReference<Activity>>();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = BaseApplication.this;
		initImageCache();
		baseInit();
	}

	public Activity getCurrentActivity() {
		if (mCurActivity != null) {
			return mCurActivity.get();
		}
		return null;
	}

	public void setCurrentActivity(Activity activity) {
		if (activity != null) {
			mCurActivity = new WeakReference<Activity>(activity);
		} else {
			mCurActivity = null;
		}
	}

	public static synchronized void startActivity(Activity activity) {
		sVisibilityActivity.add(new WeakReference<Activity>(activity));
		// Also marks the activity as current on the MyApplication instance.
		MyApplication.getInstance().setCurrentActivity(activity);
	}

	public static synchronized void destroyActivity(Activity activity) {
		WeakReference<Activity> w = null;
		// The loop keeps the last matching entry and removes only that one; when nothing matches,
		// w stays null, and since the list never holds null elements, the list is left unchanged.
		for (WeakReference<Activity> a : sVisibilityActivity) {
			if (a != null && a.get() != null && a.get().equals(activity)) {
				w = a;
			}
		}
		sVisibilityActivity.remove(w);
	}

	public static synchronized void clearAllActivity() {
		Iterator<WeakReference<Activity>> iterator = sVisibilityActivity
				.iterator();
		while (iterator.hasNext()) {
			WeakReference<Activity> temp = iterator.next();
			if (temp.get() != null) {
				temp.get().finish();
			}
		}
		sVisibilityActivity.clear();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Tells the Umeng analytics agent that the process is ending before the activities are
		// finished.
		MobclickAgent.onKillProcess(this);
		onExit();
		clearAllActivity();
		sInstance = null;
	}

	public void baseInit() {
		String procname = OsUtils.getProcessName(this, android.os.Process.myPid());

		// Main-process setup runs when the process name equals the package name, or when the name
		// cannot be found (null).
		if (procname == null || procname.equals(getPackageName())) {
			initAppForMainProcess();
		}

		// After 500 ms the thread pool is enlarged; this runs in every process, not only the main
		// one.
		AsyncHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Logger.info(TAG, "execute app start common delayed tasks...");
				ThreadManager.getInstance().enlargePoolSize();
			}
		}, 500);
	}
	
	/**退出程序*/
	public void exitApp() {
		try {
			// Calls onTerminate directly, so it runs the same teardown the framework would, and
			// only prints any exception that teardown throws.
			onTerminate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 只在主进程里面进行操作
	 */
	private void initAppForMainProcess() {
		// Records the first-launch time only once: a stored value above zero is never overwritten.
		if (SystemSettings.getInstance().getOriginalTime() <=0) {
			SystemSettings.getInstance().setOriginalTime();
		}
	}

	/**
	 * Empty hook that onTerminate calls before it finishes the activities; subclasses may override
	 * it.
	 */
	public void onExit() {
		
	}

	private void initImageCache() {
		mCache = new LruCache<String, Bitmap>(10485760) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Each bitmap is weighed by its pixel bytes, so the 10485760 limit (10 × 1024 ×
				// 1024) is in bytes; for example, a 100×100 ARGB_8888 bitmap counts as 400 × 100 =
				// 40,000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public LruCache<String, Bitmap> getImageCache() {
		return mCache;
	}

}
