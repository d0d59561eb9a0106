/*
 * Base fragment for a home-style paged list with a top search bar and a floating ad image that
 * slides partly off-screen while the list scrolls. onCreate asks the subclass for its adapter and
 * presenter. onCreateView inflates the layout into the base fragment's content container, and
 * initView then wires the refresh, load-more, item click and scroll listeners. The presenter's
 * callbacks onMyRequestStart, onMyRequestSuccess and onMyRequestEnd keep pageNum, the adapter data
 * and the pull indicators in step. Scroll state changes move the ad through a Handler and
 * viewStartAnimation, which share the scrollFlag, isAnimaRunning and xuanfuIsHide flags.
 */
package com.zenvivik.ylb.common.base.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.TipViewUtil;
import com.zenvivik.ylb.common.views.MoveImage;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.module.barcode.MyBarCodeUtil;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.ui.fragment.MessageCenterFragment;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the adapter, the presenter and item click handling. The onMyRequest* callbacks
 * branch on TYPE_REFRESH and TYPE_LOAD_MORE, so a request type passed in should be one of these.
 */
public abstract class XListViewHomeFragment extends BaseFragment implements XListView.OnXScrollListener,
		XListView.XListViewOnOperateScrollerListener{

	/**
	 * Assigned in onCreateView, so it is null until the view exists, and initView must not run
	 * before that.
	 */
	protected XListView mXListView;
	
	 public XListView getXListView() {
		return mXListView;
	}

	public void setXListView(XListView mXListView) {
		this.mXListView = mXListView;
	}

		/**
		 * Static and not final, so changing it affects every instance of this class. It sets both
		 * the requested page size and the threshold for keeping load-more enabled.
		 */
		public static int DEFAULT_PAGE_SIZE = 20;
		public static final String DEFAULT_DATA_ID = "0";

		/**
		 * Built once in onCreate and reused if the view is recreated. Its getLastDataId supplies
		 * the starting id for load-more requests.
		 */
		private YlbBaseListAdapter mAdapter = null;

		/** 用于加载更多时页码递增，请求下一页内容 */
		protected int pageNum = 1;

		private IXListViewPresenter mIXListViewPresenter;
		
		/**刷新*/
		public static final int TYPE_REFRESH = 1;
		/**加载*/
		public static final int TYPE_LOAD_MORE = 2;
		
		protected ViewGroup xlistview_include_layout;
		protected View home_search_layout;
		protected View home_search_et_layout;
		protected View home_search_line;
		protected ImageView home_sao_iv;
		protected ImageView home_msg_iv;
		protected TextView home_search_tv;
		protected View home_msg_layout;
		protected ImageView home_search_ic_iv;
		protected ImageView home_msg_tip_iv;
		
		/** 漂浮广告 */
		protected RelativeLayout xuanFuParent;
		protected MoveImage home_xuanfu_ads_iv;
		/**
		 * Message 100 slides the ad back into view unless a scroll has started since it was
		 * posted. Message 101 slides it out. Both are posted with delays from onScrollStateChanged
		 * and viewStartAnimation.
		 */
		private Handler mHandler1 = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 延时显示悬浮广告
				case 100:
						//发生滑动时不处理
						if (!scrollFlag) {
							viewStartAnimation(home_xuanfu_ads_iv, false);
						}
					break;
				case 101:
						viewStartAnimation(home_xuanfu_ads_iv, true);
					break;
				default:
					break;
				}
			};
		};
	    /**
	     * True from the end of a slide-out through a running slide-in. False during a slide-out
	     * and after a slide-in ends.
	     */
	    boolean xuanfuIsHide = false;
		boolean isAnimaRunning = false;
	    /**
	     * Set while the finger drags or the list flings and cleared when the list is idle. Message
	     * 100 checks it so the ad stays out while scrolling continues.
	     */
	    boolean scrollFlag = false;// 标记是否滑动
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The adapter and presenter must exist before onCreateView calls initView, which
			// dereferences both.
			initData();
		}

		private void initData() {
			this.mAdapter = createListAdaper();
			this.mIXListViewPresenter = createPresenter();
		}

		public abstract YlbBaseListAdapter createListAdaper();

		public abstract IXListViewPresenter createPresenter();

		public void initView() {
			// Pull-to-refresh always asks for page 1 from DEFAULT_DATA_ID. Load-more asks for
			// pageNum + 1 after the adapter's last data id; with pageNum 3 it requests page 4.
			// pageNum only moves in onMyRequestSuccess, so an unsuccessful load-more leaves it
			// unchanged and the next attempt asks for the same page.
			mXListView.setXListViewListener(new XListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					mIXListViewPresenter.refreshPage(DEFAULT_DATA_ID, 1, DEFAULT_PAGE_SIZE,TYPE_REFRESH);

				}

				@Override
				public void onLoadMore() {
					mIXListViewPresenter.refreshPage(mAdapter.getLastDataId(),
							pageNum + 1, DEFAULT_PAGE_SIZE,TYPE_LOAD_MORE);
				}
			});

			mXListView.setAdapter(this.mAdapter);
			mXListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The item is read from the list's own adapter because ListView
							// positions include any header views. Null and non-BaseBean items are
							// ignored.
							Object item = parent.getAdapter().getItem(position);
							if (item != null && item instanceof BaseBean) {
								XListViewHomeFragment.this.onXListItemClicked((BaseBean)item,position);
							}
						}
					});
			mXListView.setOnScrollListener(this);
			// Done last, after the adapter has been attached to the list.
			mAdapter.setListView(mXListView);
		}

		public abstract void onXListItemClicked(BaseBean bean,int position);
		
		public void onMyRequestFailure(int reqType) {}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The base fragment builds the root view and the content container. The inflated
			// layout goes into that container, and the base root is what is returned.
			View view = super.onCreateView(inflater, container, savedInstanceState);
			// Not attached to container here because it is added to content by hand below.
			xlistview_include_layout = (ViewGroup)inflater.inflate(R.layout.xlistview_include_home_layout, container,false);
			//添加状态栏高度
			setToolbarHeight(getActivity(),xlistview_include_layout.findViewById(R.id.home_top_search));
			mXListView = (XListView) xlistview_include_layout.findViewById(R.id.listView);
			// Lets the list report header pulls to onHeaderScroller, which reveals the search bar.
			mXListView.setXListViewOnOperateScrollerListener(this);
			setXListViewdivider();
			home_search_layout = xlistview_include_layout.findViewById(R.id.home_search_layout);
			home_search_et_layout = xlistview_include_layout.findViewById(R.id.home_search_et_layout);
			home_msg_layout = xlistview_include_layout.findViewById(R.id.home_msg_layout);
			home_search_line = xlistview_include_layout.findViewById(R.id.home_search_line);
			
			home_sao_iv = (ImageView)xlistview_include_layout.findViewById(R.id.home_sao_iv);
			home_search_ic_iv = (ImageView)xlistview_include_layout.findViewById(R.id.home_search_ic_iv);
			home_msg_iv = (ImageView)xlistview_include_layout.findViewById(R.id.home_msg_iv);
			home_msg_tip_iv = (ImageView)xlistview_include_layout.findViewById(R.id.home_msg_tip_iv);
			home_search_tv = (TextView)xlistview_include_layout.findViewById(R.id.home_search_tv);
			
			//悬浮广告
			xuanFuParent= (RelativeLayout)xlistview_include_layout.findViewById(R.id.home_root);
			home_xuanfu_ads_iv = (MoveImage)xlistview_include_layout.findViewById(R.id.home_xuanfu_ads_iv);
			// While GONE its width reads as 0, so viewStartAnimation falls back to a fixed width.
			home_xuanfu_ads_iv.setVisibility(View.GONE);
			
			// These clicks go to onClick, which dispatches on the view id. The search field has no
			// case there, so it reaches only super.onClick.
			home_sao_iv.setOnClickListener(this);
			home_msg_iv.setOnClickListener(this);
			home_search_et_layout.setOnClickListener(this);
			
			// Clears whatever content held before, including any tip view.
			content.removeAllViews();
			content.addView(xlistview_include_layout);
			
			// Must come after the lookups above because it uses mXListView.
			initView();
			return view;
		}
		public void setXListViewdivider(){
			mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
			mXListView.setDividerHeight(1);
		}
		 /**
		  * Undoes the empty state set by onMyRequestSuccess: it removes the tip from content and
		  * shows the list again.
		  */
		 public void onMyRefreshPage(){
			 TipViewUtil.removeTipView(content);
			 mXListView.setVisibility(View.VISIBLE);
		 }
		 
		    /**
		     * A null list is treated as empty, so the size and adapter calls below still work.
		     */
		    public void onMyRequestSuccess(int reqType, List<? extends BaseBean> list) {
				if(list==null){
					list = new ArrayList<BaseBean>();
				}
				if (reqType == TYPE_REFRESH) {			// 刷新成功
					// A refresh replaces all data, rewinds to page 1 and scrolls to the top. A
					// load-more appends rows and advances pageNum.
					pageNum = 1;
					mAdapter.setListData(list);
					this.mXListView.setRefreshTime(System.currentTimeMillis());
					mXListView.setSelection(0);
				} else if (reqType == TYPE_LOAD_MORE) {	// 加载更多成功
					pageNum++;
					mAdapter.addListData(list);
				}

				// 判断是否加载下一页
				if (list.size() < DEFAULT_PAGE_SIZE) {
					// A short page means no more data. With the default size, 20 rows keep
					// load-more enabled and 7 rows disable it. A last page that is exactly full
					// leaves it enabled; the next load-more then returns fewer rows and turns it
					// off.
					mXListView.setPullLoadEnable(false);
				} else {
					mXListView.setPullLoadEnable(true);
				}
				
				// Checks the adapter total rather than the returned list, so an empty load-more
				// after earlier pages keeps the list. Only an empty adapter hides the list and
				// shows a tip whose reload button calls onLoad.
				if(mAdapter.getCount()==0){
					pageNum = 1;
					mXListView.setVisibility(View.GONE);
					TipViewUtil.setNoDataTip(getActivity(),content, "暂无数据",
							new TipViewUtil.TipCallBack() {

								@Override
								public void onReloadClick() {
									onLoad();
								}
							});
				}
			}
		    
		    /**
		     * The full loading view appears only when nothing is shown yet. Otherwise the list's
		     * own refresh or load-more indicator is the only feedback.
		     */
		    public void onMyRequestStart(int reqType){
		    	if(mAdapter.getCount()==0){
		    		showLoading(mIXListViewPresenter.getRequest());
		    	}
		    }
		 /**
		  * 其他的消息也关闭
		  *@param reqType
		  */
		    public void onMyRequestEnd(int reqType){
		    	if (reqType == TYPE_REFRESH) {				//刷新请求
					this.mXListView.stopRefresh();
				} else if (reqType == TYPE_LOAD_MORE) {		//加载更多请求
					this.mXListView.stopLoadMore();
				}
		    	// Runs for every request type, so loading shown by onMyRequestStart is always
		    	// hidden here.
		    	hideLoading(mIXListViewPresenter.getRequest());
		    }
		    
		    @Override
		    protected void onLoad() {
		    	// Reloads as a refresh using the current pageNum. That value is 1 after an empty
		    	// result, because onMyRequestSuccess resets it.
		    	mIXListViewPresenter.refreshPage(DEFAULT_DATA_ID, pageNum, DEFAULT_PAGE_SIZE,TYPE_REFRESH);
		    }

			public YlbBaseListAdapter getAdapter() {
				return mAdapter;
			}

			@Override
			public void onXScrolling(View view) {}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Idle shows the search bar and schedules the ad to slide back in after 500 ms. A
				// drag slides it out at once, and a fling slides it out after 200 ms. Message 100
				// rechecks scrollFlag, so a new scroll within those 500 ms keeps the ad out.
				switch (scrollState) {
				
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	                    // 空闲状态
						scrollFlag = false;
	                    //显示出来搜索框
	                    home_search_layout.setVisibility(View.VISIBLE);
	                    mHandler1.sendEmptyMessageDelayed(100, 500);
					break;
				
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrollFlag = true;
					// 手指滑动时
					viewStartAnimation(home_xuanfu_ads_iv, true);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
	                    // 惯性滑动时
						scrollFlag = true;
						mHandler1.sendEmptyMessageDelayed(101, 200);
					break;
				}
			}

			public IXListViewPresenter getIXListViewPresenter() {
				return mIXListViewPresenter;
			}

			public void setIXListViewPresenter(
					IXListViewPresenter mIXListViewPresenter) {
				this.mIXListViewPresenter = mIXListViewPresenter;
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {}

			@Override
			public void onClick(View v) {
				try {
					// The base handler runs first for every view. Any Exception from it or from
					// the branches below is caught and dropped.
					super.onClick(v);
				switch (v.getId()) {
				case R.id.home_sao_iv:
					MyBarCodeUtil.goQRCodeCaptureActivity(getActivity());
					DadianSetting.saveDadian("ylb_clic_sy_sys",null);
					break;
				case R.id.home_msg_iv:
					MessageCenterFragment.launch(getContext());
					DadianSetting.saveDadian("ylb_clic_sy_xx1",null);
					break;
				default:
					break;
					}
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onOperateScroller(float y) {}
			
			@Override
			public void onHeaderScroller(float y) {
				//非向上滑动时显示出来搜索框
				if(!(y>0)){
			        // Runs when y is not positive, including NaN, because the test is !(y>0). A
			        // positive y leaves visibility unchanged.
			        home_search_layout.setVisibility(View.VISIBLE);
				}
			}
			
			
			/**
			 * With isStart true the view slides right to translationX = width/2 + 5 over 400 ms.
			 * With false it slides back to 0 over 600 ms. A request that matches the current
			 * position returns early.
			 */
			private void viewStartAnimation(View view, boolean isStart) {
				
				// 正在执行动画或者已经显示
				if (isAnimaRunning && !xuanfuIsHide) {
					// While a slide-out runs, a slide-in request is re-posted as message 100 after
					// 500 ms, and a slide-out request is ignored. During a slide-in xuanfuIsHide
					// is true, so this guard does not apply.
					if (!isStart) {
						mHandler1.sendEmptyMessageDelayed(100, 500);
					}
					return;
				}
				int width = view.getWidth();
				if (width <= 0) {
					// A view that is not yet laid out or is GONE reports 0, so 30 dp is used
					// instead.
					width = MyUtil.convertDpToPx(30);
				}
				// Example: a 60 px wide view gives 60 / 2 + 5 = 35 px, leaving about half of it on
				// screen.
				width = width / 2 + 5;
				float startX = view.getTranslationX();
				if (isStart) {

					// 不显示
					if (startX > 0) {
						return;
					}
					ObjectAnimator animator = ObjectAnimator.ofFloat(view,
							"translationX", 0, width);
					animator.setDuration(400);
					animator.addListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
							isAnimaRunning = true;
							xuanfuIsHide = false;

						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							xuanfuIsHide = true;
							isAnimaRunning = false;
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});
					animator.start();
				} else {

					// 显示
					if (startX == 0) {
						return;
					}
					ObjectAnimator animator = ObjectAnimator.ofFloat(view,
							"translationX", width, 0);
					animator.setDuration(600);
					animator.addListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
							// Marked hidden at the start, so the guard above lets new requests
							// through while the ad slides in.
							isAnimaRunning = true;
							xuanfuIsHide = true;

						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							xuanfuIsHide = false;
							isAnimaRunning = false;
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});
					animator.start();
				}


			}
}
