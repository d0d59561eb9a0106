/*
 * Drives the app's home screen: a list fragment whose header, inflated from home_include_layout,
 * holds an ad carousel, a flipping notice bar, menu entries, an activity area and two
 * recommendation blocks. onCreateView builds the header, wires clicks and calls requestGetMyData,
 * which sends five requests through mHomePresenter and recreates the two adapters. The presenter's
 * success callbacks store each result in a field and redraw their part of the header. Clicks read
 * those stored results, record a dadian through DadianSetting and open a WebViewActivity, while
 * tab switches are posted to mHandler and finished in handleMessage. A receiver registered between
 * onResume and onPause reloads everything on the GESTURE_EDIT_OK action.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.common.net.volley.ImageLoader;
import com.zenvivik.ylb.db.greendao.MsgEntity;
import com.zenvivik.ylb.db.greendao.utils.MsgEntityDaoUtil;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IFundItemPresenter;
import com.zenvivik.ylb.presenter.IHomeEmptyPresenter;
import com.zenvivik.ylb.presenter.IHomePresenter;
import com.zenvivik.ylb.presenter.IWybItemPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.LaunchSetting;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.adapter.HomeHotFundAdapter;
import com.zenvivik.ylb.ui.adapter.HomeWybJXAdapter;
import com.zenvivik.ylb.ui.views.AutoFlipTextSwitcher;
import com.zenvivik.ylb.ui.views.ChildViewPager;
import com.zenvivik.ylb.ui.views.DotsImgsViewPager;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends XListViewFragment implements ChildViewPager.OnSingleTouchListener, CommonHandler.MessageHandler{
    public static final String TAG = "HomeFragment";
    
	@Bind(R.id.dotsimgs_viewpager)
	DotsImgsViewPager dotsimgs_viewpager;

	@Bind(R.id.dotsimgs_view_layout)
	View dotsimgs_view_layout;

	@Bind(R.id.dotsimgs_default_iv)
	ImageView dotsimgs_default_iv;
	
	@Bind(R.id.gonggao_layout)
	View gonggao_layout;
	@Bind(R.id.gonggao_switcher)
	AutoFlipTextSwitcher gonggao_switcher;
	
	@Bind(R.id.yingqianbao_layout)
	View yingqianbao_layout;
	@Bind(R.id.wenyingbao_layout)
	View wenyingbao_layout;
	@Bind(R.id.jijin_layout)
	View jijin_layout;
	
	@Bind(R.id.zhuanqu_layout)
	View zhuanqu_layout;
	@Bind(R.id.zhuanqu_right_layout)
	View zhuanqu_right_layout;
	
	@Bind(R.id.zhuanqu_1_iv)
	ImageView zhuanqu_1_iv;
	@Bind(R.id.zhuanqu_2_iv)
	ImageView zhuanqu_2_iv;
	@Bind(R.id.zhuanqu_3_iv)
	ImageView zhuanqu_3_iv;
	@Bind(R.id.zhuanqu_right_iv)
	ImageView zhuanqu_right_iv;
	
	
	@Bind(R.id.wyb_choice_more_tv)
	TextView wyb_choice_more_tv;
	@Bind(R.id.wyb_choice_listcontent_layout)
	LinearLayout wyb_choice_listcontent_layout;
	
	@Bind(R.id.hot_fund_more_tv)
	TextView hot_fund_more_tv;
	@Bind(R.id.hot_fund_content_layout)
	FrameLayout hot_fund_content_layout;
	@Bind(R.id.t0_jijin_layout)
	View t0_jijin_layout;
	
	
	/**
	 * The ads results are kept so that clicks on carousel pages and activity images can read the
	 * link at the same list index. They stay null until the matching response arrives.
	 */
	private IHomePresenter.AdsNetResult adsLunBoResult;
	private IHomePresenter.AdsNetResult adsTuijianResult;
	private IHomePresenter.AdsNetResult adsqidongResult;
	/**
	 * Latest notice response. showGonggao builds the switcher titles from it, and a notice click
	 * maps the switcher's current index back into its list.
	 */
	private IHomePresenter.GonggaoNetResult mGonggaoresult;
	
	/**
	 * Both adapters are recreated on every requestGetMyData call. Here they produce header row
	 * views through getView and supply items to their own click listeners.
	 */
	private HomeWybJXAdapter mHomeWybJXAdapter;
	private HomeHotFundAdapter mHomeHotFundAdapter;
	
	private ImageLoader imageLoaderVolly;
	
	/**
	 * Constructed with this fragment as its MessageHandler. Clicks that switch tabs post a message
	 * here, and handleMessage maps the message's what to the tab.
	 */
	private Handler mHandler = new CommonHandler(this);
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// 对用户可见
			DadianSetting.saveDadian("ylb_shouye_in", null);
		}else{
			if(isfrist){
				return;
			}
			// 对用户不可见
			DadianSetting.saveDadian("ylb_shouye_out", null);
		}
	}
	
	/**
	 * True from construction until onCreate. Only setUserVisibleHint reads it.
	 */
	private boolean isfrist = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isfrist  = false;
		imageLoaderVolly = new ImageLoader(getContext());
	}

	/**
	 * Order matters: initMyView must fill the header fields before setClickListener attaches
	 * listeners to them, and requestGetMyData then creates the adapters the success callbacks
	 * fill.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		getConfigureFragmentTitle().hideTitle();
		initMyView();
		setClickListener();
		requestGetMyData();
		return view;
	}
	
	public void setXListViewdivider() {
		// 分割线
		mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
		// A divider height of zero means the divider drawable set above takes no space.
		mXListView.setDividerHeight(0);
	}

	public YlbBaseListAdapter createListAdaper() {
		// The list adapter starts with no data and uses home_empty_layout rows; the home content
		// itself lives in the header that initMyView adds.
		return new YlbBaseListAdapter(getActivity(), null, R.layout.home_empty_layout, IHomeEmptyPresenter.HomeEmptyViewHolder.class);
	}

	public IXListViewPresenter createPresenter() {
		return new IHomeEmptyPresenter(this) {
			@Override
			public void onRequestSuccess(int start, List<? extends BaseBean> datas) {
				// A reload with start 1 also re-requests all header data, so the carousel, notices
				// and recommendations refresh together with the list.
				onMyRequestSuccess(start, datas);
				if (start == 1) {
					requestGetMyData();
				}
			}

			@Override
			public void onRequestStart(int start) {
				onMyRequestStart(start);
			}

			@Override
			public void onRequestEnd(int start) {
				onMyRequestEnd(start);
			}

			@Override
			public void onRequestFailure(int start) {
				// The base failure handling runs before the fragment's own.
				super.onRequestFailure(start);
				onMyRequestFailure(start);
			}

			@Override
			public void onRefreshPage() {
				onMyRefreshPage();
			}
		};
	}
	
	public void initMyView(){
		// The header is inflated without a parent, so it gets its layout params from the list when
		// addHeaderView adds it.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.home_include_layout, null);
		findMyViews(view);
		head_line.setVisibility(View.GONE);
		mXListView.addHeaderView(view);
		mXListView.setVerticalScrollBarEnabled(false);// 不显示右边的滚动条
		// Height and placeholder images are set before any ads response arrives, so the carousel
		// shows local pages at once. The notice bar stays hidden until a notice response has
		// items.
		initDotsImgsViewPager();
		setMyViewsHeight();
		hideGonggao();
	}
	
	public void findMyViews(View view){
		dotsimgs_viewpager = (DotsImgsViewPager) view.findViewById(R.id.dotsimgs_viewpager);
		dotsimgs_view_layout = view.findViewById(R.id.dotsimgs_view_layout);
		dotsimgs_default_iv = (ImageView) view.findViewById(R.id.dotsimgs_default_iv);
		
		gonggao_layout = view.findViewById(R.id.gonggao_layout);
		gonggao_switcher = (AutoFlipTextSwitcher) view.findViewById(R.id.gonggao_switcher);
		
		yingqianbao_layout = view.findViewById(R.id.yingqianbao_layout);
		wenyingbao_layout = view.findViewById(R.id.wenyingbao_layout);
		jijin_layout = view.findViewById(R.id.jijin_layout);
		
		zhuanqu_layout = view.findViewById(R.id.zhuanqu_layout);
		zhuanqu_right_layout = view.findViewById(R.id.zhuanqu_right_layout);
		zhuanqu_1_iv = (ImageView) view.findViewById(R.id.zhuanqu_1_iv);
		zhuanqu_2_iv = (ImageView) view.findViewById(R.id.zhuanqu_2_iv);
		zhuanqu_3_iv = (ImageView) view.findViewById(R.id.zhuanqu_3_iv);
		zhuanqu_right_iv = (ImageView) view.findViewById(R.id.zhuanqu_right_iv);
		
		wyb_choice_more_tv = (TextView) view.findViewById(R.id.wyb_choice_more_tv);
		wyb_choice_listcontent_layout = (LinearLayout) view.findViewById(R.id.wyb_choice_listcontent_layout);
		
		hot_fund_more_tv= (TextView) view.findViewById(R.id.hot_fund_more_tv);
		hot_fund_content_layout= (FrameLayout) view.findViewById(R.id.hot_fund_content_layout);
		t0_jijin_layout = view.findViewById(R.id.t0_jijin_layout);
	}
	
	public void showGonggao(){
		// The bar is shown only when the stored response has a non-empty list; otherwise it is
		// hidden and flipping stops. The tip broadcast at the end is sent in both cases.
		if(mGonggaoresult != null && mGonggaoresult.getData() != null 
				&& mGonggaoresult.getData().getList() != null && mGonggaoresult.getData().getList().size() > 0){
			List<IHomePresenter.GonggaoNetResult.GonggaoDataBean> gg_list = mGonggaoresult.getData().getList();
			ArrayList<String> gonggao_list = new ArrayList<String>();
			for (int i = 0; i < gg_list.size(); i++) {
				// Titles keep the list's order, so switcher index i is notice i, which onClick
				// relies on.
				gonggao_list.add(i, gg_list.get(i).getTitle());
			}
			gonggao_switcher.setContentList(gonggao_list);
			gonggao_switcher.startFlip();
			gonggao_layout.setVisibility(View.VISIBLE);
		}else{
			hideGonggao();
		}
		MyBroadcastManager.refreshGonggaoTip(getContext());
	}
	
	public void hideGonggao(){
		gonggao_layout.setVisibility(View.GONE);
		gonggao_switcher.stopFlip();
	}

	private void setMyViewsHeight(){
		ViewGroup.LayoutParams layoutParams = zhuanqu_layout.getLayoutParams();
		// The area height follows the screen width at a ratio of 1 to 1.9. For example, a 1080 px
		// width gives 1080 / 1.9 = 568.4, truncated to 568.
		layoutParams.height = (int) (mScreenWidth / 1.9);
		zhuanqu_layout.setLayoutParams(layoutParams);
	}
	
	private void requestGetMyData(){
		// All three ad keys arrive in the same onGetAdsImgsSuccess callback, which tells them
		// apart by key.
		mHomePresenter.sendGetAdsImgsRequest("yxgl_advertinfo_app_banner_new2" , false);
		mHomePresenter.sendGetAdsImgsRequest("yxgl_advert_wyb_app_recommend" , false);
		mHomePresenter.sendGetAdsImgsRequest("yxgl_advertinfo_wyb_app_hdy" , false);
		mHomePresenter.sendGetGonggaoRequest("0", false);
		mHomePresenter.sendGetWybJijinRequest(false);
		 // Devices at API level 16 or lower use a separate item layout.
		 int layoutId = Build.VERSION.SDK_INT<=16 ?R.layout.wyb_listitem_layout_le16 : R.layout.wyb_listitem_layout;
		// Each call replaces the earlier adapters, so header rows made from the old ones stay in
		// place until the next response regenerates them.
		mHomeWybJXAdapter = new HomeWybJXAdapter(getActivity(), null, layoutId, IWybItemPresenter.WybItemViewHolder.class){
			@Override
			public BaseListViewItemClickListener createListViewItemClickListener(int position) {
				return new BaseListViewItemClickListener(position){
					@Override
					public void onMyClick(View v) {
						// Only a click on the whole item counts. Positions 0 to 2 each record
						// their own dadian key, later positions record none, and every position
						// opens the item's url.
						if(v.getId() == R.id.wyb_item_layout){
							// 点击一条 推荐的文盈宝
							String url = ((IWybItemPresenter.WybItemNetResult.WybItemNetDataBean) mHomeWybJXAdapter.getItem(position)).getUrl();
							switch (position) {
							case 0://推荐1的点击
								DadianSetting.saveDadian("ylb_click_jxwyb1", url);
								break;
							case 1:
								DadianSetting.saveDadian("ylb_click_jxwyb2", url);
								break;
							case 2:
								DadianSetting.saveDadian("ylb_click_jxwyb3", url);
								break;
							default:
								break;
							}
							
							WebViewActivity.gotoWebViewActivity(getActivity(), "", url, false);
						}
					}};
			}
		}; 
		
		mHomeHotFundAdapter = new HomeHotFundAdapter(getActivity(), null, R.layout.home_hotfund_listitem_layout, HomeHotFundAdapter.HotFundAdapterHolderItem.class){
			@Override
			public BaseListViewItemClickListener createListViewItemClickListener(int position) {
				return new BaseListViewItemClickListener(position){
					@Override
					public void onMyClick(View v) {
						if(v.getId() == R.id.hotfund_layout){
							// 点击一条基金 热点基金
							String url = "https://app.example/m/archives/fund/"+((HomeHotFundAdapter.HomeHotFundNetDataBean) getItem(position)).getFundcode();
							switch (position) {
							case 0://推荐1的点击
								DadianSetting.saveDadian("ylb_click_jxjj1", url);
								break;
							case 1:
								DadianSetting.saveDadian("ylb_click_jxjj2", url);
								break;
							case 2:
								DadianSetting.saveDadian("ylb_click_jxjj3", url);
								break;
							case 3:
								DadianSetting.saveDadian("ylb_click_jxjj4", url);
								break;
							default:
								break;
							}
							
							WebViewActivity.gotoWebViewActivity(getActivity(), "", url, false);
						}
					}};
			}
		};
	}
	
	
	/**
	 * Also called by mBaseBroadcastReceiver on GESTURE_EDIT_OK. It reissues all header requests
	 * and recreates both adapters.
	 */
	public void refreshFragment(){ // 刷新布局 
		requestGetMyData();
	}
	
	/**
	 * 生成或刷新嵌套的 推荐文盈宝列表布局
	 */
	private void generateOrRefreshHomeWybJXLayout(){
		// Nothing is drawn while the adapter is missing or empty, so the old rows stay in place.
		if(mHomeWybJXAdapter == null || mHomeWybJXAdapter.getCount()<1){
			return;
		}
		// The rows are cleared first, so they are rebuilt from the current adapter on every call.
		wyb_choice_listcontent_layout.removeAllViews();
		if (wyb_choice_listcontent_layout.getChildCount() < 1 || wyb_choice_listcontent_layout.getChildCount() != mHomeWybJXAdapter.getCount() ) {
			wyb_choice_listcontent_layout.removeAllViews();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, MyUtil.convertDpToPx(1), 0, 0);
			// At most three recommended rows are shown: 5 items give 3 rows, and 2 items give 2.
			int cout = mHomeWybJXAdapter.getCount();
			if(cout > 2){
				cout = 3;
			}
			for (int i = 0; i < cout; i++) {
				// Each row is a fresh view from the adapter, with no recycled view passed in. The
				// buy button is hidden, and the safeguard strip gets 10 dp of vertical padding and
				// the home colors.
				View view = mHomeWybJXAdapter.getView(i, null, wyb_choice_listcontent_layout);
				view.findViewById(R.id.wyb_item_submit_btn).setVisibility(View.GONE);
				
				View wyb_item_safeguard_layout = view.findViewById(R.id.wyb_item_safeguard_layout);
				wyb_item_safeguard_layout.setPadding(wyb_item_safeguard_layout.getPaddingLeft(), MyUtil.convertDpToPx(10), 
						wyb_item_safeguard_layout.getPaddingRight(), MyUtil.convertDpToPx(10));
				wyb_item_safeguard_layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.home_safeguard_bg));
				
				TextView wyb_item_safeguard_tv = (TextView) view.findViewById(R.id.wyb_item_safeguard_tv);
				wyb_item_safeguard_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.home_safeguard_text));
				
				// Every row after the first gets the 1 dp top margin, which separates it from the
				// row above.
				if(i != 0){
					view.setLayoutParams(lp);
				}
				view.findViewById(R.id.wyb_item_line).setVisibility(View.VISIBLE);
				wyb_choice_listcontent_layout.addView(view);
			}
		}else{
			mHomeWybJXAdapter.notifyDataSetChanged();
		}
	}
	
	private void generateOrRefreshHomeHotFundLayout(){
		// A missing or empty adapter leaves the previous fund views in place.
		if(mHomeHotFundAdapter == null || mHomeHotFundAdapter.getCount()<1){
			return;
		}
		
		// The container is cleared first, so the four hot fund slots are refilled from the
		// current adapter on every call.
		hot_fund_content_layout.removeAllViews();
		if (hot_fund_content_layout.getChildCount() < 1  ) {
			// Inflating with the container as root attaches the slot layout to
			// hot_fund_content_layout and returns the container, so the four slot lookups search
			// inside it.
			ViewGroup linearLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.home_hotfund_listcontent_layout, hot_fund_content_layout);
			ViewGroup hotfund_no1 = (ViewGroup) linearLayout.findViewById(R.id.hotfund_no1);
			ViewGroup hotfund_no2 = (ViewGroup) linearLayout.findViewById(R.id.hotfund_no2);
			ViewGroup hotfund_no3 = (ViewGroup) linearLayout.findViewById(R.id.hotfund_no3);
			ViewGroup hotfund_no4 = (ViewGroup) linearLayout.findViewById(R.id.hotfund_no4);
			// Items 0 to 3 fill slots one to four in order. Further items are built but never
			// added, and fewer than four items leave the remaining slots empty.
			for (int i = 0; i < mHomeHotFundAdapter.getCount(); i++) {
				View view = mHomeHotFundAdapter.getView(i, null, null);
				switch (i) {
				case 0:
					hotfund_no1.addView(view);
					break;
				case 1:
					hotfund_no2.addView(view);
					break;
				case 2:
					hotfund_no3.addView(view);
					break;
				case 3:
					hotfund_no4.addView(view);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * 重写此方法
	 */
	@Override
	public void setClickListener() {
		// 滚动条
		gonggao_layout.setOnClickListener(this);
		// 菜单
		yingqianbao_layout.setOnClickListener(this);
		// The fragment itself is the click listener for every header view; onClick dispatches by
		// view id.
		wenyingbao_layout.setOnClickListener(this);
		jijin_layout.setOnClickListener(this);
		// 专区
		zhuanqu_right_iv.setOnClickListener(this);
		zhuanqu_1_iv.setOnClickListener(this);
		zhuanqu_2_iv.setOnClickListener(this);
		zhuanqu_3_iv.setOnClickListener(this);
		// 更多
		wyb_choice_more_tv.setOnClickListener(this);
		hot_fund_more_tv.setOnClickListener(this);
		t0_jijin_layout.setOnClickListener(this);
	}
	
	/**
	 * Every branch runs inside one try block whose catch ignores any exception. A click whose data
	 * has not arrived, such as a null result, a short ads list or an unparsable notice id,
	 * therefore stops silently at the point of failure.
	 */
	@Override
	public void onClick(View view) {
		try {
			super.onClick(view);
			switch (view.getId()) {
			// 公告条Item
			case R.id.gonggao_layout:{
				// 点击了公告
				IHomePresenter.GonggaoNetResult.GonggaoDataBean item = mGonggaoresult.getData().getList().get(gonggao_switcher.getCurrentIndex());
				item.setRead(true);
				MsgEntity msgEntity = MsgEntityDaoUtil.getInstance().getMsgEntity(Long.parseLong(item.getId()));
				msgEntity.setIsRead(true);
				MsgEntityDaoUtil.getInstance().saveMsgEntity(msgEntity);
				MyBroadcastManager.refreshGonggaoTip(getContext());//通知红点更改状态
				// An empty link or '#' means the notice has no page to open; the read marking
				// above still happens.
				if(!TextUtils.isEmpty(item.getUrl()) && !"#".equals(item.getUrl())){
					WebViewActivity.gotoWebViewActivity(getContext(), "", item.getUrl(), false);
				}
				break;}
			// 菜单  文盈宝  基金
			case R.id.wenyingbao_layout:{
				// Tab switches are posted to mHandler and completed in handleMessage, not inside
				// the click itself.
				mHandler.obtainMessage(R.id.wenyingbao_layout).sendToTarget();
				DadianSetting.saveDadian("ylb_click_sy_wyb", null);
				break;}
			case R.id.jijin_layout:{
				mHandler.obtainMessage(R.id.jijin_layout).sendToTarget();
				DadianSetting.saveDadian("ylb_click_sy_jijin", null);
				break;}
			case R.id.yingqianbao_layout:{ //点击营钱宝  判断是否登录
				// Logged-in users open one page with the last flag true; others open a different
				// page with that flag false. The dadian records whichever URL was opened.
				if(UserInfo.getInstance().isLogin()){
					WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://app.example/m/yqb/mywallet.do", true);
					DadianSetting.saveDadian("ylb_click_sy_yqb", "https://app.example/m/yqb/mywallet.do");
				}else{
					WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://app.example/m/yqbindex.do", false);
					DadianSetting.saveDadian("ylb_click_sy_yqb", "https://app.example/m/yqbindex.do");
				}
				break;}
			// 专区 活动
			case R.id.zhuanqu_1_iv:{
				// Activity images map to fixed positions in adsTuijianResult's list. A list
				// shorter than the index throws, and the catch below ignores it.
				String activeurl = adsTuijianResult.getData().getList().get(0).getPiclink();
				if(!TextUtils.isEmpty(activeurl)  &&  !"#".equals(activeurl)){
					WebViewActivity.gotoWebViewActivity(getContext(), "", activeurl, false);
				}
				DadianSetting.saveDadian("ylb_click_sy_hd2" , activeurl);
				break;}
			// The right image is shown only in the two-image layout, where it holds the second ad.
			// zhuanqu_2_iv uses the same index in the three-image layout, and only one of the two
			// is visible at a time.
			case R.id.zhuanqu_right_iv:{
				String activeurl = adsTuijianResult.getData().getList().get(1).getPiclink();
				if(!TextUtils.isEmpty(activeurl)  &&  !"#".equals(activeurl)){
					WebViewActivity.gotoWebViewActivity(getContext(), "", activeurl, false);
				}
				break;}
			case R.id.zhuanqu_2_iv:{
				String activeurl = adsTuijianResult.getData().getList().get(1).getPiclink();
				if(!TextUtils.isEmpty(activeurl)  &&  !"#".equals(activeurl)){
					WebViewActivity.gotoWebViewActivity(getContext(), "", activeurl, false);
				}
				DadianSetting.saveDadian("ylb_click_sy_hd1" , activeurl);
				break;}
			case R.id.zhuanqu_3_iv:{
				String activeurl = adsTuijianResult.getData().getList().get(2).getPiclink();
				if(!TextUtils.isEmpty(activeurl)  &&  !"#".equals(activeurl)){
					WebViewActivity.gotoWebViewActivity(getContext(), "", activeurl, false);
				}
				DadianSetting.saveDadian("ylb_click_sy_hd3" , activeurl);
				break;}
			// 更多
			case R.id.hot_fund_more_tv:{
				DadianSetting.saveDadian("ylb_click_jj_more" , null);
				mHandler.obtainMessage(R.id.jijin_layout).sendToTarget();
				break;}
			case R.id.wyb_choice_more_tv:{
				DadianSetting.saveDadian("ylb_click_wyb_more" , null);
				mHandler.obtainMessage(R.id.wenyingbao_layout).sendToTarget();
				break;}
			case R.id.t0_jijin_layout:
				DadianSetting.saveDadian("ylb_click_t0jijin" , "https://app.example/m/fund/t0fund.do");
				WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://app.example/m/fund/t0fund.do", false);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onSingleTouch(View v) {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The receiver is registered on each resume and unregistered on each pause. The two calls
		// must stay paired, because unregistering a receiver that is not registered throws.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("GESTURE_EDIT_OK");
		this.getActivity().registerReceiver(mBaseBroadcastReceiver, myIntentFilter);
	}
	@Override
	public void onPause() {
		super.onPause();
		this.getActivity().unregisterReceiver(mBaseBroadcastReceiver);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Exceptions while releasing the carousel images are ignored, so onDestroy never fails
		// here.
		try {
			dotsimgs_viewpager.destroyDrawingCache();
			dotsimgs_viewpager.destoryBitmaps();
		} catch (Exception e) {
		}
	}
	
	private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("GESTURE_EDIT_OK".equals(intent.getAction())){
				refreshFragment();
			}
		}};
	
	/**
	 * Created along with the fragment, so it already exists when onCreateView sends the first
	 * requests.
	 */
	private IHomePresenter mHomePresenter = new IHomePresenter(this) {
		
		@Override
		public void onGetAdsImgsSuccess(String key, AdsNetResult item) {
			// A response with no data or an empty list is ignored and the previous images stay.
			// This guard also lets the launch branch read index 0 without a size check.
			if(item==null || item.getData()==null || item.getData().getList()==null){
				return;
			}
//			yxgl_advertinfo_app_banner_new2 轮播
//			yxgl_advert_wyb_app_recommend 推荐区
//			yxgl_advertinfo_wyb_app_hdy 活动页
			List<AdsNetResult.AdsDataBean> list = item.getData().getList();
			if(list.size()<1){
				return;
			}
			// Prefixing the key with an empty string turns a null key into the text 'null', which
			// matches no branch.
			if(("yxgl_advertinfo_app_banner_new2").equals(""+key)){
				adsLunBoResult = item;
				List<AdsNetResult.AdsDataBean> data = item.getData().getList();
				// Carousel pages take their image URLs in list order, so page curr maps back to
				// list item curr on click.
				String[] dotsViewPagerUrls = new String[data.size()];
				for (int i = 0; i < data.size(); i++) {
					dotsViewPagerUrls[i] = data.get(i).getPicurl();
				}
				dotsimgs_viewpager.setImageURLs(dotsViewPagerUrls);
				if (dotsViewPagerUrls.length > 0) {
					dotsimgs_default_iv.setVisibility(View.GONE);
					dotsimgs_viewpager.setVisibility(View.VISIBLE);
				}
				
			}else if(("yxgl_advert_wyb_app_recommend").equals(""+key)){
				adsTuijianResult = item;
				// Exactly two items use the layout with one tall right image; exactly three split
				// the right side into two images. Any other count stores the result but leaves the
				// images as they were.
				if(list.size() == 2){ // 若是 2张 活动 图 则右侧一张
					zhuanqu_right_iv.setVisibility(View.VISIBLE);
					zhuanqu_right_layout.setVisibility(View.GONE);
					imageLoader.displayImage(list.get(0).getPicurl(), zhuanqu_1_iv, ImageLoaderOptions.getCommonOptions(R.drawable.home_qiribao));
					imageLoader.displayImage(list.get(1).getPicurl(), zhuanqu_right_iv, ImageLoaderOptions.getCommonOptions(R.drawable.home_xinshou_h));
				}else if(list.size() == 3){ // 若是 3张 活动图 则分左右两边
					zhuanqu_right_iv.setVisibility(View.GONE);
					zhuanqu_right_layout.setVisibility(View.VISIBLE);
					imageLoader.displayImage(list.get(0).getPicurl(), zhuanqu_1_iv, ImageLoaderOptions.getCommonOptions(R.drawable.home_qiribao));
					imageLoader.displayImage(list.get(1).getPicurl(), zhuanqu_2_iv, ImageLoaderOptions.getCommonOptions(R.drawable.home_xinshou_l));
					imageLoader.displayImage(list.get(2).getPicurl(), zhuanqu_3_iv, ImageLoaderOptions.getCommonOptions(R.drawable.home_yaoqing_l));
					
				}
				
			}else if(("yxgl_advertinfo_wyb_app_hdy").equals(""+key)){
				adsqidongResult = item;
				// Only the first item of this key is used; its picture and link are passed to
				// LaunchSetting.
				LaunchSetting.setLaunchAds(getContext(), list.get(0).getPicurl(), list.get(0).getPiclink());
			}
			
		}

		@Override
		public void onGetGonggaoSuccess(GonggaoNetResult item) {
			mGonggaoresult = item;
			showGonggao();
		}

		@Override
		public void onGetWybJijinSuccess(WybJijinResult item) {
			// Both lists must be present for either to be used, so a response without a fund list
			// also skips the wenyingbao update.
			if(item==null || item.getData()==null || item.getData().getFundlist()==null || item.getData().getWyblist()==null){
				return;
			}
			mHomeWybJXAdapter.setListData(item.getData().getWyblist());
			generateOrRefreshHomeWybJXLayout();
			
			List<IFundItemPresenter.FundItemNetResult.FundItemNetDataBean> funds = item.getData().getFundlist();
			if(funds!=null && funds.size()>0){
				// Each fund item is copied into the adapter's own bean type, with the yearly rate
				// turned into a string. Because i equals the list size each time, add(i, home)
				// appends.
				List<HomeHotFundAdapter.HomeHotFundNetDataBean> homeHotFundList = new ArrayList<HomeHotFundAdapter.HomeHotFundNetDataBean>();
				for (int i = 0; i < funds.size(); i++) {
					IFundItemPresenter.FundItemNetResult.FundItemNetDataBean fundItemNetDataBean = funds.get(i);
					HomeHotFundAdapter.HomeHotFundNetDataBean home = new HomeHotFundAdapter.HomeHotFundNetDataBean();
					home.setName(fundItemNetDataBean.getFundname());
					home.setRate_year(fundItemNetDataBean.getThisyearrate()+"");
					home.setUrl(fundItemNetDataBean.getUrl());
					home.setFundcode(fundItemNetDataBean.getFundcode());
					homeHotFundList.add(i, home);
				}
				mHomeHotFundAdapter.setListData(homeHotFundList);
				generateOrRefreshHomeHotFundLayout();
			}
		}
		
	};
	
	

	/**
	 * 初始化 切换的ViewPager 和 广告 图片
	 */
	private void initDotsImgsViewPager() {
		//获得手机分辨率宽度，并等比例设置高度
		setDotsImgsViewPagerHeight();
		// 本地默认图片，"N:" 加资源 id
		String[] dotsViewPagerUrls = { "N:2130838024", "N:2130838025" };
		// The placeholder pages show at once: the default image is hidden, and the pager shows the
		// two local images until the banner response replaces them.
		dotsimgs_default_iv.setVisibility(View.GONE);
		dotsimgs_viewpager.setVisibility(View.VISIBLE);
		dotsimgs_viewpager.setImageURLs(dotsViewPagerUrls);
		dotsimgs_viewpager.setDotsImgsViewPagerOnItemClickListener(new DotsImgsViewPager.DotsImgsViewPagerOnItemClickListener() {
			// 正在播放的图片被点击后的处理
			@Override
			public void onItemClicked(View v, List<String> datas, int curr) {
				dotsImgsViewPagerClicked(v, datas, curr);
			}
		});
	}

	/**
	 * 初始化 设置 高度
	 */
	private void setDotsImgsViewPagerHeight() {
		// 按屏幕宽度设置高度
		if (dotsimgs_view_layout != null) {
			ViewGroup.LayoutParams lp = dotsimgs_view_layout.getLayoutParams();
			// The height is width * 320 / 750 in integer math; a 1080 px screen gives 345600 / 750
			// = 460. A width of 0 yields 0, which falls back to 150 dp.
			lp.height = mScreenWidth * 320 / 750;
			if (lp.height <= 0) {
				lp.height = MyUtil.convertDpToPx(150);
			}
			dotsimgs_view_layout.setLayoutParams(lp);
		}
	}

	/**
	 * 广告图点击事件
	 */
	private void dotsImgsViewPagerClicked(View v, List<String> datas, int curr) {
		// While only local 'N:' images are shown there is no ad list to link to, so clicks on them
		// are ignored.
		if (datas == null || datas.size() <= 0 || datas.get(0).startsWith("N:")) {
			return;
		}
		// 点击item后跳转到广告链接
		String url = adsLunBoResult.getData().getList().get(curr).getPiclink();
		// Page curr maps to the same index in adsLunBoResult, because setImageURLs received the
		// pictures in list order. The dadian key numbers pages from 1, so curr 0 gives
		// 'ylb_click_sybanner_1'.
		WebViewActivity.gotoWebViewActivity(getActivity(), "", url, false);
		DadianSetting.saveDadian("ylb_click_sybanner_"+(curr+1), url);
	}
	
	@Override
	public void handleMessage(Message msg) {//实现接口MessageHandler
		// msg.what carries the id of the clicked menu view, as posted by onClick; any other value
		// is ignored.
		switch (msg.what) {
		case R.id.wenyingbao_layout:
			MyBroadcastManager.gotoWybTab(getContext());
			break;
		case R.id.jijin_layout:
			MyBroadcastManager.gotoFundTab(getContext());
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onXListItemClicked(BaseBean item, int position) {
	}
	@Override
	public void changeTitle(int type, String key) {
	}
	@Override
	public void refreshTitle(int type, String key) {
	}

}
