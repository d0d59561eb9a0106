/*
 * Callback contract through which CropHelper.handleResult gets the caller's crop settings and
 * launch target, and reports a cancel, a failure, or the uri of the cropped image.
 */
package com.zenvivik.ylb.utils.crop;

import android.net.Uri;

public interface CropHandler
{
    // Provide the client's context, may be in a different layer.
    Object getTargetContext();

    // Provide crop params for {@link CropHelper}
    CropParams getCropParams();

    // Get notified while the crop operation is cancelled by user.
    void onCropCancel();

    // Get notified while the crop operation is failed by any reason.
    void onCropFailed(String message);

    // When the crop is operated success, this will be called for you.
    void onPhotoCropped(Uri uri);
}
