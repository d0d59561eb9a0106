/*
 * Shows a list of funds under a three-tab filter bar (fund type, return period, risk) and turns
 * each filter choice into a page-1 reload through the fund presenter. The select bar gets its tab
 * titles and option lists from the anonymous ISelectBarPresenter. It reports each pick back
 * through onSelectBarPopItemClick as a tab (position) and an option (listPosition). Picking a
 * money-market or wealth-management type swaps the returns tab to a second option set, tracked in
 * selectType, and resets the shared whereRateIndex. Row taps open either a purchase or a detail
 * web page and record a tracking event.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.views.ISelectBarPresenter;
import com.zenvivik.ylb.common.views.SelectBar;
import com.zenvivik.ylb.presenter.IFundItemPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 基金列表页Fragment
 *
 */
public class FundListFragment extends XListViewFragment implements
		SelectBar.OnSelectBarPopItemClickListener {

	public static final String TAG = "FundListFragment";

	/**
	 * The order of these titles fixes the position values handled in onSelectBarPopItemClick and
	 * popDadian: 0 is fund type, 1 is returns, 2 is risk.
	 */
	private String[] fundClassifyTitleArray = { "基金类型", "基金收益", "投资风险" };
	/**
	 * 0 means the returns tab offers the five period options of fundClassifyPopItemArray, and 1
	 * means the two yield options of fundClassifyPopItemArray_1. The value is also sent as the
	 * last request parameter and picks the tracking keys in popDadian.
	 */
	private int selectType = 0;// 记录当前选择是哪个 基金收益tab筛选

	/**
	 * The outer index is the tab and the inner index is the option in that tab's popup; the inner
	 * index comes back as listPosition.
	 */
	private String[][] fundClassifyPopItemArray = { { "全部", "股票型", "混合型", "指数型",
			"债券型", "货币型", "保本型", "理财型", "QDII", "ETF联接" }, { "今年以来",
			"近1年", "近3月", "近1月", "近1周" }, { "全部", "低风险", "中风险", "高风险" } };
	/**
	 * Matches fundClassifyPopItemArray except in tab 1, which holds only two yield options; used
	 * once a money-market or wealth-management type is chosen.
	 */
	private String[][] fundClassifyPopItemArray_1 = { { "全部", "股票型", "混合型",
			"指数型", "债券型", "货币型", "保本型", "理财型", "QDII", "ETF联接" }, { "七日年化",
			"万份收益" }, { "全部", "低风险", "中风险", "高风险" } };
	public SelectBar selectbar;
	/**
	 * 筛选条数据源
	 */
	private ISelectBarPresenter selectBarPresenter = new ISelectBarPresenter(
			getActivity()) {

		@Override
		public List<BaseBean> getTitleList() {
			return generateTitleList(Arrays.asList(fundClassifyTitleArray));
		}

		@Override
		public List<BaseBean> getPopItemList(int position, int listPosition) {
			List<BaseBean> list = null;
			switch (position) {
			case 0:
				list = generatePopItemList(Arrays
						.asList(fundClassifyPopItemArray[listPosition]));
				break;
			case 1:
				list = generatePopItemList(Arrays
						.asList(fundClassifyPopItemArray_1[listPosition]));
				break;
			case 2:
				break;

			default:
				break;
			}
			return list;
		}

		// Maps each tab index in titleList to its option list, all taken from one option set; for
		// position 0 and three titles, keys 0, 1 and 2 get lists of 10, 5 and 4 options.
		public HashMap<Integer, List<BaseBean>> getChildHashMap(int position,
				List<BaseBean> titleList) {
			HashMap<Integer, List<BaseBean>> childActivityHashMap = new HashMap<Integer, List<BaseBean>>();
			for (int i = 0; i < titleList.size(); i++) {
				List<BaseBean> list = getPopItemList(position, i);
				childActivityHashMap.put(i, list);
			}
			return childActivityHashMap;
		}
	};

	/**
	 * 跳转到此页面
	 * 
	 * @param context
	 */
	public static void launch(Context context) {
		// Hosts this fragment in SingleFragmentActivity under TAG with an empty title.
		Intent intent = SingleFragmentActivity.createIntent(context, TAG, "",
				0, FundListFragment.class, null);
		context.startActivity(intent);
	}

	/**
	 * Makes sure the default returns option is marked selected only on the first matching load in
	 * onRequestSuccess.
	 */
	private boolean isFirstDefaultRateIndex = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = super.onCreateView(inflater, container,
				savedInstanceState);
		getConfigureFragmentTitle().hideTitle();
		// 筛选条
		selectbar = (SelectBar) inflater.inflate(R.layout.select_bar, null);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.height = MyUtil.convertDpToPx(40);
		selectbar.setLayoutParams(layoutParams);
		selectbar.init(selectBarPresenter, this);
		head.addView(selectbar);
		setClickListener();
		return contentView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setXListViewdivider() {
		// Separates rows with a 10dp gap drawn from the main_bg colour.
		mXListView.setDivider(ContextCompat.getDrawable(getContext(),
				R.color.main_bg));
		mXListView.setDividerHeight(MyUtil.convertDpToPx(10));
	}

	@Override
	public boolean onBackPressed() {
		// Back first closes an open filter popup and consumes the event; only when no popup is
		// showing does the base class handle it.
		if (selectbar != null && selectbar.isItemPopWindowShowing()) {
			selectbar.dismissItemPopWindow();
			return true;
		}
		return super.onBackPressed();
	}

	public void setClickListener() {
	}

	@Override
	public YlbBaseListAdapter createListAdaper() {
		int resId = 0;
		// API 16 and below use a separate row layout; both layouts are bound through
		// FundItemViewHolder.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			resId = R.layout.fund_listitem_layout_le16;
		} else {
			resId = R.layout.fund_listitem_layout;
		}
		return new YlbBaseListAdapter(getActivity(), null, resId,
				IFundItemPresenter.FundItemViewHolder.class) {

			@Override
			public BaseListViewItemClickListener createListViewItemClickListener(
					int position) {
				return new BaseListViewItemClickListener(position) {

					@Override
					public void onMyClick(View v) {
						int id = v.getId();
						switch (id) {
						// The buy button passes false so onMyListItemClicked may open the purchase
						// page, while a tap on the row body passes true for the detail page.
						case R.id.fund_item_submit_btn:// 立即购买
							onMyListItemClicked(
									(BaseBean) getItem(getPosition()),
									getPosition(), false);
							break;
						case R.id.fund_item_layout:// 详情页
							onMyListItemClicked(
									(BaseBean) getItem(getPosition()),
									getPosition(), true);
							break;

						default:
							break;
						}
					}
				};
			}
		};
	}

	@Override
	public IXListViewPresenter createPresenter() {
		return new IFundItemPresenter(this) {
			public void onRequestSuccess(int requestCode,
					List<? extends BaseBean> dataList) {
				// This runs only for request code 1 and only once per fragment instance, so each
				// new instance of this fragment reapplies the default.
				if (requestCode == 1
						&& isFirstDefaultRateIndex == true) {// 数据加载成功，且是初始化加载时，设置收益默认的类型和选中状态
					isFirstDefaultRateIndex = false;// 只用初始设置一次
					// whereRateIndex is a static on FundItemViewHolder, so this value is shared by
					// every holder, not just this fragment's rows.
					FundItemViewHolder.whereRateIndex = FundItemViewHolder.defaultRateIndex;

					// Clears every option in the returns tab, marks only the defaultRateIndex
					// entry, and writes the map back so the adapter shows that choice.
					HashMap<Integer, List<BaseBean>> childHashMap = selectbar
							.getSelectBarAdapter().getChildListHashMap();
					List<BaseBean> list = childHashMap.get(1);
					for (int j = 0; j < list.size(); j++) {
						ISelectBarPresenter.SelectBarDefaultListBean sbd = (ISelectBarPresenter.SelectBarDefaultListBean) list
								.get(j);
						sbd.setSelected(false);
						if (j == FundItemViewHolder.defaultRateIndex) {
							sbd.setSelected(true);
						}
					}
					childHashMap.put(1, list);
					selectbar.getSelectBarAdapter().setChildListHashMap(
							childHashMap);
				}
				// The default rate index is set before the data is passed on, so the rows are
				// bound using it.
				onMyRequestSuccess(requestCode, dataList);
			}

			// The remaining callbacks forward unchanged to the inherited onMy handlers.
			public void onRequestStart(int requestCode) {
				onMyRequestStart(requestCode);
			}

			public void onRequestEnd(int requestCode) {
				onMyRequestEnd(requestCode);
			}

			public void onRequestFailure(int requestCode) {
				onMyRequestFailure(requestCode);
			}

			public void onRefreshPage() {
				onMyRefreshPage();
			}
		};
	}

	@Override
	public void onXListItemClicked(BaseBean data, int position) {
		onMyListItemClicked(data, position, true);
	}

	@Override
	public void onSelectBarPopItemClick(View v, PopupWindow popupWindow,
			int position, int listPosition) {
		Logger.error("WybListFragment", fundClassifyTitleArray[position] + ":"
				+ fundClassifyPopItemArray[position][listPosition]);
		// Closes the popup before the reload starts.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		IFundItemPresenter ifundItemPresenter = null;
		switch (position) {
		case 0:// 基金类型
			// Indices 5 and 7 are 货币型 and 理财型. For example, choosing 5 while selectType is 0 swaps
			// tab 1 to the two yield options, resets tab 1 to option 0, sets whereRateIndex to 0
			// and sets selectType to 1; choosing 5 again skips the swap.
			if (listPosition == 5 || listPosition == 7) {// 选择的 货币型、理财型，基金收益type=1，七日年化和万份收益的筛选
				if (selectType == 0) {// 基金收益筛选的不同，重置基金收益tab筛选
					selectbar.getSelectBarAdapter()
							.getChildListHashMap()
							.put(1,
									selectBarPresenter.getPopItemList(
											1, 1));
					selectbar.getSelectBarAdapter().setChangedValues(1, 0);
					IFundItemPresenter.FundItemViewHolder.whereRateIndex = 0;
				}
				selectType = 1;
			} else {
				// Leaving the money-market or wealth-management types restores the five period
				// options, again resetting tab 1 and whereRateIndex to 0.
				if (selectType == 1) {// 基金收益筛选的不同，重置基金收益tab筛选
					selectbar.getSelectBarAdapter()
							.getChildListHashMap()
							.put(1,
									selectBarPresenter.getPopItemList(
											0, 1));
					selectbar.getSelectBarAdapter().setChangedValues(1, 0);
					IFundItemPresenter.FundItemViewHolder.whereRateIndex = 0;
				}
				selectType = 0;
			}
			// Records the fund-type choice in tab 0 only after any tab 1 reset, so both selections
			// display correctly.
			selectbar.getSelectBarAdapter().setChangedValues(position,
					listPosition);
			ifundItemPresenter = (IFundItemPresenter) getIXListViewPresenter();
			// Every branch requests page 1 with the same base arguments plus tab, option and the
			// updated selectType, then refreshes the list.
			ifundItemPresenter.setRequestParams("0", 1, DEFAULT_PAGE_SIZE,
					1, position,
					listPosition, selectType);
			ifundItemPresenter.refreshPage("0", 1, DEFAULT_PAGE_SIZE,
					1);
			break;
		case 1:// 基金收益
			// The chosen returns option becomes the shared rate index that the rows read when they
			// are bound.
			if (IFundItemPresenter.FundItemViewHolder.whereRateIndex != listPosition) {
				IFundItemPresenter.FundItemViewHolder.whereRateIndex = listPosition;
			}
			ifundItemPresenter = (IFundItemPresenter) getIXListViewPresenter();
			ifundItemPresenter.setRequestParams("0", 1, DEFAULT_PAGE_SIZE,
					1, position,
					listPosition, selectType);
			ifundItemPresenter.refreshPage("0", 1, DEFAULT_PAGE_SIZE,
					1);
			break;
		case 2:// 投资风险
			ifundItemPresenter = (IFundItemPresenter) getIXListViewPresenter();
			ifundItemPresenter.setRequestParams("0", 1, DEFAULT_PAGE_SIZE,
					1, position,
					listPosition, selectType);
			ifundItemPresenter.refreshPage("0", 1, DEFAULT_PAGE_SIZE,
					1);
			break;
		default:
			break;
		}

		// Tracking runs after the reload is requested and uses the selectType updated above.
		popDadian(selectType, position, listPosition);
	}

	@Override
	public void changeTitle(int position, String title) {

	}

	public void refreshFragment() {
	}

	@Override
	public void refreshTitle(int position, String title) {

	}

	/**
	 * Maps tab, option and option set to a tracking key. For example, position 1 with selectType 1
	 * and listPosition 1 gives "ylb_click_jj_wfsy", while the same option with selectType 0 gives
	 * "ylb_click_jj_lt1y".
	 */
	private void popDadian(int selectType, int position, int listPosition) {
		String dadian = "";
		switch (position) {
		case 0:
			switch (listPosition) {
			case 0:
				dadian = "ylb_click_jjlx_qb";
				break;
			case 1:
				dadian = "ylb_click_jjlx_gpx";
				break;
			case 2:
				dadian = "ylb_click_jjlx_hhx";
				break;
			case 3:
				dadian = "ylb_click_jjlx_zsx";
				break;
			case 4:
				dadian = "ylb_click_jjlx_zqx";
				break;
			case 5:
				dadian = "ylb_click_jjlx_hbx";
				break;
			case 6:
				dadian = "ylb_click_jjlx_bbx";
				break;
			case 7:
				dadian = "ylb_click_jjlx_lcx";
				break;
			case 8:
				dadian = "ylb_click_jjlx_qdii";
				break;
			case 9:
				dadian = "ylb_click_jjlx_etf";
				break;
			}
			break;
		case 1:
			if (selectType == 0) {
				switch (listPosition) {
				case 0:
					dadian = "ylb_click_jj_ltthisy";
					break;
				case 1:
					dadian = "ylb_click_jj_lt1y";
					break;
				case 2:
					dadian = "ylb_click_jj_lt3m";
					break;
				case 3:
					dadian = "ylb_click_jj_lt1m";
					break;
				case 4:
					dadian = "ylb_click_jj_lt1w";
					break;
				}
			} else if (selectType == 1) {
				switch (listPosition) {
				case 0:
					dadian = "ylb_click_jj_qrnh";
					break;
				case 1:
					dadian = "ylb_click_jj_wfsy";
					break;
				}
			}
			break;
		case 2:
			switch (listPosition) {
			case 0:
				dadian = "ylb_click_tzfx_qb";
				break;
			case 1:
				dadian = "ylb_click_tzfx_dfx";
				break;
			case 2:
				dadian = "ylb_click_tzfx_zfx";
				break;
			case 3:
				dadian = "ylb_click_tzfx_gfx";
				break;
			}
			break;
		}
		// Combinations with no mapped key, such as an out-of-range option, leave dadian empty and
		// nothing is saved.
		if (!"".equals(dadian)) {
			DadianSetting.saveDadian(dadian, null);
		}
	}

	public void onMyListItemClicked(BaseBean data, int position,
			boolean isFromItemLayout) {

		// Only FundItemNetDataBean items act here; null or any other bean type is ignored.
		if (data != null
				&& data instanceof IFundItemPresenter.FundItemNetResult.FundItemNetDataBean) {
			IFundItemPresenter.FundItemNetResult.FundItemNetDataBean itemBean = (IFundItemPresenter.FundItemNetResult.FundItemNetDataBean) data;
			// The purchase page opens only for a buy-button tap on a fund whose isCanbuy is true.
			// A buy tap on a fund that cannot be bought falls through to the detail page. Each
			// path records its event together with the URL it opened.
			if (!isFromItemLayout && itemBean.isCanbuy()) {
				WebViewActivity.gotoWebViewActivity(
						getActivity(),
						"",
						"https://wealth.example/m/yqb/pay/fund_pay.do?__fundBuyBackUrl__=app_licai_fund&fundcode="
								+ itemBean.getFundcode(), true);
				DadianSetting
						.saveDadian(
								"ylb_click_jjlb_gm",
								"https://wealth.example/m/yqb/pay/fund_pay.do?__fundBuyBackUrl__=app_licai_fund&fundcode="
										+ itemBean.getFundcode());
			} else {
				WebViewActivity.gotoWebViewActivity(getActivity(), "",
						"https://wealth.example/m/archives/fund/"
								+ itemBean.getFundcode(), false);
				DadianSetting.saveDadian("ylb_click_jjlb_gmxq",
						"https://wealth.example/m/archives/fund/"
								+ itemBean.getFundcode());
			}
		}
	}

	public IFundItemPresenter getIFundItemPresenter() {
		// The cast holds because createPresenter returns an IFundItemPresenter subclass.
		return (IFundItemPresenter) getIXListViewPresenter();
	}

}
