package com.zenvivik.ylb.common.utils.glide;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import okhttp3.Call;

/**
 * Glide 通过 OkHttp 加载网络图片（GlideCacheModule 注册）
 */
public class GlideOkHttpUrlLoader extends OkHttpUrlLoader {

    public GlideOkHttpUrlLoader(Call.Factory client) {
        super(client);
    }

    public static class Factory extends OkHttpUrlLoader.Factory {
    }
}
