/*
 * Abstract page base whose one hook exposes the view an enclosing scroller inspects.
 */
package com.zenvivik.ylb.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 参与触摸分发的 Fragment：外层的滚动容器通过 getSlidableView 拿到它内部可滚动的 View，
 * 用来判断内容是否还能继续滚动。
 */
public abstract class ScrollFragment extends Fragment {

    public abstract View getSlidableView();
}
