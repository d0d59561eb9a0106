/*
 * Shows a camera preview, takes a photo on tap, saves a scaled copy and sends it for face
 * verification; on success it opens a web page or just closes. launch packs the org id, product
 * code and destination into the fragment arguments, and onCreate reads them back. onCreateView
 * inflates the layout, binds the views, wires the listeners and creates the loading dialog, in
 * that order. The camera starts in onResume and stops in onPause. The presenter callbacks end the
 * flow: success goes to goNext, failure only hides the dialog.
 */
package com.zenvivik.ylb.module.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

/** 拍照Fragment */
public class TakePictureFragment extends BaseFragment {
    public static final String TAG = "TakePictureFragment";


    /**
     * Bundle keys shared by launch and onCreate; changing one side alone leaves the matching field
     * null.
     */
    private static String ORGID = "ORGID";
    private static String PRODUCTCODE = "PRODUCTCODE";
    @Bind(R.id.camera)
    CameraView        cameraView;
    @Bind(R.id.tv_take_picture)
    TextView            mTtvTakePicture;
    private String mOrgid;
    private String mProductcode;
    private LoadingDialog mDialog;

    /**
     * Keeps this default only when no arguments bundle arrived; otherwise onCreate overwrites it
     * with whatever the bundle holds.
     */
    private String typeGo = "TYPE_GO_DEFAULT";//去往哪里
    private String typeGoUrl = "";//去往url


    /**
     * 人脸识别对象.
     */
    IFacePresenter mFacePresenter = new IFacePresenter(this) {
        @Override
        public void onFaceSuccess() {
            goNext();
        }

        @Override
        public void onFaceFail() {
                mDialog.dismiss();
        }
    };

    /**
     * 显示人脸识别页面
     */
    public static void launch(Context context, String orgid,String productCode,String typeGo,String typeGoUrl) {
        Bundle extras = new Bundle();
        extras.putString(ORGID, orgid);
        extras.putString(PRODUCTCODE, productCode);
        // An empty or null target is stored as "TYPE_GO_DEFAULT", which goNext treats as close
        // without opening a page.
        if (!TextUtils.isEmpty(typeGo)) {
            extras.putString("TYPE_GO", typeGo);
        }else{
            extras.putString("TYPE_GO", "TYPE_GO_DEFAULT");
        }
        // The url key is left out when empty, so onCreate reads null and goNext skips the web
        // page.
        if (!TextUtils.isEmpty(typeGoUrl)) {
            extras.putString("TYPE_GO_URL", typeGoUrl);
        }


        context.startActivity(SingleFragmentActivity.createIntent(context, TakePictureFragment.TAG, "", 0, TakePictureFragment.class, extras));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrgid = bundle.getString(ORGID);
            mProductcode = bundle.getString(PRODUCTCODE);
            typeGo = bundle.getString("TYPE_GO");
            typeGoUrl = bundle.getString("TYPE_GO_URL");
        }
    }


    @Override
    public void changeTitle(int action, String titleName) {
        // The title is the same whatever action and titleName are passed in.
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("身份验证");
    }



    @Override
    public void refreshTitle(int action, String titleName) {

    }

    @Override
    public void setClickListener() {
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                // The JPEG bytes are decoded asynchronously; saving and upload run in the bitmap
                // callback.
                CameraUtils.decodeBitmap(jpeg, new CameraUtils.BitmapCallback() {
                    @SuppressLint("WrongThread")
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        mDialog.show();
                        // Prefers the fragment context and falls back to the host activity; with
                        // neither, the user is asked to retry and nothing is saved or sent.
                        Context context = null;
                        if(getContext() != null){
                            context = getContext();
                        }else if(getActivity() != null){
                            context = getActivity();
                        }else{
                            showToast("请重新进行人脸验证！");
                            return;
                        }
                        // The bitmap is scaled before saving; an empty path means saving failed,
                        // and then no verification request is made.
                        String photoPath = PhotoUtils.savePhotoToSDCard(context, ImageUtil.getScaleBitmapFromBitmap(bitmap));
                        if(!TextUtils.isEmpty(photoPath)){
                            mFacePresenter.faceVerification(context, mOrgid, mProductcode, photoPath);
                        }
                    }
                });
            }
        });
        mTtvTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.capturePicture();
            }
        });
    }


    @Override
    public void refreshFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview starts on every resume and is stopped in onPause, so the camera runs while
        // the fragment is in the foreground.
        cameraView.start();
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
            // destroy releases the camera fully, beyond the stop done in onPause.
            cameraView.destroy();
        }
        if (mDialog != null){
            mDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The base view is returned while the fragment layout goes in through setContentView;
        // binding must come before setClickListener, which uses both bound fields.
        View view = super.onCreateView(inflater, container, bundle);
        changeTitle(0, null);
        View contentView = setContentView(R.layout.fragment_take_picture);
        ButterKnife.bind(this, contentView);
        setClickListener();
        // Created after binding; both the picture callback and the presenter's failure callback
        // use it.
        mDialog = new LoadingDialog(getActivity(), "请稍作等待！");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Reached from the presenter's success callback once verification passes.
     */
    public void goNext(){
        // Only the "WebViewActivity" target with a url opens a page; anything else just closes
        // this screen.
        if("WebViewActivity".equals(typeGo) && !TextUtils.isEmpty(typeGoUrl)){
            if(getContext() != null){
                WebViewActivity.gotoWebViewActivityForSingleTask(getContext(),"",typeGoUrl,true);
            }else if(getActivity() != null){
                WebViewActivity.gotoWebViewActivityForSingleTask(getActivity(),"",typeGoUrl,true);
            }else{
                showToast("请重新进行人脸验证！");
                return;
            }
        }
        // Nulling the dialog keeps onDestroy from dismissing it again.
        if(mDialog != null){
            mDialog.dismiss();
            mDialog=null;
        }
        finish();
    }
}
