/*
 * Dialog built on the common_window layout, whose head, content and foot sections are each filled
 * from a layout id or hidden when the id is 0. Foot buttons close the dialog by default, or defer
 * to an OnBtnClickListener and close only when it returns true; a list can replace the content
 * section. showWithAutoDimiss adds a Timer that counts down once a second, reports each count to a
 * TimerListener through mHandler and closes the dialog at zero, and the dismiss override stops
 * that timer.
 */
package com.zenvivik.ylb.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 通用Dialog: <br/>
 * mDlgLayout：总布局(包含head、content、foot三个部分<br/>
 * head：上部，固定两个布局： <br/>
 * 1.默认布局R.layout.common_window_head_left:自定义标题, <br/>
 * 2.自定义布局:用户自定义 <br/>
 * gcontent：中间，只能加一个View，用户自定义<br/>
 * foot：下部，默认布局R.layout.common_window_foot_xx：固定为 ok、cancel按钮，或仅有一个按钮，用户自定义 <br/>
 * Dialog的初始View为R.layout.common_window
 * 
 */

public class CommonDialog extends Dialog implements CommonHandler.MessageHandler {
    private static final int MSG_DISMISS_TIMER_UPDATED = 1;

    protected Context mContext;

    protected View mDlgLayout;
    /**
     * Content container; setListAdapter hides it in favour of the list layout.
     */
    protected ViewGroup gcontent;

    public CommonDialog(Context context) {
        // Content id 0 hides the content section, leaving the left-title head and the two-button
        // foot.
        this(context, R.layout.common_window_head_left, 0, R.layout.common_window_foot_two_button);
    }

    public CommonDialog(Context context, int clayout) {
        this(context, R.layout.common_window_head_left, clayout, R.layout.common_window_foot_two_button);
    }

    /**
     * 
     * @param hlayout
     *            layout head所用布局id
     * @param clayout
     *            layout content所用布局id
     * @param flayout
     *            layout foot所用布局id
     */
    public CommonDialog(Context context, int hlayout, int clayout, int flayout) {
        super(context, R.style.MyTheme_CustomDialog);
        setContentView(R.layout.common_window);
        mContext = context;
        mDlgLayout = findViewById(R.id.dlg_view);

        // head
        ViewGroup head = (ViewGroup) mDlgLayout.findViewById(R.id.head);
        // Any id above 0 is inflated into its section; 0 or less hides the section instead.
        if (hlayout > 0) {
            head.addView(View.inflate(context, hlayout, null));
        } else {
            head.setVisibility(View.GONE);
        }
        // content
        gcontent = (ViewGroup) mDlgLayout.findViewById(R.id.content);
        if (clayout > 0) {
            gcontent.addView(View.inflate(context, clayout, null));
        } else {
            gcontent.setVisibility(View.GONE);
        }

        // foot
        ViewGroup foot = (ViewGroup) mDlgLayout.findViewById(R.id.foot);
        if (flayout > 0) {
            foot.addView(View.inflate(context, flayout, null));
            // Only the two known foot layouts get default handlers: the one-button foot wires just
            // the cancel button, the two-button foot wires both, and any other foot layout gets
            // none here.
            if (flayout == R.layout.common_window_foot_one_button) {
                setBtnCancel();
            } else if (flayout == R.layout.common_window_foot_two_button) {
                setBtnOk();
                setBtnCancel();
            }
        } else {
            foot.setVisibility(View.GONE);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);

        // Setting the minimum width to the default display's width makes the dialog at least as
        // wide as that display.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        getDlgView().setMinimumWidth(width);

        window.setWindowAnimations(R.style.DialogWindowAnim);
    }

    public View getDlgView() {
        return mDlgLayout;
    }

    @Override
    public void setTitle(int titleId) {
        TextView title = (TextView) mDlgLayout.findViewById(R.id.title);
        // An id of 0 leaves the current title text unchanged.
        if (titleId > 0) {
            title.setText(titleId);
        }
    }

    public void setTitle(String title) {
        TextView titleView = (TextView) mDlgLayout.findViewById(R.id.title);
        if (title != null) {
            titleView.setText(title);
        }
    }

    /**
     * 如果ListAdapter为SimpleAdapter，默认实现其ViewBinder
     */
    public ListView setListAdapter(ListAdapter adapter, int checkIndex) {
        // Shows the list through setListAdapter first, then makes it single-choice.
        ListView lv = setListAdapter(adapter);
        if (adapter instanceof SimpleAdapter) {
            final SimpleAdapter sa = (SimpleAdapter) adapter;
            if (sa.getViewBinder() == null) {
                // Installed only when the adapter has none: String values go to TextViews, and
                // returning false for anything else lets SimpleAdapter bind it the usual way.
                sa.setViewBinder(new SimpleAdapter.ViewBinder() {

                    @Override
                    public boolean setViewValue(View view, Object data,
                            String textRepresentation) {
                        if (view instanceof TextView
                                && data instanceof String) {
                            TextView tv = (TextView) view;
                            tv.setText((String) data);
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A negative index leaves no row checked.
        if (checkIndex >= 0) {
            lv.setItemChecked(checkIndex, true);
        }
        return lv;
    }

    public ListView setListAdapter(ListAdapter adapter) {
        // The list shows instead of the content section; both sit in the same dialog layout.
        gcontent.setVisibility(View.GONE);
        mDlgLayout.findViewById(R.id.list_layout).setVisibility(View.VISIBLE);
        ListView lv = (ListView) mDlgLayout.findViewById(R.id.list);
        lv.setAdapter(adapter);
        return lv;
    }

    public void setBtnOk(OnBtnClickListener listener) {
        setBtnOk(0, listener);
    }

    public void setBtnOk(int strResId) {
        setBtnOk(strResId, null);
    }

    public void setBtnOk() {
        setBtnOk(0, null);
    }
    
    /**
     * Null text keeps the button's layout text. With no listener a click just closes the dialog;
     * with one, the dialog closes only if it returns true, so returning false keeps it open. Each
     * call replaces the previous click handler.
     */
    public void setBtnOk(String str, final OnBtnClickListener listener) {
        Button btn = (Button) mDlgLayout.findViewById(R.id.btn_ok);
        if (str != null) {
            btn.setText(str);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean result = listener.onClick(v);
                    if (result) {
                        btnDismiss();
                    }
                } else {
                    btnDismiss();
                }
            }
        });
    }

    /**
     * 增加点击应答回调，回调返回true时关闭对话框
     */
    public void setBtnOk(int strResId, final OnBtnClickListener listener) {
        // Same click rules as the String version; a resource id of 0 keeps the layout text.
        Button btn = (Button) mDlgLayout.findViewById(R.id.btn_ok);
        if (strResId > 0) {
            btn.setText(strResId);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean result = listener.onClick(v);
                    if (result) {
                        btnDismiss();
                    }
                } else {
                    btnDismiss();
                }
            }
        });
    }
    
    public void setBtnCancel(OnBtnClickListener listener) {
        setBtnCancel(0, listener);
    }

    public void setBtnCancel(int strResId) {
        setBtnCancel(strResId, null);
    }

    public void setBtnCancel() {
        setBtnCancel(0, null);
    }

    /**
     * Cancel counterpart of setBtnOk: same text and click rules, applied to the btn_cancel view.
     */
    public void setBtnCancel(String str, final OnBtnClickListener listener) {
        Button btn = (Button) mDlgLayout.findViewById(R.id.btn_cancel);
        if (str != null) {
            btn.setText(str);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean result = listener.onClick(v);
                    if (result) {
                        btnDismiss();
                    }
                } else {
                    btnDismiss();
                }
            }
        });
    }

    /**
     * 增加点击应答回调，回调返回true时关闭对话框
     */
    public void setBtnCancel(int strResId, final OnBtnClickListener listener) {
        Button btn = (Button) mDlgLayout.findViewById(R.id.btn_cancel);
        if (strResId > 0) {
            btn.setText(strResId);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean result = listener.onClick(v);
                    if (result) {
                        btnDismiss();
                    }
                } else {
                    btnDismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    private int mLeftSeconds;
    private TimerListener mTimerListener;
    private Timer mTimer;
    private Handler mHandler = new CommonHandler(this);

    public void showWithAutoDimiss(int seconds, TimerListener listener) {
        // Does nothing when already showing or for a count of 0 or less, so a second call during
        // one showing starts no second countdown.
        if (isShowing() || seconds <= 0) {
            return;
        }
        mLeftSeconds = seconds;
        mTimerListener = listener;
        mTimer = new Timer();
        // The first tick runs one second after scheduling and then every second; e.g. with 3
        // seconds the listener hears 2, 1 and 0, and the dialog closes on the third tick.
        mTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                mLeftSeconds--;
                if (mTimerListener != null) {
                    // Ticks run on the Timer's own thread, so the count goes out as a message with
                    // arg1 holding the seconds left, and the listener is called from
                    // handleMessage.
                    mHandler.obtainMessage(MSG_DISMISS_TIMER_UPDATED,
                            mLeftSeconds, 0).sendToTarget();
                }
                if (mLeftSeconds == 0) {
                    dismiss();
                }
            }
        }, 1000, 1000);
        show();
    }
    
    /**
     * Button closes go through dismiss so a running countdown timer is stopped too.
     */
    private void btnDismiss() {
        dismiss();
    }
    
    @Override
    public void dismiss() {
        // Cancelling here stops further ticks whenever dismiss runs, whether from a button or the
        // last tick, and clearing the field drops the finished timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.dismiss();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_DISMISS_TIMER_UPDATED:
            // A message of this kind is only sent while a listener was set.
            mTimerListener.onTimeUpdated(msg.arg1);
            break;

        default:
            break;
        }
    }

    /**
     * Called once per tick with the seconds left, ending with 0.
     */
    public interface TimerListener {
        void onTimeUpdated(int secondsLeft);
    }

    public interface OnBtnClickListener {
        /**
         * 
         * @return 是否处理完毕，true处理完毕，false没处理完毕
         */
        boolean onClick(View v);
    }

}
