/*
 * Runs the startup screen: it gates startup behind a privacy consent dialog, optionally requests
 * the phone permission once, then fires three network requests (maintenance switch, launch ad
 * config, fund name list) and decides whether the next screen shows a cached ad. Leaving the
 * screen is driven by the posted APP_INIT_DELAY_EVENT message, which handleMessage turns into a
 * jump to the guide, the ad or the main screen. In the shown code only the ad-config request path
 * and the offline branch post that message; the other two requests just update cached data. The
 * time and isShowAds fields are shared state read when that message is handled.
 */
package com.zenvivik.ylb.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.type1.BaseActivity;
import com.zenvivik.ylb.common.bean.FundListInfos;
import com.zenvivik.ylb.common.bean.SwitchBean;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.NetManager;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.service.ImageDownLoadService;
import com.zenvivik.ylb.common.utils.NetUtils;
import com.zenvivik.ylb.common.utils.SharedPreferencesUtil;
import com.zenvivik.ylb.common.widget.SystemUpdateDialog;
import com.zenvivik.ylb.db.greendao.utils.FundInfoDaoUtils;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.home.bean.HomeAdsResponse;
import com.zenvivik.ylb.perm.EasyPermission;
import com.zenvivik.ylb.perm.Permission;
import com.zenvivik.ylb.perm.PermissionRequestListener;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.LaunchSetting;
import com.zenvivik.ylb.setting.PushNetSetting;
import com.zenvivik.ylb.setting.ResourceVersionSetting;
import com.zenvivik.ylb.ui.dialog.DialogNewManage;
import com.zenvivik.ylb.utils.AppInfoWithOutUserUtils;
import com.zenvivik.ylb.utils.MyTimeUtil;
import com.zenvivik.ylb.utils.YLBCatch;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 软件开始启动界面
 */
public class SplashActivity extends BaseActivity implements CommonHandler.MessageHandler {

    public static final String TAG = "SplashActivity";

    /**
     * Sole message code the handler reacts to; every route out of this screen goes through it.
     */
    private static final int APP_INIT_DELAY_EVENT = 0;

    public static final String SYSTEM_UPDATE = "system_update";

    private int mLaunchFrom;

    /**
     * Receives the delayed startup message and passes it back to handleMessage on this activity.
     */
    public Handler mHandler = new CommonHandler(this);

    /**
     * Delay in milliseconds before the startup message fires; getProfile sets it to 1500 on a
     * first launch and 500 otherwise.
     */
    private int time = 500;

    /**
     * True only when an ad URL, a saved image path and the file at that path all exist in
     * LaunchSetting at the moment getProfile checks them.
     */
    private boolean isShowAds = false;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case APP_INIT_DELAY_EVENT:
                // The first-launch flag is cleared here, after getProfile has already used it to
                // pick the longer delay.
                if (LaunchSetting.isFirstLaunch(getApplicationContext())) {
                    DadianSetting.saveDadian("ylb_app_first_start", null);// 首次安装
                    LaunchSetting.setFirstLaunch(getApplicationContext(), false);
                    // The guide is shown once per stored guide version: setGuideTabVersion is
                    // called first so later launches that read 3 skip the guide.
                    if (ResourceVersionSetting.getGuideTabVersion(this) != 3) {
                        ResourceVersionSetting.setGuideTabVersion(this);
                        onIntent(GuideLaunchActivity.class);
                    } else {
                        goNext();
                    }
                } else {
                    goNext();
                }
                // Closes the splash screen on every branch, so back navigation never returns to
                // it.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 启动的下一跳转事件
     */
    public void goNext() {
        // isShowAds is not recomputed after saveAdsImg runs, so a newly downloaded ad only affects
        // launches whose getProfile finds it already stored.
        if (isShowAds) {
            onIntent(AdsActivity.class);
        } else {
            MainActivity.launch(SplashActivity.this, true, -1);
        }
    }

    /**
     * Starts the given activity class and closes this one.
     */
    private void onIntent(Class<?> intent) {
        startActivity(new Intent(SplashActivity.this, intent));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All startup work waits on the consent dialog; nothing else runs until it is answered or
        // skipped.
        showDialog();
    }

    /**
     * 授权点击确定按钮后执行
     */
    private void firstEvent() {
        // The stored flag is set before asking, so the phone permission prompt is reached through
        // this path at most once; later launches go straight to getProfile.
        if (LaunchSetting.isPhoneStatePerm(SplashActivity.this)) {
            getProfile();
        } else {
            LaunchSetting.setPhoneState(SplashActivity.this, true);
            requestPermission();
        }
    }

