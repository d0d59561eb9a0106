/*
 * Shows a popup list of stored login accounts, each row with a delete control. Deleting a row
 * removes the entry from ResentUserUtils storage and from the in-memory list at the same index,
 * then redraws. The popup closes once the list is empty, and the RefreshListener is called when
 * storage reports no users. Storage and usersList must stay in the same order for the index-based
 * delete to hit the same entry in both.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.ResentUserUtils;

import java.util.ArrayList;
import java.util.List;

public class UserSelecterPopAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The empty list set here is replaced by the constructor argument.
     */
    List<String> usersList = new ArrayList<String>();
    private PopupWindow mPopupWindow;
    private RefreshListener mListener;

    public UserSelecterPopAdapter(Context context, List<String> usersList, PopupWindow popupWindow) {

        this.mContext = context;
        this.mPopupWindow = popupWindow;
        this.usersList = usersList;
    }

    @Override
    public int getCount() {
        return usersList.size();
    }

    @Override
    public String getItem(int position) {
        return usersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated each time, so every delete listener captures the position of its
        // own row.
        convertView = View.inflate(mContext, R.layout.user_selecter_pop_item, null);
        TextView tvLoginAcount = (TextView) convertView.findViewById(R.id.login_acount);
        View tvDelete = convertView.findViewById(R.id.delete_resent_user);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored data is deleted first by index, then the matching in-memory entry. With
                // users [a, b, c], tapping b removes index 1 from both, leaving [a, c].
                ResentUserUtils.deleteUser(mContext, position);

                // The int argument selects List.remove(int index), not remove(Object).
                usersList.remove(position);
                notifyDataSetChanged();
                // With no rows left, a showing popup is dismissed rather than left open and empty.
                if ( usersList.size() == 0){
                    if( mPopupWindow!=null && mPopupWindow.isShowing() ){
                        mPopupWindow.dismiss();
                    }
                }

                // The owner is told to refresh only when storage returns null for the user list.
                if( ResentUserUtils.getResentUsers(mContext)==null ){
                    if( mListener!=null ){
                        mListener.refreshPopView();
                    }
                }
            }
        });
        tvLoginAcount.setText(usersList.get(position));
        return convertView;
    }

    public void setRefreshListener(RefreshListener listener){
        this.mListener = listener;
    }
    /**
     * delete用户后刷新mPopupWindow
     */
    public interface RefreshListener{
         /**
          * Implemented by the popup's owner and registered through setRefreshListener.
          */
         void refreshPopView();
    }
}
