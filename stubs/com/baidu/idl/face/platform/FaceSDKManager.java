// Stand-in for com.baidu.idl.face.platform.FaceSDKManager (Baidu face SDK), which is not served:
// keeps the shared FaceConfig.
package com.baidu.idl.face.platform;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        if (faceConfig != null) {
            this.faceConfig = faceConfig;
        }
    }
}
