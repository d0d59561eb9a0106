/*
 * Loads one page of a fund's change records with a POST request and shows them in list rows.
 * setMyParams stores the fund code in the shared params map, and refreshPage adds page and page
 * size to that same map and sends the request. The response listener hands the share_chng list to
 * onRequestSuccess and the scale_chng list to onGetMyGuiMoBSuccess. Those hooks are empty here, so
 * results go nowhere unless an overriding class supplies them. FdGmbItemViewHolder fills one row
 * from an FdFeneBItemNetData entry.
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

public class IFdGmBMyPresenter extends IXListViewPresenter {
	/**
	 * Request body shared by every call: fundcode stays from setMyParams, while page and pagesize
	 * are overwritten on each getRefreshRequest.
	 */
	Map<String, String> params = new HashMap<String, String>();
	/**
	 * 设置参数
	 */
	public void setMyParams(String fdcode) {
		// Must be called before refreshPage, since the request takes its fund code from this map
		// entry.
		params.put("fundcode", fdcode);
	}

	@Override
	public void refreshPage(String fdcode, int PAGE, int PAGE_SIZE, int refreshType) {
		// onRefreshPage runs before the request is built, and the new request is kept in mRequest
		// before it is sent.
		onRefreshPage();
		send(mRequest = getRefreshRequest(fdcode, PAGE, PAGE_SIZE, refreshType));
	}

	@Override
	public Request getRefreshRequest(String headBarType, int PAGE, int PAGE_SIZE, final int refreshType) {
		// The map is created at construction, so this matters only if it was later set to null;
		// the fresh map then lacks fundcode until setMyParams runs again.
		if (params == null)
			params = new HashMap<String, String>();
		// Numbers go in as strings, e.g. PAGE 2 and PAGE_SIZE 20 become "2" and "20".
		params.put("page", "" + PAGE);
		params.put("pagesize", "" + PAGE_SIZE);
		// method 1 = POST
		return new JsonRequest<FdGmBItemNetResult>(1, "https://api.fundsite.example/mapi/app/fund/fundUnitChng", params, new RequestHandlerListener<FdGmBItemNetResult>(
				getContext()) {

			@Override
			public void onSuccess(String response, FdGmBItemNetResult result) {
				try {
					// Success needs a non-null result, non-null data and retcode 0. Anything else,
					// such as retcode 1 or a body without data, is reported as a failure for the
					// same refreshType.
					if (result != null && result.getData() != null
							&& result.getRetcode() == 0) {
						// Rows come from share_chng; the scale_chng list goes to its own hook
						// afterwards, so both receive data from one response.
						onRequestSuccess(refreshType,result.getData().getShare_chng());
						onGetMyGuiMoBSuccess(result.getData().getScale_chng());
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
				// super runs first, then the hook with the refreshType captured when the request
				// was built; onEnd below keeps the same order.
				super.onStart(requestInfo);
				onRequestStart(refreshType);
			}

			@Override
			public void onEnd(Request requestInfo) {
				super.onEnd(requestInfo);
				onRequestEnd(refreshType);
			}
		}, FdGmBItemNetResult.class);
	}







	public IFdGmBMyPresenter(BaseViewImpl viewImpl) {
		super(viewImpl);
	}


/**
 * The five hooks below do nothing here; loading state, rows and errors show only where an
 * overriding class supplies them.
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
	/**
	 * Receives the scale_chng entries, which FdGmbItemViewHolder does not display; empty here.
	 */
	public void onGetMyGuiMoBSuccess(List<FdGmBItemNetResult.FdGuiMoBItemNetData> datas) {

	}



	/**
	 * Response body for the request above; data carries both lists, and the int fields further
	 * down are not read in this file.
	 */
	public static class FdGmBItemNetResult extends BaseNetResult {
		public static final String TAG = "FdGmBItemNetResult";
		private FdGmBItemNetData data;
		public FdGmBItemNetData getData() {
			return data;
		}
		public void setData(FdGmBItemNetData data) {
			this.data = data;
		}

		/**
		 * Either list may be null. Only data itself is null-checked, so a null share_chng reaches
		 * onRequestSuccess unchanged.
		 */
		public static class FdGmBItemNetData extends BaseNetBean{
			private List<FdFeneBItemNetData> share_chng;
			private List<FdGuiMoBItemNetData> scale_chng;
			public List<FdGuiMoBItemNetData> getScale_chng() {
				return scale_chng;
			}
			public void setScale_chng(List<FdGuiMoBItemNetData> scale_chng) {
				this.scale_chng = scale_chng;
			}
			public List<FdFeneBItemNetData> getShare_chng() {
				return share_chng;
			}
			public void setShare_chng(List<FdFeneBItemNetData> share_chng) {
				this.share_chng = share_chng;
			}
		}

		/**
		 * One list row. The holder shows end_date, end_share, tot_asset_val and chng_rate, while
		 * start_share, chng_share and tot_asset_tot are not displayed here; doubles that nothing
		 * sets stay 0.0.
		 */
		public static class FdFeneBItemNetData extends BaseNetBean{
			private String end_date;
            private double start_share;
			private double end_share;
			private double chng_share;
			private double chng_rate;
			private double tot_asset_val;
			private double tot_asset_tot;
			public String getEnd_date() {
				return end_date;
			}
			public void setEnd_date(String end_date) {
				this.end_date = end_date;
			}
			public double getStart_share() {
				return start_share;
			}
			public void setStart_share(double start_share) {
				this.start_share = start_share;
			}
			public double getEnd_share() {
				return end_share;
			}
			public void setEnd_share(double end_share) {
				this.end_share = end_share;
			}
			public double getChng_share() {
				return chng_share;
			}
			public void setChng_share(double chng_share) {
				this.chng_share = chng_share;
			}
			public double getChng_rate() {
				return chng_rate;
			}
			public void setChng_rate(double chng_rate) {
				this.chng_rate = chng_rate;
			}
			public double getTot_asset_val() {
				return tot_asset_val;
			}
			public void setTot_asset_val(double tot_asset_val) {
				this.tot_asset_val = tot_asset_val;
			}
			public double getTot_asset_tot() {
				return tot_asset_tot;
			}
			public void setTot_asset_tot(double tot_asset_tot) {
				this.tot_asset_tot = tot_asset_tot;
			}

		}
		public static class FdGuiMoBItemNetData extends BaseNetBean{
			private double chng;
			private String period;
			private String declare_date;
			public String getPeriod() {
				return period;
			}
			public void setPeriod(String period) {
				this.period = period;
			}
			public String getDeclare_date() {
				return declare_date;
			}
			public void setDeclare_date(String declare_date) {
				this.declare_date = declare_date;
			}
			public double getChng() {
				return chng;
			}
			public void setChng(double chng) {
				this.chng = chng;
			}
		}
		
		private int page;
		private int pagesize;
		private int totalsize;
		private int totalpage;
		private int page1;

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

	}
	public static class FdGmbItemViewHolder extends BaseViewHolder {
		@Bind(R.id.fd_gmb_root)
		public View fd_gmb_root;
		@Bind(R.id.fd_gmb_date_tv)
		public TextView fd_gmb_date_tv;
		@Bind(R.id.fd_gmb_fene_tv)
		public TextView fd_gmb_fene_tv;
		@Bind(R.id.fd_gmb_jingzhi_tv)
		public TextView fd_gmb_jingzhi_tv;
		@Bind(R.id.fd_gmb_bd_tv)
		public TextView fd_gmb_bd_tv;
		public static final int res_layout = R.layout.fd_gmb_item_layout;

		public FdGmbItemViewHolder(View itemView, Integer viewType) {
			super(itemView, viewType);
		}

		@Override
		public void bind(BaseBean data) {
			// Items of any other type are ignored, so a reused row keeps its previous text.
			if (data instanceof FdGmBItemNetResult.FdFeneBItemNetData) {
				FdGmBItemNetResult.FdFeneBItemNetData item = (FdGmBItemNetResult.FdFeneBItemNetData) data;
				fd_gmb_date_tv.setText(item.getEnd_date());
				fd_gmb_fene_tv.setText(MyUtil.getNumber2Format(item.getEnd_share()));
				fd_gmb_jingzhi_tv.setText(MyUtil.getNumber2Format(item.getTot_asset_val()));
				// chng_rate is divided by 100 before percent formatting, so 12.5 reaches
				// getMyPercent2Format as 0.125, while the colour call gets the undivided 12.5.
				fd_gmb_bd_tv.setText(MyUtil.getMyPercent2Format(item.getChng_rate()/100));
				MyUtil.setMyTextColorDependValueFd(getRoot().getContext(), fd_gmb_bd_tv, item.getChng_rate());
			}
		}

		@Override
		public void setClickListener(BaseListViewItemClickListener clickListener) {
			// A null listener leaves any listener set earlier on the root in place.
			if (clickListener != null)
				fd_gmb_root.setOnClickListener(clickListener);
		}

		@Override
		public void setLongClickListener(BaseListViewItemLongClickListener longClickListener) {
			if (longClickListener != null)
				fd_gmb_root.setOnLongClickListener(longClickListener);
		}

	}

}
