/*
 * Connects the fragment's annotated view fields to the views of an inflated layout, and later
 * clears them. bind looks up each of thirteen ids in the source through the ButterKnife Finder. It
 * casts every view except the root to its field's declared type and stores it on the target.
 * unbind sets the same thirteen fields back to null, so both lists must stay in step with the
 * @Bind fields of FdSurveyFragment.
 */
package com.zenvivik.ylb.module.fundDetail.survey;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

/**
 * T is bounded by FdSurveyFragment because bind writes straight into that class's package-private
 * fields, which works only because this binder sits in the same package.
 */
public class FdSurveyFragment$$ViewBinder<T extends com.zenvivik.ylb.module.fundDetail.survey.FdSurveyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup and holds the raw view until it has been cast and
    // assigned.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the source, and
    // the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.fd_survey_root, "field 'fd_survey_root'");
    // The root field is declared as a plain View, so it is assigned without a cast.
    target.fd_survey_root = view;
    view = finder.findRequiredView(source, R.id.fd_survey_fundname_tv, "field 'fd_survey_fundname_tv'");
    // castView converts the view to the field's type: TextView here, and ExpandableTextView for
    // the last three fields. It passes the id and field name again for its error if the cast
    // fails.
    target.fd_survey_fundname_tv = finder.castView(view, R.id.fd_survey_fundname_tv, "field 'fd_survey_fundname_tv'");
    view = finder.findRequiredView(source, R.id.fd_survey_fundcode_tv, "field 'fd_survey_fundcode_tv'");
    target.fd_survey_fundcode_tv = finder.castView(view, R.id.fd_survey_fundcode_tv, "field 'fd_survey_fundcode_tv'");
    view = finder.findRequiredView(source, R.id.fd_survey_fundday_tv, "field 'fd_survey_fundday_tv'");
    target.fd_survey_fundday_tv = finder.castView(view, R.id.fd_survey_fundday_tv, "field 'fd_survey_fundday_tv'");
    view = finder.findRequiredView(source, R.id.fd_survey_fundstatus_tv, "field 'fd_survey_fundstatus_tv'");
    target.fd_survey_fundstatus_tv = finder.castView(view, R.id.fd_survey_fundstatus_tv, "field 'fd_survey_fundstatus_tv'");
    view = finder.findRequiredView(source, R.id.fd_survey_fundsize_tv, "field 'fd_survey_fundsize_tv'");
    target.fd_survey_fundsize_tv = finder.castView(view, R.id.fd_survey_fundsize_tv, "field 'fd_survey_fundsize_tv'");
    view = finder.findRequiredView(source, R.id.fd_survey_company_tv, "field 'fd_survey_company_tv'");
    target.fd_survey_company_tv = finder.castView(view, R.id.fd_survey_company_tv, "field 'fd_survey_company_tv'");
    view = finder.findRequiredView(source, R.id.fd_survey_fundtrustee_tv, "field 'fd_survey_fundtrustee_tv'");
    target.fd_survey_fundtrustee_tv = finder.castView(view, R.id.fd_survey_fundtrustee_tv, "field 'fd_survey_fundtrustee_tv'");
    view = finder.findRequiredView(source, R.id.fd_survey_manager_tv, "field 'fd_survey_manager_tv'");
    target.fd_survey_manager_tv = finder.castView(view, R.id.fd_survey_manager_tv, "field 'fd_survey_manager_tv'");
    view = finder.findRequiredView(source, R.id.fd_survey_type_tv, "field 'fd_survey_type_tv'");
    target.fd_survey_type_tv = finder.castView(view, R.id.fd_survey_type_tv, "field 'fd_survey_type_tv'");
    view = finder.findRequiredView(source, R.id.fd_survey_jizhun_etv, "field 'fd_survey_jizhun_etv'");
    target.fd_survey_jizhun_etv = finder.castView(view, R.id.fd_survey_jizhun_etv, "field 'fd_survey_jizhun_etv'");
    view = finder.findRequiredView(source, R.id.fd_survey_fengxian_etv, "field 'fd_survey_fengxian_etv'");
    target.fd_survey_fengxian_etv = finder.castView(view, R.id.fd_survey_fengxian_etv, "field 'fd_survey_fengxian_etv'");
    view = finder.findRequiredView(source, R.id.fd_survey_fundtzfw_etv, "field 'fd_survey_fundtzfw_etv'");
    target.fd_survey_fundtzfw_etv = finder.castView(view, R.id.fd_survey_fundtzfw_etv, "field 'fd_survey_fundtzfw_etv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the destroyed view hierarchy; a
    // field added to bind needs a matching line here.
    target.fd_survey_root = null;
    target.fd_survey_fundname_tv = null;
    target.fd_survey_fundcode_tv = null;
    target.fd_survey_fundday_tv = null;
    target.fd_survey_fundstatus_tv = null;
    target.fd_survey_fundsize_tv = null;
    target.fd_survey_company_tv = null;
    target.fd_survey_fundtrustee_tv = null;
    target.fd_survey_manager_tv = null;
    target.fd_survey_type_tv = null;
    target.fd_survey_jizhun_etv = null;
    target.fd_survey_fengxian_etv = null;
    target.fd_survey_fundtzfw_etv = null;
  }
}
