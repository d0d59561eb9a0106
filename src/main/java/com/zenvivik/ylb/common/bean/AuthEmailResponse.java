package com.zenvivik.ylb.common.bean;

import com.zenvivik.ylb.common.base.ui.BaseNetResult;

/**
 * 邮箱认证（发送邮箱验证码、校验邮箱验证码）接口的返回：retcode 为 0 表示成功，否则 msg 为提示语。
 */
public class AuthEmailResponse extends BaseNetResult {
}
