/*
 * Drives XListView directly with touch events and footer clicks, counting how often each
 * IXListViewListener callback fires. The first test lays the list out at a fixed size and drags it
 * down to trigger one refresh. It then clicks the footer view to show that load more fires once
 * per loading cycle and not at all once pull load is off. The second test shows that a footer
 * visible after the first layout triggers one load, and that a later layout pass after
 * stopLoadMore does not trigger another while the footer stays in view.
 */
package com.zenvivik.ylb.common.views.xlistsview;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import java.util.ArrayList;
import java.util.List;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    @Test public void pullDownRefreshesAndLoadMoreClick() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final XListView lv = new XListView(a);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 5; i++) items.add("item " + i);
        lv.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, items));
        FrameLayout root = new FrameLayout(a);
        root.addView(lv, new FrameLayout.LayoutParams(480, 800));
        a.setContentView(root);
        // One-element arrays let the anonymous listener change counters that the test reads
        // afterwards.
        final int[] refresh = {0}, more = {0};
        lv.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() { refresh[0]++; }
            public void onLoadMore() { more[0]++; }
        });
        // Pull load is switched on before the gesture, so the footer exists and load more is
        // armed.
        lv.setPullLoadEnable(true);
        lv.setRefreshTime(1700000000000L);
        // Measuring and laying out by hand at 480x800 gives onTouchEvent real child positions
        // without waiting for the looper.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        // The gesture is DOWN at y=10, then 30 MOVE events in 20-pixel steps from 20 to 600 with
        // event times rising alongside, then UP at 600: a 590-pixel drag that must be enough for
        // exactly one refresh.
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            lv.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        lv.onTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertEquals(1, refresh[0]);
        // stopRefresh and a looper run end the refresh before the footer part of the test starts.
        lv.stopRefresh();
        ShadowLooper.idleMainLooper();
        // footer is the last child adapter item: click it
        int footerPos = lv.getAdapter().getCount() - 1;
        // All the clicks below go to this one view, so each result depends only on the list's
        // loading state at that moment.
        View footer = lv.getAdapter().getView(footerPos, null, lv);
        footer.performClick();
        assertEquals(1, more[0]);
        // The first load has not been stopped yet, so a second click must not call onLoadMore
        // again.
        footer.performClick();
        assertEquals("no second load while loading", 1, more[0]);
        // stopLoadMore ends the current load, so the next click counts again.
        lv.stopLoadMore();
        footer.performClick();
        assertEquals(2, more[0]);
        // With pull load switched off, the footer click is ignored and the count stays at 2.
        lv.setPullLoadEnable(false);
        footer.performClick();
        assertEquals(2, more[0]);
    }

    @Test public void footerComingIntoViewLoadsOnceWhileItStays() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        XListView lv = new XListView(a);
        final int[] more = {0};
        lv.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() { }
            public void onLoadMore() { more[0]++; }
        });
        lv.setPullLoadEnable(true);
        // The listener and pull load are set before the adapter and the content view, so the first
        // layout already sees a one-item list with its footer in view.
        lv.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new String[]{"item"}));
        a.setContentView(lv);
        // Layout alone, with the footer visible, must produce exactly one onLoadMore.
        ShadowLooper.idleMainLooper();
        assertEquals(1, more[0]);
        lv.stopLoadMore(); // a page came back; the footer is still in view
        // A new layout pass while the footer is still visible must not load again, so the count
        // stays at 1.
        lv.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(1, more[0]);
    }
}
