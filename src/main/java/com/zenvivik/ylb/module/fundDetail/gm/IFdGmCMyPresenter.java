/*
 * Loads a page of a fund's percentage records with a POST request and shows one record per list
 * row. setMyParams puts the fund code into the shared params map, and refreshPage adds page and
 * page size and sends the request. On success the same data list goes to both onRequestSuccess and
 * onGetMyGmCSuccess. The hooks are empty here, so an overriding class decides what happens with
 * results. FdGmcItemViewHolder fills a row from an FdGmCItemNetData entry.
 */
package com.zenvivik.ylb.module.fundDetail.gm;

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
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFdGmCMyPresenter extends IXListViewPresenter {
	/**
	 * Shared across calls: fundcode persists from setMyParams, while page and pagesize are
	 * replaced on each request.
	 */
	Map<String, String> params = new HashMap<String, String>();
	/**
	 * 设置参数
	 */
	public void setMyParams(String fdcode) {
		// Call before refreshPage; the request's fund code comes only from this entry.
		params.put("fundcode", fdcode);
	}

	@Override
	public void refreshPage(String fdcode, int PAGE, int PAGE_SIZE, int refreshType) {
		onRefreshPage();
		send(mRequest = getRefreshRequest(fdcode, PAGE, PAGE_SIZE, refreshType));
	}

	@Override
	public Request getRefreshRequest(String headBarType, int PAGE, int PAGE_SIZE, final int refreshType) {
		// Reached only if params was set to null after construction; the new map then has no
		// fundcode.
		if (params == null)
			params = new HashMap<String, String>();
		params.put("page", "" + PAGE);
		params.put("pagesize", "" + PAGE_SIZE);
		// method 1 = POST
		return new JsonRequest<FdGmCItemNetResult>(1, "https://api.fundsite.example/mapi/app/fund/fundMainHlder", params, new RequestHandlerListener<FdGmCItemNetResult>(
				getContext()) {

			@Override
			public void onSuccess(String response, FdGmCItemNetResult result) {
				try {
					// Needs a non-null result, a non-null data list and retcode 0. An empty list
					// still counts as success, and anything else reports a failure for this
					// refreshType.
					if (result != null && result.getData() != null
							&& result.getRetcode() == 0) {
						// Unlike the B presenter, data is itself the row list, so both hooks
						// receive the same list object.
						onRequestSuccess(refreshType,result.getData());
						onGetMyGmCSuccess(result.getData());
					} else {
						onRequestFailure(refreshType);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(String tag, int errorNo, String strMsg, Object obj) {
				onRequestFailure(refreshType);
			}

			@Override
			public void onStart(Request requestInfo) {
				// super runs before the hook; onEnd keeps the same order.
				super.onStart(requestInfo);
				onRequestStart(refreshType);
			}

			@Override
			public void onEnd(Request requestInfo) {
				super.onEnd(requestInfo);
				onRequestEnd(refreshType);
			}
		}, FdGmCItemNetResult.class);
	}







	public IFdGmCMyPresenter(BaseViewImpl viewImpl) {
		super(viewImpl);
	}


/**
 * These hooks do nothing here; loading state, rows and errors show only where an overriding class
 * supplies them.
 */
@Override
public void onRequestStart(int refreshType) {

}

@Override
public void onRequestEnd(int refreshType) {

}

@Override
public void onRequestSuccess(int refreshType,List<? extends BaseBean> datas) {

}

@Override
public void onRequestFailure(int refreshType) {

}
@Override
public void onRefreshPage() {

}
	public void onGetMyGmCSuccess(List<FdGmCItemNetResult.FdGmCItemNetData> data) {
	}



	public static class FdGmCItemNetResult extends BaseNetResult {
		public static final String TAG = "FdGmCItemNetResult";
		private List<FdGmCItemNetData> data;
		public List<FdGmCItemNetData> getData() {
			return data;
		}
		public void setData(List<FdGmCItemNetData> data) {
			this.data = data;
		}

		/**
		 * One row. The holder shows declare_date rather than end_date and displays the three
		 * percentages as given.
		 */
		public static class FdGmCItemNetData extends BaseNetBean{
			private String declare_date;
			private String end_date;
			private double indi_hld_pct;
			private double org_hld_pct;
			private double undef_vol_pct;

			public String getDeclare_date() {
				return declare_date;
			}

			public void setDeclare_date(String declare_date) {
				this.declare_date = declare_date;
			}

			public String getEnd_date() {
				return end_date;
			}

			public void setEnd_date(String end_date) {
				this.end_date = end_date;
			}

			public double getOrg_hld_pct() {
				return org_hld_pct;
			}

			public void setOrg_hld_pct(double org_hld_pct) {
				this.org_hld_pct = org_hld_pct;
			}

			public double getIndi_hld_pct() {
				return indi_hld_pct;
			}

			public void setIndi_hld_pct(double indi_hld_pct) {
				this.indi_hld_pct = indi_hld_pct;
			}

			public double getUndef_vol_pct() {
				return undef_vol_pct;
			}

			public void setUndef_vol_pct(double undef_vol_pct) {
				this.undef_vol_pct = undef_vol_pct;
			}
		}
	}
	public static class FdGmcItemViewHolder extends BaseViewHolder {
		@Bind(R.id.fd_gmc_root)
		public View fd_gmc_root;
		@Bind(R.id.fd_gmc_date_tv)
		public TextView fd_gmc_date_tv;
		@Bind(R.id.fd_gmc_jigou_tv)
		public TextView fd_gmc_jigou_tv;
		@Bind(R.id.fd_gmc_geren_tv)
		public TextView fd_gmc_geren_tv;
		@Bind(R.id.fd_gmc_neibu_tv)
		public TextView fd_gmc_neibu_tv;
		public static final int res_layout = R.layout.fd_gmc_item_layout;

		public FdGmcItemViewHolder(View itemView, Integer viewType) {
			super(itemView, viewType);
		}

		@Override
		public void bind(BaseBean data) {
			// Any other item type is ignored, so a reused row keeps its old text.
			if (data instanceof FdGmCItemNetResult.FdGmCItemNetData) {
				FdGmCItemNetResult.FdGmCItemNetData item = (FdGmCItemNetResult.FdGmCItemNetData) data;
				fd_gmc_date_tv.setText(item.getDeclare_date());
				// Percent values are formatted as they are and then get a literal % suffix, with
				// no division by 100. For example, 45.3 is passed to getNumber2Format and then
				// followed by %.
				fd_gmc_jigou_tv.setText(MyUtil.getNumber2Format(item.getOrg_hld_pct())+"%");
				fd_gmc_geren_tv.setText(MyUtil.getNumber2Format(item.getIndi_hld_pct())+"%");
				fd_gmc_neibu_tv.setText(MyUtil.getNumber2Format(item.getUndef_vol_pct())+"%");
			}
		}

		@Override
		public void setClickListener(BaseListViewItemClickListener clickListener) {
			// A null listener leaves any earlier listener on the root in place.
			if (clickListener != null)
				fd_gmc_root.setOnClickListener(clickListener);
		}

		@Override
		public void setLongClickListener(BaseListViewItemLongClickListener longClickListener) {
			if (longClickListener != null)
				fd_gmc_root.setOnLongClickListener(longClickListener);
		}

	}

}
