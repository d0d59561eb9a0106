/*
 * Shows a wallet account screen as a list fragment. The list's header holds balance figures, a
 * seven-day line chart and three date labels, and its footer holds two action buttons. launch runs
 * the login, real-name and transaction-password checks before it opens the fragment in a
 * SingleFragmentActivity. The list uses an empty-layout adapter. When its presenter reports a
 * successful page 1 load, a second presenter requests the wallet data, and that success callback
 * fills the header through setMyYqbData. Until the data arrives, every figure reads "--" and the
 * optional sections stay hidden.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.account.UserNeedUtil;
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

/**
 * 我的盈钱包
 */

public class YqbMyFragment extends XListViewFragment implements CommonHandler.MessageHandler
{
	/**
	 * TAG is passed both to the user checks in launch and to createIntent as the fragment's
	 * identifier.
	 */
	public static final String TAG = "YqbMyFragment";

	/**
	 * Only the head-refresh success callback is overridden, and it hands the result straight to
	 * setMyYqbData. The request itself is sent from the list presenter's page 1 success in
	 * createPresenter.
	 */
	private IYqbPresenter iIYqbPresenter = new IYqbPresenter(this)
	{
		@Override
		public void onGetHeadRefreshRequestSuccess(IYqbPresenter.YqbItemNetResult.YqbNetData data)
		{
			setMyYqbData(data);
		}
	};

	private TextView yqb_day1_tv;
	private TextView yqb_day2_tv;
	private TextView yqb_day3_tv;
	private DecimalMyTextView yqb_totle_num_tv; //总金额
	private TextView yqb_waiting_num_tv; //在途金额
	private DecimalMyTextView yqb_yesterday_gaint_tv; //昨日收益
	private DecimalMyTextView yqb_total_gaint_tv; //可用金额
	private TextView yqb_wfsy_tv; //万分收益
	private TextView yqb_all_sy_tv; //总收益
	private TextView yesterdayProfitdatevo;
	private ImageView yqb_show_more_iv;
	private ImageView yqb_hide_more_iv;
	private ImageView yqb_my_head_menu_iv; //右上角菜单按钮

	/**
	 * more_zhanwei_iv and yqb_more_layout are always toggled opposite each other: the placeholder
	 * shows while the more layout is gone, and the reverse.
	 */
	private ImageView more_zhanwei_iv;

	/**
	 * Starts GONE and is toggled only by the show-more and hide-more icons in onClick.
	 */
	private View yqb_waiting_layout;
	private View yqb_more_layout;

	private LineChartView chart; //折线图
	/**
	 * The chart is bound to this helper in onCreateView, and each later data load passes it the
	 * seven-day list.
	 */
	private LineChartUtil mLineChartUtil = new LineChartUtil();

	private TextView yqb_left_tv;
	private TextView yqb_right_tv;

	private View yqb_wfsy_root; //万分收益
	private View yqb_all_sy_root; //总收益

	private Handler mHandler = new CommonHandler(this);

