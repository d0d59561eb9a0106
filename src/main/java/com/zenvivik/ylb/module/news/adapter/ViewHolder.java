/*
 * Base for the row holders that NewsListAdapter stores as view tags.
 */
package com.zenvivik.ylb.module.news.adapter;

import android.view.View;

abstract class ViewHolder {
    private View convertView;

    public ViewHolder(View v) {
        this.convertView = v;
    }
}
