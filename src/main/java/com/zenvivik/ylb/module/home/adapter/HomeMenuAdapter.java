/*
 * Shows a list of MenuInfo entries in a RecyclerView, one icon-and-label cell each, built from the
 * home_functions_item layout. onCreateViewHolder inflates a cell and caches its two views in an
 * ItemViewHolder, and onBindViewHolder then fills that holder from the entry at the same position.
 * Entries marked default show "--" and a local drawable, and the rest show their name and a remote
 * icon loaded by Glide.
 */
package com.zenvivik.ylb.module.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.home.bean.MenuInfo;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter{

    /**
     * The caller's list is held by reference, not copied, so changes made to it later are what the
     * next bind reads.
     */
    public List<MenuInfo> listData;
    public Context mContext;

    public HomeMenuAdapter(Context context, List<MenuInfo> list){
        listData = list;
        mContext = context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.home_functions_item, parent,false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuInfo info = listData.get(position);

        // The cast holds because onCreateViewHolder creates no other holder type.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        if(info.isDefault()){
            itemHolder.name.setText("--");
            // Default entries load the local image by its resource id, so no network request is
            // made for them.
            Glide.with(mContext).load(info.getResId()).dontAnimate().into(itemHolder.icon);
        }else{
            itemHolder.name.setText(info.getName());
            // The placeholder shows until the URL loads, and dontAnimate turns off Glide's fade
            // when a recycled cell is filled.
            Glide.with(mContext).load(info.getIconUrl()).dontAnimate().placeholder(R.drawable.menu_default_icon)
                    .into(itemHolder.icon);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the list shows nothing instead of throwing.
        if( listData == null )
            return 0;
        return listData.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id changes whenever it moves.
        return position;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView name;

        public ItemViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.functions_icon);
            name = view.findViewById(R.id.functions_name);

        }
    }
}
