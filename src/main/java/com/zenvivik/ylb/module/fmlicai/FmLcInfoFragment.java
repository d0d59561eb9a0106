/*
 * Shows a user's parent allowance plan: a header with totals, avatars, plan state and debit dates,
 * above a paged list of past payouts, with bottom buttons to change, stop or restart the plan and
 * a share button. The list presenter delivers pages to onGetPayDateSuccessRefreshList, which fills
 * the adapter and hands the bean to syncView to redraw the header. Stopping the plan goes through
 * a confirm dialog, then PasswordCornerDialog, onConfrim and checkPwd, and a successful check
 * calls toggleSubsidy(0), whose callback sends a broadcast through MyBroadcastManager. A receiver
 * registered in onCreate and removed in onDestroy reloads the plan through the second presenter
 * and redraws the header. subsidyPicBean keeps the last loaded plan for the change and restart
 * screens.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.common.utils.DensityUtil;
import com.zenvivik.ylb.common.widget.CustomerToast;
import com.zenvivik.ylb.db.bean.ShareContentBean;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.share.umeng.MyUmengUtil;
import com.zenvivik.ylb.presenter.IFmLcInfoPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.presenter.ParentAllowancePresenter;
import com.zenvivik.ylb.presenter.ParentAllowancePresenter.SubsidyPicBean;
import com.zenvivik.ylb.presenter.ParentAllowancePresenter.SubsidyPicBean.PayData;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.dialog.PasswordCornerDialog;
import com.zenvivik.ylb.ui.views.roundimgview.RoundedImageView;
import com.zenvivik.ylb.utils.MyUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功 能：父母补贴详情界面
 */
public class FmLcInfoFragment extends XListViewFragment implements PasswordCornerDialog.DialogClickListener{
    /**
     * Passed as the fragment tag when launch builds the host activity intent.
     */
    private static final String TAG = "ParentalAllowanceFragme";
    @Bind(R.id.main_layout)
    protected View mainView;
    //我也来试试补贴计划
    @Bind(R.id.enjoy_plan)
    protected View enjoyPlan;
    @Bind(R.id.sum_subsidy)
    protected TextView sumSubsidy;
    @Bind(R.id.subsidy_times)
    protected TextView subsidyTimes;
    //头像
    @Bind(R.id.self_avatar)
    protected RoundedImageView selfAvatar;
    @Bind(R.id.parent_avatar)
    protected RoundedImageView parentAvatar;
    @Bind(R.id.month_subsidy)
    protected TextView monthSubsidy;
    @Bind(R.id.bank_card_title)
    protected TextView bankCard;
    //每月多少号到账
    @Bind(R.id.turn_out_date)
    protected TextView turnOutDate;
    //首次到账日期、下次到账日期
    @Bind(R.id.frist_turn_out_date)
    protected TextView fristTurnOutDate;
    //首次到账日期、下次到账日期
    @Bind(R.id.debit_date)
    protected TextView debitDate;
    //状态
    @Bind(R.id.iv_subsidy_state)
    protected ImageView subsidyStateIV;
    @Bind(R.id.tv_subsidy_state)
    protected TextView subsidyStateTV;
    @Bind(R.id.dot_line)
    protected LinearLayout dotLine;

