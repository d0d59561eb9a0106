/*
 * Answers per-position questions about grid edges: last column, last row and page end.
 */
package com.zenvivik.ylb.common.views;

public interface PageDecorationLastJudge {
    /**
     * 判断是否是最后一列
     */
    boolean isLastColumn(int pos);

    /**
     * 判断是否是最后一行
     */
    boolean isLastRow(int pos);

    /**
     * 判断是否是页面最后一项
     */
    boolean isPageLast(int pos);
}
