/*
 * Runs MZBannerView and RoundedCornersTransformation under Robolectric with native graphics, so
 * real bitmap pixels can be read back. The two banner tests set pages through an MZHolderCreator
 * that builds H holders. They then find the inner ViewPager and the indicator layout by child
 * index, and advance the main looper by fixed times to drive auto play. The third test calls the
 * transformation's transform method by reflection and samples pixels of the result. The static
 * list bound collects onBind positions from every test, and nothing here clears it.
 */
package com.zenvivik.ylb.common.views.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import static org.junit.Assert.*;

/**
 * Checks the stand-ins ScaleYBanner relies on: MZBannerView loops, auto plays and stops, and
 * RoundedCornersTransformation clears the corners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerStandInTest {
    /**
     * Every position that onBind receives is appended here; since it is static, entries from one
     * test are still present in the next.
     */
    static List<Integer> bound = new ArrayList<>();

    /**
     * createView must run before onBind, because onBind writes to the TextView that createView
     * stored in tv.
     */
    static class H implements MZViewHolder<String> {
        TextView tv;
        public View createView(Context c) { tv = new TextView(c); return tv; }
        public void onBind(Context c, int position, String data) { bound.add(position); tv.setText(data); }
    }

    @Test
    public void bannerPagesLoopAndAutoPlay() {
        Context ctx = RuntimeEnvironment.getApplication();
        MZBannerView<String> b = new MZBannerView<>(ctx);
        b.setIndicatorVisible(false);
        b.setPages(Arrays.asList("a", "b", "c"), new MZHolderCreator<H>() {
            public H createViewHolder() { return new H(); }
        });
        // The banner becomes the content of a set-up activity at a fixed 1080x400 size, so it is
        // laid out and its pages are created and bound.
        android.app.Activity act = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        act.setContentView(b, new ViewGroup.LayoutParams(1080, 400));
        // Running queued main-thread work lets layout and the first binding finish before the
        // checks read them.
        ShadowLooper.idleMainLooper();
        // Index 0 is taken as the ViewPager and index 1 further down as the indicator layout, so
        // these checks depend on the banner's child order.
        ViewPager vp = (ViewPager) b.getChildAt(0);
        // Three pages give an adapter count of 1500, a long repeated range rather than three
        // items.
        assertEquals(1500, vp.getAdapter().getCount());
        int start = vp.getCurrentItem();
        // The start item must map to the first page; for example a start of 750 passes, since 750
        // % 3 == 0.
        assertEquals(0, start % 3);
        // This shows that position 0 was bound, but bound is shared, so an earlier test may also
        // have added 0.
        assertTrue(bound.contains(0));
        b.start();
        // Exactly one step forward must happen within 3100 ms; a play interval short enough to fit
        // two steps would fail this check.
        ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(start + 1, vp.getCurrentItem());
        b.pause();
        // Another 6100 ms after pause must leave the item unchanged, so pause has to stop the
        // scheduled advances.
        ShadowLooper.idleMainLooper(6100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(start + 1, vp.getCurrentItem());
        ViewGroup dots = (ViewGroup) b.getChildAt(1);
        // The indicator still holds one dot per page; setIndicatorVisible(false) only hides it as
        // GONE.
        assertEquals(3, dots.getChildCount());
        assertEquals(View.GONE, dots.getVisibility());
    }

    @Test
    public void singlePageDoesNotLoop() {
        Context ctx = RuntimeEnvironment.getApplication();
        MZBannerView<String> b = new MZBannerView<>(ctx);
        b.setPages(Arrays.asList("only"), new MZHolderCreator<H>() {
            public H createViewHolder() { return new H(); }
        });
        // The count is read straight after setPages, with no layout and no looper run.
        ViewPager vp = (ViewPager) b.getChildAt(0);
        // A single page gets no repeated range: the adapter count is 1.
        assertEquals(1, vp.getAdapter().getCount());
        b.start();
        ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // start must not move a single page, so after 3100 ms the item is still 0.
        assertEquals(0, vp.getCurrentItem());
    }

    @Test
    public void roundedCorners() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Bitmap src = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        RoundedCornersTransformation t = new RoundedCornersTransformation(ctx, 20, 0);
        // transform is looked up by its exact parameter list and opened with setAccessible so it
        // runs directly, without a Glide request around it.
        Method m = RoundedCornersTransformation.class.getDeclaredMethod("transform", com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool.class, Bitmap.class, int.class, int.class);
        m.setAccessible(true);
        // The requested size equals the source, 100x60, and BitmapPoolAdapter supplies the pool
        // argument.
        Bitmap out = (Bitmap) m.invoke(t, new BitmapPoolAdapter(), src, 100, 60);
        // Pixel (0,0) lies outside the 20-pixel corner arc and must be fully transparent; the
        // centre (50,30) and the top-edge midpoint (50,0) stay red, because only the corners are
        // cut.
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(Color.RED, out.getPixel(50, 30));
        assertEquals(Color.RED, out.getPixel(50, 0));
    }
}