    @Bind(R.id.no_activited_layout)
    protected View noActivatedLayout;
    @Bind(R.id.activate_layout)
    protected View activateLayout;
    //微信分享
    @Bind(R.id.wechat_share)
    protected ImageView share2WeChat;
    @Bind(R.id.debit_notice)
    protected ImageView debitNotice;
    //首次到账日期、下次到账日期布局
    @Bind(R.id.frist_or_next_debit)
    protected View fristOrNextDebit;
    /**
     * Placeholder footer, attached only when the payout list comes back with no rows.
     */
    private View footerView;
    //底部
    protected TextView stopSubsidy,changeSubsidy;
    protected Button restartSubsidy;
    //脉冲动画
    @Bind(R.id.move_ring)
    protected ImageView move_ring;
    @Bind(R.id.butie_title_layout)
    protected View butieTitleLayout;
    @Bind(R.id.butie_introduce)
    protected TextView butieIntroduce;
    /**
     * Holds the last plan bean from either presenter. It is null until the first load succeeds and
     * is handed as is to ModifySubsidyFrament by the change and restart buttons.
     */
    private SubsidyPicBean subsidyPicBean;//补贴信息
    private int parentTpye;//父母类型 1：妈 other：爸
    /**
     * Static, so the header and every row share one instance; for example, 1234.5 formats as
     * 1,234.50 and 0 as 0.00.
     */
    private static DecimalFormat format = new DecimalFormat("#,##0.00");//金额千位符+保留2位小数格式化
    /**
     * Intent action the receiver listens for; any broadcast with this action makes the fragment
     * reload the plan.
     */
    public static final String REFRESH_SUBSIDY = "refresh_subsidy_info";
    public static void launch(Context context) {
        // When this login check returns true, nothing is started and the method returns early.
        if (UserNeedUtil.isGoNeedLogin(context, "FmLicaiWriteAccountFragment", null)){
            return;
        }
        // Builds the host intent for this fragment class and starts it from the given context.
        Intent i = SingleFragmentActivity.createIntent(context, TAG, "", 0, FmLcInfoFragment.class, null);
        context.startActivity(i);
    }

    /**
     * 注册补贴信息刷新广播
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the activity, so onDestroy unregisters it from
        // getActivity() as well. The receiver field is already set by its initialiser before
        // onCreate runs.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(REFRESH_SUBSIDY);
        getActivity().registerReceiver(receiver,mFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view supplies mXListView, content and head_line used below; the header and the
        // bottom bar are inflated separately and attached to it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This local shadows the field of the same name. The field is set by the binding two lines
        // below, from the view with id main_layout.
        View mainView = inflater.inflate(R.layout.fragment_parent_allowance, null);
        View buttonLayout = inflater.inflate(R.layout.bottom_btn_layout,null);
        footerView = inflater.inflate(R.layout.empty_footer_view,null);
        // Binding must come before initDotLineView, setClickListener and initAnim, which all use
        // bound fields. Only the header is searched, not the base view.
        ButterKnife.bind(this, mainView);
        // setClickListener, a few lines down, needs these three controls to be non-null.
        stopSubsidy = (TextView) buttonLayout.findViewById(R.id.stop_subsidy);
        changeSubsidy = (TextView) buttonLayout.findViewById(R.id.change_subsidy);
        restartSubsidy = (Button) buttonLayout.findViewById(R.id.restart_subsidy);
        // changeTitle ignores both arguments.
        changeTitle(0, null);
        initDotLineView();
        setClickListener();
        initAnim(move_ring);
        // The whole detail panel becomes the list header, so it scrolls together with the payout
        // rows.
        mXListView.addHeaderView(mainView);
        //设置paddingBottom,防止列表被buttonLayout遮住
        mXListView.setPadding(0,0,0, DensityUtil.dp2px(getContext(),48));
        head_line.setVisibility(View.GONE);
        //设置XListView滚动条
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setHeaderDividersEnabled(false);
        mXListView.setPullLoadEnable(true);
        // The bottom bar is overlaid at the bottom of the base content frame instead of being
        // placed in the list, which is why the list gets the bottom padding above.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.BOTTOM;
        content.addView(buttonLayout, layoutParam);
        return view;
    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // Starts empty. Rows arrive only through onGetPayDateSuccessRefreshList, and each one is
        // drawn by a BtViewHolder from butie_jilu_item.
        ArrayList<BaseBean> list = new ArrayList<>();
        return new YlbBaseListAdapter(getActivity(), list, R.layout
                .butie_jilu_item, BtViewHolder.class);
    }

    @Override
    public IXListViewPresenter createPresenter() {
        // Both the success and the end callbacks stop the pull-to-refresh indicator, so it is
        // turned off whichever one runs.
        return new IFmLcInfoPresenter(this) {
            @Override
            public void onRequestSuccess(int requestId, List<? extends BaseBean> recData) {
                super.onRequestSuccess(requestId, recData);
                mXListView.stopRefresh();
            }

            @Override
            public void onGetPayDateSuccessRefreshList(SubsidyPicBean bean, int page) {
                // Page 1 replaces the rows, so a pull refresh does not duplicate them. Later pages
                // append, and an empty later page adds nothing.
                if (page==1){
                    getAdapter().getListData().clear();
                    getAdapter().addListData(bean.getPaydata().getPaylist());
                }else {
                    if (bean.getPaydata().getPaylist().size()>0){
                        getAdapter().addListData(bean.getPaydata().getPaylist());
                    }
                }
                // A page shorter than 10 rows is treated as the last one. For example, 7 rows turn
                // load-more off, while exactly 10 leave it on, so with 20 rows in total it is the
                // empty third page that turns it off.
                if(bean.getPaydata().getPaylist().size()<10){
                    mXListView.setPullLoadEnable(false);
                }else {
                    mXListView.setPullLoadEnable(true);
                }
                // The footer is added only while no rows are shown and at most one footer is
                // attached. Nothing here removes it once rows appear.
                if (getAdapter().getListData().size()==0&&mXListView.getFooterViewsCount()<=1) {
                    mXListView.addFooterView(footerView);
                }
                // The header is redrawn from the same bean, and the bean is then kept for the
                // change and restart buttons.
                syncView(bean);//刷新上面的view内容
                subsidyPicBean = bean ;
            }

            @Override
            public void onRequestEnd(int requestId) {
                super.onRequestEnd(requestId);
                mXListView.stopRefresh();
            }
        };
    }

    /**
     * Row holder for one payout. ButterKnife fills the three TextViews through the generated row
     * binder, and bind writes the amount, time and status.
     */
    public static class BtViewHolder extends BaseViewHolder {
        @Bind(R.id.turn_out_num)
        TextView turnOutNum;
        @Bind(R.id.turn_out_datetime)
        TextView turnOutDateTime;
        @Bind(R.id.turn_out_status)
        TextView turnOutStatus;

