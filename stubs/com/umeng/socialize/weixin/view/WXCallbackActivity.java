// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng share SDK), which is not
// served. WeChat starts it to return a share result; with no share SDK there is nothing to hand
// the result to, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