    private void getProfile() {
        // Requests are queued before the ad state and delay are read below, so the ad shown now
        // comes from whatever LaunchSetting already held.
        requestStartData();
        UserInfo.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to -1 when the launching intent carries no "extra.from" value.
            mLaunchFrom = intent.getIntExtra("extra.from", -1);
        }
        String[] launchAds = LaunchSetting.getLaunchAds(this);
        String lauchAdsImgPath = LaunchSetting.getLauchAdsImgPath(this);
        // Any missing piece (empty URL, empty path, or the file deleted from disk) disables the
        // ad; all three must be present to show it.
        if (TextUtils.isEmpty(launchAds[0]) || TextUtils.isEmpty(lauchAdsImgPath) || !new File(lauchAdsImgPath).exists()) {
            isShowAds = false;
        } else {
            isShowAds = true;
        }
        if (LaunchSetting.isFirstLaunch(getApplicationContext())) {
            time = 1500;
        } else {
            time = 500;
        }
    }

    /**
     * 申请权限
     */
    private void requestPermission() {
        // All three outcomes call getProfile, so startup continues whether the permission is
        // granted, denied, or denied without a prompt.
        EasyPermission.with(this).addPermissions(Permission.Group.PHONE).request(new PermissionRequestListener() {
            @Override
            public void onGrant() {
                getProfile();
            }

            @Override
            public void onDenied(List<String> perms) {
                getProfile();
            }

            @Override
            public void onDeniedNoRequest(List<String> perms) {
                getProfile();
            }
        });
    }

    /**
     * 判断是否登录超过一周
     */
    private void checkLoginedTime() {
        // Signs out a logged-in user whose last recorded use is at least a week old; it runs on
        // every resume, not only at launch.
        if (UserInfo.getInstance().isLogin()) {
            SharedPreferences sp = getSharedPreferences("resent_user", Context.MODE_PRIVATE);
            // A missing value reads as 0, so a logged-in user with no stored time is always
            // treated as over a week old.
            long lastUseTime = sp.getLong("last_use_time", 0);
            long currentTime = System.currentTimeMillis();
            // The threshold is 7 * 24 * 3600 * 1000 = 604,800,000 ms, which still fits in an int
            // without overflow.
            if (currentTime - lastUseTime >= (7 * 24 * 3600 * 1000)) {
                PushNetSetting.sendAppLogoutedRequest(getApplicationContext(), UserInfo.getInstance().getPassportId());
                UserInfo.clearUserInfo(getApplicationContext());
            }
        }
    }

    /**
     * 获取开机图配置等
     */
    private void requestStartData() {
        // With no network none of the three requests is sent, and the screen simply advances after
        // the delay.
        if (NetUtils.isNetworkConnected(getApplication())) {
            NetManager netManager = new NetManager(this);
            netManager.send(getSystemUpdateMes());
            netManager.send(doRequestAdsImg("start_home"));
            netManager.send(getFundInfos(AppInfoWithOutUserUtils.getFundInfoHash(this)));
        } else {
            mHandler.sendEmptyMessageDelayed(APP_INIT_DELAY_EVENT, time);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending startup message so it cannot start the next screen after this activity
        // is gone.
        mHandler.removeMessages(APP_INIT_DELAY_EVENT);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.error(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.error(TAG, "onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so a stale login is also cleared if the user returns to this
        // screen.
        checkLoginedTime();
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * 版本更新消息
     */
    public Request getSystemUpdateMes() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("empty", "ept");

        Request<SwitchBean> request = new JsonRequest<SwitchBean>(
                0, "https://static.app.example/switches/app_config_switch.json", params,
                new RequestHandlerListener<SwitchBean>(this) {
                    @Override
                    public void onSuccess(String url, SwitchBean info) {
                        // getData() is dereferenced without a null check once retcode is 0; the
                        // maintenance bean must be present for anything to happen.
                        if (info != null && info.getRetcode() == 0 && info.getData().getApp_system_maintenance() != null) {
                            // The maintenance info is cached globally even when the current time
                            // is outside its window, so later code can read it.
                            YLBCatch.systemUpdateBean = info.getData().getApp_system_maintenance();
                            if (SystemUpdateDialog.isShowing) {
                                return;
                            }
                            // The dialog only appears if no maintenance dialog is already open and
                            // the current time lies between the start and end times.
                            if (MyTimeUtil.isInTheCurrentTime(info.getData().getApp_system_maintenance().getStartTime(), info.getData().getApp_system_maintenance().getEndTime())) {
                                showSystemUpdateTips(info.getData().getApp_system_maintenance());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url, int errorNo,
                                          String strMsg, Object rawData) {
                        super.onFailure(url, errorNo, strMsg, rawData);
                    }

                }, SwitchBean.class);

        return request;
    }

    /**
     * 获取广告图
     *
     * @param functionId
     * @return
     */
    private Request doRequestAdsImg(String functionId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("functionId", functionId);
        Request<HomeAdsResponse> adsImgRequest = new JsonRequest<HomeAdsResponse>(
                1,
                "https://api.app.example/api/cms/app/config",
                params,
                new RequestHandlerListener<HomeAdsResponse>(this) {

                    @Override
                    public void onSuccess(String url, HomeAdsResponse info) {
                        // Success hands the response to saveAdsImg, which is responsible for
                        // posting the startup message on each of its paths.
                        SplashActivity.this.saveAdsImg(info);
                    }

                    @Override
                    public void onFailure(String url, int errorNo,
                                          String strMsg, Object rawData) {
                        super.onFailure(url, errorNo, strMsg, rawData);
                        // A failed ad-config request still advances startup after the usual delay.
                        SplashActivity.this.mHandler.sendEmptyMessageDelayed(APP_INIT_DELAY_EVENT,
                                time);
                    }
                }, HomeAdsResponse.class);
        return adsImgRequest;
    }

    /**
     * 保存广告图
     *
     * @param info
     */
    private void saveAdsImg(HomeAdsResponse info) {
        // A null response or null data advances startup without changing the stored ad.
        if (info != null && info.getData() != null) {
            HomeAdsResponse.DataBean.StartHomeBean start_home = info.getData().getStart_home();

            // No start_home entry clears the stored ad URL and image path, so later launches skip
            // the ad.
            if (start_home == null) {
                LaunchSetting.setLaunchAds(SplashActivity.this, "", "");
                LaunchSetting.setLauchAdsImgPath(SplashActivity.this,
                        "");
                mHandler.sendEmptyMessageDelayed(APP_INIT_DELAY_EVENT, time);
            } else {
                List<HomeAdsResponse.DataBean.StartHomeBean.DetailsBean> details = start_home.getDetails();
                // Only the first detail entry is used; an empty or null list advances startup and
                // keeps any previously stored ad.
                if (details != null && !details.isEmpty()) {
                    HomeAdsResponse.DataBean.StartHomeBean.DetailsBean detailsBean = details.get(0);
                    if (detailsBean != null) {
                        String imgUrl = detailsBean.getImage();
                        String link = "";
                        if (!TextUtils.isEmpty(detailsBean.getCheckTopicUrl())) {
                            // With a topic URL the target link is wrapped as a query; for example
                            // topic "T" and link " L " give "T?p1=link&p2=start_home&p3=L", and a
                            // null link gives an empty p3.
                            link = detailsBean.getCheckTopicUrl() + "?p1=link&p2=start_home&p3=" + (detailsBean.getLink() == null ? "" : detailsBean.getLink().trim());
                        } else {
                            link = detailsBean.getLink();
                        }

                        // From here downLoadLauchImg posts the startup message once the image is
                        // known to be on disk or the download ends.
                        downLoadLauchImg(imgUrl, link);
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(APP_INIT_DELAY_EVENT, time);
                }
            }
        } else {
            mHandler.sendEmptyMessageDelayed(APP_INIT_DELAY_EVENT, time);
        }
    }

    /**
     * 下载广告图
     *
     * @param imgUrl
     * @param link
     */
    private void downLoadLauchImg(final String imgUrl, final String link) {
        String[] launchAds = LaunchSetting.getLaunchAds(this);
        String lauchAdsImgPath = LaunchSetting.getLauchAdsImgPath(this);
        // Downloads on a background thread unless the stored URL matches imgUrl ignoring case and
        // the stored file still exists; a URL of "a.jpg" cached with its file present and a new
        // URL "A.JPG" skips the download.
        if (!(launchAds[0].equalsIgnoreCase(imgUrl) && !TextUtils.isEmpty(lauchAdsImgPath) && new File(lauchAdsImgPath).exists())) {
            new Thread(new ImageDownLoadService(SplashActivity.this, imgUrl,
                    new ImageDownLoadService.ImageDownLoadCallBack() {

                        @Override
                        public void onDownLoadSuccess(Bitmap bitmap) {
                        }

                        @Override
                        public void onDownLoadSuccess(File file) {
                            // URL, link and file path are stored only after a successful download,
                            // so a failed download leaves the earlier ad in place.
                            LaunchSetting.setLaunchAds(SplashActivity.this,
                                    imgUrl, link);
                            LaunchSetting.setLauchAdsImgPath(SplashActivity.this,
                                    file.getAbsolutePath());
                            // Posting to mHandler moves the startup step from the download thread
                            // back to the handler's thread.
                            mHandler.sendEmptyMessageDelayed(APP_INIT_DELAY_EVENT, time);
                        }

                        @Override
                        public void onDownLoadFailed() {
                            // A failed download still advances startup after the usual delay.
                            mHandler.sendEmptyMessageDelayed(APP_INIT_DELAY_EVENT, time);
                        }
                    })).start();
            return;
        }
        // Reaching this point means the image is already cached; only the link is refreshed in
        // case it changed.
        if (launchAds[0].equalsIgnoreCase(imgUrl)) {
            LaunchSetting.setLaunchAds(SplashActivity.this,
                    imgUrl, link);
            mHandler.sendEmptyMessageDelayed(APP_INIT_DELAY_EVENT, time);
        } else {
            mHandler.sendEmptyMessageDelayed(APP_INIT_DELAY_EVENT, time);
        }

    }

    /**
     * 获取基金命名
     *
     * @param hash 上次基金信息hash
     */
    public Request getFundInfos(String hash) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", "FUNDINFO");
        // The last stored hash is sent along with the request; the local fund table is rewritten
        // only if the server returns a different one.
        params.put("hash", hash);

        Request<FundListInfos> request = new JsonRequest<FundListInfos>(
                1, "https://api.app.example/mapi/cms/data.action", params,
                new RequestHandlerListener<FundListInfos>(this) {
                    @Override
                    public void onSuccess(String url, FundListInfos info) {
                        if (info != null && info.getRetcode() == 0) {
                            if (info.getData() != null) {
                                FundListInfos.DataBean dataBean = info.getData();
                                // A new list is saved when no hash is stored yet or the returned
                                // HASH differs; the hash is written before the fund records.
                                if (TextUtils.isEmpty(AppInfoWithOutUserUtils.getFundInfoHash(SplashActivity.this)) || !AppInfoWithOutUserUtils.getFundInfoHash(SplashActivity.this).equals(dataBean.getHASH())) {
                                    AppInfoWithOutUserUtils.saveFundInfoHash(SplashActivity.this, dataBean.getHASH());
                                    FundInfoDaoUtils.getInstance().saveAllFundInfos(dataBean.getFUNDINFO());
                                }
                            }
                        }
                    }
                }, FundListInfos.class);
        return request;
    }

    private void showSystemUpdateTips(SwitchBean.DataBean.SystemUpdateBean systemUpdateBean) {
        // Checked again here because the caller's test and the dialog creation may be reached from
        // different paths.
        if (SystemUpdateDialog.isShowing) {
            return;
        }
        if (MyTimeUtil.isInTheCurrentTime(systemUpdateBean.getStartTime(), systemUpdateBean.getEndTime())) {
            SystemUpdateDialog systemUpdateDialog = new SystemUpdateDialog(SplashActivity.this, R.style.BaseDialog);
            systemUpdateDialog.show();
            systemUpdateDialog.setDes(systemUpdateBean.getMessage());
        }
    }

    private boolean isShowAuthDialog() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(SplashActivity.this, "authDialog");
        // Defaults to true, so the consent dialog appears on the first launch and after any
        // refusal.
        return sharedPreferencesUtil.getBoolean("isShow", true);
    }

    private void showDialog() {
        // The dialog cannot be dismissed without a choice; refusing stores true and closes the
        // screen, agreeing stores false and continues startup.
        if (isShowAuthDialog()) {
            DialogNewManage.showTwoButtonAuthDialog(SplashActivity.this, "亲爱的友理财用户", "感谢您信任并使用友理财!\n" +
                            "个人信息保护一直都是我们工作的重中之重，我们将采取互联网业界的标准技术措施和数据安全保障措施，全力保护您的信息安全；\n" +
                            "为了防止您的账号被盗，我们可能会收集或使用您的硬件设备信息、浏览记录等数据，未经您同意，我们不会向任何第三方提供您的信息；\n" +
                            "更详细的隐私信息政策，请参见我们的《用户服务协议》和《用户隐私政策》，再次感谢您的信任！",
                    "不同意", "同意", new DialogInterface.OnClickListener() { //不同意
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(SplashActivity.this, "authDialog");
                            // Keeping the flag true means the dialog is shown again on the next
                            // launch.
                            sharedPreferencesUtil.putBoolean("isShow", true);
                            exitApp();
                        }
                    }, new DialogInterface.OnClickListener() { //同意
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(SplashActivity.this, "authDialog");
                            // Stored before continuing, so later launches skip the dialog and call
                            // firstEvent directly.
                            sharedPreferencesUtil.putBoolean("isShow", false);
                            firstEvent();
                        }
                    }, false
            );
        } else {
            firstEvent();
        }
    }

    private void exitApp() {
        // Finishes only this activity; no startup message has been posted at this point, so
        // nothing else launches.
        finish();
    }


}
