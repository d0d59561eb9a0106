/*
 * Inflates the fragment_view layout and returns its main_content ScrollView from getSlidableView,
 * for touch handling in the ScrollFragment base.
 */
package com.zenvivik.ylb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zenvivik.ylb.R;

/**
 * 与触摸分发交互的fragment
 */
public class FragmentView extends ScrollFragment {

    private ScrollView scrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from the root element are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_view, null);

        scrollView = (ScrollView) view.findViewById(R.id.main_content);

        return view;
    }

    @Override
    public View getSlidableView() {
        return scrollView;
    }
}
