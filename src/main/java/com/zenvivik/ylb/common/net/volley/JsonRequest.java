/*
 * Typed request whose Call runs parseBody on Volley's network thread. The raw body is turned into
 * a clazz instance with the shared Gson, and then the raw text and the result both reach onSuccess
 * on the main thread.
 */
package com.zenvivik.ylb.common.net.volley;

import com.zenvivik.ylb.utils.MyGsonUtil;

import java.util.Map;

/**
 * 网络请求：返回 JSON，用 gson 解析成 clazz 的对象后回调 onSuccess。
 * RequestHandlerListener 再按结果类型检查 retcode/retCode（失败回调 onFailure，-401/-402 刷新 accessToken）。
 * 解析失败按 onFailure(-1, "数据解析失败") 回调。
 */
@SuppressWarnings({"rawtypes"})
public class JsonRequest<T> extends VolleyRequest<T> {

    private Class<T> clazz;
    private Call call;

    public JsonRequest(int method, String url, Map<String, ?> params, RequestHandlerListener listener, Class<T> clazz) {
        super(method, url, params, listener);
        this.clazz = clazz;
    }

    public JsonRequest(int method, String url, RequestHandlerListener listener, Class<T> clazz) {
        this(method, url, null, listener, clazz);
    }

    @Override
    protected void init() {
        call = new Call();
    }

    @Override
    public Object getTargetRequest() {
        return call;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected T parseBody(String body) throws Exception {
        // A null, String or Object class skips Gson and returns the raw body unchanged.
        if (clazz == null || clazz == String.class || clazz == Object.class) {
            return (T) body;
        }
        T result = MyGsonUtil.getInstance().fromJson(body, clazz);
        // Gson yields null for an empty body. Throwing here turns that into a ParseError, so
        // onFailure gets -1 and the parse-failure message instead of onSuccess receiving null.
        if (result == null) {
            throw new IllegalStateException("empty response");
        }
        return result;
    }
}
