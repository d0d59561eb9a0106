/*
 * Copies each widget of MeFragment's inflated layout into the matching fragment field, and later
 * clears those fields again. bind asks the ButterKnife Finder for every resource id inside source,
 * casts the result to the field's declared type when that type is narrower than View, and assigns
 * it on the target. unbind sets the same fields back to null. Both methods cover the same 36
 * fields, so a widget added to MeFragment with @Bind needs a line in each, and the id and the
 * description string here must match that field.
 */
package com.zenvivik.ylb.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

/**
 * ButterKnife.bind, called from MeFragment.onCreateView, finds this binder by its class name. The
 * name must therefore keep the MeFragment$$ViewBinder form. The class must also stay in the
 * fragment's package so it can write the fragment's package-private fields.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
    public MeFragment$$ViewBinder() {
    }

    /**
     * source is the root view that MeFragment passes in after setContentView. findRequiredView
     * fails with the quoted field description when the id is absent, and castView fails when the
     * view found is not of the requested class. Removing or retyping any of these ids in the
     * layout therefore stops binding at that line and leaves every later field unassigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The order of these lines decides only which missing or mistyped id is reported first; no
        // field depends on another being bound before it.
        target.me_scroll_layout = (ScrollView)((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.me_scroll_layout, "field 'me_scroll_layout'"), R.id.me_scroll_layout, "field 'me_scroll_layout'"));
        // Fields declared as plain View skip castView, since any view found already fits the
        // field; only the lookup itself can fail here.
        target.me_user = (View)finder.findRequiredView(source, R.id.me_user, "field 'me_user'");
        target.me_userhead_iv = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.me_userhead_iv, "field 'me_userhead_iv'"), R.id.me_userhead_iv, "field 'me_userhead_iv'"));
        target.me_user_arrow = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.me_user_arrow, "field 'me_user_arrow'"), R.id.me_user_arrow, "field 'me_user_arrow'"));
        target.me_user_sub_tip_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_user_sub_tip_tv, "field 'me_user_sub_tip_tv'"), R.id.me_user_sub_tip_tv, "field 'me_user_sub_tip_tv'"));
        target.invite_friends = (View)finder.findRequiredView(source, R.id.invite_friends, "field 'invite_friends'");
        target.me_account_safe = (View)finder.findRequiredView(source, R.id.me_account_safe, "field 'me_account_safe'");
        target.me_id_card_layout = (View)finder.findRequiredView(source, R.id.me_id_card_layout, "field 'me_id_card_layout'");
        target.me_coupon = (View)finder.findRequiredView(source, R.id.me_coupon, "field 'me_coupon'");
        target.me_bankcard = (View)finder.findRequiredView(source, R.id.me_bankcard, "field 'me_bankcard'");
        target.me_risktest = (View)finder.findRequiredView(source, R.id.me_risktest, "field 'me_risktest'");
        target.me_contactus = (View)finder.findRequiredView(source, R.id.me_contactus, "field 'me_contactus'");
        target.me_helpcenter = (View)finder.findRequiredView(source, R.id.me_helpcenter, "field 'me_helpcenter'");
        target.me_security = (View)finder.findRequiredView(source, R.id.me_security, "field 'me_security'");
        target.me_setting = (View)finder.findRequiredView(source, R.id.me_setting, "field 'me_setting'");
        target.me_investment_btn_layout = (View)finder.findRequiredView(source, R.id.me_investment_btn_layout, "field 'me_investment_btn_layout'");
        target.me_inverstment_tip_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_inverstment_tip_tv, "field 'me_inverstment_tip_tv'"), R.id.me_inverstment_tip_tv, "field 'me_inverstment_tip_tv'"));
        target.me_invite_friends_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_invite_friends_tv, "field 'me_invite_friends_tv'"), R.id.me_invite_friends_tv, "field 'me_invite_friends_tv'"));
        target.me_invite_friends_tip_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_invite_friends_tip_tv, "field 'me_invite_friends_tip_tv'"), R.id.me_invite_friends_tip_tv, "field 'me_invite_friends_tip_tv'"));
        target.me_account_safe_tip_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_account_safe_tip_tv, "field 'me_account_safe_tip_tv'"), R.id.me_account_safe_tip_tv, "field 'me_account_safe_tip_tv'"));
        target.me_coupon_tip_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_coupon_tip_tv, "field 'me_coupon_tip_tv'"), R.id.me_coupon_tip_tv, "field 'me_coupon_tip_tv'"));
        target.me_bankcard_tip_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_bankcard_tip_tv, "field 'me_bankcard_tip_tv'"), R.id.me_bankcard_tip_tv, "field 'me_bankcard_tip_tv'"));
        target.me_risktest_tip_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_risktest_tip_tv, "field 'me_risktest_tip_tv'"), R.id.me_risktest_tip_tv, "field 'me_risktest_tip_tv'"));
        target.me_idcard_tip_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_idcard_tip_tv, "field 'me_idcard_tip_tv'"), R.id.me_idcard_tip_tv, "field 'me_idcard_tip_tv'"));
        // These two widgets are shown or hidden for each tax status by
        // MeFragment.setUserInfoOverView. They are still required in the layout even though they
        // often start hidden.
        target.me_idcard_text_status = (TextView) ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.me_idcard_text_status, "field 'me_idcard_text_status'"), R.id.me_idcard_text_status, "field 'me_idcard_text_status'"));
        target.idcard_arrow_icon = (ImageView) ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.idcard_arrow_icon, "field 'idcard_arrow_icon'"), R.id.idcard_arrow_icon, "field 'idcard_arrow_icon'"));
        target.me_contactus_tip_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_contactus_tip_tv, "field 'me_contactus_tip_tv'"), R.id.me_contactus_tip_tv, "field 'me_contactus_tip_tv'"));
        target.me_helpcenter_tip_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_helpcenter_tip_tv, "field 'me_helpcenter_tip_tv'"), R.id.me_helpcenter_tip_tv, "field 'me_helpcenter_tip_tv'"));
        target.me_security_tip_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_security_tip_tv, "field 'me_security_tip_tv'"), R.id.me_security_tip_tv, "field 'me_security_tip_tv'"));
        target.me_username_tv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.me_username_tv, "field 'me_username_tv'"), R.id.me_username_tv, "field 'me_username_tv'"));
        target.me_risktest_line = (View)finder.findRequiredView(source, R.id.me_risktest_line, "field 'me_risktest_line'");
        target.setting_login = (View)finder.findRequiredView(source, R.id.setting_login, "field 'setting_login'");
        // From here on, the field names differ from their ids: fundAccountAgreement binds
        // open_account_agreement, feedBack binds feed_back and contentAuth binds contact_txt_auth.
        // The description strings carry the field name, and that is what a binding error reports.
        target.contact_hotline_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.contact_hotline_tv, "field 'contact_hotline_tv'"), R.id.contact_hotline_tv, "field 'contact_hotline_tv'");
        // 账户协议
        target.fundAccountAgreement = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.open_account_agreement, "field 'fundAccountAgreement'"), R.id.open_account_agreement, "field 'fundAccountAgreement'");
        // feedBack and fundAccountAgreement are cast to LinearLayout, so the layout must use that
        // class or a subclass for both ids, or castView fails.
        target.feedBack = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.feed_back, "field 'feedBack'"), R.id.feed_back, "field 'feedBack'");
        // 用户认证协议
        target.contentAuth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.contact_txt_auth, "field 'contentAuth'"),R.id.contact_txt_auth,"field 'contentAuth'");
    }

    /**
     * Drops every reference that bind stored, so the fragment no longer holds views from a
     * discarded layout. Only the fields are touched: listeners that MeFragment set on the views
     * stay attached to them. Among MeFragment's methods, only scrollToMyTop checks a field for
     * null before using it, so the others must not run between this call and the next bind.
     */
    @Override
    public void unbind(T target) {
        target.me_scroll_layout = null;
        target.me_user = null;
        target.me_userhead_iv = null;
        target.me_user_arrow = null;
        target.me_user_sub_tip_tv = null;
        target.invite_friends = null;
        target.me_account_safe = null;
        target.me_id_card_layout = null;
        target.me_coupon = null;
        target.me_bankcard = null;
        target.me_risktest = null;
        target.me_contactus = null;
        target.me_helpcenter = null;
        target.me_security = null;
        target.me_setting = null;
        target.me_investment_btn_layout = null;
        target.me_inverstment_tip_tv = null;
        target.me_invite_friends_tv = null;
        target.me_invite_friends_tip_tv = null;
        target.me_account_safe_tip_tv = null;
        target.me_coupon_tip_tv = null;
        target.me_bankcard_tip_tv = null;
        target.me_risktest_tip_tv = null;
        target.me_idcard_tip_tv = null;
        target.me_idcard_text_status = null;
        target.idcard_arrow_icon = null;
        target.me_contactus_tip_tv = null;
        target.me_helpcenter_tip_tv = null;
        target.me_security_tip_tv = null;
        target.me_username_tv = null;
        target.me_risktest_line = null;
        target.setting_login = null;
        target.contact_hotline_tv = null;
        target.fundAccountAgreement = null;
        target.feedBack = null;
        target.contentAuth = null;
    }
}
