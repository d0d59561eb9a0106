/*
 * Full-screen dialog that shows the launch ad image downloaded from the URL stored in
 * LaunchSetting. Tapping the ad opens its target URL in a web view and closes the dialog, while
 * the skip controls only close it. Two handler timers started in onStart run in parallel: one
 * raises the round progress bar by 10 every 500 ms and dismisses at 100, and the other dismisses
 * after 5 seconds.
 */
package com.zenvivik.ylb.module.dialog.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.net.volley.ImageLoader;
import com.zenvivik.ylb.setting.LaunchSetting;
import com.zenvivik.ylb.ui.views.RoundProgressBar;

/**
 * 广告页对话框 
 */
public class AdsDialogFragment extends DialogFragment implements
		View.OnClickListener, CommonHandler.MessageHandler {
	public static final String TAG = "AdsDialogFragment";

	private View guide_ads_layout;
	private ImageView guide_ads_img_iv;
	private View guide_ads_skip_layout;
	private RoundProgressBar roundProgressBar;
	private TextView guide_ads_skip_tv;

	private String imgUrl;
	private String imgGoUrl;

	/**
	 * The handler forwards its messages to this fragment's handleMessage.
	 */
	private Handler mHandler = new CommonHandler(this);
	private ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				R.style.dialogfragment_fullscreen_qidong);
		// One loader per fragment, used by setAdsImg to fetch the image into the ImageView.
		imageLoader = new ImageLoader(getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCancelable(true);
		getDialog().setCanceledOnTouchOutside(true);
		View v = inflater.inflate(R.layout.guide_ads, container, false);

		guide_ads_layout = v.findViewById(R.id.guide_ads_layout);
		guide_ads_img_iv = (ImageView) v.findViewById(R.id.guide_ads_img_iv);
		guide_ads_skip_layout = v.findViewById(R.id.guide_ads_skip_layout);
		roundProgressBar = (RoundProgressBar) v
				.findViewById(R.id.roundProgressBar);
		guide_ads_skip_tv = (TextView) v.findViewById(R.id.guide_ads_skip_tv);

		guide_ads_layout.setOnClickListener(this);
		guide_ads_img_iv.setOnClickListener(this);
		guide_ads_skip_layout.setOnClickListener(this);
		guide_ads_skip_tv.setOnClickListener(this);

		setAdsImg();

		return v;
	}

	/**
	 * 设置广告页面的图片
	 */
	private void setAdsImg() {
		String[] adsArray = LaunchSetting.getLaunchAds(getContext());
		// Index 0 is the image URL and index 1 the target URL; with no image the skip controls are
		// hidden and both fields stay null.
		if (TextUtils.isEmpty(adsArray[0])) {
			guide_ads_skip_layout.setVisibility(View.INVISIBLE);
			return;
		}
		guide_ads_skip_layout.setVisibility(View.VISIBLE);
		imgUrl = adsArray[0];
		imgGoUrl = adsArray[1];
		if (!TextUtils.isEmpty(imgUrl)) {
			if (guide_ads_img_iv != null) {
				imageLoader.downLoadImage(imgUrl, guide_ads_img_iv);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_ads_layout:// 广告页跳转
		case R.id.guide_ads_img_iv:
			// When no ad is configured, imgGoUrl is still null at this point.
			WebViewActivity.gotoWebViewActivity(getContext(), "", imgGoUrl,
					false);
			dismiss();
			break;
		case R.id.guide_ads_skip_layout:// 跳过广告页
		case R.id.guide_ads_skip_tv:
			dismiss();
			break;
		}

	}

	/**
	 * 处理界面消息
	 */
	@Override
	public void handleMessage(Message msg) {
		// Message 0 closes the dialog; message 1 advances the progress bar one step.
		try {
			switch (msg.what) {
			// 关闭广告
			case 0:
				dismiss();
				break;
			// 显示进度条
			case 1:
				if (roundProgressBar == null
						|| roundProgressBar.getProgress() >= 100) {
					dismiss();
				} else {
					roundProgressBar.setProgress(roundProgressBar.getProgress() + 10);
					// The step reposts itself after 500 ms; starting from 0, ten steps reach 100
					// in about 5 seconds and the eleventh message dismisses.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mHandler.obtainMessage(1, 0, 0).sendToTarget();
						}
					}, 500);
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		// Both the progress loop and the 5 second close start each time the dialog becomes
		// visible.
		super.onStart();
		// 进度条开始走动
		mHandler.obtainMessage(1, 0, 0).sendToTarget();
		// 延时关闭事件
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mHandler.obtainMessage(0, 0, 0).sendToTarget();
			}
		}, 1000 * 5);
	}
}
