/*
 * Binds the camera view and the take-picture text view of a TakePictureFragment from its inflated
 * layout, and clears both fields on unbind.
 */
package com.zenvivik.ylb.module.face;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.otaliastudios.cameraview.CameraView;
import com.zenvivik.ylb.R;

public class TakePictureFragment$$ViewBinder<T extends TakePictureFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the camera id is missing from the
        // layout, so a layout without it cannot bind silently.
        view = finder.findRequiredView(source, R.id.camera, "field 'cameraView'");
        target.cameraView = finder.castView(view, R.id.camera, "field 'cameraView'");
        view = finder.findRequiredView(source, R.id.tv_take_picture, "field 'mTtvTakePicture'");
        target.mTtvTakePicture = finder.castView(view, R.id.tv_take_picture, "field 'mTtvTakePicture'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops references to the old view hierarchy; after unbind, fragment
        // code that reads them sees null.
        target.cameraView = null;
        target.mTtvTakePicture = null;
    }
}
