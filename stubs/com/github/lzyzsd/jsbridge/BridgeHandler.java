// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler (JsBridge), which is not served.
package com.github.lzyzsd.jsbridge;

/** Handles one call from the page; answers through the given function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
