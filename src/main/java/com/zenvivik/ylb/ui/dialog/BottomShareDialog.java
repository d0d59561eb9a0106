package com.zenvivik.ylb.ui.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.db.bean.ShareContentBean;
import com.zenvivik.ylb.module.share.umeng.MyUmengUtil;

/**
 * 底部弹出的分享面板：微信好友、微信朋友圈、取消。分享结果由 MyUmengUtil 提示并回调其 ShareResultListener。
 */
public class BottomShareDialog extends Dialog implements View.OnClickListener {
    private final BaseActivity activity;
    private final ShareContentBean shareContentBean;

    public BottomShareDialog(BaseActivity activity, ShareContentBean shareContentBean) {
        super(activity, R.style.BaseDialog);
        this.activity = activity;
        this.shareContentBean = shareContentBean;
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_share, null);
        setContentView(content);

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = activity.getResources().getDisplayMetrics().widthPixels;
        p.gravity = Gravity.BOTTOM;
        getWindow().setWindowAnimations(R.style.Dialog_anim);
        getWindow().setAttributes(p);

        content.findViewById(R.id.dialog_share_weixin).setOnClickListener(this);
        content.findViewById(R.id.dialog_share_circle).setOnClickListener(this);
        content.findViewById(R.id.dialog_share_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (shareContentBean == null) {
            return;
        }
        if (id == R.id.dialog_share_weixin) {
            MyUmengUtil.getInstance(activity).shareToWeixin(shareContentBean);
        } else if (id == R.id.dialog_share_circle) {
            MyUmengUtil.getInstance(activity).shareToWeixinCircle(shareContentBean);
        }
    }
}
