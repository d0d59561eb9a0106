/*
 * Hosts a JavaScript-enabled BridgeWebView under a title bar with back, close and share buttons.
 * It loads the URL carried by the launch Intent and sends page links, load errors, file-upload
 * requests and script calls to native screens. onCreate and onNewIntent both run initOnNewIntnt,
 * which reads the extras, syncs cookies and may finish early; onLoad or a LOAD_URL message then
 * calls loadMyUrl. Script calls arrive off the UI thread, through the JRJYlbApp interface object
 * or the jsbridge handlers, and mostly reach the UI through Handler messages or posts. They set
 * shared flags (backFinish, callJsFunction, funName, the share function names) that the back key
 * and the share button read later.
 */
package com.zenvivik.ylb.common.base.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zenvivik.ylb.AppInfo;
import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.NetConfig;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.utils.AppInstalledUtils;
import com.zenvivik.ylb.common.utils.ApplicationUtils;
import com.zenvivik.ylb.common.utils.MyTextUtils;
import com.zenvivik.ylb.common.utils.PhotoUtils;
import com.zenvivik.ylb.common.utils.StringUtils;
import com.zenvivik.ylb.db.bean.ShareContentBean;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.PhoneNumFragment;
import com.zenvivik.ylb.module.account.PswChangeFragment;
import com.zenvivik.ylb.module.account.TokenResultBean;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.bank.BankMyListFragment;
import com.zenvivik.ylb.module.bank.BankSelectListFragment;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;
import com.zenvivik.ylb.module.share.ui.ShareDialogFragment;
import com.zenvivik.ylb.module.share.umeng.MyUmengUtil;
import com.zenvivik.ylb.perm.EasyPermission;
import com.zenvivik.ylb.perm.PermissionRequestListener;
import com.zenvivik.ylb.presenter.IGlobalPresenter;
import com.zenvivik.ylb.presenter.ParentAllowancePresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.KeFuChatSettings;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.activity.MainActivity;
import com.zenvivik.ylb.ui.dialog.BottomDialog;
import com.zenvivik.ylb.ui.dialog.BottomShareDialog;
import com.zenvivik.ylb.ui.dialog.DialogNewManage;
import com.zenvivik.ylb.ui.fragment.FeedbackFragment;
import com.zenvivik.ylb.ui.fragment.account.TransactionPswFragment;
import com.zenvivik.ylb.ui.fragment.remind.RemindProfitFragment;
import com.zenvivik.ylb.ui.fragment.remind.RemindRiseFragment;
import com.zenvivik.ylb.utils.ColorUtils;
import com.zenvivik.ylb.utils.FileUtils;
import com.zenvivik.ylb.utils.MyDeviceIdUtil;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//在此类所的activity之间跳转，最好使用gotoWebViewActivity方法

public class WebViewActivity extends BaseActivity implements YlbJsInterface, MyUmengUtil.ShareResultListener {

    /**
     * Besides logging, this tag is passed as the source screen to LoginFragment.launch and to the
     * UserNeedUtil checks.
     */
    public static final String TAG = "WebViewActivity";
    /**
     * Both broadcast actions are registered in onCreate. The close action ends the screen through
     * myFinish, so the isLaunchMain rule still applies.
     */
    public static final String BROADCAST_CLOSE_WebViewActivity = "BROADCAST_CLOSE_WebViewActivity";//关闭当前的此activity
    public static final String BROADCAST_RELOAD_NOW_URL_WebViewActivity = "BROADCAST_RELOAD_NOW_URL_WebViewActivity";//重新reload此url页

    private View wb_title_layout;
    private ImageView wb_back, wb_close, wb_back_right;
    private TextView wb_title;
    private ViewGroup webview_layout;
    LinearLayout webviewRoot;
    private BridgeWebView webView;
    private ProgressBar progressbar;
    /**
     * Values of Message.what dispatched by handleMessage. RESTORE_INIT is -1 and SHARE_SHOW is 0,
     * so every code stays distinct; keep it that way when adding codes.
     */
    private static final int HIDE_BACK = 0x01;
    private static final int SHOW_BACK = 0x02;
    private static final int LOAD_URL = 0x03;
    private static final int RE_LOAD_URL = 0x04;
    private static final int RESTORE_INIT = -0x01;
    private static final int SHARE_SHOW = 0x00;
    protected ViewGroup loadVg_web;
    protected ImageView loadIv_web;
    protected TextView loadTv_web;

    BottomShareDialog bottomShareDialog;
    /**
     * Static, so one value is shared by every instance. Only the goto* launch helpers write it,
     * with the last target URL they started.
     */
    private static String currentWebUrl = "";
    /**
     * Static and shared by all instances. Only the six-argument gotoWebViewActivity sets it, and
     * myFinish reads it, so a false value persists into later screens until that overload is
     * called again.
     */
    private static boolean isLaunchMain = true;
    private boolean showRight;
    private String url;
    private String title;
    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_URL = "url";
    public static final String BUNDLE_SHOW_TITLE = "show_title";
    public static final String BUNDLE_SHOW_RIGHT = "showright";
    private IGlobalPresenter mIGlobalPresenter = new IGlobalPresenter(this);
    /**
     * Set when the page registers its own share handler (bridge funId 211) and cleared by
     * retoreInitFlag on every RESTORE_INIT. While it is true, initShareDate skips the meta-tag
     * scrape.
     */
    private boolean jsCallShowShareBtn = false;//js是否调用显示分享按钮
    private long lastRequestShareTime = 0;//最新一次请求分享的时间
    private ShareDialogFragment mShareDialogFragment;
    /**
     * Request codes matched in onActivityResult; they must differ from each other and from any
     * other startActivityForResult code used by this activity.
     */
    private static final int PHOTO_REQUEST = 4005;// 选择图片
    private static final int VIDEO_REQUEST = 4006;// 照相机录视频
    public static final int PROCESS_JRJ_YLB = 11;//处理需要在应用内跳转的页面

    private final String JSNAME = "JRJYlbApp";
    /**
     * Target URI handed to the camera. onActivityResultAboveL returns it when the camera result
     * Intent carries no data.
     */
    private Uri imageUri;
    private BottomDialog mChooseDialog;
    /**
     * Pending upload callbacks, one per WebView API generation. Each is answered once and then set
     * to null by onActivityResult, openTipsDialog or resetChooseDialog.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage = null;
    /**
     * Only incremented, in myGoback; it decides the close-button visibility there.
     */
    private int gobackCount = 0;

    private int flag = 0;
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the Intent can be started from a non-Activity context. The
     * two booleans land in the show_title and showright extras that initOnNewIntnt reads.
     */
    public static Intent createIntent(Context context, String url, String title, boolean show_title, boolean showright){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(BUNDLE_URL, url);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_SHOW_TITLE, show_title);
        intent.putExtra(BUNDLE_SHOW_RIGHT, showright);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Runs the work that script callbacks and web-client events queue through getHandler(), so
     * view changes happen on the handler's thread rather than the JavaScript thread.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_BACK:
                showWbBack();
                break;
            case HIDE_BACK:
                hideWbBack();
                break;
            // RESTORE_INIT is queued by every loadMyUrl and onPageStarted. It restores the back
            // button, hides share and clears per-page script flags, so a previous page's settings
            // don't carry over.
            case RESTORE_INIT:
                showWbBack();
                hideShareBtn();
                retoreInitFlag();
                break;
            case LOAD_URL:
                // Reloads the field url with needSetHeader true, so goPreUrl becomes that URL
                // again.
                loadMyUrl(webView, url,true);
                break;
            case RE_LOAD_URL:
                webView.reload();
                break;
            // obj is the raw share JSON from share(). It is parsed into a ShareContentBean, an
            // optional track key is recorded, and the returned dialog is kept so shareClicked can
            // dismiss it. The listener is registered so shareResult reaches the page.
            case SHARE_SHOW:
                if (msg.obj == null){
                    return;
                }
                String string = (String)msg.obj;
                ShareContentBean shareContentBean = new ShareContentBean();
                shareContentBean.parseMyData(string);
                if(!TextUtils.isEmpty(shareContentBean.getTrackKey())) {
                    DadianSetting.saveDadian(shareContentBean.getTrackKey(), null);
                }
                mShareDialogFragment  = MyUmengUtil.getInstance(this).showMyShareDialog(shareContentBean);
                MyUmengUtil.getInstance(this).setShareResultListener(this);
                break;
            // Queued by initOnNewIntnt just before it finishes the activity, and by
            // processSpecialUrl. The scheme URL is handed to MyUriTiaoUtil outside the current
            // call.
            case PROCESS_JRJ_YLB:
                if (msg.obj != null){
                    String msg1 = (String)msg.obj;
                    MyUriTiaoUtil.processMyScheme(getContext(),msg1,false);
                }
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default share title until onReceivedTitle replaces it with a non-empty page title.
        shareTitle = getContext().getResources().getString(R.string.app_name);
        // The receiver is registered before the layout exists and unregistered in onDestroy.
        IntentFilter infFilter = new IntentFilter();
        infFilter.addAction(BROADCAST_CLOSE_WebViewActivity);
        infFilter.addAction(BROADCAST_RELOAD_NOW_URL_WebViewActivity);
        infFilter.addAction("USER_INFO_UPDATED");
        registerReceiver(mBaseBroadcastReceiver, infFilter);

