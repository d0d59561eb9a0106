/*
 * Drives the scan page in Robolectric by feeding decoded text straight into its barcode callback,
 * then reading which screen the page starts. setUp reaches the scan page the way the home page's
 * button does. scanned injects a result through the private callback field and settles the looper.
 * opened turns the next started intent into one short string, so each case compares a single line.
 * The app's own links and app schemes open in-app screens at once, while other links and plain
 * text stop at a dialog first.
 */
package com.zenvivik.ylb.module.barcode;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The scan page: what a scanned text opens (the camera itself is the device's). */
@RunWith(RobolectricTestRunner.class)
public class QRCodeCaptureActivityTest {

    /**
     * The scan page under test, built anew by setUp for every test.
     */
    private QRCodeCaptureActivity scan;

    @Before
    public void setUp() throws Exception {
        AppDriver.backend();
        // Camera and storage permissions are granted up front so the page does not stop at a
        // permission request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyBarCodeUtil.goQRCodeCaptureActivity(home);   // the home page's scan button
        scan = (QRCodeCaptureActivity) AppDriver.next(home);
    }

    private void scanned(String text) throws Exception {
        // The callback field is private, so reflection reaches it; renaming that field in the
        // activity breaks every test here.
        Field f = QRCodeCaptureActivity.class.getDeclaredField("callback");
        f.setAccessible(true);
        ((BarcodeCallback) f.get(scan)).barcodeResult(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // Handling a result posts work to the main looper; settle runs it before the test looks at
        // what opened.
        AppDriver.settle();
    }

    private String opened() {
        Intent i = shadowOf(scan).getNextStartedActivity();
        // Null means nothing was started, which the tests use to show a dialog held the text back.
        if (i == null) return null;
        Object cls = i.getSerializableExtra("extra.fragcls");
        // A fragment-class extra wins and gives its simple name, else the component's short class
        // name, else action plus data, e.g. an ACTION_VIEW intent gives
        // "android.intent.action.VIEW" followed by a space and the link.
        String name = cls != null ? ((Class<?>) cls).getSimpleName()
                : i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction() + " " + i.getDataString();
        String url = i.getStringExtra(WebViewActivity.BUNDLE_URL);
        // A web page URL, when present, follows the name after one space.
        return url == null ? name : name + " " + url;
    }

    @Test
    public void ownLinksOpenInTheAppAndSchemesOpenTheirScreens() throws Exception {
        List<String> texts = AppDriver.texts(scan.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("扫一扫"));

        scanned("https://wealth.finance.example/m/activity/a.do");
        assertEquals(".common.base.ui.WebViewActivity https://wealth.finance.example/m/activity/a.do", opened());

        scanned("https://wealth.finance.example/m/go.do?_url=%2Fm%2Fb.do");
        // The redirect's _url parameter is URL-decoded into the path that opens, on a different
        // host than the one scanned.
        assertEquals(".common.base.ui.WebViewActivity https://wealth.cn.finance.example/m/b.do", opened());
        assertTrue(scan.isFinishing());

        scanned("yyrich://fund_market");
        assertEquals("FundMarket", opened());
    }

    @Test
    public void otherLinksAskFirstAndPlainTextCanBeCopied() throws Exception {
        scanned("https://other.example/x");
        List<String> texts = AppDriver.texts(AppDriver.dialog());
        assertTrue(texts.toString(), texts.contains("可能存在风险，是否打开链接?https://other.example/x"));
        // Nothing starts until the user confirms in the dialog.
        assertNull(opened());
        AppDriver.tap(scan, "打开链接");
        assertEquals("android.intent.action.VIEW https://other.example/x", opened());

        scanned("会员卡 12345");
        texts = AppDriver.texts(AppDriver.dialog());
        assertTrue(texts.toString(), texts.contains("会员卡 12345"));
        AppDriver.tap(scan, "复制");
        ClipboardManager cm = (ClipboardManager) scan.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("会员卡 12345", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the text starts no screen.
        assertNull(opened());
    }
}
