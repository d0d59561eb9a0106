/*
 * Holds string keys for the jump type, the jump URL and whether the target screen needs account
 * completion; each value equals its own constant name.
 */
package com.zenvivik.ylb.setting;

public class TypeGoConfig {
    /**跳转的类型**/
    public static final String TYPE_GO			                        = "TYPE_GO";
    public static final String TYPE_GO_URL                              = "TYPE_GO_URL";
    public static final String TYPE_GO_DEFAULT                          = "TYPE_GO_DEFAULT";
    /**跳入UI界面是否需要完善账户**/
    public static final String TYPE_GO_needComletionVerifyPsw           = "TYPE_GO_needComletionVerifyPsw";
}
