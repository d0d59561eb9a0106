package com.zenvivik.ylb.ui.views.clv;

import android.widget.BaseAdapter;

/**
 * CustomListView 的适配器：实现 getCount、getItem、getItemId、getView，
 * 数据变化后调用 notifyDataSetChanged 重新排列
 */
public abstract class CustomAdapter extends BaseAdapter {
}
