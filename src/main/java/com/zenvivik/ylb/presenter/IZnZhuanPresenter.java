/*
 * Loads index data from one fixed endpoint, keeps the latest usable reply in a cache, and turns
 * each outcome into calls on overridable hooks, all of which are empty here. refreshPage runs
 * onRefreshPage, builds the list request with getRefreshRequest and sends it. The listener saves a
 * usable reply and passes its data to onRequestZnZhuanSuccess; when the reply is unusable or the
 * request fails, it falls back to the cached reply. sendHeadRefreshRequest calls the same endpoint
 * for page 1 with size 1, writes to the same cache and reports to onGetHeadRefreshRequestSuccess.
 * ZnZhuanItemViewHolder renders one item bean, and the nested result classes are the shape the
 * reply is parsed into.
 */
package com.zenvivik.ylb.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.module.zhineng.MyZnCacheUtil;
import com.zenvivik.ylb.utils.MyTypefaceUtil;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every refreshType handed to a hook is the value captured when its request was built, so
 * overlapping refreshes each report their own type.
 */
public class IZnZhuanPresenter extends IXListViewPresenter
{

	public IZnZhuanPresenter(BaseViewImpl baseView)
	{
		super(baseView);
	}

	/**
	 * The list request's params. Each put overwrites the previous paging values, so a request built
	 * later changes the map an earlier request was given.
	 */
	Map<String, String> params = new HashMap<String, String>();

	/**
	 * onRefreshPage runs before the request exists. The new request is then stored in the field
	 * mRequest and sent, so after this call the field refers to the request just sent.
	 */
	@Override
	public void refreshPage(String username, int pageIndex, int pageSize, int retCode)
	{
		this.onRefreshPage();
		mRequest = getRefreshRequest(username, pageIndex, pageSize, retCode);
		send(mRequest);
	}

	/**
	 * Only pageIndex and pageSize reach the request; username is not used. For pageIndex 2 and
	 * pageSize 10, the params become pageNum "2" and defaultSize "10". refreshType is final
	 * because the anonymous listener captures it and passes it to every hook.
	 */
	@Override
	public Request getRefreshRequest(String username, int pageIndex, int pageSize, final int refreshType)
	{
		// The field starts as a new map, so this branch matters only if something has set it to
		// null.
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
		// Concatenating with an empty string writes the int in decimal, and put replaces any value
		// left by an earlier refresh.
		params.put("pageNum", pageIndex + "");
		params.put("defaultSize", pageSize + "");
		String url = "https://fintech-api.example/mapi/yqb/fintech/index";
		// This local shadows the field of the same name; refreshPage stores the return value in
		// that field. The reply is parsed into ZnZhuanItemNetResult, and the listener is built
		// with the presenter's context.
		Request mRequest = new JsonRequest<ZnZhuanItemNetResult>(1, url, params, new RequestHandlerListener<ZnZhuanItemNetResult>(getContext())
		{
			@Override
			public void onSuccess(String url, ZnZhuanItemNetResult response)
			{
				// A reply whose data or list is null is handled like a failure and served from the
				// cache. The head refresh, by contrast, checks only data.
				if (response != null && response.getData() != null
						   && response.getData().getList() != null)
				{
					//1、获取知钻信息之后，清除原来的所有缓存
					MyZnCacheUtil.saveZnZhuanItemNetResult(IZnZhuanPresenter.this.getContext(), "");
					//2、知钻信息应该先缓存起来
					MyZnCacheUtil.saveZnZhuanItemNetResult(IZnZhuanPresenter.this.getContext(), response);

					// Only the data part is passed on, and only after the cache holds this reply.
					IZnZhuanPresenter.this.onRequestZnZhuanSuccess(refreshType, response.getData());
				}
				else
				{
					//不影响用户体验，返回失败的时候，取缓冲中获取数据处理
					ZnZhuanItemNetResult result = MyZnCacheUtil.getZnZhuanItemNetResult(IZnZhuanPresenter.this.getContext());
					// With no cached reply, this path calls no result hook at all. onFailure
					// differs: with no cache it reports onRequestFailure.
					if (result != null)
					{
						// Here cached data goes to the same hook as fresh data, whereas a failed
						// request sends cached data to onRequestZnZhuanFailure.
						IZnZhuanPresenter.this.onRequestZnZhuanSuccess(refreshType, result.getData());
					}
				}
			}

			@Override
			public void onFailure(String url, int error, String msg, Object result)
			{
				//不影响用户体验，返回失败的时候，取缓冲中获取数据处理
				ZnZhuanItemNetResult result2 = MyZnCacheUtil.getZnZhuanItemNetResult(IZnZhuanPresenter.this.getContext());
				if (result2 != null)
				{
					// On a failed request, cached data goes to its own hook, which lets an
					// override handle it apart from fresh data.
					IZnZhuanPresenter.this.onRequestZnZhuanFailure(refreshType, result2.getData());
				}
				else
				{
					// Reached only when the request failed and nothing is cached.
					IZnZhuanPresenter.this.onRequestFailure(refreshType);
				}
			}

			@Override
			public void onStart(Request<?> request)
			{
				super.onStart(request);
				// The base listener's start handling runs first, then the presenter's hook with
				// this request's refreshType.
				IZnZhuanPresenter.this.onRequestStart(refreshType);
			}

			@Override
			public void onEnd(Request<?> request)
			{
				super.onEnd(request);
				// Completion follows the same order: base handling first, then onRequestEnd.
				IZnZhuanPresenter.this.onRequestEnd(refreshType);
			}
		}, ZnZhuanItemNetResult.class);
		return mRequest;
	}

