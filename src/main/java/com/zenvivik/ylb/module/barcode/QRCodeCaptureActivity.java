/*
 * Scans QR codes continuously from the camera and routes each decoded text. Links on the site's
 * own domain open in the in-app WebView or a native page, other links and plain text appear in a
 * result dialog, tel: links go to the dialer, and texts MyUriTiaoUtil recognizes are handed to it.
 * Camera and storage permissions are requested on the first resume and checked again on later
 * resumes, with a settings dialog shown when they are denied. The flags isLoaded and
 * isPermissionDialogShow coordinate that lifecycle. givenH5 and mDialog stop repeated decodes of
 * the same code from opening the same page or dialog twice.
 */
package com.zenvivik.ylb.module.barcode;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.ResultPoint;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.utils.MyTextUtils;
import com.zenvivik.ylb.module.dialog.BaseDialog;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.perm.EasyPermission;
import com.zenvivik.ylb.perm.PermissionRequestListener;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.dialog.DialogNewManage;
import com.zenvivik.ylb.utils.MyLinkUtil;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

/**
 * 二维码扫一扫结果类
 */

public class QRCodeCaptureActivity extends BaseActivity  {
    public static final String TAG = "QRCodeCaptureActivity";

    /**
     * Decoder view that drives the camera and delivers every decode to callback; onResume and
     * onPause resume and pause it.
     */
    private MyDecoratedBarcodeView barcodeView;
    private ImageView barcode_back;
    private Dialog mDialog;
    /**
     * Last URL sent to WebViewActivity. Continuous decoding reports the same code on many frames,
     * so comparing against this value stops one scan from launching the page repeatedly before
     * finish() takes effect.
     */
    private String givenH5 = "";

    /**
     * False until the first onResume has issued the permission request. It is reset in onDestroy
     * and when the user picks the settings button, so the next resume asks again.
     */
    private boolean isLoaded = false;
    /**
     * True while the permission dialog is up, so onResume does not open a second dialog on top of
     * it.
     */
    private boolean isPermissionDialogShow = false;