        // Called before setContentView, while wb_title_layout is still null; the override's null
        // check leaves only the base title to hide at this point.
        hideTitle();
        setContentView(R.layout.web_common_layout);
        wb_title_layout = findViewById(R.id.wb_title_layout);
        // Top padding equal to the status-bar height keeps the title bar's content below the
        // status bar. setPaddingRelative needs API 17, so older devices use setPadding with the
        // same values.
        int statusBarHeight = getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= 17) {
            wb_title_layout.setPaddingRelative(0, statusBarHeight, 0, 0);
        } else {
            wb_title_layout.setPadding(0, statusBarHeight, 0, 0);
        }
        wb_back = findViewById(R.id.wb_back);
        wb_back_right = findViewById(R.id.wb_back_right);
        wb_close = findViewById(R.id.wb_close);
        wb_title = findViewById(R.id.wb_title);
        wb_back.setOnClickListener(this);
        wb_close.setOnClickListener(this);
        wb_back_right.setOnClickListener(this);

        webviewRoot = (LinearLayout) findViewById(R.id.webview_root);
        progressbar = (ProgressBar) findViewById(R.id.progress_bar);
        progressbar.setVisibility(View.GONE);

        loadVg_web = (ViewGroup) findViewById(R.id.web_load);
        loadIv_web = loadVg_web.findViewById(R.id.load_img);
        loadTv_web = loadVg_web.findViewById(R.id.load_text);
        loadVg_web.setVisibility(View.GONE);

        webview_layout = (ViewGroup) findViewById(R.id.webview_layout);
        // The WebView is created in code and placed in webview_layout. destroyWebView later
        // removes it from that same container.
        webView = new BridgeWebView(this);
        ViewGroup.LayoutParams rllp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //添加到父控件
        webView.setLayoutParams(rllp);
        webview_layout.removeAllViews();
        webview_layout.addView(webView);
        // Settings, clients, the script interface and the bridge are attached before
        // initOnNewIntnt reads the URL. The first load happens later, from onLoad.
        setMyWebView(webView);

        initOnNewIntnt();

        // When the application has no main activity yet, the background timer is started and
        // gesture verification is launched.
        if (ApplicationUtils.getApplication().getMainActivity() == null) {
            MyApplication.getInstance().initHoutaiTime();
            GesturePassUtil.lauchVerifyGesture(this, null, -1, false,false);
        }
        MyUmengUtil.getInstance(this).init();//初始化分享
        // Loads a push target URL if the launch Intent carries a MiPushMessage.
        miPushOpenWeb(getIntent());
    }

    /**
     * Reads the launch extras: a missing show_title defaults to true and a missing showright to
     * false. It may end the activity before any load when the URL is empty, "#", or a scheme that
     * MyUriTiaoUtil handles itself.
     */
    private void initOnNewIntnt() {
        url = getIntent().getStringExtra(BUNDLE_URL);
        title = getIntent().getStringExtra(BUNDLE_TITLE);
        boolean showTitle = getIntent().getBooleanExtra(BUNDLE_SHOW_TITLE, true);
        showRight = getIntent().getBooleanExtra(BUNDLE_SHOW_RIGHT, false);

        if (showTitle) {
            setTitle(title);
        } else {
            hideTitle();
        }
        if (showRight) {
            // With showright the right title text becomes a help label; otherwise it is cleared.
            titleRight2.setText("帮助");
            titleRight2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            titleRight2.setText("");
        }

        // Requests an ads slot only when the matching AppInfo flag is still 0: "4" for the broker
        // list page and "2" for the bank product list.
        if (!TextUtils.isEmpty(url) && url.contains("m/brokerproduct/list.do") && AppInfo.sAdsBroker == 0){
            mIGlobalPresenter.homeAds("4");
        }else if (!TextUtils.isEmpty(url) && url.contains("m/bankproduct/product_list.do") && AppInfo.sAdsBank == 0){
            mIGlobalPresenter.homeAds("2");
        }

        if (!TextUtils.isEmpty(url) && !"#".equals(url)) {

            // A URL that MyUriTiaoUtil claims is forwarded through the Handler and the screen
            // closes at once. The return also skips the cookie sync and tracking below.
            if(MyUriTiaoUtil.isProcessJrjylb(getContext(),url)){
                getHandler().obtainMessage(PROCESS_JRJ_YLB,url).sendToTarget();
                myFinish();
                return;
            }

            // fundSpecial pages get a dark title bar and a different progress drawable.
            // shouldOverrideUrlLoading repeats the same styling for links followed later.
            if (url.contains("m/fundSpecial")){
                wb_title_layout.setBackgroundColor(Color.parseColor("#38383F"));
                progressbar.setProgressDrawableTiled(getDrawable(R.drawable.progress_bar_states_enjoy));
                progressbar.setProgress(50);
            }
            // Resets the per-page flags, keeps all cookies except YYSESSIONID for this URL, and
            // records a track event if the URL qualifies.
            retoreInitFlag();
            syncCookie(this, url);
            dadian(url);
        } else {
            Logger.error(TAG, "invalid url or 特殊处理了");
            myFinish();
        }
    }

    /**
     * Clears the three flags that page scripts set per page; handleMessage calls it for every
     * RESTORE_INIT.
     */
    private void retoreInitFlag() {
        backFinish = false;
        callJsFunction = false;
        jsCallShowShareBtn = false;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        loadMyUrl(webView, url,true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come first, because initOnNewIntnt reads getIntent(). The queued
        // LOAD_URL then loads the new url after the extras are applied.
        setIntent(intent);
        initOnNewIntnt();
        getHandler().obtainMessage(LOAD_URL, null).sendToTarget();
    }

    @Override
    public void shareResult(int flag) {
        if (TextUtils.isEmpty(shareResultFunName)){
            return;
        }

        webView.callHandler(shareResultFunName, flag+"", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Logger.error(TAG,"data值"+data);
            }
        });

    }

    @Override
    public void shareClicked() {
        if (mShareDialogFragment != null){
            mShareDialogFragment.dismiss();
        }

    }

    //检查存储权限,type:1是拍照，2是录视频，其他弹出选择框
    private void checkPermissionStorage(int type) {
        EasyPermission.with(this).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new PermissionRequestListener() {
            @Override
            public void onGrant() {
                if (type == 2){
                    checkPermissionTakePhone(2);
                }else {
                    showChooseDialog(type);
                }
            }

            @Override
            public void onDenied(List<String> permissionsDenied) {
                // Both denial paths go through openTipsDialog, which first answers the pending
                // upload callback with an empty result.
                openTipsDialog(getContext().getString(R.string.storage_permission_tip));
            }

            @Override
            public void onDeniedNoRequest(List<String> permissionsDenied) {
                openTipsDialog(getContext().getString(R.string.storage_permission_tip));
            }


        });
    }

    //检查拍照权限,type:1是拍照，2是录视频
    private void checkPermissionTakePhone(final int type) {

        // type 1 takes a photo; any other value records video.
        EasyPermission.with(this).addPermission(Manifest.permission.CAMERA).request(new PermissionRequestListener() {
            @Override
            public void onGrant() {
                if (type == 1){
                    getImageFromCamera();
                }else {
                    recordVideo();
                }


            }

            @Override
            public void onDenied(List<String> permissionsDenied) {
                openTipsDialog(getContext().getString(R.string.phone_permission_tip));
            }

            @Override
            public void onDeniedNoRequest(List<String> permissionsDenied) {
                openTipsDialog(getContext().getString(R.string.phone_permission_tip));
            }


        });
    }

    /**
     * Before showing the settings prompt, the pending callback is answered with an empty value
     * (Uri.EMPTY, or an empty array on newer WebViews) and cleared, so the page's file input is
     * released. The positive button opens the app's settings page.
     */
    private void openTipsDialog(String text){
        if(mUploadMessage != null){
            mUploadMessage.onReceiveValue(Uri.EMPTY);
            mUploadMessage = null;
        }
        if(mUploadCallbackAboveL != null){
            mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
            mUploadCallbackAboveL = null;
        }
        DialogNewManage.showTwoButtonDialog(this, "权限申请",
                text, "取消", "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        EasyPermission.openSettingPage(WebViewActivity.this);
                    }
                });
    }

    //    -------------------选择头像拍照=========================//
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results when no upload callback is pending. Newer WebViews take the array path;
        // older ones get the picked URI, or null when cancelled or when no data came back.
        if (requestCode == PHOTO_REQUEST) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }else if(requestCode == VIDEO_REQUEST){
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                if(resultCode == RESULT_OK){
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;

                }else{
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if(resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }else{
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        }
    }

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Only photo results reach here. A non-OK result leaves results null, and that null is
        // passed on as the cancel answer.
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            // && binds tighter than ||, so the captured imageUri is used when the Intent is null
            // or has neither a data string nor clip data. That is the camera case, where the
            // picture was written to imageUri.
            if (intent == null || intent.getDataString() == null && intent.getClipData() == null) {
                results = new Uri[]{imageUri};
            } else {
                Uri uri = getRealUri(intent.getData());
                results = new Uri[]{uri};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Resolves the picked URI to a file path and hands the WebView a processed copy. Files over
     * 1024*512 = 524288 bytes are compressed and smaller ones are copied, so an 800 KB photo goes
     * through compressFile. If neither produces an existing file, the original is used.
     */
    private Uri getRealUri(Uri uri){
        if(uri == null) return null;
        String path = PhotoUtils.getPath(getContext(), uri);
        File file = new File(path);
        File compressFile;
        if(file.length()>1024*512) {
           compressFile = PhotoUtils.compressFile(getContext(), path);
        }else{
            compressFile = PhotoUtils.copyFile(getContext(), path);
        }

        if(compressFile == null || !compressFile.exists()) compressFile = file;

        // From API 24 a content URI is built through FileProvider; the authority package +
        // ".fileProvider" must match a provider declared for the app. Older versions use a plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(
                    getContext(),
                    getPackageName() + ".fileProvider",
                    compressFile);
        } else {
            return Uri.fromFile(compressFile);
        }
    }

