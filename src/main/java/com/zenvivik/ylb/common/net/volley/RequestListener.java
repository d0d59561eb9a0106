package com.zenvivik.ylb.common.net.volley;

/**
 * 网络请求回调接口
 * 
 */
public interface RequestListener<T> {

	public void onStart(Request<?> request);
	
	public void onProgress(String id, int processed, int total);

	/**
	 * id is the request id captured at start. It can be null if no start message was handled.
	 */
	public void onSuccess(String id, T t);

    /** @param errorCode 错误码
     *  @param errorMsg 请求失败的提示语
     *  @param jsonString 响应结果
     *  */
	public void onFailure(String id, int errorCode, String errorMsg, Object jsonString);

	public void onEnd(Request<?> request);

}