    /**
     * Called by barcodeView for every successful decode, in both continuous and single mode; a
     * null text is dropped before processing.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() != null) {
                processScanText(result.getText());
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Warning prefix for links outside the own domain. It is part of the dialog message so that
     * canShowDialog can compare whole messages.
     */
    private String wailinkTip = "可能存在风险，是否打开链接?";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLoaded = false;
        hideTitle();
        setContentView(R.layout.code_qr_scan);
        getConfig();
    }


    private void getConfig()
    {
        barcode_back = (ImageView) findViewById(R.id.barcode_back);
        barcodeView = (MyDecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        // Continuous mode keeps decoding after each hit, which is why processScanText must
        // tolerate repeated calls with the same text.
        barcodeView.decodeContinuous(callback);
        barcodeView.hideStatusText();
        barcode_back.setOnClickListener(this);
        givenH5 = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that do not come from IntentIntegrator's
        // scan request, and those go to the superclass instead.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                Log.d("MainActivity", "Cancelled scan");
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Log.d("MainActivity", "Scanned");
                Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume, permissions are requested, and startCamera resumes the camera once
        // they are granted.
        if(!isLoaded){
            isLoaded = true;
            startCamera();
        }
        else {
            // On later resumes, nothing happens while the permission dialog is visible. Otherwise
            // both permissions are checked again, since they may have been revoked while paused,
            // and either the dialog reopens or the camera resumes.
            if(!isPermissionDialogShow){
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ||
                        ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
                    openTipsDialog();
                } else {
                    try {
                        barcodeView.resume();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exceptions from pausing the camera are swallowed, so the pause still completes.
        try {
            barcodeView.pause();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isLoaded = false;
        isPermissionDialogShow = false;
        if (barcodeView != null) {
            barcodeView.destroyDrawingCache();
        }
    }


    /**
     * EasyPermission requests both permissions together. Only onGrant resumes the camera; any
     * denial, including one that can no longer be requested, leads to the tips dialog.
     */
    private void startCamera()
    {
        EasyPermission.with(this)
                .addPermission(Manifest.permission.CAMERA)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant() {
                        try {
                            barcodeView.resume();
                        } catch (Exception e) {
                            showToast("打开摄像头失败，请设置应用权限");
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissionList) {
                        openTipsDialog();
                    }

                    @Override
                    public void onDeniedNoRequest(List<String> noRequestPermissionList) {
                        openTipsDialog();
                    }
                });
    }

    /**
     * Both buttons clear isPermissionDialogShow. Cancel closes the scanner. The settings button
     * also clears isLoaded, so coming back to this activity goes through startCamera and requests
     * permission again.
     */
    private void openTipsDialog() {
        isPermissionDialogShow = true;
        DialogNewManage.showTwoButtonDialog(this, "权限申请", "拍照需要相机和存储权限，请打开相关权限", "取消", "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isPermissionDialogShow = false;
                dialog.dismiss();
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isPermissionDialogShow = false;
                isLoaded = false;
                dialog.dismiss();
                EasyPermission.openSettingPage(QRCodeCaptureActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; the superclass only sees keys the view does not
        // consume.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    public void pauseScan(View view) {
        barcodeView.pause();
    }

    public void resumeScan(View view) {
        barcodeView.resume();
    }

    /**
     * Decodes a single result through the same callback, unlike the continuous mode started in
     * getConfig.
     */
    public void triggerScan(View view) {
        barcodeView.decodeSingle(callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.barcode_back:
                finish();
                break;
        }
    }

    /**
     * Texts are dispatched in this order: empty text, then links, then tel: URIs, then texts
     * MyUriTiaoUtil accepts, and finally everything else as plain text in a dialog. Every path
     * returns true.
     */
    private boolean processScanText(String sacnText) {
        if (TextUtils.isEmpty(sacnText)) {
            return true;
        }
        if (MyLinkUtil.isLink(sacnText)) {
            //收到一个链接
            if (isOwnDomainLink(sacnText)) {
                //链接属于本站域名，则直接打开
                if ((sacnText.contains("_nid") || sacnText.contains("_url"))) {
                    // Own-domain links that carry a _nid or _url parameter are resolved by
                    // GoGivenNativeOrH5, which opens either a native tab or the decoded target
                    // page.
                    GoGivenNativeOrH5(sacnText);
                } else {
                    // The page opens only if it differs from the one already sent; the activity
                    // finishes either way.
                    if (!givenH5.equals(sacnText)) {
                        givenH5 = sacnText;
                        WebViewActivity.gotoWebViewActivity(getContext(), "", sacnText, false);
                    }
                    finish();
                }
                return true;
            }
            // For other hosts, the warning dialog is shown unless the dialog for this same link is
            // already open. The message compared here matches what showTishiLinkResultdialog
            // displays.
            if (canShowDialog(wailinkTip + sacnText)) {
                showTishiLinkResultdialog(sacnText);
            }
            return true;
        }



        if (sacnText.startsWith("tel:")) {
            Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sacnText));
            startActivity(dialIntent);
            return true;
        }
        // The second call runs only if the first one recognizes the text. If processing returns
        // false, the text falls through to the plain-text dialog.
        if (MyUriTiaoUtil.isProcessJrjylb(getContext(), sacnText) && MyUriTiaoUtil.processJrjylb(getContext(), sacnText, false, "")) {
            return true;
        }
        if (canShowDialog(sacnText)) {
            showTextResultdialog(sacnText);
        }
        return true;

    }




    private boolean isOwnDomainLink(String link) {
        String text = link.trim();
        // Any backslash makes the link count as foreign without parsing it.
        if (text.contains("\\")) {
            return false;
        }
        Uri uri = Uri.parse(text);
        if (uri.getScheme() == null) {
            uri = Uri.parse("http://" + text);
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("finance.example") || host.endsWith(".finance.example");
    }

    /**
     * Returns false only when a dialog is showing with exactly this message, so continuous scans
     * of one code leave it open. A showing dialog with a different message is dismissed and true
     * is returned, so the caller can replace it. mDialog must be a BaseDialog whenever it is
     * showing.
     */
    public boolean canShowDialog(String message) {
        if (mDialog != null && mDialog.isShowing()) {
            if (!message.equals(((BaseDialog) mDialog).getMessage())) {
                mDialog.dismiss();
                return true;
            }
            return false;
        }
        return true;
    }


    public void showTextResultdialog(final String sacnText) {
        // The returned dialog is kept in mDialog so that canShowDialog can compare its message on
        // the next decode.
        mDialog = MyDialogUtil.showDialog(this, "扫描结果", sacnText, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyTextUtils.copyToClipboard(getContext(), sacnText, true);
                dialog.dismiss();
            }
        });
    }

    public void showTishiLinkResultdialog(final String sacnText) {
        mDialog = MyDialogUtil.showDialog(this, "扫描结果", wailinkTip + sacnText, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "打开链接", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the raw scanned text, without the warning prefix, through ACTION_VIEW.
                Uri uri = Uri.parse(sacnText);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                dialog.dismiss();
            }
        });
    }




    /**
     * 打开本地页面或H5页面
     */
    private void GoGivenNativeOrH5(String sacnText) {
        if (TextUtils.isEmpty(sacnText))
            return;

        String params[] = sacnText.substring(sacnText.indexOf("?") + 1).split("&");
        if (params == null || params.length <= 0) {
            finish();
            return;
        }

        String nidArray[] = {"", ""};
        String uridArray[] = {"", ""};
        // Each param is split on '=', and if a key appears more than once the last one wins. A
        // value that contains '=' splits into more than two parts and fails the length check
        // below.
        for (String param : params) {
            String result[] = param.split("=");
            if ("_nid".equals(result[0])) {
                nidArray = result;
            } else if ("_url".equals(result[0])) {
                uridArray = result;
            }
        }

        // _nid takes precedence over _url; when neither is usable, the original link opens in the
        // WebView.
        if (nidArray.length == 2 && !TextUtils.isEmpty(nidArray[0]) && !TextUtils.isEmpty(nidArray[1])) {
            GoGivenNative(nidArray[1]);
        } else if (uridArray.length == 2 && !TextUtils.isEmpty(uridArray[0]) && !TextUtils.isEmpty(uridArray[1])) {
            try {
                String _url = URLDecoder.decode(uridArray[1], "utf-8");
                //相对路径补全为完整地址
                if (_url.startsWith("/")) {
                    _url = "https://wealth.cn.finance.example" + _url;
                }
                if (isOwnDomainLink(_url) && !givenH5.equals(_url)) {
                    givenH5 = _url;
                    WebViewActivity.gotoWebViewActivity(getContext(), "", givenH5, false);
                }
            } catch (Exception e) {
            }

        } else {
            WebViewActivity.gotoWebViewActivity(getContext(), "", sacnText, false);
        }
        // Every path through here closes the scanner, so a code with _nid or _url is handled once.
        finish();
    }

    /**
     * 打开本地页面
     */
    private void GoGivenNative(String nid) {
        // Only nid "1" has a native destination, the smart-tag home tab broadcast; other values
        // open nothing.
        if ("1".equals(nid)) {
            //智能标签页
            MyBroadcastManager.gotoHomeZhiNengTab(getContext());
        }
    }

}
