/*
 * Shows an app-update download as a progress dialog and closes itself once the download ends.
 * Progress and state arrive as local broadcasts, and the receiver turns them into messages for
 * MyHandler, so the bar update and finish() both run in processMessage. The cancel button asks
 * UpdateManager to cancel before closing, while the other button closes without cancelling. The
 * receiver is registered in onCreate and unregistered in onDestroy, which also dismisses the
 * dialog, and onResume/onPause report the page to the analytics agent.
 */
package com.zenvivik.ylb.module.update.v1;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.NoLeakHandler;
import com.zenvivik.ylb.common.widget.CommonDialog;

/**
 * Also serves as an UpdateHelper.Callback, and onUpdateShown simply closes the screen.
 */
public class DownloadActivity extends Activity implements UpdateHelper.Callback {

    private static final boolean DEBUG = true;
    private static final String TAG = "DownloadActivity";

    private static final int MSG_DOWNLOAD_COMPLETE = 1;
    private static final int MSG_UPDATE_PROGRESS = 2;

    private UpdateManager mUpdateManager;
    private CommonDialog mProgressDialog;
    private ProgressBar mProgress;
    /**
     * Seeded from the launching intent's "percent" extra, 0 if absent, and overwritten by each
     * updateProgress call.
     */
    private int mPercent;
    private MyHandler mHandler;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            if ("com.jrj.ylb.action.UPDATE_PROGRESS_CHANGE".equals(intent.getAction())) {
                int progress = intent.getIntExtra("extra.UPDATE_PROGRESS",
                        0);

                updateProgress(progress);

            } else if ("com.jrj.ylb.action.UPDATE_STATE_CHANGE".equals(intent.getAction())) {
                // A missing extra gives -1, which matches no branch below and is ignored.
                int state = intent.getIntExtra("extra.UPDATE_STATE", -1);
                // 1 = completed, 0 = started, 2 = cancelled, 3 = failed
                if (1 == state) {
                    // Completed, cancelled and failed all lead to the same message, which finishes
                    // the activity.
                    mHandler.sendEmptyMessage(MSG_DOWNLOAD_COMPLETE);
                } else if (0 == state) {
                    updateProgress(0);
                } else if (2 == state) {
                    mHandler.sendEmptyMessage(MSG_DOWNLOAD_COMPLETE);
                } else if (3 == state) {
                    mHandler.sendEmptyMessage(MSG_DOWNLOAD_COMPLETE);
                }
            }
        }
    };

    /**
     * mHandler is created first because the receiver path and the dialog buttons depend on it; the
     * receiver is registered last, once the dialog and mProgress exist.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPercent = getIntent().getIntExtra("percent", 0);
        mHandler = new MyHandler(this);
        mUpdateManager = UpdateManager.getInstance(getApplicationContext());

        String downloadingMsg = getString(R.string.window_msg_app_downloading,
                getString(R.string.app_name));
        mProgressDialog = new CommonDialog(this, R.layout.common_window_head_left,
                R.layout.window_update_progress, R.layout.common_window_foot_two_button);

        // The bar lives in the dialog's own inflated view, so it is looked up there and not with
        // this activity's findViewById.
        mProgress = (ProgressBar) mProgressDialog.getDlgView().findViewById(R.id.update_progress);
        TextView msg = (TextView) mProgressDialog.getDlgView().findViewById(
                R.id.message);
        msg.setText(downloadingMsg);
        mProgressDialog.setTitle(R.string.window_title_app_downloading);
        mProgressDialog.setBtnCancel(R.string.window_btn_cancel_download,
                new CommonDialog.OnBtnClickListener() {

                    public boolean onClick(View btn) {
                        // Only this button calls cancelDownload; the other button closes the
                        // screen without it.
                        mUpdateManager.cancelDownload();
                        finish();
                        return true;
                    }
                });
        mProgressDialog.setBtnOk(R.string.window_btn_bg_download,
                new CommonDialog.OnBtnClickListener() {

                    public boolean onClick(View btn) {
                        finish();
                        return true;
                    }
                });

        mProgressDialog.show();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jrj.ylb.action.UPDATE_PROGRESS_CHANGE");
        filter.addAction("com.jrj.ylb.action.UPDATE_STATE_CHANGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps broadcasts from reaching a destroyed activity, and the dialog is
        // dismissed because it belongs to this activity.
        if (mReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onUpdateShown(boolean dismissed, boolean ignored) {
        if (DEBUG) {
            Log.d(TAG, "Update dialog dismissed: " + ignored);
        }

        // The check avoids a second finish() while the screen is already closing; both arguments
        // are ignored.
        if (!isFinishing())
            finish();
    }

    /**
     * Stores the value and queues MSG_UPDATE_PROGRESS with the percent in arg1, so the bar changes
     * in processMessage and not in the receiver.
     */
    private void updateProgress(int percent) {
        mPercent = percent;
        Message msg = new Message();
        msg.what = MSG_UPDATE_PROGRESS;
        msg.arg1 = percent;
        mHandler.sendMessage(msg);
    }

    private void processMessage(Message msg) {
        // Once finishing, every later message is dropped, so a failure broadcast that follows
        // completion does not call finish() again.
        if (isFinishing()) {
            return;
        }

        switch (msg.what) {
            case MSG_DOWNLOAD_COMPLETE: {
                finish();
                break;
            }
            case MSG_UPDATE_PROGRESS: {
                mProgress.setProgress(msg.arg1);
                break;
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; each message goes to
     * processMessage of the activity that NoLeakHandler hands it.
     */
    static private class MyHandler extends NoLeakHandler<DownloadActivity> {
        MyHandler(DownloadActivity activity) {
            super(activity);
        }

        @Override
        protected void processMessage(DownloadActivity activity, Message msg) {
            activity.processMessage(msg);

        }
    }

    public void onResume() {
        // Page start and session timing here must stay paired with onPageEnd and onPause in
        // onPause, under the same page name.
        super.onResume();
        String TAG = "DownloadActivity";
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    public void onPause() {
        super.onPause();
        String TAG = "DownloadActivity";

        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
