/*
 * Shows a full-screen, dimmed dialog with one ad image and a close button. The caller must call
 * setMyParams before the dialog is shown, because onStart, onCreateView and onClick read those
 * fields. onCreateView first loads the image from a local file and falls back to loading the URL
 * through ImageLoader. onStart records in LaunchSetting that the ad was shown. A click on either
 * button logs an event through DadianSetting, dismisses the dialog, and may then update member
 * state for the member types.
 */
package com.zenvivik.ylb.module.tan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IMemberPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.LaunchSetting;
import com.zenvivik.ylb.utils.MyUtil;

import java.io.File;
import java.io.FileInputStream;

/**
 * 图片弹出广告
 */
public class AdsTanDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "AdsTanDialogFragment";

    /**
     * Shared ImageLoader singleton, used only when the local image file cannot be read.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 图片广告imageview
     */
    private ImageView ads_tan_img_ylb_iv;
    /**
     * 关闭imageview
     */
    private ImageView ads_tan_close_ylb_iv;
    /**
     * 图片加载配置
     */
    protected DisplayImageOptions options;

    /**
     * Filled in onCreate, which the framework runs before onCreateView, so setMyHeight can rely on
     * both values.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;

    private String type;
    private String imgUrl;
    private String linkUrl;
    private File imgFile;

    /**
     * Stores the values read later by the lifecycle and click handlers; call it before show, or
     * type, imgUrl, linkUrl and imgFile stay null.
     */
    public void setMyParams(String type, String imgUrl, String linkUrl, File imgFile) {
        this.type = type;
        this.imgUrl = imgUrl;
        this.linkUrl = linkUrl;
        this.imgFile = imgFile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogfragment_fullscreen_dim);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        // The default_tan_ads_ic drawable serves as the placeholder image for the URL fallback
        // load.
        options = ImageLoaderOptions.getCommonOptions(R.drawable.default_tan_ads_ic);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The new-user type only sets a one-time flag. Every other type stores the image URL and
        // its date. MyAdsTanUtil.showAdsTan reads these back through getAdsTan and
        // isShowAdsTanDate to decide whether an old-type ad shows again.
        if ("app_qdtcgg_new".equals(type)) {
            LaunchSetting.setHasShowAdsTan(getContext(), true); // 首次对话框看完
        } else {
            LaunchSetting.saveAdsTan(getContext(), imgUrl);
            LaunchSetting.saveAdsTanDate(getContext(), imgUrl);
        }
    }

    private void initData() {
        String[] ades = LaunchSetting.getLaunchAds(getContext());
        if (TextUtils.isEmpty(ades[0])) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog closes on the back key or on a touch outside its content.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        View layout = inflater.inflate(R.layout.ads_dialog_tan_layout, container, false);

        ads_tan_img_ylb_iv = (ImageView) layout.findViewById(R.id.ads_tan_img_ylb_iv);
        ads_tan_close_ylb_iv = (ImageView) layout.findViewById(R.id.ads_tan_close_ylb_iv);

        ads_tan_img_ylb_iv.setOnClickListener(this);
        ads_tan_close_ylb_iv.setOnClickListener(this);

        // Runs only after findViewById, because it changes the layout params of the ad image view.
        setMyHeight();
        try {
            // Any exception falls back to the URL load with the placeholder, including a null
            // imgFile (the FileInputStream constructor throws) or a missing file.
            FileInputStream fis = new FileInputStream(imgFile);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            ads_tan_img_ylb_iv.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            imageLoader.displayImage(imgUrl, ads_tan_img_ylb_iv, options);
        }

        return layout;
    }

    /**
     * 设置图片比例 - 图片宽高
     */
    private void setMyHeight() {
        // The width leaves 80dp of margin, and the height follows a 540:750 width-to-height ratio.
        // For a 1080 px screen at density 3, adsWidth = 1080 - 240 = 840 and height = 840*750/540
        // = 1166 after integer division. A result of zero or less falls back to half the screen
        // height.
        int adsWidth = mScreenWidth - MyUtil.convertDpToPx(80);
        /** 设置图片高度 */
        ViewGroup.LayoutParams params = ads_tan_img_ylb_iv.getLayoutParams();
        params.height = adsWidth * 750 / 540;
        if (params.height <= 0) {
            params.height = mScreenHeight / 2;
        }
        ads_tan_img_ylb_iv.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ads_tan_img_ylb_iv:
                // The link opens with an empty title. The event key then depends on whether the
                // type is the old-user ad.
                WebViewActivity.gotoWebViewActivity(getContext(), "", linkUrl, false);
                if ("app_qdtcgg_old".equals(type)) {
                    DadianSetting.saveDadian("ylb_click_tc_oldin", linkUrl); // 首次弹窗点击
                } else {
                    DadianSetting.saveDadian("ylb_click_tc_xinin", linkUrl); // 首次弹窗点击
                }
                dismiss();
                break;
            case R.id.ads_tan_close_ylb_iv:
                if ("app_qdtcgg_old".equals(type)) {
                    // Close events carry no link, so null is passed as the value.
                    DadianSetting.saveDadian("ylb_click_tc_oldout", null); // 首次弹窗关闭
                } else {
                    DadianSetting.saveDadian("ylb_click_tc_xinout", null); // 首次弹窗关闭
                }
                dismiss();
                break;

            default:
                break;
        }

        // Runs after the switch for either button, once dismiss has already been called. Type
        // values that start with "member" but are neither "member_update" nor "member_brithday" do
        // nothing here.
        if (!TextUtils.isEmpty(type) && type.startsWith("member")) {
            if (type.equals("member_update")) {
                presenter.setMemberClicked(getContext());
            } else if (type.equals("member_brithday")) {
                LaunchSetting.setIsShowBirthday(getContext(), false);
            }
        }
    }

    /**
     * Used only by the member_update branch in onClick.
     */
    private IMemberPresenter presenter = new IMemberPresenter();
}
