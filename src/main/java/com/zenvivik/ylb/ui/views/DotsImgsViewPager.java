/*
 * Shows a looping image carousel inside a FrameLayout, with one indicator dot per image.
 * setImageURLs stores the sources and calls initUI. initUI inflates the layout, builds an
 * ImageView and a dot for each source, and attaches MyPagerAdapter and MyPageChangeListener to the
 * ChildViewPager. A single-thread scheduler started in the constructor advances currentItem off
 * the UI thread and posts to handler, which moves the pager on the thread that built the view.
 * currentItem is shared by the timer, the page listener and the click callback, so swipes and
 * auto-play continue from the same index.
 */
package com.zenvivik.ylb.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.net.volley.ImageLoader;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DotsImgsViewPager extends FrameLayout implements ChildViewPager.OnSingleTouchListener {

	/**
	 * 轮播间隔时间
	 */
	private static final int TIME_INTERVAL = 10;

	/**
	 * 是否自动轮播，默认自动
	 */
	private static final boolean isAutoPlay = true;

	/**
	 * 自定义轮播图的资源
	 */
	private String[] imageUrls;

	/**
	 * 放轮播图片的ImageView 的list
	 */
	private List<ImageView> imageViewsList;
	/**
	 * Full image addresses in page order. initUI rebuilds this list and the click listener
	 * receives it; relative paths are stored with the host prefix already applied.
	 */
	private ArrayList<String> imgList;

	/**
	 * 放圆点的View的list
	 */
	private List<View> dotViewsList;

	private ChildViewPager viewPager;

	/**
	 * 当前轮播页
	 */
	private int currentItem = 0;

	/**
	 * 定时任务
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * ImageView 创建全局ImageLoader 图片加载类
	 */
	ImageLoader imageLoader;

	/**
	 * Static, so every instance shares it. destoryBitmaps walks this many entries, and GetListTask
	 * overwrites it with its list length.
	 */
	public static int IMAGE_COUNT = 5;

	private Context context;

	/**
	 * A source starting with this marker names a local drawable: instantiateItem parses the text
	 * after it as an integer resource id instead of downloading it.
	 */
	public static final String ImgNativeTag = "N:";

	public DotsImgsViewPager(Context context) {
		this(context, null);
	}

	public DotsImgsViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors delegate here. Auto-play is scheduled before any images exist, so
	 * timer ticks return early until initUI has created viewPager.
	 */
	public DotsImgsViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		imageLoader = new ImageLoader(context);

		initData();

		startPlay();
	}

	/**
	 * 
	 * 开始轮播图切换
	 */
	public void startPlay() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first slide comes 10 seconds after start, then one every TIME_INTERVAL seconds; each
		// call creates a new executor.
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 10, TIME_INTERVAL, TimeUnit.SECONDS);
	}

	/**
	 * 
	 * 停止轮播图切换
	 */
	public void stopPlay() {
		// A shut-down executor cannot be restarted, which is why startPlay builds a fresh one.
		scheduledExecutorService.shutdown();
	}

	/**
	 * 
	 * 初始化相关Data
	 */
	private void initData() {
		imageViewsList = new ArrayList<ImageView>();
		dotViewsList = new ArrayList<View>();
	}

	private void initUI(Context context) {
		if (imageUrls == null || imageUrls.length == 0)
			return;
		
		// Clears the previous inflation so that repeated setImageURLs calls don't stack layouts.
		this.removeAllViews();

		LayoutInflater.from(context).inflate(R.layout.dots_imgs_viewpager_layout, this, true);

		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		dotLayout.removeAllViews();

		// 圆点个数与图片个数相等

		imageViewsList.clear();
		dotViewsList.clear();
		imgList = new ArrayList<String>();

		for (int i = 0; i < imageUrls.length; i++) {
			ImageView view = new ImageView(context);
			
			// Absolute http(s) addresses and N: tags are kept as given. Anything else, such as
			// "/img/a.png", gets the fixed host prefix. instantiateItem reads the tag to load the
			// image.
			if(imageUrls[i].startsWith("http") || imageUrls[i].startsWith(ImgNativeTag))
			{
				imgList.add(imageUrls[i]);
				view.setTag(imageUrls[i]);
			}else
			{
				imgList.add("https://app.example" + imageUrls[i]);

				view.setTag("https://app.example" + imageUrls[i]);
			}

			view.setScaleType(ImageView.ScaleType.FIT_XY);

			imageViewsList.add(view);

			ImageView dotView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyUtil.convertDpToPx(6), MyUtil.convertDpToPx(6));
			// These margins are raw pixels, while the dot size is converted from 6dp.
			params.leftMargin = 6;
			params.rightMargin = 6;
			dotLayout.addView(dotView, params);
			dotViewsList.add(dotView);
		}

		setDotViews(currentItem);

		viewPager = (ChildViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);

		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		viewPager.setCurrentItem(currentItem);
		viewPager.setOnSingleTouchListener(this);
	}

	/**
	 * 设置选中的tip的背景
	 * 
	 * @param selectItemsIndex
	 */
	private void setDotViews(int selectItemsIndex) {
		if (dotViewsList == null)
			return;

		// Only the dot at selectItemsIndex gets dot_focus; an index outside the list leaves every
		// dot blurred.
		for (int i = 0; i < dotViewsList.size(); i++) {
			if (i == selectItemsIndex) {
				dotViewsList.get(selectItemsIndex).setBackgroundResource(R.drawable.dot_focus);
			} else {
				dotViewsList.get(i).setBackgroundResource(R.drawable.dot_blur);
			}
		}
	}

	/**
	 * 执行轮播图切换任务
	 * 
	 */
	private class SlideShowTask implements Runnable {

		@Override
		public void run() {
			if (viewPager == null)
				return;
			synchronized (viewPager) {
				// Wraps from the last page to the first: with 3 images, currentItem runs 0, 1, 2,
				// 0. The page change itself is handed to handler.
				if (currentItem >= imageViewsList.size() - 1) {
					currentItem = 0;
				} else {
					currentItem = currentItem + 1;
				}
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	/**
	 * 切换页面任务
	 * 
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
		}

	};

	/**
	 * 
	 * 销毁drawable
	 */
	public void destoryBitmaps() {
		try {
			for (int i = 0; i < DotsImgsViewPager.IMAGE_COUNT; i++) {
				ImageView iv = imageViewsList.get(i);
				Drawable drawable = iv.getDrawable();
				if (drawable != null) {
					drawable.setCallback(null);
					iv.destroyDrawingCache();
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		boolean isAutoPlay = false;

		int realPos = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			switch (arg0) {
			case 1:// 手势滑动
				isAutoPlay = false;
				break;
			case 2:// 界面切换中
				isAutoPlay = true;
				break;
			case 0:// 滑动结束，即切换完毕或者加载完毕
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			// Keeps currentItem in step with swipes, so the next tick and click callbacks start
			// from the visible page.
			currentItem = pos;
			realPos = pos;
			setDotViews(realPos);
		}

	}

	/**
	 * 
	 * 填充ViewPager页面的适配器
	 * 
	 */

	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per image, with no wrap-around copies; looping comes only from
			// SlideShowTask resetting to 0.
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(imageViewsList.get(position));
		}

		@Override
		public Object instantiateItem(View view, int position) {
			ImageView view2 = imageViewsList.get(position);
			// Appending "" turns a null tag into "null", so the emptiness check only catches an
			// empty tag.
			String tagString = view2.getTag() + "";

			if (!TextUtils.isEmpty(tagString)) {
				if (tagString.startsWith(ImgNativeTag)) {
					try {
						// A non-numeric id or a missing resource falls back to lunbo_default_ic.
						Integer resourceId = Integer.parseInt(tagString.substring(ImgNativeTag.length()));
						view2.setImageDrawable(ContextCompat.getDrawable(getContext(), resourceId));
					} catch (Exception e) {
						view2.setImageResource(R.drawable.lunbo_default_ic);
					}
				} else {
					imageLoader.downLoadImage(view2.getTag() + "", view2, R.drawable.lunbo_default_ic, R.drawable.lunbo_default_ic);
				}
			}
			((ViewPager) view).addView(imageViewsList.get(position));

			// The ImageView itself is the page key, which is why isViewFromObject compares by
			// identity.
			return imageViewsList.get(position);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	/**
	 * 设置轮播图资源
	 * 
	 * @param str
	 */
	public void setImageURLs(String[] str) {
		if (str == null)
			return;

		imageUrls = str;

		// Rebuilds everything from the new array; an empty array keeps the old pages because
		// initUI returns early.
		initUI(context);
	}

	/**
	 * 
	 * 轮播图Item点击事件接口回调
	 * 
	 * 
	 */
	public interface DotsImgsViewPagerOnItemClickListener {
		/**
		 * 
		 * 轮播图点击事件回调监听器
		 * 
		 * @param view
		 * @param imgList
		 * @param currentItem
		 */
		public void onItemClicked(View view, List<String> imgList, int currentItem);
	}

	/**
	 * 设置轮播图的Item点击监听
	 * 
	 * 
	 * @param dotsImgsViewPagerOnItemClickListener
	 */
	public void setDotsImgsViewPagerOnItemClickListener(DotsImgsViewPagerOnItemClickListener dotsImgsViewPagerOnItemClickListener) {
		this.dotsImgsViewPagerOnItemClickListener = dotsImgsViewPagerOnItemClickListener;
	}

	private DotsImgsViewPagerOnItemClickListener dotsImgsViewPagerOnItemClickListener;

	@Override
	public void onSingleTouch(View view) {

		try {
			if (dotsImgsViewPagerOnItemClickListener != null) {
				dotsImgsViewPagerOnItemClickListener.onItemClicked(view, imgList, currentItem);
			}
		} catch (Exception e) {
		}

	}

	float x = 0f;
	float y = 0f;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every action asks the parent not to intercept, so an enclosing scrolling container can't
		// take drags from the pager. x and y hold the down position for the move check, where
		// horizontal travel must exceed vertical travel by more than 5 pixels.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 通知父控件不要拦截，Down事件到达
			getParent().requestDisallowInterceptTouchEvent(true);
			x = ev.getX();
			y = ev.getY();

			Log.d("viewpager action down", "ev.getX" + ev.getX());

			break;
		case MotionEvent.ACTION_MOVE: {
			// 左右滑动
			if (Math.abs(ev.getX() - x) - 5 > Math.abs(ev.getY() - y)) {
				// 此处需要根据实际的去进行调整,也可以使用ScrollView
				getParent().requestDisallowInterceptTouchEvent(true);

				Log.d("viewpager smooth", "dispatchTouchEvent: ev.getX" + ev.getX() + "----x" + x);

			} else {
				// 通知不要拦截Move事件
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// 通知不要拦截Up事件
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	class GetListTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {

				// Runs off the UI thread. onPostExecute then builds the pages on the UI thread.
				imageUrls = new String[] { "http://img.example/2016/05/20160520181759409.png", "http://img.example/2016/05/20160524105745894.jpg",
						"http://img.example/2016/05/20160524090501319.jpg", "http://img.example/2016/05/20160524094632028.jpg",
						"http://img.example/2016/05/20160524090255314.jpg", };
				IMAGE_COUNT = imageUrls.length;

				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (result) {
				initUI(context);
			}

		}
	}

}
