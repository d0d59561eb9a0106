/*
 * Shows the last guide page, where tapping the guide5 layout or its button opens MainActivity.
 * ButterKnife fills the two @Bind fields from the content view, setClickListener then registers
 * this fragment on both, and onClick routes either id to the same launch.
 */
package com.zenvivik.ylb.ui.fragment.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.ui.activity.MainActivity;

public class Guide5Fragment extends BaseFragment {
	public static final String TAG = Guide5Fragment.class.getSimpleName();
	@Bind(R.id.guide5_layout)
	View guide5_layout;
	@Bind(R.id.guide_btn)
	View guide_btn;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		getConfigureFragmentTitle().hideTitle();
		View contentView = setContentView(R.layout.guide5);
		ButterKnife.bind(this, contentView);

		initView();
		// This must run after ButterKnife.bind, because both fields are null until binding sets
		// them.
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
		guide5_layout.setOnClickListener(this);
		guide_btn.setOnClickListener(this);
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
		switch (v.getId()) {
			case R.id.guide5_layout:
			case R.id.guide_btn:
				// The two cases share one branch, so a tap on the layout or on the button has the
				// same effect: MainActivity is started and then finish() is called.
				startActivity(new Intent(getActivity(), MainActivity.class));
				finish();
				break;
		default:
			break;
		}
	}

}
