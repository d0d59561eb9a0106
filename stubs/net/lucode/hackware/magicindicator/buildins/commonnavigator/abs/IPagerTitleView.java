package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for the MagicIndicator library's IPagerTitleView, which is not served. A tab title that
 * follows selection and the scroll between two pages.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * @param leavePercent 0 while this page is current, going to 1 as the next one takes over
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * @param enterPercent 0 while the previous page is current, going to 1 as this one takes over
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /**
     * Left edge of the title's content (text), relative to the title view.
     */
    int getContentLeft();

    /**
     * Right edge of the title's content (text), relative to the title view.
     */
    int getContentRight();
}
