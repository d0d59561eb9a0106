/*
 * Shows a fund's scale-change data as a column chart header above a paged list, both loaded by an
 * IFdGmBMyPresenter for one fund code. launch passes the code in the arguments; onCreate reads it,
 * closes the screen if it is missing and hands it to the presenter. onCreateView builds the chart
 * header and binds it to the chart util. After that, the presenter's callbacks deliver list rows
 * and chart items separately, and each toggles its own empty-state view.
 */
package com.zenvivik.ylb.module.fundDetail.gm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseListViewItemLongClickListener;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 详情-规模变动
 */
public class FdGmBFragment extends XListViewFragment implements
		CommonHandler.MessageHandler {
	public static final String TAG = "FdGmBFragment";
	private String fundcode = "";
	private String title = "规模变动";
	private ColumnChartView columnChart;
	private TextView barchart_empty_tv;
	private View fd_empty_layout;
	private Bundle bundle;
	private ColumnChartData columnData;// 柱状图数据
	/**
	 * Holds the chart state; it needs the view from onCreateView before onGetMyGuiMoBSuccess can
	 * draw.
	 */
	private FdGmBColumnChartUtil mColumnChartUtil = new FdGmBColumnChartUtil();
	private Handler mHandler = new CommonHandler(this);

	/**
	 * 跳转到此fragment的接口
	 * 
	 * @param context
	 * @param fundCode
	 *            基金代码
	 */
	public static void launch(Context context, String fundCode) {
		Bundle args = new Bundle();
		// The key must match the one read in onCreate.
		args.putString("Fundcode", fundCode);
		context.startActivity(SingleFragmentActivity.createIntent(context,
				FdGmBFragment.TAG, "", 0, FdGmBFragment.class, args));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bundle = getArguments();
		// A missing bundle or empty code shows a toast and finishes, but the method still goes on
		// to configure the presenter, with an empty code in that case.
		if (bundle != null) {
			fundcode = bundle.getString("Fundcode", "");
			if (TextUtils.isEmpty(fundcode)) {
				showToast("参数错误，请重试");
				finish();
			}
		} else {
			showToast("参数错误，请重试");
			finish();
		}
		options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv);
		DEFAULT_PAGE_SIZE = 20;
		getIFdGmBMyPresenter().setMyParams(fundcode);// 设置参数
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rs = super.onCreateView(inflater, container, savedInstanceState);
		getConfigureFragmentTitle().hideTitle();
		setMyTitleBar();
		setShowListHeadWhenNoData(true);// 无数据时也显示列表头
		View topheadLayout = inflater.inflate(R.layout.fd_gmb_head_layout,
				null);
		View head = inflater.inflate(R.layout.fd_head_fenge_line, null);
		columnChart = (ColumnChartView) topheadLayout
				.findViewById(R.id.barchart);
		// The chart must be bound before onGetMyGuiMoBSuccess runs, since the util draws into the
		// view stored here.
		mColumnChartUtil.setMyColumnChart(columnChart);
		barchart_empty_tv = (TextView) topheadLayout
				.findViewById(R.id.barchart_empty_tv);
		fd_empty_layout = topheadLayout.findViewById(R.id.fd_empty_layout);
		// The chart layout becomes the list header, so it scrolls with the rows; the divider
		// layout is added as the footer.
		mXListView.addHeaderView(topheadLayout);
		mXListView.addFooterView(head);
		mXListView.setVerticalScrollBarEnabled(false); // 去除滚动条
		mXListView.setOnScrollListener(this);
		setClickListener();
		mXListView.setHeaderDividersEnabled(false);
		mXListView.setPullRefreshEnable(false);// 禁用下拉刷新
		initView();
		setClickListener();
		return rs;
	}

	@Override
	public void refreshTitle(int firstVisibleItem, String productyeild) {

	}

	@Override
	public void setXListViewdivider() {
		mXListView.setDivider(ContextCompat.getDrawable(getContext(),
				R.color.main_line));
		// A height of 0 hides the divider between rows.
		mXListView.setDividerHeight(0);
		mXListView.setHeaderDividersEnabled(false);
	}

	@Override
	public void onClick(View v) {
		try {
			super.onClick(v);
			v.getId();
		} catch (Exception e) {
		}
	}

	@Override
	public void setClickListener() {

	}

	@Override
	public YlbBaseListAdapter createListAdaper() {
		// Rows use fd_gmb_item_layout with FdGmbItemViewHolder. The click and long-click listeners
		// act only when the tapped view is the row root fd_gmb_root, and they pass the item at the
		// listener's position.
		return new YlbBaseListAdapter(getActivity(), null,
				R.layout.fd_gmb_item_layout, IFdGmBMyPresenter.FdGmbItemViewHolder.class) {
			@Override
			public BaseListViewItemClickListener createListViewItemClickListener(
					final int position) {
				return new BaseListViewItemClickListener(position) {
					@Override
					public void onMyClick(View view) {
						if (view.getId() == R.id.fd_gmb_root) {
							onMyListItemClicked((BaseBean) getItem((int) getPosition()),
									getPosition());
						}
					}
				};
			}

			@Override
			public BaseListViewItemLongClickListener createListViewItemLongClickListener(
					final int position) {
				return new BaseListViewItemLongClickListener(position) {
					@Override
					public boolean onMyLongClick(View v) {
						if (v.getId() == R.id.fd_gmb_root) {
							onMyListItemLongClicked(
									(BaseBean) getItem((int) getPosition()),
									getPosition());
						}
						// Returning true consumes the long press even when the id does not match.
						return true;
					}
				};
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				return super.getView(position, convertView, parent);
			}
		};
	}

	public void onMyListItemClicked(BaseBean item, int position) {

	}

	public void onMyListItemLongClicked(BaseBean item, int position) {

	}

	@Override
	public void onXListItemClicked(BaseBean item, int position) {
	}

	@Override
	public IXListViewPresenter createPresenter() {
		// Each callback forwards to the matching onMy method of the base fragment; only the two
		// success callbacks add work specific to this screen.
		return new IFdGmBMyPresenter(this) {
			@Override
			public void onRequestSuccess(int requestType,
					List<? extends BaseBean> dataList) {
				onMyRequestSuccess(requestType, dataList);

				// The list's empty view follows the row count of each successful request, with
				// null counting as empty.
				if (dataList == null || dataList.size() < 1) {
					fd_empty_layout.setVisibility(View.VISIBLE);
				} else {
					fd_empty_layout.setVisibility(View.GONE);
				}

			}

			@Override
			public void onRequestStart(int requestType) {
				onMyRequestStart(requestType);
			}

			@Override
			public void onRequestEnd(int requestType) {
				onMyRequestEnd(requestType);

			}

			@Override
			public void onRequestFailure(int requestType) {
				// The presenter's own failure handling runs before the fragment's.
				super.onRequestFailure(requestType);
				onMyRequestFailure(requestType);
			}

			@Override
			public void onRefreshPage() {
				onMyRefreshPage();
			}

			@Override
			public void onGetMyGuiMoBSuccess(List<IFdGmBMyPresenter.FdGmBItemNetResult.FdGuiMoBItemNetData> glist) {
				// The chart is redrawn first, then its empty text is shown for a null or empty
				// list, which the util draws as four blank bars.
				mColumnChartUtil.setMyChartData(glist);

				if (glist == null || glist.size() < 1) {
					barchart_empty_tv.setVisibility(View.VISIBLE);
				} else {
					barchart_empty_tv.setVisibility(View.GONE);
				}
			}
		};
	}

	public IFdGmBMyPresenter getIFdGmBMyPresenter() {
		// The cast depends on the presenter being the one createPresenter builds.
		return (IFdGmBMyPresenter) getIXListViewPresenter();
	}

	@Override
	public void refreshFragment() {

	}

	@Override
	public void onResume() {
		super.onResume();
		refreshFragment();
	}

	@Override
	public void changeTitle(int pid, String openId) {

	}

	public void setMyTitleBar() {

	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the fragment is detached, when getContext returns null, are
		// dropped.
		if (getContext() == null) {
			return;
		}
		switch (msg.what) {
		default:
			break;
		}
	}

}
