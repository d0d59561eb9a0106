/*
 * Carries a FundHomeBean.DataBean payload, with msg and retcode, as a BaseBean subtype.
 */
package com.zenvivik.ylb.common.bean;

import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.module.home.bean.FundHomeBean;

public   class FundBean extends BaseBean {


    private FundHomeBean.DataBean data;
    private String msg;
    private int retcode;
}
