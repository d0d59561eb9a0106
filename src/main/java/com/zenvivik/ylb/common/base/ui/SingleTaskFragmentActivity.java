/*
 * Keeps one activity instance for fragment pages. The intent factory retargets the base intent to
 * this class. Each repeat launch then arrives in onNewIntent, which replaces the fragment
 * registered under the intent's activity-name tag with a new instance of the requested class, in
 * the same container.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 单实例（singleTask）的 SingleFragmentActivity：再次启动时不新建页面，而是在 onNewIntent
 * 里用新的参数重新创建 Fragment。
 * 清单里需声明 android:launchMode="singleTask"；这里也给 Intent 加了 CLEAR_TOP | SINGLE_TOP，
 * 在同一任务中再次启动时同样复用已有实例。
 */
public class SingleTaskFragmentActivity extends SingleFragmentActivity {

    public static Intent createIntent(Context context, String activityName,
                                      CharSequence title, int icon, Class<? extends Fragment> cls,
                                      Bundle data) {
        Intent i = SingleFragmentActivity.createIntent(context, activityName, title, icon, cls, data);
        i.setClass(context, SingleTaskFragmentActivity.class);
        // CLEAR_TOP finishes any activities above an existing instance in the task, and SINGLE_TOP
        // then delivers the intent to that instance's onNewIntent instead of creating another.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced so later getIntent calls see the new extras; this happens before the class
        // check, so even an intent with no fragment class replaces it.
        setIntent(intent);
        String tag = intent.getStringExtra("extra.activityname");
        @SuppressWarnings("unchecked")
        Class<? extends Fragment> fragCls = (Class<? extends Fragment>) intent.getSerializableExtra("extra.fragcls");
        if (fragCls == null) {
            return;
        }
        Fragment old = tag == null ? null : getSupportFragmentManager().findFragmentByTag(tag);
        // Reuses the old fragment's parent view id as the container; with no old fragment, or a
        // view not attached to a parent, it falls back to the content id.
        int containerId = old != null && old.getView() != null && old.getView().getParent() != null
                ? ((android.view.View) old.getView().getParent()).getId() : com.zenvivik.ylb.R.id.content;
        if (old != null) {
            // commitNow runs the removal synchronously, so the old fragment is gone before the
            // replacement is loaded under the same tag; the state-loss variant does not throw if
            // state was already saved.
            getSupportFragmentManager().beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        Fragment fragment = loadFragment(containerId, tag, fragCls);
        if (intent.getExtras() != null) {
            // The arguments are the whole extras bundle, including the activity-name and
            // fragment-class keys.
            fragment.setArguments(intent.getExtras());
        }
    }
}
