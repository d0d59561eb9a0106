package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Stand-in for the MagicIndicator library's IPagerIndicator, which is not served. Draws the mark
 * under the titles and moves it with the pager.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Called after layout with the place of every title, in the indicator's coordinates.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
