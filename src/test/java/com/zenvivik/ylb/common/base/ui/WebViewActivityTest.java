package com.zenvivik.ylb.common.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zenvivik.ylb.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    static BridgeWebView webView(Activity a) {
        ViewGroup g = a.findViewById(com.zenvivik.ylb.R.id.webview_layout);
        return (BridgeWebView) g.getChildAt(0);
    }

    @Test
    public void probe() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.gotoWebViewActivity(host, "帮助中心", "https://portal.corp.example/m/help/index.do", false);
        Activity a = AppDriver.next(host);
        System.out.println("TEXTS " + AppDriver.texts(a.getWindow().getDecorView()));
        System.out.println("URL " + shadowOf(webView(a)).getLastLoadedUrl());
    }
}
