/*
 * Sends requests through one process-wide Volley queue and offers a static helper that can rewrite
 * addresses for a local backend. send rejects non-VolleyRequest objects, calls onStart, and then
 * queues the underlying Volley request, so onStart always runs before any network work. The queue
 * is tied to the application context and is rebuilt when that context changes. routeUrl is a pure
 * function of the URL and the system property, read again on each call.
 */
package com.zenvivik.ylb.common.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.VolleyRequest;

/**
 * 发送网络请求：所有请求进同一个 Volley RequestQueue（按 Application 建一次），
 * 网络和解析在 Volley 的线程里做，回调经 RequestHandlerListener 在主线程执行。
 *
 * 本机后端开关（只在 {@link #routeUrl(String)} 这一处读取）：
 * Java 系统属性 {@value #BACKEND_PROPERTY}，例如 "http://127.0.0.1:8765"。
 * 设了它，每个经过本网络层的请求（JsonRequest、StringRequest、FileUploadRequest、ImageRequest）
 * 的地址 scheme://host[:port]/path?query 改成 {backend}/host[:port]/path?query，
 * 即原来的主机名成为路径的第一段，原路径和参数保持不变，例如
 * https://api.example/mapi/cms/data.action?x=1 -> http://127.0.0.1:8765/api.example/mapi/cms/data.action?x=1。
 * 没设（或为空）时地址原样发出。
 */
public class NetManager {

    private static final String TAG = "NetManager";

    /** 本机后端的系统属性名 */
    public static final String BACKEND_PROPERTY = "ylb.backend";

    /**
     * Set together with sQueue under the class lock, so the context check and the queue always
     * refer to the same application.
     */
    private static RequestQueue sQueue;
    private static Context sQueueContext;

    private final Context context;

    public NetManager(Context ctx) {
        this.context = ctx;
    }

    /** 共用的请求队列；Application 换了（例如测试里每次新建）就换一个新队列 */
    public static synchronized RequestQueue getRequestQueue(Context ctx) {
        // Compares by identity, so only a different Application object triggers a new queue.
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (sQueue == null || sQueueContext != app) {
            if (sQueue != null) {
                // Stops the old queue before replacing it, so its threads do not keep running
                // alongside the new ones.
                sQueue.stop();
            }
            sQueue = Volley.newRequestQueue(app);
            sQueueContext = app;
        }
        return sQueue;
    }

    /** 发送请求：先回调 onStart，再交给队列 */
    @SuppressWarnings("rawtypes")
    public void send(Request<?> request) {
        // A null request is ignored silently, so onStart is not called either.
        if (request == null) {
            return;
        }
        // Only VolleyRequest can produce the Volley object the queue accepts; any other Request
        // type fails fast here.
        if (!(request instanceof VolleyRequest)) {
            throw new IllegalArgumentException("unsupported request " + request.getClass().getName());
        }
        // The object actually queued comes from nextTargetRequest, not the wrapper, so the wrapper
        // decides which Volley request runs.
        Object target = ((VolleyRequest) request).nextTargetRequest();
        Logger.info(TAG, "send " + request.getUrl());
        // Runs on the calling thread before queueing, so start-of-request UI updates happen before
        // any response can arrive.
        request.onStart();
        getRequestQueue(context).add((com.android.volley.Request) target);
    }

    /** 取消请求，之后不再回调 */
    public void cancel(Request<?> request) {
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * 按系统属性 {@value #BACKEND_PROPERTY} 改写地址（见类说明）。只改写 http/https 的绝对地址，
     * 已经指向本机后端的地址不再改写。
     */
    public static String routeUrl(String url) {
        // Read on every call, so setting or clearing the property affects the next request without
        // a restart.
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (url == null || backend == null || backend.trim().length() == 0) {
            return url;
        }
        backend = backend.trim();
        while (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        String u = url.trim();
        // Stops a URL from being routed twice if an already rewritten address passes through
        // again; the trimmed form is returned here.
        if (u.startsWith(backend + "/") || u.equals(backend)) {
            return u;
        }
        int i = u.indexOf("://");
        // No "://" or one at position 0 means no scheme, so relative or malformed addresses are
        // returned as given.
        if (i <= 0) {
            return url;
        }
        String scheme = u.substring(0, i).toLowerCase();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return url;
        }
        // "|" (the quote service's q=cn|s) is not allowed in a URI; the local server refuses it raw
        return backend + "/" + u.substring(i + 3).replace("|", "%7C");
    }
}
