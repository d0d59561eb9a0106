/*
 * Local checks for phone numbers and passwords, run before any request is sent. Each check tests
 * emptiness, then length, then the pattern, and stops at the first failure with a message for the
 * user, so the message tells which rule failed.
 */
package com.zenvivik.ylb.module.account;

import android.text.TextUtils;

/**
 * 手机号、密码的本地格式校验；结果放在 CheckResponse 里，isValid 为 false 时 rtMsg 是给用户的提示。
 */
public class CheckUtils {

    /**
     * 11 位大陆手机号：1 开头，第二位 3-9。
     */
    public static final String regexstrPnone = "^1[3-9]\\d{9}$";

    /**
     * 密码：6-20 位，只能是字母、数字和常用英文符号（不含空格、中文）。
     */
    public static final String regexstrPassword = "^[A-Za-z0-9~!@#$%^&*()_+\\-=\\[\\]{};:'\",.<>/?\\\\|`]{6,20}$";

    public static class CheckResponse {
        public boolean isValid;
        public String rtMsg;

        public CheckResponse(boolean isValid, String rtMsg) {
            this.isValid = isValid;
            this.rtMsg = rtMsg;
        }
    }

    public static CheckResponse isValidPhoneNum(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return new CheckResponse(false, "请输入手机号");
        }
        // Length is tested before the pattern so that a wrong-length number gets its own message.
        if (phone.length() != Constans.MOBILE_LENGTH) {
            return new CheckResponse(false, "手机号格式错误");
        }
        if (!phone.matches(regexstrPnone)) {
            return new CheckResponse(false, "请输入正确的手机号");
        }
        return new CheckResponse(true, "");
    }

    public static CheckResponse isValidPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return new CheckResponse(false, "请输入密码");
        }
        // The pattern also limits the length to 6-20, but this earlier test gives the more
        // specific message.
        if (password.length() < 6 || password.length() > 20) {
            return new CheckResponse(false, "密码长度为6-20位");
        }
        if (!password.matches(regexstrPassword)) {
            return new CheckResponse(false, "密码只能由字母、数字或符号组成");
        }
        return new CheckResponse(true, "");
    }
}
