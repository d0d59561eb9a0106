/*
 * Reuses the shared YlbBaseListAdapter for a detail list and passes the layout id and class
 * straight to it. A static helper builds three fixed sample beans for filling the list.
 */
package com.zenvivik.ylb.ui.adapter;

import android.content.Context;

import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.YlbBaseListAdapter;
import com.zenvivik.ylb.presenter.IWybItemPresenter;

import java.util.ArrayList;
import java.util.List;

public class ZnZhuanDetailListAdapter extends YlbBaseListAdapter {
    public ZnZhuanDetailListAdapter(Context context, List<BaseBean> list, int layoutId, Class clazz) {
        super(context, list, layoutId, clazz);
    }

    /**
     * Each bean shares the same name, tags, rate, added rate and period. Index 1 gets surplus
     * "11,125,456.00", while indices 0 and 2 get "24".
     */
    public static List<BaseBean> getMyTestList(){
        List<BaseBean> list = new ArrayList<>();
        for(int i=0; i<3;i++){
            IWybItemPresenter.WybItemNetResult.WybItemNetDataBean bean = new IWybItemPresenter.WybItemNetResult.WybItemNetDataBean();
            bean.setContractname("稳盈宝365天HD160425-05期");
            bean.setActjb("福利加息");
            bean.setInterest("8.1");
            bean.setInteradd("2.5");
            bean.setPeriod("20");
            if( i==1 )
                bean.setSurplusMoney("11,125,456.00");
            else
                bean.setSurplusMoney("24");
            list.add(bean);
        }
        return list;
    }
}