	/**
	 * refreshPage calls this before each request is built; it does nothing here.
	 */
	@Override
	public void onRefreshPage()
	{

	}

	/**
	 * 请求数据成功
	 */
	@Override
	public void onRequestSuccess(int refreshType, List<? extends BaseBean> data)
	{

	}

	/**
	 * 下拉刷新的时候，获得知钻成功
	 */
	public void onRequestZnZhuanSuccess(int refreshType, ZnZhuanItemNetResult.ZnZhuanNetData data)
	{

	}

	/**
	 * 下拉刷新的时候，获得知钻失败，使用缓存中的数据
	 */
	public void onRequestZnZhuanFailure(int refreshType, ZnZhuanItemNetResult.ZnZhuanNetData data)
	{

	}

	/**
	 * Called from the list listener's onStart; the head refresh never calls it.
	 */
	@Override
	public void onRequestStart(int refreshType)
	{

	}

	/**
	 * Called from the list listener's onEnd; the head refresh never calls it either.
	 */
	@Override
	public void onRequestEnd(int refreshType)
	{

	}

	/**
	 * 请求失败
	 */
	@Override
	public void onRequestFailure(int refreshType)
	{

	}

	/**
	 * Receives only the data of a head-refresh reply, after that reply has replaced the cache;
	 * empty here.
	 */
	public void onGetHeadRefreshRequestSuccess(ZnZhuanItemNetResult.ZnZhuanNetData response)
	{

	}

