package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Stand-in for the MagicIndicator library's PositionData, which is not served. The bounds of one
 * title view and of its text.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