	public static void launch(Context context, Bundle bundle)
	{
		// The three checks run in order, and the first one that returns true ends launch without
		// starting the activity. The fragment therefore opens only when all three return false.
		if (UserNeedUtil.isGoNeedLogin(context, null, TAG, null))
			return;

		if (UserNeedUtil.isGoNeedRealName(context, TAG, null, false))
			return;

		if (UserNeedUtil.isGoNeedSetTransPsw(context, TAG, null))
			return;

		context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, YqbMyFragment.class, bundle));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The base view is built first, because mXListView, head_line and foot used below belong
		// to it.
		View view = super.onCreateView(inflater, container, savedInstanceState);

		getConfigureFragmentTitle().showTitle();
		getConfigureFragmentTitle().setTitleCenter("我的盈钱包");
		getConfigureFragmentTitle().getTitle_whole().setBackgroundColor(getResources().getColor(R.color.colorPrimary));

		// The header is inflated without a parent and attached with addHeaderView, so every
		// findViewById for header widgets must go through headView.
		View headView = inflater.inflate(R.layout.yqb_my_layout, null);

		yqb_day1_tv = (TextView) headView.findViewById(R.id.yqb_day1_tv);
		yqb_day2_tv = (TextView) headView.findViewById(R.id.yqb_day2_tv);
		yqb_day3_tv = (TextView) headView.findViewById(R.id.yqb_day3_tv);
		yqb_totle_num_tv = (DecimalMyTextView) headView.findViewById(R.id.yqb_totle_num_tv);
		yqb_waiting_num_tv = (TextView) headView.findViewById(R.id.yqb_waiting_num_tv);
		yqb_yesterday_gaint_tv = (DecimalMyTextView) headView.findViewById(R.id.yqb_yesterday_gaint_tv);
		yqb_total_gaint_tv = (DecimalMyTextView) headView.findViewById(R.id.yqb_total_gaint_tv);
		yqb_wfsy_tv = (TextView) headView.findViewById(R.id.yqb_wfsy_tv);
		yqb_all_sy_tv = (TextView) headView.findViewById(R.id.yqb_all_sy_tv);
		yesterdayProfitdatevo = (TextView) headView.findViewById(R.id.yesterday_profitdatevo);
		yqb_show_more_iv = (ImageView) headView.findViewById(R.id.yqb_show_more_iv);
		yqb_hide_more_iv = (ImageView) headView.findViewById(R.id.yqb_hide_more_iv);
		yqb_my_head_menu_iv = (ImageView) headView.findViewById(R.id.yqb_my_head_menu_iv);

		yqb_waiting_layout = headView.findViewById(R.id.yqb_waiting_layout);

		more_zhanwei_iv = (ImageView) headView.findViewById(R.id.more_zhanwei_iv);
		yqb_more_layout = headView.findViewById(R.id.yqb_more_layout);

		// Initial state: the in-transit section and the more layout are hidden until setMyYqbData
		// sees a positive in-transit amount.
		more_zhanwei_iv.setVisibility(View.VISIBLE);
		yqb_more_layout.setVisibility(View.GONE);
		yqb_waiting_layout.setVisibility(View.GONE);

		head_line.setVisibility(View.GONE);

		mXListView.addHeaderView(headView);
		mXListView.setVerticalScrollBarEnabled(false);
		mXListView.setHeaderDividersEnabled(false);

		yqb_wfsy_root = headView.findViewById(R.id.yqb_wfsy_root);
		yqb_all_sy_root = headView.findViewById(R.id.yqb_all_sy_root);

		View footView = inflater.inflate(R.layout.yqb_foot_layout, null);
		yqb_left_tv = (TextView) footView.findViewById(R.id.yqb_left_tv);
		yqb_right_tv = (TextView) footView.findViewById(R.id.yqb_right_tv);
		yqb_left_tv.setText("提现");
		yqb_right_tv.setText("充值");

		foot.addView(footView);

		// The chart's click listener is set here rather than in setClickListener, and its clicks
		// reach the R.id.chart case in onClick.
		chart = (LineChartView) headView.findViewById(R.id.chart);
		mLineChartUtil.setMyLineChart(chart);
		chart.setOnClickListener(this);

		// setClickListener dereferences the header and footer fields, so it must run after all the
		// lookups above.
		initView();
		setClickListener();

		// Placeholders that stay until setMyYqbData succeeds, and that remain if the data fails
		// its null checks.
		yqb_totle_num_tv.setText("--");
		yqb_waiting_num_tv.setText("--");
		yqb_yesterday_gaint_tv.setText("--");
		yqb_total_gaint_tv.setText("--");
		yqb_wfsy_tv.setText("--");
		yqb_all_sy_tv.setText("--");

		yqb_totle_num_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
		yqb_waiting_num_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
		yqb_yesterday_gaint_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
		yqb_total_gaint_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
		yqb_wfsy_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
		yqb_all_sy_tv.setTypeface(MyTypefaceUtil.getMyFontFace());

		return view;
	}

	@Override
	public void setXListViewdivider()
	{
		mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
		// The divider height is zero, so the divider drawable set above never shows between rows.
		mXListView.setDividerHeight((int) 0);
	}

	@Override
	public void setClickListener()
	{
		yqb_show_more_iv.setOnClickListener(this);
		yqb_hide_more_iv.setOnClickListener(this);

		yqb_left_tv.setOnClickListener(this);
		yqb_right_tv.setOnClickListener(this);
		yqb_my_head_menu_iv.setOnClickListener(this);
		yqb_wfsy_root.setOnClickListener(this);
		yqb_all_sy_root.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// The base class handles the click first, and then this switch dispatches on the view id.
		// Any id without a case is left to super.
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.chart:
				MyTiaoUtil.goYqbChartDetail(getContext());
				break;
			case R.id.yqb_left_tv: //提现
				MyTiaoUtil.goYqbTixianDetail(getContext());
				break;
			case R.id.yqb_right_tv: //充值
				MyTiaoUtil.goYqbChongzhiDetail(getContext());
				break;
			case R.id.yqb_show_more_iv:
				// Show-more hides its own icon and reveals the waiting layout. Hide-more brings
				// the show icon back and hides the layout, but the hide icon's own visibility is
				// never changed here.
				yqb_show_more_iv.setVisibility(View.GONE);
				yqb_waiting_layout.setVisibility(View.VISIBLE);
				break;
			case R.id.yqb_hide_more_iv:
				yqb_show_more_iv.setVisibility(View.VISIBLE);
				yqb_waiting_layout.setVisibility(View.GONE);
				break;
			case R.id.yqb_wfsy_root:
				WebViewActivity.gotoWebViewActivity(getContext(), "", "https://wealth.example/m/yqb/historydtl.do?type=wfsy", true);
				break;
			case R.id.yqb_all_sy_root:
				WebViewActivity.gotoWebViewActivity(getContext(), "", "https://wealth.example/m/yqb/historydtl.do", true);
				break;
			case R.id.yqb_my_head_menu_iv: //右上角菜单
				WebViewActivity.gotoWebViewActivity(getContext(), "", "https://wealth.example/m/yqb/account/accountRecord.do", true);
				break;
		}
	}

	//设置提现按钮的状态： 可用金额为0 或者 总金额为0  不能提现
	private void setTixianBtnStatus(boolean enable)
	{
		// The null guard covers calls made before onCreateView has found the footer button.
		if (yqb_left_tv != null)
		{
			if (enable)
			{
				yqb_left_tv.setEnabled(true);
				yqb_left_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
				yqb_left_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.yqb_btn));
			} else
			{
				yqb_left_tv.setEnabled(false);
				yqb_left_tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.home_safeguard_bg));
				yqb_left_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_grey));
			}
		}
	}

	@Override
	public YlbBaseListAdapter createListAdaper()
	{
		// The adapter starts with no data and uses the empty-home layout and holder for its rows.
		return new YlbBaseListAdapter(getActivity(), null, R.layout.home_empty_layout, IHomeEmptyPresenter.HomeEmptyViewHolder.class);
	}

	@Override
	public IXListViewPresenter createPresenter()
	{
		// Each callback forwards to the fragment's matching onMy method. Only a page 1 success
		// also fires the wallet request, so loading later pages does not refetch the header.
		return new IHomeEmptyPresenter(this)
		{
			@Override
			public void onRequestSuccess(int page, List<? extends BaseBean> data)
			{
				//添加数据
				YqbMyFragment.this.onMyRequestSuccess(page, data);
				if (page == 1)
				{
					iIYqbPresenter.sendHeadRefreshRequest("https://wealth.example/mapi/yqb/mywallet");
				}
			}

			@Override
			public void onRequestStart(int requestType)
			{
				YqbMyFragment.this.onMyRequestStart(requestType);
			}

			@Override
			public void onRequestEnd(int requestType)
			{
				YqbMyFragment.this.onMyRequestEnd(requestType);
			}

			@Override
			public void onRequestFailure(int requestType)
			{
				// Failure runs the presenter's own handling before the fragment's, which is the
				// only callback that keeps the super call.
				super.onRequestFailure(requestType);
				YqbMyFragment.this.onMyRequestFailure(requestType);
			}

			@Override
			public void onRefreshPage()
			{
				YqbMyFragment.this.onMyRefreshPage();
			}
		};
	}

	@Override
	public void refreshTitle(int refreshType, String msg)
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshFragment();
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Messages can still arrive after the fragment is detached, when getContext returns null,
		// so those are dropped.
		if (getContext() == null)
		{
			return;
		}
		int what = msg.what;
	}

	@Override
	public void refreshFragment()
	{
	}

	@Override
	public void onXListItemClicked(BaseBean bean, int position)
	{
	}

	@Override
	public void changeTitle(int refreshType, String msg)
	{
	}

	private void setMyYqbData(final IYqbPresenter.YqbItemNetResult.YqbNetData data)
	{
		// If the data, its recharge block or its seven-day list is null, nothing is updated and
		// the "--" placeholders or the previous values stay on screen.
		if (data == null || data.getRechargedata() == null || data.getSevendaylist() == null)
		{
			return;
		}

		// Money figures use the two-decimal formatter, and the rate shown in yqb_wfsy_tv uses the
		// four-decimal one.
		yqb_totle_num_tv.setText(MyUtil.getNumber2Format(data.getTotal()));
		yqb_waiting_num_tv.setText(MyUtil.getNumber2Format(data.getTotal_transit()));
		yqb_yesterday_gaint_tv.setText(MyUtil.getNumber2Format(data.getLastincome()));
		yqb_total_gaint_tv.setText(MyUtil.getNumber2Format(data.getAvailable()));
		yqb_wfsy_tv.setText(MyUtil.getNumber4Format(data.getProfitrate()));
		yqb_all_sy_tv.setText(MyUtil.getNumber2Format(data.getHisincome()));

		String text = "";
		// An empty or null date string falls back to the label with the currency unit. Otherwise
		// the label is built as 昨日收益( + the date string + ).
		if (TextUtils.isEmpty(data.getYesterdayprofitdatevo()))
			text = "昨日收益(元)";
		else
			text = "昨日收益(" + data.getYesterdayprofitdatevo() + ")";

		yesterdayProfitdatevo.setText(text);


		yqb_day1_tv.setText(data.getRechargedata().getConfirmdate());
		yqb_day2_tv.setText(data.getRechargedata().getIncomedate());
		yqb_day3_tv.setText(data.getRechargedata().getReceiveddate());

		// The chart is updated only once onCreateView has bound it.
		if (chart != null && mLineChartUtil != null)
		{
			mLineChartUtil.setMyChartData(data.getSevendaylist());
		}

		// A positive in-transit total reveals the more layout. Zero or a negative value keeps the
		// placeholder image instead.
		if (data.getTotal_transit() > 0)
		{
			more_zhanwei_iv.setVisibility(View.GONE);
			yqb_more_layout.setVisibility(View.VISIBLE);
		} else
		{
			more_zhanwei_iv.setVisibility(View.VISIBLE);
			yqb_more_layout.setVisibility(View.GONE);
		}

		// Withdrawal is disabled when either total or available is exactly zero. For example,
		// total 100 with available 0 gives a disabled button, while total 100 with available 20
		// enables it.
		if (data.getTotal() == 0 || data.getAvailable() == 0)
		{
			setTixianBtnStatus(false);
		} else
		{
			setTixianBtnStatus(true);
		}
	}

	private void setMyAdsHeight()
	{
	}
}
