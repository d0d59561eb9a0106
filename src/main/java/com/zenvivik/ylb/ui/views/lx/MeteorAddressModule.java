/*
 * Holds two floats, x and y, with plain getters and setters and no checks or derived values.
 */
package com.zenvivik.ylb.ui.views.lx;

/**
 * 一颗流星当前的位置
 */
public class MeteorAddressModule {
    private float mX;
    private float mY;

    public float getmX() {
        return mX;
    }

    public void setmX(float mX) {
        this.mX = mX;
    }

    public float getmY() {
        return mY;
    }

    public void setmY(float mY) {
        this.mY = mY;
    }
}
