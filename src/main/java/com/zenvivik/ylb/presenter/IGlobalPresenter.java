/*
 * Collects requests shared by several pages: refreshing the session id from the saved login, and
 * showing a one-time popup ad per page. Their results change shared state rather than calling
 * hooks. The session id goes into the UserInfo singleton and is saved, and the ad flags are static
 * fields in AppInfo. The popup ad needs two requests in order, first the ad list and then the
 * first ad's image. The dialog appears only when both succeed and the page's context still exists.
 * The remaining nested classes only describe the replies of other requests.
 */
package com.zenvivik.ylb.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvivik.ylb.AppInfo;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.net.volley.ImageRequest;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.module.account.TokenResultBean;
import com.zenvivik.ylb.module.account.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多个页面共用的请求：刷新 accessToken、页面弹窗广告；以及版本更新、银行信息的数据结构。
 */
public class IGlobalPresenter extends IBasePresenter {

    public static final String ACCESS_TOKEN_URL = "https://app-service.example/api/user/accessToken";
    public static final String HOME_ADS_URL = "https://app.finance.example/api/app/getImgUrl/";

    public IGlobalPresenter(BaseViewImpl baseView) {
        super(baseView);
    }

    /**
     * 用登录凭证换新的会话 id（YYSESSIONID），保存到 UserInfo；未登录时不发送。
     */
    public void sendRefreshTokenRequest() {
        final UserInfo user = UserInfo.getInstance();
        // Both the login token and the user id must be non-empty. TextUtils.isEmpty treats null as
        // empty too, so a logged-out user sends nothing.
        if (TextUtils.isEmpty(user.getLoginToken()) || TextUtils.isEmpty(user.getUserId())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("loginToken", user.getLoginToken());
        params.put("userid", user.getUserId());
        params.put("charset", "utf8");
        // Only onSuccess is overridden, so a failed refresh leaves the stored session id unchanged
        // and the page is not told.
        send(new JsonRequest<>(1, ACCESS_TOKEN_URL, params, new RequestHandlerListener<TokenResultBean>(getContext()) {
            @Override
            public void onSuccess(String url, TokenResultBean result) {
                // A reply without a session id is ignored, so the current id is never cleared
                // here.
                if (result == null || result.getData() == null
                        || TextUtils.isEmpty(result.getData().getYYSESSIONID())) {
                    return;
                }
                // The singleton is updated first, so later requests in this process use the new id
                // even when saving is skipped because the context is gone.
                UserInfo.getInstance().setYYSESSIONID(result.getData().getYYSESSIONID());
                Context ctx = getContext();
                if (ctx != null) {
                    UserInfo.saveUserInfo(ctx, UserInfo.getInstance());
                }
            }
        }, TokenResultBean.class));
    }

    /**
     * 页面弹窗广告：type 为页面（2 银行理财、3 理财、4 券商理财、5 基金）。
     * 每个页面每次启动只请求一次（记在 AppInfo），有广告图时弹出，点击打开广告链接。
     */
    public void homeAds(final String type) {
        // The flag is set before sending, so a failed request, or a reply with no ad, still counts
        // as the page's single request.
        markAdsRequested(type);
        Map<String, String> params = new HashMap<>();
        params.put("type1", "popup");
        params.put("type", type);
        send(new JsonRequest<>(1, HOME_ADS_URL, params, new RequestHandlerListener<HomeAdsNetResult>(getContext()) {
            @Override
            public void onSuccess(String url, HomeAdsNetResult result) {
                if (result == null || result.getData() == null || result.getData().isEmpty()) {
                    return;
                }
                // Only the first ad is used; any further items are ignored.
                HomeAdsNetResult.AdItem item = result.getData().get(0);
                // An item without activePo or without an image URL ends the flow quietly, because
                // there is nothing to show.
                if (item == null || item.getActivePo() == null
                        || TextUtils.isEmpty(item.getActivePo().getImgUrl())) {
                    return;
                }
                loadAdsImage(item.getActivePo());
            }
        }, HomeAdsNetResult.class));
    }

    /**
     * Maps the page type to its AppInfo flag. A type outside 2 to 5, such as "6", sets no flag and
     * is never marked as requested.
     */
    private static void markAdsRequested(String type) {
        if ("2".equals(type)) {
            AppInfo.sAdsBank = 1;
        } else if ("3".equals(type)) {
            AppInfo.sAdsLicai = 1;
        } else if ("4".equals(type)) {
            AppInfo.sAdsBroker = 1;
        } else if ("5".equals(type)) {
            AppInfo.sAdsFund = 1;
        }
    }

    private void loadAdsImage(final HomeAdsNetResult.ActivePo ad) {
        // The image is requested with no parameters. The ActivePo is captured so the dialog can
        // use its link and title once the image arrives.
        send(new ImageRequest<Bitmap>(0, ad.getImgUrl(), null, new RequestHandlerListener<Bitmap>(getContext()) {
            @Override
            public void onSuccess(String id, Bitmap bitmap) {
                // bitmap may be null; showAdsDialog checks for it before building anything.
                showAdsDialog(ad, bitmap);
            }

            // super.onFailure is not called, so the base listener's own failure handling is
            // skipped for this request.
            @Override
            public void onFailure(String id, int errorCode, String errorMsg, Object jsonString) {
                // 广告图取不到时不弹窗，也不提示
            }
        }));
    }

    private void showAdsDialog(final HomeAdsNetResult.ActivePo ad, Bitmap bitmap) {
        // The context is read again at show time because the page may have gone away between the
        // two requests. Without a context no dialog is built.
        final Context ctx = getContext();
        if (ctx == null || bitmap == null) {
            return;
        }
        final Dialog dialog = new Dialog(ctx);
        ImageView iv = new ImageView(ctx);
        iv.setAdjustViewBounds(true);
        iv.setImageBitmap(bitmap);
        // A tap first closes the dialog and then opens the link, if there is one, in
        // WebViewActivity. An ad without infoUrl just closes.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(ad.getInfoUrl())) {
                    WebViewActivity.gotoWebViewActivity(ctx, ad.getTitle(), ad.getInfoUrl(), false);
                }
            }
        });
        // Touching outside the image also closes the dialog, without opening the link.
        dialog.setCanceledOnTouchOutside(true);
        // WRAP_CONTENT together with setAdjustViewBounds lets the dialog follow the image's own
        // aspect ratio.
        dialog.setContentView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            dialog.show();
        } catch (Exception e) {
            // 页面已经关闭
        }
    }

    /** 弹窗广告接口的返回：data 为广告列表，取第一个 */
    public static class HomeAdsNetResult extends BaseNetResult {
        private List<AdItem> data;

        public List<AdItem> getData() {
            return data;
        }

        public void setData(List<AdItem> data) {
            this.data = data;
        }

        public static class AdItem extends BaseNetBean {
            private ActivePo activePo;

            public ActivePo getActivePo() {
                return activePo;
            }

            public void setActivePo(ActivePo activePo) {
                this.activePo = activePo;
            }
        }

        /**
         * imgUrl decides whether the ad is shown, infoUrl decides whether a tap opens a page, and
         * title becomes that page's title.
         */
        public static class ActivePo {
            private String imgUrl;
            private String infoUrl;
            private String title;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getInfoUrl() {
                return infoUrl;
            }

            public void setInfoUrl(String infoUrl) {
                this.infoUrl = infoUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /** 版本更新接口的返回 */
    public static class UpdateNetResult extends BaseNetResult {
        private UpdateNetData data;

        public UpdateNetData getData() {
            return data;
        }

        public void setData(UpdateNetData data) {
            this.data = data;
        }

        public static class UpdateNetData {
            /** 版本号（versionCode） */
            private int id;
            /** 版本名 */
            private String versionId;
            private String packageUrl;
            private String packageMd5;
            private long packageSize;
            private String description;
            /** 1 为强制更新 */
            private int mustUpdate;

            public int getId() {
                return id;
            }

            public String getVersionId() {
                return versionId;
            }

            public String getPackageUrl() {
                return packageUrl;
            }

            public String getPackageMd5() {
                return packageMd5;
            }

            public long getPackageSize() {
                return packageSize;
            }

            public String getDescription() {
                return description;
            }

            public int getMustUpdate() {
                return mustUpdate;
            }
        }
    }

    /** 银行基础信息接口的返回（按银行编号缓存在 MyStaticResourceUtil） */
    public static class BanksBaseInfoNetResult extends BaseNetResult {
        private List<BanksBaseInfoNetDataBean> data;

        public List<BanksBaseInfoNetDataBean> getData() {
            return data;
        }

        public void setData(List<BanksBaseInfoNetDataBean> data) {
            this.data = data;
        }

        public static class BanksBaseInfoNetDataBean extends BaseNetBean {
            /** 银行图标地址 */
            private String iconName;
            /** 卡片渐变的左、右颜色（不带 #，如 "E53935"） */
            private String leftColor;
            private String rightColor;

            public String getIconName() {
                return iconName;
            }

            public void setIconName(String iconName) {
                this.iconName = iconName;
            }

            public String getLeftColor() {
                return leftColor;
            }

            public String getRightColor() {
                return rightColor;
            }
        }
    }
}
