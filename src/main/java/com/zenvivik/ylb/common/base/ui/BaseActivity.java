package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseApplication;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.net.NetManager;
import com.zenvivik.ylb.common.net.volley.ImageLoader;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.module.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 承载 Fragment 的页面基类（support-v4 FragmentActivity）。
 * <p>
 * 视图结构：公共头部（与 BaseFragment 相同，{@link ConfigureFragmentTitle} 控制）+ id 为 R.id.content 的容器；
 * {@link #setContentView(int)} 把布局放进该容器，{@link #loadFragment(int, String, Class)} 把 Fragment 放进指定容器。
 * 作为 {@link BaseViewImpl}，请求经 {@link NetManager} 发送，页面销毁时取消尚未结束的请求。
 * 返回键先交给当前 Fragment（{@link #getDefaultFragmentTag()} 对应的 BaseFragment）处理。
 * 与 common.base.type1.BaseActivity（有标题栏 TitleBar、子类提供布局 id、同类页面只留一个）不是同一种页面。
 */
public class BaseActivity extends FragmentActivity implements BaseViewImpl, View.OnClickListener, CommonHandler.MessageHandler {

    /** 当前 Fragment 的 tag */
    protected String mCurrentFragmentTag;
    /** 头部右侧第二个文字按钮 */
    protected TextView titleRight2;

    private final Handler mHandler = new CommonHandler(this);
    private FrameLayout mContent;
    private View mTitleView;
    private ConfigureFragmentTitle mConfigureFragmentTitle;
    private LoadingDialog mLoadingDialog;
    private final List<Request<?>> mRequests = new ArrayList<Request<?>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = BaseTitleView.create(this);
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContent = new FrameLayout(this);
        mContent.setId(R.id.content);
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);

        mConfigureFragmentTitle = new ConfigureFragmentTitle(this, root, this, new ImageLoader(this));
        mConfigureFragmentTitle.hideRightTipLayout();
        titleRight2 = mConfigureFragmentTitle.getTitleRight2();

        if (getApplication() instanceof BaseApplication) {
            BaseApplication.startActivity(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // after this launch step has shown the window, so the content is attached (isShown) when it loads
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onLoad();
                }
            }
        });
    }

    /** 页面创建完成并显示后加载数据，子类实现 */
    protected void onLoad() {
    }

    /** 把布局放进内容容器（替换原有内容），头部保留 */
    @Override
    public void setContentView(int layoutResID) {
        View view = LayoutInflater.from(this).inflate(layoutResID, mContent, false);
        setContentView(view);
    }

    /** 把视图放进内容容器（替换原有内容），头部保留 */
    @Override
    public void setContentView(View view) {
        mContent.removeAllViews();
        mContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 隐藏公共头部 */
    public void hideTitle() {
        mTitleView.setVisibility(View.GONE);
    }

    /** 显示公共头部并设置标题 */
    public void setTitle(String title) {
        mTitleView.setVisibility(View.VISIBLE);
        mConfigureFragmentTitle.showTitle();
        mConfigureFragmentTitle.setTitleCenter(title);
        super.setTitle(title);
    }

    /**
     * 把 Fragment 放进容器。已有同 tag 的 Fragment（如页面重建时由系统恢复）时直接返回它。
     */
    protected Fragment loadFragment(int containerId, String tag, Class<? extends Fragment> cls) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                fragment = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create fragment " + cls.getName(), e);
            }
            fm.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
        }
        mCurrentFragmentTag = tag;
        return fragment;
    }

    /** 当前 Fragment 的 tag */
    protected String getDefaultFragmentTag() {
        return mCurrentFragmentTag;
    }

    /** 返回键：当前 BaseFragment 处理了就不再往下传 */
    @Override
    public void onBackPressed() {
        String tag = getDefaultFragmentTag();
        Fragment fragment = tag == null ? null : getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof BaseFragment && fragment.isAdded() && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** 头部点击：返回键结束页面 */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back_iv || id == R.id.search_back_iv) {
            onBackPressed();
        }
    }

    /** getHandler() 的消息，子类按需处理 */
    @Override
    public void handleMessage(Message msg) {
    }

    /** 主线程 Handler，消息交给 {@link #handleMessage(Message)} */
    public Handler getHandler() {
        return mHandler;
    }

    public Context getContext() {
        return this;
    }

    /** 窗口的 DecorView（用作弹窗的父视图） */
    public View getActivityDecrView() {
        return getWindow().getDecorView();
    }

    /** 状态栏高度（px），取不到时为0 */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** 隐藏软键盘 */
    public void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus == null) {
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ---------------- BaseViewImpl ----------------

    @Override
    public void send(Request<?> request) {
        if (request == null) {
            return;
        }
        synchronized (mRequests) {
            mRequests.add(request);
        }
        new NetManager(this).send(request);
    }

    @Override
    public void cancel(Request<?> request) {
        if (request == null) {
            return;
        }
        synchronized (mRequests) {
            mRequests.remove(request);
        }
        request.cancel();
    }

    @Override
    public void showDialog(Request<Object> request) {
        showDialog(request, "加载中...");
    }

    /** 显示进度框，返回键取消进度框时同时取消请求 */
    @Override
    public void showDialog(final Request<Object> request, String message) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, message);
        } else {
            mLoadingDialog.setText(message);
        }
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (request != null) {
                    cancel(request);
                }
            }
        });
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideDialog(Request<Object> request) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** 不带进度框的加载：头部显示加载圈 */
    @Override
    public void showLoading(Request<Object> request) {
        mConfigureFragmentTitle.getTitleLoading().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading(Request<Object> request) {
        mConfigureFragmentTitle.getTitleLoading().setVisibility(View.GONE);
    }

    @Override
    public void showToast(String text) {
        if (text != null && text.length() > 0) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        List<Request<?>> pending;
        synchronized (mRequests) {
            pending = new ArrayList<Request<?>>(mRequests);
            mRequests.clear();
        }
        for (Request<?> r : pending) {
            r.cancel();
        }
        if (getApplication() instanceof BaseApplication) {
            BaseApplication.destroyActivity(this);
        }
        super.onDestroy();
    }
}
