/*
 * Base screen that inflates a shared frame with a title bar and a body container, then fills the
 * body from the subclass's layout id. On create it finishes any earlier instance recorded under
 * the same class name in a static weak map, then records itself there; on destroy it removes its
 * own entry. It also reports resume and pause to analytics and to the application's
 * current-activity field, plays optional slide transitions flagged through an intent extra, and
 * owns a lazily created waiting dialog that is dismissed on destroy, along with pending HTTP and
 * thread-pool work.
 */
package com.zenvivik.ylb.common.base.type1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.net.okhttp.HttpLoader;
import com.zenvivik.ylb.common.threadpool.ThreadManager;
import com.zenvivik.ylb.common.widget.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 
 * 第一类标准模版，各个子页面直接继承此基类即可具备第一类基本界面框架（头部加内容布局）
 * 
 * 
 */

public abstract class BaseActivity extends FragmentActivity implements OnBackStackListener {
	private static final String TAG = BaseActivity.class.getSimpleName();
	public static final String EXTRA_HAS_ANIM = "extra.has_anim";
	/** singleTask Activity Instance */
	private static WeakHashMap<String, WeakReference<BaseActivity>> sInstanceList = new WeakHashMap<String, WeakReference<BaseActivity>>();
	/**
	 * Set lazily by getSingleActivity to the full class name; onCreate depends on that call
	 * happening before the map put.
	 */
	private String mActivityName;
	/**
	 * True only when the screen was opened through the startActivity...WithAnim helpers, so that
	 * finish plays the matching exit slide.
	 */
	private boolean mHasAnimation = false;

	/** 屏幕宽度、高度等参数 */
	protected int mScreenWidth;
	protected int mScreenHeight;
	protected float mDensity;

	protected TitleBar mTitleBar;
	
	protected LoadingDialog mWaitingDlg = null; //等待对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_type1);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		mDensity = dm.density;
		