	/**
	 * 点击知钻界面头部标题刷新的时候，进行界面的更新(刷新标题、下方知钻大类、以及图片)
	 */
	public void sendHeadRefreshRequest()
	{
		// Its own map: the list request may not have built its body from the shared one yet.
		Map<String, String> params = new HashMap<String, String>();
		// Asks for page 1 with defaultSize 1, whatever page or size the list last used.
		params.put("pageNum", 1 + "");
		params.put("defaultSize", 1 + "");
		String url = "https://fintech-api.example/mapi/yqb/fintech/index";
		// Unlike the list request, this one is sent from here directly and is not kept in
		// mRequest.
		Request sendRequest = new JsonRequest<ZnZhuanItemNetResult>(1, url, params, new RequestHandlerListener<ZnZhuanItemNetResult>(getContext())
		{
			@Override
			public void onSuccess(String url, ZnZhuanItemNetResult response)
			{
				// A null list is accepted here. The cache then holds this reply, so a later
				// fallback in the list request reads it instead of the last list page.
				if (response != null && response.getData() != null)
				{
					//1、获取知钻信息之后，清除原来的所有缓存
					MyZnCacheUtil.saveZnZhuanItemNetResult(IZnZhuanPresenter.this.getContext(), "");
					//2、知钻信息应该先缓存起来
					MyZnCacheUtil.saveZnZhuanItemNetResult(IZnZhuanPresenter.this.getContext(), response);

					IZnZhuanPresenter.this.onGetHeadRefreshRequestSuccess(response.getData());
				}
			}

			// Failures are ignored: neither the cache nor any presenter hook is consulted.
			@Override
			public void onFailure(String url, int error, String msg, Object result)
			{
			}

			@Override
			public void onStart(Request<?> request)
			{
				// Only the base handling runs; the presenter's start and end hooks are not called
				// for head refreshes.
				super.onStart(request);
			}

			@Override
			public void onEnd(Request<?> request)
			{
				super.onEnd(request);
			}
		}, ZnZhuanItemNetResult.class);
		send(sendRequest);
	}

	/**
	 * Shows one item bean: a header with image, tag, title and subtitle, plus a block that shows
	 * the first two sub-groups.
	 */
	public static class ZnZhuanItemViewHolder extends BaseViewHolder
	{

		/**
		 * The layout whose ids the bound fields below refer to.
		 */
		public static final int res_layout = R.layout.zn_zhuan_list_layout;

		@Bind(R.id.zn_zhuan_head_line)
		public View zn_zhuan_head_line; // 分割线

		@Bind(R.id.zn_zhuan_head_tag_tv)
		public TextView zn_zhuan_head_tag_tv; // 标签内容

		@Bind(R.id.zn_zhuan_head_title_tv)
		public TextView zn_zhuan_head_title_tv; // 标题内容

		@Bind(R.id.zn_zhuan_head_desc_tv)
		public TextView zn_zhuan_head_desc_tv; // 描述内容

		@Bind(R.id.zn_zhuan_list_rate_tv)
		public TextView zn_zhuan_list_rate_tv;  // list率

		@Bind(R.id.zn_zhuan_list_desc1_tv)
		public TextView zn_zhuan_list_desc1_tv;  // list内容

		@Bind(R.id.zn_zhuan_list_desc2_tv)
		public TextView zn_zhuan_list_desc2_tv;  // list内容

		@Bind(R.id.zn_zhuan_list_rate1_tv)
		public TextView zn_zhuan_list_rate1_tv;  // list率

		@Bind(R.id.zn_zhuan_list_desc11_tv)
		public TextView zn_zhuan_list_desc11_tv;  // list内容

		@Bind(R.id.zn_zhuan_list_desc22_tv)
		public TextView zn_zhuan_list_desc22_tv;  // list内容

		@Bind(R.id.zn_zhuan_list_rate_b_tv)
		public TextView zn_zhuan_list_rate_b_tv;  // list率数值颜色

		@Bind(R.id.zn_zhuan_list_rate1_b_tv)
		public TextView zn_zhuan_list_rate1_b_tv;  // list率数值颜色

		@Bind(R.id.zn_zhuan_list_item)
		public View zn_zhuan_list_item; // 多个项目的list

		/**
		 * The view that receives the item click listener in setClickListener.
		 */
		@Bind(R.id.zn_zhuan_layout)
		public View zn_zhuan_layout;

		@Bind(R.id.zn_zhuan_head_bg_iv)
		public ImageView zn_zhuan_head_bg_iv;     // 图片

		/**
		 * A null listener leaves any listener set earlier in place. Only zn_zhuan_layout gets the
		 * click, not the whole root view.
		 */
		@Override
		public void setClickListener(BaseListViewItemClickListener itemClickListener)
		{
			if (itemClickListener != null)
			{
				zn_zhuan_layout.setOnClickListener(itemClickListener);
			}
		}

