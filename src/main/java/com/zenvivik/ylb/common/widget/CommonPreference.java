/*
 * A horizontal settings row that reads its title, name, summary, enabled flag, type, new-tip flag
 * and icon from styled attributes in the constructor, inflates its layout into itself, and then in
 * onFinishInflate finds the child views and shows or hides them by type. Enabled state is kept in
 * mEnable and pushed to the labels, arrow, switch and click/focus flags by updateEnabled. A switch
 * row keeps a set of dependent rows and enables or disables them each time setChecked runs;
 * setDependence registers a row with a switch parent. performClick either calls the stored click
 * listener or, for a switch row with no listener, toggles it and reports the new state to the
 * change listener.
 */
package com.zenvivik.ylb.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;

import java.util.HashSet;

/**
 * 设置项,包括双行和单行带开关设置项.
 * type
 * title 标题
 * summary 值
 * value
 */
public class CommonPreference extends LinearLayout {
    /**
     * Only switch, triangle and none are matched in the constructor; any other or missing type
     * gets the arrow layout unless a subclass sets mIsIcon.
     */
    public static final String TYPE_NORMAL   = "normal";
    public static final String TYPE_SWITCH   = "switch";
    public static final String TYPE_TRIANGLE = "triangle";
    public static final String TYPE_ICON     = "icon";
    public static final String TYPE_NONE     = "none";

    /**
     * The listener is kept here instead of being given to the superclass, so performClick can
     * choose between it and switch toggling.
     */
    private OnClickListener          mOnClickListener          = null;
    private CommonPreference         mDependence;
    /**
     * Zero means no subclass layout, so the constructor falls back to the attribute or the default
     * layout.
     */
    protected int                    mLayoutId;
    protected OnPrefenceChangeListener mOnPrefenceChangeListener = null;
    //通用属性
    protected String                 mTitle                    = null;
    protected String                 mNameString               = null;
    protected String                 mSummaryString            = null;
    protected int                    mIconId;
    protected boolean                mEnable;
    protected String                 mValue                    = null;
    protected String                 mType                     = null;
    protected boolean                mIsIcon;
    protected boolean                mIsSwitch, mIsTriangle, mIsNone, mIsNewTipShow;
    //三角箭头属性
    protected View                   mNormalPanel, mTrianglePanel;
    protected TextView               mTriangleName;
    protected TextView               mTriangleSummary;

    protected TextView               mName;
    protected TextView               mSummary;
    protected CheckBox               mSwitch;
    protected ImageView              mDetailIcon, mIcon, mMore;
    protected View                   mNewTip;

    protected static final boolean              DEBUG    = true;

    public interface OnPrefenceChangeListener {
        void onChange(CommonPreference preference, Object newValue);
    }

    /**
     * Rows whose enabled state follows this row's switch; being a set, registering the same row
     * twice keeps one entry.
     */
    private HashSet<CommonPreference> mChilds = new HashSet<CommonPreference>();;

    private Resources mRes;

