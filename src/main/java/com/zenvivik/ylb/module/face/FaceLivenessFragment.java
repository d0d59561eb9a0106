/*
 * Extends the single-photo check into a sequence of actions. onCreate copies the action list from
 * the face SDK's FaceConfig and shuffles it when random order is set. Each photo that passes
 * hasFace advances stepIndex and shows the next action's tip. Only the photo from the last step is
 * uploaded; earlier ones are recycled. onRetry restarts from the first step after a failed
 * comparison.
 */
package com.zenvivik.ylb.module.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体人脸识别：按 FaceConfig 中的动作列表（UserNeedUtil 按 liveness_type 设置，如 "1|3" 为 眨眼、抬头）
 * 依次提示用户做动作并拍照，每张都须检测到人脸；全部完成后上传最后一张比对。
 * 动作本身由服务端比对结果把关，本地只检查每一步都拍到了人脸。
 */
public class FaceLivenessFragment extends FaceDetectFragment {
    public static final String TAG = "FaceLivenessFragment";
    private static final String LIVENESS_TYPE = "LIVENESS_TYPE";

    private List<LivenessTypeEnum> steps = new ArrayList<LivenessTypeEnum>();
    private int stepIndex = 0;

    /**
     * @param livenessType 动作代码，"|" 分隔（1 眨眼、2 左右摇头、3 抬头、4 低头）
     */
    public static void launch(Context context, String orgid, String productCode, String livenessType,
                              String typeGo, String typeGoUrl) {
        Bundle extras = makeArgs(orgid, productCode, typeGo, typeGoUrl);
        extras.putString(LIVENESS_TYPE, livenessType);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, FaceLivenessFragment.class, extras));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LivenessTypeEnum> configured = FaceSDKManager.getInstance().getFaceConfig().getLivenessTypeList();
        // The list is copied so that shuffling never reorders the list held by the shared config.
        steps = configured == null ? new ArrayList<LivenessTypeEnum>() : new ArrayList<LivenessTypeEnum>(configured);
        if (FaceSDKManager.getInstance().getFaceConfig().isLivenessRandom()) {
            java.util.Collections.shuffle(steps);
        }
        stepIndex = 0;
    }

    @Override
    protected String getFirstTip() {
        return steps.isEmpty() ? super.getFirstTip() : tipOf(steps.get(0));
    }

    @Override
    protected void onFaceCaptured(Bitmap bitmap) {
        // Example: with steps [Eye, HeadUp], the first photo moves stepIndex to 1 and shows the
        // HeadUp tip, and the second moves it to 2 and uploads. With no steps, the first photo
        // uploads at once, as in the parent.
        stepIndex++;
        if (stepIndex < steps.size()) {
            face_tip_tv.setText(tipOf(steps.get(stepIndex)));
            // Intermediate photos are only checked for a face, so they are recycled here.
            bitmap.recycle();
            return;
        }
        uploadFace(bitmap);
    }

    @Override
    protected void onRetry() {
        // Reset before calling super, so the parent's getFirstTip shows the tip of step 0 again.
        stepIndex = 0;
        super.onRetry();
    }

    private static String tipOf(LivenessTypeEnum type) {
        switch (type) {
            case Eye:
                return "请眨眨眼，然后拍照";
            case Mouth:
                return "请张张嘴，然后拍照";
            case HeadUp:
                return "请缓慢抬头，然后拍照";
            case HeadDown:
                return "请缓慢低头，然后拍照";
            case HeadLeft:
                return "请向左转头，然后拍照";
            case HeadRight:
                return "请向右转头，然后拍照";
            // Any value without its own tip, including HeadLeftOrRight, falls through to the
            // shake-head tip.
            case HeadLeftOrRight:
            default:
                return "请左右摇头，然后拍照";
        }
    }
}
