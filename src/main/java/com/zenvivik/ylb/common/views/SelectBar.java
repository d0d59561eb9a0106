/*
 * A row of equal-width title views, each opening a drop-down list of child options in a
 * PopupWindow when clicked. SelectBar builds its children from SelectBarAdapter, whose titles,
 * layouts, view holders and child lists all come from an ISelectBarPresenter, so the presenter
 * must be set before the adapter is made, as init does. Clicking a title marks its subtree
 * selected and shows the popup under it. Choosing a child marks it selected, writes its name into
 * the title and calls OnSelectBarPopItemClickListener. The static time1 and time2 share touch
 * down-times so a tap that both closed the popup and hit the same title is recognized.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.HashMap;
import java.util.List;

public class SelectBar extends LinearLayout {

    /**
     * Title views by adapter index, filled by refresh; the adapter reads it to set a title's text
     * and to clear its selection when the popup closes, so entries are replaced on every rebuild.
     */
    private HashMap<Integer, View> titleViewMap = new HashMap<>();

    /**
     * Last measured height, updated in onMeasure and onDraw; it is 0 until the first measure,
     * which getItemLayoutParamsLine handles with a fallback.
     */
    private int height;

    public HashMap<Integer, View> getTitleViewMap() {
        return titleViewMap;
    }

    private SelectBarAdapter mSelectBarAdapter;

    private ISelectBarPresenter selectBarPresenter;

    public SelectBar(Context context) {
        super(context);
    }

    /**
     * Sets horizontal orientation so titles and dividers lay out side by side.
     */
    public SelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
    }

    public SelectBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The presenter is stored before the adapter is built because the SelectBarAdapter constructor
     * reads titles, layouts and child lists through this bar; refresh then needs the adapter to be
     * non-null.
     */
    public void init(ISelectBarPresenter selectBarPresenter, OnSelectBarPopItemClickListener onSelectBarPopItemClickListener) {
        this.selectBarPresenter = selectBarPresenter;
        this.mSelectBarAdapter = new SelectBarAdapter(getContext(), this);
        setOnSelectBarPopItemClickListener(onSelectBarPopItemClickListener);
        refresh();
    }

    /**
     * Stale titles and map entries are dropped first so each index in titleViewMap matches an
     * adapter position again.
     */
    public void refresh() {
        removeAllViews();
        titleViewMap.clear();

        // Width 0 with weight 1 splits the space left after dividers evenly, e.g. three titles and
        // two 1 px dividers in a 900 px bar get about 299 px each.
        LayoutParams textViewLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.weight = 1;
        LayoutParams resultLineLayoutParams = getItemLayoutParamsLine();
        for (int i = 0; i < mSelectBarAdapter.getCount(); i++) {
            final View view = mSelectBarAdapter.getView(i, null, null);
            titleViewMap.put(i, view);
            view.setLayoutParams(textViewLayoutParams);
            // Stores the down time of each touch on a title in the shared time1 and returns false,
            // so the touch is not consumed here and normal handling goes on.
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    time1 = event.getDownTime();
                    return false;
                }
            });
            addView(view);
            // Dividers go only between titles, so n titles get at most n - 1 of them, and none
            // when the presenter gives no divider layout.
            if (i != mSelectBarAdapter.getCount() - 1) {
                View line = getTitleDividerLine();
                if (line != null) {
                    line.setLayoutParams(resultLineLayoutParams);
                    addView(line);
                }
            }
        }
        postInvalidate();
    }

    private LayoutParams getItemLayoutParams() {
        LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textViewLayoutParams.weight = 1;
        textViewLayoutParams.gravity = Gravity.CENTER;
        return textViewLayoutParams;
    }

    /**
     * Dividers are 1 px wide and full height, inset top and bottom by a quarter of the bar's
     * height, e.g. a 120 px bar gives 30 px margins. Before measuring, height is 0, so the margin
     * falls back to 10 dp; a height under 4 px does the same because height / 4 rounds down to 0.
     */
    private LayoutParams getItemLayoutParamsLine() {
        LayoutParams lineLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lineLayoutParams.width = 1;
        lineLayoutParams.height = LayoutParams.MATCH_PARENT;
        int margin = height / 4;
        if (margin < 1) {
            margin = MyUtil.convertDpToPx(10);
        }
        lineLayoutParams.setMargins(0, margin, 0, margin);
        return lineLayoutParams;
    }


    /**
     * A fresh divider is inflated on each call from the presenter's layout id; an id of 0 or less
     * returns null and refresh then adds no divider.
     */
    public View getTitleDividerLine() {
        View view = null;
        if (selectBarPresenter.getTiTleDividerLineLayout() > 0) {
            view = LayoutInflater.from(getContext()).inflate(selectBarPresenter.getTiTleDividerLineLayout(), null);
        }
        return view;
    }

    public SelectBarAdapter getSelectBarAdapter() {
        return mSelectBarAdapter;
    }

    /**
     * A null adapter is ignored; otherwise the adapter is pointed back at this bar before refresh,
     * since its click and notify handlers reach the bar through getSelectBar.
     */
    public void setSelectBarAdapter(SelectBarAdapter selectBarAdapter) {
        if (selectBarAdapter == null) {
            return;
        }
        this.mSelectBarAdapter = selectBarAdapter;
        this.mSelectBarAdapter.setSelectBar(this);
        refresh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Dividers built before this measure use the fallback margin until the next refresh.
        height = getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        height = getMeasuredHeight();
    }

    public ISelectBarPresenter getSelectBarPresenter() {
        return selectBarPresenter;
    }

    public void setSelectBarPresenter(ISelectBarPresenter selectBarPresenter) {
        this.selectBarPresenter = selectBarPresenter;
    }

    private OnSelectBarPopItemClickListener mOnSelectBarPopItemClickListener;

    public OnSelectBarPopItemClickListener getOnSelectBarPopItemClickListener() {
        return mOnSelectBarPopItemClickListener;
    }

    public void setOnSelectBarPopItemClickListener(OnSelectBarPopItemClickListener mOnSelectBarPopItemClickListener) {
        this.mOnSelectBarPopItemClickListener = mOnSelectBarPopItemClickListener;
    }

    /**
     * True only while the adapter's current popup exists and is on screen; before any title is
     * clicked there is no popup.
     */
    public boolean isItemPopWindowShowing() {
        if (mSelectBarAdapter != null) {
            PopupWindow popupWindow = mSelectBarAdapter.getPopupWindow();
            if (popupWindow != null && popupWindow.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closing through dismiss also runs the popup's dismiss listener, which clears the title's
     * selected state.
     */
    public void dismissItemPopWindow() {
        if (mSelectBarAdapter != null) {
            PopupWindow popupWindow = mSelectBarAdapter.getPopupWindow();
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Adapter for the title row that also owns the single PopupWindow, the index of the title that
     * last opened it, and the child lists per title index.
     */
    public static class SelectBarAdapter extends YlbBaseListAdapter {

        /**
         * -1 means no title owns the popup, so the next click on any title builds a new one.
         */
        private int currentTitleIndex = -1;

        private SelectBar mSelectBar;

        private PopupWindow popupWindow;

        /**
         * Child option lists keyed by title index; getPopListItemAdapter and setChangedValues look
         * them up with the same index.
         */
        private HashMap<Integer, List<BaseBean>> childListHashMap;

        public HashMap<Integer, List<BaseBean>> getChildListHashMap() {
            return childListHashMap;
        }

        public void setChildListHashMap(HashMap<Integer, List<BaseBean>> childListHashMap) {
            this.childListHashMap = childListHashMap;
        }

        private int popListItemLayout;

        private Class popListItemViewHolder;

        public SelectBarAdapter(Context context, SelectBar selectBar) {
            // Title data, item layout and view holder come from the bar's presenter, and the child
            // lists are fetched from it for the title data.
            super(context, selectBar.getSelectBarPresenter().getTitleList(), selectBar.getSelectBarPresenter().getTitleItemLayout(), selectBar.getSelectBarPresenter().getTitleItemViewHolder());
            setSelectBar(selectBar);
            childListHashMap = getSelectBar().getSelectBarPresenter().getChildHashMap(0, getListData());
            popListItemLayout = getSelectBar().getSelectBarPresenter().getPopListItemLayout();
            popListItemViewHolder = getSelectBar().getSelectBarPresenter().getPopListItemViewHolder();
        }


        @Override
        public void notifyDataSetChanged() {
            // Also rebuilds the bar, so every title view is inflated again and titleViewMap holds
            // new views.
            super.notifyDataSetChanged();
            getSelectBar().refresh();
        }

        /**
         * 设置选中状态
         */
        public void setViewSelect(ViewGroup parent, boolean isSelect) {
            if (parent == null) {
                return;
            }
            // Only descendants are changed, depth first; parent keeps its own selected state and a
            // null parent does nothing.
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = parent.getChildAt(i);
                view.setSelected(isSelect);
                if (view instanceof ViewGroup) {
                    setViewSelect((ViewGroup) view, isSelect);
                }
            }
        }

        /**
         * 设置TextView的显示文字
         */
        public void setViewSelectText(ViewGroup parent, String text) {
            if (parent == null) {
                return;
            }
            // Searches depth first for views with id selectbar_title and casts them to TextView;
            // break ends only the scan at the current level, so a match inside an earlier sibling
            // group does not stop it.
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = parent.getChildAt(i);
                if (view.getId()==R.id.selectbar_title){
                    ((TextView) view).setText(text);
                    break;
                }
                if (view instanceof ViewGroup) {
                    setViewSelectText((ViewGroup) view, text);
                }
            }
        }

        /**
         * Uses the first child's state as the group's state, since setViewSelect marks descendants
         * and not the group; a childless group uses its own state.
         */
        private boolean isViewSelected(ViewGroup view) {
            if (view == null) {
                return false;
            }
            if (view.getChildCount() > 0) {
                return view.getChildAt(0).isSelected();
            }
            return view.isSelected();
        }


        /**
         * Only clicks on the view with id selectbar_title_layout open the popup, and the position
         * passed on is the title index.
         */
        public BaseListViewItemClickListener createListViewItemClickListener(int postion) {
            return new BaseListViewItemClickListener(postion) {
                @Override
                public void onMyClick(View view) {
                    if (view.getId() == R.id.selectbar_title_layout) {
                        onItemClicked(getPosition(), view);
                    }
                }
            };
        }

        public void onItemClicked(final int titleIndex, View view) {
            //点击同一个titleItem，并且点击和关闭是同一个titleItem则关闭popWindow
            if (titleIndex == currentTitleIndex && time1 == time2) {
                currentTitleIndex = -1;
                return;
            }

            // The title's subtree is marked selected before showing; the dismiss listener clears
            // it.
            setViewSelect(((ViewGroup) view), true);
            //当前操作一个titleIndex没有变化并且之前弹出过popWindow
            if (currentTitleIndex == titleIndex && popupWindow != null) {
                // Reuses the popup already built for this title, e.g. after it closed when a child
                // was chosen, so the list is not rebuilt. From Android N on it is placed with
                // showAtLocation at x 0 and y equal to the title's top on screen plus its height,
                // i.e. right under the title; older versions use showAsDropDown.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    popupWindow.showAsDropDown(view);
                } else {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
                }
            } else {
                // The new owner is recorded first so that a later tap on this title after an
                // outside dismissal can be told apart.
                currentTitleIndex = titleIndex;
                View popListView = LayoutInflater.from(getContext()).inflate(R.layout.selectbar_pop_list_layout, null, false);
                ListView listView = (ListView) popListView.findViewById(R.id.listView);
                listView.setAdapter(getPopListItemAdapter(titleIndex));
                // Touches on the area with id pop_layout_other_bg also store time2 and dismiss, so
                // tapping there acts like an outside tap.
                popListView.findViewById(R.id.pop_layout_other_bg).setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        time2 = event.getDownTime();
                        popupWindow.dismiss();
                        return false;
                    }
                });

                // The constructor passes focusable true, but setFocusable(false) runs next and
                // wins; setOutsideTouchable(true) lets taps outside the popup reach the
                // interceptor as ACTION_OUTSIDE.
                popupWindow = new PopupWindow(popListView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.transparent));
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The title is looked up in titleViewMap at dismiss time, so the view now
                        // shown at titleIndex is cleared even if the bar was rebuilt while the
                        // popup was open.
                        setViewSelect(((ViewGroup) getSelectBar().getTitleViewMap().get(titleIndex)), false);
                    }
                });
                popupWindow.setTouchInterceptor(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Every touch stores time2; outside touches dismiss and are consumed,
                        // others go on to the list.
                        time2 = event.getDownTime();
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            popupWindow.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    popupWindow.showAsDropDown(view);
                } else {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
                }
            }

        }


        /**
         * Builds a list adapter over this title's child list with the presenter's item layout and
         * view holder; only clicks on the view with id selectbar_pop_list_name_tv count, reporting
         * this title index and the child position.
         */
        public YlbBaseListAdapter getPopListItemAdapter(final int titleIndex) {
            YlbBaseListAdapter ylbBaseListAdapter = new YlbBaseListAdapter(getContext(), childListHashMap.get(titleIndex), popListItemLayout, popListItemViewHolder) {
                @Override
                public BaseListViewItemClickListener createListViewItemClickListener(int postion) {
                    return new BaseListViewItemClickListener(postion) {
                        @Override
                        public void onMyClick(View view) {
                            if (view.getId() == R.id.selectbar_pop_list_name_tv) {
                                onPopListItemClicked(view, titleIndex, getPosition());
                            }
                        }
                    };
                }
            };
            return ylbBaseListAdapter;
        }

        private void onPopListItemClicked(View view, int titleIndex, int childPosition) {
            // Selection and title text are updated before the listener runs; the listener gets the
            // popup so it can dismiss it, and any exception is logged under the tag SelectBar and
            // not rethrown.
            try {
                setChangedValues(titleIndex, childPosition);
                if (getSelectBar().getOnSelectBarPopItemClickListener() != null) {
                    getSelectBar().getOnSelectBarPopItemClickListener().onSelectBarPopItemClick(view, popupWindow, titleIndex, childPosition);
                }
            } catch (Exception e) {
                Logger.error("SelectBar", e.getMessage());
            }
        }

        /*********************
         * get/set
         ****************/
        public SelectBar getSelectBar() {
            return mSelectBar;
        }

        public void setSelectBar(SelectBar selectBar) {
            this.mSelectBar = selectBar;
        }

        public PopupWindow getPopupWindow() {
            return popupWindow;
        }

        /**
         * 标记选中的子项，并更新对应标题的显示文字
         */
        public void setChangedValues(int titleIndex, int childPostion) {
            try {
                // Only the child at childPostion is set selected and every other is cleared, so an
                // out-of-range position clears them all. Child 0 puts the title bean's own title
                // back on the title; any other child puts its item name there, e.g. child 2 of
                // title 1 shows child 2's name on title 1. The inner catch logs a failed text
                // update without ending the loop; the outer one covers a missing list or a bean of
                // another type.
                List<BaseBean> childList = childListHashMap.get(titleIndex);
                for (int i = 0; i < childList.size(); i++) {
                    ISelectBarPresenter.SelectBarDefaultListBean childBaseBean = (ISelectBarPresenter.SelectBarDefaultListBean) childList.get(i);
                    if (i == childPostion) {
                        childBaseBean.setSelected(true);
                        try {
                            if (i == 0) {
                                ISelectBarPresenter.SelectBarDefaultTitleBean selectBarDefaultTitleBean = (ISelectBarPresenter.SelectBarDefaultTitleBean) getItem(titleIndex);
                                setViewSelectText(((ViewGroup) mSelectBar.getTitleViewMap().get(titleIndex)), selectBarDefaultTitleBean.getTitle());
                            } else {
                                setViewSelectText(((ViewGroup) mSelectBar.getTitleViewMap().get(titleIndex)), childBaseBean.getItemName());
                            }
                        } catch (Exception e) {
                            Logger.error("SelectBar0", e.getMessage());
                        }
                    } else {
                        childBaseBean.setSelected(false);
                    }
                }
            } catch (Exception e) {
                Logger.error("SelectBar", e.getMessage());
            }
        }
    }

    /**
     * Called after a child is chosen and the selection and title text are updated; the adapter
     * itself does not dismiss the popup passed in.
     */
    public interface OnSelectBarPopItemClickListener {
        public void onSelectBarPopItemClick(View view, PopupWindow popupWindow, int titleIndex, int postionInTitleChilds);
    }


    public static int popWindowHeight;

    /**
     * Static, so shared by every SelectBar: time1 holds title touch down-times, time2 popup ones.
     * Both start at -1; the first click still opens because currentTitleIndex is -1 then.
     */
    public static float time1 = -1;
    public static float time2 = -1;
}
