/*
 * Takes a single front-facing photo with CameraView and checks it locally with the platform
 * FaceDetector. If a face is found, it saves a scaled copy and passes the file path to
 * IFacePresenter for comparison, using the orgid and product code read from the arguments. Control
 * runs from the capture button through onPictureTaken, hasFace and onFaceCaptured to uploadFace.
 * The presenter answers through onFaceSuccess, which leads to goNext, or through onFaceFail, which
 * leads to onRetry. onFaceCaptured, onRetry and getFirstTip are the hooks a subclass overrides to
 * add steps. uploadFace shows the loading dialog, and each exit of the comparison dismisses it.
 */
package com.zenvivik.ylb.module.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.IFacePresenter;
import com.zenvivik.ylb.module.dialog.LoadingDialog;
import com.zenvivik.ylb.module.img.ImageUtil;
import com.zenvivik.ylb.module.img.PhotoUtils;

/**
 * 人脸识别：拍摄一张正脸照片，本地检测到人脸后上传做人脸比对（IFacePresenter），
 * 成功后按 typeGo / typeGoUrl 跳转并关闭本页。
 */
public class FaceDetectFragment extends BaseFragment {
    public static final String TAG = "FaceDetectFragment";

    /**
     * These argument keys are shared with subclasses, which build their bundles with makeArgs and
     * then add their own keys.
     */
    protected static final String ORGID = "ORGID";
    protected static final String PRODUCTCODE = "PRODUCTCODE";
    protected static final String TYPE_GO = "TYPE_GO";
    protected static final String TYPE_GO_URL = "TYPE_GO_URL";

    protected CameraView cameraView;
    protected TextView face_tip_tv;
    protected TextView tv_take_picture;
    protected LoadingDialog mDialog;

    protected String mOrgid;
    protected String mProductcode;
    /**
     * This is the default until onCreate reads the arguments. Any value other than
     * "WebViewActivity" makes goNext simply close the page.
     */
    protected String typeGo = "TYPE_GO_DEFAULT";
    protected String typeGoUrl = "";

    /**
     * 人脸比对
     */
    private final IFacePresenter mFacePresenter = new IFacePresenter(this) {
        @Override
        public void onFaceSuccess() {
            goNext();
        }

        @Override
        public void onFaceFail() {
            // uploadFace showed the dialog. It is dismissed here before the tip is reset, so the
            // user can shoot again.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            onRetry();
        }
    };

