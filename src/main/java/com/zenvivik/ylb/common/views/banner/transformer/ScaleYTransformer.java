package com.zenvivik.ylb.common.views.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleYTransformer implements ViewPager.PageTransformer {
    /**
     * Smallest height scale. Pages one page-width or more from the centre stay at this size.
     */
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Example: position 0.1 gives scale 0.9; position 0.5 would give 0.5 and is clamped to
        // 0.85. Only height changes, never width.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well

            // Scale the page down (between MIN_SCALE and 1)
            page.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleY(MIN_SCALE);
        }
    }
}
