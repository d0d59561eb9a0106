/*
 * Hosts a single fragment chosen through Intent extras written by createIntent: fragment class,
 * tag, optional title and title icon, plus any caller data. onCreate loads the fragment into a
 * headerless layout or the base content area and hands the extras over as arguments. It also
 * registers a receiver that can finish the screen on two broadcast actions, and onDestroy
 * unregisters it. onActivityResult carries photos through pick, capture and crop steps via
 * PhotoUtils, then passes the saved file path to PhotoUtils' selection listener. Back handling
 * either delegates to MyBroadcastManager for three tags or routes through myFinish.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.utils.MFileUtils;
import com.zenvivik.ylb.module.dialog.MyToastUtil;
import com.zenvivik.ylb.module.gesturePassword.GesturePassUtil;
import com.zenvivik.ylb.module.img.PhotoUtils;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.activity.MainActivity;
import com.zenvivik.ylb.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

public class SingleFragmentActivity extends BaseActivity {
    public static final String TAG = "SingleFragmentActivity";
    public static final String BROADCAST_CLOSE_PHONENUMFRAGMENT = "Broadcast_Close_PhoneNumFragment";
    private Fragment nowFragment;

    /**
     * Short form with no activity name and no extra data; see the full overload below.
     */
    public static Intent createIntent(Context context, int title, int icon,
                                      Class<? extends Fragment> cls) {
        return createIntent(context, null, title, icon, cls, null);
    }

    public static Intent createIntent(Context context, String activityName,
                                      int title, int icon, Class<? extends Fragment> cls, Bundle data) {
        String t = null;
        // A title id of 0 or less means no title, so the string is left null.
        if (title > 0) {
            t = context.getString(title);
        }
        return createIntent(context, activityName, t, icon, cls, data);
    }

    public static Intent createIntent(Context context, CharSequence title,
                                      int icon, Class<? extends Fragment> cls) {
        return createIntent(context, null, title, icon, cls, null);
    }

    /**
     * Every overload ends here. An empty activityName falls back to the fragment class name, which
     * onCreate uses as the fragment tag; e.g. cls FooFragment in package a.b gives
     * "a.b.FooFragment".
     */
    public static Intent createIntent(Context context, String activityName,
                                      CharSequence title, int icon, Class<? extends Fragment> cls,
                                      Bundle data) {
        Intent i = new Intent(context, SingleFragmentActivity.class);
        if (TextUtils.isEmpty(activityName)) {
            activityName = cls.getName();
        }
        i.putExtra("extra.activityname", activityName);
        // A title is stored only when non-empty and an icon only when non-zero, so onCreate reads
        // them back as null and 0 respectively.
        if (!TextUtils.isEmpty(title)) {
            i.putExtra("extra.title", title);
        }
        if (icon != 0) {
            i.putExtra("extra.title_icon", icon);
        }
        // Class implements Serializable, so it travels as a serializable extra.
        i.putExtra("extra.fragcls", cls);
        if (data != null) {
            // Caller data is merged into the same extras, so a key equal to one of the "extra."
            // keys above overwrites it.
            i.putExtras(data);
        }
        return i;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCurrentFragmentTag = getIntent().getStringExtra("extra.activityname");
        String title = getIntent().getStringExtra("extra.title");
        int icon = getIntent().getIntExtra("extra.title_icon", 0);
        @SuppressWarnings("unchecked")
        Class<BaseFragment> fragCls = (Class<BaseFragment>) getIntent()
                .getSerializableExtra("extra.fragcls");

        // With neither title nor icon, the base title is hidden and the fragment goes into this
        // activity's own layout. Otherwise it goes into the base content area, and the icon serves
        // only to choose this branch.
        if (TextUtils.isEmpty(title) && icon == 0) {
            hideTitle();
            // The layout must be set before loading, since R.id.fragment is looked up in it.
            setContentView(R.layout.single_fragment_activity);
            nowFragment = loadFragment(R.id.fragment, mCurrentFragmentTag, fragCls);
        } else {
            nowFragment = loadFragment(R.id.content, mCurrentFragmentTag, fragCls);
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }

        // All intent extras, including the "extra." keys, become the fragment's arguments. This
        // happens only when it has none yet, so arguments it already holds are kept.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            if (nowFragment.getArguments() == null) {
                nowFragment.setArguments(args);
            }
        }
        //关闭登录页
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_CLOSE_PHONENUMFRAGMENT);
        intentFilter.addAction("BROADCAST_ACTION_CHANGE_TAB");
        registerReceiver(mBaseBroadcastReceiver, intentFilter);
    }

    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The close broadcast finishes this screen only when it hosts the fragment tagged
            // "PhoneNumFragment"; the tab-change broadcast finishes it whatever it hosts.
            if (BROADCAST_CLOSE_PHONENUMFRAGMENT.equals(intent.getAction())) {
                try {
                    if ("PhoneNumFragment".equals(getDefaultFragmentTag())) {
                        finish();
                    }
                } catch (Exception e) {
                }
            } else if ("BROADCAST_ACTION_CHANGE_TAB".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected String getDefaultFragmentTag() {
        // An empty tag reads as "DefaultFragment".
        return TextUtils.isEmpty(mCurrentFragmentTag) ? "DefaultFragment" : mCurrentFragmentTag;
    }


    private static final String DEFAULT_FRAGMENT_INFO = "DefaultFragment";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                try {
                    if (data == null)
                        return;
                    if (resultCode == RESULT_OK) {
                        if (data.getData() == null) return;
                        if (data.getData() != null) {
                            // Without external storage the pick is dropped with a toast.
                            if (!MFileUtils.isSdcardExist()) {
                                MyToastUtil.showCustomToast(this, R.string.error_sd);
                                return;
                            }
                            Uri uri = data.getData();
                            if (uri.toString().contains("content://")) {
                                String path = PhotoUtils.getPath(this, uri);
                                File file = new File(path);
                                if (Build.VERSION.SDK_INT >= 24) {
                                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
                                } else {
                                    uri = Uri.fromFile(file);
                                }
                                PhotoUtils.cropPhoto(this, uri);
                            } else
                                PhotoUtils.cropPhoto(this, uri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, e.getMessage());
                    showToast(e.getMessage());
                }
                break;
            // Captured photo: when readPictureDegree reports a non-zero angle, the bitmap from
            // getOption is re-encoded at JPEG quality 100 over the same path before cropping, then
            // recycled.
            case 111:
                try {
                    if (resultCode == RESULT_OK) {
                        String path = PhotoUtils.getTakePicturePath();
                        int degree = PhotoUtils.readPictureDegree(path);
                        File temp = new File(path);
                        if (degree != 0) {
                            Bitmap bitmap = PhotoUtils.getOption(this, path, degree);
                            FileOutputStream b = null;
                            temp = new File(path);
                            b = new FileOutputStream(temp);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);    //将图片压缩到流中
                            b.flush();
                            b.close();
                            bitmap.recycle();
                            temp = new File(path);
                        }
                        // Cropping starts only if the photo file exists; the Uri choice by API
                        // level matches the pick case.
                        if (temp.exists()) {
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= 24)
                                uri = FileProvider.getUriForFile(getContext(), getPackageName() + ".fileProvider", temp);
                            else
                                uri = Uri.fromFile(temp);
                            PhotoUtils.cropPhoto(this, uri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(TAG, e.getMessage());
                    showToast(e.getMessage());
                }
                break;
            // Crop result: the bitmap in the "data" extra is written to ylb/img/temp_avatar.jpg
            // under the app cache directory, overwriting any earlier one. Its path goes to the
            // selection listener if one is set. A null data intent ends in the catch block with a
            // toast.
            case 112:
                if (resultCode == RESULT_OK) {
                    try {
                        File appCacheDir = FileUtils.getBaseCacheFile(this);
                        File imageCacheFile = new File(appCacheDir, "/ylb/img");

                        if (!imageCacheFile.exists())
                            imageCacheFile.mkdirs();

                        File tempFile = new File(imageCacheFile, "temp_avatar.jpg");
                        Bitmap bitmap;
                        bitmap = data.getParcelableExtra("data");
                        FileOutputStream b = new FileOutputStream(tempFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);    //将图片压缩到流中
                        b.flush();
                        b.close();
                        String filePath = tempFile.getAbsolutePath();
                        if (!TextUtils.isEmpty(filePath)) {
                            if (PhotoUtils.getOnPhotoSelectedListener() != null)
                                PhotoUtils.getOnPhotoSelectedListener().onPhotoSelected(filePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error(TAG, e.getMessage());
                        showToast(e.getMessage());
                    }
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBaseBroadcastReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//onKeyDown比onBackPressed优先执行
        // For the "LoginFragment", "RealnameVerifyFragment" and "SearchTabFragments" tags, the
        // back press is consumed here and handled by MyBroadcastManager.keyBack, so onBackPressed
        // never runs for them.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                if ("LoginFragment".equals(getDefaultFragmentTag()) || "RealnameVerifyFragment".equals(getDefaultFragmentTag()) || "SearchTabFragments".equals(getDefaultFragmentTag())) {
                    MyBroadcastManager.keyBack(this);
                    return true;
                }
            } catch (Exception e) {
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; closing goes through myFinish, and any exception it throws is
        // swallowed.
        try {
            myFinish();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.error(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.error(TAG, "onStop");
    }

    public void myFinish() {
        // If the task's base activity is known and is not MainActivity, MainActivity is launched
        // before finishing. When the base is MainActivity or unknown, this activity only finishes.
        ComponentName componentName = GesturePassUtil.getTastBaseActivity(getContext());
        if (componentName != null && !componentName.getClassName().equals(MainActivity.class.getName())) {
            MainActivity.launch(this, false, -1);
        }
        finish();
    }

}
