/*
 * Shows the signed-in user's account details as rows for the avatar, the masked phone number, the
 * real-name status, the email, and profile completion; each row opens its own follow-up screen.
 * Data is read from the UserInfo singleton. onResume asks the presenter for a fresh overview and
 * draws the cached data at once, then draws again when the request succeeds. Tapping the avatar
 * records camera or gallery in selectType, then asks for camera and storage permission. When
 * permission is granted, the matching capture or gallery-crop intent starts, and its result goes
 * to CropHelper with this fragment as the CropHandler. The photo callbacks send the chosen path
 * for upload and preview it locally.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.utils.FileUtils;
import com.zenvivik.ylb.common.utils.Utils;
import com.zenvivik.ylb.module.account.PhoneNumFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.img.PhotoUtils;
import com.zenvivik.ylb.perm.EasyPermission;
import com.zenvivik.ylb.perm.PermissionRequestListener;
import com.zenvivik.ylb.presenter.IUserPresenter;
import com.zenvivik.ylb.ui.dialog.DialogNewManage;
import com.zenvivik.ylb.ui.fragment.AuthEmailFragment;
import com.zenvivik.ylb.utils.crop.CropHandler;
import com.zenvivik.ylb.utils.crop.CropHelper;
import com.zenvivik.ylb.utils.crop.CropParams;

import java.util.List;

/**
 * 保本类理财的账户管理中中账户详情界面
 */

public class AccountDetailFragment extends BaseFragment implements PhotoUtils.OnPhotoSelectedListener, CropHandler {

    /**
     * Passed as the fragment tag to SingleFragmentActivity.createIntent in launch.
     */
    public static final String TAG = "AccountDetailFragment";

    @Bind(R.id.ad_head) View ad_head;
    @Bind(R.id.ad_verify_mobile) View ad_verify_mobile;
    @Bind(R.id.ad_verify_id) View ad_verify_id;
    @Bind(R.id.ad_verify_email) View ad_verify_email;
    @Bind(R.id.ad_verify_detail) View ad_verify_detail;

    @Bind(R.id.ad_verify_mobile_tip_tv) TextView ad_verify_mobile_tip_tv;
    @Bind(R.id.ad_verify_id_tip_tv) TextView ad_verify_id_tip_tv;

    @Bind(R.id.ad_head_iv) ImageView ad_head_iv;

    @Bind(R.id.ad_verify_email_address) TextView ad_verify_email_address;

    @Bind(R.id.ad_verify_email_detail) TextView ad_verify_email_detail;

    /**
     * The last overview copied from UserInfo in refreshFragment; it is null until an overview has
     * been cached, and the id and email click handlers check for that.
     */
    private UserInfoOverviewBean userInfoOverviewBean;

    //头像相关
    private String[] photoSelect = {"拍摄照片", "从相册选择"};
    /**
     * Path of the most recent photo sent for upload, written by both photo callbacks.
     */
    private String haveSelectedPhoto = null;
    /**
     * Chooses what happens once permission is granted: 0 opens the camera, 1 opens the gallery,
     * and any other value does nothing. Set by the choice offered when the avatar row is tapped.
     */
    private int selectType = 0;
    /**
     * Created in onCreateView; its uri is where the camera capture is written and where
     * onPhotoCropped reads the file back, so it must exist before any photo flow starts.
     */
    private CropParams mCropParams;

    /**
     * Starts nothing when isGoNeedLogin returns true; otherwise it opens this fragment inside
     * SingleFragmentActivity with no arguments.
     */
    public static void launch(Context context) {
        if (UserNeedUtil.isGoNeedLogin(context, "TYPE_GO_DEFAULT", null)) return;
        Intent intent = SingleFragmentActivity.createIntent(context, TAG, "", 0, AccountDetailFragment.class, null);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is what gets returned, while the real layout goes in through
        // setContentView; binding that content view first fills the @Bind fields before initView
        // and setClickListener use them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        ButterKnife.bind(this, setContentView(R.layout.account_detail_layout));
        initView();
        mCropParams = new CropParams(getActivity());
        setClickListener();
        return view;
    }

    private void initView() {
        getConfigureFragmentTitle().setTitleCenter(R.string.title_account_detail);
    }