//      1表示直接拍照，其他弹出图片选择框
    private void showChooseDialog( int type) {
        // In the picker, value 0 opens the album, 1 checks the camera permission, and any other
        // value cancels by answering the pending callback.
        if(type == 1) {
            checkPermissionTakePhone(1);
        }else {

            mChooseDialog = new BottomDialog(getContext());
            mChooseDialog.setText1(R.string.phoneSelect2);
            mChooseDialog.setText2(R.string.phoneSelect1);
            mChooseDialog.setOnConfirmListener(new BottomDialog.OnConfirmListener() {
                @Override
                public void onConfirm(int value) {
                    if (value == 0) {
                        getImageFromAlbum();
                    } else if (value == 1) {
                        checkPermissionTakePhone(1);
                    } else {
                        resetChooseDialog();
                    }
                }
            });
            mChooseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back-key event (repeat count 0) cancels and dismisses; every
                    // back event is consumed, so the key never reaches the activity while the
                    // dialog is up.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        if(mChooseDialog != null && mChooseDialog.isShowing()){
                            resetChooseDialog();
                            mChooseDialog.dismiss();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            mChooseDialog.show();
        }
    }

    private void resetChooseDialog(){

        // On cancel the newer callback receives null and the older one Uri.EMPTY; both are then
        // cleared.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(Uri.EMPTY);
            mUploadMessage = null;
        }
    }

    private void getImageFromCamera() {
        // The capture target is the upload path from FileUtils. The URI is stored in imageUri so
        // onActivityResultAboveL can return it when the camera sends no data.
        File imgIurl = new File(FileUtils.getUploadPath(getContext()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            imageUri = FileProvider.getUriForFile(getContext(),
                    getPackageName() + ".fileProvider", imgIurl);
        } else {
            imageUri =Uri.fromFile(imgIurl);
        }
        PhotoUtils.takePicture(this, imageUri, PHOTO_REQUEST);
    }

    public void getImageFromAlbum() {
        PhotoUtils.openPic(this, PHOTO_REQUEST);
    }

    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Asks the capture app for high quality (1) and a 10-second limit; EXTRA_DURATION_LIMIT is
        // in seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, VIDEO_REQUEST);
    }
    //-------------------选择头像拍照=========================//

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed and routed through webViewGoBack, so the page can be asked
        // first and WebView history is used before the screen closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            webViewGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void skip2Jrj(String url) {
        // The link opens only if the checked package is installed; otherwise a toast asks the user
        // to install it. Launch failures are only printed.
        boolean installAppSuccess = AppInstalledUtils.checkApkExist(getContext(), "com.jrj.stock.level2");
        if(installAppSuccess){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(this,"请先安装示例财经APP!",Toast.LENGTH_SHORT).show();

        }


    }

    private  String goNowURl = "";
    /**
     * When bridge funId 208 set callJsFunction and funName is non-empty, the page decides. A reply
     * that is empty or exactly "true" goes back; any other reply, such as "false", keeps the page.
     * Without those flags it goes back at once.
     */
    private void webViewGoBack(){
        if (callJsFunction && !TextUtils.isEmpty(funName)){
            //调用js的方法，看是否可以退出该页面
            Logger.error(TAG,"funName有值" + funName);

            webView.callHandler(funName, "data from Java", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Logger.error(TAG,"data值"+data);

                    if (TextUtils.isEmpty(data)){
                        myGoback();
                    }else if ("true".equals(data)){
                        myGoback();
                    }
                }
            });

        }else{
            myGoback();
        }
    }

    private void myGoback(){
        // History is used only while backFinish is false; funId 207 or a network error sets it, so
        // the next back closes the screen instead.
        if (webView != null && webView.canGoBack() && !backFinish) {
            gobackCount++;
            // gobackCount only grows, so after the increment it is always above zero and the close
            // button is shown.
            if (gobackCount > 0) {
                wb_close.setVisibility(View.VISIBLE);
            } else {
                wb_close.setVisibility(View.INVISIBLE);
            }
            wb_close.postInvalidate();

            // Going back prefers cached copies of earlier pages over a fresh network fetch.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.goBack();

        } else {
            // With no history, or when backFinish is set, the keyboard is hidden and the screen
            // closes through myFinish.
            hideSoftInput();//隐藏键盘
            myFinish();
        }
    }

    /**
     * Without a stored user id or login token, the user is logged out and sent to login. Otherwise
     * a new session id is requested with loginToken and userid. On success failUrl is reloaded
     * without touching goPreUrl; a request failure logs out and opens login.
     */
    private void onAccessTokenFailure(final WebView webView, final String failUrl, final Context context, BaseViewImpl baseviewimpl) {
        Log.v(TAG,"onAccessTokenFailure");
        if (StringUtils.isEmpty(UserInfo.getInstance().getUserId()) || StringUtils.isEmpty(UserInfo.getInstance().getLoginToken())) {
            LoginFragment.logout(context);
            LoginFragment.launch(context, null, "", null);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("loginToken", UserInfo.getInstance().getLoginToken());
        params.put("userid", UserInfo.getInstance().getUserId());
        params.put("charset", "utf8");
        Logger.error(TAG,"https://portal.corp.example/api/user/accessToken");
        Logger.error(TAG, params.keySet().toString());
        baseviewimpl.send(new JsonRequest<>(1, "https://portal.corp.example/api/user/accessToken", params, new RequestHandlerListener<TokenResultBean>(context) {

            @Override
            public void onStart(Request response) {
                super.onStart(response);
            }

            @Override
            public void onEnd(Request response) {
                super.onEnd(response);
            }

            @Override
            public void onSuccess(String url, TokenResultBean result) {
                Log.v(TAG,"onAccessTokenFailure onSuccess");
                // A response with a non-zero retcode, no data or an empty YYSESSIONID ends here
                // silently: no reload and no logout.
                if (result == null || result.getRetcode() != 0 || result.getData() == null) {
                    return;
                }

                String yyid = result.getData().getYYSESSIONID();
                if (StringUtils.isEmpty(yyid)) {
                    return;
                }
                // The new session id is saved to UserInfo and persisted before the page is
                // reloaded.
                UserInfo.getInstance().setYYSESSIONID(yyid);
                UserInfo.saveUserInfo(context, UserInfo.getInstance());
                loadMyUrl(webView, failUrl, false);
            }

            @Override
            public void onFailure(String url, int reCode, String reMsg, Object data) {
                Log.v(TAG,"onAccessTokenFailure onFailure");
                if (data != null && data instanceof TokenResultBean) {
                    TokenResultBean result = (TokenResultBean)data;
                }
                LoginFragment.logout(context);
                LoginFragment.launch(context, null, "", null);
            }
        }, TokenResultBean.class));

    }



    @Override
    public void onDestroy() {
        // Unregisters the receiver and tears down the WebView before the base class runs.
        // Exceptions are caught and ignored.
        try {
            if (mBaseBroadcastReceiver != null) {
                unregisterReceiver(mBaseBroadcastReceiver);
            }
            destroyWebView();
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    /**
     * 释放webview里相关的资源引用
     */
    public void destroyWebView() {

        try {
            // The view is detached from its container before it is cleared and stopped. The field
            // is then nulled, so onResume and onPause, which check for null, skip it afterwards.
            webview_layout.removeAllViews();
            if (webView != null) {
                webView.clearHistory();
                webView.clearFormData();
                webView.stopLoading();
                webView.removeAllViews();

                webView = null;
            }
        } catch (Exception e) {

        }
    }


    private void setMyWebView(BridgeWebView webView) {
        // JavaScript, script-opened windows, content access, zoom, overview mode and multiple
        // windows are switched on before caching and the user agent are configured.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSupportMultipleWindows(true);
        setMyCache(webSettings);
        WebSettings webSettings1 = webView.getSettings();
        // Appends "JRJYlbApp" to the default user agent, so pages can detect the app while the
        // stock agent stays intact.
        webSettings1.setUserAgentString(webView.getSettings().getUserAgentString() + "JRJYlbApp"); //只能添加包含不能修改
        webSettings.setUseWideViewPort(true);
        //使用默认的初始缩放比例
        webView.setInitialScale(0);
        // Below API 19, images stay off until onPageFinished turns them back on, so the page text
        // renders first.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        webView.setWebViewClient(new MyBridgeWebView(webView));
        webView.setWebChromeClient(webChromeClient);

        //webview设置 文件下载处理
        MyDownloadStart mydownloadstart = new MyDownloadStart();
        webView.setDownloadListener(mydownloadstart);
        //添加js交互接口类
        webView.addJavascriptInterface(this, "JRJYlbApp");
        setJsBridge(webView);
        syncCookie(this,url);

    }

    /**
     * 设置webview缓存
     * @param webSettings
     */
    private void setMyCache(WebSettings webSettings){
        // Uses the default cache policy and enables file access, DOM storage, database storage and
        // the app cache.
        if (webSettings == null){
            return;
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        //开启数据库存储功能
        webSettings.setDatabaseEnabled(true);
        //开启应用缓存
        webSettings.setAppCacheEnabled(true);
    }


    /**
     * 处理下载的监听类
     */
    class MyDownloadStart implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Every download is handed to the system as a VIEW Intent for its URL; user agent,
            // content disposition, MIME type and length are not used.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 处理特殊的url
     *
     * @return
     */
    private boolean isProcessSpecialUrl = false;
    /**
     * Returns true when the link was consumed and the WebView must not load it; an empty URL also
     * counts as consumed. Checks run in order: APK downloads, native account screens that get
     * goPreUrl as their return target, tel: links, then schemes that MyUriTiaoUtil handles.
     */
    private boolean processSpecialUrl(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        //以apk结尾的下载链接交给系统处理
        if (url.endsWith(".apk") && url.contains("corp.example")) {
            // APK links that contain the checked host fragment go to the system through a VIEW
            // Intent.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }

        if (url.equals("/m/user/login.do") || url.contains("/m/user/login.do")) {
            login(this, goPreUrl);
            return true;
        } else if (url.equals("/m/user/complete.do") || url.contains("/m/user/complete.do")) {
            completionPhone(this, goPreUrl);
            return true;
        } else if ((url.equals("/m/user/cert.do") || url.contains("/m/user/cert.do")) && realName(this, goPreUrl)) {
            return true;
        } else if (url.equals("/m/account/safecenter.do?setloginpwd=1") || url.contains("/m/account/safecenter.do?setloginpwd=1")) {
            loginPswChange(this, goPreUrl);
            return true;
        } else if (url.equals("/m/user/forget.do") || url.contains("/m/user/forget.do")) {
            loginPswReset(this, goPreUrl);
            return true;
        } else if (url.startsWith("tel:")) {
            MyTextUtils.ToCall(this, url, "");
            return true;
        } else if (MyUriTiaoUtil.isProcessJrjylb(getContext(),url)) {
            if(url.startsWith("yyrich://accessTokenInvalid")){
                // The backUrl query parameter is read from the activity's launch url, not from the
                // intercepted link. Example: a launch url with backUrl=X reloads X after a new
                // session id; without the parameter goPreUrl is reloaded.
                final String backUrl = Uri.parse(this.url).getQueryParameter("backUrl");
                final String reloadUrl = TextUtils.isEmpty(backUrl) ? goPreUrl : backUrl;
                onAccessTokenFailure(webView, reloadUrl, getContext(), this);
            }else {
                getHandler().obtainMessage(PROCESS_JRJ_YLB, url).sendToTarget();
            }
            return true;
        }
        return false;
    }

    /**
     * The last URL loaded with needSetHeader true. It is the return target passed to native login
     * and account screens, the reload target after a token failure, and the URL whose finished
     * load sets isPageLoaded.
     */
    private String goPreUrl = "";
    /**
     * 加载此url
     *
     * @param webView
     * @param url
     */
    private void loadMyUrl(WebView webView, String url, boolean needSetHeader) {
        // Returns without loading when the WebView is null or not shown, because isShown needs the
        // view attached with every ancestor visible.
        if (webView == null || !webView.isShown()) {
            return;
        }
        // needSetHeader only decides whether goPreUrl is updated; the NetConfig headers are sent
        // on every load.
        if(needSetHeader){
            goPreUrl = url;
        }
        // RESTORE_INIT is queued before loadUrl, so the title-bar reset and flag clearing run
        // after this call returns.
        getHandler().obtainMessage(RESTORE_INIT).sendToTarget();
        webView.loadUrl(url,NetConfig.getHeadersNoCookieNoApi(true));
    }

    /**
     * 处理http返回错误，置于code中，如-7为超时等
     *
     * @param webView
     */
    private void processReceivedUrlError(final WebView webView, final int errorCode, final String failingUrl) {
        // Codes -1 and -401 are treated as an expired session: a new session id is fetched and
        // goPreUrl reloaded. Any other code replaces the page with a blank document, clears
        // history and shows the retry overlay.
        if (errorCode == -1 || errorCode == -401) {
            onAccessTokenFailure(webView, goPreUrl, getContext(), this);
        } else {
            webView.loadDataWithBaseURL(null, "<html><head><title></title></head><body></body></html>", "text/html", "utf-8", null);
            webView.clearHistory();
            // Set here so a back press closes the screen instead of returning to the blank error
            // page.
            backFinish = true;
            loadVg_web.setVisibility(View.VISIBLE);
            loadIv_web.setBackgroundResource(R.drawable.icon_nonet);
            loadTv_web.setText("网络异常，请点击重试");
            loadVg_web.setClickable(true);
            loadVg_web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping retry clears backFinish and reloads the failing URL without changing
                    // goPreUrl, then hides the overlay.
                    backFinish = false;
                    loadMyUrl(webView, failingUrl, false);
                    loadVg_web.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 同步webview的cookie
     *
     * @param context
     * @param url
     */
    private void syncCookie(Context context, String url) {
        // Reads the cookies for url, removes all session and persistent cookies, then sets back
        // every pair except YYSESSIONID for this URL only. Example: "a=1; YYSESSIONID=x; b=2" is
        // restored as "a=1" and "b=2". Cookies held for other URLs are removed and not restored.
        // Errors are only logged.
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String oldCookie = cookieManager.getCookie(url);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();  //先清除原有的cookie
            if (!TextUtils.isEmpty(oldCookie)) {
                Logger.error("oldCookie", removeSpecifyCookie(oldCookie));
                // Each pair is trimmed and empty pieces are skipped; that absorbs the trailing ";
                // " that removeSpecifyCookie leaves when the last pair was dropped.
                for (String pair : removeSpecifyCookie(oldCookie).split(";")) {
                    if (!TextUtils.isEmpty(pair.trim())) {
                        cookieManager.setCookie(url, pair.trim());
                    }
                }
            }
            CookieSyncManager.getInstance().sync();
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                Logger.error("oldCookie", newCookie);
            }
        } catch (Exception e) {
            Logger.error("syncCookie failed", e.toString());

        }
    }

    /**
     * Sets YYSESSIONID from UserInfo as a cookie for url. new URL(url) throws for a malformed URL,
     * and the catch then logs without setting anything.
     */
    private void setCookie(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String oldCookie = cookieManager.getCookie(url);
            if (!TextUtils.isEmpty(oldCookie)) {
                Logger.error("oldCookie", removeSpecifyCookie(oldCookie));
            }
            new URL(url);
            String cookieValue = "YYSESSIONID=" + UserInfo.getInstance().getYYSESSIONID();
            cookieManager.setCookie(url, cookieValue);
            CookieSyncManager.getInstance().sync();
            String newCookie = cookieManager.getCookie(url);
            if (!TextUtils.isEmpty(newCookie)) {
                Logger.error("111111newCookie", removeSpecifyCookie(newCookie));
            }
        } catch (Exception e) {
            Logger.error("setCookie failed", e.toString());

        }
    }

    /**
     * 从原有的cookie中移除YYSESSIONID字段
     *
     * @param cookie
     * @return
     */
    private String removeSpecifyCookie(String cookie) {
        // Splits on ';', trims each pair and keeps those not starting with "YYSESSIONID", joined
        // with "; ". Empty input returns null. If the last pair is the one dropped, the result
        // ends with a separator: "a=1; YYSESSIONID=x" becomes "a=1; ".
        if (TextUtils.isEmpty(cookie)) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        String[] cookieArray = cookie.split(";");
        for (int i = 0; i < cookieArray.length; i++) {
            String clean = cookieArray[i].trim();
            if (!clean.startsWith("YYSESSIONID")) {
                buffer.append(clean);
                if (i != cookieArray.length - 1) {
                    buffer.append("; ");
                }
            }

        }
        return buffer.toString();
    }

    /**
     * 如果未调用js，初始化相关该分享的数据
     */
    private ShareContentBean defaultShareBean = new ShareContentBean();
    /**
     * Fallback share title: the app name until a non-empty page title arrives.
     */
    private String shareTitle = "";
    /**
     * The URL of the last finished page, used as the share link when the page gives none.
     */
    private String defaultShareUrl = "";
    /**
     * Runs only when the page has not registered sharing through bridge funId 211. It injects a
     * script that reads six meta tags in order (ylbshare_title, ylbshare_desc, ylbshare_img,
     * ylbshare_url, ylbshare, description) and passes each content, or '' when missing, to
     * window.JRJYlbApp.shareMsgProcess.
     */
    private void initShareDate(WebView webView) {
        if (!jsCallShowShareBtn){
            String jsHander = "javascript:window.JRJYlbApp.shareMsgProcess(" +
                    "(document.querySelector('meta[name=ylbshare_title]') == '' || " +
                    "document.querySelector('meta[name=ylbshare_title]') == undefined || " +
                    "document.querySelector('meta[name=ylbshare_title]') == null" +
                    ") ? '' : document.querySelector('meta[name=ylbshare_title]').getAttribute('content')," +
                    "(document.querySelector('meta[name=ylbshare_desc]') == '' || " +
                    "document.querySelector('meta[name=ylbshare_desc]') == undefined || " +
                    "document.querySelector('meta[name=ylbshare_desc]') == null" +
                    ") ? '' : document.querySelector('meta[name=ylbshare_desc]').getAttribute('content')," +
                    "(document.querySelector('meta[name=ylbshare_img]') == '' || " +
                    "document.querySelector('meta[name=ylbshare_img]') == undefined || " +
                    "document.querySelector('meta[name=ylbshare_img]') == null" +
                    ") ? '' : document.querySelector('meta[name=ylbshare_img]').getAttribute('content')," +
                    "(document.querySelector('meta[name=ylbshare_url]') == '' || " +
                    "document.querySelector('meta[name=ylbshare_url]') == undefined || " +
                    "document.querySelector('meta[name=ylbshare_url]') == null" +
                    ") ? '' : document.querySelector('meta[name=ylbshare_url]').getAttribute('content')," +
                    "(document.querySelector('meta[name=ylbshare]') == '' || " +
                    "document.querySelector('meta[name=ylbshare]') == undefined || " +
                    "document.querySelector('meta[name=ylbshare]') == null" +
                    ") ? '' : document.querySelector('meta[name=ylbshare]').getAttribute('content')," +
                    "(document.querySelector('meta[name=description]') == '' || " +
                    "document.querySelector('meta[name=description]') == undefined || " +
                    "document.querySelector('meta[name=description]') == null" +
                    ") ? '' : document.querySelector('meta[name=description]').getAttribute('content'))";
            webView.loadUrl(jsHander);
        }
    }

    /**
     * Called from page scripts on a background thread, so the view changes run through
     * runOnUiThread. A value that is empty or that ColorUtils rejects falls back to colorPrimary
     * for the bar and white for the title, which keeps Color.parseColor from seeing a bad string.
     */
    @JavascriptInterface
    public void processTitleColor(final String navBg, final String titleColor) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //如果navBg有那么就是设置对应的颜色，没有就是使用应用的主题颜色
                    if (!TextUtils.isEmpty(navBg) && ColorUtils.isColor(navBg)) {
                        wb_title_layout.setBackgroundColor(Color.parseColor(navBg));
                    } else {
                        wb_title_layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    }

                    //如果 titleColor 有那么还是 视图的颜色，如果没有就直接设置为白色
                    if (!TextUtils.isEmpty(titleColor) && ColorUtils.isColor(titleColor)) {
                        wb_title.setTextColor(Color.parseColor(titleColor));
                    } else {
                        wb_title.setTextColor(Color.WHITE);
                    }
                }
            });
        }catch (Exception e){
            Log.d(TAG, "processTitleColor: "+e.getMessage());
        }
    }

    /**
     * 存储js设定的分享的值
     * @param title
     * @param shareDesc
     * @param shareImg
     * @param shareUrl
     * @param showShareFlag
     * @param pageDesc
     */
    @JavascriptInterface
    public void shareMsgProcess(String title, String shareDesc, String shareImg, String shareUrl, String showShareFlag, String pageDesc) {
        // Called by the script initShareDate injects, which always passes strings ('' when a tag
        // is missing). The title falls back to shareTitle: the page title, or the app name.
        if (!TextUtils.isEmpty(title)){
            defaultShareBean.setTitle(title);
        }else {
            defaultShareBean.setTitle(shareTitle);
        }

        // The description falls back in order: share desc, then the page's description meta, then
        // a fixed prompt.
        if (!TextUtils.isEmpty(shareDesc)){
            defaultShareBean.setDesc(shareDesc);
        }else if (!TextUtils.isEmpty(pageDesc)){
            defaultShareBean.setDesc(pageDesc);
        }else {
            defaultShareBean.setDesc("快来把好消息分享给你的朋友吧！");
        }

        if (!TextUtils.isEmpty(shareImg)){
            defaultShareBean.setImg(shareImg);
        }else {
            defaultShareBean.setImg("");
        }

        // Both the given share URL and the page-URL fallback go through addTyqCodeToUrl, so a
        // logged-in user's code is appended either way.
        if (!TextUtils.isEmpty(shareUrl)){
            defaultShareBean.setUrl(addTyqCodeToUrl(shareUrl));
        }else {
            defaultShareBean.setUrl(addTyqCodeToUrl(defaultShareUrl));
        }

        // Only "yes", in any letter case, shows the share button; anything else, including '',
        // hides it. Both helpers post to the Handler, because this runs on the script thread.
        if (showShareFlag.equalsIgnoreCase("yes")) {
            showShareBtn();
        } else {
            hideShareBtn();
        }
    }

    /**
     * Appends the user's tgyqcode when logged in and the code is non-empty, using & if the URL
     * already has ?. Example: code X turns "page?a=1" into "page?a=1&tgyqcode=X" and "page" into
     * "page?tgyqcode=X". Empty input is returned unchanged.
     */
    private String addTyqCodeToUrl(String shareUrl){
        if (!TextUtils.isEmpty(shareUrl) && UserInfo.getInstance().isLogin()){
            if (!TextUtils.isEmpty(UserInfo.getInstance().getUserInfoOverviewBean().getTgyqcode())){
                if (shareUrl.contains("?")){
                    shareUrl = shareUrl+"&tgyqcode="+UserInfo.getInstance().getUserInfoOverviewBean().getTgyqcode();
                }else {
                    shareUrl = shareUrl+"?tgyqcode="+UserInfo.getInstance().getUserInfoOverviewBean().getTgyqcode();
                }
            }
        }


        return shareUrl;
    }
    /**
     * Clears session and persistent cookies for every site; the receiver calls it when user info
     * changes while logged out.
     */
    private void removeAllCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (webView != null) {
                // A special link was consumed and the launch page never finished loading, for
                // example when the first page went straight to the login link. Returning here then
                // closes the screen instead of resuming an empty page.
                if(!isPageLoaded && isProcessSpecialUrl){
                    finish();
                }else {
                    webView.onResume();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                // Pauses the WebView's processing while the activity is in the background;
                // onResume resumes it.
                webView.onPause();
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    @Override
    public void hideTitle() {
        // The null check is needed because onCreate calls this before setContentView.
        super.hideTitle();
        if (wb_title_layout != null) {
            wb_title_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        // Empty titles are ignored, so the previous title stays; onPageFinished passes "" for a
        // null title, which keeps the current one.
        if (wb_title != null && !TextUtils.isEmpty(title)) {
            wb_title.setText(title);
        }
    }


    /**
     * 用于关闭此页面
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Close ends the screen through myFinish. USER_INFO_UPDATED clears every WebView
                // cookie only when the user is no longer logged in. Exceptions are ignored.
                if (BROADCAST_CLOSE_WebViewActivity.equals(intent.getAction())) {
                    //关闭此页面
                    myFinish();
                } else if ("USER_INFO_UPDATED".equals(intent.getAction())) {
                    if (!UserInfo.getInstance().isLogin()) {
                        //清空所有webview的cookie
                        removeAllCookie(context);
                    }
                } else if (BROADCAST_RELOAD_NOW_URL_WebViewActivity.equals(intent.getAction())) {
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Only ever set to true, when a finished URL equals the trimmed goPreUrl; onResume reads it.
     */
    private boolean isPageLoaded = false;

    /**
     * 处理标题、加载进度及文件选择
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        // The alert, confirm and prompt hooks keep the WebChromeClient defaults.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Each received title updates the bar; a non-empty one also becomes the share-title
            // fallback.
            super.onReceivedTitle(view, title);
            setTitle(title);
            if (!TextUtils.isEmpty(title)){
                shareTitle = title;
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressbar == null) {
                return;
            }
            // The bar shows the 0–100 load progress; onPageStarted and onPageFinished switch its
            // visibility.
            progressbar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // From Lollipop the callback is stored and answered later, so true is returned. Before
            // Lollipop false is returned, and the openFileChooser methods below take the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadCallbackAboveL = filePathCallback;
                // A first accept type containing "video" records video (type 2); a current page
                // URL containing the material path shows the album/camera picker (type 3);
                // everything else goes to the camera (type 1).
                if(fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes()[0].contains("video")) {
                    checkPermissionStorage(2);
                }else if(webView.getUrl() != null && webView.getUrl().contains("m/account/material")){
                    checkPermissionStorage(3);
                } else {
                    checkPermissionStorage(1);
                }
                return true;
            } else {
                return false;
            }
        }

        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Older WebViews call these methods by name, so their signatures must stay as they
            // are. A request arriving while one is pending is ignored.
            if (mUploadMessage != null) return;
            mUploadMessage = uploadMsg;
            if(!TextUtils.isEmpty(acceptType) && acceptType.contains("video")){
                checkPermissionStorage(2);
            }else{
                checkPermissionStorage(1);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The three-argument form ignores capture and treats the request like the two-argument
            // one.
            openFileChooser(uploadMsg, acceptType);
        }

    };

    /**
     * Extends the jsbridge client, so the bridge's own URLs are handled by super before any app
     * rule runs.
     */
    public class MyBridgeWebView extends BridgeWebViewClient {

        public MyBridgeWebView(BridgeWebView webView) {
            super(webView);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Bridge messages come first; a true here means the bridge consumed the URL.
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            if (url.contains("m/fundSpecial")){
                wb_title_layout.setBackgroundColor(Color.parseColor("#38383F"));
                progressbar.setProgressDrawableTiled(getDrawable(R.drawable.progress_bar_states_enjoy));
                progressbar.setProgress(50);
            }
            // Links with this scheme open in the external app through skip2Jrj.
            if (!TextUtils.isEmpty(url) && url.startsWith("jrjnews://tougu")){
                skip2Jrj(url);
                return true;
            }
            Logger.debug(TAG, "url->" + url+" object"+Thread.currentThread()+"_"+this);

            // A consumed special link sets isProcessSpecialUrl, so onPageFinished skips its work
            // and onResume can close the screen; any other link clears it.
            if(processSpecialUrl(view, url)){
                isProcessSpecialUrl = true;
                return true;
            }

            isProcessSpecialUrl = false;

            // Fund detail links that MyUriTiaoUtil intercepts open natively and are not loaded
            // here.
            if(MyUriTiaoUtil.interceptFundDetailPage(getContext(), url)){
                return true;
            }

            goNowURl = url;
            //没有点击信息时由本页加载
            WebView.HitTestResult hit = view.getHitTestResult();
            // With no hit-test result the link is loaded through loadMyUrl, with headers and
            // goPreUrl updated. Otherwise the bridge client's default decides.
            if (!TextUtils.isEmpty(url) && hit == null) {
                loadMyUrl(view, url,true);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress bar is shown and RESTORE_INIT queued on every page start, so flags a
            // page set through script are reset before the next page can set them again.
            super.onPageStarted(view, url, favicon);
            Logger.error(TAG, "onPageStarted" + url);
            progressbar.setVisibility(View.VISIBLE);
            getHandler().obtainMessage(RESTORE_INIT).sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Consumed special links stop here, without the title, share or loaded-state updates
            // below.
            if (isProcessSpecialUrl){
                return;
            }

            // Only the goPreUrl page counts as loaded; onResume reads this.
            if (url.equals(goPreUrl.trim())){
                isPageLoaded = true;
            }

            Logger.error(TAG, "onPageFinished" + url);
            progressbar.setVisibility(View.GONE);

            String title = view.getTitle();
            if (title == null) {
                title = "";
            }
            setTitle(title);
            // Turns images back on after the text-first load used below API 19.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            // 设置默认兜底分享url
            defaultShareUrl = url;
            initShareDate(view);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Every reported error goes to processReceivedUrlError, which either refreshes the
            // session or shows the retry overlay.
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.error(TAG, "onReceivedError errorCode->" + errorCode + " description->" + description + " failingUrl->" + failingUrl);
            processReceivedUrlError(view, errorCode, failingUrl);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so the page is not loaded.
            handler.cancel();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }
    }

    /**
     * 标题栏按钮点击
     */

    @Override
    public void onClick(View v) {
        // Back follows the same path as the back key; close ends the screen whatever history
        // exists. Share first refreshes the meta-tag share values, then calls the page's
        // registered share function, or shows defaultShareBean when none is registered.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wb_back:
                webViewGoBack();
                break;
            case R.id.wb_close:
                myFinish();
                break;
            case R.id.wb_back_right:
                initShareDate(webView);

                if (!TextUtils.isEmpty(shareFunName)){
                    //点击分享调用js
                    Logger.error(TAG,"shareFunName有值" + shareFunName);
                    webView.callHandler(shareFunName, "data from Java", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Logger.error(TAG,"data值"+data);

                        }
                    });
                }else if (defaultShareBean != null){
                    //分享默认内容
                    mShareDialogFragment  = MyUmengUtil.getInstance(this).showMyShareDialog(defaultShareBean);
                    MyUmengUtil.getInstance(this).setShareResultListener(this);
                }
                break;

        }
    }

    private void hideWbBack0() {
        wb_back.setVisibility(View.GONE);
        wb_back_right.setVisibility(View.GONE);
        wb_back.postInvalidate();
        wb_back_right.postInvalidate();
    }

    private void showWbBack0() {
        wb_back.setVisibility(View.VISIBLE);
        wb_back_right.setVisibility(View.INVISIBLE);
        wb_back.postInvalidate();
        wb_back_right.postInvalidate();
    }

    /**
     * INVISIBLE keeps each button's layout space, so the title doesn't shift when they return.
     */
    private void hideWbBack() {
        wb_back.setVisibility(View.INVISIBLE);
        wb_close.setVisibility(View.INVISIBLE);
        wb_back_right.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores back and hides share but leaves the close button as it was.
     */
    private void showWbBack() {
        wb_back.setVisibility(View.VISIBLE);
        wb_back_right.setVisibility(View.INVISIBLE);
    }
    /**
     * Set by script funId 207 and by a network error, cleared by retoreInitFlag and the retry tap.
     * While true, back closes the screen instead of stepping through history.
     */
    private boolean backFinish = false;//执行back后finish

    //js调用
    @JavascriptInterface
    @Override
    public Object jsCallNative(int type, String data) {
        // Called from page scripts on a WebView background thread, and always returns null. Most
        // cases post UI work through the Handler or runOnUiThread; 206 ends the screen through
        // back(null).
        Logger.error(TAG, "funId:" + type + "\t" + data);
        switch (type) {
            case 206://返回退出，保留当前页的上一页面
                back(null);
                break;
            case 207://js设置返回时直接关闭页面
                backFinish = true;
                break;
            case 208:
                break;
            case 209: //隐藏 返回关闭 按钮，跳转页面时恢复
                getHandler().obtainMessage(HIDE_BACK).sendToTarget();
                break;
            case 215:
                hideShareBtn();
                break;
            case 399://设备指纹
                // The MAC value from MyDeviceIdUtil is passed to the page's WriteX function on the
                // UI thread, quoted as a string argument.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:WriteX('" + MyDeviceIdUtil.getLocalMac() + "')");
                    }
                });
                break;
            case 216: //发送广播 更新用户信息
                refreshUserInfo();
                break;
            case 204:
                share(data);
                break;
            case 205:
                view(data);
                break;
            case 217:
                // 217 and 218 read "fundcode" from the JSON and open the matching remind screen
                // only when it is non-empty; malformed JSON is ignored.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String funcode = jsonObject.optString("fundcode");
                    if (!TextUtils.isEmpty(funcode)){
                        RemindRiseFragment.launch(getContext(),funcode);
                    }
                }catch (JSONException e){

                }
                break;
            case 218:
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String funcode = jsonObject.optString("fundcode");
                    if (!TextUtils.isEmpty(funcode)){
                        RemindProfitFragment.launch(getContext(),funcode);
                    }
                }catch (JSONException e){

                }
                break;
            case 221:
                //意见反馈
                FeedbackFragment.launch(this);
                break;
            case 213:
                break;
            case 214:
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    gotoChat(jsonObject);
                }catch (JSONException e){
                    e.printStackTrace();
                }

                break;
            case 220:
                //绑定银行卡
                if (!UserNeedUtil.isGoNeedBangka(getContext())){
                    BankSelectListFragment.launch(getContext());
                }
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * Asks the rest of the app, by broadcast, to refresh the user-info overview.
     */
    private void refreshUserInfo() {
        MyBroadcastManager.sendRefreshUserInfoOverview(this);
    }

    /**
     * Same dispatch with null data, so codes that need JSON data are not meant for this form.
     */
    @JavascriptInterface
    @Override
    public Object jsCallNative(int type) {
        return this.jsCallNative(type, null);
    }

    /**
     * 返回
     *
     * @param backUrl
     */
    @JavascriptInterface
    @Override
    public void back(String backUrl) {
        // An empty backUrl ends the screen; otherwise the URL is loaded on the UI thread and
        // becomes the new goPreUrl.
        if (TextUtils.isEmpty(backUrl)) {
            myFinish();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadMyUrl(webView, backUrl, true);
                }
            });
        }
    }

    /**
     * 跳转
     *
     * @param data
     */
    @JavascriptInterface
    @Override
    public void view(String data) {
        // Reads "target" from the JSON. Three values switch the main tab by broadcast and close
        // this screen; "tab_licai" goes to home tab 1. Unknown targets and malformed JSON are
        // ignored.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String target = jsonObject.optString("target");
            if (TextUtils.isEmpty(target)) {
                return;
            }
            if ("licai_wyb".equals(target)) {//gotoMainTab
                MyBroadcastManager.gotoWybTab(getContext());
                myFinish();
            } else if ("licai_fund".equals(target)) {//gotoMainTab
                MyBroadcastManager.gotoFundTab(getContext());
                myFinish();
            } else if ("fintech".equals(target)) {//gotoMainTab
                MyBroadcastManager.gotoHomeZhiNengTab(getContext());
                myFinish();
            } else if ("tab_licai".equals(target)) {//首页的理财
                gotoHomeTheTab(this, 1, false);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * With no main activity it starts MainActivity on that tab and stays open. Otherwise it
     * broadcasts the tab change and calls plain finish, which skips myFinish's isLaunchMain check.
     */
    public void gotoHomeTheTab(Context context, int tag, boolean isCharge) {
        if (context == null) {
            return;
        }
        if (MyApplication.getInstance().getMainActivity() == null) {
            MainActivity.launch(context, isCharge, tag);
        }else{
            MyBroadcastManager.gotoHomeTab(context, tag);
            finish();
        }
    }

    /**
     * @param shareJson 分享配置json
     */
    @JavascriptInterface
    @Override
    public void share(String shareJson) {
        // Runs on the script thread, so the raw JSON goes through SHARE_SHOW for parsing and
        // display.
        if (TextUtils.isEmpty(shareJson)) {
            return;
        }
        getHandler().obtainMessage(SHARE_SHOW, shareJson).sendToTarget();
    }


    /**
     * 调用js的function名
     */
    public void callJs(String data) {
        // The "callback" value is run as script, so it should be a full call. Example:
        // {"callback":"done()"} loads "javascript:done()". Empty data, malformed JSON or a missing
        // key do nothing.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        String callbackName = "";
        try {
            JSONObject shareCallback = new JSONObject(data);
            callbackName = shareCallback.optString("callback");

        } catch (JSONException e) {

        }
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }

        String url = "javascript:" + callbackName;
        webView.loadUrl(url, NetConfig.getHeadersNoCookieNoApi(true));
    }

    /**跳转到WebViewActivity,不带title
     * @param context
     * @param url
     * @param needLogin
     */
    public static void gotoWebViewActivityNotitle(Context context, String url, boolean needLogin){

        // With needLogin, a logged-out user goes to login carrying the target URL, and
        // preProcessLanjie may redirect further. No FLAG_ACTIVITY_NEW_TASK is added, so context
        // must be an Activity.
        if(needLogin && !UserInfo.getInstance().isLogin()){
            login_static(context,url);
            return;
        }

        if(needLogin && preProcessLanjie(context,url)){
            return;
        }

        // Fund detail URLs open natively instead of in a WebView.
        if(MyUriTiaoUtil.interceptFundDetailPage(context, url)){
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(BUNDLE_TITLE, "");
        intent.putExtra(BUNDLE_URL, url);
        intent.putExtra(BUNDLE_SHOW_TITLE, false);
        context.startActivity(intent);

    }

    public static void gotoWebViewActivity(Context context, String title, String targeturl, boolean needLogin) {

        // Unlike the other overloads, this one has no fund-detail interception; it also records
        // currentWebUrl.
        if (needLogin && !UserInfo.getInstance().isLogin()) {
            login_static(context,targeturl);
            return;
        }

        if(needLogin && preProcessLanjie(context,targeturl)){
            return;
        }

        currentWebUrl = targeturl;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_URL, targeturl);
        context.startActivity(intent);
    }

    //打开网页的同时，控制是否要首页
    public static void gotoWebViewActivity(Context context, String title, String targeturl, boolean needLogin, boolean isLaunchMain1,boolean appRegist) {
        // isLaunchMain is stored before the login checks, so it applies even when this call only
        // opens login, and it stays for later screens.
        isLaunchMain = isLaunchMain1;

        if (needLogin && !UserInfo.getInstance().isLogin()) {
            login_static(context,targeturl);
            return;
        }

        if(needLogin && preProcessLanjie(context,targeturl)){
            return;
        }

        currentWebUrl = targeturl;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_URL, targeturl);
        context.startActivity(intent);
    }

    /**以clearTop和singleTop方式跳转到webview页面
     * @param context
     * @param title
     * @param targeturl
     * @param needLogin
     */
    public static void gotoWebViewActivityForSingleTask(Context context, String title, String targeturl, boolean needLogin) {

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task: the activities above
        // it are cleared, and it receives the new URL through onNewIntent instead of being
        // recreated.
        if (needLogin && !UserInfo.getInstance().isLogin()) {
            login_static(context,targeturl);
            return;
        }

        if(needLogin && preProcessLanjie(context,targeturl)){
            return;
        }

        if(MyUriTiaoUtil.interceptFundDetailPage(context, targeturl)){
            return;
        }

        currentWebUrl = targeturl;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_URL, targeturl);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void gotoWebViewActivity(Context context, String title, String targeturl, boolean showRight, boolean needLogin) {
        // Here showRight comes before needLogin; the six-argument overload takes needLogin in
        // fourth place, so check the argument order.
        if (needLogin && !UserInfo.getInstance().isLogin()) {
            login_static(context,targeturl);
            return;
        }

        if(needLogin && preProcessLanjie(context,targeturl)){
            return;
        }

        if(MyUriTiaoUtil.interceptFundDetailPage(context, targeturl)){
            return;
        }

        currentWebUrl = targeturl;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_URL, targeturl);
        intent.putExtra(BUNDLE_SHOW_RIGHT, showRight);
        context.startActivity(intent);
    }
    /**
     * 特殊页面跳转前的拦截处理
     * @param context
     * @param targeturl
     * @return 是否已拦截
     */
    public static boolean preProcessLanjie(Context context, String targeturl){
        // Only these six exact URLs are checked, by string equality, so an added query string
        // bypasses them. For a match, login, real name and transaction password are checked in
        // that order; the first that redirects makes it return true.
        if(!TextUtils.isEmpty(targeturl) && ("https://portal.corp.example/m/yqb/recharge.do".equals(targeturl) || "https://portal.corp.example/m/wyb/account/account.do".equals(targeturl) || "https://portal.corp.example/m/qrb/account/qrbaccount.do".equals(targeturl) ||
                "https://portal.corp.example/m/yqb/myfund.do".equals(targeturl) || "https://portal.corp.example/m/fintech/account/fintech_account.do".equals(targeturl) || "https://portal.corp.example/m/net_loan/account/wdaccount.do".equals(targeturl))) {
            if (UserNeedUtil.isGoNeedLogin(context, null,WebViewActivity.TAG, targeturl)) {
                return true;
            }

            if (UserNeedUtil.isGoNeedRealName(context,WebViewActivity.TAG, targeturl, false)) {
                return true;
            }

            if (UserNeedUtil.isGoNeedSetTransPsw(context,WebViewActivity.TAG, targeturl)) {
                return true;
            }
        }
        return false;
    }
    /**
     * groupId and paytype are only logged; they are not placed in the Intent.
     */
    public static void gotoWebViewActivity(Context context, String title, String targeturl, long groupId, int paytype, boolean needLogin) {
        if (needLogin && !UserInfo.getInstance().isLogin()) {
            login_static(context,targeturl);
            return;
        }

        if(needLogin && preProcessLanjie(context,targeturl)){
            return;
        }

        if(MyUriTiaoUtil.interceptFundDetailPage(context, targeturl)){
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_URL, targeturl);
        Logger.error(TAG, "paytype->" + paytype + " groupId->" + groupId);
        context.startActivity(intent);
    }

    private static void login_static(Context context,String targetUrl) {
        // Passes TAG and the target URL to the login screen, as the source tag and the target.
        LoginFragment.launch(context, TAG, targetUrl);
    }

    private void login(Context context, String targetUrl) {
        // Opens login with goPreUrl as the target; processSpecialUrl then reports the link
        // consumed.
        LoginFragment.launch(context, TAG, targetUrl);
        firstJinTiao(context, targetUrl);
    }

    private void completionPhone(Context context, String targetUrl) {
        // Runs UserNeedUtil's mobile-completion step; the link counts as consumed either way.
        UserNeedUtil.isGoNeedMobileBuquan(context);
        firstJinTiao(context, targetUrl);
    }

    private boolean realName(Context context, String targetUrl) {
        firstJinTiao(context, targetUrl);
        // The returned flag decides whether processSpecialUrl consumes the cert link.
        return UserNeedUtil.isGoNeedRealName(context,TAG, targetUrl, false);
    }

    private void tradepsss(Context context, String targetUrl) {
        TransactionPswFragment.launch(context);
    }

    private void loginPswChange(Context context, String targetUrl) {
        PswChangeFragment.launch(context, "LoginType");
        firstJinTiao(context, targetUrl);
    }

    private void loginPswReset(Context context, String targetUrl) {
        PhoneNumFragment.launch(context, "ResetLoginPsw", null, null, null);
        firstJinTiao(context, targetUrl);
    }

    private static void goBangka(Context context) {
        if (!UserNeedUtil.isGoNeedBangka(context)) {
            BankMyListFragment.launch(context);
        }
    }

    private void firstJinTiao(Context context, String targetUrl) {
        url.equalsIgnoreCase(targetUrl);
    }


    /**
     * 添加打点
     *
     * @param targetUrl
     */
    private void dadian(String targetUrl) {
        // Records a track event only for an exact match of the cert page URL; any other URL
        // records nothing.
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        if ("https://portal.corp.example/m/user/cert.do".equals(targetUrl)) {//我的　去认证
            DadianSetting.saveDadian("ylb_click_smrz_wcsm", targetUrl);
        }
    }

    /**
     * optString returns "" for a missing key, so every bridge message overwrites this, and one
     * without funName clears it. webViewGoBack calls the stored function only while callJsFunction
     * is set.
     */
    private String funName = "";//配合解决js执行退出当前页面的，点返回键js调用
    /**
     * Set by bridge funId 211. retoreInitFlag does not reset this or shareResultFunName, so they
     * persist across page loads in this activity.
     */
    private String shareFunName = "";//分享按钮点击，调用js
    /**
     * Set from resultFunName by funId 211, or from funName by 212; shareResult calls it after
     * sharing.
     */
    private String shareResultFunName = "";//分享完成js接口回调
    /**
     * Set by bridge funId 208 and cleared by retoreInitFlag, so each page must ask again after
     * navigation.
     */
    private boolean callJsFunction = false;//是否调用js退出页面

    private String chat_imageUrl ="";
    private String chat_title="";
    private String chat_desc="";
    private String chat_url="";

    /**
     * Unnamed bridge messages and those sent to the "JRJYlbApp" handler both go to bridgeHandler.
     */
    public void setJsBridge(BridgeWebView webView){
        //默认处理器
        webView.setDefaultHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                bridgeHandler(data,function);

            }
        });

        //按名称注册的处理器
        webView.registerHandler("JRJYlbApp", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                bridgeHandler(data,function);

            }
        });
    }

    /**
     * 具体的处理内容
     * @param data
     * @param function
     */
    private void bridgeHandler(String data, CallBackFunction function){

        // Data is JSON carrying funId and funName; a missing funId reads as 0 and matches no case.
        // Parse failures are ignored.
        Logger.error(TAG, "handler = submitFromWeb, data from web = " + data);

        int fileData = -1;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                 fileData = jsonObject.optInt("funId");
                 // funName is assigned before the switch, so every message replaces it, whatever
                 // its funId.
                 funName = jsonObject.optString("funName");
                switch (fileData){
                    case 206://返回退出，保留当前页的上一页面
                        back(null);
                        break;
                    case 207://js设置返回时直接关闭页面
                        backFinish = true;
                        break;

                    case 208:
                        Logger.error(TAG, "208"+data);
                        // From now on, back presses ask the page through funName before leaving;
                        // see webViewGoBack.
                        callJsFunction = true;
                        break;

                    // Shows the share button and stops initShareDate from scraping meta tags,
                    // since the page now handles sharing itself.
                    case 211:
                        showShareBtn();
                        jsCallShowShareBtn = true;
                        shareFunName = jsonObject.optString("funName");
                        shareResultFunName = jsonObject.optString("resultFunName");
                        Log.d(TAG, "bridgeHandler: date" + data);
                        Log.d(TAG, "bridgeHandler: shareFunName = " + shareFunName+"---shareResultFunName"+shareResultFunName);
                        break;

                    case 212:
                        shareResultFunName = jsonObject.optString("funName");
                        break;
                    default:
                        break;
                }

            }catch (Exception e){

            }
        }

    }



    /**
     * 显示分享按钮(在ui线程中)
     */
    private void showShareBtn() {
        // Posted through the Handler because callers include script-thread methods; the null check
        // covers a layout that is not yet inflated.
        if (getHandler() != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (wb_back_right != null)
                        wb_back_right.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 隐藏分享按钮(在ui线程中)
     */
    private void hideShareBtn() {
        if (getHandler() != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (wb_back_right != null)
                        wb_back_right.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Copies image, title, description and URL into a bundle, then checks login as a normal chat
     * when conversationId is empty, or as a VIP chat otherwise. If that check redirects to login,
     * nothing else happens here.
     */
    private void gotoChat(JSONObject jsonObject){
        String imageUrl = jsonObject.optString("imageUrl");
        String msgtitle = jsonObject.optString("title");
        String desc = jsonObject.optString("desc");
        String url = jsonObject.optString("url");
        String conversationId = jsonObject.optString("conversationId");
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", msgtitle);
        bundle.putString("desc", desc);
        bundle.putString("url", url);

        //需要登录， 不能游客登录
        if(TextUtils.isEmpty(conversationId)) {
            if (UserNeedUtil.isGoNeedLogin(this, bundle, KeFuChatSettings.CHAT_TYPE, null)) {
                return;
            }
        }else{
            if (UserNeedUtil.isGoNeedLogin(this, bundle, KeFuChatSettings.CHAT_VIP_TYPE, null)) {
                return;
            }
        }

        // Only the VIP service number opens the VIP chat, and it gets the bundle only when both
        // url and title are non-empty. Every other case goes through goLogin with the bundle.
        if(!TextUtils.isEmpty(conversationId) && KeFuChatSettings.VIP_SERVICE_NUM.equals(conversationId)){
            if(TextUtils.isEmpty(url) || TextUtils.isEmpty(msgtitle)){
                KeFuChatSettings.goVipChat(this, true,null);
            }else{
                KeFuChatSettings.goVipChat(this, true,bundle);
            }
        }else {
            KeFuChatSettings.goLogin(this, true, bundle);
        }
    }

    /**
     * Fetches status through ParentAllowancePresenter; the success override only delegates to
     * super.
     */
    private void getStatusInfo(){
        new ParentAllowancePresenter(this){
            @Override
            public void onGetStatusSuccess(FragmentActivity activity, int annual_income, int tb_myself_state, int tb_industry_type, String tb_about_me, String tb_wxh) {
                super.onGetStatusSuccess(activity, annual_income, tb_myself_state, tb_industry_type, tb_about_me, tb_wxh);
            }
        }.getStatusInfo(this);
    }

    //关闭
    public void myFinish(){
        // When isLaunchMain is set and the task's base activity is not MainActivity, MainActivity
        // is started before finishing, so closing leaves the main screen behind. A null base
        // activity skips the launch.
        if (isLaunchMain) {
            ComponentName info = GesturePassUtil.getTastBaseActivity(this);
            if (info != null && !info.getClassName().equals(MainActivity.class.getName())) {
                MainActivity.launch(this, false, -1);
            }
        }

        finish();
    }

    private void miPushOpenWeb(Intent intent) {
        // The push payload is nested: the "customContent" extra is JSON whose "pushExtendContent"
        // string is JSON again. A missing key throws JSONException, which is caught.
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
        if (message == null){
            return;
        }
        Map<String, String> extra = message.getExtra();
        String customContent = extra.get("customContent");
        try {
            JSONObject jsonObject = new JSONObject(customContent);
            String customContent1 = jsonObject.getString("pushExtendContent");
            JSONObject jsonObject1 = new JSONObject(customContent1);
            // Only target type 3 loads its "target" URL here; other types are ignored.
            int targettype = jsonObject1.getInt("targettype");
            if (targettype == 3){
                String targetUrl = jsonObject1.getString("target");
                if (TextUtils.isEmpty(targetUrl)){
                    return;
                }

                // The URL is loaded directly with headers, not through loadMyUrl, so goPreUrl and
                // the RESTORE_INIT reset are not applied.
                webView.loadUrl(targetUrl,NetConfig.getHeadersNoCookieNoApi(true));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
