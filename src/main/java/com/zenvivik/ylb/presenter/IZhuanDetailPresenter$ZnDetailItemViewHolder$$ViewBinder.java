/*
 * Copies each view a list row needs into the matching public field of a ZnDetailItemViewHolder,
 * and clears those fields again. bind looks up every view by its R.id in the source layout and
 * casts it to the field's type. unbind nulls the same nine fields so the holder stops holding the
 * views. The field names and types here must match the holder's fields one for one, so renaming or
 * retyping a field there needs the same change here.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IZhuanDetailPresenter$ZnDetailItemViewHolder$$ViewBinder<T extends IZhuanDetailPresenter.ZnDetailItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The outer row layout is kept as a plain View and needs no cast. Every other field goes
        // through castView to TextView or Button. findRequiredView throws an exception naming the
        // field when the layout lacks the id, so the field is never left null.
        target.zn_zhuan_detail_item_layout = (View) finder.findRequiredView(source, R.id.zn_zhuan_detail_item_layout, "field 'zn_zhuan_detail_item_layout'");
        target.zn_zhuan_detail_item_title_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zn_zhuan_detail_item_title_tv, "field 'zn_zhuan_detail_item_title_tv'"), R.id.zn_zhuan_detail_item_title_tv, "field 'zn_zhuan_detail_item_title_tv'");
        target.zn_zhuan_detail_item_rate_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zn_zhuan_detail_item_rate_tv, "field 'zn_zhuan_detail_item_rate_tv'"), R.id.zn_zhuan_detail_item_rate_tv, "field 'zn_zhuan_detail_item_rate_tv'");
        target.zn_zhuan_detail_item_rate_add_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zn_zhuan_detail_item_rate_add_tv, "field 'zn_zhuan_detail_item_rate_add_tv'"), R.id.zn_zhuan_detail_item_rate_add_tv, "field 'zn_zhuan_detail_item_rate_add_tv'");
        target.zn_zhuan_detail_rate_info_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zn_zhuan_detail_rate_info_tv, "field 'zn_zhuan_detail_rate_info_tv'"), R.id.zn_zhuan_detail_rate_info_tv, "field 'zn_zhuan_detail_rate_info_tv'");
        target.zn_zhuan_detail_item_people_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zn_zhuan_detail_item_people_tv, "field 'zn_zhuan_detail_item_people_tv'"), R.id.zn_zhuan_detail_item_people_tv, "field 'zn_zhuan_detail_item_people_tv'");
        target.zn_zhuan_detail_item_qian_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zn_zhuan_detail_item_qian_tv, "field 'zn_zhuan_detail_item_qian_tv'"), R.id.zn_zhuan_detail_item_qian_tv, "field 'zn_zhuan_detail_item_qian_tv'");
        // The submit button is the only Button here. If the layout holds a different widget type
        // under this id, castView fails instead of assigning it.
        target.zn_zhuan_detail_item_submit_btn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.zn_zhuan_detail_item_submit_btn, "field 'zn_zhuan_detail_item_submit_btn'"), R.id.zn_zhuan_detail_item_submit_btn, "field 'zn_zhuan_detail_item_submit_btn'");
        target.percent_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.percent_tv, "field 'percent_tv'"), R.id.percent_tv, "field 'percent_tv'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, so a released row's views are no longer reachable from
        // the holder. After this, calling the holder's bind or setClickListener would hit null
        // fields.
        target.zn_zhuan_detail_item_layout = null;
        target.zn_zhuan_detail_item_title_tv = null;
        target.zn_zhuan_detail_item_rate_tv = null;
        target.zn_zhuan_detail_item_rate_add_tv = null;
        target.zn_zhuan_detail_rate_info_tv = null;
        target.zn_zhuan_detail_item_people_tv = null;
        target.zn_zhuan_detail_item_qian_tv = null;
        target.zn_zhuan_detail_item_submit_btn = null;
        target.percent_tv = null;
    }
}
