package com.zenvivik.ylb.common.base;

/**
 * 空的标记接口
 */
public interface KeepFromObscure {
}