		public ZnZhuanItemViewHolder(View view, Integer position)
		{
			super(view, position);
			// options is passed to displayImage in bind for every image load of this holder.
			options = ImageLoaderOptions.getCommonOptions(R.drawable.zn_default_iv); // 加载网络图片请求错误
		}

		@Override
		public void bind(BaseBean item)
		{
			// Any other BaseBean type is ignored, and the views keep whatever they showed before.
			if (item instanceof ZnZhuanItemNetResult.ZnZhuanItemNetDataBean)
			{
				ZnZhuanItemNetResult.ZnZhuanItemNetDataBean data = (ZnZhuanItemNetResult.ZnZhuanItemNetDataBean) item;

				// position comes from the constructor. The first row gets a 5dp separator and
				// every other row gets 10dp. setLayoutParams must be called again for the changed
				// height to take effect.
				if (position == 0)
				{
					ViewGroup.LayoutParams layoutParams = zn_zhuan_head_line.getLayoutParams();
					layoutParams.height = (MyUtil.convertDpToPx(5));
					zn_zhuan_head_line.setLayoutParams(layoutParams);
				}
				else
				{
					ViewGroup.LayoutParams layoutParams = zn_zhuan_head_line.getLayoutParams();
					layoutParams.height = (MyUtil.convertDpToPx(10));
					zn_zhuan_head_line.setLayoutParams(layoutParams);
				}

				// 设置图片的资源
				if (!TextUtils.isEmpty(data.getPicpath()))
				{
					// With an empty path the image view is not touched, so it keeps the image it
					// already had.
					imageLoader.displayImage(data.getPicpath(), zn_zhuan_head_bg_iv, options);
				}

				// 设置tag信息
				if (TextUtils.isEmpty(data.getTaginfo()))
				{
					// GONE rather than INVISIBLE, so an empty tag takes no space in the layout.
					zn_zhuan_head_tag_tv.setVisibility(View.GONE);
				}
				else
				{
					zn_zhuan_head_tag_tv.setVisibility(View.VISIBLE);
					zn_zhuan_head_tag_tv.setText(data.getTaginfo());
				}

				zn_zhuan_head_title_tv.setText(data.getTitle());
				zn_zhuan_head_desc_tv.setText(data.getSubtitle());
				// The block reads entries 0 and 1, so fewer than two entries hides the whole
				// block. Entries past the second are never shown.
				if (data.getSubgrouplist() != null && data.getSubgrouplist().size() >= 2)
				{
					zn_zhuan_list_item.setVisibility(View.VISIBLE);
					// All four rate views get the same custom typeface each time bind runs.
					zn_zhuan_list_rate_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
					zn_zhuan_list_rate1_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
					zn_zhuan_list_rate_b_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
					zn_zhuan_list_rate1_b_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
					// Entry 0 fills the rate, desc1 and desc2 views. zn_zhuan_list_rate_b_tv gets
					// no text here, only the colour picked from the same rate string.
					ZnZhuanItemNetResult.ZnZhuanGroupListBean objdata0 = data.getSubgrouplist().get(0);
					zn_zhuan_list_rate_tv.setText(objdata0.getRate_info());
					zn_zhuan_list_desc1_tv.setText(objdata0.getUnit_info());
					zn_zhuan_list_desc2_tv.setText(objdata0.getTitle());
					MyUtil.setMyTextColorDependValueZn(getRoot().getContext(), zn_zhuan_list_rate_tv, objdata0.getRate_info());
					MyUtil.setMyTextColorDependValueZn(getRoot().getContext(), zn_zhuan_list_rate_b_tv, objdata0.getRate_info());

					// Entry 1 fills the rate1, desc11 and desc22 views the same way, with
					// rate1_b_tv again getting only a colour.
					ZnZhuanItemNetResult.ZnZhuanGroupListBean objdata1 = data.getSubgrouplist().get(1);
					zn_zhuan_list_rate1_tv.setText(objdata1.getRate_info());
					zn_zhuan_list_desc11_tv.setText(objdata1.getUnit_info());
					zn_zhuan_list_desc22_tv.setText(objdata1.getTitle());
					MyUtil.setMyTextColorDependValueZn(getRoot().getContext(), zn_zhuan_list_rate1_tv, objdata1.getRate_info());
					MyUtil.setMyTextColorDependValueZn(getRoot().getContext(), zn_zhuan_list_rate1_b_tv, objdata1.getRate_info());
				}
				else
				{
					zn_zhuan_list_item.setVisibility(View.GONE);
				}

			}
		}
	}

