/*
 * Shows the signed-in user's asset figures in a header view placed above an XListView, whose
 * adapter only supplies empty-home rows. Two presenters cooperate. The list presenter built in
 * createPresenter forwards its callbacks to the base class's onMy* methods, and after a success
 * for request type 1 it asks iAssetsPresenter for the asset data. A success from iAssetsPresenter
 * fills the header through setMyAssets(false, data). onResume calls refreshFragment, which zeroes
 * the header for a logged-out user and then requests the assets. The header views are looked up in
 * onCreateView, so setMyAssets and setClickListener need that to have run first.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.presenter.IAssetsPresenter;
import com.zenvivik.ylb.presenter.IHomeEmptyPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.List;

/**
 * 资产页面
 */

public class AssetsFragment extends XListViewFragment {
	/**
	 * Also passed as the tag to SingleFragmentActivity.createIntent in launch.
	 */
	public static final String TAG = "AssetsFragment";
	/**
	 * Header text views that setMyAssets fills; they stay null until onCreateView looks them up.
	 */
	TextView assets_totle_num_tv,  //总资产
	 assets_tobeconfirmed_num_tv,//待确认金额
	 assets_yesterday_gaint_tv, //昨日収益
	 assets_total_gaint_tv,//累计收益
	 assets_yqb_nums_tv,//裕钱包
	 assets_qrb_nums_tv,//拂日钱包
	 assets_wyb_nums_tv,//添金宝
	 assets_fund_nums_tv; //货币基金

	/**
	 * The show and hide icons toggle the to-be-confirmed row; the zhanwei icon stands in for
	 * assets_more_layout whenever the in-transit amount is not positive.
	 */
	ImageView assets_show_more_iv,assets_hide_more_iv,assets_more_zhanwei_iv;
	/**
	 * The four account layouts are click targets, and each one opens its own web page in onClick.
	 */
	View assets_tobeconfirmed_layout //待确认具体金额布局
	,assets_more_layout//更多的布局
	,assets_yqb_layout //裕钱包
	,assets_qrb_layout //拂日钱包
	,assets_wyb_layout//添金宝
	,assets_fund_layout;//货币基金

	/**
	 * Presenter for the asset figures, kept apart from the list presenter; super runs first, then
	 * the response data goes to setMyAssets with isSetting false.
	 */
	private IAssetsPresenter iAssetsPresenter = new IAssetsPresenter(this){
		@Override
		public void onRequestSuccess(int requestType, AssetsNetResult responsBaseBean) {
			super.onRequestSuccess(requestType, responsBaseBean);
			setMyAssets(false,responsBaseBean.getData());
		}
	};

