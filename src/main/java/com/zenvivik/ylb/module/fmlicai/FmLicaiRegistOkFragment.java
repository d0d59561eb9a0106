/*
 * Shows the result page after a parent's account is opened, with a WeChat share button and a QR
 * code. launch checks login and passes two flags. onCreateView uses them to show or hide the
 * progress bar, which sits at its third step, and to pick mother or father texts. Every onResume
 * asks the presenter for share data. Its success callback stores the data and renders the QR
 * image, and the share button reads the same data.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.db.bean.ShareContentBean;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.barcode.CreateQRImage;
import com.zenvivik.ylb.module.share.umeng.MyUmengUtil;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.MyBroadcastManager;

/**
 * 功能描述：父母理财开户结果及分享页
 */
public class FmLicaiRegistOkFragment extends BaseFragment {
    public static final String TAG = "FmLicaiRegistOkFragment";
    public static final String IS_SHOW_PROGRESS = "isShowProgress";

    @Bind(R.id.btn_next)
    protected Button btn_next;

    @Bind(R.id.fm_ok_qr_iv)
    protected ImageView fm_ok_qr_iv;
    @Bind(R.id.fm_licai_regist_ok_tip_tv)
    protected TextView fm_licai_regist_ok_tip_tv;

    @Bind(R.id.fm_ok_qr_tip_tv)
    protected TextView fm_ok_qr_tip_tv;

    /**
     * Null until the presenter succeeds. While it is null, the share button and QR generation do
     * nothing.
     */
    IFmRegistOKPresenter.FmShareNetResult.FmShareNetData mFmShareNetData;
    private FmLicaiProgressViewUtil fmLicaiProgressViewUtil;

    private IFmRegistOKPresenter mIFmRegistOKPresenter = new IFmRegistOKPresenter(this) {
        @Override
        public void onGetFmWeixinShareSuccess(IFmRegistOKPresenter.FmShareNetResult.FmShareNetData fmShareNetData) {
            mFmShareNetData = fmShareNetData;
            generateQRImage();
        }
    };

    /**
     * 启动Activity
     *
     * @param isMather 是否是妈妈
     */
    public static void launch(Context context, boolean isShowProgress, boolean isMather) {
        if (!UserInfo.getInstance().isLogin()) {
            LoginFragment.launch(context, TAG, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SHOW_PROGRESS, isShowProgress);
        bundle.putBoolean("IS_MATHER", isMather);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0,
                FmLicaiRegistOkFragment.class, bundle));
    }

    /**
     * Called from onResume, so the share request is sent again on each resume.
     */
    @Override
    public void refreshFragment() {
        mIFmRegistOKPresenter.sendGetFmWeixinShareRequest();
    }

    @Override
    public void refreshTitle(int position, String title) {

    }
    /**
     * Both flags default to true when arguments are missing.
     */
    private boolean isShowProgress = true;
    private boolean isMather = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An exception while reading the flags is ignored, and the defaults are kept.
            try {
                isShowProgress = bundle.getBoolean(IS_SHOW_PROGRESS,true);
                isMather = bundle.getBoolean("IS_MATHER", true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // 修改标题
        changeTitle(0, null);

        // 布局
        View contentView = setContentView(R.layout.fm_licai_regist_ok_layout);
        ButterKnife.bind(this, contentView);
        View fmLicaiProgress = contentView.findViewById(R.id.fm_licai_progress_root_layout);
        // Index 2 selects all three steps. The helper is built even when the progress view is
        // hidden next.
        fmLicaiProgressViewUtil = new FmLicaiProgressViewUtil(fmLicaiProgress, 2);

        // With the progress shown, the tip reads as "account opened, waiting for activation".
        // Without it, the same view says "选好了".
        if (isShowProgress) {
            fmLicaiProgress.setVisibility(View.VISIBLE);
            fm_licai_regist_ok_tip_tv.setText("开户成功，等待激活");
        } else {
            fmLicaiProgress.setVisibility(View.GONE);
            fm_licai_regist_ok_tip_tv.setText("选好了");
        }

        if (isMather) {
            btn_next.setText(btnShareM);
            fm_ok_qr_tip_tv.setText(brCodeShareM);
        } else {
            btn_next.setText(btnShareF);
            fm_ok_qr_tip_tv.setText(brCodeShareF);
        }
        // 设置clickListener
        setClickListener();



        return view;
    }

    /**
     * Mother or father variants of the share-button and QR-tip texts, chosen by isMather in
     * onCreateView.
     */
    private String btnShareM = "分享，让妈妈购买";
    private String btnShareF = "分享，让爸爸购买";
    private String brCodeShareM = "妈妈在身边，扫码直接购买";
    private String brCodeShareF = "爸爸在身边，扫码直接购买";

    @Override
    public void changeTitle(int position, String title) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("父母理财");
    }

    @Override
    public void setClickListener() {
        btn_next.setOnClickListener(this);
    }

    private Bitmap qrBitmap;

    private void generateQRImage() {
        // No QR image is made without a non-empty QR URL in the share data.
        if (mFmShareNetData == null || TextUtils.isEmpty(mFmShareNetData.getQrUrl())) {
            return;
        }

        // 200 is passed to createQRCode as the size. A null result leaves the image view
        // unchanged.
        qrBitmap = CreateQRImage.createQRCode(mFmShareNetData.getQrUrl(), 200);
        if (qrBitmap != null) {
            fm_ok_qr_iv.setImageBitmap(qrBitmap);
        }

    }

    @Override
    public void onClick(View v) {
        // The back icon is handled here and returns before super.onClick, so the base class does
        // not handle this id.
        if (v.getId() == R.id.title_back_iv) {
            if (isShowProgress){
                // Only in the progress flow, the open web view activity is closed through the
                // broadcast manager and a fixed page is opened in a new one before going back.
                MyBroadcastManager.closeWebViewActivity(getContext());
                WebViewActivity.gotoWebViewActivity(getContext(), "", "https://parent.example/m/parent/index.do", false);
            }
            back();
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                next();
                break;
        }
    }

    private void next() {
        if (mFmShareNetData == null) {
            return;
        }

        // 分享
        ShareContentBean contentStr = new ShareContentBean();
        contentStr.setTitle(mFmShareNetData.getTitle());
        contentStr.setDesc(mFmShareNetData.getDesc());
        contentStr.setImg(mFmShareNetData.getImgUrl());
        contentStr.setUrl(mFmShareNetData.getShareUrl());
        // The cast needs the host activity to be a BaseActivity, or it throws ClassCastException.
        MyUmengUtil.getInstance((BaseActivity) getActivity()).shareToWeixin(contentStr);


        // 分享按钮埋点
        DadianSetting.saveDadian("ylb_click_fmkh_share", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here makes the share data and QR code load each time the page becomes
        // visible.
        refreshFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bitmap's pixels are freed when the view is destroyed. qrBitmap is not reset to null,
        // so the next generateQRImage replaces it.
        if (qrBitmap != null) {
            qrBitmap.recycle();
        }
    }
}
