/*
 * A Glide model loader that fetches GlideUrl images over OkHttp after rewriting each URL through
 * NetManager.routeUrl. Factory gives every loader it builds the same static OkHttpClient, so all
 * image requests share one client. teardown does nothing because that client belongs to the class
 * rather than to any one factory.
 */
package com.zenvivik.ylb.common.utils.glide;

import android.content.Context;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.zenvivik.ylb.common.net.NetManager;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Glide 通过 OkHttp 加载网络图片（GlideCacheModule 注册），地址和其他请求一样经过 NetManager.routeUrl
 */
public class GlideOkHttpUrlLoader extends OkHttpUrlLoader {

    public GlideOkHttpUrlLoader(Call.Factory client) {
        super(client);
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // The model is turned into its string, passed through routeUrl and wrapped in a new
        // GlideUrl before the parent builds the OkHttp fetcher.
        return super.getResourceFetcher(new GlideUrl(NetManager.routeUrl(model.toStringUrl())), width, height);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Created once, when Factory is first loaded, and shared by every loader it builds.
         */
        private static final OkHttpClient CLIENT = new OkHttpClient();

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new GlideOkHttpUrlLoader(CLIENT);
        }

        @Override
        public void teardown() {
        }
    }
}
