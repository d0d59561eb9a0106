package com.zenvivik.ylb.common.bean;

import com.zenvivik.ylb.common.base.ui.BaseNetResult;

/**
 * 只关心 retcode/msg 的接口返回（收藏、排序、提醒设置等）。
 */
public class BaseBean extends BaseNetResult {
}
