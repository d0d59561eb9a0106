// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView (JsBridge), which is not served.
// A WebView with a two-way message bridge: the page gets window.WebViewJavascriptBridge with
// callHandler(name, data, callback), send(data, callback), registerHandler(name, fn) and init(fn);
// Java gets registerHandler / setDefaultHandler / callHandler. Page-to-Java messages travel through
// a JavascriptInterface, Java-to-page messages through evaluated script. Messages are JSON objects
// {handlerName, data, callbackId, responseId, responseData}.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String YY_SCHEMA = "yy://";
    private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Messages for the page queued until the bridge script is in the page. */
    private List<JSONObject> startupMessages = new ArrayList<JSONObject>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeEndpoint(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the handler the page registered under handlerName; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            if (handlerName != null) {
                m.put("handlerName", handlerName);
            }
            if (data != null) {
                m.put("data", data);
            }
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                m.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        queueMessage(m);
    }

    /** Sends data to the page's default handler. */
    public void send(String data, CallBackFunction callBack) {
        callHandler(null, data, callBack);
    }

    private void queueMessage(JSONObject m) {
        if (startupMessages != null) {
            startupMessages.add(m);
        } else {
            dispatchToPage(m);
        }
    }

    private void dispatchToPage(JSONObject m) {
        runScript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(m.toString()) + ");");
    }

    private void runScript(String script) {
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and up this stub uses evaluateJavascript; JsBridge sends every message
            // with loadUrl and a javascript: URL.
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    /** A new page starts without the bridge: later messages wait for it again. */
    void onPageStarting() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<JSONObject>();
        }
    }

    /** Puts the bridge script into the loaded page and delivers the queued messages. */
    void injectBridge() {
        // The bridge script is an inline string in this stub; JsBridge loads
        // WebViewJavascriptBridge.js from its assets when the page finishes.
        runScript(BRIDGE_JS);
        List<JSONObject> queued = startupMessages;
        startupMessages = null;
        if (queued != null) {
            for (JSONObject m : queued) {
                dispatchToPage(m);
            }
        }
    }

    /** Handles one message from the page, on the main thread. */
    void handleMessageFromPage(String json) {
        JSONObject m;
        try {
            m = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = m.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(m.optString("responseData", null));
            }
            return;
        }
        final String callbackId = m.optString("callbackId", null);
        CallBackFunction responseFunction = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data == null ? JSONObject.NULL : data);
                } catch (JSONException e) {
                    return;
                }
                queueMessage(response);
            }
        };
        String handlerName = m.optString("handlerName", null);
        BridgeHandler handler = handlerName == null ? defaultHandler : messageHandlers.get(handlerName);
        // In this stub a name with no registered handler falls back to the default handler;
        // JsBridge leaves such a call unhandled.
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(m.optString("data", null), responseFunction);
        }
    }

    private class NativeEndpoint {
        @JavascriptInterface
        public void send(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromPage(json);
                }
            });
        }
    }

    private static final String BRIDGE_JS =
            "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1,defaultHandler=null,received=[];"
            + "function post(m,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + NATIVE_NAME + ".send(JSON.stringify(m));}"
            + "function dispatch(m){if(m.responseId){var f=callbacks[m.responseId];if(f){f(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var respond;if(m.callbackId){var cid=m.callbackId;respond=function(d){post({responseId:cid,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,respond);}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;var q=received;received=null;for(var i=0;i<q.length;i++){dispatch(q[i]);}},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);if(received&&!m.responseId&&!m.handlerName){received.push(m);}else{dispatch(m);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";
}
