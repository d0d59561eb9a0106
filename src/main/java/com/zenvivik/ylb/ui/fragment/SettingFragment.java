/*
 * Shows the settings screen and keeps its push switch in step with both the local setting and the
 * server. onCreateView seeds the switch from the local value and then asks the server. The answer
 * comes back as an ACTION_MSG_SWITCH broadcast to the receiver that onCreate registers and
 * onDestroy removes. onResume calls refreshFragment, which shows or hides the login-only rows and
 * recomputes the cache size on a background thread. Cache clearing, update checks and logout start
 * from onClick.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.utils.ResentUserUtils;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.update.v1.UpdateHelper;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.PushMsgSetting;
import com.zenvivik.ylb.setting.PushNetSetting;
import com.zenvivik.ylb.ui.fragment.account.AccountSafeFragment;
import com.zenvivik.ylb.utils.DataCleanManager;
import com.zenvivik.ylb.utils.MyUtil;

import java.io.File;

/**
 * 设置：账户安全（已登录时）、消息推送开关、清除缓存、检查更新（显示当前版本）、退出登录（已登录时）。
 */
public class SettingFragment extends BaseFragment {

    public static final String TAG = "SettingFragment";
    /**
     * 推送开关状态广播（MyBroadcastManager.receivedMsgSwitch），extra 同名，0 为开启、1 为关闭，
     * 与修改开关接口的 switchType 一致
     */
    public static final String ACTION_MSG_SWITCH = "SettingMsgPushFragment";

    private View setting_account_safe;
    private CompoundButton setting_push_toggle;
    private View setting_clear_cache;
    private TextView setting_cache_size_tv;
    private View setting_check_update;
    private TextView setting_version_tv;
    private View setting_logout_btn;

