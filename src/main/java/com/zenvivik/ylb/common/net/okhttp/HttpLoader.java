/*
 * Runs HTTP requests through OkHttp and hands the response text to a LoaderListener. A caller sets
 * the url, method, parameters and listener on an instance, then calls load on the current thread
 * or loadAsync on a ThreadManager worker. Either path builds a GET or form POST request, sends it
 * on one of two shared clients and reports success or failure. Calls made with a tag are also kept
 * as weak references in a static map, so every request sharing that tag can be cancelled together.
 */
package com.zenvivik.ylb.common.net.okhttp;

import android.net.Uri;
import android.text.TextUtils;

import com.zenvivik.ylb.common.threadpool.ThreadManager;
import com.zenvivik.ylb.common.utils.ApplicationUtils;
import com.zenvivik.ylb.common.utils.NetworkUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoader {

    private static final String TAG = "BaseInfoLoader";

    private static final int CONNECT_TIMEOUT_MILLIS = 15 * 1000;
    private static final int READ_TIMEOUT_MILLIS = 20 * 1000;
    private static final int WRITE_TIMEOUT_MILLIS = 20 * 1000;

    private static final int READ_TIMEOUT_MILLIS_LONG = 60 * 1000;

    private static final int WRITE_TIMEOUT_MILLIS_LONG = 60 * 1000;

    private static OkHttpClient client;

    private static OkHttpClient client_long;

    private static Cache cache;

    /**
     * Weak keys let a tag object be collected once nothing else holds it, and the values hold weak
     * references so finished calls are not kept alive.
     */
    private static final WeakHashMap<Object, List<WeakReference<Call>>> calls = new WeakHashMap<Object, List<WeakReference<Call>>>();

    protected String url;

    /**
     * Parameters persist across loads, so anything added stays until clearArgs is called.
     */
    protected Map<String, String> params = new HashMap<String, String>();

    protected RequestMethod method = RequestMethod.POST;

    public static OkHttpClient getClient_long() {
        return client_long;
    }

    /**
     * 请求是否是长超时的,默认是普通的,设置为true,就是长超时
     */
    protected boolean longTimeOut = false;

    public void setLongTimeOut(boolean longTimeOut) {
        this.longTimeOut = longTimeOut;
    }

    protected LoaderListener listener;

    static {
        // The clients are built when the class loads, so the application object from
        // ApplicationUtils must already be available by then.
        initClient();
    }

    protected Call call;

    /**
     * 初始化请求客户端
     */
    private static void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        initCache();
        builder.cache(cache);
        client = builder.build();
        // The builder is reused, so the long client keeps the 15 second connect timeout and the
        // same cache; only read and write grow to 60 seconds.
        builder.readTimeout(READ_TIMEOUT_MILLIS_LONG, TimeUnit.MILLISECONDS);
        builder.writeTimeout(WRITE_TIMEOUT_MILLIS_LONG, TimeUnit.MILLISECONDS);
        client_long = builder.build();
    }

    /**
     * 初始化缓存对象
     */
    private static void initCache() {
        File httpCacheDirectory = new File(ApplicationUtils.getApplication().getCacheDir(), "HttpCache");
        // A 10 MiB disk cache, 10485760 bytes, in a HttpCache folder under the app cache
        // directory, shared by both clients.
        cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
    }

    /**
     * 初始化请求监听器
     */
    public void setListener(LoaderListener listener) {
        this.listener = listener;
    }

    /**
     * 设置请求url
     */
    public void setUrl(String url) {
        // The url is stored after NetManager.routeUrl rewrites it, so later GET loads append
        // parameters to the routed form.
        this.url = com.zenvivik.ylb.common.net.NetManager.routeUrl(url);
    }

    /**
     * 设置请求方式
     */
    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    /**
     * 批量添加请求参数
     */
    public void addArgs(Map<String, String> map) {
        if (map == null) {
            return;
        }
        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, map.get(key));
        }
    }

    /**
     * 添加一条请求参数
     */
    public void addArg(String key, String value) {
        params.put(key, value);
    }

    /**
     * 清空请求参数
     */
    public void clearArgs() {
        params.clear();
    }

    public void loadAsync() {
        loadAsync(null);
    }

    /**
     * 开始异步请求数据，用户在请求前可进行相关设置
     */
    public void loadAsync(final Object tag) {
        // The tag also goes to ThreadManager, and the listener callbacks then run on the worker
        // thread, not on the caller's.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                load(tag);
            }
        }, tag);
    }

    public void load() {
        load(null);
    }

    /**
     * 开始同步请求数据
     */
    public void load(Object tag) {
        // 请求接口增加平台
        addExtraParams();

        Request request = null;
        // The platform parameter has already been added, so a GET always has at least one query
        // pair.
        if (method == RequestMethod.GET) {
            // Query keys and values are URL encoded; url itself is changed, so a second
            // load on the same instance appends the parameters again.
            if (params.size() > 0) {
                url += "?";
                Iterator<String> keys = params.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    url += Uri.encode(key) + "=" + Uri.encode(params.get(key)) + "&";
                }
                // Drops the trailing ampersand: pairs platform=6666 and a=x y on base u become
                // u?platform=6666&a=x%20y, in HashMap iteration order.
                url = url.substring(0, url.length() - 1);
            }
            request = new Request.Builder().tag(tag).url(url).build();
        } else if (method == RequestMethod.POST) {
            FormBody.Builder builder = new FormBody.Builder();
            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.add(key, params.get(key));
            }
            FormBody body = builder.build();
            request = new Request.Builder().tag(tag).url(url).post(body).build();
        }
        // The request stays null only when method is neither GET nor POST, which here means null.
        if (request == null) {
            listener.onFailure("创建请求失败");
            return;
        }
        // Connectivity is checked after the request is built, so a missing network is reported
        // without sending anything.
        if (!NetworkUtils.isNetworkAvaialble(ApplicationUtils.getApplication())) {
            listener.onFailure("网络未连接");
            return;
        }
        try {
            if (longTimeOut) {
                call = client_long.newCall(request);
            } else {
                call = client.newCall(request);
            }
            // The call is registered before execute, so cancel(tag) from another thread can stop
            // it while it blocks.
            addRequestReference(call,tag);
            Response response = call.execute();
            String content = response.body().string();
            // A non-2xx status and an empty body give the same server failure; any exception,
            // cancellation included, reaches the catch and reports that message too.
            if (!response.isSuccessful() || TextUtils.isEmpty(content)) {
                listener.onFailure("服务器请求失败");
            } else {
                listener.onSuccess(JSONTokener(content));
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure("服务器请求失败");
        } finally {
            call = null;
        }
    }

    private void addExtraParams() {
        if (params != null) {
            // Runs on every load; a repeated load only overwrites the same key.
            params.put("platform", "6666");
        }
    }

    private static String JSONTokener(String in) {
        // Removes a leading U+FEFF byte order mark that would otherwise break JSON parsing.
        if (in != null && in.startsWith("\ufeff")) {
            in = in.substring(1);
        }
        return in;
    }

    /**
     * 添加请求的引用，以方便定向取消请求
     */
    private void addRequestReference(Call call,Object tag) {
        // Untagged calls are not registered and can only be stopped through the instance cancel().
        if (tag != null) {
            List<WeakReference<Call>> refs;
            // The lookup, the pruning and the addition are all guarded by the map lock, which
            // cancel also holds while it walks the list.
            synchronized (calls) {
                refs = calls.get(tag);
                if (refs == null) {
                    refs = Collections.synchronizedList(new LinkedList<WeakReference<Call>>());
                    calls.put(tag, refs);
                }
                // Entries whose call was collected or cancelled are pruned on each add, which
                // keeps the list from growing without bound.
                for (Iterator<WeakReference<Call>> iterator = refs.iterator(); iterator.hasNext(); ) {
                    Call result = iterator.next().get();
                    if (result == null || result.isCanceled()) {
                        iterator.remove();
                    }
                }
                refs.add(new WeakReference<Call>(call));
            }
        }
    }

    /**
     * 取消当前请求
     */
    public void cancel() {
        // The call is only held while a load is in progress, so this reaches nothing once load has
        // returned.
        if (call != null) {
            call.cancel();
        }
    }

    public static void cancel(Object tag) {
        // The map is read and changed inside the same map lock used when adding.
        synchronized (calls) {
            List<WeakReference<Call>> refs = calls.get(tag);
            if (refs != null) {
                for (WeakReference<Call> ref : refs) {
                    Call call = ref.get();
                    if (call != null) {
                        call.cancel();
                    }
                }
                // The tag's entry is removed, so calls started later with the same tag form a new
                // list.
                calls.remove(tag);
            }
        }
    }
}
