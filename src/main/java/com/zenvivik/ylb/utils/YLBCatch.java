/*
 * Holds process-wide static values that any screen reads and writes directly: the last system
 * update info, the home search bar data, and a home-recommend flag that starts as true.
 */
package com.zenvivik.ylb.utils;

import com.zenvivik.ylb.common.bean.SwitchBean;
import com.zenvivik.ylb.module.home.bean.HomeSearchInfo;

public class YLBCatch {

    //保存系统更新信息
    public static SwitchBean.DataBean.SystemUpdateBean systemUpdateBean;

    //保存首页搜索栏信息
    public static HomeSearchInfo.DataBean searchBean;
    //是否显示首页推荐
    public static boolean SI_SHOW_HOME_RECOMMEND =true;
}
