/*
 * Stand-in for the modified hellocharts that the app was written against (not served):
 * hellocharts-library 1.5.8's class with the fork's members added.
 */
package lecho.lib.hellocharts.model;

public enum ValueShape {
    CIRCLE, SQUARE, DIAMOND,
    /**
     * Fork member: a solid (filled) circle point ("shixin" = solid). Added last so the served constants keep their
     * ordinals.
     */
    CIRCLE_SHIXIN
}
