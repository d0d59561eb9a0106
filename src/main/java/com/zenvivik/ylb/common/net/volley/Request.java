/*
 * Holds a request's method, address, params and listener, and sends every lifecycle event through
 * post(), which wraps it in a Message on the listener. Subclasses call onSuccess, onFailure and
 * onEnd. A cancelled request, or one without a listener, sends nothing. id keeps the address
 * exactly as given, while subclasses may rewrite url.
 */
package com.zenvivik.ylb.common.net.volley;

import android.os.Message;

import java.util.Map;

/**
 * 网络请求基类：保存请求方式、地址、参数和回调，并把开始、成功、失败、结束事件
 * 以消息的形式交给 RequestHandlerListener（它在主线程处理）。
 *
 * method：0 = GET，1 = POST（与 com.android.volley.Request.Method 一致）。
 * getId() 返回调用方写下的原始地址，回调的第一个参数就是它。
 * 同一个请求可以再次发送（例如刷新 accessToken 之后重发），getRequestedTimes() 记录重发次数。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Request<T> {

    public static final int GET = Method.GET;
    public static final int POST = Method.POST;

    /** 请求方式 */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    protected int method;
    /** 实际请求的地址（已按 NetManager.routeUrl 改写，GET 参数已拼入） */
    protected String url;
    protected Map<String, ?> params;
    protected RequestHandlerListener listener;

    private final String id;
    private int requestedTimes = 0;
    private boolean canceled = false;
    private Object tag;

    public Request(int method, String url, Map<String, ?> params, RequestHandlerListener listener) {
        this.method = method;
        // id and url start out equal. Subclasses may replace url, but id stays as passed in, so
        // callbacks can be matched to the caller's constant.
        this.id = url;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestedTimes() {
        return requestedTimes;
    }

    // This count only ever goes up; nothing in this class resets it.
    public void addRequestedTimes() {
        requestedTimes++;
    }

    /** 请求的标记（VolleyRequest 把它交给 Volley 请求，可用 RequestQueue.cancelAll(tag) 取消） */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    protected Object tag() {
        return tag;
    }

    /** 取消后不再回调任何事件（包括 onEnd） */
    public void cancel() {
        // The flag makes post() drop every later event. The listener is flagged too.
        canceled = true;
        if (listener != null) {
            listener.setCancel(true);
        }
    }

    /** 请求交给队列时调用（NetManager.send） */
    public void onStart() {
        post(RequestHandlerListener.MSG_START, 0, this);
    }

    /**
     * @param json 服务器返回的原始内容（图片请求传 "success"）
     * @param t    解析后的结果
     */
    protected void onSuccess(String json, T t) {
        post(RequestHandlerListener.MSG_SUCCESS, 0, new Object[]{json, t});
    }

    /** errorCode：HTTP 状态码，没有响应时为 -1 */
    protected void onFailure(int errorCode, String errorMsg) {
        post(RequestHandlerListener.MSG_FAILURE, errorCode, errorMsg == null ? "" : errorMsg);
    }

    protected void onEnd() {
        post(RequestHandlerListener.MSG_END, 0, this);
    }

    // arg1 holds the error code for a failure and 0 otherwise. obj is the request itself for start
    // and end, Object[]{json, result} for success, and the message text for failure.
    private void post(int what, int arg1, Object obj) {
        if (canceled || listener == null) {
            return;
        }
        Message msg = listener.obtainMessage(what, obj);
        msg.arg1 = arg1;
        listener.sendMessage(msg);
    }
}
