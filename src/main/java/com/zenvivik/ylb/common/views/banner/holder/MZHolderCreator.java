package com.zenvivik.ylb.common.views.banner.holder;

/**
 * Factory the banner calls to create a fresh view holder for each page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
	/**
	 * 创建ViewHolder
	 */
	VH createViewHolder();
}