	/**
	 * The type each reply is parsed into and the type written to the cache. It adds only the data
	 * object to BaseNetResult.
	 */
	public static class ZnZhuanItemNetResult extends BaseNetResult
	{

		public static final String TAG = "ZnZhuanItemNetResult";

		private ZnZhuanNetData data;

		public ZnZhuanNetData getData()
		{
			return data;
		}

		public void setData(ZnZhuanNetData data)
		{
			this.data = data;
		}

		/**
		 * The list request's null check on list decides between fresh and cached data.
		 */
		public static class ZnZhuanNetData
		{
			/**
			 * title : 知钻标题
			 * subtitle : 副标题描述
			 * content : 描述
			 * income_unit1 : 用于显示收益类型
			 * income_rate1 : 用于显示收益
			 * income_unit2 : 用于显示收益类型
			 * income_rate2 : 用于显示收益
			 * income_unit3 : 用于显示收益类型
			 * income_rate3 : 用于显示收益
			 * isrisktest : 是否已风险测试（0表示未测试）
			 * isbuyfintech : 是否已购买理财魔方（0表示未购买）
			 * groupcode : 用户风险标识户风险标识
			 */

			private String title;
			private String subtitle;
			private String content;
			private String picpath;
			private String income_unit1;
			private String income_rate1;
			private String income_unit2;
			private String income_rate2;
			private String income_unit3;
			private String income_rate3;
			private int isrisktest;
			private int isbuyfintech;
			private String groupcode;
			/**
			 * The items the view holder renders. getRefreshRequest treats a null list as an
			 * unusable reply.
			 */
			private List<ZnZhuanItemNetDataBean> list;

			public String getTitle()
			{
				return title;
			}

			public void setTitle(String title)
			{
				this.title = title;
			}

			public String getSubtitle()
			{
				return subtitle;
			}

			public void setSubtitle(String subtitle)
			{
				this.subtitle = subtitle;
			}

			public String getContent()
			{
				return content;
			}

			public void setContent(String content)
			{
				this.content = content;
			}

			public String getPicpath()
			{
				return picpath;
			}

			public void setPicpath(String picpath)
			{
				this.picpath = picpath;
			}

			public String getIncome_unit1()
			{
				return income_unit1;
			}

			public void setIncome_unit1(String income_unit1)
			{
				this.income_unit1 = income_unit1;
			}

			public String getIncome_rate1()
			{
				return income_rate1;
			}

			public void setIncome_rate1(String income_rate1)
			{
				this.income_rate1 = income_rate1;
			}

			public String getIncome_unit2()
			{
				return income_unit2;
			}

			public void setIncome_unit2(String income_unit2)
			{
				this.income_unit2 = income_unit2;
			}

			public String getIncome_rate2()
			{
				return income_rate2;
			}

			public void setIncome_rate2(String income_rate2)
			{
				this.income_rate2 = income_rate2;
			}

			public String getIncome_unit3()
			{
				return income_unit3;
			}

			public void setIncome_unit3(String income_unit3)
			{
				this.income_unit3 = income_unit3;
			}

			public String getIncome_rate3()
			{
				return income_rate3;
			}

			public void setIncome_rate3(String income_rate3)
			{
				this.income_rate3 = income_rate3;
			}

