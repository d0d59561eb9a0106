// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction (JsBridge), which is not served.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
