/*
 * Runtime permission helper built in a fluent style: with() creates a request, addPermission
 * collects distinct names, and request() checks which are still missing. Missing permissions are
 * asked for through an invisible fragment: a support fragment for FragmentActivity hosts, a
 * framework fragment otherwise. Each fragment keeps the listener until the system result arrives,
 * removes itself, and hands the result to dispatch, which sorts the permissions into granted,
 * denied and denied for good before calling exactly one listener method.
 */
package com.zenvivik.ylb.perm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：
 * EasyPermission.with(activity).addPermission(...).request(listener)
 * 已全部授予时直接回调 onGrant；否则弹系统授权框，结果由一个不可见的 Fragment 接收后分发：
 * 全部同意 onGrant，有拒绝 onDenied，拒绝且不再询问 onDeniedNoRequest。
 */
public class EasyPermission {

    /**
     * Tag under which the invisible fragment is added.
     */
    private static final String FRAGMENT_TAG = "com.zenvivik.ylb.perm.EasyPermission";
    /**
     * Lets the fragments ignore results from other permission requests.
     */
    private static final int REQUEST_CODE = 0x51;

    private final Activity mActivity;
    /**
     * Keeps insertion order without duplicates; addPermission drops repeats.
     */
    private final List<String> mPermissions = new ArrayList<>();

    private EasyPermission(Activity activity) {
        mActivity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public EasyPermission addPermission(String permission) {
        // Null names and repeats are ignored, so adding the same permission twice asks for it
        // once.
        if (permission != null && !mPermissions.contains(permission)) {
            mPermissions.add(permission);
        }
        return this;
    }

    public EasyPermission addPermissions(String... permissions) {
        if (permissions != null) {
            for (String p : permissions) {
                addPermission(p);
            }
        }
        return this;
    }

    public void request(PermissionRequestListener listener) {
        // With no listener or activity the call returns without doing anything and without any
        // callback.
        if (listener == null || mActivity == null) {
            return;
        }
        final List<String> needRequest = new ArrayList<>();
        for (String p : mPermissions) {
            // Only permissions not yet granted are asked for, so a partly granted set shows a
            // prompt only for the rest.
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(p);
            }
        }
        // An empty list, or a system below API 23, counts as success without prompting.
        if (needRequest.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onGrant();
            return;
        }
        String[] perms = needRequest.toArray(new String[needRequest.size()]);
        if (mActivity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
            PermissionFragment fragment = new PermissionFragment();
            fragment.setRequest(perms, listener);
            // The commit runs at once, so the fragment is attached before startRequest calls
            // requestPermissions on it.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            fragment.startRequest();
        } else {
            // 普通 Activity 用框架的 Fragment 接收结果
            FrameworkPermissionFragment fragment = new FrameworkPermissionFragment();
            fragment.setRequest(perms, listener);
            mActivity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // Running the pending transaction attaches the framework fragment before it requests.
            mActivity.getFragmentManager().executePendingTransactions();
            fragment.startRequest();
        }
    }

    /**
     * 根据授权结果回调
     */
    static void dispatch(Activity activity, String[] permissions, int[] grantResults,
                         PermissionRequestListener listener) {
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        // A result missing for some index counts as denied.
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(permissions[i]);
                // A denied permission for which no rationale should be shown is treated as denied
                // with no further prompt.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    deniedForever.add(permissions[i]);
                }
            }
        }
        // Exactly one callback fires: onGrant only if nothing was denied, otherwise
        // onDeniedNoRequest takes priority and gets only the permanently denied ones, and onDenied
        // gets the full denied list only when none were permanent.
        if (denied.isEmpty()) {
            listener.onGrant();
        } else if (!deniedForever.isEmpty()) {
            listener.onDeniedNoRequest(deniedForever);
        } else {
            listener.onDenied(denied);
        }
    }

    /**
     * 打开本应用的系统设置页，让用户手动开启权限
     */
    public static void openSettingPage(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Added so the settings page can be started as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 不可见的 Fragment，用来接收 onRequestPermissionsResult
     */
    public static class PermissionFragment extends Fragment {
        private String[] mPerms;
        private PermissionRequestListener mListener;

        void setRequest(String[] perms, PermissionRequestListener listener) {
            mPerms = perms;
            mListener = listener;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps mPerms and mListener across a configuration change
            // while the prompt is showing.
            setRetainInstance(true);
        }

        void startRequest() {
            // Must run after the fragment is attached; request() ensures that.
            requestPermissions(mPerms, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // The listener is taken and cleared first, so a result reaches it at most once.
            PermissionRequestListener listener = mListener;
            mListener = null;
            Activity activity = getActivity();
            // The fragment removes itself after each result, so none are left behind.
            if (isAdded() && getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener != null && activity != null) {
                // 系统取消（结果为空）时按被拒绝处理
                String[] perms = permissions.length == 0 ? mPerms : permissions;
                // The array is filled with PERMISSION_DENIED so dispatch reports every originally
                // requested permission as denied.
                int[] results = permissions.length == 0 ? new int[perms.length] : grantResults;
                if (permissions.length == 0) {
                    java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                dispatch(activity, perms, results, listener);
            }
        }
    }

    /**
     * 给非 FragmentActivity 用的不可见 Fragment
     */
    @SuppressWarnings("deprecation")
    public static class FrameworkPermissionFragment extends android.app.Fragment {
        private String[] mPerms;
        private PermissionRequestListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across configuration changes for the same reason as the support fragment.
            setRetainInstance(true);
        }

        void setRequest(String[] perms, PermissionRequestListener listener) {
            mPerms = perms;
            mListener = listener;
        }

        void startRequest() {
            requestPermissions(mPerms, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Mirrors the support fragment: ignore other request codes, hand over the listener
            // once, remove itself, then dispatch.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            PermissionRequestListener listener = mListener;
            mListener = null;
            Activity activity = getActivity();
            if (isAdded() && getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener != null && activity != null) {
                // An empty result is replaced by the original request, with every result set to
                // denied.
                String[] perms = permissions.length == 0 ? mPerms : permissions;
                int[] results = permissions.length == 0 ? new int[perms.length] : grantResults;
                if (permissions.length == 0) {
                    java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                // Results from this fragment go through the same dispatch rules as those from the
                // support fragment.
                dispatch(activity, perms, results, listener);
            }
        }
    }
}
