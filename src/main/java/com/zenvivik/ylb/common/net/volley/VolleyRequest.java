/*
 * Adapts Request to Volley. The constructor first rewrites the address, appending GET params and
 * then routing it through NetManager, and only after that calls init(); a Call built there
 * therefore sees the final method and url. When Volley sends a Call, it pulls headers, body and
 * content type from the outer object. It parses on the network thread and reports back through
 * onSuccess/onEnd or deliverVolleyError. nextTargetRequest(), setTag() and cancel() keep the
 * current Volley object in step with this wrapper across resends.
 */
package com.zenvivik.ylb.common.net.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.NetConfig;
import com.zenvivik.ylb.common.net.NetManager;
import com.zenvivik.ylb.utils.MyGsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 基于 Volley 的请求：构造时把地址交给 NetManager.routeUrl（本机后端开关，见 NetManager），
 * GET 请求的参数拼到地址后面，然后调用 init() 建立真正的 Volley 请求（getTargetRequest()）。
 *
 * 子类可以用 {@link Call} 作为 Volley 请求：它带上 NetConfig 的请求头，POST 时把参数按 JSON 发送，
 * 在 Volley 的网络线程里用 parseBody 解析响应，在主线程回调 onSuccess/onFailure/onEnd。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class VolleyRequest<T> extends Request<T> {

    private static final String TAG = "VolleyRequest";

    // Stays false until the first nextTargetRequest(); after that, every call rebuilds the Volley
    // object.
    private boolean sent = false;

    public VolleyRequest(int method, String url, Map<String, ?> params, RequestHandlerListener listener) {
        super(method, url, params, listener);
        // init() must come after this assignment because Call reads url in its constructor. It
        // runs before any subclass field initialiser, so the field that init() sets must have
        // none.
        this.url = NetManager.routeUrl(appendQuery(method, url, params));
        init();
    }

    /** 建立 Volley 请求，重发时会再次调用 */
    protected abstract void init();

    /** 交给 RequestQueue 的 Volley 请求 */
    public abstract Object getTargetRequest();

    /**
     * NetManager 发送前调用：第一次直接返回 getTargetRequest()，
     * 以后（例如 token 刷新后重发）先重新 init()，因为 Volley 请求对象只能用一次。
     */
    public Object nextTargetRequest() {
        if (sent) {
            init();
            // The new object built by init() has no tag, so the stored tag is copied onto it
            // again.
            if (tag() != null) {
                setTag(tag());
            }
        }
        sent = true;
        return getTargetRequest();
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        Object target = getTargetRequest();
        if (target instanceof com.android.volley.Request) {
            ((com.android.volley.Request) target).setTag(tag);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        Object target = getTargetRequest();
        // A cancelled Volley request does not deliver its response; the parent's flag also blocks
        // any event posted later.
        if (target instanceof com.android.volley.Request) {
            ((com.android.volley.Request) target).cancel();
        }
    }

    /** 请求头，默认是 NetConfig 的公共头（Content-Type 由请求体决定） */
    protected Map<String, String> getHeaders() {
        Map<String, String> headers;
        try {
            headers = NetConfig.getHeaders(true);
        } catch (Exception e) {
            Logger.error(TAG, "headers", e);
            headers = new HashMap<>();
        }
        addCustomHeader(headers);
        return headers;
    }

    /** 子类在公共头之外追加自己的请求头 */
    public void addCustomHeader(Map<String, String> headerMap) {
    }

    protected String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    /** POST 请求体：参数的 JSON；GET 没有请求体 */
    protected byte[] getBody() {
        // Any method other than GET that has params sends them as one Gson JSON object. Without
        // params there is no body.
        if (method != GET && params != null) {
            try {
                return MyGsonUtil.getInstance().toJson(params).getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }

    /** 在网络线程把响应内容变成结果；抛出异常时按解析失败回调 onFailure */
    protected T parseBody(String body) throws Exception {
        return (T) body;
    }

    private static String appendQuery(int method, String url, Map<String, ?> params) {
        // A non-GET method, a null url or empty params leave the address unchanged.
        if (method != GET || url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // For example, url a?x=1 with {k: "v 1"} gives a?x=1&k=v+1, because URLEncoder turns a
        // space into +. Without a ?, the first separator is ?.
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        Iterator<? extends Map.Entry<String, ?>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ?> e = it.next();
            // Entries with a null key are skipped. A null value still sends the key with nothing
            // after it, as k=.
            if (e.getKey() == null) continue;
            sb.append(sep);
            sep = '&';
            try {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
                if (e.getValue() != null) {
                    sb.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return sb.toString();
    }

    /** 把 Volley 的错误变成 (错误码, 提示语)：有响应时错误码为 HTTP 状态码，否则为 -1 */
    protected void deliverVolleyError(VolleyError error) {
        // With no response, for example on a timeout or with no connection, the code stays -1.
        int code = -1;
        String msg;
        if (error != null && error.networkResponse != null) {
            code = error.networkResponse.statusCode;
        }
        // NoConnectionError is checked before NetworkError because in Volley it extends
        // NetworkError; the first match picks the message.
        if (error instanceof TimeoutError) {
            msg = "网络请求超时，请稍后重试";
        } else if (error instanceof NoConnectionError) {
            msg = "网络连接失败，请检查网络";
        } else if (error instanceof ParseError) {
            msg = "数据解析失败";
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            msg = "服务器错误(" + code + ")";
        } else if (error instanceof NetworkError) {
            msg = "网络错误，请稍后重试";
        } else {
            msg = "请求失败";
        }
        Logger.error(TAG, getId() + " " + msg, error);
        // onEnd follows onFailure so the listener gets an end event on the error path as well as
        // on success.
        onFailure(code, msg);
        onEnd();
    }

    static String bodyOf(NetworkResponse response) throws UnsupportedEncodingException {
        // The charset comes from the response's Content-Type and falls back to UTF-8. A leading
        // byte-order mark would break JSON parsing, so it is stripped.
        String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        if (body.startsWith("\ufeff")) {
            body = body.substring(1);
        }
        return body;
    }

    /** 通用的 Volley 请求：结果是 [原始内容, 解析结果] */
    protected class Call extends com.android.volley.Request<Object[]> {

        public Call() {
            // Reads the outer method and url when it is constructed and takes no Volley listener.
            // Results arrive through deliverResponse and deliverError below.
            super(method, url, null);
            setShouldCache(false);
            // Zero retries with a backoff multiplier of 1 means a single attempt, bounded by
            // NetConfig's connection timeout.
            setRetryPolicy(new DefaultRetryPolicy(NetConfig.getConnectionTimeout(), 0, 1f));
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> src = VolleyRequest.this.getHeaders();
            Map<String, String> headers = new HashMap<>();
            if (src != null) {
                for (Map.Entry<String, String> e : src.entrySet()) {
                    // 空值不发送；Content-Type 由 getBodyContentType 给出
                    if (e.getKey() != null && e.getValue() != null
                            && !"Content-Type".equalsIgnoreCase(e.getKey())) {
                        headers.put(e.getKey(), e.getValue());
                    }
                }
            }
            return headers;
        }

        @Override
        public String getBodyContentType() {
            return VolleyRequest.this.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return VolleyRequest.this.getBody();
        }

        @Override
        protected Response<Object[]> parseNetworkResponse(NetworkResponse response) {
            try {
                String body = bodyOf(response);
                Logger.info(TAG, getId() + " <- " + body);
                // Parsing happens here on the network thread. The null cache entry means nothing
                // is stored.
                return Response.success(new Object[]{body, parseBody(body)}, null);
            } catch (Exception e) {
                // Any exception from parsing becomes a ParseError without a network response,
                // which deliverError turns into code -1 with the parse-failure message.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(Object[] response) {
            // Slot 0 holds the raw text and slot 1 the parsed result, as built in
            // parseNetworkResponse.
            VolleyRequest.this.onSuccess((String) response[0], (T) response[1]);
            VolleyRequest.this.onEnd();
        }

        @Override
        public void deliverError(VolleyError error) {
            deliverVolleyError(error);
        }
    }
}
