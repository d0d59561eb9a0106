/*
 * Wires the ten view fields of AccountDetailFragment to the views in the inflated layout, and
 * clears them again. bind looks up each id through the ButterKnife finder as a required view. The
 * TextView and ImageView fields also go through castView before they are assigned. unbind sets
 * each field back to null. ButterKnife.bind in the fragment's onCreateView runs bind, so the
 * fields are filled before setClickListener or refreshFragment touch them.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class AccountDetailFragment$$ViewBinder<T extends com.zenvivik.ylb.ui.fragment.account.AccountDetailFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The plain View rows need no cast, so they are assigned straight from findRequiredView;
        // the quoted field description is the text used if the required id cannot be found.
        target.ad_head = (View) finder.findRequiredView(source, R.id.ad_head, "field 'ad_head'");
        target.ad_verify_mobile = (View) finder.findRequiredView(source, R.id.ad_verify_mobile, "field 'ad_verify_mobile'");
        target.ad_verify_id = (View) finder.findRequiredView(source, R.id.ad_verify_id, "field 'ad_verify_id'");
        target.ad_verify_email = (View) finder.findRequiredView(source, R.id.ad_verify_email, "field 'ad_verify_email'");
        target.ad_verify_detail = (View) finder.findRequiredView(source, R.id.ad_verify_detail, "field 'ad_verify_detail'");
        // Typed fields pass through castView with the same id and description, so a view of the
        // wrong class is reported against the named field.
        target.ad_verify_mobile_tip_tv =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ad_verify_mobile_tip_tv, "field 'ad_verify_mobile_tip_tv'"), R
                                .id.ad_verify_mobile_tip_tv, "field 'ad_verify_mobile_tip_tv'");
        target.ad_verify_id_tip_tv =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ad_verify_id_tip_tv, "field 'ad_verify_id_tip_tv'"), R.id
                        .ad_verify_id_tip_tv, "field 'ad_verify_id_tip_tv'");
        target.ad_head_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ad_head_iv, "field 'ad_head_iv'"), R.id
                .ad_head_iv, "field 'ad_head_iv'");
        target.ad_verify_email_address =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ad_verify_email_address, "field 'ad_verify_email_address'"), R
                                .id.ad_verify_email_address, "field 'ad_verify_email_address'");
        target.ad_verify_email_detail =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ad_verify_email_detail, "field 'ad_verify_email_detail'"),
                        R.id.ad_verify_email_detail, "field 'ad_verify_email_detail'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field stops the fragment from keeping views after they are released; none
        // of these fields may be used again until bind runs again.
        target.ad_head = null;
        target.ad_verify_mobile = null;
        target.ad_verify_id = null;
        target.ad_verify_email = null;
        target.ad_verify_detail = null;
        target.ad_verify_mobile_tip_tv = null;
        target.ad_verify_id_tip_tv = null;
        target.ad_head_iv = null;
        target.ad_verify_email_address = null;
        target.ad_verify_email_detail = null;
    }
}