	/**
	 * The bundle becomes the fragment's arguments; its "is_show_title" key is read in onCreate.
	 */
	public static void launch(Context context, Bundle bd) {
		context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, AssetsFragment.class, bd));
	}

	@Override
	public void refreshTitle(int type, String title) {

	}
	@Override
	public void changeTitle(int type, String title) {

	}

	@Override
	public void onXListItemClicked(BaseBean bean, int postion) {

	}

	@Override
	public IXListViewPresenter createPresenter() {
		// List presenter whose callbacks only forward to the base class's onMy* handlers, apart
		// from the extra asset request below.
		return new IHomeEmptyPresenter(this){
			@Override
			public void onRequestSuccess(int requestType,List<? extends BaseBean> allBean) {
				onMyRequestSuccess(requestType,allBean);
				// Only a success for request type 1 chains an asset reload (page 1,
				// DEFAULT_PAGE_SIZE); other request types just forward.
				if(requestType == 1) {
					iAssetsPresenter.refreshPage("", 1, DEFAULT_PAGE_SIZE,1);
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
				// Failure is the only callback that runs the presenter's own super handling before
				// forwarding.
				super.onRequestFailure(requestType);
				onMyRequestFailure(requestType);
			}

			@Override
			public void onRefreshPage() {
				onMyRefreshPage();
			}
		};
	}

	/**
	 * The asset requests elsewhere in this class go through the iAssetsPresenter field, not
	 * through this getter.
	 */
	public IAssetsPresenter getIAssetsPresenter() {
		return (IAssetsPresenter) getIXListViewPresenter();
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// isGoNeedLogin is called with "TYPE_GO_DEFAULT" each time the fragment becomes
			// visible; only the effects of that call itself take place here.
			if(UserNeedUtil.isGoNeedLogin(getContext(),"TYPE_GO_DEFAULT",null)){
				//是否处理登录
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the figures on every resume, so they refresh after returning from the web pages
		// opened in onClick.
		refreshFragment();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getArguments();
		// Without arguments the title setting is left as it is; with arguments a missing key
		// counts as false.
		if (null != bd) {
			setShowTitle(bd.getBoolean("is_show_title", false));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// head_line, mXListView and the title bar are used below only after the base view has been
		// built.
		View  viewView = super.onCreateView(inflater, container, savedInstanceState);
		if (isShowTitle()) {
			getConfigureFragmentTitle().showTitle();
			getConfigureFragmentTitle().setTitleCenter(R.string.title_assets);
		}else {
			getConfigureFragmentTitle().hideTitle();
		}
		// Inflated without a parent, so it joins the hierarchy only through addHeaderView below.
		View header = inflater.inflate(R.layout.assets_layout, null);

		assets_totle_num_tv = (TextView) header.findViewById(R.id.assets_totle_num_tv);
		assets_tobeconfirmed_num_tv= (TextView) header.findViewById(R.id.assets_tobeconfirmed_num_tv);
		assets_yesterday_gaint_tv = (TextView) header.findViewById(R.id.assets_yesterday_gaint_tv);
		assets_total_gaint_tv = (TextView) header.findViewById(R.id.assets_total_gaint_tv);
		assets_show_more_iv = (ImageView) header.findViewById(R.id.assets_show_more_iv);
		assets_hide_more_iv = (ImageView) header.findViewById(R.id.assets_hide_more_iv);
		assets_tobeconfirmed_layout = header.findViewById(R.id.assets_tobeconfirmed_layout);
		assets_more_zhanwei_iv = (ImageView) header.findViewById(R.id.assets_more_zhanwei_iv);
		assets_more_layout = header.findViewById(R.id.assets_more_layout);
		// Start state before any data arrives: placeholder shown, and both the more layout and the
		// to-be-confirmed row hidden.
		assets_more_zhanwei_iv.setVisibility(View.VISIBLE);
		assets_more_layout.setVisibility(View.GONE);
		assets_tobeconfirmed_layout.setVisibility(View.GONE);
		assets_yqb_layout = header.findViewById(R.id.assets_yqb_layout);
		assets_qrb_layout = header.findViewById(R.id.assets_qrb_layout);
		assets_wyb_layout = header.findViewById(R.id.assets_wyb_layout);
		assets_fund_layout = header.findViewById(R.id.assets_fund_layout);
		assets_yqb_nums_tv = (TextView) header.findViewById(R.id.assets_yqb_nums_tv);
		assets_qrb_nums_tv = (TextView) header.findViewById(R.id.assets_qrb_nums_tv);
		assets_wyb_nums_tv = (TextView) header.findViewById(R.id.assets_wyb_nums_tv);
		assets_fund_nums_tv = (TextView) header.findViewById(R.id.assets_fund_nums_tv);

		//移除title的下划线
		head_line.setVisibility(View.GONE);
		// The header scrolls with the list, and no divider is drawn beneath it.
		mXListView.addHeaderView(header);
		mXListView.setVerticalScrollBarEnabled(false);
		mXListView.setHeaderDividersEnabled(false);

		// Runs after every lookup above, because setClickListener dereferences the header views.
		initView();
		setClickListener();
		return viewView;
	}

	@Override
	public void setXListViewdivider(){
		mXListView.setDivider(ContextCompat.getDrawable(getContext(),R.color.main_line));
		// A height of 0 keeps the divider drawable from taking up any space.
		mXListView.setDividerHeight(0);
	}
	@Override
	public void setClickListener(){
		assets_show_more_iv.setOnClickListener(this);
		assets_hide_more_iv.setOnClickListener(this);
		assets_yqb_layout.setOnClickListener(this);
		assets_qrb_layout.setOnClickListener(this);
		assets_wyb_layout.setOnClickListener(this);
		assets_fund_layout.setOnClickListener(this);
	}

	@Override
	public void refreshFragment() {
		if(!UserInfo.getInstance().isLogin()){
			// A logged-out user sees zeros at once; the asset request below is still sent in that
			// case.
			setMyAssets(true, null);
		}
		iAssetsPresenter.refreshPage("", 1, DEFAULT_PAGE_SIZE,1);
	}

	@Override
	public void onClick(View v) {
		// The base click handling runs before this fragment's own cases.
		super.onClick(v);
		switch (v.getId()){
			case R.id.assets_show_more_iv:
				// The show icon hides itself and reveals the to-be-confirmed row; the hide icon
				// reverses both changes.
				assets_show_more_iv.setVisibility(View.GONE);
				assets_tobeconfirmed_layout.setVisibility(View.VISIBLE);
				break;
			case R.id.assets_hide_more_iv:
				assets_show_more_iv.setVisibility(View.VISIBLE);
				assets_tobeconfirmed_layout.setVisibility(View.GONE);
				break;
			case R.id.assets_wyb_layout:
				// Each account case first records an event key with its page address through
				// DadianSetting.saveDadian, then opens that same address in WebViewActivity with
				// an empty title.
				DadianSetting.saveDadian("ylb_click_zc_wyb","https://wealth.example/m/wyb/account/account.do");
				WebViewActivity.gotoWebViewActivity(getActivity(),"","https://wealth.example/m/wyb/account/account.do",true);
				break;
			case R.id.assets_yqb_layout:
				DadianSetting.saveDadian("ylb_click_zc_yqb","https://wealth.example/m/yqb/mywallet.do");
				WebViewActivity.gotoWebViewActivity(getActivity(),"","https://wealth.example/m/yqb/mywallet.do",true);
				break;
			case R.id.assets_qrb_layout:
				DadianSetting.saveDadian("ylb_click_zc_qrb","https://wealth.example/m/qrb/account/qrbaccount.do");
				WebViewActivity.gotoWebViewActivity(getActivity(),"","https://wealth.example/m/qrb/account/qrbaccount.do",true);
				break;
			case R.id.assets_fund_layout:
				DadianSetting.saveDadian("ylb_click_zc_jj","https://wealth.example/m/yqb/myfund.do");
				WebViewActivity.gotoWebViewActivity(getActivity(),"","https://wealth.example/m/yqb/myfund.do",true);
				break;

		}
	}

	/**
	 * With isSetting true, data is ignored and every figure is reset to "0.00". With false, data
	 * must be non-null, and each figure is formatted by MyUtil.getNumber2Format. For example,
	 * getTotal_transit() of 12.5 shows the more layout and hides the placeholder, while 0 does the
	 * opposite.
	 */
	public void setMyAssets(boolean isSetting,IAssetsPresenter.AssetsNetResult.AssetsNetData data){
		if(!isSetting) {
			assets_totle_num_tv.setText(MyUtil.getNumber2Format(data.getTotal()));
			assets_tobeconfirmed_num_tv.setText(MyUtil.getNumber2Format(data.getTotal_transit()));
			assets_yesterday_gaint_tv.setText(MyUtil.getNumber2Format(data.getLastincome()));
			assets_total_gaint_tv.setText(MyUtil.getNumber2Format(data.getTotal_income()));
			assets_yqb_nums_tv.setText(MyUtil.getNumber2Format(data.getYqb_total()));
			assets_qrb_nums_tv.setText(MyUtil.getNumber2Format(data.getQrb_total()));
			assets_wyb_nums_tv.setText(MyUtil.getNumber2Format(data.getWyb_total()));
			assets_fund_nums_tv.setText(MyUtil.getNumber2Format(data.getFund_total()));
			// Only a strictly positive in-transit amount reveals the more layout; zero or a
			// negative value keeps the placeholder.
			if(data.getTotal_transit()>0){
				assets_more_zhanwei_iv.setVisibility(View.GONE);
				assets_more_layout.setVisibility(View.VISIBLE);
			}else{
				assets_more_zhanwei_iv.setVisibility(View.VISIBLE);
				assets_more_layout.setVisibility(View.GONE);
			}
		}else{
			assets_totle_num_tv.setText("0.00");
			assets_tobeconfirmed_num_tv.setText("0.00");
			assets_yesterday_gaint_tv.setText("0.00");
			assets_total_gaint_tv.setText("0.00");
			assets_yqb_nums_tv.setText("0.00");
			assets_qrb_nums_tv.setText("0.00");
			assets_wyb_nums_tv.setText("0.00");
			assets_fund_nums_tv.setText("0.00");
			// Matches the start state set in onCreateView.
			assets_more_zhanwei_iv.setVisibility(View.VISIBLE);
			assets_more_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public YlbBaseListAdapter createListAdaper() {
		// Starts with no data and uses home_empty_layout rows bound by HomeEmptyViewHolder.
		return new YlbBaseListAdapter(getActivity(), null, R.layout.home_empty_layout, IHomeEmptyPresenter.HomeEmptyViewHolder.class);
	}
}
