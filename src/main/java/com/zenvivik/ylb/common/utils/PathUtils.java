/*
 * Builds a circle Path centred on the origin with the given radius.
 */
package com.zenvivik.ylb.common.utils;

import android.graphics.Path;

public class PathUtils {
    /** 以原点为圆心、radius为半径的圆形路径（用作点状虚线的图形） */
    public static Path getCirclePath(float radius) {
        Path path = new Path();
        path.addCircle(0, 0, radius, Path.Direction.CW);
        return path;
    }
}
