// Stand-in for com.otaliastudios.cameraview.CameraView (CameraView library), which is not served.
// A preview of the device's back camera (android.hardware.Camera) in a SurfaceView, with flash
// control and JPEG capture reported to the CameraListeners.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {
    private final List<CameraListener> listeners = new CopyOnWriteArrayList<CameraListener>();
    private final SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady = false;
    private boolean started = false;
    private boolean capturing = false;
    private Flash flash = Flash.OFF;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Opens the camera; the preview runs once the surface exists. */
    public void start() {
        started = true;
        if (camera == null) {
            try {
                // Camera.open() with no argument opens only the first back-facing camera, and on
                // the calling thread, while CameraView opens the camera with the facing set on it
                // on its own worker thread.
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
            if (camera == null) {
                dispatchError(new IllegalStateException("no camera available"));
                return;
            }
            applyFlash();
        }
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            dispatchError(e);
        }
    }

    public void stop() {
        started = false;
        capturing = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    public void destroy() {
        stop();
        listeners.clear();
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash == null ? Flash.OFF : flash;
        applyFlash();
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            List<String> modes = params.getSupportedFlashModes();
            String mode;
            switch (flash) {
                case ON:
                    mode = Camera.Parameters.FLASH_MODE_ON;
                    break;
                case AUTO:
                    mode = Camera.Parameters.FLASH_MODE_AUTO;
                    break;
                case TORCH:
                    mode = Camera.Parameters.FLASH_MODE_TORCH;
                    break;
                default:
                    mode = Camera.Parameters.FLASH_MODE_OFF;
                    break;
            }
            if (modes != null && modes.contains(mode)) {
                params.setFlashMode(mode);
                camera.setParameters(params);
            }
        } catch (RuntimeException ignored) {
        }
    }

    /** Takes a JPEG picture; listeners get it in onPictureTaken. Ignored while no preview runs. */
    public void capturePicture() {
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    capturing = false;
                    if (started) {
                        startPreview();
                    }
                    for (CameraListener l : listeners) {
                        l.onPictureTaken(data);
                    }
                }
            });
        } catch (RuntimeException e) {
            capturing = false;
            dispatchError(e);
        }
    }

    private void dispatchError(Exception e) {
        for (CameraListener l : listeners) {
            l.onCameraError(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (started) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
            }
        }
    }
}
