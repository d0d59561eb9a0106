/*
 * Binds the SubsidySettingFragment's annotated view fields to views found in a given source, and
 * clears them again through ButterKnife's ViewBinder. bind looks up each view by resource id
 * through the Finder, casts it to the field's declared type and assigns it. unbind nulls the same
 * thirteen fields, so the fragment keeps no view references once its layout is gone. bind must run
 * before the fragment touches any of these fields.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class SubsidySettingFragment$$ViewBinder<T extends com.zenvivik.ylb.module.fmlicai.SubsidySettingFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView fails with the quoted field description when an id is missing, so every one
   * of these ids must exist in the bound layout. castView then checks the view against the field
   * type; for example, sb_change_subsidy must be a SeekBar.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.bankCard = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.bank_card, "field 'bankCard'"), R.id.bank_card, "field 'bankCard'"));
    target.turnOutDate = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.turn_out, "field 'turnOutDate'"), R.id.turn_out, "field 'turnOutDate'"));
    target.turnOutLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.turn_out_layout, "field 'turnOutLayout'"), R.id.turn_out_layout, "field 'turnOutLayout'"));
    target.bankCardLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bank_card_layout, "field 'bankCardLayout'"), R.id.bank_card_layout, "field 'bankCardLayout'"));
    target.confrimSubsidy = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.confrim_subsidy, "field 'confrimSubsidy'"), R.id.confrim_subsidy, "field 'confrimSubsidy'"));
    target.cbAgreement = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'"), R.id.cb_agreement, "field 'cbAgreement'"));
    target.cbAgreementParent = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.cb_agreement_parent, "field 'cbAgreementParent'"), R.id.cb_agreement_parent, "field 'cbAgreementParent'"));
    target.subsidyAgreement = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.subsidy_agreement, "field 'subsidyAgreement'"), R.id.subsidy_agreement, "field 'subsidyAgreement'"));
    target.parents = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.parents, "field 'parents'"), R.id.parents, "field 'parents'"));
    target.subsidyQuota = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.subsidy_quota, "field 'subsidyQuota'"), R.id.subsidy_quota, "field 'subsidyQuota'"));
    target.seekBar = ((SeekBar)finder.castView((View)finder.findRequiredView(source, R.id.sb_change_subsidy, "field 'seekBar'"), R.id.sb_change_subsidy, "field 'seekBar'"));
    // publishLayout is declared as a plain View, so it skips the cast step and accepts any view
    // type at publish_layout.
    target.publishLayout = ((View)finder.findRequiredView(source, R.id.publish_layout, "field 'publishLayout'"));
    target.parentType = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.parent_type, "field 'parentType'"), R.id.parent_type, "field 'parentType'"));
  }

  /**
   * Clears exactly the fields that bind set. After this call, reads of these fields in the target
   * give null until bind runs again.
   */
  public void unbind(T target)
  {
    target.bankCard = null;
    target.turnOutDate = null;
    target.turnOutLayout = null;
    target.bankCardLayout = null;
    target.confrimSubsidy = null;
    target.cbAgreement = null;
    target.cbAgreementParent = null;
    target.subsidyAgreement = null;
    target.parents = null;
    target.subsidyQuota = null;
    target.seekBar = null;
    target.publishLayout = null;
    target.parentType = null;
  }
}
