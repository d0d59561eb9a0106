/*
 * Contract for the tab title strip that TabFragments drives: init gets the start position, tab
 * list and pager, onScrolled an absolute pixel offset, onSwitched the selected position, and
 * changeConfig a replacement tab list.
 */
package com.zenvivik.ylb.common.base.ui;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * tab标题栏接口
 */

public interface Tabtitle {
	void init(int current_tab, List<TabInfo> pic_infos, ViewPager mPager);
	public void onScrolled(int x);
	public void onSwitched(int position);
	public void setSmoothScroll(boolean smoothScroll);
	public void setCurrentTab(int cur_tab);
	public int getSelectedTab();
	public void setSelectedTab(int i);
	public void updateChildTips(int index_id,int tip_num);
	/**
	 * 更新角标提示
	 */
	public void updateChildTips(int index_id,boolean showTip);
    void changeConfig(List<TabInfo> pic_infos);

}
