/*
 * Reads a file bundled in the app's assets and returns its whole content as text, or an empty
 * string when opening or converting it fails.
 */
package com.zenvivik.ylb.module.wheel;

import android.content.Context;

import java.io.InputStream;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.util.LogUtils;

/**
 * 读取本地Assets文件的工具类
 */
public class AssetsUtils {

    public static String readText(Context context, String assetsFileName) {
        String result = "";
        LogUtils.debug("read assets file as text: " + assetsFileName);
        try {
            InputStream is = context.getAssets().open(assetsFileName);
            result = ConvertUtils.toString(is);
        } catch (Exception e) {
            LogUtils.error(e);
        }
        return result;
    }

}
