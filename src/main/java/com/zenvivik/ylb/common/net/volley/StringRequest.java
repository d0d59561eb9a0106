/*
 * Uses the inherited parseBody, which casts the raw body to String, along with the default JSON
 * body and headers. Its Call therefore delivers the response text unchanged.
 */
package com.zenvivik.ylb.common.net.volley;

import java.util.Map;

/**
 * 网络请求：响应内容不解析，原样（String）回调 onSuccess，由调用方自己解析。
 */
@SuppressWarnings({"rawtypes"})
public class StringRequest extends VolleyRequest<String> {

    private Call call;

    public StringRequest(int method, String url, Map<String, ?> params, RequestHandlerListener listener) {
        super(method, url, params, listener);
    }

    @Override
    protected void init() {
        call = new Call();
    }

    @Override
    public Object getTargetRequest() {
        return call;
    }
}
