package com.zhouwei.mzbanner.holder;

/**
 * Stand-in for com.zhouwei.mzbanner.holder.MZHolderCreator from the MZBannerView library
 * (com.zhouwei.mzbanner), which is not served: makes one page holder for MZBannerView.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
