/*
 * Static helpers for scrolling views. They test whether a known view type is at the top of its
 * content, scroll a ScrollView or ListView back to the top, and search a view tree depth-first for
 * a view of an exact class.
 */
package com.zenvivik.ylb.common.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

public class ViewUtil{

    /**
     * 判断滚动view是否滚动到顶
     */
    public static boolean isScrollToTop(View view){
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            // The list is at the top when position 0 is first visible and either it has no
            // children or the first child's top has not moved above the top padding.
            return listView.getFirstVisiblePosition()==0
                    && (listView.getChildCount()==0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
        }else if(view instanceof RecyclerView){
            // canScrollVertically(-1) returns false once no further upward scroll is possible.
            return !((RecyclerView) view).canScrollVertically(-1);
        }else if(view instanceof ScrollView){
            return ((ScrollView) view).getScrollY() == 0;
        }else if(view instanceof DSRefView){
            return ((DSRefView) view).isReleaseTouch();
        }
        // Any other view type is treated as already at the top.
        return true;
    }
    public static void scrollToTop(View mView) {
        if (mView instanceof ScrollView) {
            ((ScrollView) mView).smoothScrollTo(0,0);
        }else if (mView instanceof ListView) {
            ((ListView) mView).setSelection(0);
        }
    }

    /**
     * 递归遍历父View 找寻 clazz 的 子View
     */
    public static <T> T findView(View mView,Class<T> clazz) {
        // This compares exact classes, not instanceof, so a subclass of clazz does not match and
        // its children are searched instead.
        if (mView.getClass() == clazz) {
            return (T) mView;
        }
        // The search is depth-first in child order; the first match wins, and null is returned
        // when nothing matches.
        if (mView instanceof ViewGroup) {
            ViewGroup ViewG = (ViewGroup) mView;
            for (int i = 0; i < ViewG.getChildCount(); i++) {
                T view = findView(ViewG.getChildAt(i),clazz);
                if (view != null) {
                    return view;
                }
            }
        } 
        
        return null;
    }
}
