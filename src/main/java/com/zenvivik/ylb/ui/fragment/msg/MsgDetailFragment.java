/*
 * Shows one message's title, send time and HTML content. launch hosts this fragment in
 * SingleFragmentActivity with the caller's Bundle, which must carry a MsgEntity under the key
 * "MsgEntity". onCreate records an event, reads that entity and calls finish() when it is missing.
 * onCreateView then builds the content only when the entity is present.
 */
package com.zenvivik.ylb.ui.fragment.msg;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.db.greendao.MsgEntity;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.utils.MyTimeUtil;

import java.io.Serializable;

/** 消息中心：消息详情界面 */
public class MsgDetailFragment extends BaseFragment {

    public static final String TAG = "MsgDetailFragment";

    public static void launch(Context context, Bundle bundle) {
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, MsgDetailFragment.class, bundle));
    }

    @Bind(R.id.msg_title_tv) TextView msg_title_tv;
    @Bind(R.id.msg_time_tv) TextView msg_time_tv;
    @Bind(R.id.msg_content_tv) TextView msg_content_tv;

    private MsgEntity mMsgEntity;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记录打点
        DadianSetting.saveDadian("ylb_click_gg_xq", null);

        // A missing Bundle, a missing key or a value of another type all leave mMsgEntity null. A
        // wrong type throws ClassCastException in the cast, and the empty catch absorbs it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                Serializable serializable = bundle.getSerializable("MsgEntity");
                mMsgEntity = (MsgEntity) serializable;
            } catch (Exception e) {
            }
        }
        if (mMsgEntity == null) {
            finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (mMsgEntity == null) {
            // finish() in onCreate does not stop the view from being built
            return root;
        }
        getConfigureFragmentTitle().showTitle();

        // Binding must precede initView, which dereferences the bound TextViews as well as
        // mMsgEntity.
        ButterKnife.bind(this, setContentView(R.layout.msg_detail));
        initView();
        setClickListener();
        return root;
    }

    private void initView() {
        getConfigureFragmentTitle().setTitleCenter(R.string.title_msg_detail);
        msg_title_tv.setText(mMsgEntity.getTitle());
        // The title is set as stored, while the send time goes through MyTimeUtil.formatDefault
        // before it is shown.
        msg_time_tv.setText(MyTimeUtil.formatDefault(mMsgEntity.getSendTime()));
        // TextUtils.isEmpty covers both null and empty content. Html.fromHtml therefore only sees
        // non-empty text; otherwise the view is cleared to an empty string.
        if (!TextUtils.isEmpty(mMsgEntity.getContent())) {
            msg_content_tv.setText(Html.fromHtml(mMsgEntity.getContent()));
        } else {
            msg_content_tv.setText("");
        }
    }

    @Override
    public void setClickListener() {
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void changeTitle(int buttonId, String str) {

    }

    @Override
    public void refreshTitle(int buttonId, String str) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
        }
    }
}