        public BtViewHolder(View v, Integer pos) {
            super(v, pos);
        }

        @Override
        public void bind(BaseBean data) {
            // A bean of any other type leaves the row untouched.
            if (data instanceof PayData.BuTieBean) {
                PayData.BuTieBean tBuTieBean = (PayData.BuTieBean) data;
                // The amount uses the shared two-decimal format plus a yuan suffix; for example,
                // 50 shows as 50.00元.
                turnOutNum.setText(format.format(tBuTieBean.getAmount()) + "元");
                turnOutDateTime.setText(tBuTieBean.getWithouttime());
                // Status 1, 0 and -1 map to success, in progress and failed; any other code leaves
                // the status text unchanged.
                if (tBuTieBean.getDealstatus()==1) {
                    turnOutStatus.setText("成功");
                } else if (tBuTieBean.getDealstatus()==0){
                    turnOutStatus.setText("补贴中");
                } else if (tBuTieBean.getDealstatus()==-1){
                    turnOutStatus.setText("失败");
                }

            }
        }

        /**
         * Rows take no click listener.
         */
        @Override
        public void setClickListener(BaseListViewItemClickListener listener) {
        }

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void changeTitle(int currFragmentStackCount, String currFragmentTag) {
        // Shows the title bar with a back button and a fixed title.
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("父母理财");
    }

    @Override
    public void refreshTitle(int currFragmentStackCount, String currFragmentTag) {

    }

    @Override
    public void setXListViewdivider() {
        // The divider is a colour resource drawn one pixel high between rows.
        mXListView.setDivider(ContextCompat.getDrawable(getContext(),R.color.main_line));
        mXListView.setDividerHeight(1);
    }

