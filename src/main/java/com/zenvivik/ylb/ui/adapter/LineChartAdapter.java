/*
 * Pager adapter that shows a fixed number of pages, each a fresh item_line_chart view.
 * instantiateItem adds the view to the pager and returns it as the page key, so isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.views.LineChart;

public class LineChartAdapter extends PagerAdapter {

    private Context mContext;
    private int mCount;
    private LineChart showChart;

    public LineChartAdapter(Context context,int count) {
        mContext = context;
        mCount = count;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = View.inflate(mContext,R.layout.item_line_chart,null);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
