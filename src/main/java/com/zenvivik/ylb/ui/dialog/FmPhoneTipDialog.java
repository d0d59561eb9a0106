/*
 * Replaces the generic content area of a BaseDialog with a tip layout holding a title and two text
 * lines, and exposes setters that fill these views after construction.
 */
package com.zenvivik.ylb.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.dialog.BaseDialog;

public class FmPhoneTipDialog extends BaseDialog {
    private TextView fm_phone_tip_title, fm_phone_tip_content, fm_phone_tip_content_h;


    public FmPhoneTipDialog(Context context) {
        super(context);
        // Clears whatever BaseDialog put in the inner content container before adding the tip
        // layout, so only this layout shows there.
        dialog_generic_layout_content_nei.removeAllViews();
        ViewGroup layoutContent = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fm_phone_tip_dialog_layout, null);
        if (layoutContent != null) dialog_generic_layout_content_nei.addView(layoutContent);
        // The views are looked up on the inflated layout itself, so the setters work as soon as
        // the constructor returns.
        fm_phone_tip_title = layoutContent.findViewById(R.id.fm_phone_tip_title);
        fm_phone_tip_content = layoutContent.findViewById(R.id.fm_phone_tip_content);
        fm_phone_tip_content_h = layoutContent.findViewById(R.id.fm_phone_tip_content_h);
    }

    public void setTipTitle(String title) {
        // A null or empty title hides the title view; any other title sets the text and shows the
        // view again, so later calls can hide it and bring it back.
        if (TextUtils.isEmpty(title)) {
            this.fm_phone_tip_title.setVisibility(View.GONE);
        } else {
            this.fm_phone_tip_title.setText(title);
            fm_phone_tip_title.setVisibility(View.VISIBLE);
        }
    }

    public void setTipContent(String s) {
        this.fm_phone_tip_content.setText(s);
    }

    public void setTipContent_h(String s){
        this.fm_phone_tip_content_h.setText(s);
    }

}