    @Override
    public void setClickListener() {
        // Every clickable control, in the header and the bottom bar alike, routes to this
        // fragment's onClick, which dispatches on view id.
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
        // Pairs with registerReceiver in onCreate. Both calls use getActivity(), so the fragment
        // must still be attached at this point.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View clickView) {
        // The base class sees the click first; the switch then handles only the ids wired in
        // setClickListener.
        super.onClick(clickView);
        switch (clickView.getId()) {
            case R.id.enjoy_plan:
                // Opens the plan introduction page in the in-app web view.
                WebViewActivity.gotoWebViewActivity(getContext(), "", "https://wealth.example/m/child/childIntroduceDetail.do", true);
                break;
            case R.id.debit_notice:
                // Information-only dialog whose single button just dismisses it.
                MyDialogUtil.showDialog(getActivity(),
                        "扣款日期说明",
                        "扣款日期如非交易日，则顺延至下一个交易日",
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
            });
                break;
            case R.id.change_subsidy:
                // Passes the last loaded bean, which is null if no plan load has succeeded yet.
                ModifySubsidyFrament.launch(getActivity(),subsidyPicBean);
                break;
            case R.id.stop_subsidy:
                // Stopping takes two steps: this confirm dialog, then the password dialog.
                // Choosing cancel only dismisses the dialog.
                MyDialogUtil.showDialog(getActivity(),
                        "" ,
                        "你确定要终止补贴计划?",
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                // Kept in the field so the presenter callbacks can dismiss it on
                                // success or show an error after a wrong password. The dialog
                                // returns the entered password through onConfrim.
                                dialog = new PasswordCornerDialog(getActivity(),FmLcInfoFragment.this);
                                dialog.show();
                                // Focus is requested after 300 ms on the UI thread, giving the
                                // dialog time to show before the password box is focused.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The fragment may be detached during the delay, and
                                        // getSystemService would then be called on a null
                                        // activity.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (imm.isActive()){
                                            // 输入法可用时让密码框获取焦点
                                            dialog.EditTextFouse();
                                        }
                                    }
                                }, 300);
                            }
                        },"取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.restart_subsidy:
                // Opens the same screen as the change button, with an extra argument of 1.
                ModifySubsidyFrament.launch(getActivity(),subsidyPicBean,1);
                break;
            case R.id.wechat_share:
                // The share content is fetched first, and onGetShareSuccess shares it once it
                // arrives.
                presenter.getShareMsg();
                break;
            default:
                break;
        }
    }


    /**
     * Second presenter, handling plan data, sharing, the password check and stopping. It is
     * created with the fragment and used by the click handlers, the receiver and onConfrim.
     */
    ParentAllowancePresenter presenter =new ParentAllowancePresenter(this){
        @Override
        public void onGetShareSuccess(ShareContentBean bean) {
            // Casts the host activity to BaseActivity, so the cast fails under any other host.
            MyUmengUtil.getInstance((BaseActivity) getActivity()).shareToWeixin(bean);
        }

        @Override
        public void onToggleSuccess(int whichToastToShow) {
            // Only code 0, the value this class passes to toggleSubsidy to stop the plan, triggers
            // the refresh broadcast and the success toast.
            if (whichToastToShow==0){
                MyBroadcastManager.sendGetSubsidyInfoBroad(getActivity());
                CustomerToast customerToast = new CustomerToast(getActivity(),R.drawable.ok_icon,"补贴终止成功",1);
            }
        }

        @Override
        public void onGetSubsidySucdcess(SubsidyPicBean subsidyPicBean) {
            // Follows the same path as a list load: redraw the header, then keep the bean for the
            // change and restart buttons.
            super.onGetSubsidySucdcess(subsidyPicBean);
            syncView(subsidyPicBean);
            FmLcInfoFragment.this.subsidyPicBean = subsidyPicBean ;
        }

        @Override
        public void onCheckPwdSuccess() {
            super.onCheckPwdSuccess();
            // Password accepted: send the stop request with 0 and close the password dialog. The
            // result comes back in onToggleSuccess.
            presenter.toggleSubsidy(0);
            if (dialog!=null){
                dialog.dismiss();
            }
        }

        @Override
        public void onCheckPwdFail() {
            // On a wrong password the dialog stays open and shows the error text, so the user can
            // try again.
            super.onCheckPwdFail();
            if (dialog!=null){
                dialog.refreshEeeorTip("交易密码输入错误");
            }
        }

        @Override
        public void onChangeFaile() {
            super.onChangeFaile();
        }
    };

    @Override
    public void onConfrim(PasswordCornerDialog dialog, String psw) {
        // Only forwards the password; the outcome arrives in onCheckPwdSuccess or onCheckPwdFail.
        presenter.checkPwd(psw);
    }

    @Override
    public void onCancel() {

    }

