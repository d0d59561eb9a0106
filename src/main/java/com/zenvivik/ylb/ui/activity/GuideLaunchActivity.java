/*
 * Shows the first-run guide as a single GuideTabFragments instance placed in the base content
 * container.
 */
package com.zenvivik.ylb.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.ui.fragment.GuideTabFragments;

/**
 * 首次启动的引导页：全屏显示 GuideTabFragments（引导1、引导2、引导5），
 * 最后一页的按钮进入 MainActivity 并关闭本页。
 */
public class GuideLaunchActivity extends BaseActivity {

    public static final String TAG = "GuideLaunchActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page has no common title; the fragment goes straight into the base content
        // container R.id.content.
        hideTitle();

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(GuideTabFragments.TAG);
        // Skipped when the fragment was restored after a recreation, so the restored guide is not
        // replaced by a fresh one.
        if (fragment == null) {
            // GuideTabFragments builds its own tab arguments in onCreate, so none are passed.
            fm.beginTransaction().replace(R.id.content, new GuideTabFragments(), GuideTabFragments.TAG).commit();
        }
    }

    @Override
    protected String getDefaultFragmentTag() {
        return GuideTabFragments.TAG;
    }
}
