/*
 * Connects the fragment's toggle field to the view with id fs_finger_toggleButton when bound,
 * where ButterKnife's finder fails if that view is missing, and clears the field on unbind so the
 * fragment no longer holds the view.
 */
package com.zenvivik.ylb.module.fingerprint;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class FingerSettingFragment$$ViewBinder<T extends FingerSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fs_finger_toggleButton, "field 'fs_finger_toggleButton'");
    target.fs_finger_toggleButton = finder.castView(view, R.id.fs_finger_toggleButton, "field 'fs_finger_toggleButton'");
  }

  @Override public void unbind(T target) {
    target.fs_finger_toggleButton = null;
  }
}
