/*
 * Full-screen launch ad page hosted in SingleFragmentActivity. It reads the ad from LaunchSetting,
 * decodes the cached image from a local file, and closes on its own after 5 seconds unless a click
 * closes it first. Tapping the ad logs an event and tries a scheme jump. Skipping logs an event
 * and closes. Closing goes through message 0, which starts MainActivity when the app holds none
 * and then finishes, so the user always lands on the main screen.
 */
package com.zenvivik.ylb.module.dialog.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.utils.ApplicationUtils;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.LaunchSetting;
import com.zenvivik.ylb.ui.activity.MainActivity;
import com.zenvivik.ylb.ui.views.RoundProgressBar;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import java.io.File;
import java.io.FileInputStream;

/**
 * 广告页activity fragment
 */
public class AdsFragment extends BaseFragment implements CommonHandler.MessageHandler {
	public static final String TAG = "AdsFragment";

	private View guide_ads_layout;
	private ImageView guide_ads_img_iv;
	private View guide_ads_skip_layout;
	private RoundProgressBar roundProgressBar;
	private TextView guide_ads_skip_tv;

	private String imgUrl;
	private String imgGoUrl;

	private Handler mHandler = new CommonHandler(this);
	private Runnable delayRun;

	/**
	 * The intent names this class and TAG so SingleFragmentActivity can host the page.
	 */
	public static void launch(Context context) {
		context.startActivity(SingleFragmentActivity.createIntent(context, TAG,
				"", 0, AdsFragment.class, null));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base view is the root returned here; setContentView puts the ad layout inside it and
		// returns that layout for lookups.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		getConfigureFragmentTitle().hideTitle();
		View contentView = setContentView(R.layout.guide_ads);
		setViewPadding(getActivity(),
				contentView.findViewById(R.id.guide_ads_skip_layout));

		guide_ads_layout = contentView.findViewById(R.id.guide_ads_layout);
		guide_ads_img_iv = (ImageView) contentView
				.findViewById(R.id.guide_ads_img_iv);
		guide_ads_skip_layout = contentView
				.findViewById(R.id.guide_ads_skip_layout);
		roundProgressBar = (RoundProgressBar) contentView
				.findViewById(R.id.roundProgressBar);
		guide_ads_skip_tv = (TextView) contentView
				.findViewById(R.id.guide_ads_skip_tv);

		guide_ads_layout.setOnClickListener(this);
		guide_ads_img_iv.setOnClickListener(this);
		guide_ads_skip_layout.setOnClickListener(this);
		guide_ads_skip_tv.setOnClickListener(this);

		setAdsImg();
		this.setClickListener();
		return v;
	}

	/**
	 * 设置广告页面的图片
	 */
	private void setAdsImg() {
		String[] adsArray = LaunchSetting.getLaunchAds(getContext());
		// Same rule as the dialog: index 0 is the image URL and index 1 the target; an empty image
		// hides the skip controls.
		if (TextUtils.isEmpty(adsArray[0])) {
			guide_ads_skip_layout.setVisibility(View.INVISIBLE);
			return;
		}
		guide_ads_skip_layout.setVisibility(View.VISIBLE);
		imgUrl = adsArray[0];
		imgGoUrl = adsArray[1];
		// The image is drawn from this local file; imgUrl only decides whether to try.
		String imgPAth = LaunchSetting.getLauchAdsImgPath(getActivity());
		if (!TextUtils.isEmpty(imgUrl)) {
			File f = new File(imgPAth);
			// If the file is missing, the ImageView keeps whatever its layout gives it.
			if (f.exists()) {
				if (guide_ads_img_iv != null) {
					try {
						// decodeStream returns null for undecodable data, which clears the image;
						// read errors are caught and printed.
						Bitmap b = BitmapFactory
								.decodeStream(new FileInputStream(new File(
										imgPAth)));
						guide_ads_img_iv.setImageBitmap(b);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_ads_layout:// 广告页跳转
		case R.id.guide_ads_img_iv:
			// The click is logged before the URL checks, so every tap counts even when nothing
			// opens.
			DadianSetting.saveDadian("ylb_click_qdin", null);
			// A target of "#" or empty leaves the page open, and the auto-close timer keeps
			// running.
			if ("#".equals(imgGoUrl) || TextUtils.isEmpty(imgGoUrl)) {
				return;
			}
			if (!TextUtils.isEmpty(imgGoUrl)
					&& MyUriTiaoUtil.processMyScheme(getContext(), imgGoUrl, true)) {
				finish();// 成功跳转
			} else {
				mHandler.obtainMessage(0, 0, 0).sendToTarget();
			}

			break;
		case R.id.guide_ads_skip_layout:// 跳过广告页
		case R.id.guide_ads_skip_tv:
			// A skip logs the target URL with the event, then closes like the timer.
			DadianSetting.saveDadian("ylb_click_qdout", imgGoUrl);
			mHandler.obtainMessage(0, 0, 0).sendToTarget();
			break;
		}

	}

	@Override
	public void changeTitle(int i, String s) {
	}

	@Override
	public void refreshTitle(int totalRollNum, String money) {
	}

	@Override
	public void setClickListener() {
	}

	private void initView() {
	}

	@Override
	public void refreshFragment() {
	}

	@Override
	public void onResume() {
		super.onResume();
		this.refreshFragment();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Removing delayRun stops a pending auto-close while the page is hidden; onStart then
		// posts a new one, restarting the full 5 seconds.
		mHandler.removeCallbacks(delayRun);
	}

	/**
	 * 处理界面消息
	 */
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// 关闭广告页
			case 0:
				// MainActivity is launched only when the application holds no main activity, so
				// there is a screen behind the finished page.
				if (ApplicationUtils.getApplication().getMainActivity() == null) {
					MainActivity.launch(getContext(), true, -1);
				}
				finish();

				break;
			// Message 1 opens the target URL in a web view without finishing the page.
			case 1:
				WebViewActivity.gotoWebViewActivity(getContext(), "", imgGoUrl,
						false);
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new runnable is made on each start and kept in the field so onStop can remove exactly
		// this one.
		delayRun = new Runnable() {
			@Override
			public void run() {
				mHandler.obtainMessage(0, 0, 0).sendToTarget();
			}
		};
		// 延时关闭事件
		mHandler.postDelayed(delayRun, 1000 * 5);
	}

}
