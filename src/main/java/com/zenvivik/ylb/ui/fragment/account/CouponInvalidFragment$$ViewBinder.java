/*
 * Binds the RecyclerView with id list_hot_action to CouponInvalidFragment's mListCoupon field
 * through a checked cast, and nulls that field on unbind.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class CouponInvalidFragment$$ViewBinder<T extends CouponInvalidFragment> implements ButterKnife.ViewBinder<T> {
  
 /** Generated code from Butter Knife. Do not modify! */
  
 @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_hot_action, "field 'mListCoupon'");
    target.mListCoupon = finder.castView(view, R.id.list_hot_action, "field 'mListCoupon'");
  }

  @Override public void unbind(T target) {
    target.mListCoupon = null;
  }
}