			public int getIsrisktest()
			{
				return isrisktest;
			}

			public void setIsrisktest(int isrisktest)
			{
				this.isrisktest = isrisktest;
			}

			public int getIsbuyfintech()
			{
				return isbuyfintech;
			}

			public void setIsbuyfintech(int isbuyfintech)
			{
				this.isbuyfintech = isbuyfintech;
			}

			public String getGroupcode()
			{
				return groupcode;
			}

			public void setGroupcode(String groupcode)
			{
				this.groupcode = groupcode;
			}

			public List<ZnZhuanItemNetDataBean> getList()
			{
				return list;
			}

			public void setList(List<ZnZhuanItemNetDataBean> list)
			{
				this.list = list;
			}

		}

		/**
		 * The element type bound by ZnZhuanItemViewHolder; bind reads picpath, taginfo, title,
		 * subtitle and subgrouplist.
		 */
		public static class ZnZhuanItemNetDataBean extends BaseNetBean
		{
			public static final String TAG = "ZnZhuanNetData.ZnZhuanItemNetDataBean";
			/**
			 * title : 知钻大类标题
			 * categoryid : 知钻大分类标识id
			 * taginfo : 标签文字
			 * priority : 排序级别
			 */

			private String title;
			private String categoryid;
			private String taginfo;
			private String picpath;
			private int priority;
			/**
			 * bind shows these only when there are two or more entries, and then only the first
			 * two.
			 */
			private List<ZnZhuanGroupListBean> subgrouplist;
			private String subtitle;

			public String getTitle()
			{
				return title;
			}

			public void setTitle(String title)
			{
				this.title = title;
			}

			public String getSubtitle()
			{
				return subtitle;
			}

			public void setSubtitle(String subtitle)
			{
				this.subtitle = subtitle;
			}

			public String getTaginfo()
			{
				return taginfo;
			}

			public void setTaginfo(String taginfo)
			{
				this.taginfo = taginfo;
			}

			public String getPicpath()
			{
				return picpath;
			}

			public void setPicpath(String picpath)
			{
				this.picpath = picpath;
			}

			public int getPriority()
			{
				return priority;
			}

			public void setPriority(int priority)
			{
				this.priority = priority;
			}

			public String getCategoryid()
			{
				return categoryid;
			}

			public void setCategoryid(String categoryid)
			{
				this.categoryid = categoryid;
			}

			public List<ZnZhuanGroupListBean> getSubgrouplist()
			{
				return subgrouplist;
			}

			public void setSubgrouplist(List<ZnZhuanGroupListBean> subgrouplist)
			{
				this.subgrouplist = subgrouplist;
			}

		}

		/**
		 * One sub-group row. rate_info sets both the text and the colour of the rate views, while
		 * unit_info and title fill the two description views.
		 */
		public static class ZnZhuanGroupListBean extends BaseNetBean
		{
			public static final String TAG = "ZnZhuanNetData.ZnZhuanGroupListBean";

			/**
			 * priority : 排序级别
			 * title : 知钻子类标题
			 * rate_info : 用于显示收益
			 * unit_info : 收益类型
			 * groupid : 知钻子类标识id
			 */

			private String title;
			private String unit_info;
			private String rate_info;
			private String groupid;
			private int priority;

			public String getTitle()
			{
				return title;
			}

			public void setTitle(String title)
			{
				this.title = title;
			}

			public String getUnit_info()
			{
				return unit_info;
			}

			public void setUnit_info(String unit_info)
			{
				this.unit_info = unit_info;
			}

			public String getRate_info()
			{
				return rate_info;
			}

			public void setRate_info(String rate_info)
			{
				this.rate_info = rate_info;
			}

			public String getGroupid()
			{
				return groupid;
			}

			public void setGroupid(String groupid)
			{
				this.groupid = groupid;
			}

			public int getPriority()
			{
				return priority;
			}

			public void setPriority(int priority)
			{
				this.priority = priority;
			}

		}

	}
}