    public CommonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRes = getResources();
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);

        // Attributes are read by index 0 to 7, so these indices must match the order of the
        // CommonPreference styleable.
        final TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.CommonPreference);
        // Runs before the attribute lookup so a layout id set by a subclass wins; only a zero id
        // falls through to the attribute.
        initLayoutId();
        if (mLayoutId == 0) {
            mLayoutId = attributeArray.getResourceId(1, R.layout.common_preference);
        }
        mTitle = attributeArray.getString(0);
        mNameString = attributeArray.getString(2);
        mSummaryString = attributeArray.getString(3);
        mEnable = attributeArray.getBoolean(4, true);
        mType = attributeArray.getString(5);
        mIsSwitch = TYPE_SWITCH.equals(mType);
        mIsTriangle = TYPE_TRIANGLE.equals(mType);
        mIsNone = TYPE_NONE.equals(mType);
        mIsNewTipShow = attributeArray.getBoolean(6, false);
        // Defaults to -1 when absent, which fails the positive check in onFinishInflate, so no
        // icon is shown.
        mIconId = attributeArray.getResourceId(7,-1);
        attributeArray.recycle();

        inflate(getContext(), mLayoutId, this);
    }

    protected void initLayoutId() {}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These panels are only used in the triangle branch below, so a triangle row needs a
        // layout containing both.
        mNormalPanel = findViewById(R.id.normal_panel);
        mTrianglePanel = findViewById(R.id.triangle_panel);

        mMore = (ImageView) findViewById(R.id.more);
        mName = (TextView) findViewById(R.id.name);
        mIcon = (ImageView) findViewById(R.id.icon);
        mDetailIcon = (ImageView) findViewById(R.id.detail_icon);
        // Without a name attribute the name view keeps the visibility set in the layout.
        if (mNameString != null) {
            mName.setText(mNameString);
            mName.setVisibility(View.VISIBLE);
        }
        mTriangleName = (TextView) findViewById(R.id.triangle_name);
        if (mTriangleName != null) {
            mTriangleName.setText(mNameString);
        }
        mSummary = (TextView) findViewById(R.id.summary);
        // The else branch uses mSummary without a null check, so the layout must contain the
        // summary view.
        if (!TextUtils.isEmpty(mSummaryString)) {
            setSummary(mSummaryString);
        }else{
            mSummary.setVisibility(View.GONE);
        }
        mTriangleSummary = (TextView) findViewById(R.id.triangle_summary);
        if (mTriangleSummary != null) {
            mTriangleSummary.setText(mSummaryString);
        }
        mSwitch = (CheckBox) findViewById(R.id.toggle);
        if (mIsSwitch) {
            mSwitch.setVisibility(View.VISIBLE);
            mMore.setVisibility(View.GONE);
            // Re-applies the checkbox's current state through setChecked so any registered
            // dependents match it.
            setChecked(isChecked());
        } else if (mIsNone) {
            mSwitch.setVisibility(View.GONE);
            mMore.setVisibility(View.GONE);
        } else if (mIsTriangle) {
            mSwitch.setVisibility(View.GONE);
            mMore.setVisibility(View.GONE);
            mNormalPanel.setVisibility(View.GONE);
            mTrianglePanel.setVisibility(View.VISIBLE);
        } else if(mIsIcon){
            mDetailIcon.setVisibility(View.VISIBLE);
            mSwitch.setVisibility(View.GONE);
            mMore.setVisibility(View.VISIBLE);
        }else {
            mSwitch.setVisibility(View.GONE);
            mMore.setVisibility(View.VISIBLE);
        }

        // Both the -1 default and 0 fail this test, leaving the icon view as the layout set it.
        if (mIconId >0) {
            mIcon.setImageResource(mIconId);
            mIcon.setVisibility(View.VISIBLE);
        }
        mNewTip = findViewById(R.id.new_tip);
        if (mNewTip != null) {
            showNewTip(mIsNewTipShow);
        }

        setFocusable(true);
        // The row takes focus itself instead of its children; updateEnabled below then sets
        // focusable again from mEnable.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        updateEnabled();
        // The default item background is applied only when the layout or style gave none.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.list_item_bg);
        }

    }

    // ///////////////////////////////////////////////////////////
    // // 相依性处理
    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so the view's own enabled flag is unchanged; disabling
        // works through mEnable, which performClick checks, and through the clickable and
        // focusable flags.
        mEnable = enabled;
        updateEnabled();
    }

    /**
     * A row cannot depend on itself, and only switch parents record the child; the child's enabled
     * state is not changed here and follows the parent on its next setChecked.
     */
    public void setDependence(CommonPreference p) {
        if (p == this) {
            return;
        }

        mDependence = p;
        if (mDependence != null) {
            if (mDependence.mIsSwitch) {
                //普通菜单不需要依赖
                mDependence.mChilds.add(this);
            }
        }
    }

    private void updateEnabled() {

        // mName is used without a null check, so every layout must contain the name view.
        mName.setEnabled(mEnable);
        if (mSummary != null) {
            mSummary.setEnabled(mEnable);
        }
        if (mMore != null) {
            mMore.setEnabled(mEnable);
        }
        if (mSwitch != null) {
            mSwitch.setEnabled(mEnable);
        }
        if(mTriangleName != null){
            mTriangleName.setEnabled(mEnable);
        }
        if(mTriangleSummary != null){
            mTriangleSummary.setEnabled(mEnable);
        }
        setClickable(mEnable);
        setFocusable(mEnable);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    /**
     * 打开或关闭开关
     * @param b
     */
    public void setChecked(boolean b) {
        // Each dependent receives the same flag: checking enables them, unchecking disables them;
        // without a toggle view nothing changes.
        if (mSwitch != null) {
            mSwitch.setChecked(b);

            for (CommonPreference child : mChilds) {
                child.setEnabled(b);
            }
        }
    }

    public boolean isChecked() {
        if (mSwitch != null) {
            return mSwitch.isChecked();
        } else {
            return false;
        }
    }

    /**
     * Visibility is not touched, so a summary hidden because its attribute was empty stays hidden
     * after setValue.
     */
    public void setValue(String value) {
        mValue = value;
        mSummary.setText(value);
    }

    public void setValue(int valueId) {
        setValue(mRes.getString(valueId));
    }

    public void setSummary(CharSequence summary) {
        if (mSummary != null) {
            // Null or empty text hides the summary, while the triangle summary receives the value
            // as given.
            if (summary != null && summary.length() > 0) {
                mSummary.setVisibility(View.VISIBLE);
                mSummary.setText(summary);
            }else{
                mSummary.setVisibility(View.GONE);
            }
        }
        if (mTriangleSummary != null) {
            mTriangleSummary.setText(summary);
        }
    }

    /**
     * Unlike the text version, the resource version always makes the summary visible.
     */
    public void setSummary(int textRes) {
        if (mSummary != null) {
            mSummary.setVisibility(View.VISIBLE);
            mSummary.setText(textRes);
        }
        if (mTriangleSummary != null) {
            mTriangleSummary.setText(textRes);
        }
    }

    /**
     * Only stores the string in mTitle; no view is updated here.
     */
    public void setTitle(int resId) {
        mTitle = mRes.getString(resId);
    }

    public void setIndicator(int resId) {
        // Places the drawable at the end of the name text; the zeros leave the other three sides
        // without a drawable.
        mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setName(CharSequence nameString) {
        mName.setText(nameString);
    }

    public void setName(int resId) {
        setName(mRes.getString(resId));
    }

    @Override
    public void setPressed(boolean pressed) {
        // Passes the pressed state to the arrow so it is drawn pressed together with the row.
        if (mMore != null) {
            mMore.setPressed(pressed);
        }
        super.setPressed(pressed);
    }

    public void setIcon(int iconId) {
        mIcon.setImageResource(iconId);
        mIcon.setVisibility(View.VISIBLE);
    }

    public void setDetailIcon(Drawable drawable){
        if (drawable == null) {
            mDetailIcon.setVisibility(View.GONE);
        }else {
            mDetailIcon.setVisibility(View.VISIBLE);
            mDetailIcon.setImageDrawable(drawable);
        }
    }

    public void setDetailIcon(int iconId){
        if (iconId <=0) {
            mDetailIcon.setVisibility(View.GONE);
        }else {
            mDetailIcon.setVisibility(View.VISIBLE);
            mDetailIcon.setImageResource(iconId);
        }
    }

    public void showNewTip(boolean show) {
        // Unlike onFinishInflate, this does not check mNewTip for null, so it requires a layout
        // containing the new-tip view.
        mNewTip.setVisibility(show ? View.VISIBLE:View.GONE);
    }

    @Override
    public boolean performClick() {
        // A disabled row reports the click as unhandled and calls neither the listener nor the
        // toggle.
        if (!mEnable) {
            return false;
        }
        Log.d(getClass().getSimpleName(), "doClick");
        if (mOnClickListener != null) {
            mOnClickListener.onClick(this);
        } else if (mIsSwitch) {
            // For example, an unchecked switch becomes checked, setChecked(true) enables its
            // dependents, and the change listener receives Boolean true.
            boolean isChecked = !isChecked();
            setChecked(isChecked);

            if (mOnPrefenceChangeListener != null) {
                mOnPrefenceChangeListener.onChange(this, isChecked);
            }
        }
        return true;
    }


    public String getValue() {
        return mValue;
    }

    public CharSequence getText() {
        // Returns the displayed summary, which can differ from getValue after setSummary has been
        // called.
        return mSummary.getText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //到与当前View创建的窗口被附加到WindowManager的时候回调这个方法。
        // 至少创建第一次绘制的时候也是非常适合做那个我们等到视图树布局设置好才能做的事情。

    }

    public void setOnPrefenceChangeListener(OnPrefenceChangeListener onPrefenceChangeListener) {
        mOnPrefenceChangeListener = onPrefenceChangeListener;
    }
}