    @Override
    public void setClickListener() {
        // The fragment itself handles all five rows, and onClick tells them apart by view id.
        ad_head.setOnClickListener(this);
        ad_verify_mobile.setOnClickListener(this);
        ad_verify_id.setOnClickListener(this);
        ad_verify_email.setOnClickListener(this);
        ad_verify_detail.setOnClickListener(this);
    }

    @Override
    public void refreshFragment() {
        // The avatar is reset to the default image first, so a picture from an earlier render does
        // not stay when no overview is cached.
        ad_head_iv.setImageResource(R.drawable.icon_head_default);
        //手机号默认取登陆信息
        if (TextUtils.isEmpty(UserInfo.getInstance().getMobile())) {
            ad_verify_mobile_tip_tv.setText("未认证");
        } else {
            ad_verify_mobile_tip_tv.setText(Utils.getHideMobile(UserInfo.getInstance().getMobile()));
        }

        //实名数据
        ad_verify_id_tip_tv.setText("");
        // When this is null, only the mobile row and the emptied id row are updated; the email,
        // profile and avatar views keep whatever they showed before.
        userInfoOverviewBean = UserInfo.getInstance().getUserInfoOverviewBean();
        if (userInfoOverviewBean != null) {
            if (userInfoOverviewBean.isIdchecked()) {
                ad_verify_id_tip_tv.setText(Utils.getHideID(userInfoOverviewBean.getIdcardno()));
            } else {
                ad_verify_id_tip_tv.setText("未实名");
            }
            //邮箱数据
            if (!userInfoOverviewBean.isEmailverify()) {
                ad_verify_email_address.setText("未认证");
            } else {
                String email = userInfoOverviewBean.getEmail();
                // A verified account with a null or empty email shows blank text instead of
                // calling getHideEmail.
                if (email == null || email.equals("")) {
                    ad_verify_email_address.setText("");
                } else {
                    ad_verify_email_address.setText(Utils.getHideEmail(email));
                }
            }
            //完善资料
            if (userInfoOverviewBean.getAmlStatus() == 1) {
                ad_verify_email_detail.setText("已完善");
            } else {
                ad_verify_email_detail.setText("未完善");
            }
            //头像
            getImageLoader().downLoadImage(userInfoOverviewBean.getHeadPic(), ad_head_iv, R.drawable.icon_head_default, R.drawable.icon_head_default);
        }
    }

    /**
     * Capture uses request code 128 and writes to mCropParams.uri; without a mounted SD card it
     * only shows a toast and starts no activity.
     */
    public void getImageFromCamera() {
        if (FileUtils.isSdCardMounted()) {
            startActivityForResult(CropHelper.buildCaptureIntent(getActivity(), mCropParams.uri), 128);
        } else {
            showToast("未检查到sdcard");
        }
    }

    private void takePhoto() {
        getImageFromCamera();
    }

    private void selectPhoto() {
        // Gallery pick-and-crop uses request code 129, built from the same crop params as the
        // camera path.
        startActivityForResult(CropHelper.buildCropFromGalleryIntent(getActivity(), mCropParams), 129);
    }

    /**
     * Camera and external storage permission are requested together for both sources, so the
     * gallery choice also waits on this grant. onGrant reads selectType only after the grant: 0
     * captures, 1 picks from the gallery. Any exception while starting the activity becomes a
     * toast. Both denial callbacks show the settings prompt.
     */
    private void startCamera() {
        EasyPermission.with(getActivity()).addPermission(Manifest.permission.CAMERA)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant() {
                        try {
                            switch (selectType) {
                                case 0:
                                    takePhoto();
                                    break;
                                case 1:
                                    selectPhoto();
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            showToast("打开摄像头失败，请设置应用权限");
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        openTipsDialog();
                    }

                    @Override
                    public void onDeniedNoRequest(List<String> deniedPermission) {
                        openTipsDialog();
                    }
                });
    }

