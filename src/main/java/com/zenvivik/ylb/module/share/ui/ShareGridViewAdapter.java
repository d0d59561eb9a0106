package com.zenvivik.ylb.module.share.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.YlbBaseAdapter;
import com.zenvivik.ylb.db.AppInfo;

import java.util.List;

/**
 * Adapter for the share grid, one icon and label per AppInfo. A null list is shown as empty.
 */
public class ShareGridViewAdapter extends YlbBaseAdapter {

    private List<AppInfo> mAppInfoList;

    public List<AppInfo> getmAppInfoList() {
        return mAppInfoList;
    }

    public void setmAppInfoList(List<AppInfo> mAppInfoList) {
        this.mAppInfoList = mAppInfoList;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public ShareGridViewAdapter(Activity context, List<AppInfo> appInfoList) {
        super(context);
        mAppInfoList = appInfoList;
    }

    @Override
    public int getCount() {
        return mAppInfoList == null ? 0 : mAppInfoList.size();
    }

    @Override
    public AppInfo getItem(int position) {
        // A position past the end throws from List.get, and a null list gives null, which getView
        // would not accept.
        return mAppInfoList == null ? null : mAppInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids because entries carry no stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid
        // unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to re-inflate it. We only inflate a new View when the convertView
        // supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.share_item_gridview_list_item, parent, false);
            holder = new ViewHolder();

            holder.text = (TextView) convertView
                    .findViewById(R.id.share_item_txt);
            holder.img = (ImageView) convertView
                    .findViewById(R.id.share_item_img);

            // Bind the data efficiently with the holder.

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the Views
            holder = (ViewHolder) convertView.getTag();
        }
        // Cannot be null while getCount is non-zero, since the grid only asks for positions below
        // getCount.
        AppInfo entry = getItem(position);

        holder.text.setText(entry.getAppName());

        holder.img.setImageDrawable(entry.getAppIcon());

        return convertView;
    }

    private class ViewHolder {
        TextView text;
        ImageView img;
    }

}
