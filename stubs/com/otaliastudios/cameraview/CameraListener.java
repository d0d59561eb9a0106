// Stand-in for com.otaliastudios.cameraview.CameraListener (CameraView library), which is not served.
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    /** A picture taken by capturePicture, as JPEG bytes. */
    public void onPictureTaken(byte[] jpeg) {
    }

    /** The camera could not be opened or failed. */
    public void onCameraError(Exception exception) {
    }
}
