// Stand-in for com.otaliastudios.cameraview.Flash (CameraView library), which is not served.
package com.otaliastudios.cameraview;

public enum Flash {
    OFF, ON, AUTO, TORCH
}
