package com.zenvivik.ylb.setting;

import com.zenvivik.ylb.presenter.IGlobalPresenter;

import java.util.HashMap;

/**
 * 存储静态资源
 */
public class MyStaticResourceUtil {

    /**
     * 全局存储 所有银行基本信息详细
     */
    public static HashMap<String, IGlobalPresenter.BanksBaseInfoNetResult.BanksBaseInfoNetDataBean> banksBaseInfoHashMapData = null;

}
