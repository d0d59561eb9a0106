/*
 * Takes all its behavior from Umeng's WeChat callback activity and adds nothing.
 */
package com.zenvivik.ylb.module.share.umeng;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {


}
