/*
 * Abstract base for a fragment that shows a presenter-driven list with an empty-data tip. onCreate
 * obtains the adapter and presenter from the subclass factories, and onCreateView swaps the
 * inherited content container's children for the list layout. initView then binds the adapter,
 * item clicks and scrolling to the ListView. The presenter's request callbacks land in the
 * onMyRequest methods, which fill the adapter, toggle the loading view and fall back to a
 * reloadable tip that calls onLoad.
 */
package com.zenvivik.ylb.common.base.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.TipViewUtil;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import java.util.List;

/**
 * 
 * 带数据适配器和无数据提示的列表
 */
public abstract class ListViewFragment extends BaseFragment implements
		XListView.OnXScrollListener {
	protected ViewGroup listview_include_layout;
	protected ViewGroup head;
	protected View head_line;
	protected ListView mListView;
	private YlbBaseListAdapter mAdapter = null;

	private IXListViewPresenter mIXListViewPresenter;

	/**
	 * 设置数据适配器
	 */
	public void setAdapter(YlbBaseListAdapter adapter) {
		this.mAdapter = adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	/**
	 * Runs in onCreate, before any view exists, so the subclass factories must not touch
	 * mListView.
	 */
	private void initData() {
		mAdapter = createListAdaper();
		mIXListViewPresenter = createPresenter();
	}

	/**
	 * Needs mListView from onCreateView and a non-null adapter; a later setAdapter call does not
	 * rebind the list.
	 */
	public void initView() {
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the item through the ListView's own adapter, which can differ from
				// mAdapter when the list wraps it, e.g. with header views. Items that are null or
				// not BaseBean are ignored.
				Object object = parent.getAdapter().getItem(position);
				if (object != null) {
					if (object instanceof BaseBean) {
						onXListItemClicked((BaseBean) object, position);
					}
				}
			}
		});
		mListView.setOnScrollListener(this);
		mAdapter.setListView(mListView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		listview_include_layout = (ViewGroup) inflater.inflate(
				R.layout.listview_include_layout, container, false);
		head = (ViewGroup) listview_include_layout.findViewById(R.id.head);
		head_line = listview_include_layout.findViewById(R.id.head_line);
		mListView = (ListView) listview_include_layout
				.findViewById(R.id.listView);
		setListViewdivider();
		// The list layout replaces every child the base class put into content, while the returned
		// view remains the base class's root.
		content.removeAllViews();
		content.addView(listview_include_layout);
		return view;
	}

	/**
	 * 移除页面提示并显示列表
	 */
	public void onMyRefreshPage() {
		TipViewUtil.removeTipView(content);
		mListView.setVisibility(View.VISIBLE);
	}

	public void onMyRequestSuccess(int res, List<? extends BaseBean> listData) {
		// 更新数据
		if (listData != null) {
			mAdapter.setListData(listData);
		}
		if (mAdapter.getCount() == 0 || listData == null) {
			mListView.setVisibility(View.GONE);
			TipViewUtil.setNoDataTip(getActivity(), content, "暂无数据",
					new TipViewUtil.TipCallBack() {

						@Override
						public void onReloadClick() {
							onLoad();
						}
					});

		}
	}

	public void onMyRequestStart(int what) {
		// The loading view appears only while the list is empty, so a reload over existing rows
		// shows none.
		if (mAdapter.getCount() == 0)
			showLoading(mIXListViewPresenter.getRequest());
	}

	public void onMyRequestEnd(int what) {
		hideLoading(mIXListViewPresenter.getRequest());
	}

	public void onMyRequestFailure(int what) {
	}

	@Override
	protected void onLoad() {
		// 第一次打开界面时和点击刷新时需要用这个
		mIXListViewPresenter.refreshPage("0", 1,
				XListViewFragment.DEFAULT_PAGE_SIZE, 1);
	}

	// 监听滚轮
	@Override
	public void onXScrolling(View view) {
	}

	public YlbBaseListAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * 点击事件
	 * 
	 * @param position
	 */
	public abstract void onXListItemClicked(BaseBean baseBean, int position);

	public void setListViewdivider() {
		mListView.setDivider(ContextCompat.getDrawable(getContext(),
				R.color.main_line));
		// The divider height is one raw pixel, not a dp value.
		mListView.setDividerHeight((int) 1);
	}

	public IXListViewPresenter getIXListViewPresenter() {
		return mIXListViewPresenter;
	}

	public void setIXListViewPresenter(
			IXListViewPresenter mIXListViewPresenter) {
		this.mIXListViewPresenter = mIXListViewPresenter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public abstract YlbBaseListAdapter createListAdaper();

	public abstract IXListViewPresenter createPresenter();
}
