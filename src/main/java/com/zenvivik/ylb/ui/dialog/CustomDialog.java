/*
 * Builds a styled dialog from one inflated layout that holds a title, a message, two buttons with
 * a divider, and a slot for an extra view. The Builder collects text, listeners, gravity, font
 * size and colour. create() inflates the layout, applies each setting, and wires the button clicks
 * to call the given listeners with the dialog. Every CustomDialog sizes its window to seven
 * eighths of the screen width when it is constructed.
 */
package com.zenvivik.ylb.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.CommonUtils;

/**
 *
 * 自定义模板的dialog
 *
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		// Uses the BaseDialog style when no theme is given.
		this(context, R.style.BaseDialog);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		// Runs after super so getWindow() already returns the dialog's window.
		initView(context);
	}

	private void initView(Context context){
		int w = getWinWidth(context);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// w - (w >> 3) keeps seven eighths of the width. For example, 1080 - 135 = 945 pixels.
		params.width = w - (w >> 3);
		getWindow().setAttributes(params);
	}
	
	public int getWinWidth(Context context){
		// Reads the default display's width in pixels through the window service.
		return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	public int getWinHeight(Context context){
		return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
	}

	/**
	 * Setters store values only, and nothing touches a view until create() runs. Most setters
	 * return the Builder for chaining. The gravity and font-size setters return void.
	 */
	public static class Builder {
		private Context 	context;
		private CharSequence 		message;
		private String 		title;
		private CharSequence 		positiveButtonText;
		private CharSequence 		negativeButtonText;
		private View 		contentView;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		/**
		 * -1 means keep the layout's color; create() applies any other value.
		 */
		private int positiveButtonTextColor = -1;
		/**
		 * The title starts hidden and needs setTitleVisble(true) to show, even when a title text
		 * is set.
		 */
		private boolean 	titleVisible = false;
		private boolean titleGravityLeft = false;
		private boolean contentGravityLeft = false;
		/**
		 * Treated as pixels: create() converts it with px2sp before applying it in sp units.
		 */
		private int messageFontSize = 54;

		/**
		 * Appended into the dialog_content_ex container by create() when non-null.
		 */
		private View contentViewEx;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public boolean isTitleGravityLeft() {
			return titleGravityLeft;
		}

		/**
		 * Takes effect only on the next create(), like the other setters.
		 */
		public void setTitleGravityLeft(boolean titleGravityLeft) {
			this.titleGravityLeft = titleGravityLeft;
		}

		public boolean isContentGravityLeft() {
			return contentGravityLeft;
		}

		public void setContentGravityLeft(boolean contentGravityLeft) {
			this.contentGravityLeft = contentGravityLeft;
		}

		public int getMessageFontSize() {
			return messageFontSize;
		}

		public void setMessageFontSize(int messageFontSize) {
			this.messageFontSize = messageFontSize;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setContentViewEx(View view) {
			contentViewEx = view;
			return this;
		}

		public Builder setPositiveButtonTextColor(int color) {
			positiveButtonTextColor = color;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 */
		public Builder setPositiveButton(CharSequence positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 */
		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 */
		public Builder setNegativeButton(CharSequence negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * set the visibility of the title
		 */
		public Builder setTitleVisble(boolean visible) {
			this.titleVisible = visible;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public CustomDialog create() {
			// Uses dialog_normal_layout, so a custom layout passed to create(int) must contain the
			// same view ids that are looked up below.
			return create(R.layout.dialog_normal_layout);
		}

		public CustomDialog create(int layout) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The new dialog uses the BaseDialog theme and the seven-eighths width from the
			// constructor.
			final CustomDialog dialog = new CustomDialog(context);
			// The no-title feature has to be requested before content is added, so this call
			// precedes addContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout_dialog = inflater.inflate(layout, null);
			dialog.addContentView(layout_dialog, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			// Visibility and gravity are applied to the title view even when no title text was
			// given.
			if (titleVisible) {
				((TextView) layout_dialog.findViewById(R.id.title))
						.setVisibility(View.VISIBLE);
			} else {
				((TextView) layout_dialog.findViewById(R.id.title))
						.setVisibility(View.GONE);
			}
			if (titleGravityLeft) {
				((TextView) layout_dialog.findViewById(R.id.title))
						.setGravity(Gravity.LEFT);
			} else {
				((TextView) layout_dialog.findViewById(R.id.title))
						.setGravity(Gravity.CENTER);
			}
			// When positive text is absent, the positive button and the divider are hidden and the
			// negative button gets the rounded-bottom background so it fills the bottom edge
			// alone.
			if (positiveButtonText != null) {
				((TextView) layout_dialog.findViewById(R.id.positiveButton))
						.setText(positiveButtonText);
				if(positiveButtonTextColor != -1){
					((TextView) layout_dialog.findViewById(R.id.positiveButton))
							.setTextColor(positiveButtonTextColor);
				}
				// The click only forwards to the listener with BUTTON_POSITIVE. It does not
				// dismiss, so the listener must close the dialog if needed.
				if (positiveButtonClickListener != null) {
					((TextView) layout_dialog.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									positiveButtonClickListener.onClick(
											dialog, DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				layout_dialog.findViewById(R.id.positiveButton).setVisibility(View.GONE);
				layout_dialog.findViewById(R.id.dialog_divider).setVisibility(View.GONE);
				layout_dialog.findViewById(R.id.negativeButton).setBackgroundResource(R.drawable.selector_bg_listitem_round_bottom);
			}

			// Mirrors the positive branch. If both texts are null, both buttons and the divider
			// end up hidden.
			if (negativeButtonText != null) {
				((TextView) layout_dialog.findViewById(R.id.negativeButton))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((TextView) layout_dialog.findViewById(R.id.negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									negativeButtonClickListener.onClick(
											dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				layout_dialog.findViewById(R.id.negativeButton).setVisibility(View.GONE);
				layout_dialog.findViewById(R.id.dialog_divider).setVisibility(View.GONE);
				layout_dialog.findViewById(R.id.positiveButton).setBackgroundResource(R.drawable.selector_bg_listitem_round_bottom);
			}

			// A null title leaves the layout's own title text in place.
			if (title != null) {
				((TextView) layout_dialog.findViewById(R.id.title))
						.setText(title);
			}
			// A null message hides the message view. Its size and gravity are still set below.
			if (message != null) {
				((TextView) layout_dialog.findViewById(R.id.message))
						.setText(message);
				((TextView) layout_dialog.findViewById(R.id.message))
						.setVisibility(View.VISIBLE);
			} else {
				((TextView) layout_dialog.findViewById(R.id.message)).setVisibility(View.GONE);
			}
			// The size is applied on every create(), so the default of 54 px replaces any text
			// size defined in the layout.
			final float textSize = CommonUtils.px2sp(context, messageFontSize);
			((TextView) layout_dialog.findViewById(R.id.message)).setTextSize(
					TypedValue.COMPLEX_UNIT_SP, textSize);
			if (contentGravityLeft) {
				((TextView) layout_dialog.findViewById(R.id.message))
						.setGravity(Gravity.LEFT);
			} else {
				((TextView) layout_dialog.findViewById(R.id.message))
						.setGravity(Gravity.CENTER);
			}

			// A view can have only one parent, so the same contentViewEx cannot be added by two
			// create() calls.
			if (contentViewEx != null) {
				((LinearLayout) layout_dialog.findViewById(R.id.dialog_content_ex))
						.addView(contentViewEx);
			}
			return dialog;
		}
	}
}
