/*
 * Builds a scrolling screen whose list carries a header with three rate figures, an action button
 * and animated background images, plus a footer with a link that is shown or hidden. An
 * IZnZhuanPresenter made in createPresenter delivers list pages and header data; the first page,
 * or a head refresh from onResume, is stored in mZnZhuanNetData and pushed into the header by
 * setZnZhuanHeadData. An IAssetsPresenter, queried once in onCreateView, decides whether the
 * footer link is visible and where it leads. onResume must run after onCreateView, because it
 * reads headHeight and the header image fields to compute the streak paths and start the looping
 * animations.
 */
package com.zenvivik.ylb.module.zhineng;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.base.ui.XListFloatTitleFragment;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.presenter.IAssetsPresenter;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.presenter.IZnZhuanPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.utils.MyTiaoUtil;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.List;

public class ZnZhuanFragment extends XListFloatTitleFragment implements CommonHandler.MessageHandler{
    public static final String TAG = "ZnZhuanFragment";


    /**
     * Latest header payload, replaced by page-one results and by head refreshes; null until the
     * first one arrives, which setZnZhuanHeadData treats as nothing to show.
     */
    private IZnZhuanPresenter.ZnZhuanItemNetResult.ZnZhuanNetData mZnZhuanNetData;

    private TextView zn_zhuan_rate1_tv;
    private TextView zn_zhuan_rate1_des_tv;
    private TextView zn_zhuan_rate2_tv;
    private TextView zn_zhuan_rate2_des_tv;
    private TextView zn_zhuan_rate3_tv;
    private TextView zn_zhuan_rate3_des_tv;
    private TextView zn_zhuan_more_tv;
    private Button zn_zhuan_submit_btn;

    private TextView commonProblem;
    private TextView heGuiPublic;

    /**
     * Header height in pixels used for the streak paths; set to 320 dp converted to pixels at the
     * end of onCreateView, before onResume reads it.
     */
    private int headHeight = 0;
    private ImageView zn_zhuan_bg_iv;
    private ImageView zn_zhuan_bg_star_iv;
    private ImageView zn_zhuan_ball_1_iv;
    private ImageView zn_zhuan_ball_2_iv;
    private ImageView zn_zhuan_ball_3_iv;
    private ImageView zn_zhuan_ball_4_iv;
    private ImageView zn_zhuan_liuxing1_iv;
    private ImageView zn_zhuan_liuxing2_iv;
    private ImageView zn_zhuan_liuxing3_iv;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass creates mXListView and the float_title views, so it must run before
        // anything below touches them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().hideTitle();//隐藏标题
        View headV = inflater.inflate(R.layout.zn_zhuan_layout, null);
        View footV = inflater.inflate(R.layout.zn_zhuan_bottom,null);
        mXListView.addHeaderView(headV);
        mXListView.addFooterView(footV);
        mXListView.setVerticalScrollBarEnabled(false);
        mXListView.setHeaderDividersEnabled(false);
        zn_zhuan_rate1_tv = (TextView) headV.findViewById(R.id.zn_zhuan_rate1_tv);
        zn_zhuan_rate1_des_tv = (TextView) headV.findViewById(R.id.zn_zhuan_rate1_des_tv);
        zn_zhuan_rate2_tv = (TextView) headV.findViewById(R.id.zn_zhuan_rate2_tv);
        zn_zhuan_rate2_des_tv = (TextView) headV.findViewById(R.id.zn_zhuan_rate2_des_tv);
        zn_zhuan_rate3_tv = (TextView) headV.findViewById(R.id.zn_zhuan_rate3_tv);
        zn_zhuan_rate3_des_tv = (TextView) headV.findViewById(R.id.zn_zhuan_rate3_des_tv);
        zn_zhuan_more_tv = (TextView) headV.findViewById(R.id.zn_zhuan_more_tv);
        zn_zhuan_submit_btn = (Button) headV.findViewById(R.id.zn_zhuan_submit_btn);
        // Both side icons of the floating title are hidden, leaving only its text, which onScroll
        // fills.
        float_title_left_iv.setVisibility(View.GONE);
        float_title_right_iv.setVisibility(View.GONE);
        commonProblem = (TextView) headV.findViewById(R.id.common_problem);
        heGuiPublic = (TextView) footV.findViewById(R.id.he_gui_public);
        // Asks the assets presenter for the rule-publish state; heGuiPublic is already bound
        // above, so the callback can show or hide it.
        switchPresenter.getAssetsZichan4Info();

