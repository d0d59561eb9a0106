/*
 * Shows a parent-subsidy plan screen: it fetches the plan through a presenter, renders the plan's
 * state into bound views, and lets the user change, stop, restart or share the plan. Results flow
 * from the presenter's callbacks into syncView, which is followed by caching the latest bean for
 * the change and restart screens. Stopping goes through a confirm dialog, then a password dialog
 * whose confirm calls checkPwd, and only a successful check toggles the plan off. A receiver
 * registered in onCreate and removed in onDestroy refetches the plan on each refresh broadcast,
 * and a pulsing ring animation loops while the view exists.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.widget.CustomerToast;
import com.zenvivik.ylb.db.bean.ShareContentBean;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.share.umeng.MyUmengUtil;
import com.zenvivik.ylb.presenter.ParentAllowancePresenter;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.dialog.PasswordCornerDialog;
import com.zenvivik.ylb.ui.views.roundimgview.RoundedImageView;
import com.zenvivik.ylb.utils.MyUtil;

import java.text.DecimalFormat;

/**
 * Acts as its own click listener and as the password dialog's listener, so onClick and onConfrim
 * are where user actions enter this class.
 */
@Deprecated
public class ParentalAllowanceFragment extends BaseFragment implements PasswordCornerDialog.DialogClickListener {

    /**
     * Used as the tag argument when launch builds the hosting activity's intent.
     */
    private static final String TAG = "ParentalAllowanceFragme";


    @Bind(R.id.self_avatar)
    protected RoundedImageView selfAvatar;

    @Bind(R.id.parent_avatar)
    protected RoundedImageView parentAvatar;

    @Bind(R.id.month_subsidy)
    protected TextView monthSubsidy;

    @Bind(R.id.bank_card_title)
    protected TextView bankCard;

    @Bind(R.id.turn_out_date)
    protected TextView turnOutDate;

    @Bind(R.id.frist_turn_out_date)
    protected TextView fristTurnOutDate;

    @Bind(R.id.debit_date)
    protected TextView debitDate;

    @Bind(R.id.stop_subsidy)
    protected TextView stopSubsidy;

    @Bind(R.id.change_subsidy)
    protected TextView changeSubsidy;

    @Bind(R.id.iv_subsidy_state)
    protected ImageView subsidyStateIV;

    @Bind(R.id.tv_subsidy_state)
    protected TextView subsidyStateTV;

    @Bind(R.id.dot_line)
    protected LinearLayout dotLine;

    @Bind(R.id.restart_subsidy)
    protected Button restartSubsidy;

    @Bind(R.id.no_activited_layout)
    protected View noActivatedLayout;

    @Bind(R.id.activate_layout)
    protected View activateLayout;

    @Bind(R.id.wechat_share)
    protected ImageView share2WeChat;

    @Bind(R.id.debit_notice)
    protected ImageView debitNotice;

    @Bind(R.id.frist_or_next_debit)
    protected View fristOrNextDebit;

    @Bind(R.id.move_ring)
    protected ImageView move_ring;

    @Bind(R.id.enjoy_plan)
    protected  View enjoyPlan;

    /**
     * Set from the plan's parent type in syncView, where 1 selects the mother avatar and any other
     * value the father avatar.
     */
    private int parentTpye;

    @Bind(R.id.sum_subsidy)
    protected TextView sumSubsidy;

    @Bind(R.id.subsidy_times)
    protected TextView subsidyTimes;


    /**
     * Null until the first stop confirmation creates it, which is why the presenter callbacks
     * check it before dismissing or showing an error.
     */
    private PasswordCornerDialog dialog;

    @Bind(R.id.main_layout)
    protected View mainView;

    /**
     * Intent action the receiver listens for; broadcasting it makes this fragment refetch the
     * plan.
     */
    public static final String REFRESH_SUBSIDY = "refresh_subsidy_info";

    /**
     * Last plan received from the presenter, handed on to the change and restart screens; it stays
     * null until a fetch succeeds.
     */
    private ParentAllowancePresenter.SubsidyPicBean subsidyPicBean;


