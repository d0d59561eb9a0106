/*
 * Custom title bar that inflates its own layout into itself and exposes a title, a left icon, and
 * left and right buttons, each with an image and a click callback. Every setter returns the bar,
 * so calls can be chained. Hiding the right button uses INVISIBLE, which keeps its space, while
 * the left button and the icon use GONE, which removes it.
 */
package com.zenvivik.ylb.common.base.type1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;

/**
 * 标题栏
 * 
 * 
 */
public class TitleBar extends RelativeLayout {

	private Context mContext;
	private TextView mTitle;
	private ImageView mIcon;
	private View mLeftBtn;
	private ImageView mLeftImage;
	private View mRightBtn;
	private ImageView mRightImage;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		// View lookups happen once here, and every setter uses these fields without a null check.
		setupViews();
	}

	private void setupViews() {
		// Passing true for attachToRoot puts the layout's views directly under this
		// RelativeLayout, so the findViewById calls below search them.
		LayoutInflater.from(mContext).inflate(R.layout.view_titlebar, this, true);
		mTitle = (TextView) findViewById(R.id.title);
		mIcon = (ImageView)findViewById(R.id.icon);
		mLeftBtn = findViewById(R.id.titleLeft);
		mLeftImage = (ImageView) findViewById(R.id.titleLeftImage);
		mRightBtn = findViewById(R.id.titleRight);
		mRightImage = (ImageView) findViewById(R.id.titleRightImage);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	/** 设置title */
	public TitleBar setTitle(CharSequence title) {
		mTitle.setText(title);
		return this;
	}

	/** 设置title */
	public TitleBar setTitle(int resId) {
		mTitle.setText(resId);
		return this;
	}

	/** 左侧显示icon */
	public TitleBar setIcon(int iconImg) {
		mIcon.setImageResource(iconImg);
		mIcon.setVisibility(View.VISIBLE);
		return this;
	}
	
	/** 左侧显示icon */
	public TitleBar showIcon(boolean isShow) {
		mIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}
	
	//--------------------------------------------------------------
	//右边
	//--------------------------------------------------------------
	
	/**
	 * 设置按钮背景(-1隐藏按钮)
	 * 
	 * @param bgResId
	 */
	public TitleBar setRightButton(int bgResId, final ITitleRightClick listener) {
		// Any id of 0 or below hides the button, e.g. -1. A click listener is attached only when a
		// non-null one is given; otherwise any earlier listener stays in place.
		if (bgResId > 0) {
			mRightBtn.setVisibility(View.VISIBLE);
			mRightImage.setImageResource(bgResId);
			if (listener != null) {
				mRightBtn.setOnClickListener(new OnClickListener() {
			
					@Override
					public void onClick(View v) {
						listener.onTitleRightClick();
					}
				});
			}
		} else {
			// INVISIBLE rather than GONE keeps the button's layout space.
			mRightBtn.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	/** 右侧显示icon */
	public TitleBar showRightButton(boolean isShow) {
		mRightBtn.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
		return this;
	}
	
	//--------------------------------------------------------------
	//左边
	//--------------------------------------------------------------
	
	/** 设置标题文字靠左 */
	public TitleBar setTitleLeftAlign() {
		// Left-aligns the text within the title view itself.
		mTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		return this;
	}

	/**
	 * 设置按钮背景（-1不展示按钮）
	 * 
	 * @param bgResId
	 */
	public TitleBar setLeftButton(int bgResId, final ITitleLeftClick listener) {
		// Same rules as setRightButton, except that a non-positive id uses GONE, so the button
		// gives up its space.
		if (bgResId > 0) {
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftImage.setImageResource(bgResId);
			if (listener != null) {
				mLeftBtn.setOnClickListener(new OnClickListener() {
			
					@Override
					public void onClick(View v) {
						listener.onTitleLeftClick();
					}
				});
			}
		} else {
			mLeftBtn.setVisibility(View.GONE);
		}
		return this;
	}
	
	/** 设置监听 */
	public TitleBar setLeftListener(final ITitleLeftClick listener) {
		// Unlike setLeftButton, this only shows the button and wires the click, leaving the image
		// as the layout set it; a null listener changes nothing.
		if (listener != null) {
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onTitleLeftClick();
				}
			});
		}
		return this;
	}
	
	/** 左侧显示icon */
	public TitleBar showLeftButton(boolean isShow) {
		mLeftBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}
	
	//--------------------------------------------------------------
	//标题点击监听
	//--------------------------------------------------------------
	
	/** 右侧按钮点击接口 */
	public interface ITitleRightClick {
		void onTitleRightClick();
	}
	
	/** 左侧按钮点击接口 */
	public interface ITitleLeftClick  {
		void onTitleLeftClick();
	}

}
