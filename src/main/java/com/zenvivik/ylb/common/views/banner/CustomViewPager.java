/*
 * A ViewPager that orders child drawing by each child's distance from its own horizontal centre,
 * drawing the farthest first so the centred page ends up on top of the pages it overlaps.
 * Distances are rebuilt when asked for index 0 or when the child count changed, then reused for
 * the rest of the pass. Padding is not clipped, so neighbouring pages can show at the sides.
 */
package com.zenvivik.ylb.common.views.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

/**
 * ViewPager 变换
 */

public class CustomViewPager extends ViewPager {

    private ArrayList<Integer> childCenterXAbs;
    private SparseArray<Integer> childIndex;

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        childCenterXAbs = new ArrayList<>();
        childIndex = new SparseArray<>();
        //居中显示 关掉padding
        setClipToPadding(false);
        //不然强制隐藏掉多余的区域机会判定控件超出范围而展示不全
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 重写viewpager中的方法
     *
     * @param childCount
     * @param i
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Rebuild the cache on the first query of a pass or after children were added or removed.
        // Otherwise answer from the sorted cache.
        if (i == 0 || childIndex.size() != childCount) {
            //清除数据
            childCenterXAbs.clear();
            childIndex.clear();
            //获取当前viewpager中心位置
            int viewPagerCenterX = getViewCenterX(this);
            for (int indexChild = 0; indexChild < childCount; indexChild++) {
                //获取当前控件的中心位置和当前viewPager中心位置的距离
                int current = Math.abs(viewPagerCenterX - getViewCenterX(getChildAt(indexChild)));
                // Two children at the same distance, such as 300px left and 300px right of centre,
                // would share one key, so the second is stored as 301.
                if (childIndex.get(current) != null) {
                    //出来重叠后的处理，防止位置重合
                    current++;
                }
                //给集合添加数据
                childCenterXAbs.add(current);
                //集合形式位置和计算出来的绝对值一一对应，但是处理过位置重叠的问题后
                //可以通过绝对值获得下标
                childIndex.append(current, indexChild);
            }
            //进行排序，升序
            Collections.sort(childCenterXAbs);
        }
        //获取距离中心位置最近的view和最远的view，再返回position
        return childIndex.get(childCenterXAbs.get(childCount - 1 - i));
    }

    /**
     * 获取控件中心点的x坐标
     *
     * @param view
     */
    private int getViewCenterX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth() / 2;
    }
}
