/*
 * Collects a feedback message and an optional phone number and sends them through an
 * IFeedBackPresenter, then calls finish once the send succeeds. onCreateView binds the two inputs
 * and the submit button and makes this fragment the button's listener. A click logs an event and
 * calls submitFeedback, which hides the keyboard, rejects an empty message with a toast and
 * otherwise passes both strings to the presenter. The presenter's success callback waits on a
 * background thread, then calls finish on the UI thread.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.presenter.IFeedBackPresenter;
import com.zenvivik.ylb.setting.DadianSetting;

public class FeedbackFragment extends BaseFragment {

    public static final String TAG = "FeedbackFragment";

    /**
     * Anonymous subclass built with this fragment; only onFeedBackSuccess is overridden, and it
     * keeps the superclass behaviour before starting the delayed finish.
     */
    private IFeedBackPresenter mIFeedBackPresenter = new IFeedBackPresenter(this) {

        @Override
        public void onFeedBackSuccess() {
            super.onFeedBackSuccess();
            // The 1.2 s sleep runs on a new thread, so the UI thread is not blocked; finish() is
            // then posted back through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1200);
                    // getActivity() returns null if the fragment was detached during the 1.2 s
                    // wait; the screen is already gone then.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }).start();
        }
    };


    public static void launch(Context context) {
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, FeedbackFragment.class, null));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        View contentView = setContentView(R.layout.feedback);
        // Bound before setClickListener, which reads fd_submit_btn.
        ButterKnife.bind(this, contentView);
        initView();
        setClickListener();
        return view;
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int position, String msg) {

    }


    @Override
    public void changeTitle(int position, String msg) {

    }

    @Bind(R.id.fd_text_et)
    EditText fd_text_et;
    @Bind(R.id.fd_phone_et)
    EditText fd_phone_et;
    @Bind(R.id.fd_submit_btn)
    Button fd_submit_btn;


    private void initView() {
        getConfigureFragmentTitle().setTitleCenter(R.string.title_feedback);
    }


    @Override
    public void setClickListener() {
        fd_submit_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.fd_submit_btn) {
            // The event is logged before validation, so an empty submission is still recorded.
            DadianSetting.saveDadian("ylb_click_yj_tj", "https://service.example/api/cms/feedback");
            submitFeedback();
        }
    }

    /**
     * 提交反馈信息，只有成功之后才可以退出。
     */
    private void submitFeedback() {

        //收起键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getActivity() is used without a null check; this relies on the fragment being attached,
        // which holds while it is handling a click.
        imm.hideSoftInputFromWindow(fd_text_et.getWindowToken(), 0);

        String feedbackMsg = fd_text_et.getText().toString();
        String phone = fd_phone_et.getText().toString();

        // Only the message is required, and the phone string reaches the presenter even when
        // empty: message "abc" with a blank phone is sent, while a blank message shows the toast
        // and sends nothing.
        if (TextUtils.isEmpty(feedbackMsg)) {
            showToast("请输入您的反馈意见");
            return;
        }
        mIFeedBackPresenter.sendFeedBackRequest(feedbackMsg, phone);

    }


    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }

}
