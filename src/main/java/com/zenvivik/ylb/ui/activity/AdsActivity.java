/*
 * Hosts the launch ad full screen and turns Back into a move to the main page, so leaving the ad
 * never simply closes the app.
 */
package com.zenvivik.ylb.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.module.dialog.fragment.AdsFragment;

/**
 * 启动广告页：启动页在已缓存广告图时打开，全屏显示 AdsFragment。
 * AdsFragment closes itself after 5 s or on skip and then opens MainActivity when none exists.
 */
public class AdsActivity extends BaseActivity {

    public static final String TAG = "AdsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page has no common title; the fragment goes straight into the base content
        // container R.id.content.
        hideTitle();

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(AdsFragment.TAG);
        // After a recreation the FragmentManager has already restored the ad fragment under its
        // tag, so a new one is added only when none exists; otherwise the restored ad would be
        // replaced by a fresh copy.
        if (fragment == null) {
            fm.beginTransaction().replace(R.id.content, new AdsFragment(), AdsFragment.TAG).commit();
        }
    }

    @Override
    protected String getDefaultFragmentTag() {
        return AdsFragment.TAG;
    }

    /**
     * Back acts like skipping the ad: the app goes on to the main page instead of closing.
     */
    @Override
    public void onBackPressed() {
        // A main page may already exist beneath the ad; only when none is registered with
        // MyApplication is one launched, with fromStart true so the start checks run.
        if (MyApplication.getInstance().getMainActivity() == null) {
            MainActivity.launch(this, true, -1);
        }
        finish();
    }
}