    /**
     * 显示人脸识别页面
     *
     * @param orgid       机构 id
     * @param productCode 产品代码
     * @param typeGo      成功后去往哪里（"WebViewActivity" 时打开 typeGoUrl）
     * @param typeGoUrl   成功后打开的地址
     */
    public static void launch(Context context, String orgid, String productCode, String typeGo, String typeGoUrl) {
        // The arguments reach onCreate through getArguments, so launch and onCreate must use the
        // same keys.
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, FaceDetectFragment.class,
                makeArgs(orgid, productCode, typeGo, typeGoUrl)));
    }

    protected static Bundle makeArgs(String orgid, String productCode, String typeGo, String typeGoUrl) {
        Bundle extras = new Bundle();
        extras.putString(ORGID, orgid);
        extras.putString(PRODUCTCODE, productCode);
        // An empty or null typeGo is stored as the default marker, so onCreate never sees an empty
        // value from this path.
        extras.putString(TYPE_GO, TextUtils.isEmpty(typeGo) ? "TYPE_GO_DEFAULT" : typeGo);
        // The URL key is left out when empty, and onCreate then falls back to "".
        if (!TextUtils.isEmpty(typeGoUrl)) {
            extras.putString(TYPE_GO_URL, typeGoUrl);
        }
        return extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrgid = bundle.getString(ORGID);
            mProductcode = bundle.getString(PRODUCTCODE);
            // These defaults cover bundles built without makeArgs.
            typeGo = bundle.getString(TYPE_GO, "TYPE_GO_DEFAULT");
            typeGoUrl = bundle.getString(TYPE_GO_URL, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        changeTitle(0, null);
        View contentView = setContentView(R.layout.fragment_face_detect);
        cameraView = (CameraView) contentView.findViewById(R.id.camera);
        face_tip_tv = (TextView) contentView.findViewById(R.id.face_tip_tv);
        tv_take_picture = (TextView) contentView.findViewById(R.id.tv_take_picture);
        // Created once per view. goNext sets it to null after dismissing it, which is why every
        // use is null-checked.
        mDialog = new LoadingDialog(getActivity(), "请稍作等待！");
        setClickListener();
        // getFirstTip can be overridden. A subclass must have its state ready by onCreate, because
        // the tip is read here.
        face_tip_tv.setText(getFirstTip());
        return view;
    }

    @Override
    public void changeTitle(int action, String titleName) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("身份验证");
    }

    @Override
    public void refreshTitle(int action, String titleName) {
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void setClickListener() {
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                // decodeBitmap delivers the bitmap through a callback, so the button is re-enabled
                // only once decoding finishes.
                CameraUtils.decodeBitmap(jpeg, new CameraUtils.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        // Re-enabled before the face check, so a failed check still lets the user
                        // retake the photo.
                        tv_take_picture.setEnabled(true);
                        // A null decode result is treated the same as a photo without a face.
                        if (bitmap == null || !hasFace(bitmap)) {
                            face_tip_tv.setText("未检测到人脸，请正对屏幕重新拍摄");
                            return;
                        }
                        onFaceCaptured(bitmap);
                    }
                });
            }

            @Override
            public void onCameraError(Exception exception) {
                // onClick disables the button, so without this it would stay disabled after a
                // failed capture.
                tv_take_picture.setEnabled(true);
                showToast("打开摄像头失败，请设置应用权限");
            }
        });
        tv_take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until onBitmapReady or onCameraError runs, so a second tap cannot
                // start another capture while one is in progress.
                tv_take_picture.setEnabled(false);
                cameraView.capturePicture();
            }
        });
    }

    /**
     * 进入页面时的提示
     */
    protected String getFirstTip() {
        return "请正对屏幕，保持光线充足后拍照";
    }

    /**
     * 拍到含人脸的照片后调用，默认直接上传比对
     */
    protected void onFaceCaptured(Bitmap bitmap) {
        // The default is one photo and one upload. An override that doesn't call this must still
        // end in uploadFace or onRetry.
        uploadFace(bitmap);
    }

    /**
     * 比对失败后调用，可重新拍摄
     */
    protected void onRetry() {
        face_tip_tv.setText(getFirstTip());
    }

    /**
     * 保存缩放后的照片并上传比对
     */
    protected void uploadFace(Bitmap bitmap) {
        // getContext can be null once the fragment is detached. The activity is tried as a
        // fallback, and if neither exists the upload is abandoned with a toast.
        Context context = getContext() != null ? getContext() : getActivity();
        if (context == null) {
            showToast("请重新进行人脸验证！");
            return;
        }
        // Shown before the save, so the wait covers scaling, saving and the network call.
        if (mDialog != null) {
            mDialog.show();
        }
        String photoPath = PhotoUtils.savePhotoToSDCard(context, ImageUtil.getScaleBitmapFromBitmap(bitmap));
        // An empty path means the save failed. The dialog must be closed here, because the
        // presenter that would otherwise close it is never called.
        if (TextUtils.isEmpty(photoPath)) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            showToast("照片保存失败，请重试");
            return;
        }
        mFacePresenter.faceVerification(context, mOrgid, mProductcode, photoPath);
    }

    /**
     * 用系统人脸检测判断照片中是否有人脸，且两眼间距不小于 FaceConfig 最小人脸尺寸的五分之一
     * （最小人脸尺寸按裁剪尺寸 cropFaceValue 的比例折算到照片宽度）。
     */
    protected boolean hasFace(Bitmap bitmap) {
        // Clears the lowest bit. An odd width such as 1081 becomes 1080 and the rightmost column
        // is dropped; a width of 1 becomes 0 and is rejected below.
        int width = bitmap.getWidth() & ~1; // FaceDetector 要求宽度为偶数
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return false;
        }
        // FaceDetector accepts only RGB_565 bitmaps, so the photo is redrawn into a copy with the
        // even width. Drawing at 0,0 crops off the dropped column.
        Bitmap rgb565 = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        new android.graphics.Canvas(rgb565).drawBitmap(bitmap, 0, 0, null);
        // The detector is created for at most one face, so only faces[0] is ever filled.
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int found = new FaceDetector(width, height, 1).findFaces(rgb565, faces);
        // The copy is recycled as soon as detection ends; only the caller's bitmap survives.
        rgb565.recycle();
        if (found < 1 || faces[0] == null) {
            return false;
        }
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // Example: with a width of 1080, a minimum face size of 200 and a crop value of 400,
        // minFace is 1080 * 200 / 400 / 4 = 135, so the eyes must be at least 27 pixels apart. A
        // crop value of 0 or below sets the bar to 0, so any detected face passes.
        float minFace = config.getCropFaceValue() > 0
                ? width * (float) config.getMinFaceSize() / config.getCropFaceValue() / 4f
                : 0;
        return faces[0].eyesDistance() >= minFace / 5f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // cameraView is null until onCreateView has run. The camera starts and stops with the
        // fragment's resume and pause.
        if (cameraView != null) {
            cameraView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraView != null) {
            // Releases the camera. The dialog is dismissed too, so it does not outlive the
            // activity.
            cameraView.destroy();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 验证成功：typeGo 为 "WebViewActivity" 时打开 typeGoUrl，然后关闭本页
     */
    public void goNext() {
        // Only this exact value together with a non-empty URL opens a page; every other case just
        // closes this one.
        if ("WebViewActivity".equals(typeGo) && !TextUtils.isEmpty(typeGoUrl)) {
            Context context = getContext() != null ? getContext() : getActivity();
            // With no context, the method returns before dismissing the dialog or finishing.
            if (context == null) {
                showToast("请重新进行人脸验证！");
                return;
            }
            WebViewActivity.gotoWebViewActivityForSingleTask(context, "", typeGoUrl, true);
        }
        if (mDialog != null) {
            mDialog.dismiss();
            // Cleared so that onDestroy does not dismiss it a second time.
            mDialog = null;
        }
        finish();
    }
}
