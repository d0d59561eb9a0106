package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;

/**
 * 页面公共头部（BaseActivity、BaseFragment 共用），视图在代码中创建，带有
 * {@link ConfigureFragmentTitle} 查找的全部 id：返回键、左右文字按钮、居中标题、头像、右上角消息提示、
 * 加载圈，以及默认隐藏的搜索头部。
 */
class BaseTitleView {

    private BaseTitleView() {
    }

    static View create(Context context) {
        LinearLayout whole = new LinearLayout(context);
        whole.setId(R.id.title_whole);
        whole.setOrientation(LinearLayout.VERTICAL);
        whole.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));

        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(R.id.title_layout);
        whole.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

        // 左侧：返回键、小图标、头像、两个文字按钮
        LinearLayout left = new LinearLayout(context);
        left.setId(R.id.title_left1_ly);
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftLp.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(left, leftLp);

        ImageView back = new ImageView(context);
        back.setId(R.id.title_back_iv);
        back.setImageResource(R.drawable.back);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setContentDescription("返回");
        left.addView(back, new LinearLayout.LayoutParams(dp(context, 44), ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView smallIcon = new ImageView(context);
        smallIcon.setId(R.id.left_small_icon);
        smallIcon.setVisibility(View.GONE);
        left.addView(smallIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout head = new RelativeLayout(context);
        head.setId(R.id.headLayout);
        head.setVisibility(View.GONE);
        LinearLayout.LayoutParams headLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headLp.leftMargin = dp(context, 12);
        left.addView(head, headLp);
        ImageView headImage = new ImageView(context);
        headImage.setId(R.id.image_head);
        head.addView(headImage, new RelativeLayout.LayoutParams(dp(context, 25), dp(context, 25)));
        ImageView mask = new ImageView(context);
        mask.setId(R.id.image_mask);
        mask.setVisibility(View.GONE);
        head.addView(mask, new RelativeLayout.LayoutParams(dp(context, 25), dp(context, 25)));

        left.addView(textButton(context, R.id.title_left1, 15));
        left.addView(textButton(context, R.id.title_left2, 15));

        // 居中标题
        TextView center = new TextView(context);
        center.setId(R.id.title_center);
        center.setTextColor(Color.WHITE);
        center.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center.setSingleLine(true);
        center.setEllipsize(TextUtils.TruncateAt.END);
        center.setMaxWidth(dp(context, 220));
        RelativeLayout.LayoutParams centerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(center, centerLp);

        // 右侧：加载圈、两个文字按钮、消息提示
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLp.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(right, rightLp);

        ProgressBar loading = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loading.setId(R.id.title_loading);
        loading.setVisibility(View.GONE);
        right.addView(loading, new LinearLayout.LayoutParams(dp(context, 20), dp(context, 20)));

        right.addView(textButton(context, R.id.title_right1, 15));
        right.addView(textButton(context, R.id.title_right2, 15));

        FrameLayout tip = new FrameLayout(context);
        tip.setId(R.id.title_right_tip_layout);
        tip.setVisibility(View.GONE);
        tip.setPadding(dp(context, 8), 0, dp(context, 12), 0);
        right.addView(tip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView tipIv = new ImageView(context);
        tipIv.setId(R.id.title_right_tip_iv);
        tip.addView(tipIv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView badge = new TextView(context);
        badge.setId(R.id.title_right_tip_badge_iv);
        badge.setVisibility(View.GONE);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setGravity(Gravity.CENTER);
        badge.setBackgroundColor(Color.RED);
        badge.setMinWidth(dp(context, 14));
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 14), Gravity.TOP | Gravity.RIGHT);
        badgeLp.topMargin = dp(context, 8);
        tip.addView(badge, badgeLp);

        // 带搜索框的头部，默认隐藏
        LinearLayout search = new LinearLayout(context);
        search.setId(R.id.new_title_with_search);
        search.setOrientation(LinearLayout.HORIZONTAL);
        search.setGravity(Gravity.CENTER_VERTICAL);
        search.setVisibility(View.GONE);
        whole.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        ImageView searchBack = new ImageView(context);
        searchBack.setId(R.id.search_back_iv);
        searchBack.setImageResource(R.drawable.back);
        searchBack.setScaleType(ImageView.ScaleType.CENTER);
        search.addView(searchBack, new LinearLayout.LayoutParams(dp(context, 44), ViewGroup.LayoutParams.MATCH_PARENT));
        TextView searchTips = new TextView(context);
        searchTips.setId(R.id.search_tips);
        searchTips.setTextColor(Color.parseColor("#999999"));
        searchTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchTips.setBackgroundColor(Color.WHITE);
        searchTips.setGravity(Gravity.CENTER_VERTICAL);
        searchTips.setPadding(dp(context, 12), 0, dp(context, 12), 0);
        LinearLayout.LayoutParams tipsLp = new LinearLayout.LayoutParams(0, dp(context, 32), 1);
        tipsLp.rightMargin = dp(context, 12);
        // the search box (search_layout) opens the search screen; it holds the tips
        LinearLayout searchBox = new LinearLayout(context);
        searchBox.setId(R.id.search_layout);
        searchBox.setGravity(Gravity.CENTER_VERTICAL);
        searchTips.setText("搜索基金名称/代码");
        searchBox.addView(searchTips, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        search.addView(searchBox, tipsLp);
        return whole;
    }

    private static TextView textButton(Context context, int id, int sp) {
        TextView tv = new TextView(context);
        tv.setId(id);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(context, 8), 0, dp(context, 8), 0);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
