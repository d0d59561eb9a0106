/*
 * Runs share actions through the Umeng social SDK for the current activity, either by showing the
 * share dialog or by sharing straight to a platform named in the share content. One instance is
 * kept at a time, and it is rebuilt whenever a different activity is passed in or the held one has
 * been collected. Each share path stores the content in shareContentBean and builds a web link
 * with title, description and thumbnail in goMyShare. The outcome comes back through
 * umShareListener, which shows a toast and passes a numeric result to the optional
 * ShareResultListener.
 */
package com.zenvivik.ylb.module.share.umeng;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.db.bean.ShareContentBean;
import com.zenvivik.ylb.module.share.ui.ShareDialogFragment;

import java.lang.ref.WeakReference;

public class MyUmengUtil {
    public static final String TAG = "MyUmengUtil";
    public static final int ShareSuccess = 0;
    public static final int ShareError = 1;
    public static final int ShareCancel = 2;
    private static MyUmengUtil mInstance;
    /**
     * Held weakly so this singleton does not keep the activity alive; every use goes through
     * get(), which returns null once the activity has been collected.
     */
    private WeakReference<BaseActivity> mReferenceActivity;
    private ShareContentBean shareContentBean;
    private ShareResultListener shareResultListener;
    /**
     * One SDK callback serves both platforms. onResult, onError and onCancel each show a toast on
     * the held activity and then, if a result listener is set, pass ShareSuccess, ShareError or
     * ShareCancel.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The platform is compared by enum name, so a WeChat favorite gets its own toast text
            // and every other platform gets the common success text.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mReferenceActivity.get(), " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mReferenceActivity.get(), " 分享成功", Toast.LENGTH_SHORT).show();
            }
            if (getShareResultListener() != null) {
                getShareResultListener().shareResult(ShareSuccess);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.error(TAG, t.getMessage());
            Toast.makeText(mReferenceActivity.get(), " 分享失败", Toast.LENGTH_SHORT).show();
            if (getShareResultListener() != null) {
                getShareResultListener().shareResult(ShareError);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mReferenceActivity.get(), " 分享取消", Toast.LENGTH_SHORT).show();
            if (getShareResultListener() != null) {
                getShareResultListener().shareResult(ShareCancel);
            }
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    private MyUmengUtil() {
    }

    public static void globalInit() {
        int sdkInt = Build.VERSION.SDK_INT;
    }

    private MyUmengUtil(BaseActivity activity) {
        mReferenceActivity = new WeakReference<BaseActivity>(activity);
        init();
    }

    /**
     * Builds a new instance when none exists, when its activity has been collected, or when a
     * different activity is passed. For example, calling with activity A and then B gives two
     * distinct instances, and the second has no ShareResultListener, so listeners must be set
     * after getting the instance for the current activity. The check is repeated inside the lock
     * so that two threads passing the same stale case create only one replacement.
     */
    public static MyUmengUtil getInstance(BaseActivity activity) {
        if (mInstance == null || mInstance.mReferenceActivity == null ||
                mInstance.mReferenceActivity.get() == null ||
                mInstance.mReferenceActivity.get() != activity) {
            synchronized (MyUmengUtil.class) {
                if (mInstance == null || mInstance.mReferenceActivity == null
                        || mInstance.mReferenceActivity.get() == null ||
                        mInstance.mReferenceActivity.get() != activity) {
                    mInstance = new MyUmengUtil(activity);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns false once the weakly held activity has been collected; the public entry points use
     * it to return early.
     */
    private boolean checkHasActivity() {
        Activity activity = mReferenceActivity.get();
        if (activity == null) {
            return false;
        }
        return true;
    }

    public void init() {
        if (!checkHasActivity()) {
            return;
        }


    }


    private void onShareDialogItemClicked() {
        if (shareContentBean == null) {
            return;
        }

    }

    public void shareToWeixin(ShareContentBean shareBean) {
        // Stores the content first because goMyShare reads shareContentBean instead of taking it
        // as a parameter.
        shareContentBean = shareBean;
        goMyShare(SHARE_MEDIA.WEIXIN);
    }

    public void shareToWeixinCircle(ShareContentBean shareBean) {
        shareContentBean = shareBean;
        goMyShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * shareContentBean must already be set, and both entry points assign it first. The link card
     * carries the URL, title and description, with the image as its thumbnail.
     */
    private void goMyShare(SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb(shareContentBean.getUrl());
        web.setTitle(shareContentBean.getTitle());//标题

        web.setDescription(shareContentBean.getDesc());//描述

        UMImage image = new UMImage(mReferenceActivity.get(), shareContentBean.getImg());
        web.setThumb(image);  //缩略图
        if (share_media == SHARE_MEDIA.WEIXIN) {
            new ShareAction(mReferenceActivity.get()).setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener).withMedia(web)
                    .share();
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // The moments share also attaches the description as text, while the friend share
            // sends only the web card.
            new ShareAction(mReferenceActivity.get()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                    .withText(shareContentBean.getDesc())
                    .withMedia(web)
                    .share();
        }
    }

    /**
     * Returns the dialog only when one was shown. Direct shares, an unmatched platform, a missing
     * activity or any exception return null. A null shareBean fails at getPlatform() and is caught
     * and logged below.
     */
    public ShareDialogFragment showMyShareDialog(final ShareContentBean shareBean) {
        if (!checkHasActivity()) {
            return null;
        }
        shareContentBean = shareBean;

        try {
            // TextUtils.isEmpty treats null and "" alike, so either value means the user picks a
            // target in the dialog.
            if (TextUtils.isEmpty(shareBean.getPlatform())) {   // 未指定分享平台  弹出dialog

                // If popping the back stack down to the entry named by the dialog's tag pops
                // anything, no new dialog is shown and null is returned.
                if (mReferenceActivity.get().getSupportFragmentManager().popBackStackImmediate(
                        ShareDialogFragment.TAG, 0)) {
                    return null;
                }

                ShareDialogFragment dialog1 = new ShareDialogFragment();
                dialog1.setOnItemListener(new ShareDialogFragment.OnItemListener() {

                    @Override
                    public void onItemClick(int pos) {
                        // Positions follow the entry order in ShareDialogFragment.initAppInfoList:
                        // 0 shares to WEIXIN and 1 to WEIXIN_CIRCLE, and any other position does
                        // nothing. shareClicked is called only on this dialog path, after the
                        // share action has been issued.
                        switch (pos) {
                            case 0: {
                                shareToWeixin(shareBean);
                                if (getShareResultListener() != null) {
                                    getShareResultListener().shareClicked();
                                }
                                break;
                            }
                            case 1: {
                                shareToWeixinCircle(shareBean);
                                if (getShareResultListener() != null) {
                                    getShareResultListener().shareClicked();
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
                // Uses the same tag that the back-stack check above looks up.
                dialog1.show(mReferenceActivity.get().getSupportFragmentManager(), ShareDialogFragment.TAG);
                return dialog1;
            } else if ("WechatFriend".equals(shareBean.getPlatform())) {
                shareToWeixin(shareBean);
            } else if ("WechatFriendCircle".equals(shareBean.getPlatform())) {
                shareToWeixinCircle(shareBean);

            } else if ("QQFriend".equals(shareBean.getPlatform())) {

            } else if ("QQQzone".equals(shareBean.getPlatform())) {

            } else if ("SinaWeibo".equals(shareBean.getPlatform())) {

            }

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return null;
    }

    public void showCustomShareDialog() {
        if (!checkHasActivity()) {
            return;
        }
    }

    public ShareResultListener getShareResultListener() {
        return shareResultListener;
    }

    public void setShareResultListener(ShareResultListener shareResultListener) {
        this.shareResultListener = shareResultListener;
    }

    private void onShareDialogItemClicked_next() {
    }

    /**
     * shareClicked reports a tap in the dialog; shareResult receives ShareSuccess, ShareError or
     * ShareCancel from umShareListener.
     */
    public interface ShareResultListener {
        void shareClicked();

        void shareResult(int result);
    }
}
