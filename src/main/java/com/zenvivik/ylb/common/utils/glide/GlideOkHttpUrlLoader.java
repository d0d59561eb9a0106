package com.zenvivik.ylb.common.utils.glide;

import com.zenvivik.ylb.common.net.NetManager;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import okhttp3.Call;

/**
 * Glide 通过 OkHttp 加载网络图片（GlideCacheModule 注册）
 */
public class GlideOkHttpUrlLoader extends OkHttpUrlLoader {

    public GlideOkHttpUrlLoader(Call.Factory client) {
        super(client);
    }

    /**
     * Sends image requests through {@link NetManager#routeUrl}, like the app's other requests, so
     * a configured backend (the stand-in in tests) serves them.
     */
    public static class Factory extends OkHttpUrlLoader.Factory {
        public Factory() {
            super(new okhttp3.OkHttpClient.Builder().addInterceptor(new okhttp3.Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                    okhttp3.Request request = chain.request();
                    String url = request.url().toString();
                    String routed = NetManager.routeUrl(url);
                    if (routed != null && !routed.equals(url)) {
                        request = request.newBuilder().url(routed).build();
                    }
                    return chain.proceed(request);
                }
            }).build());
        }
    }
}
