/*
 * Loads the user's list of browsed funds one page at a time, deletes one or all browse records,
 * and fills one list row from a fund record. refreshPage calls onRefreshPage, builds a request
 * with getRefreshRequest, keeps it in mRequest and sends it. The response is turned into calls on
 * the onRequestStart, onRequestSuccess, onRequestFailure and onRequestEnd hooks, which are empty
 * here and meant to be overridden. A single params map carries the category from setMyParams
 * together with the paging values. The delete calls report through their own empty success and
 * failure hooks and show a dialog while they run.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseListViewItemLongClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.setting.GlobalInfo;
import com.zenvivik.ylb.utils.MyTypefaceUtil;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IBrowseMyPresenter extends IXListViewPresenter {
	/**
	 * One map shared by every refresh request: categoryid stays until setMyParams replaces it,
	 * while page and pagesize are overwritten on each build.
	 */
	Map<String, String> params = new HashMap<String, String>();

	public IBrowseMyPresenter(BaseViewImpl impl) {
		super(impl);
	}
	@Override
	public void refreshPage(String categoryId, int page, int pageSize, int refreshType) {
		onRefreshPage();
		mRequest = getRefreshRequest(categoryId, page, pageSize, refreshType);
		send(mRequest);
	}
	/**
	 * Repeated calls replace the earlier value, because the map holds one entry per key.
	 */
	public void setMyParams(String value){
		params.put("categoryid", value);
	}

	@Override
	public void onRefreshPage() {

	}

	@Override
	public Request getRefreshRequest(String categoryId,final int page,final int pageSize, final int refreshType) {
		// Guards against the field having been set to null, so the puts below always have a map.
		if (params == null){
			params = new HashMap<String, String>();
		}
		// Paging values go as decimal strings, for example page 2 with pageSize 20 sends "2" and
		// "20".
		params.put("page",""+page);
		params.put("pagesize", ""+pageSize);
		JsonRequest<BrowseFundItemNetResult> request = new JsonRequest<BrowseFundItemNetResult>(1,
				"https://api.example/mapi/user/fund/myBrowseList",
				params,
				new RequestHandlerListener<BrowseFundItemNetResult>(getContext()){
					@Override
					public void onSuccess(String url, BrowseFundItemNetResult response) {
						// A reply counts as success only when it parsed, carries data and has
						// retcode 0. Any other retcode, for example 1, goes to onRequestFailure
						// with the same refreshType. The list passed on may still be null.
						if(response != null && response.getData() != null && response.getRetcode() == 0){
							onRequestSuccess(refreshType, response.getData().getList());
						}else{
							onRequestFailure(refreshType);
						}
					}

					@Override
					public void onFailure(String url, int responseCode, String msg,
							Object error) {
						onRequestFailure(refreshType);
					}

					@Override
					public void onStart(Request resq) {
						// The base listener runs first; the presenter hook follows with the
						// refreshType captured when the request was built.
						super.onStart(resq);
						onRequestStart(refreshType);
					}
					@Override
					public void onEnd(Request resq) {
						super.onEnd(resq);
						onRequestEnd(refreshType);
					}
				},BrowseFundItemNetResult.class);
		return request;
	}
	/**
	 * Reply type that JsonRequest fills from the class passed in; data holds the paging figures
	 * and the fund rows.
	 */
	public static class BrowseFundItemNetResult extends BaseNetResult {

		public final static String TAG = "BrowseFundItemNetResult";

		private BrowseFundData data ;


		public BrowseFundData getData() {
			return data;
		}

		public void setData(BrowseFundData data) {
			this.data = data;
		}

		/**
		 * Paging block of the reply; of its fields only the list is read in this file.
		 */
		public static class BrowseFundData extends BaseNetBean {
			private int page ;
			private int pagesize ;
			private int totalsize ;
			private int totalpage ;
			private int page1 ;
			private int current_date ;
			private List<BrowseFundItemNetData> list;


			public int getPage() {
				return page;
			}


			public void setPage(int page) {
				this.page = page;
			}


			public int getPagesize() {
				return pagesize;
			}


			public void setPagesize(int pagesize) {
				this.pagesize = pagesize;
			}


			public int getTotalsize() {
				return totalsize;
			}


			public void setTotalsize(int totalsize) {
				this.totalsize = totalsize;
			}


			public int getTotalpage() {
				return totalpage;
			}


			public void setTotalpage(int totalpage) {
				this.totalpage = totalpage;
			}


			public int getPage1() {
				return page1;
			}


			public void setPage1(int page1) {
				this.page1 = page1;
			}


			public int getCurrent_date() {
				return current_date;
			}


			public void setCurrent_date(int current_date) {
				this.current_date = current_date;
			}


			public List<BrowseFundItemNetData> getList() {
				return list;

			}
			public void setList(List<BrowseFundItemNetData> list) {
				this.list = list;
			}




		}
		/**
		 * One browsed fund as shown in a row, the bean that ZnDetailItemViewHolder.bind expects.
		 */
		public static class BrowseFundItemNetData extends BaseNetBean {
			private double lastnetvalue;
			private String fundname;
			private int producttype;
			private String browsedate;
			private double income;
			private String fundcode;
			private String fundtype;
			private double day7profitrate;
			private double profitrate;

			/**
			 * All four numeric values start at zero before any data is set.
			 */
			public BrowseFundItemNetData(){
				this.lastnetvalue = 0f;
				this.income = 0f;
				this.day7profitrate = 0f;
				this.profitrate = 0f;
			}

			public double getDay7profitrate() {
				return day7profitrate;
			}


			public void setDay7profitrate(double day7profitrate) {
				this.day7profitrate = day7profitrate;
			}


			public double getProfitrate() {
				return profitrate;
			}


			public void setProfitrate(double profitrate) {
				this.profitrate = profitrate;
			}


			public int getProducttype() {
				return producttype;
			}


			public void setProducttype(int producttype) {
				this.producttype = producttype;
			}


			public String getFundname() {
				return fundname;
			}


			public void setFundname(String fundname) {
				this.fundname = fundname;
			}




			public String getFundcode() {
				return fundcode;
			}


			public void setFundcode(String fundcode) {
				this.fundcode = fundcode;
			}


			public String getFundtype() {
				return fundtype;
			}


			public void setFundtype(String fundtype) {
				this.fundtype = fundtype;
			}


			public double getLastnetvalue() {
				return lastnetvalue;
			}


			public void setLastnetvalue(double lastnetvalue) {
				this.lastnetvalue = lastnetvalue;
			}


			public String getBrowsedate() {
				return browsedate;
			}


			public void setBrowsedate(String browsedate) {
				this.browsedate = browsedate;
			}


			public double getIncome() {
				return income;
			}


			public void setIncome(double income) {
				this.income = income;
			}



		}

	}

	/**
	 * Called from the listener's onStart for each refresh; empty here for subclasses to fill.
	 */
	@Override
	public void onRequestStart(int pageId) {

	}

	/**
	 * Receives the fund list when retcode is 0; pageId is the refreshType given to refreshPage.
	 */
	@Override
	public void onRequestSuccess(int pageId, List<? extends BaseBean> data) {

	}

	/**
	 * Reached both on a transport failure and on a reply that is null, has no data or has a
	 * nonzero retcode.
	 */
	@Override
	public void onRequestFailure(int pageId) {

	}

	/**
	 * Called from onEnd after the base listener's own onEnd.
	 */
	@Override
	public void onRequestEnd(int pageId) {

	}

	/**
	 * Deletes one browse record by sending the code under "fundcodes"; uses a local map, so the
	 * shared paging params are left alone.
	 */
	public void sendDelBrowseRequest(final String fundcode){
		Map<String, String> params = new HashMap<String, String>();
		params.put("fundcodes", fundcode);
		StringRequest request = new StringRequest(1, "https://api.example/mapi/user/fund/deleteMyBrowse", params, new RequestHandlerListener(getContext()){

			@Override
			public void onSuccess(String url, Object data) {
				// An empty reply returns quietly, so neither hook runs and the view gets no
				// result.
				if(data == null){
					return;
				}
				try {
					JSONObject json = new JSONObject((String)data);
					// optInt gives 0 when retcode is absent, so a JSON body without it is treated
					// as success.
					int errorCode = json.optInt("retcode");

					if (errorCode == 0) {
						onDelBrowseSuccess(fundcode);
					} else {
						onDelBrowseFailure();
					}
				} catch (Exception e) {
					// A body that is not JSON, or any other error in parsing, is reported as a
					// failed delete.
					onDelBrowseFailure();
				}
			}

			@Override
			public void onFailure(String url, int responseCode, String msg,
					Object error) {
				// The base failure handling runs before the presenter hook.
				super.onFailure(url, responseCode, msg, error);
				onDelBrowseFailure();
			}

			@Override
			public void onStart(Request resq) {
						super.onStart(resq);
						// The dialog is tied to this request and is closed again in onEnd.
						showDialog(resq);
					}

			@Override
			public void onEnd(Request resq) {
						super.onEnd(resq);
						hideDialog(resq);
					}
		});
		send(request);
	}

	/**
	 * Hook left empty here; subclasses override it to react to a failed delete.
	 */
	public void onDelBrowseFailure() {

	}

	/**
	 * Receives the code that was deleted so the caller can drop that row.
	 */
	public void onDelBrowseSuccess(String fundcode) {

	}
	/**
	 * Clears every browse record with the same reply handling as the single delete: retcode 0, or
	 * a missing retcode, means success, and a null body calls neither hook.
	 */
	public void sendDelAllBrowseRequest(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("fundcodes", "-1");
		StringRequest request = new StringRequest(1, "https://api.example/mapi/user/fund/truncateMyBrowse", params, new RequestHandlerListener(getContext()){

			@Override
			public void onSuccess(String url, Object data) {
				if(data == null){
					return;
				}
				try {
					JSONObject json = new JSONObject((String)data);
					int errorCode = json.optInt("retcode");

					if (errorCode == 0) {
						onDelAllBrowseSuccess();
					} else {
						onDelAllBrowseFailure();
					}
				} catch (Exception e) {
					onDelAllBrowseFailure();
				}
			}

			@Override
			public void onFailure(String url, int responseCode, String msg,
					Object error) {
				super.onFailure(url, responseCode, msg, error);
				onDelAllBrowseFailure();
			}

			@Override
			public void onStart(Request resq) {
						super.onStart(resq);
						showDialog(resq);
					}

			@Override
			public void onEnd(Request resq) {
						super.onEnd(resq);
						hideDialog(resq);
					}
		});
		send(request);
	}

	/**
	 * Hook left empty here; subclasses override it to react when clearing fails.
	 */
	public void onDelAllBrowseFailure() {

	}

	public void onDelAllBrowseSuccess() {

	}


	/**
	 * Holds the views of one browse row; res_layout is the layout the row is inflated from, and
	 * the ButterKnife binder fills the annotated fields.
	 */
	public static  class ZnDetailItemViewHolder  extends BaseViewHolder{
		public final static  int res_layout = R.layout.zn_browse_listitem_layout;
		@Bind(R.id.zn_browse_item_layout)
		public View zn_browse_item_layout;
		@Bind(R.id.zn_browse_item_title_tv)
		public TextView zn_browse_item_title_tv;
		@Bind(R.id.zn_browse_item_code_tv)
		public TextView zn_browse_item_code_tv;
		@Bind(R.id.zn_browse_item_time_tv)
		public TextView zn_browse_item_time_tv;
		@Bind(R.id.zn_browse_item_jingzhi_tv)
		public TextView zn_browse_item_jingzhi_tv;
		@Bind(R.id.zn_browse_item_jingzhi_des_tv)
		public TextView zn_browse_item_jingzhi_des_tv;
		@Bind(R.id.zn_browse_item_rate_tv)
		public TextView zn_browse_item_rate_tv;
		@Bind(R.id.zn_browse_item_rate_des_tv)
		public TextView zn_browse_item_rate_des_tv;
		@Bind(R.id.percent_tv)
		public TextView percent_tv;
		public ZnDetailItemViewHolder(View view, Integer viewtype) {
			super(view, viewtype);
		}

		@Override
		public void bind(BaseBean bean) {
			// Any other bean type leaves the row as it was.
			if (bean instanceof BrowseFundItemNetResult.BrowseFundItemNetData){
				BrowseFundItemNetResult.BrowseFundItemNetData data = (BrowseFundItemNetResult.BrowseFundItemNetData)bean;
				// The number views get the font from MyTypefaceUtil on every bind.
				zn_browse_item_rate_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
				percent_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
				zn_browse_item_jingzhi_tv.setTypeface(MyTypefaceUtil.getMyFontFace());
				zn_browse_item_title_tv.setText(data.getFundname());
				zn_browse_item_code_tv.setText(data.getFundcode());
				zn_browse_item_time_tv.setText(data.getBrowsedate());
				// producttype 1 or 2 shows profitrate and day7profitrate under their own labels,
				// with the colour set by day7profitrate. Any other type, for example 3, goes to
				// the else branch and shows lastnetvalue and income, with the colour set by
				// income.
				if(data.getProducttype() == 1 || data.getProducttype() == 2){
					zn_browse_item_jingzhi_des_tv.setText("万份收益");
					zn_browse_item_rate_des_tv.setText("七日年化");
					// getNumberNFormat gets 4 for the left value and 2 for the rate in both
					// branches.
					zn_browse_item_jingzhi_tv.setText(MyUtil.getNumberNFormat(data.getProfitrate(), 4));
					zn_browse_item_rate_tv.setText(MyUtil.getNumberNFormat(data.getDay7profitrate(), 2));
					MyUtil.setMyTextColorDependValueZn(getRoot().getContext(),zn_browse_item_rate_tv, data.getDay7profitrate());
					MyUtil.setMyTextColorDependValueZn(getRoot().getContext(),percent_tv, data.getDay7profitrate());
				}else{
					zn_browse_item_jingzhi_des_tv.setText("最新净值");
					zn_browse_item_rate_des_tv.setText("日涨跌幅");
					zn_browse_item_jingzhi_tv.setText(MyUtil.getNumberNFormat(data.getLastnetvalue(), 4));
					zn_browse_item_rate_tv.setText(MyUtil.getNumberNFormat(data.getIncome(), 2));
					MyUtil.setMyTextColorDependValueZn(getRoot().getContext(),zn_browse_item_rate_tv, data.getIncome());
					MyUtil.setMyTextColorDependValueZn(getRoot().getContext(),percent_tv, data.getIncome());
				}
				// Width stays unset until the screen width is known; at 1080 the title may grow to
				// 1080*3/4 = 810 pixels, multiplied before dividing so no precision is lost.
				if (GlobalInfo.mScreenWidth > 0){
					zn_browse_item_title_tv.setMaxWidth(GlobalInfo.mScreenWidth * 3/4);
				}
			}

		}
		@Override
		public void setClickListener(BaseListViewItemClickListener paramListener) {
			// A null listener leaves any earlier listener in place; clicks go to the whole row
			// layout.
			if (paramListener != null){
				zn_browse_item_layout.setOnClickListener(paramListener);
			}
		}
		@Override
		public void setLongClickListener(BaseListViewItemLongClickListener paramListener) {
			if (paramListener != null){
				zn_browse_item_layout.setOnLongClickListener(paramListener);
			}
		}



	}
}