    /**
     * Opens the page inside a SingleFragmentActivity with no arguments and no login check, so
     * logged-out users reach it too; refreshFragment then hides the login-only rows.
     */
    public static void launch(Context context) {
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, SettingFragment.class, null));
    }

    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_MSG_SWITCH.equals(intent.getAction())) {
                // 服务端保存的开关为准，同步到本地
                boolean isOpen = intent.getIntExtra(ACTION_MSG_SWITCH, 0) == 0;
                if (isOpen != PushMsgSetting.isOpen(context)) {
                    PushMsgSetting.setPushMsg(context, isOpen);
                }
                // Goes through setPushChecked so that syncing from the server does not fire
                // mPushCheckedListener and send the same state back.
                setPushChecked(isOpen);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mPushCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Every user flip stores the new state locally first and then sends it to the server.
            // Changes made in code go through setPushChecked and never reach here.
            PushMsgSetting.setPushMsg(getActivity(), isChecked);
            PushNetSetting.sendChangeMsgSwitchRequest(SettingFragment.this, isChecked);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_MSG_SWITCH);
        // Registered in onCreate, which runs before onCreateView sends the get-switch request, so
        // the reply always finds a receiver.
        getActivity().registerReceiver(mBaseBroadcastReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        changeTitle(0, null);
        View contentView = setContentView(R.layout.setting_fragment_layout);
        setting_account_safe = contentView.findViewById(R.id.setting_account_safe);
        setting_push_toggle = (CompoundButton) contentView.findViewById(R.id.setting_push_toggle);
        setting_clear_cache = contentView.findViewById(R.id.setting_clear_cache);
        setting_cache_size_tv = (TextView) contentView.findViewById(R.id.setting_cache_size_tv);
        setting_check_update = contentView.findViewById(R.id.setting_check_update);
        setting_version_tv = (TextView) contentView.findViewById(R.id.setting_version_tv);
        setting_logout_btn = contentView.findViewById(R.id.setting_logout_btn);

        setting_version_tv.setText("当前版本 V" + MyUtil.getVersionName(getActivity()));
        // The local value is shown first so the switch has a state before the server replies.
        setPushChecked(PushMsgSetting.isOpen(getActivity()));
        setClickListener();
        // 以服务端保存的推送开关为准，结果通过 ACTION_MSG_SWITCH 广播回来
        PushNetSetting.sendGetMsgSwitchRequest(this);
        return view;
    }

    /**
     * Ignores both arguments and always shows a back button and the fixed title.
     */
    @Override
    public void changeTitle(int type, String title) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("设置");
    }

    @Override
    public void refreshTitle(int type, String title) {

    }

    @Override
    public void setClickListener() {
        setting_account_safe.setOnClickListener(this);
        setting_clear_cache.setOnClickListener(this);
        setting_check_update.setOnClickListener(this);
        setting_logout_btn.setOnClickListener(this);
        setting_push_toggle.setOnCheckedChangeListener(mPushCheckedListener);
    }

    @Override
    public void refreshFragment() {
        // All seven views are assigned together in onCreateView. A call that arrives before then
        // finds this one null and returns without touching any of them.
        if (setting_logout_btn == null) {
            return;
        }
        boolean isLogin = UserInfo.getInstance().isLogin();
        setting_account_safe.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        setting_logout_btn.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        refreshCacheSize();
    }

    /**
     * 改开关状态但不触发监听（不再发请求）
     */
    private void setPushChecked(boolean checked) {
        // The broadcast can arrive before the view exists. In that case only the local setting is
        // updated by the receiver.
        if (setting_push_toggle == null) {
            return;
        }
        setting_push_toggle.setOnCheckedChangeListener(null);
        setting_push_toggle.setChecked(checked);
        // The listener must be put back here, since setClickListener runs only once per view.
        setting_push_toggle.setOnCheckedChangeListener(mPushCheckedListener);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first. Only the four row ids registered in setClickListener are
        // handled; other ids fall through.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.setting_account_safe:
                AccountSafeFragment.launch(getActivity());
                break;
            case R.id.setting_clear_cache:
                clearCache();
                break;
            case R.id.setting_check_update:
                UpdateHelper.manualCheckUpdate(getActivity(), null);
                break;
            case R.id.setting_logout_btn:
                confirmLogout();
                break;
        }
    }

    /**
     * Asks for confirmation. Cancel only dismisses. Confirm records the account for the login
     * page, logs the click event, hands off to LoginFragment.loginOrLogout and then closes this
     * page.
     */
    private void confirmLogout() {
        MyDialogUtil.showDialog(getActivity(), "提示", "您确定退出登录吗？", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 退出前记住账号，登录页可直接选择
                UserInfoOverviewBean bean = UserInfo.getInstance().getUserInfoOverviewBean();
                if (bean != null) {
                    ResentUserUtils.saveUser(getActivity(), bean.getMobileno(), bean.getHeadPic());
                } else {
                    // Without the overview bean, the plain mobile number is saved with an empty
                    // head picture.
                    ResentUserUtils.saveUser(getActivity(), UserInfo.getInstance().getMobile(), "");
                }
                DadianSetting.saveDadian("ylb_click_sz_tc", null);
                LoginFragment.loginOrLogout(getActivity(), "TYPE_GO_DEFAULT", null);
                finish();
            }
        });
    }

    /**
     * 缓存大小（应用缓存目录和外部缓存目录）在后台计算
     */
    private void refreshCacheSize() {
        // The application context is captured before the thread starts. The worker then only reads
        // files and posts the text to the view's queue.
        final Context context = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getFolderSize returns 0 for a null external cache dir, so 2048 internal bytes
                // with no external storage gives 2048.
                long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
                final String text = DataCleanManager.getFormatSize(size);
                if (setting_cache_size_tv != null) {
                    // post moves setText onto the UI thread, since the size is computed off it.
                    setting_cache_size_tv.post(new Runnable() {
                        @Override
                        public void run() {
                            setting_cache_size_tv.setText(text);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Deletes the contents of both caches on a worker thread. Back on the UI thread it shows a
     * toast and calls refreshCacheSize, which starts a second thread to recount what is left.
     */
    private void clearCache() {
        final Context context = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteChildren(context.getCacheDir());
                deleteChildren(context.getExternalCacheDir());
                // If the view was never built, the deletion still happens but no toast or recount
                // follows.
                if (setting_cache_size_tv != null) {
                    setting_cache_size_tv.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast("缓存已清除");
                            refreshCacheSize();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Recursive size in bytes: a file adds its length, and a directory adds the sum of its
     * children. Null or missing paths count as 0, and so does a directory whose listFiles returns
     * null.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有内容，目录本身保留
     */
    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete does not remove a non-empty
                // directory. The result of delete is not checked.
                deleteChildren(child);
            }
            child.delete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Refreshing on every resume updates the login-only rows and the cache size after
        // returning from another page, such as account safety.
        refreshFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The receiver stays active while the page is
        // paused or stopped.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }
}
