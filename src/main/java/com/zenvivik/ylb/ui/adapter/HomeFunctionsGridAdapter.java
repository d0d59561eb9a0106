/*
 * Supplies a grid of function entries, each cell showing a name and an icon. An entry with a
 * non-zero default image resource uses that local drawable. Otherwise its icon URL loads through
 * the shared ImageLoader with memory and disk caching. setmData swaps the list and refreshes the
 * grid.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.presenter.IMainTabPresenter;

import java.util.List;

public class HomeFunctionsGridAdapter extends BaseAdapter {

    /**
     * The list is read directly by getCount and getView and must not be null.
     */
    public List<IMainTabPresenter.MainTabsConfigNetResult.MainTabsConfig.FunctionEntry> mData;

    public Context mContext;
    public ImageLoader mImageLoader;
    private DisplayImageOptions options;

    public HomeFunctionsGridAdapter(Context context, ImageLoader loader, List<IMainTabPresenter.MainTabsConfigNetResult.MainTabsConfig.FunctionEntry> data){
        this.mData = data;
        this.mContext = context;
        this.mImageLoader = loader;
        // The display options are built once and shared by every cell's image load.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Notifying after the swap makes the grid call getCount and getView again against the new
     * list.
     */
    public void setmData(List<IMainTabPresenter.MainTabsConfigNetResult.MainTabsConfig.FunctionEntry> data){
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public IMainTabPresenter.MainTabsConfigNetResult.MainTabsConfig.FunctionEntry getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.home_functions_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.functions_icon);

        TextView name = (TextView) view.findViewById(R.id.functions_name);

        name.setText(mData.get(position).getName());

        // A default image of 0 means no local drawable, because 0 is never a valid resource id.
        // Such entries load the icon URL instead.
        if (mData.get(position).getDefaultImg() != 0) {
            icon.setImageResource(mData.get(position).getDefaultImg());
        }else {
            mImageLoader.displayImage(mData.get(position).getIconUrl(), icon, options);
        }
        return view;
    }
}
