/*
 * Sends a list request and routes its results to hooks that do nothing, apart from
 * onRequestSuccess, which forwards to onRequestDataSuccess. refreshPage runs onRefreshPage, then
 * sends whatever getRefreshRequest builds. That request's own success handler is empty, and its
 * reply is parsed as BaseBean.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitationGifsPresenter extends IXListViewPresenter
{

	public InvitationGifsPresenter(BaseViewImpl baseView)
	{
		super(baseView);
	}

	@Override
	public void refreshPage(String username, int pageIndex, int pageSize, int retCode)
	{
		this.onRefreshPage();
		// The request is sent without being kept in a field.
		send(getRefreshRequest(username, pageIndex, pageSize, retCode));
	}

	/**
	 * None of the four arguments reaches the request, and refreshType is not read by the listener.
	 */
	@Override
	public Request getRefreshRequest(String username, int pageIndex, int pageSize, final int refreshType)
	{
		Request mRequest = null;
		String url = "url";
		//在params中加入数据
		Map params = new HashMap();
		params.put("", "");
		mRequest = new JsonRequest<BaseBean>(1, url, params, new RequestHandlerListener(getContext())
		{
			@Override
			public void onSuccess(String url, Object response)
			{
			}
		}, BaseBean.class);
		return mRequest;
	}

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
		// refreshType and data are dropped when forwarding.
		onRequestDataSuccess();
	}

	public void onRequestDataSuccess()
	{
	}

	@Override
	public void onRequestStart(int refreshType)
	{

	}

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
}
