/*
 * Binds the fragment's view fields to views in its inflated layout by resource id, and clears them
 * again. bind looks up every required view, casts those whose field has a narrower type, and
 * assigns each one straight into the fragment's package-private fields. unbind sets the same
 * fields back to null. bind must run before the fragment touches any of these fields, and unbind
 * pairs with it so that no field still points at an old view tree.
 */
package com.zenvivik.ylb.module.fundDetail.tese;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

/**
 * The type bound T extends FdTeseFragment, so the binder can write the fragment's package-private
 * fields directly. Any field added to or removed from the fragment's bound set needs a matching
 * line in both bind and unbind.
 */
public class FdTeseFragment$$ViewBinder<T extends FdTeseFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through finder.findRequiredView with the view's id, so a layout missing any
     * of these ids fails during bind rather than leaving a null field. The quoted string names the
     * field and is used only in ButterKnife's error message. source is whatever the fragment
     * passed to ButterKnife.bind: here, the inflated layout view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The root is stored as a plain View, so the explicit cast is enough and castView is not
        // needed.
        target.fd_tese_root = (View) finder.findRequiredView(source, R.id.fd_tese_root, "field 'fd_tese_root'");
        // castView converts the found view to the field's declared type, here TextView. If the
        // layout declares a different widget class under this id, the failure is reported with the
        // field name instead of a bare ClassCastException.
        target.fd_tese_tzfg_time_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_tzfg_time_tv, "field 'fd_tese_tzfg_time_tv'"), R.id.fd_tese_tzfg_time_tv, "field 'fd_tese_tzfg_time_tv'");
        target.fd_tese_tzfg_tip_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_tzfg_tip_tv, "field 'fd_tese_tzfg_tip_tv'"), R.id.fd_tese_tzfg_tip_tv, "field 'fd_tese_tzfg_tip_tv'");
        // These nine text cells hold one value each of the investment-style grid. They are
        // assigned in index order b0 to b8, which is the fragment's on-screen cell order, not the
        // order of the beta values shown in them.
        target.fd_tese_tzfg_b0_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_tzfg_b0_tv, "field 'fd_tese_tzfg_b0_tv'"), R.id.fd_tese_tzfg_b0_tv, "field 'fd_tese_tzfg_b0_tv'");
        target.fd_tese_tzfg_b1_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_tzfg_b1_tv, "field 'fd_tese_tzfg_b1_tv'"), R.id.fd_tese_tzfg_b1_tv, "field 'fd_tese_tzfg_b1_tv'");
        target.fd_tese_tzfg_b2_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_tzfg_b2_tv, "field 'fd_tese_tzfg_b2_tv'"), R.id.fd_tese_tzfg_b2_tv, "field 'fd_tese_tzfg_b2_tv'");
        target.fd_tese_tzfg_b3_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_tzfg_b3_tv, "field 'fd_tese_tzfg_b3_tv'"), R.id.fd_tese_tzfg_b3_tv, "field 'fd_tese_tzfg_b3_tv'");
        target.fd_tese_tzfg_b4_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_tzfg_b4_tv, "field 'fd_tese_tzfg_b4_tv'"), R.id.fd_tese_tzfg_b4_tv, "field 'fd_tese_tzfg_b4_tv'");
        target.fd_tese_tzfg_b5_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_tzfg_b5_tv, "field 'fd_tese_tzfg_b5_tv'"), R.id.fd_tese_tzfg_b5_tv, "field 'fd_tese_tzfg_b5_tv'");
        target.fd_tese_tzfg_b6_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_tzfg_b6_tv, "field 'fd_tese_tzfg_b6_tv'"), R.id.fd_tese_tzfg_b6_tv, "field 'fd_tese_tzfg_b6_tv'");
        target.fd_tese_tzfg_b7_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_tzfg_b7_tv, "field 'fd_tese_tzfg_b7_tv'"), R.id.fd_tese_tzfg_b7_tv, "field 'fd_tese_tzfg_b7_tv'");
        target.fd_tese_tzfg_b8_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_tzfg_b8_tv, "field 'fd_tese_tzfg_b8_tv'"), R.id.fd_tese_tzfg_b8_tv, "field 'fd_tese_tzfg_b8_tv'");
        // The nine cell backgrounds have View fields, so findRequiredView's result is assigned
        // directly. They stay required: a missing id still fails here.
        target.fd_tese_tzfg_b0_root = finder.findRequiredView(source, R.id.fd_tese_tzfg_b0_root, "field 'fd_tese_tzfg_b0_root'");
        target.fd_tese_tzfg_b1_root = finder.findRequiredView(source, R.id.fd_tese_tzfg_b1_root, "field 'fd_tese_tzfg_b1_root'");
        target.fd_tese_tzfg_b2_root = finder.findRequiredView(source, R.id.fd_tese_tzfg_b2_root, "field 'fd_tese_tzfg_b2_root'");
        target.fd_tese_tzfg_b3_root = finder.findRequiredView(source, R.id.fd_tese_tzfg_b3_root, "field 'fd_tese_tzfg_b3_root'");
        target.fd_tese_tzfg_b4_root = finder.findRequiredView(source, R.id.fd_tese_tzfg_b4_root, "field 'fd_tese_tzfg_b4_root'");
        target.fd_tese_tzfg_b5_root = finder.findRequiredView(source, R.id.fd_tese_tzfg_b5_root, "field 'fd_tese_tzfg_b5_root'");
        target.fd_tese_tzfg_b6_root = finder.findRequiredView(source, R.id.fd_tese_tzfg_b6_root, "field 'fd_tese_tzfg_b6_root'");
        target.fd_tese_tzfg_b7_root = finder.findRequiredView(source, R.id.fd_tese_tzfg_b7_root, "field 'fd_tese_tzfg_b7_root'");
        target.fd_tese_tzfg_b8_root = finder.findRequiredView(source, R.id.fd_tese_tzfg_b8_root, "field 'fd_tese_tzfg_b8_root'");
        // Twelve text views for the performance table: three periods each of Sharpe, drawdown,
        // volatility and excess return, suffixed 1 to 3.
        target.fd_tese_bx_xp1_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_bx_xp1_tv, "field 'fd_tese_bx_xp1_tv'"), R.id.fd_tese_bx_xp1_tv, "field 'fd_tese_bx_xp1_tv'");
        target.fd_tese_bx_xp2_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_bx_xp2_tv, "field 'fd_tese_bx_xp2_tv'"), R.id.fd_tese_bx_xp2_tv, "field 'fd_tese_bx_xp2_tv'");
        target.fd_tese_bx_xp3_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_bx_xp3_tv, "field 'fd_tese_bx_xp3_tv'"), R.id.fd_tese_bx_xp3_tv, "field 'fd_tese_bx_xp3_tv'");
        target.fd_tese_bx_hc1_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_bx_hc1_tv, "field 'fd_tese_bx_hc1_tv'"), R.id.fd_tese_bx_hc1_tv, "field 'fd_tese_bx_hc1_tv'");
        target.fd_tese_bx_hc2_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_bx_hc2_tv, "field 'fd_tese_bx_hc2_tv'"), R.id.fd_tese_bx_hc2_tv, "field 'fd_tese_bx_hc2_tv'");
        target.fd_tese_bx_hc3_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_bx_hc3_tv, "field 'fd_tese_bx_hc3_tv'"), R.id.fd_tese_bx_hc3_tv, "field 'fd_tese_bx_hc3_tv'");
        target.fd_tese_bx_bd1_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_bx_bd1_tv, "field 'fd_tese_bx_bd1_tv'"), R.id.fd_tese_bx_bd1_tv, "field 'fd_tese_bx_bd1_tv'");
        target.fd_tese_bx_bd2_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_bx_bd2_tv, "field 'fd_tese_bx_bd2_tv'"), R.id.fd_tese_bx_bd2_tv, "field 'fd_tese_bx_bd2_tv'");
        target.fd_tese_bx_bd3_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_bx_bd3_tv, "field 'fd_tese_bx_bd3_tv'"), R.id.fd_tese_bx_bd3_tv, "field 'fd_tese_bx_bd3_tv'");
        target.fd_tese_bx_sy1_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_bx_sy1_tv, "field 'fd_tese_bx_sy1_tv'"), R.id.fd_tese_bx_sy1_tv, "field 'fd_tese_bx_sy1_tv'");
        target.fd_tese_bx_sy2_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_bx_sy2_tv, "field 'fd_tese_bx_sy2_tv'"), R.id.fd_tese_bx_sy2_tv, "field 'fd_tese_bx_sy2_tv'");
        target.fd_tese_bx_sy3_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_bx_sy3_tv, "field 'fd_tese_bx_sy3_tv'"), R.id.fd_tese_bx_sy3_tv, "field 'fd_tese_bx_sy3_tv'");
        // The two grey line segments of the stability bar are plain Views. The fragment resizes
        // them only through layout weights, so no cast is needed.
        target.fd_tese_wdd_l_iv = finder.findRequiredView(source, R.id.fd_tese_wdd_l_iv, "field 'fd_tese_wdd_l_iv'");
        // The arrow is the only ImageView in this group and is shown or hidden by the fragment
        // depending on whether stability data exists.
        target.fd_tese_wdd_jiantou_iv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_wdd_jiantou_iv, "field 'fd_tese_wdd_jiantou_iv'"), R.id.fd_tese_wdd_jiantou_iv, "field 'fd_tese_wdd_jiantou_iv'");
        target.fd_tese_wdd_r_iv = finder.findRequiredView(source, R.id.fd_tese_wdd_r_iv, "field 'fd_tese_wdd_r_iv'");
        target.fd_tese_wdd_tip_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_wdd_tip_tv, "field 'fd_tese_wdd_tip_tv'"), R.id.fd_tese_wdd_tip_tv, "field 'fd_tese_wdd_tip_tv'");
        // The H/M/L bars (suffix _1) and their labels (suffix _2) are bound separately, because
        // the fragment gives each its own layout params.
        target.fd_tese_wdd_h_1_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_wdd_h_1_tv, "field 'fd_tese_wdd_h_1_tv'"), R.id.fd_tese_wdd_h_1_tv, "field 'fd_tese_wdd_h_1_tv'");
        target.fd_tese_wdd_m_1_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_wdd_m_1_tv, "field 'fd_tese_wdd_m_1_tv'"), R.id.fd_tese_wdd_m_1_tv, "field 'fd_tese_wdd_m_1_tv'");
        target.fd_tese_wdd_l_1_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_wdd_l_1_tv, "field 'fd_tese_wdd_l_1_tv'"), R.id.fd_tese_wdd_l_1_tv, "field 'fd_tese_wdd_l_1_tv'");
        target.fd_tese_wdd_h_2_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_wdd_h_2_tv, "field 'fd_tese_wdd_h_2_tv'"), R.id.fd_tese_wdd_h_2_tv, "field 'fd_tese_wdd_h_2_tv'");
        target.fd_tese_wdd_m_2_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_wdd_m_2_tv, "field 'fd_tese_wdd_m_2_tv'"), R.id.fd_tese_wdd_m_2_tv, "field 'fd_tese_wdd_m_2_tv'");
        target.fd_tese_wdd_l_2_tv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_wdd_l_2_tv, "field 'fd_tese_wdd_l_2_tv'"), R.id.fd_tese_wdd_l_2_tv, "field 'fd_tese_wdd_l_2_tv'");
        // The question-mark icon is bound last but is the only view that receives a click listener
        // in the fragment.
        target.fd_tese_tzfg_tip_iv = finder.castView(finder.findRequiredView(source, R.id.fd_tese_tzfg_tip_iv, "field 'fd_tese_tzfg_tip_iv'"), R.id.fd_tese_tzfg_tip_iv, "field 'fd_tese_tzfg_tip_iv'");
    }

    /**
     * Reverses bind field by field, so that the fragment keeps no references to views from a
     * destroyed layout. After this call any access to these fields throws NullPointerException
     * until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.fd_tese_root = null;
        target.fd_tese_tzfg_time_tv = null;
        target.fd_tese_tzfg_tip_tv = null;
        target.fd_tese_tzfg_b0_tv = null;
        target.fd_tese_tzfg_b1_tv = null;
        target.fd_tese_tzfg_b2_tv = null;
        target.fd_tese_tzfg_b3_tv = null;
        target.fd_tese_tzfg_b4_tv = null;
        target.fd_tese_tzfg_b5_tv = null;
        target.fd_tese_tzfg_b6_tv = null;
        target.fd_tese_tzfg_b7_tv = null;
        target.fd_tese_tzfg_b8_tv = null;
        target.fd_tese_tzfg_b0_root = null;
        target.fd_tese_tzfg_b1_root = null;
        target.fd_tese_tzfg_b2_root = null;
        target.fd_tese_tzfg_b3_root = null;
        target.fd_tese_tzfg_b4_root = null;
        target.fd_tese_tzfg_b5_root = null;
        target.fd_tese_tzfg_b6_root = null;
        target.fd_tese_tzfg_b7_root = null;
        target.fd_tese_tzfg_b8_root = null;
        target.fd_tese_bx_xp1_tv = null;
        target.fd_tese_bx_xp2_tv = null;
        target.fd_tese_bx_xp3_tv = null;
        target.fd_tese_bx_hc1_tv = null;
        target.fd_tese_bx_hc2_tv = null;
        target.fd_tese_bx_hc3_tv = null;
        target.fd_tese_bx_bd1_tv = null;
        target.fd_tese_bx_bd2_tv = null;
        target.fd_tese_bx_bd3_tv = null;
        target.fd_tese_bx_sy1_tv = null;
        target.fd_tese_bx_sy2_tv = null;
        target.fd_tese_bx_sy3_tv = null;
        target.fd_tese_wdd_l_iv = null;
        target.fd_tese_wdd_jiantou_iv = null;
        target.fd_tese_wdd_r_iv = null;
        target.fd_tese_wdd_tip_tv = null;
        target.fd_tese_wdd_h_1_tv = null;
        target.fd_tese_wdd_m_1_tv = null;
        target.fd_tese_wdd_l_1_tv = null;
        target.fd_tese_wdd_h_2_tv = null;
        target.fd_tese_wdd_m_2_tv = null;
        target.fd_tese_wdd_l_2_tv = null;
        // This list must cover exactly the fields assigned in bind; a field missed here keeps its
        // old view alive.
        target.fd_tese_tzfg_tip_iv = null;

    }
}