    private void openTipsDialog() {
        // The negative button dismisses the dialog and calls finish(); the positive button
        // dismisses it and opens the app's settings page through EasyPermission.
        DialogNewManage.showTwoButtonDialog(getActivity(), "权限申请", "拍照需要相机和存储权限，请打开相关权限", "取消", "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                EasyPermission.openSettingPage(getActivity());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 127 to 129 are passed to CropHelper with this fragment as the handler; every
        // other result is left to the superclass call above.
        if (requestCode == 127 ||
                requestCode == 128 ||
                requestCode == 129
                ) {
            CropHelper.handleResult(getActivity(), this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ad_head:
                // Each button sets selectType before calling startCamera, because onGrant reads
                // that field later, once permission is settled.
                DialogNewManage.showTwoButtonDialog(getActivity(), "更换头像", "请选择头像来源", "拍照", "从相册选择",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                selectType = 0;
                                startCamera();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                selectType = 1;
                                startCamera();
                            }
                        });
                break;
            case R.id.ad_verify_mobile:
                // The login mobile decides the target: with none saved, the user goes to the phone
                // entry screen with mode AuthMobileBuquan; otherwise to the mobile detail screen.
                if (TextUtils.isEmpty(UserInfo.getInstance().getMobile())) {
                    //手机号为空进入填写手机号
                    PhoneNumFragment.launch(getActivity(), "AuthMobileBuquan", null, null, null);
                } else {
                    //手机号不为空进入手机号详情
                    MobileDetailFragment.launch(getActivity());
                }
                break;
            case R.id.ad_verify_id:
                // A verified id opens the real-name details; otherwise isGoNeedRealName handles
                // the redirect, and either branch ends the click.
                if (null != userInfoOverviewBean && userInfoOverviewBean.isIdchecked()) {
                    RealNameDetailFragment.launch(getActivity());
                } else {
                    if (UserNeedUtil.isGoNeedRealName(getContext(), null, null, false)) {
                        return;
                    }
                }
                break;
            case R.id.ad_verify_email:
                // Taps are ignored until an overview is cached. An unverified email opens
                // AuthEmailFragment with type 0 and no address; a verified one opens
                // MobileDetailFragment in mode 1 with the current address.
                if (null != userInfoOverviewBean) {
                    if (!userInfoOverviewBean.isEmailverify()) {
                        authEmail(getActivity(), 0, null);
                    } else {
                        MobileDetailFragment.launch(getActivity(), 1, userInfoOverviewBean.getEmail());
                    }
                }
                break;
            case R.id.ad_verify_detail:
                // Opens the profile completion page in the in-app web view.
                WebViewActivity.gotoWebViewActivity(getContext(), "", "https://app.example/m/user/cert.do", true);
                break;
        }
    }

    private void authEmail(Context context, int type, String email) {
        AuthEmailFragment.launch(context, type, email, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is asynchronous, so refreshFragment draws the cached data now, and the
        // success callback draws again once new data has been stored.
        iUserPresenter.getUserInfoOverviewRequest();
        refreshFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Initialised when the fragment is constructed, so it is ready by onResume; a failed overview
     * request leaves the screen as drawn from the cache.
     */
    private IUserPresenter iUserPresenter = new IUserPresenter(this) {
        @Override
        public void onGetUserInfoOverviewSuccess(UserInfoOverviewBean dataBean) {
            refreshFragment();
        }

        @Override
        public void onGetUserInfoOverviewFailure() {

        }
    };

    @Override
    public void onPhotoSelected(String path) {
        try {
            iUserPresenter.sendUpdateHeadImgRequest(path);
            haveSelectedPhoto = path;
            if (path.startsWith("/")) {
                path = "file://" + path;
            }
            getImageLoader().downLoadImage(path, ad_head_iv, R.drawable.icon_head_default, R.drawable.icon_head_default);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.error_select_photo);
        }
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        try {
            String path = mCropParams.uri.getPath();
            iUserPresenter.sendUpdateHeadImgRequest(path);
            haveSelectedPhoto = path;
            if (path.startsWith("/")) {
                path = "file://" + path;
            }
            getImageLoader().downLoadImage(path, ad_head_iv, R.drawable.icon_head_default, R.drawable.icon_head_default);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.error_select_photo);
        }
    }
    
    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {

    }

    /**
     * Hands CropHelper the same instance used to build the capture and crop intents, so both sides
     * work on one uri.
     */
    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    /**
     * The fragment, not its activity, is returned as the target.
     */
    @Override
    public Object getTargetContext() {
        return this;
    }

    @Override
    public void changeTitle(int id, String title) {

    }

    @Override
    public void refreshTitle(int id, String title) {

    }
}
