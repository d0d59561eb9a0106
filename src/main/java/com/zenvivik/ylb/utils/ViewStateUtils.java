/*
 * Applies a ViewState to a TextView by switching its enabled or pressed flag, and replaces the
 * text only when new text is given.
 */
package com.zenvivik.ylb.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class ViewStateUtils {

    /**
     * NORMAL has no branch in chanegeViewState, so passing it leaves the enabled and pressed flags
     * untouched and only updates the text.
     */
    public enum ViewState{
        NORMAL,//正常显示
        PRESS,//点击状态
        DISADBL,//不可用状态
        ENABLE,//可用状态
        ;
    }

    /**
     * 改变控件状态
     * @param view 需要更改状态的控件
     * @param viewText view 上的显示文字
     * @param viewState view需要更改的状态
     */
    public static void chanegeViewState(TextView view, String viewText,
                                        ViewState viewState) {
        if(viewState == ViewState.DISADBL){
            view.setEnabled(false);
        } else if(viewState == ViewState.ENABLE){
            view.setEnabled(true);
        } else if(viewState == ViewState.PRESS){
            // PRESS only sets pressed to true; no state handled here sets it back to false.
            view.setPressed(true);
        }
        // Null or empty text keeps the view's current label, so callers can change the state
        // alone.
        if (!TextUtils.isEmpty(viewText)) {
            view.setText(viewText);
        }
    }
}
