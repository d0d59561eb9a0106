/*
 * Connects the search fragment's six layout views to its fields by resource id and clears them
 * again on unbind. castView checks each found view against the field's type, and the quoted field
 * name is what the error reports when a view is missing or has the wrong type.
 */
package com.zenvivik.ylb.ui.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.ui.views.HorizontalListView;
import com.zenvivik.ylb.ui.views.clv.CustomListView;

public class SearchHot2HistoryFragment$$ViewBinder<T extends com.zenvivik.ylb.ui.fragment.search.SearchHot2HistoryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails the bind when its id is absent from source
   * instead of leaving the field null. The two root containers are kept as plain View, so they
   * skip the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.shh_hot_h_listview = (HorizontalListView) finder.castView((View) finder.findRequiredView(source, R.id.shh_hot_h_listview, "field 'shh_hot_h_listview'"), R.id.shh_hot_h_listview, "field 'shh_hot_h_listview'");
    target.shh_hot_c_listview = (CustomListView) finder.castView((View) finder.findRequiredView(source, R.id.shh_hot_c_listview, "field 'shh_hot_c_listview'"), R.id.shh_hot_c_listview, "field 'shh_hot_c_listview'");
    target.shh_history_listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.shh_history_listView, "field 'shh_history_listView'"), R.id.shh_history_listView, "field 'shh_history_listView'");
    target.shh_history_root = (View) finder.findRequiredView(source, R.id.shh_history_root, "field 'shh_history_root'");
    target.shh_hot_c_listview_root = (View) finder.findRequiredView(source, R.id.shh_hot_c_listview_root, "field 'shh_hot_c_listview_root'");
    target.shh_history_del_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shh_history_del_iv, "field 'shh_history_del_iv'"), R.id.shh_history_del_iv, "field 'shh_history_del_iv'");
  }

  /**
   * Nulls every bound field so the fragment keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.shh_hot_h_listview = null;
    target.shh_hot_c_listview = null;
    target.shh_history_listView = null;
    target.shh_history_root = null;
    target.shh_hot_c_listview_root = null;
    target.shh_history_del_iv = null;
  }
}
