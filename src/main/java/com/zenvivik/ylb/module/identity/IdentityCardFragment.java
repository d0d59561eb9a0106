/*
 * Shows a camera preview and lets the user photograph a card, then submits the picture for face
 * verification. launch packs the org id, product code and a follow-up target into arguments, which
 * onCreate reads back. onCreateView binds the views, wires the listeners and creates the loading
 * dialog; onResume and onPause start and stop the camera. A capture flows from iv_take_picture
 * through the camera listener into decoding, downscaling, saving and
 * IFacePresenter.faceVerification. The presenter's success callback then either opens a web page
 * through goNext or closes the page.
 */
package com.zenvivik.ylb.module.identity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.IFacePresenter;
import com.zenvivik.ylb.module.dialog.LoadingDialog;
import com.zenvivik.ylb.module.img.ImageUtil;
import com.zenvivik.ylb.module.img.PhotoUtils;

public class IdentityCardFragment extends BaseFragment {
    public static final String TAG = "IdentityCardFragment";
    private String mOrgid,mProductcode;
    private LoadingDialog mDialog;
    /**
     * Argument keys shared by launch, which writes them, and onCreate, which reads them back.
     */
    private static String ORGID="ORGID";
    private static String PRODUCTCODE="PRODUCTCODE";


    @Bind(R.id.camera)
    CameraView cameraView;
    @Bind(R.id.iv_camera)
    ImageView    mIvcamera;
    @Bind(R.id.tv_card_cancle)
    TextView tv_card_cancle;
    @Bind(R.id.iv_flash)
    ImageView iv_flash;
    @Bind(R.id.iv_take_picture)
    ImageView iv_take_picture;

    /**
     * 携带返回标记  并跳转  typeGo
     * 携带返回数据   并跳转 typeGoUrl
     */

    private String typeGo = "TYPE_GO_DEFAULT";
    private String typeGoUrl = "";


    /**
     * Starts this fragment inside a SingleFragmentActivity. A null or empty typeGo is stored as
     * "TYPE_GO_DEFAULT". typeGoUrl is stored only when it is non-empty.
     */
    public static void launch(Context context,String orgiID,String productcode,String typeGo,String typeGoUrl){
        Bundle args = new Bundle();
        args.putString(ORGID,orgiID);
        args.putString(PRODUCTCODE,productcode);

        if (!TextUtils.isEmpty(typeGo)) {
            args.putString("TYPE_GO", typeGo);
        }else{
            args.putString("TYPE_GO", "TYPE_GO_DEFAULT");
        }
        // When typeGoUrl is left out, onCreate reads null for it. TextUtils.isEmpty treats null as
        // empty, so the success path still just closes the page.
        if (!TextUtils.isEmpty(typeGoUrl)){
            args.putString("TYPE_GO_URL", typeGoUrl);
        }

        context.startActivity(SingleFragmentActivity.createIntent(context, TAG,"", 0, IdentityCardFragment.class, args));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, the fields keep their defaults and mOrgid and mProductcode stay null.
        Bundle args = getArguments();
        if (args != null) {
            mOrgid = args.getString(ORGID);
            mProductcode = args.getString(PRODUCTCODE);
            // getString returns null for a missing key, so these lines overwrite the field
            // defaults even when launch did not supply a value.
            typeGo = args.getString("TYPE_GO");
            typeGoUrl = args.getString("TYPE_GO_URL");
        }
    }

    /**
     * On success goNext runs when typeGoUrl is set; otherwise the loading dialog is dismissed and
     * the page closes.
     */
    IFacePresenter mFacePresenter=new IFacePresenter(this ) {
        @Override
        public void onFaceSuccess() {
            if (!TextUtils.isEmpty(typeGoUrl)){
                goNext();
            } else {
                if (mDialog!=null){
                    mDialog.dismiss();
                    mDialog=null;
                }
                finish();
            }
        }

        @Override
        public void onFaceFail() {
            // Only the success paths null mDialog, so after a failure the same dialog stays
            // available for the next capture.
            mDialog.dismiss();
        }
    };




