/*
 * Builds a vertical list of product rows inside a container. Each row shows a coloured dot, the
 * product name, and either its income or its amount in yuan. init must supply the container and
 * inflater before setMyListData can draw anything. One shared click listener maps each row's view
 * id back to its list index and opens that product's URL in a web view.
 */
package com.zenvivik.ylb.ui.fragment.account.zichan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.presenter.IZcPresenter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.List;

public class ZcSyListViewUtil {
    private ViewGroup root;
    private LayoutInflater inflater;

    public ZcSyListViewUtil() {
    }

    /**
     * Null arguments leave the previous container and inflater unchanged. The root view must be a
     * ViewGroup, or the cast throws.
     */
    public void init(View root, LayoutInflater inflater) {
        if (root == null || inflater == null) return;
        this.root = (ViewGroup) root;
        this.inflater = inflater;
    }

    /**
     * Type 0 shows income and type 1 shows amount; any other type leaves the number text as the
     * layout sets it. A null or empty list returns before the clear, so old rows stay on screen.
     */
    public void setMyListData(List<IZcPresenter.Productyield> list, int type) {
        if (root == null || inflater == null || list == null || list.size() < 1) {
            return;
        }
        //清空旧View
        root.removeAllViews();
        //click
        ZcListClickListener zcListClickListener = new ZcListClickListener(root.getContext(), list);
        // A separator follows every row except the last one. For example, three items give row,
        // line, row, line, row, which is five children.
        for (int i = 0; i < list.size(); i++) {
            /**填充item布局*/
            View view = inflater.inflate(R.layout.zc_sy_list_item_layout, null);
            /**填充分隔线*/
            View lineView = inflater.inflate(R.layout.zc_line, null);
            root.addView(view);
            if (i != (list.size()-1))
                root.addView(lineView);
            /**赋值*/
            ImageView zc_sy_item_dot_iv = (ImageView) view.findViewById(R.id.zc_sy_item_dot_iv);
            TextView zc_sy_item_name_tv = (TextView) view.findViewById(R.id.zc_sy_item_name_tv);
            TextView zc_sy_list_num_tv = (TextView) view.findViewById(R.id.zc_sy_list_num_tv);
            // mutate() gives this row its own copy of the drawable state, so setting the colour
            // does not tint other views that share the same background. The background must be a
            // GradientDrawable, and an unparsable colour string makes parseColor throw.
            GradientDrawable gradientDrawable = (GradientDrawable) zc_sy_item_dot_iv.getBackground().mutate();
            gradientDrawable.setColor(Color.parseColor(list.get(i).getColor()));
            zc_sy_item_name_tv.setText(list.get(i).getProductname());
            if (type == 0) {//收益
                zc_sy_list_num_tv.setText(MyUtil.getNumber2Format(list.get(i).getIncome()) + "元");
            } else if (type == 1) {//资产
                zc_sy_list_num_tv.setText(MyUtil.getNumber2Format(list.get(i).getAmount()) + "元");
            }

            /**click*/
            view.setId(i);
            view.setOnClickListener(zcListClickListener);
        }
    }

    /**
     * Holds the same list that was used to build the rows, so ids only map to the right items
     * while that list is unchanged.
     */
    public class ZcListClickListener implements View.OnClickListener {
        private Context context;
        private List<IZcPresenter.Productyield> list;

        public ZcListClickListener(Context context, List<IZcPresenter.Productyield> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            // The bounds check ignores clicks from views whose id is not a valid index into the
            // list.
            if (list != null && i < list.size() && i > -1) {
                String url = list.get(i).getUrl();
                // Null or empty URLs do nothing; otherwise the page opens with an empty title.
                if (!TextUtils.isEmpty(url))
                    WebViewActivity.gotoWebViewActivity(context, "", list.get(i).getUrl(), true);
            }
        }
    }

}
