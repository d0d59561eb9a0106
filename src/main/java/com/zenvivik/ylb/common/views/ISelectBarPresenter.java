/*
 * Describes a two-level select bar: a row of titles, each opening a drop-down list. Subclasses
 * supply the titles and per-title lists as BaseBean lists, and they can override the default
 * layouts and view holder classes. Static helpers turn plain strings into the default title and
 * list beans, and also build fixed sample data. The nested holders bind those beans to views and
 * attach click listeners.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.ui.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description:  二级选项接口设置 <br>
 */
public abstract class ISelectBarPresenter {


    /**
     * These are the default resources returned by the overridable getters below.
     */
    public static final int pop_list_item_layout = R.layout.selectbar_pop_list_item;
    public static final int title_item_layout = R.layout.selectbar_default_title_item;
    public static final int title_divider_line = R.layout.divider_line_vertical;
    public static final Class titleItemViewHolder = SelectBarDefaultTitleViewHolder.class;
    public static final Class popItemViewHolder = PopListDefaultViewHolder.class;

    private Context mContext;

    public ISelectBarPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取标题Item的布局资源文件
     */
    public int getTitleItemLayout() {
        return title_item_layout;
    }

    /**
     * 获取标题分割线
     */
    public int getTiTleDividerLineLayout() {
        return title_divider_line;
    }

    /**
     * Both default holder classes expose a (View, Integer) constructor.
     */
    public Class getTitleItemViewHolder() {
        return titleItemViewHolder;
    }

    /**
     * 获取下拉列表每个Item的布局资源文件
     */
    public int getPopListItemLayout() {
        return pop_list_item_layout;
    }

    public Class getPopListItemViewHolder() {
        return popItemViewHolder;
    }


    /**
     * 获取标题
     */
    public abstract List<BaseBean> getTitleList();

    /**
     * 获取标题对应的下拉列表
     */
    public abstract HashMap<Integer, List<BaseBean>> getChildHashMap(int titlePosition,
                                                                     List<BaseBean> titleList);

    /**
     * 获取标题对应的下拉列表
     */
    public abstract List<BaseBean> getPopItemList(int titlePosition, int itemPosition);

    /**
     * 生成默认的标题列表
     */
    public static List<BaseBean> generateTitleList(List<String> stringList) {
        // Each bean's index equals its list position. An empty input gives an empty list, and a
        // null input throws at size().
        List<BaseBean> resultList = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            SelectBarDefaultTitleBean titleBean = new SelectBarDefaultTitleBean();
            titleBean.setIndex(i);
            titleBean.setTitle(stringList.get(i));
            // Because i always equals the current size, add(i, ...) appends.
            resultList.add(i, titleBean);
        }
        return resultList;
    }

    public static List<BaseBean> getTestTitleList() {
        List<BaseBean> resultList = new ArrayList<>();
        // Builds four titles, each made from its index and a fixed suffix.
        for (int i = 0; i < 4; i++) {
            SelectBarDefaultTitleBean titleBean = new SelectBarDefaultTitleBean();
            titleBean.setIndex(i);
            titleBean.setTitle(i + "标题");
            resultList.add(i, titleBean);
        }
        return resultList;
    }

    /**
     * 生成默认的下拉列表List
     */
    public static List<BaseBean> generatePopItemList(List<String> stringList) {
        List<BaseBean> resultList = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            SelectBarDefaultListBean selectBoxDefaultListBean = new SelectBarDefaultListBean();
            // Only the first item starts selected; e.g. ["A", "B"] yields A selected and B not.
            if (i == 0) {
                selectBoxDefaultListBean.setSelected(true);
            } else {
                selectBoxDefaultListBean.setSelected(false);
            }
            selectBoxDefaultListBean.setItemName(stringList.get(i));
            resultList.add(i, selectBoxDefaultListBean);
        }
        return resultList;
    }

    public static List<BaseBean> getTestPopItemList(int titlePosition) {
        List<BaseBean> resultList = new ArrayList<>();
        // These six items are left unselected, since the bean's flag defaults to false.
        for (int i = 0; i < 6; i++) {
            SelectBarDefaultListBean selectBoxDefaultListBean = new SelectBarDefaultListBean();
            selectBoxDefaultListBean.setItemName(titlePosition + "选项内容" + i);
            resultList.add(i, selectBoxDefaultListBean);
        }
        return resultList;
    }

    public static HashMap<Integer, List<BaseBean>> getTestChildHashMap() {
        HashMap<Integer, List<BaseBean>> mapList = new HashMap<>();
        List<BaseBean> stringList = getTestTitleList();
        // Maps keys 0 to 3 to a six-item list whose names carry that key.
        for (int i = 0; i < stringList.size(); i++) {
            mapList.put(i, getTestPopItemList(i));
        }
        return mapList;
    }

    public static class SelectBarDefaultTitleViewHolder extends BaseViewHolder {

        @Bind(R.id.selectbar_title_layout)
        View selectbar_title_layout;
        @Bind(R.id.selectbar_title)
        TextView selectbar_title;
        @Bind(R.id.selectbar_arrow)
        ImageView selectbar_arrow;

        public SelectBarDefaultTitleViewHolder(View itemView, Integer viewType) {
            super(itemView, viewType);
        }

        @Override
        public void bind(BaseBean baseBean) {
            // Beans of any other type leave the views unchanged.
            if (baseBean instanceof SelectBarDefaultTitleBean) {
                SelectBarDefaultTitleBean titleBean = (SelectBarDefaultTitleBean) baseBean;
                selectbar_title.setText(titleBean.getTitle());
            }
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener itemClickListener) {
            // A null listener leaves any listener already set in place.
            if (itemClickListener != null) {
                // Clicks are taken on the whole title container, not just the text.
                selectbar_title_layout.setOnClickListener(itemClickListener);
            }
        }
    }

    public static class SelectBarDefaultTitleBean extends BaseBean {
        /**
         * This is the title's position, set by generateTitleList and getTestTitleList.
         */
        private int index;
        private String title;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class PopListDefaultViewHolder extends BaseViewHolder {

        @Bind(R.id.selectbar_pop_list_item_layout)
        View selectbar_pop_list_item_layout;
        @Bind(R.id.selectbar_pop_list_name_tv)
        TextView selectbar_pop_list_name_tv;

        public PopListDefaultViewHolder(View itemView, Integer viewType) {
            super(itemView, viewType);
        }

        @Override
        public void bind(BaseBean baseBean) {
            if (baseBean instanceof SelectBarDefaultListBean) {
                SelectBarDefaultListBean selectBoxDefaultListBean = (SelectBarDefaultListBean)
                        baseBean;
                selectbar_pop_list_name_tv.setText(selectBoxDefaultListBean.getItemName());
                // The bean's flag drives the TextView's selected state, so a state-based color or
                // background can show the current choice.
                if (selectBoxDefaultListBean.isSelected()) {
                    selectbar_pop_list_name_tv.setSelected(true);
                } else {
                    selectbar_pop_list_name_tv.setSelected(false);
                }
            }
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener itemClickListener) {
            if (itemClickListener != null) {
                // Unlike the title holder, clicks here are taken on the text view itself.
                selectbar_pop_list_name_tv.setOnClickListener(itemClickListener);
            }
        }
    }

    public static class SelectBarDefaultListBean extends BaseBean {

        private String itemName;
        /**
         * The flag is false until set, so items start unselected unless built by
         * generatePopItemList.
         */
        private boolean isSelected = false;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
