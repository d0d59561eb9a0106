/*
 * Shows a bottom-anchored six-digit PIN pad that asks for the code twice and hands the digits to a
 * listener only when both entries match. Taps on the keypad grid go through onItemClick. It pushes
 * or pops digits on pwdStack during the first step and on confrimStack during the second, then
 * redraws the six boxes from the active stack. At six digits it either switches to the confirm
 * step with a slide animation or compares the two stacks. The fristStep flag selects the active
 * stack in every handler, and it changes only when a step's sixth digit arrives or the close
 * button resets.
 */
package com.zenvivik.ylb.common.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 密码弹出框
 */
@Deprecated
public class PasswordPopupWindow extends PopupWindow implements
        AdapterView.OnItemClickListener {
    /**
     * Used to build the key views, read the screen width for the slide animation and post the
     * delayed dismiss back to the UI thread.
     */
    private Activity mContext;
    float mDensity;
    /**
     * 第一次输入
     */
    private boolean fristStep = true;
    /**
     * 清空
     */
    private static final int NUMBER_BUTTON_CLEAR = 9;// 清空
    /**
     * 0
     */
    private static final int NUMBER_BUTTON_ZERO = 10;// 0
    /**
     * 删除
     */
    private static final int NUMBER_BUTTON_DELETE = NUMBER_BUTTON_ZERO + 1;// 删除
    /**
     * 数字
     */
    private String numbers = "123456789 0<";
    /**
     * 第一次输入的密码
     */
    private Stack<Integer> pwdStack = new Stack<Integer>();
    /**
     * 确认的密码
     */
    private Stack<Integer> confrimStack = new Stack<Integer>();
    /**
     * 密码框
     */
    private List<TextView> pwds = new ArrayList<TextView>();
    /**
     * pwdConfrimTips is the mismatch notice, which only the close button hides again; tv is a
     * scratch reference that only refreshText assigns.
     */
    private TextView pwdConfrimTips, title, tv;
    private View pwdContainer;
    /**
     * 密码输入完成接口
     */
    private OnInputPwdCompleteListener mOncompleteListener;
    /**
     * 软键盘是否明文显示
     */
    private boolean isShow;
    /**
     * Set right after showAtLocation in the constructor and cleared in dismiss; getPopIsShowing
     * reads this flag, not PopupWindow.isShowing().
     */
    private boolean isShowing = false;
    /**
     * Key row height in dp; MyAdapter converts it to pixels with DensityUtil.dp2px for every key
     * except delete.
     */
    int mKeyBoardHeight = 56;
    /**
     * 父布局
     */
    private View mParentView;

    /**
     * Inflates the layout, wires the six boxes and the keypad, and shows the window at the bottom
     * of parentView before returning, so constructing an instance already displays it. isShow
     * decides whether refreshText prints digits or dots.
     */
    public PasswordPopupWindow(Activity context, View parentView, boolean isShow,
                               OnInputPwdCompleteListener listener) {
        super();
        this.mContext = context;
        this.mParentView = parentView;
        this.isShow = isShow;
        this.mOncompleteListener = listener;
        fristStep = true;
        // 加载布局
        View contentView = View.inflate(context, R.layout.safe_softinput_layout, null);
        // 隐藏软键盘图标
        View close = contentView.findViewById(R.id.close_pop);
        // The six boxes, left to right; refreshText writes stack element i into the i-th added
        // box, so the add order below sets the display order.
        TextView pwd1 = (TextView) contentView.findViewById(R.id.one);
        TextView pwd2 = (TextView) contentView.findViewById(R.id.two);
        TextView pwd3 = (TextView) contentView.findViewById(R.id.three);
        TextView pwd4 = (TextView) contentView.findViewById(R.id.four);
        TextView pwd5 = (TextView) contentView.findViewById(R.id.five);
        TextView pwd6 = (TextView) contentView.findViewById(R.id.six);
        // 输入框
        pwds.add(pwd1);
        pwds.add(pwd2);
        pwds.add(pwd3);
        pwds.add(pwd4);
        pwds.add(pwd5);
        pwds.add(pwd6);
        // 完成添加密码框
        title = (TextView) contentView.findViewById(R.id.soft_title);
        pwdContainer = contentView.findViewById(R.id.pwd_container);
        pwdConfrimTips = (TextView) contentView.findViewById(R.id.pwd_confrim_tips);
        // 9宫格
        GridView keybord = (GridView) contentView.findViewById(R.id.keybord);
        // 添加键盘适配器
        keybord.setAdapter(new MyAdapter());
        // 设置每个键盘点击事件监听
        keybord.setOnItemClickListener(this);
        // 添加控件
        this.setContentView(contentView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置动画效果
        this.setAnimationStyle(R.style.pwd_pop_anim);
        // Click outside to disappear
        this.setOutsideTouchable(true);
        // 在底部显示
        this.showAtLocation(mParentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        isShowing = true;
        // In the first step close dismisses the window. In the confirm step it instead wipes both
        // stacks, hides the mismatch notice, restores the title and slides the boxes back before
        // returning to step one, so no half-entered code is kept.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭软键盘
                if (fristStep) {// 第一步、没有进行第二次密码输入关闭弹出框
                    PasswordPopupWindow.this.dismiss();
                } else {
                    // 清空
                    pwdStack.clear();
                    confrimStack.clear();
                    pwdConfrimTips.setVisibility(View.INVISIBLE);
                    clearPwd();
                    title.setText(R.string.input_password);
                    // Called while fristStep is still false, which selects the animation entering
                    // from the left; flipping the flag first would reverse the direction.
                    viewStartAnimation(pwdContainer, fristStep);
                    fristStep = true;
                }
            }
        });
    }

    /**
     * 打开密码输入框|装载PopWindow
     *
     * @param activity        Activity
     * @param mEditSpinner    父控件
     * @param mOncompleteListener 密码输入完成接口
     */
    public static void launch(Activity activity, View mEditSpinner, boolean isShow,
                              OnInputPwdCompleteListener mOncompleteListener) {
        // The constructor has already shown this instance at the bottom of mEditSpinner; launch
        // then sets the touch flags and calls showAsDropDown anchored to the same view.
        PasswordPopupWindow mPopWindow = new PasswordPopupWindow(activity,
                mEditSpinner, isShow, mOncompleteListener);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(mEditSpinner);
    }

    /**
     * Maps a key position to an edit on the active stack, redraws, then checks whether a step is
     * complete. Example: tapping positions 0,1,2,10,4,5 in step one pushes 1,2,3,0,5,6. At size 6
     * the title changes, the boxes blank and the flag flips, so the next taps fill confrimStack.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions: 0-8 are digits 1-9, 9 is the blank key, 10 is 0 and 11 is delete. Delete
        // pops from whichever stack is active.
        if (NUMBER_BUTTON_DELETE == position) {
            if (fristStep) {// 第一步清空、确认的密码|更正密码
                deletePwd(pwdStack);
            } else {
                deletePwd(confrimStack);
            }
        } else if (NUMBER_BUTTON_CLEAR == position) {
            // 空白按键，不处理
            return;
        } else {
            // 添加一个密码
            addPwd(position);
        }
        // 刷新
        if (fristStep) {
            refreshText(pwdStack);
        } else {
            refreshText(confrimStack);
        }
        // 第一次密码输入完成将第一次密码清空，启动动画
        if (fristStep && pwdStack.size() == 6) {
            // clearPwd blanks only the boxes; pwdStack keeps the first code for the later
            // comparison.
            title.setText(R.string.confrim_password);
            clearPwd();
            // 启动执行动画
            viewStartAnimation(pwdContainer, fristStep);
            // 已经完成第一步
            fristStep = false;
        } else if (!fristStep && confrimStack.size() == 6) {// 第二次密码输入完成比较两者是否一致
            // On a match the digits are joined in push order, e.g. stack [1,2,3,0,5,6] gives
            // "123056".
            if (compareCollection(pwdStack, confrimStack)) {// 两次密码一样，把结果回调
                StringBuffer sb = new StringBuffer();
                for (Integer pwd : pwdStack) {
                    sb.append(pwd);
                }
                // The dismiss is posted from a worker thread after a 100 ms sleep, so onComplete
                // below runs first on the UI thread while the window is still up.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // 延迟隐藏密码框
                        SystemClock.sleep(100);
                        mContext.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                PasswordPopupWindow.this.dismiss();
                            }
                        });
                    }
                }).start();

                // 回调结果
                mOncompleteListener.onComplete(sb.toString());
            } else {
                // On a mismatch confrimStack stays at six, so addToStack ignores further digits
                // until the user deletes or presses close.
                pwdConfrimTips.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 添加密码
     *
     * @param number Integer
     */
    private void addPwd(int number) {
        // 添加一个密码
        if (fristStep) {// 第一步输入密码
            addToStack(pwdStack, number);
        } else {// 第二步确认密码
            addToStack(confrimStack, number);
        }

    }

    /**
     * 向栈顶添加密码
     *
     * @param mStack Stack<Integer>
     * @param number Intger
     */
    private void addToStack(Stack<Integer> mStack, int number) {
        /**
         * 添加一个密码,最多六位
         */
        if (mStack.size() < 6) {
            // Position to digit: position 10 pushes 0 and any other position p pushes p + 1, so
            // position 0 gives 1 and position 8 gives 9. Pushes beyond six entries are dropped
            // silently.
            if (NUMBER_BUTTON_ZERO == number) {// 0
                mStack.push(0);
            } else {// 1-9
                mStack.push(number + 1);
            }
        }
    }

    /**
     * 将密码框清空
     */
    private void clearPwd() {
        // 清空
        // 密码框清空
        for (int index = 0; index < pwds.size(); index++) {
            // Only the box texts change; both stacks keep their contents.
            pwds.get(index).setText("");
        }
    }

    /**
     * 删除密码
     *
     * @param mStack Stack
     */
    private void deletePwd(Stack mStack) {
        // 删除栈顶的密码
        if (mStack.empty())
            return;
        else {
            // Reached only when the stack is non-empty, so delete with no input changes nothing.
            mStack.pop();
            // 更新
            refreshText(mStack);
        }
    }

    /**
     * 刷新密码描述
     *
     * @param temp 密码列表
     */
    public void refreshText(Stack<Integer> temp) {
        // 密码框里面添加密码数量
        for (int index = 0; index < pwds.size(); index++) {
            // Box i shows element i from the bottom of the stack, or a dot when isShow is false;
            // boxes past the stack size are blanked. A stack of 3 fills boxes 0-2 and empties
            // boxes 3-5.
            if (index < temp.size())
                if (isShow) {
                    pwds.get(index).setText(String.valueOf(temp.get(index)));
                } else {
                    tv = pwds.get(index);
                    tv.setText("●");
                }
            else
                pwds.get(index).setText("");
        }
    }

    /**
     * 启动动画执行
     *
     * @param pwdContainer 容器
     * @param isRight      动画方向
     */
    private void viewStartAnimation(View pwdContainer, boolean isRight) {
        // 滑动界面
        int width = ScreenUtil.getScreenWidth(mContext);
        // yRight moves translationX from -width to 0 (enters from the left) and yLeft from width
        // to 0 (enters from the right), each over 500 ms. Finishing step one passes true, so the
        // boxes slide in from the right; close in step two passes false.
        ObjectAnimator yRight = ObjectAnimator.ofFloat(pwdContainer,
                "translationX", -width, 0);
        ObjectAnimator yLeft = ObjectAnimator.ofFloat(pwdContainer,
                "translationX", width, 0);
        yRight.setDuration(500);
        yLeft.setDuration(500);
        if (isRight) {
            yLeft.start();
        } else {
            yRight.start();
        }
    }

    /**
     * Builds the keys from the numbers string; each getView call creates a new view and ignores
     * convertView.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 按钮
            if (position == NUMBER_BUTTON_DELETE) {// 删除按钮
                // The delete key is an image inside a FrameLayout; its 41x41 size is in raw
                // pixels, unlike the dp-based row height of the other keys.
                FrameLayout layout = new FrameLayout(mContext);
                ImageView delete = new ImageView(mContext);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(41, 41);
                layout.setBackgroundResource(R.drawable.soft_input_keybord_selector);
                delete.setLayoutParams(layoutParams);
                delete.setImageResource(R.drawable.delete_pwd);
                layout.addView(delete);
                return layout;
            } else {
                TextView text = new TextView(mContext);
                // Both branches set the same background; position 9 differs only by showing the
                // space character from numbers.
                if (position == 9) {// 清空按钮|默认Text
                    text.setBackgroundResource(R.drawable.soft_input_keybord_selector);
                } else {// 数字
                    text.setBackgroundResource(R.drawable.soft_input_keybord_selector);
                }
                android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(mContext, mKeyBoardHeight));
                // 设置字体颜色
                text.setTextColor(Color.parseColor("#333333"));
                text.setLayoutParams(params);
                text.setGravity(Gravity.CENTER);
                // The label is the character of numbers at this position, so the string's length
                // and order define the grid layout.
                text.setText(String.valueOf(numbers.charAt(position)));
                text.setTextSize(28f);
                return text;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public String getItem(int position) {
            return String.valueOf(numbers.charAt(position));
        }

        @Override
        public int getCount() {
            // Twelve keys, matching the position constants 9, 10 and 11 used by onItemClick.
            return numbers.length();
        }
    }

    /**
     * 比较两个栈
     *
     * @param sstStack Stack<Integer>
     * @param scdStack Stack<Integer>
     * @return boolean
     */
    private boolean compareCollection(Stack<Integer> sstStack,
                                      Stack<Integer> scdStack) {
        // Returns true only after every index up to the last has matched; two empty stacks fall
        // through to the final false. onItemClick calls it only when confrimStack holds six
        // digits.
        if (sstStack.size() != scdStack.size()) {
            return false;
        } else {
            for (int index = 0; index < sstStack.size(); index++) {
                if (sstStack.get(index) != scdStack.get(index)) {
                    return false;
                } else {
                    if (index == sstStack.size() - 1) {// 最后一个
                        return true;
                    } else {
                        continue;
                    }
                }
            }
            return false;
        }
    }

    public boolean getPopIsShowing() {
        return isShowing;
    }

    /**
     * Clears the flag after the base dismissal; both the close button and the delayed dismiss
     * after a match go through here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
    }

    /**
     * 密码输入完成接口
     */
    public interface OnInputPwdCompleteListener {
        /**
         * Receives the confirmed code as a six-digit string, on the UI thread.
         */
        void onComplete(String pwd);
    }
}
