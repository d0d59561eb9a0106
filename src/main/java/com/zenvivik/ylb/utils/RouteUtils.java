/*
 * Routes a tapped banner: when its link is non-empty it is opened in WebViewActivity with "" and
 * false as the other arguments; otherwise nothing happens.
 */
package com.zenvivik.ylb.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.lican.jsonbean.BannerBean;

public class RouteUtils {
    /**
     * banner跳转
     * @param context
     * @param item
     */
    public static void bannerRoute(Context context,BannerBean.BannerItem item){
        //轮播图仅支持跳转到web
        if(!TextUtils.isEmpty(item.getLink())){
            WebViewActivity.gotoWebViewActivity(context, "", item.getLink(), false);
        }
    }
}