    @Override
    public void changeTitle(int requestCode, String qrClipDetail) {
        // The title bar is shown with a back button and a fixed centred title. Both parameters are
        // ignored.
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("身份证拍摄");
    }

    @Override
    public void setClickListener() {

        // Runs after capturePicture. The JPEG bytes are decoded asynchronously, and onBitmapReady
        // does the rest of the submission.
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                CameraUtils.decodeBitmap(jpeg, new CameraUtils.BitmapCallback() {
                    @SuppressLint("WrongThread")
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        // The dialog stays up until a presenter callback dismisses it.
                        mDialog.show();
                        final Context cx;
                        // A context is needed for saving and for the presenter. getActivity is
                        // tried when getContext is null, and the capture is dropped with a toast
                        // if both are null.
                        if (getContext()!=null){
                            cx=getContext();
                        }else if (getActivity()!=null){
                            cx=getActivity();
                        }else {
                            showToast("请重新进行人脸验证！");
                            return;
                        }
                        // Downscales by an integer sample size. For example, 1920x1080 is wider
                        // than 480, so the sample size is 1920/480 = 4 and the result is 480x270.
                        // The decoded bitmap is recycled inside this call.
                        final Bitmap file = ImageUtil.getScaleBitmapFromBitmap(bitmap);
                        String path = PhotoUtils.savePhotoToSDCard(cx, file);
                        // Nothing is submitted if saving returns no path.
                        if (!TextUtils.isEmpty(path)){
                            mFacePresenter.faceVerification(cx,mOrgid,mProductcode,path);
                        }
                    }
                });
            }
        });

        tv_card_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraView != null) {
                    Flash flash = cameraView.getFlash();
                    // Only ON counts as "on". Any other flash mode switches to ON, and the icon
                    // always follows the mode just set.
                    if (flash == Flash.ON) {
                        cameraView.setFlash(Flash.OFF);
                        iv_flash.setImageDrawable(getResources().getDrawable(R.drawable.ic_ideentity_card_flash_off));
                    } else {
                        cameraView.setFlash(Flash.ON);
                        iv_flash.setImageDrawable(getResources().getDrawable(R.drawable.ic_ideentity_card_flash_on));
                    }
                }
            }
        });

        iv_take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.capturePicture();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with stop in onPause, so the camera runs only while the fragment is resumed.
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
            // After onDestroyView, ButterKnife.unbind has nulled cameraView, so this call depends
            // on the field still being set.
            cameraView.destroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        changeTitle(0, null);
        // Binding must come before setClickListener, because the listeners dereference the bound
        // views.
        ButterKnife.bind(this, setContentView(R.layout.fragment_identity_card));

        setClickListener();

        // The dialog is created only here, so the capture callback relies on onCreateView having
        // already run.
        mDialog=new LoadingDialog(getActivity(),"请稍作等待！");
        onTitleLayout(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the generated ViewBinder. This is why onPause and
        // onDestroy null-check cameraView.
        ButterKnife.unbind(this);
    }

    @Override
    public void refreshTitle(int requestCode, String data) {

    }

    /**
     * 前端跳转接口
     * 通过typeGo，typeGoUrl，进行前端界面跳转
     */
    public void goNext() {
        /* WebViewActivity 跳转处理方式 */
        if ("WebViewActivity".equals(typeGo)) {
            // Only the typeGo value "WebViewActivity" opens typeGoUrl. It uses getContext first,
            // then getActivity.
            if (getContext()!=null){
                WebViewActivity.gotoWebViewActivityForSingleTask(getContext(), "", typeGoUrl, true);
            }else if (getActivity()!=null){
                WebViewActivity.gotoWebViewActivityForSingleTask(getActivity(), "", typeGoUrl, true);
            }else {
                showToast("请重新进行人脸验证！");
                return;
            }

        }
        // Also reached for every other typeGo value, which just dismiss the dialog and close the
        // page.
        if (mDialog!=null){
            mDialog.dismiss();
            mDialog=null;
        }

        finish();
    }

    @Override
    public void refreshFragment() {

    }

}
