package com.zenvivik.ylb.common.utils;

import com.zenvivik.ylb.utils.MyGsonUtil;

/**
 * JSON 工具。
 */
public class JSONUtils {

    /** 把 json 解析成 clazz 的对象；内容为空或不是对应的 JSON 时返回 null */
    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return MyGsonUtil.getInstance().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
