/*
 * Callback contract for scroll position changes, with separate hooks for reaching the bottom and
 * the top.
 */
package com.zenvivik.ylb.common.base.interfaces;

/**
 * 滑动监听接口（与系统ScrollView自带的监听不同点在于：此接口能在监听到View已经滑动到底部之后继续监听每一次滑动）
 */
public interface OnMyScrollChangedListener {
	public void onScrollChanged(int l, int t, int oldl, int oldt);

	/** 滑动到底部的回调。（这个接口，系统自带的监听中没有） */
	public void onScrollBottom();

	/** 滑动到顶部的回调 */
	public void onScrollTop();
}
