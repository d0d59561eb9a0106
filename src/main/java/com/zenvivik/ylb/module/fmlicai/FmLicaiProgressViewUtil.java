/*
 * Shows a three-step progress indicator for a view tree whose root has id
 * fm_licai_progress_root_layout. The constructor saves the root and the step index, then init
 * looks up the three icon/label pairs and two connector bars and applies the index. Each step is
 * shown through the selected state, and each bar through a line or orange background color.
 * Nothing happens when the root is null or has another id.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;

/**
 * 功能描述：父母理财相关的进度指示
 * 用法：
 * View fmLicaiProgress = contentView.findViewById(R.id.fm_licai_progress_root_layout);
 * FmLicaiProgressViewUtil fmLicaiProgressViewUtil = new FmLicaiProgressViewUtil(fmLicaiProgress,2);
 */
public class FmLicaiProgressViewUtil {
    /**
     * Used by setStatus to resolve color resources.
     */
    private View root;
    //  状态标志，0~2 分别点亮前 1~3 步
    private int index = 0;

    private ImageView fm_licai_progress_1_iv;
    private TextView fm_licai_progress_1_tv;
    private ImageView fm_licai_progress_2_iv;
    private TextView fm_licai_progress_2_tv;
    private ImageView fm_licai_progress_3_iv;
    private TextView fm_licai_progress_3_tv;
    private View fm_licai_progress_bar1;
    private View fm_licai_progress_bar2;

    /**
     * Private, so every instance comes through the public constructor, which applies an index at
     * once.
     */
    private FmLicaiProgressViewUtil() {
    }

    /**
     * @param root  指向包含进度的view
     * @param index 状态标志
     */
    public FmLicaiProgressViewUtil(View root, int index) {
        this.root = root;
        this.index = index;
        init(root, index);
    }


    private void init(View root, int index) {
        // When this check returns early, all child fields stay null and setStatus does nothing.
        if (root == null || root.getId() != R.id.fm_licai_progress_root_layout) {
            return;
        }
        fm_licai_progress_1_iv = (ImageView) root.findViewById(R.id.fm_licai_progress_1_iv);
        fm_licai_progress_1_tv = (TextView) root.findViewById(R.id.fm_licai_progress_1_tv);
        fm_licai_progress_2_iv = (ImageView) root.findViewById(R.id.fm_licai_progress_2_iv);
        fm_licai_progress_2_tv = (TextView) root.findViewById(R.id.fm_licai_progress_2_tv);
        fm_licai_progress_3_iv = (ImageView) root.findViewById(R.id.fm_licai_progress_3_iv);
        fm_licai_progress_3_tv = (TextView) root.findViewById(R.id.fm_licai_progress_3_tv);
        fm_licai_progress_bar1 = root.findViewById(R.id.fm_licai_progress_bar1);
        fm_licai_progress_bar2 = root.findViewById(R.id.fm_licai_progress_bar2);
        setStatus(index);
    }

    /**
     * @param index 状态
     */
    private void setStatus(int index) {
        // Only the first icon is tested, because init sets either all child fields or none of
        // them.
        if (fm_licai_progress_1_iv == null) {
            return;
        }
        // An index outside 0 to 2 matches no case and leaves the views as they are.
        switch (index) {
            case 0:
                fm_licai_progress_1_iv.setSelected(true);
                fm_licai_progress_1_tv.setSelected(true);

                fm_licai_progress_2_iv.setSelected(false);
                fm_licai_progress_2_tv.setSelected(false);
                fm_licai_progress_3_iv.setSelected(false);
                fm_licai_progress_3_tv.setSelected(false);

                // A bar turns orange once the step after it is reached. For example, index 1
                // selects steps 1 and 2, colors bar1 orange and keeps bar2 in the line color.
                fm_licai_progress_bar1.setBackgroundColor(root.getResources().getColor(R.color.main_line));
                fm_licai_progress_bar2.setBackgroundColor(root.getResources().getColor(R.color.main_line));

                break;
            case 1:
                fm_licai_progress_1_iv.setSelected(true);
                fm_licai_progress_1_tv.setSelected(true);
                fm_licai_progress_2_iv.setSelected(true);
                fm_licai_progress_2_tv.setSelected(true);

                fm_licai_progress_3_iv.setSelected(false);
                fm_licai_progress_3_tv.setSelected(false);

                fm_licai_progress_bar1.setBackgroundColor(root.getResources().getColor(R.color.main_orange));
                fm_licai_progress_bar2.setBackgroundColor(root.getResources().getColor(R.color.main_line));
                break;
            case 2:
                fm_licai_progress_1_iv.setSelected(true);
                fm_licai_progress_1_tv.setSelected(true);
                fm_licai_progress_2_iv.setSelected(true);
                fm_licai_progress_2_tv.setSelected(true);
                fm_licai_progress_3_iv.setSelected(true);
                fm_licai_progress_3_tv.setSelected(true);

                fm_licai_progress_bar1.setBackgroundColor(root.getResources().getColor(R.color.main_orange));
                fm_licai_progress_bar2.setBackgroundColor(root.getResources().getColor(R.color.main_orange));


                break;
        }


    }
}
