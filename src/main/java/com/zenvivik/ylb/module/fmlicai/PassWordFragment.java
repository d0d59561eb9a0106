/*
 * A full-screen dialog with a twelve-cell number pad collects a six-digit code twice, then passes
 * it to a listener the caller supplies once both entries match. launch stores the listener and
 * shows the dialog. onItemClick turns each tap into a digit on pwdStack during the first step, or
 * on confrimStack during the second, and then redraws the six slots through refreshText. Reaching
 * six digits in the first step clears the slots, slides the slot row back in and flips fristStep.
 * Reaching six in the second step compares the two stacks. The close control either dismisses the
 * dialog or, in the second step, empties both stacks and returns to the first step.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class PassWordFragment extends DialogFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Grid cells come from this string by index: positions 0 to 8 show 1 to 9, position 9 is a
	 * blank cell, 10 shows 0 and 11 is the delete key, which the three constants below name.
	 */
	private String numbers = "123456789 0<";
	private static final int NUMBER_BUTTON_CLEAR = 9;// 清空键
	private static final int NUMBER_BUTTON_ZERO = 10;// 零
	private static final int NUMBER_BUTTON_DELETE = 11;// 删除

	/**
	 * Selects which stack taps go into and which stack the delete key and redraws act on; it
	 * starts true and turns false once pwdStack holds six digits.
	 */
	private boolean fristStep = true;// true >存储在pwdStack false >存储在confrimStack

	private Stack<Integer> pwdStack = new Stack<Integer>();
	private Stack<Integer> confrimStack = new Stack<Integer>();

	/**
	 * The six digit slots in on-screen order; slot i shows element i of the active stack.
	 */
	private List<TextView> pwds = new ArrayList<TextView>();

	private TextView title,tv;

	private View pwdContainer;

	private TextView pwdConfrimTips;

	/**
	 * Static, so the listener outlives the fragment and is replaced on each launch; a dialog
	 * recreated by the system closes instead of reporting to it.
	 */
	public static OnInputPwdCompleteListener mOncompleteListener;

	/**
	 * Goes through the support fragment manager of the activity; the listener is stored before the
	 * fragment exists so that onItemClick can reach it later.
	 */
	public static void launch(FragmentActivity activity,
			OnInputPwdCompleteListener li) {
		mOncompleteListener = li;
		PassWordFragment fragment = new PassWordFragment();
		fragment.show(activity.getSupportFragmentManager(),
				"FmSelectDialogFragment");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				R.style.dialogfragment_fullscreen_dim);
		// A dialog that the system restores has no listener of its current host, so it closes.
		if (savedInstanceState != null) {
			dismiss();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = View.inflate(getContext(), R.layout.safe_softinput_layout,
				null);
		view.findViewById(R.id.close_pop);
		View closeLayout = view.findViewById(R.id.close_layout);

		TextView one = (TextView) view.findViewById(R.id.one);
		TextView two = (TextView) view.findViewById(R.id.two);
		TextView three = (TextView) view.findViewById(R.id.three);
		TextView four = (TextView) view.findViewById(R.id.four);
		TextView five = (TextView) view.findViewById(R.id.five);
		TextView six = (TextView) view.findViewById(R.id.six);
		pwds.add(one);
		pwds.add(two);
		pwds.add(three);
		pwds.add(four);
		pwds.add(five);
		pwds.add(six);

		title = (TextView) view.findViewById(R.id.soft_title);
		pwdContainer = view.findViewById(R.id.pwd_container);
		pwdConfrimTips = (TextView) view.findViewById(R.id.pwd_confrim_tips);

		GridView keybord = (GridView) view.findViewById(R.id.keybord);
		keybord.setAdapter(new MyAdapter());
		keybord.setOnItemClickListener(this);
		// Marks the dialog as up for getPopIsShowing; the dismiss override sets it back.
		isShowing = true;
		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In the first step closing ends the dialog; in the confirm step it discards both
				// entries and replays the slide with fristStep still false, so the row enters from
				// the left before the step switches back.
				if (fristStep) {
					dismiss();
				} else {
					pwdStack.clear();
					confrimStack.clear();
					pwdConfrimTips.setVisibility(View.INVISIBLE);
					clearPwd();
					title.setText(R.string.input_password);
					viewStartAnimation(pwdContainer, fristStep);
					fristStep = true;
				}
			}
		});
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position 11 removes the last digit of the active stack, position 9 (the blank cell)
		// returns before any redraw, and every other position adds a digit.
		if (position == NUMBER_BUTTON_DELETE) {

			if (fristStep) {
				deletePwd(pwdStack);
			} else {
				deletePwd(confrimStack);
			}
		} else if (position == NUMBER_BUTTON_CLEAR) {
			return;
		} else {
			addPwd(position);
		}

		if (fristStep) {
			refreshText(pwdStack);
		} else {
			refreshText(confrimStack);
		}
		// Only the tap that adds the sixth digit can reach either branch, because addToStack
		// refuses a seventh.
		if (fristStep && pwdStack.size() == 6) {
			title.setText(R.string.confrim_password);
			clearPwd();
			// Passes true, so the row slides in over 500 ms from one screen width to the right.
			viewStartAnimation(pwdContainer, fristStep);
			fristStep = false;
		} else if (!fristStep && confrimStack.size() == 6) {
			// On a mismatch the tip shows and confrimStack stays full, so further digits are
			// dropped until the delete key or the close control shrinks it.
			if (compareCollection(pwdStack, confrimStack)) {

				// Digits are joined in push order; for example, taps on cells 0, 1, 2, 10, 10 and
				// 4 give "123005".
				StringBuffer sb = new StringBuffer();
				for (Integer integer : pwdStack) {
					sb.append(integer);
				}

				// The listener below runs at once on the UI thread; the dismissal comes about 100
				// ms later, posted back to the UI thread from this background thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						SystemClock.sleep(100);
						// getActivity() is null once the listener has closed the host in the wait
						Activity activity = getActivity();
						if (activity == null) {
							return;
						}
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (isAdded()) {
									dismiss();
								}
							}
						});
					}
				}).start();
				mOncompleteListener.onComplete(sb.toString());
			} else {
				pwdConfrimTips.setVisibility(View.VISIBLE);
			}
		}
	}

	private void addPwd(int position) {

		if (fristStep) {
			addToStack(pwdStack, position);
		} else {
			addToStack(confrimStack, position);
		}
	}

	private void addToStack(Stack<Integer> stack, int position) {

		// Caps each stack at six, so a digit tapped when the stack is full is dropped. Cell 10
		// pushes 0 and any other cell n pushes n + 1, so cell 4 pushes 5.
		if (stack.size() < 6) {
			if (position == NUMBER_BUTTON_ZERO) {
				stack.push(0);
			} else {
				stack.push(position + 1);
			}
		}
	}

	private void clearPwd() {
		for (int i = 0; i < pwds.size(); i++) {
			pwds.get(i).setText("");
		}
	}

	/**
	 * Does nothing on an empty stack; onItemClick redraws again after this returns.
	 */
	private void deletePwd(Stack stack) {
		if (stack.empty()) {
			return;
		}
		stack.pop();
		refreshText(stack);
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return numbers.length();
		}

		@Override
		public String getItem(int position) {
			return String.valueOf(numbers.charAt(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The delete cell comes from its own layout; every other cell is a centred TextView
			// whose height is mKeyBoardHeight dp converted to pixels.
			if (position == NUMBER_BUTTON_DELETE) {
				convertView = View.inflate(getContext(),
						R.layout.soft_back_layout, null);
			} else {
				TextView textView = new TextView(getContext());
				if (position == 9) {
					textView.setBackgroundResource(R.drawable.soft_input_keybord_selector);
				} else {
					textView.setBackgroundResource(R.drawable.soft_input_keybord_selector);
				}
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						-1, DensityUtil.dp2px(getContext(), mKeyBoardHeight));
				textView.setTextColor(Color.parseColor("#333333"));
				textView.setLayoutParams(params);
				textView.setGravity(Gravity.CENTER);
				textView.setText(String.valueOf(numbers.charAt(position)));
				textView.setTextSize(26);
				convertView = textView;
			}

			return convertView;
		}
	}

	float mDensity;
	@SuppressWarnings("deprecation")
	public void refreshText(Stack<Integer> stack) {

		for (int i = 0; i < pwds.size(); i++) {
			if (i < stack.size()) {
				if (isShow) {
					pwds.get(i).setText(String.valueOf(stack.get(i)));
				} else {
					tv = pwds.get(i);
					tv.setText("●");
				}
			} else {
				pwds.get(i).setText("");
			}
		}
	}

	/**
	 * Both animators are built but only one starts: true slides the view in from one screen width
	 * to the right of its place, false from one screen width to the left.
	 */
	private void viewStartAnimation(View v, boolean fristStep) {

		int screenWidth = ScreenUtil.getScreenWidth(getActivity());
		ObjectAnimator translationX = ObjectAnimator.ofFloat(v, "translationX",
				-(screenWidth), 0f);
		ObjectAnimator translationX_ = ObjectAnimator.ofFloat(v,
				"translationX", (screenWidth), 0f);
		translationX.setDuration(500);
		translationX_.setDuration(500);
		if (fristStep) {
			translationX_.start();
		} else {
			translationX.start();
		}
	}

	public interface OnInputPwdCompleteListener {
		public void onComplete(String pwd);
	}

	/**
	 * Compares the stacks index by index with != and returns true only on reaching the last index
	 * without a difference; different sizes or two empty stacks give false.
	 */
	private boolean compareCollection(Stack<Integer> c1, Stack<Integer> c2) {

		if (c1.size() == c2.size()) {
			for (int i = 0; i < c1.size(); i++) {
				if (c1.get(i) != c2.get(i)) {
					return false;
				}
				if (i == c1.size() - 1) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	private boolean isShowing = false;
	public boolean getPopIsShowing() {
		return isShowing;
	}
	private boolean isShow;
	/**
	 * Key height in dp, read by MyAdapter.getView for every key except delete.
	 */
	int mKeyBoardHeight = 52;

	@Override
	public void dismiss() {
		super.dismiss();
		isShowing = false;
	}
}
