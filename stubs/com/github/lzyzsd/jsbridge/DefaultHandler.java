// Stand-in for com.github.lzyzsd.jsbridge.DefaultHandler (JsBridge), which is not served:
// the handler used for page messages sent without a handler name until another is set.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
