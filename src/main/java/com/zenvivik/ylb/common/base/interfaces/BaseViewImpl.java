package com.zenvivik.ylb.common.base.interfaces;

import android.content.Context;

import com.zenvivik.ylb.common.net.volley.Request;

/**
 * 页面基类接口，定义基本的操作
 * 
 * 
 */

public interface BaseViewImpl {

	
	/**
	 * Every request passed to the methods below is tied to the page; implementations may use this
	 * context for dialogs and toasts.
	 */
	public Context getContext();
	
	/**
	 * 获取网络数据
	 * 
	 * @param request
	 */
	public void send(Request<?> request);
	
	/**
	 * 取消网络请求
	 * 
	 * @param request
	 */
	public void cancel(Request<?> request);

	/**
	 * 带进度框的非阻塞加载
	 * 
	 * @param request
	 */
	public void showDialog(Request<Object> request);
	
	/**
	 * 带进度框的非阻塞加载
	 * 
	 * @param request
	 * @param message
	 */
	public void showDialog(Request<Object> request, final String message);

	/**
	 * 隐藏进度框
	 * 
	 * @param request
	 */
	public void hideDialog(Request<Object> request);

	/**
	 * 不带进度框的加载
	 * 
	 * @param request
	 */
	public void showLoading(Request<Object> request);
	
	/**
	 * 隐藏不带进度框的加载
	 * 
	 * @param request
	 */
	public void hideLoading(Request<Object> request);

	
	/**
	 * 弹出系统的提示
	 * 
	 * @param text
	 */
	public void showToast(String text);

}
