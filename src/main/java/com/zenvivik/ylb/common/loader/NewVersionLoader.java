/*
 * Sets up the version check request by fixing its URL and POST method in the constructor, leaving
 * parameters and sending to HttpLoader.
 */
package com.zenvivik.ylb.common.loader;

import com.zenvivik.ylb.common.net.okhttp.HttpLoader;
import com.zenvivik.ylb.common.net.okhttp.RequestMethod;
import com.zenvivik.ylb.common.values.UrlConstants;

/**
 * 检测新版本：向版本接口提交当前版本号（cversioncode），返回 JSON 由 UpdateManager 解析
 * （errcode、status、versioncode、versionname、apkmd5、apksize、changelog、force）。
 */
public class NewVersionLoader extends HttpLoader {

    public NewVersionLoader() {
        setUrl(UrlConstants.URL_CHECK_NEW_VERSION);
        setMethod(RequestMethod.POST);
    }
}
