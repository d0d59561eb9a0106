/*
 * Base fragment for a paged list with head and foot containers, a floating ad image that slides
 * partly off-screen while scrolling, and a choice of how an empty result is shown. onCreate asks
 * the subclass for its adapter and presenter. onCreateView inflates the layout into the base
 * fragment's content container, and initView then wires the refresh, load-more, item click and
 * scroll listeners. The presenter's callbacks onMyRequestStart, onMyRequestSuccess and
 * onMyRequestEnd keep pageNum, the adapter data and the pull indicators in step. A Handler and
 * viewStartAnimation move the ad, sharing the scrollFlag, isAnimaRunning and xuanfuIsHide flags.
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
import android.widget.RelativeLayout;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.TipViewUtil;
import com.zenvivik.ylb.common.views.MoveImage;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the adapter, the presenter and item click handling, and can fill head and
 * foot. getSlidableView hands the list to the base fragment.
 */
public abstract class XListViewMineFragment extends BaseFragment implements XListView.OnXScrollListener{

	protected XListView mXListView;
	
	 public XListView getXListView() {
		return mXListView;
	}

	public void setXListView(XListView mXListView) {
		this.mXListView = mXListView;
	}

		public static int DEFAULT_PAGE_SIZE = 20;
		public static final String DEFAULT_DATA_ID = "0";

		private YlbBaseListAdapter mAdapter = null;

		/** 用于加载更多时页码递增，请求下一页内容 */
		protected int pageNum = 1;

		private IXListViewPresenter mIXListViewPresenter;
		
		/**刷新*/
		public static final int TYPE_REFRESH = 1;
		/**加载*/
		public static final int TYPE_LOAD_MORE = 2;
		
		protected ViewGroup xlistview_include_layout;
		/**
		 * Containers from the inflated layout that subclasses can fill above and below the list.
		 */
		protected ViewGroup head;
		protected ViewGroup foot;
		