        zn_zhuan_bg_iv = (ImageView) headV.findViewById(R.id.zn_zhuan_bg_iv);
        zn_zhuan_bg_star_iv = (ImageView) headV.findViewById(R.id.zn_zhuan_bg_star_iv);
        zn_zhuan_ball_1_iv  = (ImageView) headV.findViewById(R.id.zn_zhuan_ball_1_iv);
        zn_zhuan_ball_2_iv  = (ImageView) headV.findViewById(R.id.zn_zhuan_ball_2_iv);
        zn_zhuan_ball_3_iv  = (ImageView) headV.findViewById(R.id.zn_zhuan_ball_3_iv);
        zn_zhuan_ball_4_iv  = (ImageView) headV.findViewById(R.id.zn_zhuan_ball_4_iv);
        zn_zhuan_liuxing1_iv = (ImageView) headV.findViewById(R.id.zn_zhuan_liuxing1_iv);
        zn_zhuan_liuxing2_iv = (ImageView) headV.findViewById(R.id.zn_zhuan_liuxing2_iv);
        zn_zhuan_liuxing3_iv = (ImageView) headV.findViewById(R.id.zn_zhuan_liuxing3_iv);
        initView();
        setClickListener();

        // Fixed fallback height: setMyHeadHeight is not called here, so generate4Point always sees
        // this 320 dp value.
        headHeight = MyUtil.convertDpToPx(320);
        return view;
    }

    @Override
    public void setXListViewdivider() {
        mXListView.setDivider(ContextCompat.getDrawable(getContext(), R.color.main_line));
        // A zero height keeps rows undivided even though a divider drawable is set.
        mXListView.setDividerHeight(0);
        mXListView.setHeaderDividersEnabled(false);
    }


    private void setMyHeadHeight(View bgIV){
        // Scales the 375:325 design ratio to the screen width, e.g. width 1080 gives 1080*325/375
        // = 936 px; a non-positive result, as with an unknown width of 0, falls back to 320 dp.
        int height = mScreenWidth*325/375;
        ViewGroup.LayoutParams layoutParams = bgIV.getLayoutParams();
        headHeight = layoutParams.height = height;
        if(layoutParams.height <= 0){
            headHeight = MyUtil.convertDpToPx(320);
            layoutParams.height = headHeight;
        }
        bgIV.setLayoutParams(layoutParams);
    }

    @Override
    public void setClickListener() {
        // The four views share this fragment's onClick; heGuiPublic's listener may later be
        // replaced by the assets callback.
        zn_zhuan_more_tv.setOnClickListener(this);
        zn_zhuan_submit_btn.setOnClickListener(this);
        commonProblem.setOnClickListener(this);
        heGuiPublic.setOnClickListener(this);
    }

    @Override
    public void refreshFragment() {
        // Only the header data is refreshed here; list pages are loaded by the list presenter's
        // own paging.
        getIZnZhuanPresenter().sendHeadRefreshRequest();
    }

    @Override
    public void refreshTitle(int currentIndex, String category) {

    }

    @Override
    public void changeTitle(int scrollY, String category) {

    }


    @Override
    public void onClick(View v) {
        // The superclass handles its own views first, so ids not matched below are left to it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.zn_zhuan_submit_btn:
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://wealth.example/m/fintech/risk_init.do", false);
                // Each tracked tap records an event key together with the page it opened; the
                // other two cases open a page without recording one.
                DadianSetting.saveDadian("ylb_click_zn_zntg", "https://wealth.example/m/fintech/risk_init.do");
                break;
            case R.id.common_problem:
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://wealth.example/m/help/fintech_faq.do", true);
                break;
            case R.id.zn_zhuan_more_tv:
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://wealth.example/m/fintech/choice_fintech.do", false);
                DadianSetting.saveDadian("ylb_click_zn_gd", "https://wealth.example/m/fintech/choice_fintech.do");
                break;
            case R.id.he_gui_public:
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "", true);
                break;
        }
    }


    @Override
    public void onXListItemClicked(BaseBean baseBean, int position) {

    }

    @Override
    public YlbBaseListAdapter createListAdaper() {
        // The adapter starts with no data; rows come from onMyRequestSuccess and are bound through
        // ZnZhuanItemViewHolder.
        return new YlbBaseListAdapter(getActivity(), null, R.layout.zn_zhuan_list_layout, IZnZhuanPresenter.ZnZhuanItemViewHolder.class) {
            @Override
            public BaseListViewItemClickListener createListViewItemClickListener(int position) {
                return new BaseListViewItemClickListener(position) {
                    @Override
                    public void onMyClick(View v) {
                        // Only taps on the row's zn_zhuan_layout view count as item clicks, and
                        // the item is looked up again by the listener's stored position.
                        if (v.getId() == R.id.zn_zhuan_layout) {
                            onMyListItemClicked((BaseBean) getItem(getPosition()), getPosition());
                        }
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Each bound row posts a message with what 1, the position in arg1 and the item in
                // obj; handleMessage handles it only while the fragment is attached.
                mHandler.obtainMessage(1, position, 0, getItem(position)).sendToTarget();
                return view;
            }
        };
    }

    public void onMyListItemClicked(BaseBean baseBean, int position) {
        // The instanceof test also rejects null and any other bean type, so only list items of the
        // expected type open the topic screen.
        if (baseBean != null && baseBean instanceof IZnZhuanPresenter.ZnZhuanItemNetResult.ZnZhuanItemNetDataBean) {
            IZnZhuanPresenter.ZnZhuanItemNetResult.ZnZhuanItemNetDataBean bean = (IZnZhuanPresenter.ZnZhuanItemNetResult.ZnZhuanItemNetDataBean) baseBean;
            MyTiaoUtil.goZnZhuanTi(getActivity(),bean.getCategoryid(),bean.getTitle());
        }
    }

    @Override
    public IXListViewPresenter createPresenter() {
        IZnZhuanPresenter zixunPresenter = new IZnZhuanPresenter(this) {
            @Override
            public void onRequestZnZhuanSuccess(int page, ZnZhuanItemNetResult.ZnZhuanNetData zhuanNetData) {
                // Every page's list goes to the shared list logic, but only page one also replaces
                // the header data, so later pages leave the header as it is.
                onMyRequestSuccess(page, zhuanNetData.getList());
                if (page == 1) {
                    mZnZhuanNetData = zhuanNetData;
                    setZnZhuanHeadData();
                }
            }

            @Override
            public void onRequestStart(int page) {
                onMyRequestStart(page);
            }

            @Override
            public void onRequestEnd(int page) {
                onMyRequestEnd(page);
            }

            @Override
            public void onRequestFailure(int page) {
                super.onRequestFailure(page);
                onMyRequestFailure(page);
            }

            @Override
            public void onRequestZnZhuanFailure(int page, ZnZhuanItemNetResult.ZnZhuanNetData zhuanNetData) {
                // On failure the loading view is hidden and the content shown, then whatever data
                // came back is handled exactly as a success, header included for page one.
                loadVg.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                onRequestZnZhuanSuccess(page, zhuanNetData);
            }

            // Left empty because list results arrive through onRequestZnZhuanSuccess instead.
            @Override
            public void onRequestSuccess(int page, List<? extends BaseBean> baseBeans) {

            }

            @Override
            public void onRefreshPage() {
                onMyRefreshPage();
            }

            @Override
            public void onGetHeadRefreshRequestSuccess(ZnZhuanItemNetResult.ZnZhuanNetData zhuanNetData) {
                // A head refresh updates the header only; the list is untouched.
                mZnZhuanNetData = zhuanNetData;
                setZnZhuanHeadData();
            }
        };
        return zixunPresenter;
    }

    public IZnZhuanPresenter getIZnZhuanPresenter() {
        return (IZnZhuanPresenter) getIXListViewPresenter();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Order matters: generate4Point must fill the three point fields before liuxingAnimation
        // reads them, and each resume restarts every animation because setAnimation replaces the
        // previous one.
        refreshFragment();
        generate4Point();
        shanshuoAnimation(zn_zhuan_bg_star_iv);
        suoFangAnimation(zn_zhuan_ball_1_iv);
        suoFangAnimation(zn_zhuan_ball_2_iv);
        suoFangAnimation(zn_zhuan_ball_3_iv);
        suoFangAnimation(zn_zhuan_ball_4_iv);
        // Delays of 0, 500 and 800 ms stagger the three streaks so they do not move in step.
        liuxingAnimation(zn_zhuan_liuxing1_iv,mPointLiuXing1,0);
        liuxingAnimation(zn_zhuan_liuxing2_iv,mPointLiuXing2,500);
        liuxingAnimation(zn_zhuan_liuxing3_iv,mPointLiuXing3,800);
    }

    public static final int HANDLER_SET_FMLICAI_TIP = 500;

    @Override
    public void handleMessage(Message msg) {
        // Messages can arrive after the fragment is detached; a null context means there is
        // nothing left to update.
        if(getContext() == null){
            return;
        }
        switch (msg.what) {
            case HANDLER_SET_FMLICAI_TIP:
                break;
            default:
                break;
        }
    }


    /**
     * Routes posted messages back to this fragment's handleMessage through the MessageHandler
     * interface it implements.
     */
    private Handler mHandler = new CommonHandler(this);


    private IAssetsPresenter switchPresenter = new IAssetsPresenter(this){
        @Override
        public void onGetRulePublishSuccess(boolean isPublish, final String url) {
            if(isPublish){
                heGuiPublic.setVisibility(View.VISIBLE);
                heGuiPublic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(url)){
                            WebViewActivity.gotoWebViewActivity(getActivity(),"",url,true);
                        }
                    }
                });
            }else{
                heGuiPublic.setVisibility(View.GONE);
            }
        };
    };

    public void setZnZhuanHeadData() {
        // Returns early if data has not arrived or the header views are not yet bound, for
        // instance when a result comes back before onCreateView.
        if (mZnZhuanNetData == null || zn_zhuan_rate1_tv == null) {
            return;
        }
        // Each rate is shown with a percent sign appended, and its unit text goes in the matching
        // description view.
        zn_zhuan_rate1_tv.setText(mZnZhuanNetData.getIncome_rate1()+"%");
        zn_zhuan_rate1_des_tv.setText(mZnZhuanNetData.getIncome_unit1());
        zn_zhuan_rate2_tv.setText(mZnZhuanNetData.getIncome_rate2()+"%");
        zn_zhuan_rate2_des_tv.setText(mZnZhuanNetData.getIncome_unit2());
        zn_zhuan_rate3_tv.setText(mZnZhuanNetData.getIncome_rate3()+"%");
        zn_zhuan_rate3_des_tv.setText(mZnZhuanNetData.getIncome_unit3());

        // The button reads one label only when the risk-test flag is non-zero and the user is
        // logged in; a zero flag or a logged-out user gets the other label.
        if(mZnZhuanNetData.getIsrisktest()!=0 && UserInfo.getInstance().isLogin()){
            zn_zhuan_submit_btn.setText("进入我的组合");
        }else{
            zn_zhuan_submit_btn.setText("定制我的方案");
        }

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // With no laid-out children getChildAt returns null, so there is no top offset to read yet.
        View itemView = view.getChildAt(0);
        if (itemView == null) {
            return;
        }
        // Once the first visible item is past index 1, 200 px are taken off its top so the title
        // shows even when that row's offset is small. With top -30, position 0 gives -30 and no
        // change, while position 2 gives -230, which is below -60.
        int pos = firstVisibleItem;
        int top = itemView.getTop();
        if (pos > 1) {
            top = top - 200;
        }
        // set the floating title once the header has scrolled up far enough
        if (top < -60) {
            // The title text is only set here and never cleared, so it stays after scrolling back
            // up.
            float_title_toptitle_tv.setText("智能");
        }
    }

    /**
     * Start and end offsets for the three streak images; filled once by generate4Point and reused
     * on later resumes.
     */
    PointLiuXing mPointLiuXing1;
    PointLiuXing mPointLiuXing2;
    PointLiuXing mPointLiuXing3;

    public void liuxingAnimation(ImageView mImageView, PointLiuXing mPoint,long start) {
        // TranslateAnimation takes pixel deltas from the view's laid-out position, so each point
        // describes a movement, not screen coordinates.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(mPoint.startX, mPoint.endX,
                mPoint.startY, mPoint.endY);
        // The delay also lengthens each pass: a start of 500 gives a 4500 ms loop that first
        // begins 500 ms from now, and RESTART jumps back to the start point after every pass.
        mTranslateAnimation.setDuration(4000+start);
        mTranslateAnimation.setRepeatCount(Animation.INFINITE);
        mTranslateAnimation.setRepeatMode(Animation.RESTART);
        mTranslateAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis()+start);
        mImageView.setAnimation(mTranslateAnimation);
        mTranslateAnimation.start();
    }

    public void shanshuoAnimation(ImageView mImageView){
        // Fades between 10% and full opacity; with REVERSE each way takes 400 ms, so one blink
        // lasts 800 ms.
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.1f,1);
        mAlphaAnimation.setDuration(400);
        mAlphaAnimation.setRepeatCount(Animation.INFINITE);
        mAlphaAnimation.setRepeatMode(Animation.REVERSE);
        mImageView.setAnimation(mAlphaAnimation);
        mAlphaAnimation.start();
    }

    public void suoFangAnimation(ImageView mImageView){
        // Scales from 95% to 110% around the view's top-left corner, the default pivot, 5 seconds
        // each way.
        ScaleAnimation mScaleAnimation = new ScaleAnimation(0.95f,1.1f,0.95f,1.1f);
        mScaleAnimation.setDuration(5000);
        mScaleAnimation.setRepeatCount(Animation.INFINITE);
        mScaleAnimation.setRepeatMode(Animation.REVERSE);
        mImageView.setAnimation(mScaleAnimation);
        mScaleAnimation.start();
    }

    /**
     * Holds a streak's start and end deltas in pixels, as used by liuxingAnimation.
     */
    private class PointLiuXing{
         public float startX;
         public float startY;
         public float endX;
         public float endY;
    }

    public void generate4Point(){
        // The first point acts as a flag for all three, so paths are computed only once per
        // fragment instance, with the screen width and headHeight of that moment.
        if(mPointLiuXing1!=null){
            return;
        }
        mPointLiuXing1 = new PointLiuXing();
        // Integer arithmetic before the float store: with a width of 1080, 1080*3/4+100 = 910, and
        // with headHeight 960 the end Y is 960/2+100 = 580.
        mPointLiuXing1.startX = mScreenWidth*3/4+100;
        mPointLiuXing1.startY = -100;
        mPointLiuXing1.endX = -100;
        mPointLiuXing1.endY = headHeight/2+100;

        mPointLiuXing2 = new PointLiuXing();
        // The second and third streaks start beyond the right edge and end below the header, the
        // second crossing the full width to -200.
        mPointLiuXing2.startX = mScreenWidth+200;
        mPointLiuXing2.startY = headHeight/4-200;
        mPointLiuXing2.endX = -200;
        mPointLiuXing2.endY = headHeight+200;

        mPointLiuXing3 = new PointLiuXing();
        mPointLiuXing3.startX = mScreenWidth+100;
        mPointLiuXing3.startY = headHeight*3/4-100;
        mPointLiuXing3.endX = mScreenWidth/2-100;
        mPointLiuXing3.endY = headHeight+100;

    }
}
