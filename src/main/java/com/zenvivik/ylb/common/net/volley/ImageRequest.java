/*
 * Adapts Volley's image request to the VolleyRequest base class. init builds the two Volley
 * callbacks and then the wrapped request, and getTargetRequest hands that request out. A non-null
 * bitmap is reported through onSuccess. A null bitmap or a Volley error is reported through
 * onFailure with code 0, and each of these paths then calls onEnd.
 */
package com.zenvivik.ylb.common.net.volley;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvivik.ylb.common.log.Logger;

import java.util.Map;

/** 网络请求：图片获取请求
 *  请求成功时以 Bitmap 作为结果回调 onSuccess
 */

public class ImageRequest<T> extends VolleyRequest<T> {

	private Response.Listener<Bitmap> listener;
	private Response.ErrorListener errorListener;

	com.android.volley.toolbox.ImageRequest iamgeRequest;
	

	public ImageRequest(int method, String url, Map<String, String> params,
			RequestHandlerListener listener) {
		super(method, url, params, listener);
	}

	@Override
	protected void init() {
		// The listeners must exist before the wrapped request is built, because it takes them as
		// they are at that moment.
		initErrorListener();
		initListener();
		
		Logger.info("Request", url);
		// Both maximum sizes are 0, so Volley decodes the image at full size.
		iamgeRequest = new com.android.volley.toolbox.ImageRequest(url, listener, 0, 0, null, errorListener);
	}
	
	@Override
	public void cancel() {
		super.cancel();
		iamgeRequest.cancel();
	}
	
	@Override
	public Object getTargetRequest() {
		return iamgeRequest;
	}
	


	@Override
	public void setTag(Object tag) {
	}

	private void initListener() {
		listener = new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				if (response != null) {
					ImageRequest.this.onSuccess("success", (T) response);
					ImageRequest.this.onEnd();
				} else {
					ImageRequest.this.onFailure(0, "获取图片失败");
					ImageRequest.this.onEnd();
				}
			}
		};
	}

	private void initErrorListener() {
		errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley errors are logged, then reported to callers through onFailure and onEnd.
				Logger.error("TAG", error.getMessage(), error);
				ImageRequest.this.onFailure(0, "获取图片失败");
				ImageRequest.this.onEnd();
			}
		};
	}

}
