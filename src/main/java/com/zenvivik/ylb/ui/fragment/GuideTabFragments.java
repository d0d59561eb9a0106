/*
 * Guide screen of three pages built on TabFragments, opened in a single-fragment activity with the
 * caller's bundle. onCreate builds the tab arguments from createMyTabs and the guide layout before
 * handing over to the base class. changeTitle hides the dots indicator on the last page and shows
 * it on the others.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.TabFragments;
import com.zenvivik.ylb.common.base.ui.TabInfo;
import com.zenvivik.ylb.common.base.ui.TitleDotsTabs;
import com.zenvivik.ylb.ui.fragment.guide.Guide1Fragment;
import com.zenvivik.ylb.ui.fragment.guide.Guide2Fragment;
import com.zenvivik.ylb.ui.fragment.guide.Guide5Fragment;

import java.util.ArrayList;

public class GuideTabFragments extends TabFragments {
    public static final String TAG = "GuideTabFragments";

    public static void launch(Context context, Bundle b) {
        Intent intent = SingleFragmentActivity.createIntent(context, GuideTabFragments.class.getSimpleName(), "", 0, GuideTabFragments.class, b);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This assignment comes before super.onCreate so the arguments already exist when the base
        // class's onCreate runs.
        bundleArguments = createArguments(createMyTabs(), R.layout.guide_tabs_layout);
        super.onCreate(savedInstanceState);
    }


    @Override
    public ArrayList<TabInfo> createMyTabs() {
        ArrayList<TabInfo> tabs = new ArrayList<>();
        // List order sets page order: Guide1 is position 0, Guide2 is 1 and Guide5 is 2. Position
        // 2 is the page changeTitle checks for.
        tabs.add(new TabInfo(2, "指引1", R.drawable.tab_assets_selector, Guide1Fragment.class, "", false));
        tabs.add(new TabInfo(0, "指引2", R.drawable.tab_home_selector, Guide2Fragment.class, "", false));
        tabs.add(new TabInfo(3, "指引5", R.drawable.tab_me_selector, Guide5Fragment.class, "", false));
        return tabs;
    }

    @Override
    public void changeTitle(int toPosition, String to) {
        // Base handling runs first. Pages 0 and 1 show the dots again, so moving back from page 2
        // restores them. The cast requires mTabtitle to be a TitleDotsTabs.
        super.changeTitle(toPosition, to);
        // the last guide page hides the indicator dots
        if (2 == toPosition) {
            ((TitleDotsTabs) mTabtitle).setVisibility(View.GONE);
        } else {
            ((TitleDotsTabs) mTabtitle).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void refreshTitle(int cur, String pageTitle) {
        super.refreshTitle(cur, pageTitle);
    }
}
