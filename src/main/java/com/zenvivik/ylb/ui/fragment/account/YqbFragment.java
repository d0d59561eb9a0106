/*
 * Shows the wallet page as a pull list whose header holds the yield figures, three dates, a
 * seven-day line chart and a collapsible panel, with a recharge button in the footer. The list
 * presenter from createPresenter loads pages. After page 1 succeeds, it asks iIYqbPresenter for
 * the wallet header data, whose success callback fills the header through setMyYqbData.
 * onCreateView looks up the header views, so it must run before that callback can touch them.
 * onClick opens other screens for the chart, the title's right item and the footer button, and
 * toggles the panel for the more icon.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.chartTubiao.LineChartUtil;
import com.zenvivik.ylb.presenter.IHomeEmptyPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.presenter.IYqbPresenter;
import com.zenvivik.ylb.ui.views.DecimalMyTextView;
import com.zenvivik.ylb.utils.MyTiaoUtil;
import com.zenvivik.ylb.utils.MyTypefaceUtil;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

public class YqbFragment extends XListViewFragment implements CommonHandler.MessageHandler{
	@Override
	public YlbBaseListAdapter createListAdaper() {
		// The adapter starts with no data and renders rows with the home empty layout and its view
		// holder.
		return new YlbBaseListAdapter(getActivity(),null, R.layout.home_empty_layout,IHomeEmptyPresenter.HomeEmptyViewHolder.class);
	}

	public static final String TAG = "YqbFragment";
	public static void go(Context context, Bundle bundle){
		// Logged-in users are sent to YqbMyFragment with the same bundle; others see this page.
		if(UserInfo.getInstance().isLogin()){
			YqbMyFragment.launch(context,bundle);
		}else {
			launch(context, bundle);
		}
	}

	public static void launch(Context context, Bundle bundle) {

		context.startActivity(SingleFragmentActivity.createIntent(context,
				TAG, "", 0, YqbFragment.class, bundle));
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View mainView = super.onCreateView(inflater, container, savedInstanceState);
		getConfigureFragmentTitle().showTitle();//显示标题
		getConfigureFragmentTitle().setTitleCenter("盈钱包");
		getConfigureFragmentTitle().getTitleRight1().setText("常见问题");
		getConfigureFragmentTitle().getTitleRight1().setVisibility(View.VISIBLE);

		getConfigureFragmentTitle().getTitle_whole().setBackgroundColor(getResources().getColor(R.color.colorPrimary));

		View headView=inflater.inflate(R.layout.yqb_layout, null);

        yqb_qrnh_tv = (DecimalMyTextView) headView.findViewById(R.id.yqb_qrnh_tv);
        yqb_wfsy_tv = (DecimalMyTextView) headView.findViewById(R.id.yqb_wfsy_tv);
		yqb_day1_tv=(TextView) headView.findViewById(R.id.yqb_day1_tv);
		yqb_day2_tv=(TextView) headView.findViewById(R.id.yqb_day2_tv);
		yqb_day3_tv=(TextView) headView.findViewById(R.id.yqb_day3_tv);

		yqb_head_more_iv=(ImageView) headView.findViewById(R.id.yqb_head_more_iv);
		yqb_head_more_layout=(LinearLayout) headView.findViewById(R.id.yqb_head_more_layout);

		// head_line, mXListView and foot are not declared here, so they are inherited.
		head_line.setVisibility(View.GONE);

		mXListView.addHeaderView(headView);

		mXListView.setVerticalScrollBarEnabled(false);
		mXListView.setHeaderDividersEnabled(false);

		View footView=inflater.inflate(R.layout.yqb_foot_layout, null);
        yqb_left_tv = (TextView) footView.findViewById(R.id.yqb_left_tv);
        yqb_right_tv = (TextView) footView.findViewById(R.id.yqb_right_tv);
		// The footer keeps only the right button, relabelled for recharge.
		yqb_left_tv.setVisibility(View.GONE);
		yqb_right_tv.setText("充值");
		foot.addView(footView);

		chart = (LineChartView)headView.findViewById(R.id.chart);
		// The chart is handed to mLineChartUtil here; setMyYqbData later fills it through the same
		// util.
		mLineChartUtil.setMyLineChart(chart);
		chart.setOnClickListener(this);

		yqb_bottom_pc_layout = (ViewGroup) headView.findViewById(R.id.yqb_bottom_pc_layout);

		initView();

		setClickListener();

		// Placeholders shown until the wallet request succeeds; setMyYqbData overwrites them.
		yqb_qrnh_tv.setText("--");
		yqb_wfsy_tv.setText("--");
        yqb_qrnh_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
        yqb_wfsy_tv.setTypeface(MyTypefaceUtil.getMyFontFace());

		return mainView;
	}

	@Override
	public void setXListViewdivider() {
		// With a height of 0 the divider takes no space, so list rows sit flush.
		mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
		mXListView.setDividerHeight(0);
	}

    @Override
	public void setClickListener() {
		// Only the more icon and the footer button are registered here; the chart got its listener
		// in onCreateView.
		yqb_head_more_iv.setOnClickListener(this);
		yqb_right_tv.setOnClickListener(this);
	}

	@Override
	public void changeTitle(int position, String title) {
	}

	@Override
	public void refreshFragment() {
	}

	@Override
	public void refreshTitle(int position, String title) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.chart:
				MyTiaoUtil.goYqbChartDetail(getContext());
				break;
			case R.id.title_right1:
				WebViewActivity.gotoWebViewActivity(getContext(),"", "https://app.example/m/help/faq.do",false);
				break;
			case R.id.yqb_right_tv:
				MyTiaoUtil.goYqbChongzhiDetail(getContext());
				break;
			case R.id.yqb_head_more_iv:
				// The selected state records whether the panel is collapsed. Selecting slides the
				// panel up and hides it; deselecting shows it again at once, with no animation.
				yqb_head_more_iv.setSelected(!yqb_head_more_iv.isSelected());
				if(yqb_head_more_iv.isSelected()){
					moreUpAnimation(yqb_head_more_layout);
				}else {
					yqb_head_more_layout.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	@Override
	public IXListViewPresenter createPresenter() {
		return new IHomeEmptyPresenter(this){
			@Override
			public void onRequestSuccess(int page, List<? extends BaseBean> data) {
				onMyRequestSuccess(page, data);
				// Only page 1 also reloads the wallet header; later pages leave it unchanged.
				if(page==1){
					iIYqbPresenter.sendHeadRefreshRequest("https://app.example/mapi/yqb/walletInfo");
				}
			}

			@Override
			public void onRequestStart(int page) {
				onMyRequestStart(page);
			}

			@Override
			public void onRequestEnd(int page) {
				onMyRequestEnd(page);
			}

			@Override
			public void onRequestFailure(int page) {
				// Keeps the presenter's own failure handling, then runs the fragment's.
				super.onRequestFailure(page);
				onMyRequestFailure(page);
			}

			@Override
			public void onRefreshPage() {
				onMyRefreshPage();
			}
		};
	}

	@Override
	public void onXListItemClicked(BaseBean data, int position) {
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshFragment();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages delivered after the fragment is detached have no context and are dropped.
		if (getContext() == null) {
			return;
		}

		int what = msg.what;

	}

	// 向上滚动动画
	private void moreUpAnimation(final ViewGroup topViewGroup) {
		// getMeasuredHeight is 0 before the panel's first layout pass; 100 px is used then so the
		// slide still moves.
		int height = topViewGroup.getMeasuredHeight();
		if (height <= 0) {
			height = 100;
		}
		// Slides from its position up by its full height; with a height of 240 it moves from 0 to
		// -240 px over 300 ms.
		TranslateAnimation moveTopAnimation = new TranslateAnimation(0, 0, 0, -height);
		moveTopAnimation.setDuration(300);
		moveTopAnimation.setRepeatCount(0);
		// fillAfter is false, so the view would snap back; onAnimationEnd hides it with GONE
		// instead so it does not reappear.
		moveTopAnimation.setFillAfter(false);
		moveTopAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				topViewGroup.setVisibility(View.GONE);
			}
		});
		// Clears any slide still attached before starting the new one.
		topViewGroup.clearAnimation();
		topViewGroup.setAnimation(moveTopAnimation);
		moveTopAnimation.start();
	}

	// 显示盈钱包数据
	private void setMyYqbData(IYqbPresenter.YqbItemNetResult.YqbNetData data){
		// A response missing recharge data or the seven-day list updates nothing, not even the
		// rate fields.
		if(data==null || data.getRechargedata()==null ||  data.getSevendaylist()==null){
			return;
		}
		// Growth rate is formatted with argument 3 plus a percent sign, and profit rate with
		// argument 4 and no sign.
		yqb_qrnh_tv.setText(MyUtil.getNumberNFormat(data.getGrowthrate(), 3)+"%");
		yqb_wfsy_tv.setText(MyUtil.getNumberNFormat(data.getProfitrate(), 4));

		yqb_day1_tv.setText(data.getRechargedata().getConfirmdate());
		yqb_day2_tv.setText(data.getRechargedata().getIncomedate());
		yqb_day3_tv.setText(data.getRechargedata().getReceiveddate());

		// chart stays null until onCreateView looks it up.
		if(chart==null || mLineChartUtil==null){
			return;
		}

		mLineChartUtil.setMyChartData(data.getSevendaylist());
	}

	/**
	 * Created at construction with the fragment; it fills the header only when
	 * onGetHeadRefreshRequestSuccess is called.
	 */
	private IYqbPresenter iIYqbPresenter=new IYqbPresenter(this){

		@Override
		public void onGetHeadRefreshRequestSuccess(IYqbPresenter.YqbItemNetResult.YqbNetData yqbNetData) {
			setMyYqbData(yqbNetData);
		}
	};

	private LinearLayout yqb_head_more_layout;
	private ImageView yqb_head_more_iv;
	private DecimalMyTextView yqb_qrnh_tv;
	private DecimalMyTextView yqb_wfsy_tv;
	private TextView yqb_day1_tv;
	private TextView yqb_day2_tv;
	private TextView yqb_day3_tv;
	private LineChartView chart;
	private ViewGroup yqb_bottom_pc_layout;

	private TextView yqb_left_tv;
	private TextView yqb_right_tv;


	private LineChartUtil mLineChartUtil = new LineChartUtil();

	private void setMyAdsHeight(){
	}

	/**
	 * Created with this fragment as its MessageHandler, the interface whose handleMessage is
	 * implemented above.
	 */
	private Handler mHandler=new CommonHandler(this);
}