		int bodyId = getLayoutId();
		// A non-positive id leaves the body empty; for example, a subclass returning 0 gets only
		// the title bar.
		if (bodyId > 0) {
			View body = LayoutInflater.from(this).inflate(bodyId, null);
			((ViewGroup) findViewById(R.id.body)).addView(body, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		// Runs after setContentView because it looks up the title bar inside the inflated frame.
		initTitleBar();

		// 获取同一个Activity，如果有通知去除
		BaseActivity activity = getSingleActivity();
		if (activity != null) {
			activity.finish();
		}
		// 记录Class
		synchronized (sInstanceList) {
			sInstanceList.put(mActivityName, new WeakReference<BaseActivity>(this));
		}
		try {
			// getBooleanExtra returns false when the extra is absent, and any exception while
			// reading the intent also leaves the flag false.
			mHasAnimation = getIntent().getBooleanExtra(EXTRA_HAS_ANIM, false);
		} catch (Exception ex) {
		}
	}

	public void initTitleBar() {
		mTitleBar = (TitleBar)findViewById(R.id.title_bar);
		if (showTitleBar()) {
			if (mTitleBar != null) {
				// The left button runs onBackStack, the same path as the system back key.
				mTitleBar.setLeftListener(new TitleBar.ITitleLeftClick() {
					@Override
					public void onTitleLeftClick() {
						onBackStack();
					}
				});
			}
		} else {
			mTitleBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置右边按钮
	 */
	public void setRightBtn(int bgResId, TitleBar.ITitleRightClick listener) {
		mTitleBar.setRightButton(bgResId, listener);
	}
	
	/** 若需隐藏标题栏，子类可以此方法返回false */
	protected boolean showTitleBar() {
		return true;
	}
	
	/** 获得布局文件resourceId */
	protected abstract int getLayoutId();
	
	@Override
	public void setTitle(CharSequence title) {
		// Updates both the custom bar and the framework title.
		mTitleBar.setTitle(title);
		super.setTitle(title);
	}
	
	@Override
	public void setTitle(int titleId) {
		mTitleBar.setTitle(titleId);
		super.setTitle(titleId);
	}
	
	@Override
	public void onBackStack() {
		finish();
	}
	
	@Override
	public void onBackPressed() {
		onBackStack();
	}
	
	/**
	 * 获取同名的Activity实例
	 */
	private BaseActivity getSingleActivity() {
		if (mActivityName == null) {
			mActivityName = getClass().getName();
		}
		// Yields null when nothing is recorded for this class or the recorded activity has already
		// been collected.
		WeakReference<BaseActivity> ref = sInstanceList.get(mActivityName);
		if (ref != null) {
			return ref.get();
		} else {
			return null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Set on resume and cleared to null on pause.
		MyApplication.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MyApplication.getInstance().setCurrentActivity(null);
	}
	
	@Override
	protected void onDestroy() {
		// The dialog, HTTP requests and thread tasks tied to this activity are released before the
		// framework teardown.
		if (mWaitingDlg != null) {
			mWaitingDlg.dismiss();
			mWaitingDlg = null;
		}
		HttpLoader.cancel(this);
		cancelTask();
		super.onDestroy();
		// Removes the entry only if it still points to this instance, because a newer instance of
		// the same class may already have replaced it.
		if (getSingleActivity() == this) {
			synchronized (sInstanceList) {
				sInstanceList.remove(mActivityName);
			}
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// The transition is overridden after super.finish so that it applies to this exit.
		if (mHasAnimation) {
			overridePendingTransition(R.anim.app_slide_hold, R.anim.app_slide_right_out); // 退出动画
		}
	}
	
	/** 使用自定义动画的跳转 */
	public void startActivityWithAnim(Intent intent) {
		// Sets the flag that the started BaseActivity reads in onCreate, so its finish plays the
		// exit slide that matches this entry slide.
		intent.putExtra(EXTRA_HAS_ANIM, true);
		startActivity(intent);
		overridePendingTransition(R.anim.app_slide_right_in, R.anim.app_slide_hold); // 进入动画
	}
	
	/** 使用自定义动画的跳转 */
	public void startActivityForResultWithAnim(Intent intent, int requestCode) {
		intent.putExtra(EXTRA_HAS_ANIM, true);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.app_slide_right_in, R.anim.app_slide_hold); // 进入动画
	}
	
	/** 显示加载等待框 */
	protected void showWaitingProgress() {
		// One non-cancelable dialog is reused until dismissWaitingProgress or onDestroy nulls it;
		// the overloads below show it first, then adjust the message or progress visibility.
		if (mWaitingDlg == null) {
			mWaitingDlg = new LoadingDialog(this, R.style.MyTheme_CustomDialog_ProgressDialog);
			mWaitingDlg.setCancelable(false);
		}
		mWaitingDlg.show();
	}
	
	/** 显示加载等待框 */
	protected void showWaitingProgress(boolean isProgressVisiable) {
		showWaitingProgress();
		mWaitingDlg.setProgressVisiblity(isProgressVisiable);
	}

	/** 显示加载等待框 */
	protected void showWaitingProgress(String msg) {
		showWaitingProgress();
		mWaitingDlg.setMsg(msg);
	}

	/** 显示加载等待框 */
	protected void showWaitingProgress(String msg, boolean isProgressVisiable) {
		showWaitingProgress(msg);
		mWaitingDlg.setProgressVisiblity(isProgressVisiable);
	}
		
	/** 获取到数据后停止显示等待框 */
	public void dismissWaitingProgress() {
		// Nulling the field means the next show creates a fresh dialog, so earlier message and
		// progress settings are not carried over.
		if (mWaitingDlg != null) {
			mWaitingDlg.dismiss();
			mWaitingDlg = null;
		}
	}
	
	/**
	 * 取消任务
	 */
	protected void cancelTask() {
		// Called from onDestroy; a subclass can override it to cancel further work.
		ThreadManager.getInstance().cancelTask(this, true);
	}
	
}