    /**
     * Returns without starting anything when isGoNeedLogin returns true; otherwise starts a
     * single-fragment host activity that instantiates this class.
     */
    public static void launch(Context context) {

        if (UserNeedUtil.isGoNeedLogin(context, "FmLicaiWriteAccountFragment", null)) {
            return;
        }

        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, ParentalAllowanceFragment.class, null));

    }

    /**
     * Groups thousands and keeps two decimals, for example 1234.5 becomes 1,234.50 and 0 becomes
     * 0.00.
     */
    private DecimalFormat format = new DecimalFormat("#,##0.00");

    private DecimalFormat formatZ = new DecimalFormat("#,###");

    /**
     * Created at field initialization with this fragment, so it exists before onCreate starts the
     * first fetch; its overridden callbacks route results back into the views and dialog.
     */
    ParentAllowancePresenter presenter = new ParentAllowancePresenter(this) {

        @Override
        public void onGetShareSuccess(ShareContentBean content) {
            MyUmengUtil.getInstance((BaseActivity) getActivity()).shareToWeixin(content);
        }


        @Override
        public void onToggleSuccess(int type) {
            //停止补贴
            if (type == 0) {
                // Only type 0, the value onCheckPwdSuccess sends to stop the plan, is handled: the
                // subsidy-info broadcast goes out, then a success toast is shown.
                MyBroadcastManager.sendGetSubsidyInfoBroad(getActivity());
                new CustomerToast(getActivity(), R.drawable.ok_icon, "补贴终止成功", 1);

            }

        }

        @Override
        public void onGetSubsidySucdcess(ParentAllowancePresenter.SubsidyPicBean subsidyPicBean) {
            super.onGetSubsidySucdcess(subsidyPicBean);

            // Renders first, then caches the bean; the cached copy is what the change and restart
            // clicks pass on.
            syncView(subsidyPicBean);
            ParentalAllowanceFragment.this.subsidyPicBean = subsidyPicBean;

        }

        @Override
        public void onCheckPwdSuccess() {
            super.onCheckPwdSuccess();

            // Passes 0, the type onToggleSuccess treats as a stop, so a correct password completes
            // the stop flow begun in onClick.
            presenter.toggleSubsidy(0);
            if (dialog != null) {
                dialog.dismiss();
            }

        }

        @Override
        public void onCheckPwdFail() {
            super.onCheckPwdFail();

            if (dialog != null) {
                // Keeps the dialog open with an error so the user can retry; a new entry reaches
                // checkPwd again through onConfrim.
                dialog.refreshEeeorTip("交易密码输入错误");
            }


        }

        @Override
        public void onChangeFaile() {
            super.onChangeFaile();

        }
    };

    /**
     * Refetches on every matching broadcast; the result arrives through onGetSubsidySucdcess just
     * like the first fetch.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.getSubsidyInfoWithPic();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_SUBSIDY);
        // Registered on the activity, so onDestroy must unregister it from the same activity or
        // the receiver outlives the fragment.
        getActivity().registerReceiver(receiver, intentFilter);

        presenter.getSubsidyInfoWithPic();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields against the view returned by setContentView rather than against view;
        // every step below relies on those fields being set.
        ButterKnife.bind(this, setContentView(R.layout.fragment_parent_allowance));
        changeTitle(0, null);
        initDotLineView();
        setClickListener();
        initAnim(move_ring);
        return view;
    }

    /**
     * Adds nine 6dp gray dots to dotLine with a 6dp left margin on all but the first, so the row
     * spans 9×6 + 8×6 = 102dp. Each call appends more dots, so it must run once per view creation.
     */
    private void initDotLineView() {
        int num = 9;

        for (int i =0; i < num; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MyUtil.convertDpToPx(6), MyUtil.convertDpToPx(6));

            if (i !=  0) {
                layoutParams.leftMargin = MyUtil.convertDpToPx(6);
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.gray_dot_6);
            dotLine.addView(imageView);
        }
    }

    @Override
    public void refreshFragment() {
    }

    /**
     * Ignores both arguments and always shows a title bar with a back button and the fixed center
     * title.
     */
    @Override
    public void changeTitle(int iconId, String imgUrl) {

        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("父母理财");

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void refreshTitle(int iconId, String imgUrl) {

    }

    /**
     * Routes the six clickable views to onClick. Stop and change are enabled here, while restart
     * is enabled only by syncView in the states that show it.
     */
    @Override
    public void setClickListener() {

        stopSubsidy.setEnabled(true);
        changeSubsidy.setOnClickListener(this);
        changeSubsidy.setEnabled(true);
        stopSubsidy.setOnClickListener(this);
        restartSubsidy.setOnClickListener(this);
        enjoyPlan.setOnClickListener(this);
        debitNotice.setOnClickListener(this);
        share2WeChat.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Dispatches on the clicked view id; an id with no case here only gets the base class
        // handling.
        switch (v.getId()) {
            case R.id.change_subsidy:

                ModifySubsidyFrament.launch(getActivity(), subsidyPicBean);

                break;
            case R.id.stop_subsidy: // 终止计划

                // Two steps: a confirm dialog, and only on confirm a password dialog with this
                // fragment as its listener; cancelling just dismisses.
                MyDialogUtil.showDialog(getActivity(), "", "你确定要终止补贴计划?", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        dialogInterface.dismiss();
                        dialog = new PasswordCornerDialog(ParentalAllowanceFragment.this.getActivity(), ParentalAllowanceFragment.this);
                        dialog.show();

                        // Gives the dialog 300 ms to show before focusing its input. The task runs
                        // on the UI thread and does nothing if the fragment detached in that time.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm.isActive()) {
                                    dialog.EditTextFouse();
                                }
                            }
                        }, 300);

                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });

                break;
            case R.id.restart_subsidy: // 重启计划

                // The extra argument 1 tells the change screen to act as a restart, unlike the
                // plain change launch above.
                ModifySubsidyFrament.launch(getActivity(), subsidyPicBean, 1);

                break;
            case R.id.enjoy_plan:

                WebViewActivity.gotoWebViewActivity(getContext(), "",
                        "https://finance.example/m/child/childIntroduceDetail.do", true);
                break;

            case R.id.wechat_share:
                // Only requests the content; the actual share runs later in onGetShareSuccess.
                presenter.getShareMsg();
                break;
            case R.id.debit_notice:


                // Informational only; its single button just dismisses the dialog.
                MyDialogUtil.showDialog(getActivity(), "扣款日期说明", "扣款日期如非交易日，则顺延至下一个交易日", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

                break;
        }
    }

    @Override
    public void onConfrim(PasswordCornerDialog dialog, String pwd) {

        presenter.checkPwd(pwd);


    }


    /**
     * 绑定信息
     */
    private void syncView(ParentAllowancePresenter.SubsidyPicBean subsidyPicBean) {

        ParentAllowancePresenter.SubsidyPicBean.DataBean data = subsidyPicBean.getData();

        // With no data the method does nothing, leaving whatever the views showed before.
        if (data != null) {

            parentTpye = data.getParenttype();
            sumSubsidy.setText(format.format(data.getWithholdamount()) + "");
            subsidyTimes.setTextSize(42);
            subsidyTimes.setText(data.getTotaltimes() + "");
            if (data.getParenttype() == 1) {
                parentAvatar.setImageResource(R.drawable.avatar_mother);
            } else {
                parentAvatar.setImageResource(R.drawable.avatar_father);
            }

            // The mother or father default is set first and replaced only when a parent picture
            // URL is present; the user's own picture is requested each time, with a default avatar
            // as placeholder and fallback.
            if (!TextUtils.isEmpty(data.getPwxpicurl())) {
                getImageLoader().downLoadImage(data.getPwxpicurl(), parentAvatar);
            }
            getImageLoader().downLoadImage(data.getUserpicurl(), selfAvatar, R.drawable.deafult_avatar, R.drawable.deafult_avatar);
            //未激活
            if (data.getBindstatus() == 0 && data.getPlanstatus() == 0) {

                // Four pairs of bind status and plan status are handled: 0/0, 1/1, 1/2 and 0/2.
                // Any other pair leaves the layouts, restart button and date row as they were.
                noActivatedLayout.setVisibility(View.VISIBLE);
                activateLayout.setVisibility(View.GONE);

                restartSubsidy.setVisibility(View.GONE);

                fristOrNextDebit.setVisibility(View.GONE);


            } else if (data.getBindstatus() == 1 && data.getPlanstatus() == 1) { //已激活

                noActivatedLayout.setVisibility(View.GONE);
                activateLayout.setVisibility(View.VISIBLE);
                subsidyStateIV.setImageResource(R.drawable.subsidy_activie);
                subsidyStateTV.setText("进行中");
                restartSubsidy.setVisibility(View.GONE);

                fristOrNextDebit.setVisibility(View.VISIBLE);

                // Equal, non-empty first and next debit times label the row as the first debit.
                // Otherwise the next time is shown, and if it is empty the label and date keep
                // their earlier text.
                if (!TextUtils.isEmpty(data.getFirstdebittime()) && !TextUtils.isEmpty(data.getNextdebittime()) && data.getFirstdebittime().equals(data.getNextdebittime())) {
                    debitDate.setText("首次扣款日期");

                    fristTurnOutDate.setText(data.getFirstdebittime());
                } else {
                    if (!TextUtils.isEmpty(data.getNextdebittime())) {
                        debitDate.setText("下次扣款日期");
                        fristTurnOutDate.setText(data.getNextdebittime());
                    }
                }

            } else if (data.getBindstatus() == 1 && data.getPlanstatus() == 2) { //补贴暂停
                noActivatedLayout.setVisibility(View.GONE);
                activateLayout.setVisibility(View.VISIBLE);
                subsidyStateIV.setImageResource(R.drawable.subsidy_stop);
                subsidyStateTV.setText("已暂停");
                restartSubsidy.setVisibility(View.VISIBLE);
                restartSubsidy.setEnabled(true);

                // With zero total debits there is no last debit to show, so the date row is
                // hidden.
                if (data.getTotaltimes() == 0) {

                    fristOrNextDebit.setVisibility(View.GONE);

                } else {
                    fristOrNextDebit.setVisibility(View.VISIBLE);
                    debitDate.setText("最后一次扣款");
                    fristTurnOutDate.setText(data.getLastdebittime());
                }

            } else if (data.getBindstatus() == 0 && data.getPlanstatus() == 2) {
                noActivatedLayout.setVisibility(View.VISIBLE);
                activateLayout.setVisibility(View.GONE);
                restartSubsidy.setVisibility(View.VISIBLE);
                restartSubsidy.setEnabled(true);
                fristOrNextDebit.setVisibility(View.GONE);
            }

            // Example: an amount of 500 renders as 500.00元/月, and a debit day of 15 as 每月15日.
            monthSubsidy.setText(format.format(data.getAmount()) + "元/月");

            bankCard.setText(data.getCardinfo());

            turnOutDate.setText("每月" + data.getDebittime() + "日");
        }
    }

    /**
     * Scales the ring from 0.9 to 1.7 about its center while fading alpha from 0.5 to 0 over 1600
     * ms. When the set ends, onAnimationEnd calls this method again with a fresh set, so the pulse
     * repeats without a repeat count. The parameter hides the field of the same name.
     */
    private void initAnim(final View move_ring) {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(0.9f, 1.7f, .9f, 1.7f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        AlphaAnimation aa = new AlphaAnimation(0.5f, 0f);
        as.addAnimation(sa);
        as.addAnimation(aa);
        as.setDuration(1600);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                initAnim(move_ring);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        move_ring.startAnimation(as);
    }
}
