/*
 * Wires the views of an AppInfoFragment layout into the fragment's fields and clears them again.
 * bind looks up each view by its resource id inside source and stores it on target, casting it to
 * the field's declared type where that type is narrower than View. unbind sets the same twelve
 * fields back to null, so it pairs with an earlier bind on the same target.
 */
package com.zenvivik.ylb.ui.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class AppInfoFragment$$ViewBinder<T extends com.zenvivik.ylb.ui.fragment.AppInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so a layout missing any of these ids stops binding at that point rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.me_scroll_layout, "field 'me_scroll_layout'");
    target.me_scroll_layout = finder.castView(view, R.id.me_scroll_layout, "field 'me_scroll_layout'");
    view = finder.findRequiredView(source, R.id.me_aboutus, "field 'me_aboutus'");
    // The five row containers are declared as plain View, so they are assigned directly without
    // castView.
    target.me_aboutus = view;
    view = finder.findRequiredView(source, R.id.me_contactus, "field 'me_contactus'");
    target.me_contactus = view;
    view = finder.findRequiredView(source, R.id.me_helpcenter, "field 'me_helpcenter'");
    target.me_helpcenter = view;
    view = finder.findRequiredView(source, R.id.me_security, "field 'me_security'");
    target.me_security = view;
    view = finder.findRequiredView(source, R.id.me_setting, "field 'me_setting'");
    target.me_setting = view;
    view = finder.findRequiredView(source, R.id.me_aboutus_tip_tv, "field 'me_aboutus_tip_tv'");
    target.me_aboutus_tip_tv = finder.castView(view, R.id.me_aboutus_tip_tv, "field 'me_aboutus_tip_tv'");
    view = finder.findRequiredView(source, R.id.me_contactus_tip_tv, "field 'me_contactus_tip_tv'");
    target.me_contactus_tip_tv = finder.castView(view, R.id.me_contactus_tip_tv, "field 'me_contactus_tip_tv'");
    view = finder.findRequiredView(source, R.id.me_helpcenter_tip_tv, "field 'me_helpcenter_tip_tv'");
    target.me_helpcenter_tip_tv = finder.castView(view, R.id.me_helpcenter_tip_tv, "field 'me_helpcenter_tip_tv'");
    view = finder.findRequiredView(source, R.id.me_security_tip_tv, "field 'me_security_tip_tv'");
    target.me_security_tip_tv = finder.castView(view, R.id.me_security_tip_tv, "field 'me_security_tip_tv'");
    view = finder.findRequiredView(source, R.id.contact_hotline_tv, "field 'contact_hotline_tv'");
    target.contact_hotline_tv = finder.castView(view, R.id.contact_hotline_tv, "field 'contact_hotline_tv'");
    // The description names the field contentAuth, not the id contact_txt_auth, because error
    // messages refer to the field being filled.
    view = finder.findRequiredView(source, R.id.contact_txt_auth, "field 'contentAuth'");
    target.contentAuth = finder.castView(view, R.id.contact_txt_auth, "field 'contentAuth'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references to the view tree, so it can be released
    // once the fragment's view is gone.
    target.me_scroll_layout = null;
    target.me_aboutus = null;
    target.me_contactus = null;
    target.me_helpcenter = null;
    target.me_security = null;
    target.me_setting = null;
    target.me_aboutus_tip_tv = null;
    target.me_contactus_tip_tv = null;
    target.me_helpcenter_tip_tv = null;
    target.me_security_tip_tv = null;
    target.contact_hotline_tv = null;
    target.contentAuth = null;
  }
}
