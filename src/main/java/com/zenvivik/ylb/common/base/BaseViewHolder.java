/*
 * Abstract list-item holder that binds view fields to the given root view with ButterKnife and
 * prepares the common image-loader options for subclasses. Subclasses fill their views from a
 * BaseBean in bind and attach click listeners in setClickListener. Long-click wiring is optional
 * and does nothing by default. Position, root view and data list are plain mutable fields, so an
 * adapter can reuse a holder for another row.
 */
package com.zenvivik.ylb.common.base;

import android.view.View;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewHolder {
    public BaseViewHolder(View view, Integer pos) {
        vRoot = view;
        position = pos;
        // ButterKnife fills the annotated view fields of the concrete subclass from this root
        // view.
        ButterKnife.bind(this, view);
        // Field initializers such as imageLoader have already run, so only the display options are
        // set here.
        this.options = ImageLoaderOptions.getCommonOptions();
    }

    /**
     * 绑定布局上的View控件与数据
     * 
     * @param baseData
     */
    public abstract void bind(BaseBean baseData);

    /**
     * 设置布局上控件的点击监听器
     * 
     * @param listener
     */
    public abstract void setClickListener(BaseListViewItemClickListener listener);

    /**
     * 设置布局上控件的长按监听器
     * 
     * @param listener
     */
    public void setLongClickListener(BaseListViewItemLongClickListener listener) {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View getRoot() {
        return vRoot;
    }

    public void setRoot(View vRoot) {
        this.vRoot = vRoot;
    }

    /**
     * Starts as an empty list, not null, unless setData is given null.
     */
    public List<BaseBean> getData() {
        return mData;
    }

    public void setData(List<BaseBean> data) {
        this.mData = data;
    }

    // 图片下载器
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    // 图片加载option
    protected DisplayImageOptions options;

    // 布局下标
    protected int position;

    // 布局根
    protected View vRoot;

    // 数据
    private List<BaseBean> mData = new ArrayList<BaseBean>();
}
