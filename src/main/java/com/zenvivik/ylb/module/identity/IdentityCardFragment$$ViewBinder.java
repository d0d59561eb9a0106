/*
 * Binds the five views of an IdentityCardFragment to its fields and clears them again. bind finds
 * each id in the source through the Finder as a required view, casts it to the field's type and
 * assigns it. unbind sets the same five fields back to null, so the fragment keeps no view
 * references after its view is torn down.
 */
package com.zenvivik.ylb.module.identity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.otaliastudios.cameraview.CameraView;
import com.zenvivik.ylb.R;

public class IdentityCardFragment$$ViewBinder<T extends IdentityCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what the Finder reports if the id is missing from the
    // layout. The same text goes to castView for a type mismatch.
    view = finder.findRequiredView(source, R.id.camera, "field 'cameraView'");
    target.cameraView = finder.castView(view, R.id.camera, "field 'cameraView'");
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'mIvcamera'");
    target.mIvcamera = finder.castView(view, R.id.iv_camera, "field 'mIvcamera'");
    view = finder.findRequiredView(source, R.id.tv_card_cancle, "field 'tv_card_cancle'");
    target.tv_card_cancle = finder.castView(view, R.id.tv_card_cancle, "field 'tv_card_cancle'");
    view = finder.findRequiredView(source, R.id.iv_flash, "field 'iv_flash'");
    target.iv_flash = finder.castView(view, R.id.iv_flash, "field 'iv_flash'");
    view = finder.findRequiredView(source, R.id.iv_take_picture, "field 'iv_take_picture'");
    target.iv_take_picture = finder.castView(view, R.id.iv_take_picture, "field 'iv_take_picture'");
  }

  @Override public void unbind(T target) {
    // Fields are cleared in the same order bind filled them. Any field added to bind must also be
    // nulled here.
    target.cameraView = null;
    target.mIvcamera = null;
    target.tv_card_cancle = null;
    target.iv_flash = null;
    target.iv_take_picture = null;
  }
}
