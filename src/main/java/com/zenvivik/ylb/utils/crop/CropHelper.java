/*
 * Drives a pick-or-capture-then-crop flow over system intents. A caller starts the gallery intent
 * from buildCropFromGalleryIntent or the camera intent from buildCaptureIntent, usually writing to
 * the uri from buildUri, and forwards each onActivityResult to handleResult. handleResult turns a
 * gallery or camera result into a crop intent from buildCropIntent and launches it with
 * REQUEST_CROP on the handler's Activity or Fragment. A crop result is then reported through
 * onPhotoCropped. The handler's CropParams carries the source uri and the output uri between these
 * steps.
 */
package com.zenvivik.ylb.utils.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.zenvivik.ylb.utils.FileUtils;

import java.io.File;

public class CropHelper
{

    public static final String TAG = "CropHelper";
    /**
     * handleResult switches on these request codes, so callers must start their gallery and camera
     * intents with the same codes for results to be routed.
     */
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_GALLERY = 129;
    public static final String CROP_CACHE_FILE_NAME = "crop_cache_file.jpg";

    /**
     * 创建保存图片的路径
     *
     * @return uri路径
     */
    public static Uri buildUri(Context context) {
        // This uri and the directory created below must name the same path; only the folder is
        // created here, and the image file is written later through EXTRA_OUTPUT.
        Uri uri = Uri.fromFile(FileUtils.getBaseCacheFile(context))
                .buildUpon()
                .appendPath("new_ylb")
                .appendPath("jrj")
                .appendPath(".images")
                .appendPath(CROP_CACHE_FILE_NAME)
                .build();
        File file = new File(FileUtils.getBaseCacheFile(context).getPath() + "/" + "new_ylb" + "/" + "jrj" + "/" + ".images");
        if (!file.exists()) {
            // mkdirs creates every missing parent folder; its return value is not checked.
            file.mkdirs();
        }
        return uri;
    }

    /**
     * Only RESULT_CANCELED and RESULT_OK are handled; any other result code does nothing, and a
     * null handler is ignored entirely.
     */
    public static void handleResult(Context context, CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (null == handler)
            return;
        if (resultCode == Activity.RESULT_CANCELED) {
            // User cancelled the operation.
            handler.onCropCancel();
        } else if (resultCode == Activity.RESULT_OK) {
            // Checked once up front because every branch below reads or writes these params.
            if (null == handler.getCropParams()) {
                handler.onCropFailed("CropHandler's params MUST NOT be null!");
                return;
            }

            switch (requestCode) {
                case REQUEST_GALLERY: {
                    // Get image data URI and launch crop request.
                    handler.getCropParams().src = data.getData();
                    Intent intent = CropHelper.buildCropFromUriIntent(context, handler.getCropParams());
                    Object targetContext = handler.getTargetContext();
                    if (null == targetContext)
                        handler.onCropFailed("CropHandler's context MUST NOT be null!");
                    else {
                        // Only an Activity or a support Fragment can launch the crop; any other
                        // target type is skipped with no callback at all.
                        if (targetContext instanceof Activity) {
                            Activity activity = (Activity) targetContext;
                            activity.startActivityForResult(intent, REQUEST_CROP);
                        } else if (targetContext instanceof Fragment) {
                            Fragment fragment = (Fragment) targetContext;
                            fragment.startActivityForResult(intent, REQUEST_CROP);
                        }
                    }
                    break;
                }
                case REQUEST_CAMERA:
                    // Get image data directly from URI, and launch crop request.
                    handler.getCropParams().src = handler.getCropParams().uri;
                    Intent intent = CropHelper.buildCropFromUriIntent(context, handler.getCropParams());
                    Object targetContext = handler.getTargetContext();
                    if (null == targetContext)
                        handler.onCropFailed("CropHandler's context MUST NOT be null!");
                    else {
                        if (targetContext instanceof Activity) {
                            Activity activity = (Activity) targetContext;
                            activity.startActivityForResult(intent, REQUEST_CROP);
                        } else if (targetContext instanceof Fragment) {
                            Fragment fragment = (Fragment) targetContext;
                            fragment.startActivityForResult(intent, REQUEST_CROP);
                        }
                    }
                    break;
                case REQUEST_CROP:
                    // Photo cropped!
                    Log.d(TAG, "Photo cropped!");
                    // Reports params.uri rather than anything in data, because the crop intent was
                    // told to write its output there.
                    handler.onPhotoCropped(handler.getCropParams().uri);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 删除拍照的图片
     */
    public static boolean clearCachedCropFile(Uri uri) {
        // Returns true only when the file existed and was deleted; a null uri or a missing file
        // gives false.
        if (null == uri)
            return false;
        File f = new File(uri.getPath());
        if (f.exists()) {
            boolean result = f.delete();
            if (result)
                Log.i(TAG, "Cached crop file cleared.");
            else
                Log.e(TAG, "Failed to clear cached crop file.");
            return result;
        } else
            Log.w(TAG, "Trying to clear cached crop file but it does not exist.");
        return false;
    }

    public static Intent buildCropFromUriIntent(Context context, CropParams params) {
        // Any action other than ACTION_PICK takes the full crop path in buildCropIntent, with all
        // the extras from params.
        return buildCropIntent(context, "com.android.camera.action.CROP", params);
    }
    /**
     * 启动相机拍照
     *
     * @param context   上下文
     * @param photoUri 图片保存的路径
     * @return 跳转的启动相机拍照的intent
     */
    public static Intent buildCaptureIntent(Context context, Uri photoUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(photoUri.getPath()));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        return intent;
    }
    public static Intent buildCropFromGalleryIntent(Context context, CropParams params) {
        return buildCropIntent(context, Intent.ACTION_PICK, params);
    }
    /**
     * Constructs an intent for image cropping.
     */
    public static Intent buildCropIntent(Context context, String action, CropParams params) {
        // The pick intent carries no crop extras and does not read params, so it only opens the
        // image chooser.
        if (Intent.ACTION_PICK.equals(action)) {
            return new Intent(Intent.ACTION_PICK, null)
                    .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        // params.uri goes in as EXTRA_OUTPUT, which is the same uri handleResult later reports as
        // the cropped result.
        Intent intent = new Intent(action, null)
                .putExtra("crop", params.crop)
                .putExtra("scale", params.scale)
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("return-data", params.returnData)
                .putExtra("outputFormat", params.outputFormat)
                .putExtra("noFaceDetection", params.noFaceDetection)
                .putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A content uri, as a gallery pick returns, is passed as it is. Otherwise the file at
            // params.uri is wrapped, which matches the camera case where src equals uri.
            if (!TextUtils.isEmpty(params.src.toString()) && params.src.toString().startsWith("content://")) {
                intent.setDataAndType(params.src, params.type);
            } else {
                Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(params.uri.getPath()));
                intent.setDataAndType(imageUri, params.type);
            }
        } else {
            // Before N, file uris can be handed to the crop app directly.
            intent.setDataAndType(params.src, params.type);
        }
        return intent;
    }

    public static Bitmap decodeUriAsBitmap(Context context, Uri uri)
    {
        // Returns null for a null argument, a stream that cannot be opened or decoded, or an image
        // too large for memory, so callers need only a null check.
        if (null != context && null != uri)
            try
            {
                return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
                return null;
            }
        else
            return null;
    }
}