		/** 漂浮广告 */
		protected RelativeLayout xuanFuParent;
		protected MoveImage home_xuanfu_ads_iv;
		protected View head_line;
		/**
		 * Message 100 slides the ad back unless scrolling has resumed. Message 101 slides it out.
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
	     * and after a slide-in.
	     */
	    boolean xuanfuIsHide = false;
		boolean isAnimaRunning = false;
	    boolean scrollFlag = false;// 标记是否滑动
		
	    
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The adapter and presenter are created here, before onCreateView calls initView,
			// which dereferences both.
			initData();
		}

		private void initData() {
			this.mAdapter = createListAdaper();
			this.mIXListViewPresenter = createPresenter();
		}

		public abstract YlbBaseListAdapter createListAdaper();

		public abstract IXListViewPresenter createPresenter();

		public void initView() {
			mXListView.setXListViewListener(new XListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					// Refresh always requests page 1. Load-more requests pageNum + 1 after the
					// adapter's last data id; with pageNum 2 it asks for page 3. pageNum advances
					// only on success.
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
							// Reads from the list's own adapter, whose positions include any
							// header views. Null and non-BaseBean items are skipped.
							Object item = parent.getAdapter().getItem(position);
							if (item != null && item instanceof BaseBean) {
								XListViewMineFragment.this.onXListItemClicked((BaseBean)item,position);
							}
						}
					});
			mXListView.setOnScrollListener(this);
			mAdapter.setListView(mXListView);
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = super.onCreateView(inflater, container, savedInstanceState);
			// Inflated unattached, then placed into content below, replacing its earlier children.
			// The base root view is what gets returned.
			xlistview_include_layout = (ViewGroup)inflater.inflate(R.layout.xlistview_include_mine_layout, container,false);
			
			head = (ViewGroup)xlistview_include_layout.findViewById(R.id.head);
			foot = (ViewGroup)xlistview_include_layout.findViewById(R.id.foot);
			
			//悬浮广告
			xuanFuParent= (RelativeLayout)xlistview_include_layout.findViewById(R.id.home_root);
			// Unlike the list, this view keeps the visibility its layout defines.
			home_xuanfu_ads_iv = (MoveImage)xlistview_include_layout.findViewById(R.id.home_xuanfu_ads_iv);
			
			head_line = xlistview_include_layout.findViewById(R.id.head_line);
			mXListView = (XListView) xlistview_include_layout.findViewById(R.id.listView);
			setXListViewdivider();
			
			content.removeAllViews();
			content.addView(xlistview_include_layout);
			
			// Must run after mXListView is found, since it dereferences it.
			initView();
			return view;
		}
		public void setXListViewdivider(){
			mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
			mXListView.setDividerHeight(1);
		}
		 public void onMyRefreshPage(){
			 TipViewUtil.removeTipView(content);
			 mXListView.setVisibility(View.VISIBLE);
		 }
		 
		 public abstract void onXListItemClicked(BaseBean bean,int position);
		 	/**
			 * 在加载失败时 子类可以选择实现该方法
			 *@param reqType
			 */
		    public void onMyRequestFailure(int reqType){
		    	
		    }
		    /**
		     * Chooses the empty-result handling in onMyRequestSuccess. False hides the list behind
		     * a tip; true keeps the list, and with it the head, visible.
		     */
		    private boolean isShowListHeadWhenNoData = false;
		    
		    /**
		     * A null list is treated as empty so the size check below works.
		     */
		    public void onMyRequestSuccess(int reqType, List<? extends BaseBean> list) {
				if(list==null){
					list = new ArrayList<BaseBean>();
				}
				if (reqType == TYPE_REFRESH) {			// 刷新成功
					pageNum = 1;
					// A refresh replaces the data, rewinds to page 1 and scrolls to the top. A
					// load-more appends rows and advances pageNum.
					mAdapter.setListData(list);
					this.mXListView.setRefreshTime(System.currentTimeMillis());
					mXListView.setSelection(0);
				} else if (reqType == TYPE_LOAD_MORE) {	// 加载更多成功
					pageNum++;
					mAdapter.addListData(list);
				}

				// 判断是否加载下一页
				if (list.size() < DEFAULT_PAGE_SIZE) {
					// Fewer than DEFAULT_PAGE_SIZE rows disables load-more; for example, 12 rows
					// with a size of 20. A full page keeps it on.
					mXListView.setPullLoadEnable(false);
				} else {
					mXListView.setPullLoadEnable(true);
				}
				
				// Runs after every success of either type. Both handlers act only when the adapter
				// holds no rows.
				if(!isShowListHeadWhenNoData){
					 showNoDataTip();
				 }else{
					 showNoDataTipHoldHead();
				 }
			}
		    
		    /**
		     * The tip's reload button calls onLoad, which refreshes with pageNum already reset to
		     * 1 here.
		     */
		    public void showNoDataTip(){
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

		 	public void setShowListHeadWhenNoData(boolean isShowListHeadWhenNoData) {
				this.isShowListHeadWhenNoData = isShowListHeadWhenNoData;
			}
		  /**
			 * 无数据时仍显示列表（保留列表头）
			 */
		    public void showNoDataTipHoldHead(){
		    	// No tip is added. The list stays visible and only pageNum is reset.
		    	if(mAdapter.getCount()==0){
					pageNum = 1;
					mXListView.setVisibility(View.VISIBLE);
				}
		    }
		    
		    
		    /**
		     * The full loading view appears only when nothing is shown yet.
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
		    	// Runs whatever reqType is, so loading shown earlier is always hidden.
		    	hideLoading(mIXListViewPresenter.getRequest());
		    }
		    
		    @Override
		    protected void onLoad() {
		    	mIXListViewPresenter.refreshPage(DEFAULT_DATA_ID, pageNum, DEFAULT_PAGE_SIZE,TYPE_REFRESH);
		    }

			public YlbBaseListAdapter getAdapter() {
				return mAdapter;
			}

			@Override
			public void onXScrolling(View view) {}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Idle schedules a slide-in after 500 ms, a drag slides the ad out at once, and a
				// fling slides it out after 200 ms. Message 100 rechecks scrollFlag, so resuming a
				// scroll keeps the ad out.
				switch (scrollState) {
				
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	                    // 空闲状态
						scrollFlag = false;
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
			
			/**
			 * With isStart true the view moves to translationX = width/2 + 5 over 400 ms. With
			 * false it moves back to 0 over 600 ms. It returns early when the view is already at
			 * the target.
			 */
			private void viewStartAnimation(View view, boolean isStart) {
				
				// 正在执行动画或者已经显示
				if (isAnimaRunning && !xuanfuIsHide) {
					if (!isStart) {
						// While a slide-out runs, a slide-in request retries via message 100 after
						// 500 ms, and a slide-out request is dropped.
						mHandler1.sendEmptyMessageDelayed(100, 500);
					}
					return;
				}
				int width = view.getWidth();
				if (width <= 0) {
					width = MyUtil.convertDpToPx(30);
				}
				// Example: a width of 0 falls back to 30 dp; if that converts to 90 px, the offset
				// is 90 / 2 + 5 = 50 px.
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
							isAnimaRunning = true;
							// Set at the start of the slide-in, so the guard above lets new
							// requests through while the ad slides in.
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

			public IXListViewPresenter getIXListViewPresenter() {
				return mIXListViewPresenter;
			}

			public void setIXListViewPresenter(
					IXListViewPresenter mIXListViewPresenter) {
				this.mIXListViewPresenter = mIXListViewPresenter;
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}

			/**
			 * The list itself is the view the base fragment treats as slidable.
			 */
			@Override
			public View getSlidableView() {
				return mXListView;
			}

}
