/*
 * Shows the second guide page, a fragment that hides the title bar and displays the guide2 layout.
 */
package com.zenvivik.ylb.ui.fragment.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;

public class Guide2Fragment extends BaseFragment {
	public static final String TAG = Guide2Fragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The base class creates the root view, setContentView adds the guide2 content, and
		// ButterKnife binds against that content view afterwards.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		getConfigureFragmentTitle().hideTitle();
		View contentView = setContentView(R.layout.guide2);
		ButterKnife.bind(this, contentView);

		initView();
		setClickListener();
		return rootView;
	}

	@Override
	public void refreshFragment() {

	}

	private void initView() {
		refreshFragment();
	}

	@Override
	public void setClickListener() {

	}

	@Override
	public void refreshTitle(int titleType, String rightTitle) {

	}

	@Override
	public void changeTitle(int index, String id) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks get the base handling from super.onClick; every id falls to the default case.
		switch (v.getId()) {
		default:
			break;
		}
	}

}
