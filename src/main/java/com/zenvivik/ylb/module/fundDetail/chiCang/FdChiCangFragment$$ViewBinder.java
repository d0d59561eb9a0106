/*
 * Wires the fragment's views for ButterKnife. bind looks up each view id in the source view, casts
 * it when the field type is narrower than View, and stores it directly into the fragment's
 * matching field; unbind sets the same fields back to null. FdChiCangFragment calls
 * ButterKnife.bind(this, view) in onCreateView, and that call reaches bind here. As a result every
 * field is set before initView or any response callback reads it. Every id is required, so a
 * layout that lacks any one of them makes binding fail at once instead of leaving a field null.
 */
package com.zenvivik.ylb.module.fundDetail.chiCang;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

import lecho.lib.hellocharts.view.PieChartView;

/**
 * Bounding T by FdChiCangFragment lets this class write the fragment's package-visible fields
 * directly. Those fields must therefore stay non-private and in this package, or this class no
 * longer compiles.
 */
public class FdChiCangFragment$$ViewBinder<T extends FdChiCangFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view handed to ButterKnife.bind, here the content view from setContentView, and
   * finder resolves each id against it. The quoted field names are used only in ButterKnife's
   * error message when an id is absent or a cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A field declared as plain View needs only the lookup, with no cast step.
    target.fd_chicang_root = (View) finder.findRequiredView(source, R.id.fd_chicang_root, "field 'fd_chicang_root'");
    // castView checks the found view against the declared type. The layout must therefore hold a
    // PieChartView under this id, or binding throws and names this field.
    target.fd_chicang_piechart = (PieChartView) finder.castView((View) finder.findRequiredView(source, R.id.fd_chicang_piechart, "field 'fd_chicang_piechart'"), R.id.fd_chicang_piechart, "field 'fd_chicang_piechart'");
    // Each asset-type legend entry is a pair: a root View whose visibility setMyZiChanTuLi
    // toggles, and a TextView that receives the label and percentage.
    target.fd_cc_gupiao_z_root = (View) finder.findRequiredView(source, R.id.fd_cc_gupiao_z_root, "field 'fd_cc_gupiao_z_root'");
    target.fd_cc_gupiao_z_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_gupiao_z_tv, "field 'fd_cc_gupiao_z_tv'"), R.id.fd_cc_gupiao_z_tv, "field 'fd_cc_gupiao_z_tv'");
    target.fd_cc_zhaiquan_z_root = (View) finder.findRequiredView(source, R.id.fd_cc_zhaiquan_z_root, "field 'fd_cc_zhaiquan_z_root'");
    target.fd_cc_zhaiquan_z_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_zhaiquan_z_tv, "field 'fd_cc_zhaiquan_z_tv'"), R.id.fd_cc_zhaiquan_z_tv, "field 'fd_cc_zhaiquan_z_tv'");
    target.fd_cc_xianjin_z_root = (View) finder.findRequiredView(source, R.id.fd_cc_xianjin_z_root, "field 'fd_cc_xianjin_z_root'");
    target.fd_cc_xianjin_z_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_xianjin_z_tv, "field 'fd_cc_xianjin_z_tv'"), R.id.fd_cc_xianjin_z_tv, "field 'fd_cc_xianjin_z_tv'");
    target.fd_cc_jijin_z_root = (View) finder.findRequiredView(source, R.id.fd_cc_jijin_z_root, "field 'fd_cc_jijin_z_root'");
    target.fd_cc_jijin_z_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_jijin_z_tv, "field 'fd_cc_jijin_z_tv'"), R.id.fd_cc_jijin_z_tv, "field 'fd_cc_jijin_z_tv'");
    target.fd_cc_guijinshu_z_root = (View) finder.findRequiredView(source, R.id.fd_cc_guijinshu_z_root, "field 'fd_cc_guijinshu_z_root'");
    target.fd_cc_guijinshu_z_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_guijinshu_z_tv, "field 'fd_cc_guijinshu_z_tv'"), R.id.fd_cc_guijinshu_z_tv, "field 'fd_cc_guijinshu_z_tv'");
    target.fd_cc_zichanzhichi_z_root = (View) finder.findRequiredView(source, R.id.fd_cc_zichanzhichi_z_root, "field 'fd_cc_zichanzhichi_z_root'");
    target.fd_cc_zichanzhichi_z_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_zichanzhichi_z_tv, "field 'fd_cc_zichanzhichi_z_tv'"), R.id.fd_cc_zichanzhichi_z_tv, "field 'fd_cc_zichanzhichi_z_tv'");
    target.fd_cc_mairufanshou_z_root = (View) finder.findRequiredView(source, R.id.fd_cc_mairufanshou_z_root, "field 'fd_cc_mairufanshou_z_root'");
    target.fd_cc_mairufanshou_z_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_mairufanshou_z_tv, "field 'fd_cc_mairufanshou_z_tv'"), R.id.fd_cc_mairufanshou_z_tv, "field 'fd_cc_mairufanshou_z_tv'");
    target.fd_cc_huobishichang_z_root = (View) finder.findRequiredView(source, R.id.fd_cc_huobishichang_z_root, "field 'fd_cc_huobishichang_z_root'");
    target.fd_cc_huobishichang_z_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_huobishichang_z_tv, "field 'fd_cc_huobishichang_z_tv'"), R.id.fd_cc_huobishichang_z_tv, "field 'fd_cc_huobishichang_z_tv'");
    target.fd_cc_qita_z_root = (View) finder.findRequiredView(source, R.id.fd_cc_qita_z_root, "field 'fd_cc_qita_z_root'");
    target.fd_cc_qita_z_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_qita_z_tv, "field 'fd_cc_qita_z_tv'"), R.id.fd_cc_qita_z_tv, "field 'fd_cc_qita_z_tv'");
    // The two list containers are bound as LinearLayout because the fragment clears them with
    // removeAllViews and appends inflated rows with addView.
    target.fd_cc_hangyetouzi_list_root = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_hangyetouzi_list_root, "field 'fd_cc_hangyetouzi_list_root'"), R.id.fd_cc_hangyetouzi_list_root, "field 'fd_cc_hangyetouzi_list_root'");
    target.fd_cc_gupiaochicang_list_root = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_gupiaochicang_list_root, "field 'fd_cc_gupiaochicang_list_root'"), R.id.fd_cc_gupiaochicang_list_root, "field 'fd_cc_gupiaochicang_list_root'");
    target.fd_cc_gupiaochicang_zhanbi_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_gupiaochicang_zhanbi_tv, "field 'fd_cc_gupiaochicang_zhanbi_tv'"), R.id.fd_cc_gupiaochicang_zhanbi_tv, "field 'fd_cc_gupiaochicang_zhanbi_tv'");
    target.fd_cc_hangyetouzi_jibao_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_hangyetouzi_jibao_tv, "field 'fd_cc_hangyetouzi_jibao_tv'"), R.id.fd_cc_hangyetouzi_jibao_tv, "field 'fd_cc_hangyetouzi_jibao_tv'");
    target.fd_cc_gupiaochicang_jibao_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fd_cc_gupiaochicang_jibao_tv, "field 'fd_cc_gupiaochicang_jibao_tv'"), R.id.fd_cc_gupiaochicang_jibao_tv, "field 'fd_cc_gupiaochicang_jibao_tv'");
    target.fd_cc_hangyetouzi_empty_root = (View) finder.findRequiredView(source, R.id.fd_cc_hangyetouzi_empty_root, "field 'fd_cc_hangyetouzi_empty_root'");
    target.fd_cc_gupiaochicang_empty_root = (View) finder.findRequiredView(source, R.id.fd_cc_gupiaochicang_empty_root, "field 'fd_cc_gupiaochicang_empty_root'");
    target.fd_cc_gupiaochicang_root = (View) finder.findRequiredView(source, R.id.fd_cc_gupiaochicang_root, "field 'fd_cc_gupiaochicang_root'");
    // This is the placeholder that setMyZiChanTuLi shows for a null or empty asset list and hides
    // otherwise.
    target.barchart_empty_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.barchart_empty_tv, "field 'barchart_empty_tv'"), R.id.barchart_empty_tv, "field 'barchart_empty_tv'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the fragment stops referring to
   * the bound views. Any field added to bind must also be nulled here, and fragment code that runs
   * after this meets null fields.
   */
  @Override public void unbind(T target) {
    target.fd_chicang_root = null;
    target.fd_chicang_piechart = null;
    target.fd_cc_gupiao_z_root = null;
    target.fd_cc_gupiao_z_tv = null;
    target.fd_cc_zhaiquan_z_root = null;
    target.fd_cc_zhaiquan_z_tv = null;
    target.fd_cc_xianjin_z_root = null;
    target.fd_cc_xianjin_z_tv = null;
    target.fd_cc_jijin_z_root = null;
    target.fd_cc_jijin_z_tv = null;
    target.fd_cc_guijinshu_z_root = null;
    target.fd_cc_guijinshu_z_tv = null;
    target.fd_cc_zichanzhichi_z_root = null;
    target.fd_cc_zichanzhichi_z_tv = null;
    target.fd_cc_mairufanshou_z_root = null;
    target.fd_cc_mairufanshou_z_tv = null;
    target.fd_cc_huobishichang_z_root = null;
    target.fd_cc_huobishichang_z_tv = null;
    target.fd_cc_qita_z_root = null;
    target.fd_cc_qita_z_tv = null;
    target.fd_cc_hangyetouzi_list_root = null;
    target.fd_cc_gupiaochicang_list_root = null;
    target.fd_cc_gupiaochicang_zhanbi_tv = null;
    target.fd_cc_hangyetouzi_jibao_tv = null;
    target.fd_cc_gupiaochicang_jibao_tv = null;
    target.fd_cc_hangyetouzi_empty_root = null;
    target.fd_cc_gupiaochicang_empty_root = null;
    target.fd_cc_gupiaochicang_root = null;
    target.barchart_empty_tv = null;
  }
}