/**
     * 刷新头部
     * @param bean 补贴信息
     */
    @SuppressLint("SetTextI18n")
private void syncView(SubsidyPicBean bean) {
    // When the bean has no data part, nothing in the header changes, and the list indicators at
    // the end are not stopped either.
    SubsidyPicBean.DataBean data = bean.getData();
    if(data!=null){
        parentTpye = data.getParenttype();
        // The empty-string prefix only turns the formatted value into text; for example, 3000
        // shows as 3,000.00.
        sumSubsidy.setText(""+format.format(data.getWithholdamount()));
        subsidyTimes.setTextSize(42);
        subsidyTimes.setText(""+data.getTotaltimes());
        //父母头像
        if (data.getParenttype()==1){
            parentAvatar.setImageResource(R.drawable.avatar_mother);
        }else {
            parentAvatar.setImageResource(R.drawable.avatar_father);
        }
        if (!TextUtils.isEmpty(data.getPwxpicurl()))
            getImageLoader().downLoadImage(data.getPwxpicurl(), parentAvatar);
        //自己头像
        getImageLoader().downLoadImage(data.getUserpicurl(),selfAvatar,R.drawable.deafult_avatar,R.drawable.deafult_avatar);
        //判断状态
        if (data.getBindstatus()==0&&data.getPlanstatus()==0){//未激活 未绑卡 初始化
            // The state chain handles only four bindstatus/planstatus pairs: 0/0 and 0/2 show the
            // not-activated panel, while 1/1 and 1/2 show the active panel. Any other pair leaves
            // every visibility as the previous call set it.
            noActivatedLayout.setVisibility(View.VISIBLE);
            activateLayout.setVisibility(View.GONE);
            restartSubsidy.setVisibility(View.GONE);//隐藏重新开启补贴按钮
            fristOrNextDebit.setVisibility(View.GONE);//扣款日期布局
        }else if (data.getBindstatus()==1&&data.getPlanstatus()==1){ //正常进行中 bindstatus:1 ,planst:1
            noActivatedLayout.setVisibility(View.GONE);
            activateLayout.setVisibility(View.VISIBLE);
            subsidyStateIV.setImageResource(R.drawable.subsidy_activie);
            subsidyStateTV.setText("进行中");
            restartSubsidy.setVisibility(View.GONE);//隐藏重新开启补贴按钮
            fristOrNextDebit.setVisibility(View.VISIBLE);//扣款日期布局
            // If both dates are present and equal (A and A), it shows the first-debit label with
            // A; if they differ (A and B), it shows the next-debit label with B. If only the next
            // date is present, it is shown; if only the first is present, the labels are left as
            // they were.
            if (!TextUtils.isEmpty(data.getFirstdebittime())&&!TextUtils.isEmpty(data.getNextdebittime())){//首次扣款时：都是第一次给的
                if (data.getFirstdebittime().equals(data.getNextdebittime())){
                    debitDate.setText("首次扣款日期");
                    fristTurnOutDate.setText(data.getFirstdebittime());//首次扣款日期
                }else if (!TextUtils.isEmpty(data.getNextdebittime())){
                    debitDate.setText("下次扣款日期");
                    fristTurnOutDate.setText(data.getNextdebittime());//下次扣款日期
                }
            }else if (!TextUtils.isEmpty(data.getNextdebittime())){
                debitDate.setText("下次扣款日期");
                fristTurnOutDate.setText(data.getNextdebittime());//下次扣款日期
            }
        }else if ((data.getBindstatus()==1&&data.getPlanstatus()==2)){//已暂停 激活但停止了 已暂停bindstatus:1 ,planst:2 加载最后一次日期：
            noActivatedLayout.setVisibility(View.GONE);
            activateLayout.setVisibility(View.VISIBLE);
            subsidyStateIV.setImageResource(R.drawable.subsidy_stop);
            subsidyStateTV.setText("已暂停");
            restartSubsidy.setVisibility(View.VISIBLE);//显示重新开启补贴按钮
            restartSubsidy.setEnabled(true);
            // A paused plan with total times 0 hides the date row; otherwise the row shows the
            // last debit date.
            if (data.getTotaltimes()==0){
                fristOrNextDebit.setVisibility(View.GONE);//扣款日期布局
            }else {
                fristOrNextDebit.setVisibility(View.VISIBLE);//扣款日期布局
                debitDate.setText("最后一次扣款");
                fristTurnOutDate.setText(data.getLastdebittime());//最后一次扣款日期
            }
        }else if ((data.getBindstatus()==0&&data.getPlanstatus()==2)){//未绑卡、未激活但停止了 未激活 bindstatus:0 ,planst:2 初始化
            noActivatedLayout.setVisibility(View.VISIBLE);
            activateLayout.setVisibility(View.GONE);
            restartSubsidy.setVisibility(View.VISIBLE);//显示重新开启补贴按钮
            restartSubsidy.setEnabled(true);
            fristOrNextDebit.setVisibility(View.GONE);//扣款日期布局
        }
        // These fields are set in every state; for example, amount 500 gives 500.00元/月 and debit
        // day 15 gives 每月15日.
        monthSubsidy.setText(format.format(data.getAmount())+"元/月");
        bankCard.setText(data.getCardinfo());
        turnOutDate.setText("每月"+data.getDebittime()+"日");
        // Both indicators are stopped here because the list callback and the plan reload both end
        // in this method.
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }
}

    @Override
    public void onXListItemClicked(BaseBean mBaseBean, int headerViewsCount) {
    }

    //圆点虚线
    private void initDotLineView() {
        // Nine 6dp dots with a 6dp gap before every dot but the first: 9×6 + 8×6 = 102dp of row.
        for (int i = 0; i < 9; i++) {
            ImageView dot = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    MyUtil.convertDpToPx(6), MyUtil.convertDpToPx(6));
            if (i != 0) {
                lp.leftMargin = MyUtil.convertDpToPx(6);
            }
            dot.setLayoutParams(lp);
            dot.setImageResource(R.drawable.gray_dot_6);
            dotLine.addView(dot);
        }
    }

/**
 * Password dialog of the current stop attempt. It is null until the first stop confirm and is
 * replaced on each later one.
 */
private PasswordCornerDialog dialog ;

    //刷新
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every refresh broadcast reloads the plan data, and the answer arrives in
            // onGetSubsidySucdcess.
            presenter.getSubsidyInfoWithPic();
        }
    };

private void initAnim(final View view) {
    // Scaling from 0.9 to 1.7 around the centre while fading from 0.5 to 0 over 1600 ms makes one
    // outward pulse.
    AnimationSet set = new AnimationSet(true);
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f,1.7f,0.9f,1.7f,
            Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
    AlphaAnimation alpha = new AlphaAnimation(0.5f,0f);
    set.addAnimation(scaleAnimation);
    set.addAnimation(alpha);
    set.setDuration(1600);
    set.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Looping is done by building and starting a fresh set each time one ends, so nothing
            // here ever stops the pulse.
            initAnim(view);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    });
    view.startAnimation(set);
}

}
