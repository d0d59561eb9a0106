/*
 * Binds CouponFragment's coupon RecyclerView and routes taps on tv_coupon_invalid to
 * onViewClicked. The click goes through a DebouncingOnClickListener, which drops rapid repeated
 * taps. unbind clears only mListCoupon, because the listener is not kept in any field.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvivik.ylb.R;

public class CouponFragment$$ViewBinder<T extends CouponFragment> implements ButterKnife.ViewBinder<T> {
  
 /** Generated code from Butter Knife. Do not modify! */
  
 @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_coupon, "field 'mListCoupon'");
    target.mListCoupon = finder.castView(view, R.id.list_coupon, "field 'mListCoupon'");
    view = finder.findRequiredView(source, R.id.tv_coupon_invalid, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mListCoupon = null;
  }
}
